/* Stand-in for AndEngine's AnimatedSprite: steps through its tiles by the frame durations, looping or
 * stopping on the last frame. */
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends TiledSprite {

    private long[] mFrameDurations;
    private boolean mLoop, mAnimationRunning;
    private long mElapsedMilliseconds;

    public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion,
            final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
    }

    public void animate(final long[] pFrameDurations) {
        animate(pFrameDurations, true);
    }

    public void animate(final long[] pFrameDurations, final boolean pLoop) {
        mFrameDurations = pFrameDurations;
        mLoop = pLoop;
        mElapsedMilliseconds = 0;
        mAnimationRunning = true;
        setCurrentTileIndex(0);
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        if (!mAnimationRunning)
            return;
        long total = 0;
        for (final long duration : mFrameDurations)
            total += duration;
        // Each tick is rounded to whole milliseconds, while AndEngine keeps animation time in
        // nanoseconds, so a tick under half a millisecond adds nothing here.
        mElapsedMilliseconds += Math.round(pSecondsElapsed * 1000);
        if (!mLoop && mElapsedMilliseconds >= total) {
            mAnimationRunning = false;
            setCurrentTileIndex(mFrameDurations.length - 1);
            return;
        }
        long time = mElapsedMilliseconds % total;
        int frame = 0;
        while (time >= mFrameDurations[frame])
            time -= mFrameDurations[frame++];
        setCurrentTileIndex(frame);
    }
}
