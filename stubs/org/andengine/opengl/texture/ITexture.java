/* Stand-in for AndEngine's texture. */
package org.andengine.opengl.texture;

public interface ITexture {
    void load();

    void unload();
}
