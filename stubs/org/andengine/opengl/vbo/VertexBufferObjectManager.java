/* Stand-in for AndEngine's vertex buffer manager: there are no buffers to manage. */
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
