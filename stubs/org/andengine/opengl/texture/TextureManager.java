/* Stand-in for AndEngine's texture manager: nothing goes to a GPU. */
package org.andengine.opengl.texture;

public class TextureManager {
}
