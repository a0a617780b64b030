/*
 * Vertical parallax background that scrolls by itself while started. Each update adds the change
 * per second times the elapsed seconds to the parallax value. Pausing skips both the scroll and
 * the parent update. move() jumps ahead by 30 seconds' worth of change.
 */
package com.gartavio.extra;

public class AutoVerticalParallaxBackground extends VerticalParallaxBackground {

    private final float mParallaxChangePerSecond;
    private boolean moving;
    private boolean paused;

    public AutoVerticalParallaxBackground(final float pRed, final float pGreen, final float pBlue, final float pParallaxChangePerSecond) {
        super(pRed, pGreen, pBlue);
        this.mParallaxChangePerSecond = pParallaxChangePerSecond;
        paused = false;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        if (!paused) {
            super.onUpdate(pSecondsElapsed);

            if (moving) {
                // Example: at 200 per second, a 0.016 s frame adds 3.2.
                this.mParallaxValue += this.mParallaxChangePerSecond * pSecondsElapsed;
            }
        }
    }

    public void move() {
        this.mParallaxValue += this.mParallaxChangePerSecond * 30.0f;
    }

    public void stop() {
        this.moving = false;
    }

    public void start() {
        this.moving = true;
    }

}
