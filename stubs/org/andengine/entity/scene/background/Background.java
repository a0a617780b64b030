/* Stand-in for AndEngine's Background: a clear colour; it draws no pixels. */
package org.andengine.entity.scene.background;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.opengl.util.GLState;
import org.andengine.util.color.Color;

public class Background implements IUpdateHandler {

    private final Color mColor;

    public Background(final float pRed, final float pGreen, final float pBlue) {
        mColor = new Color(pRed, pGreen, pBlue);
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
    }

    @Override
    public void reset() {
    }

    /**
     * AndEngine's Background clears the screen to its colour at this point.
     */
    public void onDraw(final GLState pGLState, final Camera pCamera) {
    }
}
