/* Stand-in for AndEngine's Text: its size follows the font size and the characters shown (half the
 * font size a character, one font size high). It holds at most the characters that it is made for,
 * by default those of its first text, and setText throws past that. */
package org.andengine.entity.text;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Entity {

    private final Font mFont;
    private final int mCharactersMaximum;
    private CharSequence mText;

    public Text(final float pX, final float pY, final Font pFont, final CharSequence pText,
            final VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pX, pY, pFont, pText, pText.length(), pVertexBufferObjectManager);
    }

    public Text(final float pX, final float pY, final Font pFont, final CharSequence pText,
            final int pCharactersMaximum, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, 0, 0);
        mFont = pFont;
        mCharactersMaximum = pCharactersMaximum;
        setText(pText);
    }

    public CharSequence getText() {
        return mText;
    }

    public void setText(final CharSequence pText) {
        if (pText.length() > mCharactersMaximum)
            throw new IllegalArgumentException("\"" + pText + "\" is longer than " + mCharactersMaximum + " characters");
        mText = pText;
        mWidth = pText.length() * mFont.getLineHeight() / 2;
        mHeight = mFont.getLineHeight();
    }
}
