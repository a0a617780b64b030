/* Stand-in for AndEngine's Sound: there is no speaker, so each play is logged under the tag Sound. */
package org.andengine.audio.sound;

import android.util.Log;

public class Sound {

    private final String mAssetPath;

    Sound(final String pAssetPath) {
        mAssetPath = pAssetPath;
    }

    public void play() {
        Log.i("Sound", "play " + mAssetPath);
    }
}
