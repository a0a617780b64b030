/* Stand-in for AndEngine's bitmap atlas source type, named by the atlas builder. */
package org.andengine.opengl.texture.atlas.bitmap.source;

public interface IBitmapTextureAtlasSource {
}
