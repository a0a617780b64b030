/* Stand-in for AndEngine's BitmapTextureAtlas: loading fails, as on a device, when one of its
 * regions' asset images could not be read. */
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas implements ITexture {

    String mMissingAsset;

    public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight,
            final TextureOptions pTextureOptions) {
    }

    @Override
    public void load() {
        if (mMissingAsset != null)
            throw new NullPointerException("No bitmap for asset " + mMissingAsset);
    }

    @Override
    public void unload() {
    }
}
