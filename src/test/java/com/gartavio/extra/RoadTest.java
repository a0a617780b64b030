/*
 * Keeps a run alive with runSafely and checks distance against road speed: 90 and factor 35 after
 * 9.5 seconds, then 100 and factor 36 one second later.
 */
package com.gartavio.extra;

import static org.junit.Assert.assertEquals;

import com.gartavio.GameHarness;
import com.gartavio.scenes.GameScene;

import org.junit.Test;

/** Job 8: distance rises by 10 a second, and each 100 the road scrolls faster. */
public class RoadTest extends GameHarness {

    private float roadFactor() {
        // The background's first parallax layer is treated as the road.
        return ((VerticalParallaxBackground) scene().getBackground()).mParallaxEntities.get(0).mParallaxFactor;
    }

    @Test
    public void eachHundredTheRoadScrollsFaster() {
        GameScene game = startRun();
        runSafely(game, 9.5);
        assertEquals(90, game.dist);
        assertEquals(35, roadFactor(), 0);
        runSafely(game, 1);
        assertEquals(100, game.dist);
        assertEquals(36, roadFactor(), 0);
    }
}
