package com.gartavio;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;

import com.android.billingclient.api.BillingClient;
import com.gartavio.base.GameActivity;
import com.gartavio.managers.SceneManager;
import com.gartavio.scenes.GameScene;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;

/** Starts GameActivity as the device does and plays the device's part, for the tests and the start. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHarness {

    protected GameActivity activity;
    private SensorManager sensorManager;
    private Sensor accelerometer;

    @Before
    public void launch() throws Exception {
        // The game's statics live as long as its process; Robolectric keeps one process for all tests.
        GameActivity.isMusicOff = false;
        GameActivity.AccelerationX = 0;
        BillingClient.answerPaidForTests(false);
        sensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensorManager).addSensor(accelerometer);
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // SceneManager reads the engine once per process, as its comment says.
        Field engine = SceneManager.class.getDeclaredField("engine");
        engine.setAccessible(true);
        engine.set(SceneManager.getInstance(), activity.getEngine());
    }

    /** Launches, then closes the promo card that the menu shows first. */
    protected void toMenu() {
        waitSeconds(3);
        tap(200, 1065);
        waitSeconds(0.5);
    }

    /** From the launch to a run, with the car parked at x 175, between the lanes' cars. */
    protected GameScene startRun() {
        toMenu();
        tap(400, 690);
        GameScene game = (GameScene) scene();
        game.player.playerSp.setPosition(175, game.player.playerSp.getY());
        return game;
    }

    /** Lets the run go on, moving the car between 175 and 475, both between lanes, away from fireballs. */
    protected void runSafely(GameScene game, double seconds) {
        for (int step = 0; step < seconds * 10; step++) {
            Sprite fireBall = sprite(game, "fire_ball.png", -1);
            if (fireBall != null)
                game.player.playerSp.setPosition(fireBall.getX() < 300 ? 475 : 175, game.player.playerSp.getY());
            waitSeconds(0.1);
        }
    }

    protected void waitSeconds(double seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.round(seconds * 1000)));
    }

    protected void touch(int action, float x, float y) {
        activity.getEngine().onTouchEvent(TouchEvent.obtain(x, y, action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void tap(float x, float y) {
        touch(TouchEvent.ACTION_DOWN, x, y);
        touch(TouchEvent.ACTION_UP, x, y);
    }

    protected void tilt(float x) {
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[] { x, 0, 9.8f }).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
    }

    protected Scene scene() {
        return activity.getEngine().getScene();
    }

    protected String sceneName() {
        return scene().getClass().getSimpleName();
    }

    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        ShadowLog.getLogsForTag(tag).forEach(item -> messages.add(item.msg));
        return messages;
    }

    /** Everything under parent, at any depth, in drawing order. */
    private static List<Entity> descendants(Entity parent) {
        List<Entity> all = new ArrayList<>();
        for (int i = 0; i < parent.getChildCount(); i++) {
            all.add(parent.getChildByIndex(i));
            all.addAll(descendants(parent.getChildByIndex(i)));
        }
        return all;
    }

    /** The sprites under parent, at any depth, showing the asset (and the tile, unless it is -1). */
    protected static List<Sprite> sprites(Entity parent, String asset, int tile) {
        List<Sprite> found = new ArrayList<>();
        for (Entity entity : descendants(parent)) {
            if (entity instanceof Sprite && ((Sprite) entity).getTextureRegion().toString().equals(asset)
                    && (tile < 0 || ((TiledSprite) entity).getCurrentTileIndex() == tile))
                found.add((Sprite) entity);
        }
        return found;
    }

    protected static Sprite sprite(Entity parent, String asset, int tile) {
        List<Sprite> found = sprites(parent, asset, tile);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The first text under parent, at any depth, that starts with the prefix. */
    protected static String textOf(Entity parent, String prefix) {
        for (Entity entity : descendants(parent)) {
            if (entity instanceof Text && ((Text) entity).getText().toString().startsWith(prefix))
                return ((Text) entity).getText().toString();
        }
        fail("no text " + prefix);
        return null;
    }
}
