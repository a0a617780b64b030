/* Stand-in for AndEngine's screen orientation option. */
package org.andengine.engine.options;

public enum ScreenOrientation {
    PORTRAIT_FIXED
}
