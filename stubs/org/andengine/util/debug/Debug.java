/* Stand-in for AndEngine's Debug: writes to the Android log under the tag AndEngine. */
package org.andengine.util.debug;

import android.util.Log;

public class Debug {

    public static void e(final String pMessage) {
        Log.e("AndEngine", pMessage);
    }

    public static void e(final String pMessage, final Throwable pThrowable) {
        Log.e("AndEngine", pMessage, pThrowable);
    }
}
