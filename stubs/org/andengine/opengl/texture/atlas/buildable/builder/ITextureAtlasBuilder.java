/* Stand-in for AndEngine's texture atlas builder. */
package org.andengine.opengl.texture.atlas.buildable.builder;

/**
 * AndEngine's interface declares a build method that packs an atlas's sources, which this stub
 * leaves out.
 */
public interface ITextureAtlasBuilder<S, T> {

    class TextureAtlasBuilderException extends Exception {
        public TextureAtlasBuilderException(final String pMessage) {
            super(pMessage);
        }
    }
}
