/*
 * Drives the shop through GameHarness. Each test first seeds the activity with coins, bought cars
 * or the selected car, then opens the shop from the menu. It then taps cars and dialog buttons and
 * checks the coin texts, the car sprites' alphas, toasts and the saved values. The selected car is
 * saved zero-based, so the fourth car is saved as 3.
 */
package com.gartavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The shop: jobs 14 to 17. Cars 1-3 sit at x 225, 400, 575 and cars 4-5 at 225, 400 below. */
public class ShopTest extends GameHarness {

    /**
     * The balance is saved before the menu opens so that the shop shows it. The tap at 650, 690
     * must land on the menu button that leads to PurchaseScene.
     */
    private void toShop(int coins) {
        activity.saveCoins(coins);
        toMenu();
        tap(650, 690);
        assertEquals("PurchaseScene", sceneName());
    }

    private float[] carAlphas() {
        // Each test reads index i of this list as car i+1, so the alphas come back in the order
        // cars 1 to 5.
        List<Sprite> cars = sprites(scene(), "cars.png", -1);
        float[] alphas = new float[cars.size()];
        for (int i = 0; i < alphas.length; i++)
            alphas[i] = cars.get(i).getAlpha();
        return alphas;
    }

    private Sprite dialog() {
        return sprite(scene(), "Pur_dialog.png", -1);
    }

    @Test
    public void showsTheCoinsAndTheCarsDimmedUntilBoughtWithTheSelectedOneLit() {
        activity.save_car_3_active(true);
        activity.saveSelCar(2);
        toShop(700);
        assertEquals("Total Available Coins : 700", textOf(scene(), "Total"));
        assertEquals(5, carAlphas().length);
        // The third car is lit at 1 because saveSelCar(2) picks it. The first car shows .7 and the
        // other three show .5.
        assertTrue(java.util.Arrays.equals(new float[] { .7f, .5f, 1, .5f, .5f }, carAlphas()));
    }

    @Test
    public void sixDigitBalancesShowInTheShopAndTheDialog() {
        toShop(100000);
        assertEquals("Total Available Coins : 100000", textOf(scene(), "Total"));
        // This taps car 2, at x 400 in the top row. The half-second wait lets the dialog appear
        // before its text is read.
        tap(400, 400);
        waitSeconds(0.5);
        assertEquals("Total Available Coins : 100000", textOf(dialog(), "Total"));
    }

    @Test
    public void carOneIsLitWhenSelected() {
        toShop(0);
        assertEquals(1f, carAlphas()[0], 0);
    }

    @Test
    public void tappingABoughtCarSelectsItForTheNextRunsCarAndBullets() {
        activity.save_car_4_active(true);
        toShop(0);
        tap(225, 560);
        assertEquals(3, activity.loadSelCar());
        assertTrue(java.util.Arrays.equals(new float[] { .5f, .5f, .5f, 1, .5f }, carAlphas()));
        tap(400, 1130);
        assertEquals("MenuScene", sceneName());
        // These two taps start a run from the menu. Car and bullet sprites with index 3 in that
        // run show that the shop's selection carried into play.
        tap(200, 1065);
        tap(400, 690);
        assertNotNull(sprite(scene(), "cars.png", 3));
        touch(0, 400, 300);
        waitSeconds(0.3);
        assertNotNull(sprite(scene(), "bullets.png", 3));
    }

    @Test
    public void okPaysUnlocksSelectsAndSavesTheBalance() {
        toShop(1400);
        // Car 3 costs exactly the 1400 held, so paying for it leaves a balance of 0.
        tap(575, 400);
        waitSeconds(0.5);
        assertTrue(dialog().isVisible());
        assertEquals("Car Buy Coins : 1400", textOf(dialog(), "Car Buy"));
        assertEquals("Total Available Coins : 1400", textOf(dialog(), "Total"));
        // This is the dialog's OK button. Car 3 becomes bought and selected, and it is saved as 2
        // because selection is zero-based.
        tap(550, 740);
        waitSeconds(0.1);
        assertFalse(dialog().isVisible());
        assertEquals(0, activity.loadCoins());
        assertTrue(activity.isCar3Active());
        assertEquals(2, activity.loadSelCar());
        assertEquals("Total Available Coins : 0", textOf(scene(), "Total"));
        assertEquals(1f, carAlphas()[2], 0);
    }

    @Test
    public void cancelClosesTheDialogAndChangesNothing() {
        toShop(600);
        tap(400, 400);
        waitSeconds(0.5);
        tap(575, 400);
        assertEquals("car touches are off while it shows", 0, ShadowToast.shownToastCount());
        // This is the dialog's Cancel button. Afterwards the balance and car 2's flag must be
        // unchanged, and the Back tap at 400, 1130 must still reach the menu.
        tap(250, 740);
        waitSeconds(0.1);
        assertFalse(dialog().isVisible());
        assertEquals(600, activity.loadCoins());
        assertFalse(activity.isCar2Active());
        tap(400, 1130);
        assertEquals("MenuScene", sceneName());
    }

    @Test
    public void withoutEnoughCoinsAToastAndNoDialog() {
        // 499 is below car 2's price, so tapping that car gives a toast instead of opening the
        // dialog.
        toShop(499);
        tap(400, 400);
        waitSeconds(0.5);
        assertEquals("You Have not Enough Coins!!", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog().isVisible());
    }
}
