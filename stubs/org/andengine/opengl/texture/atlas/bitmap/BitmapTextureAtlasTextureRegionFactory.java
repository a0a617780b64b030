/* Stand-in for AndEngine's region factory: a region's size is read from its asset image. */
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.debug.Debug;

public class BitmapTextureAtlasTextureRegionFactory {

    private static String sAssetBasePath = "";

    public static void setAssetBasePath(final String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }

    public static TextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext,
            final String pAssetPath, final int pTextureX, final int pTextureY) {
        // The atlas position pTextureX, pTextureY is dropped, while AndEngine places the region at
        // that spot in the atlas.
        return createFromAsset(pBitmapTextureAtlas, pContext, pAssetPath);
    }

    public static TextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext,
            final String pAssetPath) {
        final BitmapFactory.Options bounds = readBounds(pBitmapTextureAtlas, pContext, pAssetPath);
        return new TextureRegion(pAssetPath, bounds.outWidth, bounds.outHeight);
    }

    public static TiledTextureRegion createTiledFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas,
            final Context pContext, final String pAssetPath, final int pTileColumns, final int pTileRows) {
        final BitmapFactory.Options bounds = readBounds(pBitmapTextureAtlas, pContext, pAssetPath);
        return new TiledTextureRegion(pAssetPath, bounds.outWidth, bounds.outHeight, pTileColumns, pTileRows);
    }

    private static BitmapFactory.Options readBounds(final BitmapTextureAtlas pBitmapTextureAtlas,
            final Context pContext, final String pAssetPath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = pContext.getAssets().open(sAssetBasePath + pAssetPath)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (final IOException e) {
            Debug.e("Could not read asset " + sAssetBasePath + pAssetPath, e);
            pBitmapTextureAtlas.mMissingAsset = sAssetBasePath + pAssetPath;
        }
        return options;
    }
}
