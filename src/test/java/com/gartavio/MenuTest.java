/*
 * Drives the menu by tapping its scene points: PLAY at (400, 690), MUSIC at (150, 690), SHOP at
 * (650, 690), free coins at (400, 960) and NO ADS at (400, 1060). The promo card's close is at
 * (200, 1065) and its free button at (600, 1065). From the shop, (400, 1180) leads to a new menu
 * that shows the card again. Buttons are told apart by their tile in buttons_tiles.png or
 * extra_buttons.png, and sounds, ads and billing by their log tags.
 */
package com.gartavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.android.billingclient.api.BillingClient;
import com.gartavio.base.GameActivity;

import org.andengine.entity.sprite.TiledSprite;
import org.junit.Test;

/** Launch, menu, promo card and back key: jobs 1 to 5. */
public class MenuTest extends GameHarness {

    @Test
    public void launchShowsTheSplashThenTheMenuWithItsButtons() {
        // Checked before the two-second timer fires, while the splash is still up.
        assertEquals("SplashScene", sceneName());
        assertNotNull(sprite(scene(), "splashScreen.jpg", -1));
        toMenu();
        assertEquals("MenuScene", sceneName());
        assertNotNull("PLAY", sprite(scene(), "buttons_tiles.png", 0));
        assertNotNull("MUSIC", sprite(scene(), "buttons_tiles.png", 3));
        assertNotNull("SHOP", sprite(scene(), "buttons_tiles.png", 2));
        assertNotNull("free coins", sprite(scene(), "extra_buttons.png", 0));
        assertNotNull("NO ADS", sprite(scene(), "extra_buttons.png", 1));
    }

    @Test
    public void playStartsARunWithTheSelectedCar() {
        // Saved before the menu is built, so PLAY starts the run with tile 3 of cars.png.
        activity.saveSelCar(3);
        toMenu();
        tap(400, 690);
        assertEquals("GameScene", sceneName());
        assertNotNull(sprite(scene(), "cars.png", 3));
    }

    @Test
    public void musicFlipsItsTileAndMutesEverySound() {
        toMenu();
        tap(150, 690);
        assertTrue(GameActivity.isMusicOff);
        // Goes to the shop, back to a new menu and closes its card, three taps that would each
        // click if sound were on.
        tap(650, 690);
        tap(400, 1180);
        tap(200, 1065);
        // The MUSIC tap's own click is logged before the sound is switched off.
        assertEquals("only MUSIC's own click", 1, logs("Sound").size());
        // Tile 4 is the off state, and the new menu builds MUSIC from the saved flag.
        assertNotNull("the next menu keeps tile 4", sprite(scene(), "buttons_tiles.png", 4));
        tap(150, 690);
        assertFalse(GameActivity.isMusicOff);
        assertNotNull(sprite(scene(), "buttons_tiles.png", 3));
        tap(650, 690);
        // After turning the sound back on, the shop tap clicks again.
        assertEquals(2, logs("Sound").size());
    }

    @Test
    public void shopAndFreeCoinsAndInterstitials() {
        toMenu();
        tap(400, 960);
        // Counted after free coins, so the shop's own request shows as growth.
        int adsAfterMenu = logs("Ads").size();
        assertTrue("free coins shows an ad", adsAfterMenu > 0);
        tap(650, 690);
        assertEquals("PurchaseScene", sceneName());
        assertTrue("the shop asks for an ad", logs("Ads").size() > adsAfterMenu);
    }

    @Test
    public void noAdsUnpaidKeepsTheButton() {
        toMenu();
        tap(400, 1060);
        // Gives the billing answer time to arrive.
        waitSeconds(0.5);
        // launch set the billing answer to unpaid, so the first Billing line ends with "unpaid"
        // and no flag is saved.
        assertTrue(logs("Billing").get(0).endsWith("unpaid"));
        assertFalse(activity.getData());
        tap(650, 690);
        tap(400, 1180);
        tap(200, 1065);
        assertNotNull(sprite(scene(), "extra_buttons.png", 1));
    }

    @Test
    public void noAdsPaidSavesTheFlagAndTheNextMenuLeavesTheButtonOut() {
        // Set before the menu, so the purchase comes back as paid.
        BillingClient.answerPaidForTests(true);
        toMenu();
        tap(400, 1060);
        waitSeconds(0.5);
        assertTrue(activity.getData());
        tap(650, 690);
        tap(400, 1180);
        tap(200, 1065);
        assertEquals("MenuScene", sceneName());
        // The menu built after the purchase leaves out tile 1 of extra_buttons.png.
        assertNull(sprite(scene(), "extra_buttons.png", 1));
    }

    @Test
    public void promoCardBlocksTheMenuUntilQuit() {
        // Without toMenu, the promo card stays open.
        waitSeconds(3);
        assertNotNull(sprite(scene(), "Ad_Promo.png", -1));
        // While the card is up, PLAY does not start a run.
        tap(400, 690);
        assertEquals("MenuScene", sceneName());
        tap(200, 1065);
        assertNull(sprite(scene(), "Ad_Promo.png", -1));
        tap(400, 690);
        assertEquals("GameScene", sceneName());
    }

    @Test
    public void promoFreeOpensItsStorePageAndCloses() {
        waitSeconds(3);
        // The free button opens the store page for the promoted package and closes the card.
        tap(600, 1065);
        assertEquals("market://details?id=com.gartavio.colorblocks",
                shadowOf(activity).getNextStartedActivity().getData().toString());
        assertNull(sprite(scene(), "Ad_Promo.png", -1));
        tap(650, 690);
        assertEquals("PurchaseScene", sceneName());
    }

    @Test
    public void noPromoWhenTheGameIsInstalled() {
        // With the promoted game installed, the menu shows no card, and PLAY works at once.
        PackageInfo colorblocks = new PackageInfo();
        colorblocks.packageName = "com.gartavio.colorblocks";
        shadowOf(activity.getPackageManager()).installPackage(colorblocks);
        waitSeconds(3);
        assertNull(sprite(scene(), "Ad_Promo.png", -1));
        tap(400, 690);
        assertEquals("GameScene", sceneName());
    }

    @Test
    public void backReachesTheCurrentScene() {
        toMenu();
        // Called directly with a null event: the back key goes to the current scene, and the
        // activity does not finish.
        activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertEquals("MenuScene", sceneName());
        assertFalse(activity.isFinishing());
    }
}
