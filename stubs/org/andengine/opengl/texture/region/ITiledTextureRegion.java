/* Stand-in for AndEngine's tiled texture region: its width and height are a tile's. */
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
    int getTileCount();
}
