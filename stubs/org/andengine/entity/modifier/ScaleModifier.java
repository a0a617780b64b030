/* Stand-in for AndEngine's ScaleModifier. */
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class ScaleModifier extends EntityModifier {

    public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale, final IEaseFunction pEaseFunction) {
        super(pDuration, pFromScale, pToScale, pEaseFunction);
    }

    @Override
    protected void onSetValue(final Entity pEntity, final float pValue) {
        pEntity.setScale(pValue);
    }
}
