/* Stand-in for AndEngine's EngineOptions: what the engine is made with. */
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

public class EngineOptions {

    private final Camera mCamera;

    /**
     * Only the camera is kept here, while AndEngine's EngineOptions also stores the fullscreen
     * flag, orientation and resolution policy.
     */
    public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation,
            final RatioResolutionPolicy pResolutionPolicy, final Camera pCamera) {
        mCamera = pCamera;
    }

    public Camera getCamera() {
        return mCamera;
    }
}
