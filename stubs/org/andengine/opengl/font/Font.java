/* Stand-in for AndEngine's Font: a typeface at a size. */
package org.andengine.opengl.font;

import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

public class Font {

    private final ITexture mTexture;
    private final float mSize;

    public Font(final FontManager pFontManager, final ITexture pTexture, final Typeface pTypeface, final float pSize,
            final boolean pAntiAlias, final int pColor) {
        mTexture = pTexture;
        mSize = pSize;
    }

    /**
     * Gives the font size itself, while AndEngine measures line height from the typeface's
     * metrics.
     */
    public float getLineHeight() {
        return mSize;
    }

    public void load() {
        mTexture.load();
    }
}
