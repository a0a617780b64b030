/* Stand-in for AndEngine's EntityModifier: sets a value on its entity over its duration, eased. */
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;
import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class EntityModifier {

    private final float mDuration, mFrom, mTo;
    private final IEaseFunction mEaseFunction;
    private float mSecondsElapsed;

    protected EntityModifier(final float pDuration, final float pFrom, final float pTo, final IEaseFunction pEaseFunction) {
        mDuration = pDuration;
        mFrom = pFrom;
        mTo = pTo;
        mEaseFunction = pEaseFunction == null ? EaseLinear.getInstance() : pEaseFunction;
    }

    public boolean isFinished() {
        return mSecondsElapsed >= mDuration;
    }

    /**
     * Unlike AndEngine's modifiers, no modifier listener is told when this starts or finishes, and
     * no count of seconds used is returned to the caller.
     */
    public void onUpdate(final float pSecondsElapsed, final Entity pEntity) {
        mSecondsElapsed = Math.min(mDuration, mSecondsElapsed + pSecondsElapsed);
        onSetValue(pEntity, mFrom + (mTo - mFrom) * mEaseFunction.getPercentage(mSecondsElapsed, mDuration));
    }

    protected abstract void onSetValue(Entity pEntity, float pValue);
}
