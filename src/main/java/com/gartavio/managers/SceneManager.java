/*
 * Singleton that builds each game scene, switches the engine to it and tracks the current one.
 * Every create method except the splash one disposes the current scene first, then constructs the
 * new scene and sets it. createSplashScene loads its resources and returns the scene without
 * calling engine.setScene, so the caller must do that. The engine reference is copied when the
 * class initializes.
 */
package com.gartavio.managers;

import com.gartavio.base.BaseScene;
import com.gartavio.scenes.GameOverScene;
import com.gartavio.scenes.GameScene;
import com.gartavio.scenes.MenuScene;
import com.gartavio.scenes.PurchaseScene;
import com.gartavio.scenes.SplashScene;

import org.andengine.engine.Engine;
import org.andengine.util.debug.Debug;

public class SceneManager {

    public static final SceneManager INSTANCE = new SceneManager();
    private final Engine engine = ResourceManager.getInstance().engine;
    private BaseScene currentScene;
    private BaseScene splashScene;
    private BaseScene menuScene;
    private BaseScene gameScene;
    private BaseScene gameOverScene;
    private BaseScene purchaseScene;

    //---------------------------------------------
    // CLASS LOGIC
    //---------------------------------------------

    public static SceneManager getInstance() {
        return INSTANCE;
    }

    public void setScene(final BaseScene scene) {
        engine.setScene(scene);
        currentScene = scene;
    }

    public BaseScene getCurrentScene() {
        return currentScene;
    }

    public BaseScene createSplashScene() {
        ResourceManager.getInstance().loadSplashScene();
        splashScene = new SplashScene();
        // Recorded as current so the next create call disposes it.
        currentScene = splashScene;
        return currentScene;
    }

    public void createMenuScene() {
        disposeScene();
        menuScene = new MenuScene();
        currentScene = menuScene;
        setScene(menuScene);
    }

    public void createGameScene() {
        disposeScene();
        gameScene = new GameScene();
        currentScene = gameScene;
        setScene(gameScene);
    }

    public void createGameOverScene(final int dist, final int coin, final int killedCars) {
        disposeScene();
        Debug.e(dist + "  " + coin + " " + killedCars);
        gameOverScene = new GameOverScene(dist, coin, killedCars);
        // Only the game-over scene gets an explicit init call after construction.
        gameOverScene.init();
        currentScene = gameOverScene;
        setScene(gameOverScene);
    }

    public void createPurchaseScene() {
        disposeScene();
        purchaseScene = new PurchaseScene();
        currentScene = purchaseScene;
        setScene(purchaseScene);
    }

    /**
     * Requires a current scene, so the splash scene or another scene must exist before any create
     * method that disposes.
     */
    private void disposeScene() {
        currentScene.disposeScene();
        currentScene = null;
    }

}
