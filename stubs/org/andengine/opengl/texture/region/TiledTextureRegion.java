/* Stand-in for AndEngine's TiledTextureRegion: its image split into columns and rows. */
package org.andengine.opengl.texture.region;

public class TiledTextureRegion extends TextureRegion implements ITiledTextureRegion {

    private final int mTileCount;

    public TiledTextureRegion(final String pAssetPath, final float pWidth, final float pHeight,
            final int pTileColumns, final int pTileRows) {
        super(pAssetPath, pWidth / pTileColumns, pHeight / pTileRows);
        mTileCount = pTileColumns * pTileRows;
    }

    @Override
    public int getTileCount() { return mTileCount; }
}
