/* Stand-in for AndEngine's Color. */
package org.andengine.util.color;

public class Color {

    public static final Color WHITE = new Color(1, 1, 1);
    public static final Color BLACK = new Color(0, 0, 0);

    /**
     * Unlike AndEngine's Color, keeps no alpha.
     */
    private final float mRed, mGreen, mBlue;

    public Color(final float pRed, final float pGreen, final float pBlue) {
        mRed = pRed;
        mGreen = pGreen;
        mBlue = pBlue;
    }
}
