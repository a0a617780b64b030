/*
 * Stand-in for AndEngine's Entity, written from the game's callers: position (top-left corner),
 * size, scale about the centre, alpha, colour, visibility, children, update handlers and entity
 * modifiers. It draws no pixels.
 */
package org.andengine.entity;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.EntityModifier;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.util.color.Color;

public class Entity {

    protected float mX, mY, mWidth, mHeight;
    private float mScaleX = 1, mScaleY = 1, mAlpha = 1;
    private Color mColor = Color.WHITE;
    private boolean mVisible = true, mDisposed;
    private Entity mParent;
    private final List<Entity> mChildren = new ArrayList<Entity>();
    private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
    private final List<EntityModifier> mEntityModifiers = new ArrayList<EntityModifier>();

    public Entity() {
    }

    public Entity(final float pX, final float pY, final float pWidth, final float pHeight) {
        mX = pX;
        mY = pY;
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public float getX() { return mX; }
    public float getY() { return mY; }
    public float getWidth() { return mWidth; }
    public float getHeight() { return mHeight; }
    public void setY(final float pY) { mY = pY; }

    public void setPosition(final float pX, final float pY) {
        mX = pX;
        mY = pY;
    }

    public void setScale(final float pScale) {
        mScaleX = pScale;
        mScaleY = pScale;
    }

    public float getAlpha() { return mAlpha; }
    public void setAlpha(final float pAlpha) { mAlpha = pAlpha; }
    /**
     * Colour and alpha are kept apart here, so setColor leaves getAlpha unchanged. AndEngine's
     * Entity copies the colour's alpha along with its red, green and blue.
     */
    public void setColor(final Color pColor) { mColor = pColor; }
    public boolean isVisible() { return mVisible; }
    public void setVisible(final boolean pVisible) { mVisible = pVisible; }
    public boolean isDisposed() { return mDisposed; }
    public void dispose() { mDisposed = true; }
    public int getChildCount() { return mChildren.size(); }
    public Entity getChildByIndex(final int pIndex) { return mChildren.get(pIndex); }

    public void attachChild(final Entity pEntity) {
        if (pEntity.mParent != null)
            throw new IllegalStateException("pEntity already has a parent!");
        pEntity.mParent = this;
        mChildren.add(pEntity);
    }

    public boolean detachSelf() {
        if (mParent == null)
            return false;
        mParent.mChildren.remove(this);
        mParent = null;
        return true;
    }

    public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) { mUpdateHandlers.add(pUpdateHandler); }
    public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) { return mUpdateHandlers.remove(pUpdateHandler); }
    public void registerEntityModifier(final EntityModifier pEntityModifier) { mEntityModifiers.add(pEntityModifier); }
    public void clearEntityModifiers() { mEntityModifiers.clear(); }

    public final void onUpdate(final float pSecondsElapsed) {
        onManagedUpdate(pSecondsElapsed);
    }

    /** Modifiers, then update handlers, then children; whatever is removed on the way is skipped. */
    protected void onManagedUpdate(final float pSecondsElapsed) {
        for (final EntityModifier modifier : new ArrayList<EntityModifier>(mEntityModifiers)) {
            if (mEntityModifiers.contains(modifier)) {
                modifier.onUpdate(pSecondsElapsed, this);
                if (modifier.isFinished())
                    mEntityModifiers.remove(modifier);
            }
        }
        for (final IUpdateHandler handler : new ArrayList<IUpdateHandler>(mUpdateHandlers)) {
            if (mUpdateHandlers.contains(handler))
                handler.onUpdate(pSecondsElapsed);
        }
        for (final Entity child : new ArrayList<Entity>(mChildren)) {
            if (child.mParent == this)
                child.onUpdate(pSecondsElapsed);
        }
    }

    public void onDraw(final GLState pGLState, final Camera pCamera) {
        if (!mVisible)
            return;
        pGLState.pushModelViewGLMatrix();
        pGLState.translateModelViewGLMatrixf(mX, mY, 0);
        for (final Entity child : new ArrayList<Entity>(mChildren))
            child.onDraw(pGLState, pCamera);
        pGLState.popModelViewGLMatrix();
    }

    /** Scene-space bounds, scaled about the centre: left, top, right, bottom. */
    private float[] getSceneBounds() {
        float x = mX, y = mY;
        // Only the parents' positions are added here, so a parent's scale does not move or resize
        // its children's bounds. AndEngine applies each parent's full transform.
        for (Entity parent = mParent; parent != null; parent = parent.mParent) {
            x += parent.mX;
            y += parent.mY;
        }
        final float w = mWidth * mScaleX, h = mHeight * mScaleY;
        final float left = x + (mWidth - w) / 2, top = y + (mHeight - h) / 2;
        return new float[] { left, top, left + w, top + h };
    }

    public boolean contains(final float pX, final float pY) {
        final float[] b = getSceneBounds();
        return pX >= b[0] && pX <= b[2] && pY >= b[1] && pY <= b[3];
    }

    public boolean collidesWith(final Entity pOther) {
        final float[] a = getSceneBounds(), b = pOther.getSceneBounds();
        return a[0] < b[2] && b[0] < a[2] && a[1] < b[3] && b[1] < a[3];
    }

    /** Scene point to this entity's own coordinates. */
    public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
        final float[] b = getSceneBounds();
        return new float[] { (pX - b[0]) / mScaleX, (pY - b[1]) / mScaleY };
    }

    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
            final float pTouchAreaLocalY) {
        return false;
    }
}
