/*
 * Draws a solid colour background and then, on top of it, a column of repeated copies of each
 * attached shape. Each entity's offset is mParallaxValue times its factor, wrapped to the shape's
 * height, so raising the value scrolls the column down. Entities with different factors move at
 * different speeds. Entities are drawn in the order they were attached, so later ones appear on
 * top.
 */
package com.gartavio.extra;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.opengl.util.GLState;

/**
 * A background whose shapes scroll vertically: each is drawn again and again down the camera's
 * height, offset by mParallaxValue times its factor.
 */
public class VerticalParallaxBackground extends Background {

    final ArrayList<VerticalParallaxEntity> mParallaxEntities = new ArrayList<VerticalParallaxEntity>();
    /**
     * Scales each entity's offset, and stays 0 until a subclass or the package changes it.
     */
    protected float mParallaxValue;

    public VerticalParallaxBackground(final float pRed, final float pGreen, final float pBlue) {
        super(pRed, pGreen, pBlue);
    }

    public void attachVerticalParallaxEntity(final VerticalParallaxEntity pParallaxEntity) {
        mParallaxEntities.add(pParallaxEntity);
    }

    @Override
    public void onDraw(final GLState pGLState, final Camera pCamera) {
        // Clears to the solid colour before the shapes are drawn over it.
        super.onDraw(pGLState, pCamera);
        for (final VerticalParallaxEntity entity : mParallaxEntities)
            entity.onDraw(pGLState, pCamera, mParallaxValue);
    }

    public static class VerticalParallaxEntity {

        final float mParallaxFactor;
        final Entity mShape;

        public VerticalParallaxEntity(final float pParallaxFactor, final Entity pShape) {
            mParallaxFactor = pParallaxFactor;
            mShape = pShape;
        }

        public void onDraw(final GLState pGLState, final Camera pCamera, final float pParallaxValue) {
            // With height 400, value 1000 and factor 0.5, the offset is 500 % 400 = 100, which is
            // moved up to -300, so copies are drawn at -300, 100, 500 and 900 on a 1280-high
            // camera.
            final float shapeHeight = mShape.getHeight();
            // The first copy starts at or above the top edge, so the copies cover the whole height.
            float y = (pParallaxValue * mParallaxFactor) % shapeHeight;
            if (y > 0)
                y -= shapeHeight;
            // The push and pop keep these translations from moving anything drawn after this
            // entity.
            pGLState.pushModelViewGLMatrix();
            pGLState.translateModelViewGLMatrixf(0, y, 0);
            for (; y < pCamera.getHeight(); y += shapeHeight) {
                mShape.onDraw(pGLState, pCamera);
                // Each copy moves the matrix down one shape height, in step with y.
                pGLState.translateModelViewGLMatrixf(0, shapeHeight, 0);
            }
            pGLState.popModelViewGLMatrix();
        }
    }
}
