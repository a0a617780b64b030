/* Stand-in for AndEngine's packing atlas builder: without pixels, regions need no places. */
package org.andengine.opengl.texture.atlas.buildable.builder;

public class BlackPawnTextureAtlasBuilder<S, T> implements ITextureAtlasBuilder<S, T> {

    public BlackPawnTextureAtlasBuilder(final int pTextureAtlasBorderSpacing, final int pTextureAtlasSourceSpacing,
            final int pTextureAtlasSourcePadding) {
    }
}
