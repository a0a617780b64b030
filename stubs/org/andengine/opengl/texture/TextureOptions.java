/* Stand-in for AndEngine's texture filtering options, which change nothing without pixels. */
package org.andengine.opengl.texture;

public class TextureOptions {
    public static final TextureOptions NEAREST_PREMULTIPLYALPHA = new TextureOptions();
    public static final TextureOptions BILINEAR = new TextureOptions();
}
