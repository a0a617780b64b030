/*
 * Plays runs started by startRun, which parks the car at x 175, with tilts, held touches and waits
 * on the main looper, in ticks of 0.016 s. Cars come down lanes at x 100, 250, 400 and 550. The
 * tests check steering, firing, cars speeding up past the player, kills and coins, fireballs, and
 * how a crash ends the run. They read GameScene's fields and the Sound, Music and AndEngine logs,
 * and the coins saved through GameActivity.
 */
package com.gartavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.gartavio.base.GameActivity;
import com.gartavio.objects.Car;
import com.gartavio.scenes.GameScene;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.junit.Test;

/** A run: jobs 6 to 11. */
public class RunTest extends GameHarness {

    @Test
    public void tiltingSteersTheCarInsideTheRoad() {
        GameScene game = startRun();
        // tilt(-2) gives AccelerationX 2, because onSensorChanged flips the sign.
        tilt(-2);
        waitSeconds(0.1);
        float x = game.player.playerSp.getX();
        assertTrue("tilted right, it moves right: " + x, x > 175 && x < 600);
        // 0.048 s is three ticks of 0.016 s, and the car moves by AccelerationX each tick: 3 × 2 =
        // 6.
        waitSeconds(0.048);
        assertEquals("three ticks move it by three times the tilt", x + 6, game.player.playerSp.getX(), 0);
        // At 20 a tick, 0.3 s is about 18 ticks, enough to reach the right edge, where x stops at
        // 600.
        tilt(-20);
        waitSeconds(0.3);
        assertEquals(600, game.player.playerSp.getX(), 0);
        // At -20 a tick, 0.5 s covers the 500 down to the left edge, where x stops at 100.
        tilt(20);
        waitSeconds(0.5);
        assertEquals(100, game.player.playerSp.getX(), 0);
        waitSeconds(0.25);
        // A car dropped into the lane at x 100, level with the held car, must log "Collision".
        game.carsArray.get(0).setPos(100, 850);
        waitSeconds(0.1);
        assertTrue("held against the edge, a car in the edge lane crashes", logs("AndEngine").contains("Collision"));
    }

    @Test
    public void holdingATouchFiresFiveBulletsASecondFromTheCarsCentre() {
        GameScene game = startRun();
        // A touch held anywhere fires, and 1.05 s is long enough for five shots.
        touch(TouchEvent.ACTION_DOWN, 600, 300);
        waitSeconds(1.05);
        assertEquals(5, Collections.frequency(logs("Sound"), "play sfx/bulletFire.mp3"));
        Sprite bullet = sprite(game, "bullets.png", 0);
        // The bullet is centred 50 right of the car's x of 175.
        assertEquals(175 + 50, bullet.getX() + bullet.getWidth() / 2, 0);
        touch(TouchEvent.ACTION_UP, 600, 300);
        waitSeconds(1);
        // Releasing the touch stops the firing, so the count stays at five.
        assertEquals(5, Collections.frequency(logs("Sound"), "play sfx/bulletFire.mp3"));
    }

    @Test
    public void aCarComesDownALaneEachSecondAndSpeedsUpPastTheCar() {
        GameScene game = startRun();
        // runSafely dodges fireballs, and after 3.05 s the distance and the HUD both read 30.
        runSafely(game, 3.05);
        assertEquals(30, game.dist);
        assertEquals("30", textOf(hud(), "30"));
        List<Float> lanes = Arrays.asList(100f, 250f, 400f, 550f);
        for (Car car : game.carsArray)
            assertTrue(lanes.contains(car.carSp.getX()));
        Car car = game.carsArray.lastElement();
        // Steps one tick at a time until the newest car's y passes the player's.
        while (car.carSp.getY() <= game.player.playerSp.getY())
            waitSeconds(0.016);
        float y = car.carSp.getY();
        waitSeconds(0.016);
        assertTrue("past the car it goes faster than 10 a tick", car.carSp.getY() - y > 10);
    }

    @Test
    public void threeHitsExplodeACarWhoseCoinIsCaught() {
        GameScene game = startRun();
        waitSeconds(1.01);
        Car car = game.carsArray.get(0);
        // The first car, due after one second, is moved in line with the car at 175, and fire is
        // held on it.
        car.setPos(175, car.carSp.getY());
        touch(TouchEvent.ACTION_DOWN, 600, 300);
        // Records each change of the car's health tile, starting at 0, for at most 120 ticks or
        // until a kill.
        List<Integer> healthTiles = new ArrayList<>(Collections.singletonList(0));
        for (int tick = 0; tick < 120 && game.killedCars == 0; tick++) {
            int tile = car.healthSp.getCurrentTileIndex();
            if (tile != healthTiles.get(healthTiles.size() - 1))
                healthTiles.add(tile);
            waitSeconds(0.016);
        }
        touch(TouchEvent.ACTION_UP, 600, 300);
        // Two hits step the tile from 0 to 1 to 2, and the third hit explodes the car.
        assertEquals(Arrays.asList(0, 1, 2), healthTiles);
        assertEquals(1, game.killedCars);
        assertTrue(logs("Sound").contains("play sfx/carExplosion.mp3"));
        waitSeconds(0.6);
        // By now its coin is either falling or already caught.
        assertTrue(game.coinsArray.size() + game.coin > 0);
        waitSeconds(1.5);
        assertEquals(1, game.coin);
        assertTrue(logs("Sound").contains("play sfx/coinEffect.mp3"));
        assertEquals("the HUD's coins", "1", textOf(hud(), "1"));
    }

    @Test
    public void alarmThenAFireballAtTheCarsXWhoseCrashEndsTheRun() {
        // Starting from 100 saved coins shows whether the run's coins are added exactly once.
        activity.saveCoins(100);
        GameScene game = startRun();
        // Waits up to 12 s for the alarm sound.
        for (int step = 0; step < 120 && !logs("Sound").contains("play sfx/alert.mp3"); step++)
            waitSeconds(0.1);
        // Two seconds after the alarm, a fireball is on screen at the car's x of 175.
        waitSeconds(2);
        Sprite fireBall = sprite(game, "fire_ball.png", -1);
        assertNotNull(fireBall);
        assertEquals(175, fireBall.getX(), 0);
        // The crash adds these 5 coins: 100 + 5 = 105, and the result scene adds nothing more.
        game.coin = 5;
        waitSeconds(1);
        assertTrue(logs("Sound").contains("play sfx/player_blast.mp3"));
        assertEquals(105, activity.loadCoins());
        waitSeconds(1);
        assertEquals("GameOverScene", sceneName());
        assertEquals(105, activity.loadCoins());
    }

    @Test
    public void aCrashWithACarAddsTheCoinsOnceAndTheResultFollowsTheExplosion() {
        activity.saveCoins(100);
        GameScene game = startRun();
        waitSeconds(1.01);
        // Three coins, and the first car placed on the player at (175, 850).
        game.coin = 3;
        game.carsArray.get(0).setPos(175, 850);
        waitSeconds(0.3);
        assertEquals(103, activity.loadCoins());
        // The explosion plays while the run's scene is still up, and the result scene follows
        // about half a second later.
        assertNotNull("exploding", sprite(game, "ExplosionTile.png", -1));
        assertEquals("GameScene", sceneName());
        waitSeconds(0.5);
        assertEquals("GameOverScene", sceneName());
        assertEquals("Coins Collected   : 3", textOf(scene(), "Coins"));
        assertEquals(103, activity.loadCoins());
    }

    @Test
    public void withMusicOffTheRunIsSilent() {
        toMenu();
        // Turns the music off, then starts a run.
        tap(150, 690);
        tap(400, 690);
        GameScene game = (GameScene) scene();
        touch(TouchEvent.ACTION_DOWN, 600, 300);
        waitSeconds(1.01);
        // The first car is placed on the player's x, so the run ends in a crash.
        game.carsArray.get(0).setPos(game.player.playerSp.getX(), 850);
        waitSeconds(1);
        assertEquals("GameOverScene", sceneName());
        // Shots, explosion and result make no sound: the only Sound line is the MUSIC tap's own
        // click, and nothing is logged under Music.
        assertEquals("only MUSIC's own click", 1, logs("Sound").size());
        assertTrue(logs("Music").isEmpty());
        assertTrue(GameActivity.isMusicOff);
    }

    private org.andengine.engine.camera.hud.HUD hud() {
        return activity.getEngine().getCamera().getHUD();
    }
}
