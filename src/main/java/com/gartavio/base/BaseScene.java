package com.gartavio.base;

import com.gartavio.managers.ResourceManager;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Every scene of the game. The constructor takes the shared objects from ResourceManager, then
 * builds the scene with createScene().
 */
public abstract class BaseScene extends Scene {

    protected ResourceManager resourceManager;
    protected VertexBufferObjectManager vbom;
    protected Camera camera;
    protected GameActivity gameActivity;

    public BaseScene() {
        resourceManager = ResourceManager.getInstance();
        vbom = resourceManager.vbom;
        camera = resourceManager.camera;
        gameActivity = resourceManager.gameActivity;
        createScene();
    }

    public abstract void createScene();

    public abstract void onBackKeyPressed();

    public abstract void disposeScene();

    /**
     * Called by SceneManager after the constructor, for scenes whose content needs constructor
     * arguments.
     */
    public void init() {
    }
}
