/*
 * Stand-in for AndEngine's BaseGameActivity. onCreate makes the engine from onCreateEngineOptions,
 * then runs onCreateResources, onCreateScene and onPopulateScene through their callbacks; the
 * scene handed to onCreateSceneFinished becomes the engine's scene. The engine ticks while the
 * activity is resumed.
 */
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

public abstract class BaseGameActivity extends Activity implements IGameInterface {

    protected Engine mEngine;

    @Override
    protected void onCreate(final Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        mEngine = new Engine(onCreateEngineOptions());
        // The resources, scene and populate chain runs here inside onCreate, while AndEngine
        // starts it once the render surface has been created.
        onCreateResources(new OnCreateResourcesCallback() {
            @Override
            public void onCreateResourcesFinished() {
                onCreateScene(new OnCreateSceneCallback() {
                    @Override
                    public void onCreateSceneFinished(final Scene pScene) {
                        mEngine.setScene(pScene);
                        onPopulateScene(pScene, new OnPopulateSceneCallback() {
                            // The chain ends here, while AndEngine goes on to its game-created
                            // callback.
                            @Override
                            public void onPopulateSceneFinished() {
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mEngine.start();
    }

    @Override
    protected void onPause() {
        mEngine.stop();
        super.onPause();
    }

    public Engine getEngine() { return mEngine; }
    public TextureManager getTextureManager() { return mEngine.getTextureManager(); }
    public FontManager getFontManager() { return mEngine.getFontManager(); }
    public SoundManager getSoundManager() { return mEngine.getSoundManager(); }
    public MusicManager getMusicManager() { return mEngine.getMusicManager(); }
    public VertexBufferObjectManager getVertexBufferObjectManager() { return mEngine.getVertexBufferObjectManager(); }

    public void runOnUpdateThread(final Runnable pRunnable) {
        mEngine.runOnUpdateThread(pRunnable);
    }
}
