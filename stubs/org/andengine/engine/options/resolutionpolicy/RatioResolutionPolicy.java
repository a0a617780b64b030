/* Stand-in for AndEngine's resolution policy that keeps the camera's aspect ratio. */
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {

    public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
    }
}
