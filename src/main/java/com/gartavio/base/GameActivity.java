/*
 * Runs the game's start-up in AndEngine's order: onCreateEngineOptions makes the 800x1280 camera,
 * and onCreateResources opens the preferences, builds the billing client and prepares
 * ResourceManager. onCreateScene shows the splash, and onPopulateScene arms a two-second timer
 * that builds the menu and then unloads the splash. Between onResume and onPause it listens to the
 * accelerometer and keeps the sign-flipped x reading in the static AccelerationX for the scenes to
 * read. The back key goes to SceneManager's current scene. Coins, high score, selected car,
 * unlocked cars and the ads flag live in the private "gartavio" preferences, and a remove-ads
 * purchase sets that flag.
 */
package com.gartavio.base;

import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.KeyEvent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.gartavio.managers.ResourceManager;
import com.gartavio.managers.SceneManager;

import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * The start: an 800x1280 portrait camera, the splash, then the menu. Also holds the game's saved
 * data, the accelerometer reading and the remove-ads purchase.
 */
public class GameActivity extends BaseGameActivity implements SensorEventListener, PurchasesUpdatedListener {

    /**
     * RatioResolutionPolicy keeps this 800:1280 (5:8) shape on any screen, so scenes can place
     * things in these fixed units.
     */
    private static final int CAMERA_WIDTH = 800;
    private static final int CAMERA_HEIGHT = 1280;
    /**
     * Passed to the billing flow, and compared with each purchase's sku in onPurchasesUpdated.
     */
    private static final String REMOVE_ADS_SKU = "remove_ads";

    /**
     * Static, so scenes read them without a reference to the activity, and they keep their values
     * for as long as the process lives.
     */
    public static boolean isMusicOff;
    public static boolean isGameLoaded;
    public static int Ad_count;
    public static int selCarIndex;
    /** Tilting the device to the right makes this positive. */
    public static float AccelerationX;

    /**
     * Made in onCreateEngineOptions and handed to ResourceManager in onCreateResources, which the
     * engine calls later.
     */
    private Camera camera;
    /**
     * Null until onCreateResources runs, so every load and save method below needs that step to
     * have run first.
     */
    private SharedPreferences prefs;
    private BillingClient billingClient;

    @Override
    public EngineOptions onCreateEngineOptions() {
        // Covers scene x 0 to 800 and y 0 to 1280.
        camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        // The first argument asks for full screen, and the orientation is fixed to portrait.
        return new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED,
                new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera);
    }

    @Override
    public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) {
        prefs = getSharedPreferences("gartavio", MODE_PRIVATE);
        // Registers this activity as the listener, so purchase results arrive in
        // onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this).setListener(this).build();
        // Must run before any scene is built, because BaseScene's constructor reads vbom, camera
        // and gameActivity from ResourceManager.
        ResourceManager.prepareManager(mEngine, this, camera, getVertexBufferObjectManager());
        // Lets the engine go on to onCreateScene.
        pOnCreateResourcesCallback.onCreateResourcesFinished();
    }

    @Override
    public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) {
        // The splash becomes the engine's first scene.
        pOnCreateSceneCallback.onCreateSceneFinished(SceneManager.getInstance().createSplashScene());
    }

    @Override
    public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) {
        // The splash stays up for two seconds, then the menu loads the rest of the resources.
        mEngine.registerUpdateHandler(new TimerHandler(2f, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                // Takes the fired timer out of the engine's update handlers.
                mEngine.unregisterUpdateHandler(pTimerHandler);
                // The menu is built first, and only then are the splash's resources freed.
                SceneManager.getInstance().createMenuScene();
                ResourceManager.getInstance().unloadSplashScene();
            }
        }));
        pOnPopulateSceneCallback.onPopulateSceneFinished();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered again on each resume because onPause unregisters it; SENSOR_DELAY_GAME asks
        // for readings at a rate suited to games.
        SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // On a device without an accelerometer nothing is registered, and AccelerationX keeps its
        // last value, 0 at the start.
        if (accelerometer != null)
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    protected void onPause() {
        ((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(this);
        super.onPause();
    }

    /**
     * Runs on each accelerometer reading and keeps only the x axis: a raw reading of -2 stores 2.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // The device reports a negative x when tilted to the right.
        AccelerationX = -event.values[0];
    }

    /**
     * Changes in accuracy are ignored.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the activity does not finish by itself and the
        // current scene decides what back does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SceneManager.getInstance().getCurrentScene().onBackKeyPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Plays the click sound unless the music is switched off.
     */
    public void btnClick() {
        if (!isMusicOff)
            ResourceManager.getInstance().btn_clk_snd.play();
    }

    public void removeAdsBtnClick() {
        // Starts the purchase flow for the remove-ads product, and its outcome arrives in
        // onPurchasesUpdated.
        billingClient.launchBillingFlow(this, BillingFlowParams.newBuilder().setSku(REMOVE_ADS_SKU).build());
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // A failed or cancelled purchase, or a null list, saves nothing.
        if (responseCode != BillingClient.BillingResponse.OK || purchases == null)
            return;
        for (Purchase purchase : purchases) {
            // Only the remove-ads product sets the flag, and nothing here sets it back to false.
            if (REMOVE_ADS_SKU.equals(purchase.getSku()))
                prefs.edit().putBoolean("adsRemoved", true).apply();
        }
    }

    /** True once the ads are removed. */
    public boolean getData() {
        // False until a remove-ads purchase has been recorded.
        return prefs.getBoolean("adsRemoved", false);
    }

    public int loadCoins() {
        // Zero until the first save.
        return prefs.getInt("coins", 0);
    }

    public void saveCoins(int coins) {
        // apply() writes in the background, but the next get already sees the new value.
        prefs.edit().putInt("coins", coins).apply();
    }

    public int loadHighScore() {
        return prefs.getInt("highScore", 0);
    }

    public void saveHighScore(int highScore) {
        prefs.edit().putInt("highScore", highScore).apply();
    }

    /** The selected car, 0 for car 1. */
    public int loadSelCar() {
        return prefs.getInt("selCar", 0);
    }

    public void saveSelCar(int selCar) {
        prefs.edit().putInt("selCar", selCar).apply();
    }

    /**
     * Cars 2 to 5 are locked (false) until saved as active, and car 1 has no flag.
     */
    public boolean isCar2Active() { return prefs.getBoolean("car2", false); }
    public boolean isCar3Active() { return prefs.getBoolean("car3", false); }
    public boolean isCar4Active() { return prefs.getBoolean("car4", false); }
    public boolean isCar5Active() { return prefs.getBoolean("car5", false); }
    public void save_car_2_active(boolean active) { prefs.edit().putBoolean("car2", active).apply(); }
    public void save_car_3_active(boolean active) { prefs.edit().putBoolean("car3", active).apply(); }
    public void save_car_4_active(boolean active) { prefs.edit().putBoolean("car4", active).apply(); }
    public void save_car_5_active(boolean active) { prefs.edit().putBoolean("car5", active).apply(); }
}
