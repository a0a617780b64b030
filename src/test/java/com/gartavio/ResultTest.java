/*
 * Builds the result scene through SceneManager with a distance of 300, 5 coins and 4 kills, then
 * reads its texts and the saved high score. Total 364 is 300 + 4 + 60. A saved best above the
 * total stays, and a best at or below it is replaced by the total.
 */
package com.gartavio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.gartavio.managers.SceneManager;

import org.junit.Test;

/** The result screen: jobs 12 and 13. */
public class ResultTest extends GameHarness {

    /**
     * Saves the best before the scene reads it, then waits 0.6 s so its texts are in place.
     */
    private void result(int best) {
        activity.saveHighScore(best);
        SceneManager.getInstance().createGameOverScene(300, 5, 4);
        waitSeconds(0.6);
    }

    @Test
    public void showsTheScoresAndSavesATotalAtOrOverTheBest() {
        toMenu();
        result(365);
        assertEquals("Distance Travelled  : 300", textOf(scene(), "Distance"));
        assertEquals("Kill Score : 4", textOf(scene(), "Kill"));
        assertEquals("Bonus Score : 60", textOf(scene(), "Bonus"));
        assertEquals("Total Score : 364", textOf(scene(), "Total"));
        assertEquals("Coins Collected   : 5", textOf(scene(), "Coins"));
        assertEquals("Best Score : 365", textOf(scene(), "Best"));
        // 365 is above the total of 364, so it is kept.
        assertEquals(365, activity.loadHighScore());
        result(364);
        assertEquals("Best Score : 364", textOf(scene(), "Best"));
        result(100);
        assertEquals("Best Score : 364", textOf(scene(), "Best"));
        // 100 was raised to the total, 364.
        assertEquals(364, activity.loadHighScore());
        result(10000);
        assertEquals("Best Score : 10000", textOf(scene(), "Best"));
    }

    @Test
    public void okReturnsToTheMenuAndTheNinjaPromoOpensItsStorePage() {
        toMenu();
        result(0);
        // The promo at (400, 1130) opens its store page, and OK at (400, 933) returns to the menu.
        tap(400, 1130);
        assertEquals("market://details?id=com.example.app",
                shadowOf(activity).getNextStartedActivity().getData().toString());
        tap(400, 933);
        assertEquals("MenuScene", sceneName());
    }
}
