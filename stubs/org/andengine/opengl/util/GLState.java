/* Stand-in for AndEngine's GLState: keeps the model-view translation stack of a draw pass and
 * draws no pixels. */
package org.andengine.opengl.util;

import java.util.ArrayDeque;
import java.util.Deque;

public class GLState {

    private final Deque<float[]> mStack = new ArrayDeque<float[]>();
    private float[] mTranslation = new float[3];

    public void pushModelViewGLMatrix() {
        mStack.push(mTranslation.clone());
    }

    public void popModelViewGLMatrix() {
        mTranslation = mStack.pop();
    }

    public void translateModelViewGLMatrixf(final float pX, final float pY, final float pZ) {
        mTranslation[0] += pX;
        mTranslation[1] += pY;
        mTranslation[2] += pZ;
    }
}
