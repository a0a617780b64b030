/* Stand-in for AndEngine's TiledSprite: a sprite showing one tile of its tiled region. */
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TiledSprite extends Sprite {

    private final int mTileCount;
    private int mCurrentTileIndex;

    public TiledSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion,
            final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
        mTileCount = pTiledTextureRegion.getTileCount();
    }

    public int getCurrentTileIndex() {
        return mCurrentTileIndex;
    }

    public void setCurrentTileIndex(final int pCurrentTileIndex) {
        if (pCurrentTileIndex < 0 || pCurrentTileIndex >= mTileCount)
            throw new ArrayIndexOutOfBoundsException("Tile " + pCurrentTileIndex + " of " + mTileCount);
        mCurrentTileIndex = pCurrentTileIndex;
    }
}
