/* Stand-in for AndEngine's Music: keeps its state (playing, looping, volume) and logs each play
 * and pause under the tag Music. */
package org.andengine.audio.music;

import android.util.Log;

public class Music {

    private final String mAssetPath;
    private boolean mPlaying, mLooping;
    private float mVolume = 1;

    Music(final String pAssetPath) {
        mAssetPath = pAssetPath;
    }

    public boolean isPlaying() { return mPlaying; }
    public void setLooping(final boolean pLooping) { mLooping = pLooping; }
    public void setVolume(final float pVolume) { mVolume = pVolume; }

    public void play() {
        mPlaying = true;
        Log.i("Music", "play " + mAssetPath + (mLooping ? " looping" : "") + " at volume " + mVolume);
    }

    public void pause() {
        mPlaying = false;
        Log.i("Music", "pause " + mAssetPath);
    }
}
