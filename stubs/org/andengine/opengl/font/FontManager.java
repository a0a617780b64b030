/* Stand-in for AndEngine's font manager: nothing goes to a GPU. */
package org.andengine.opengl.font;

public class FontManager {
}
