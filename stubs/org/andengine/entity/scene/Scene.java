/*
 * Stand-in for AndEngine's Scene: an entity with a background, touch areas and a scene touch
 * listener. A touch goes to the registered areas that contain it, last registered first, until one
 * returns true; else to the listener.
 */
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;

public class Scene extends Entity {

    private final List<Entity> mTouchAreas = new ArrayList<Entity>();
    private Background mBackground = new Background(0, 0, 0);
    private IOnSceneTouchListener mOnSceneTouchListener;
    private boolean mTouchAreaBindingOnActionMoveEnabled;
    /**
     * One bound area serves every pointer here, where AndEngine's Scene keeps a separate binding
     * for each pointer ID.
     */
    private Entity mBoundTouchArea;

    public void registerTouchArea(final Entity pTouchArea) { mTouchAreas.add(pTouchArea); }
    public boolean unregisterTouchArea(final Entity pTouchArea) { return mTouchAreas.remove(pTouchArea); }
    public Background getBackground() { return mBackground; }
    public void setBackground(final Background pBackground) { mBackground = pBackground; }

    public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
        mOnSceneTouchListener = pOnSceneTouchListener;
    }

    public void setTouchAreaBindingOnActionMoveEnabled(final boolean pEnabled) {
        mTouchAreaBindingOnActionMoveEnabled = pEnabled;
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        mBackground.onUpdate(pSecondsElapsed);
        super.onManagedUpdate(pSecondsElapsed);
    }

    @Override
    public void onDraw(final GLState pGLState, final Camera pCamera) {
        mBackground.onDraw(pGLState, pCamera);
        super.onDraw(pGLState, pCamera);
    }

    /**
     * Unlike AndEngine's Scene, there is no child scene to offer the touch to first, so only the
     * touch areas and the listener ever see it.
     */
    public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
        final float x = pSceneTouchEvent.getX(), y = pSceneTouchEvent.getY();
        if (mBoundTouchArea != null && !pSceneTouchEvent.isActionDown()) {
            final Entity bound = mBoundTouchArea;
            if (!pSceneTouchEvent.isActionMove())
                mBoundTouchArea = null;
            if (dispatch(bound, pSceneTouchEvent))
                return true;
        }
        final List<Entity> areas = new ArrayList<Entity>(mTouchAreas);
        for (int i = areas.size() - 1; i >= 0; i--) {
            final Entity area = areas.get(i);
            if (mTouchAreas.contains(area) && area.contains(x, y) && dispatch(area, pSceneTouchEvent)) {
                if (mTouchAreaBindingOnActionMoveEnabled && pSceneTouchEvent.isActionDown())
                    mBoundTouchArea = area;
                return true;
            }
        }
        return mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
    }

    private static boolean dispatch(final Entity pArea, final TouchEvent pSceneTouchEvent) {
        final float[] local = pArea.convertSceneToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
        return pArea.onAreaTouched(pSceneTouchEvent, local[0], local[1]);
    }
}
