/*
 * Stand-in for AndEngine's Engine. While started it ticks about 60 times a second of the main
 * looper's clock: queued update-thread runnables, the engine's update handlers, the scene, the
 * camera's HUD, then a draw pass that draws no pixels. Touches go to the HUD, then the scene.
 */
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine {

    private static final long TICK_MILLISECONDS = 16;

    private final Camera mCamera;
    private Scene mScene;
    private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
    private final List<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
    private final TextureManager mTextureManager = new TextureManager();
    private final FontManager mFontManager = new FontManager();
    private final SoundManager mSoundManager = new SoundManager();
    private final MusicManager mMusicManager = new MusicManager();
    private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
    private final GLState mGLState = new GLState();
    /**
     * Ticks run on the main looper here, whereas AndEngine's Engine updates on its own update
     * thread and draws on the GL thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mLastTick;
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            final long now = SystemClock.uptimeMillis();
            onUpdate((now - mLastTick) / 1000f);
            mLastTick = now;
            onDrawFrame();
            mHandler.postDelayed(this, TICK_MILLISECONDS);
        }
    };

    public Engine(final EngineOptions pEngineOptions) {
        mCamera = pEngineOptions.getCamera();
    }

    public Camera getCamera() { return mCamera; }
    public Scene getScene() { return mScene; }
    public void setScene(final Scene pScene) { mScene = pScene; }
    public TextureManager getTextureManager() { return mTextureManager; }
    public FontManager getFontManager() { return mFontManager; }
    public SoundManager getSoundManager() { return mSoundManager; }
    public MusicManager getMusicManager() { return mMusicManager; }
    public VertexBufferObjectManager getVertexBufferObjectManager() { return mVertexBufferObjectManager; }
    public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) { mUpdateHandlers.add(pUpdateHandler); }
    public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) { mUpdateHandlers.remove(pUpdateHandler); }

    /** Runs the runnable at the start of the next tick. */
    public void runOnUpdateThread(final Runnable pRunnable) {
        mUpdateThreadRunnables.add(pRunnable);
    }

    public void start() {
        mHandler.removeCallbacks(mTick);
        mLastTick = SystemClock.uptimeMillis();
        mHandler.postDelayed(mTick, TICK_MILLISECONDS);
    }

    public void stop() {
        mHandler.removeCallbacks(mTick);
    }

    private void onUpdate(final float pSecondsElapsed) {
        final List<Runnable> runnables = new ArrayList<Runnable>(mUpdateThreadRunnables);
        mUpdateThreadRunnables.clear();
        for (final Runnable runnable : runnables)
            runnable.run();
        for (final IUpdateHandler handler : new ArrayList<IUpdateHandler>(mUpdateHandlers)) {
            if (mUpdateHandlers.contains(handler))
                handler.onUpdate(pSecondsElapsed);
        }
        if (mScene != null)
            mScene.onUpdate(pSecondsElapsed);
        if (mCamera.getHUD() != null)
            mCamera.getHUD().onUpdate(pSecondsElapsed);
    }

    private void onDrawFrame() {
        if (mScene != null)
            mScene.onDraw(mGLState, mCamera);
        if (mCamera.getHUD() != null)
            mCamera.getHUD().onDraw(mGLState, mCamera);
    }

    public boolean onTouchEvent(final TouchEvent pTouchEvent) {
        if (mCamera.getHUD() != null && mCamera.getHUD().onSceneTouchEvent(pTouchEvent))
            return true;
        return mScene != null && mScene.onSceneTouchEvent(pTouchEvent);
    }
}
