/*
 * Draws a bitmap as a textured quad with OpenGL ES 2.0 and lets the caller zoom and pan the
 * visible part of the texture. The constructor uploads the bitmap to the texture unit picked by
 * textureIndex and looks up shader locations. scroll and pan move the UV window, and
 * updateTexCoords clamps it into [0, 1] and rewrites the coordinate buffer that draw then binds.
 * The vertex array is kept in a static field that each construction replaces.
 */
package app.callbacks;

import ads.client.ReflectionUtil;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Textured quad drawn as two triangles from four vertices. Construct and draw it only on a thread
 * with a current GL context, after ReflectionUtil.spriteProgram is linked.
 */
public final class TextureQuad {
	public final ShortBuffer indexBuffer;
    /**
     * Visible texture window; updateTexCoords keeps each bound inside [0, 1].
     */
    public float minU;
    public float maxU;
    public float minV;
    public float maxV;
    public float[] texCoords;
    public FloatBuffer texCoordBuffer;
    /**
     * Uniform and attribute locations in the sprite program; a name the program lacks yields -1.
     */
    public final int textureHandle;
    public final int positionHandle;
    public final int texCoordHandle;
    public final int mvpMatrixHandle;
    public final int alphaHandle;
    public final ByteBuffer texCoordByteBuffer;
    /**
     * Shared by all instances and holds the vertices passed to the latest constructor call.
     */
    public static float[] QUAD_VERTICES;
    /**
     * Two triangles, 0-1-2 and 0-2-3, covering the four vertices.
     */
    public final short[] INDICES = new short[]{0, 1, 2, 0, 2, 3};
    public final FloatBuffer vertexBuffer;
    public final int textureIndex;
    public static final int[] TEXTURE_UNITS;
    
    public TextureQuad(float[] vertices, final Bitmap bitmap, final int textureIndex) {
        super();
        this.textureIndex = textureIndex;
        TextureQuad.QUAD_VERTICES = vertices;
        // Four bytes per float; buffers handed to GL must be direct and in native byte order.
        final ByteBuffer vertexBytes = ByteBuffer.allocateDirect(TextureQuad.QUAD_VERTICES.length * 4);
        vertexBytes.order(ByteOrder.nativeOrder());
        this.vertexBuffer = vertexBytes.asFloatBuffer();
        this.vertexBuffer.put(TextureQuad.QUAD_VERTICES);
        this.vertexBuffer.position(0);
        final ByteBuffer indexBytes = ByteBuffer.allocateDirect(2 * this.INDICES.length);
        indexBytes.order(ByteOrder.nativeOrder());
        (this.indexBuffer = indexBytes.asShortBuffer()).put(this.INDICES);
        this.indexBuffer.position(0);
        this.minU = 0.0f;
        this.maxU = 1.0f;
        this.minV = 0.0f;
        this.maxV = 1.0f;
        this.texCoords = new float[] { 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.0f };
        // Eight floats, one UV pair per vertex, reused by every updateTexCoords call.
        this.texCoordByteBuffer = ByteBuffer.allocateDirect(32);
        this.texCoordByteBuffer.order(ByteOrder.nativeOrder());
        this.updateTexCoords();
        final int[] textureIds = new int[1];
        GLES20.glGenTextures(1, textureIds, 0);
        // textureIndex must be 0 to 10 to index TEXTURE_UNITS; the texture stays bound to that
        // unit for later draws.
        GLES20.glActiveTexture(TextureQuad.TEXTURE_UNITS[textureIndex]);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
        // Edges are clamped, and filtering is linear for both shrinking and enlarging.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        this.positionHandle = GLES20.glGetAttribLocation(ReflectionUtil.spriteProgram, "vPosition");
        this.texCoordHandle = GLES20.glGetAttribLocation(ReflectionUtil.spriteProgram, "a_texCoord");
        this.mvpMatrixHandle = GLES20.glGetUniformLocation(ReflectionUtil.spriteProgram, "uMVPMatrix");
        this.textureHandle = GLES20.glGetUniformLocation(ReflectionUtil.spriteProgram, "s_texture");
        this.alphaHandle = GLES20.glGetUniformLocation(ReflectionUtil.spriteProgram, "vAlfa");
    }
    
    // Draws this quad with the given MVP matrix and alpha.
    public final void draw(final float[] mvpMatrix, final float alpha) {
        GLES20.glEnableVertexAttribArray(this.positionHandle);
        // Three floats per vertex with a 12-byte stride; the texture coordinates below use two
        // tightly packed floats.
        GLES20.glVertexAttribPointer(this.positionHandle, 3, GLES20.GL_FLOAT, false, 12, this.vertexBuffer);
        GLES20.glEnableVertexAttribArray(this.texCoordHandle);
        GLES20.glVertexAttribPointer(this.texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, this.texCoordBuffer);
        GLES20.glUniformMatrix4fv(this.mvpMatrixHandle, 1, false, mvpMatrix, 0);
        // The sampler reads the unit chosen in the constructor, so textureIndex must match the
        // unit the texture was bound to.
        GLES20.glUniform1i(this.textureHandle, this.textureIndex);
        GLES20.glUniform1f(this.alphaHandle, alpha);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, this.INDICES.length, GLES20.GL_UNSIGNED_SHORT, this.indexBuffer);
        GLES20.glDisableVertexAttribArray(this.positionHandle);
        GLES20.glDisableVertexAttribArray(this.texCoordHandle);
    }
    
    // Returns the texture U coordinate range.
    public final float getUvWidth() {
        return this.maxU - this.minU;
    }
    
    // Widens or narrows the visible texture window; widening past the full texture resets it.
    public final void scroll(final float amount) {
        // Positive amounts widen the window on all sides and negative ones shrink it. Example:
        // width 0.9 and amount 60 give step 0.06 and 0.9 + 0.12 = 1.02, so the window resets to
        // full; width 0.6 and amount -50 give step -0.05 and width 0.5, which stays above 0.4 and
        // is applied.
        float step = amount / 1000.0f;
        // The width test uses U only, and the same step is applied to V.
        if (amount > 0.0f && this.maxU - this.minU + step + step < 1.0f) {
            this.minU -= step;
            this.maxU += step;
            this.minV -= step;
            this.maxV += step;
        }
        else if (amount > 0.0f) {
            this.minU = 0.0f;
            this.maxU = 1.0f;
            this.minV = 0.0f;
            this.maxV = 1.0f;
        }
        if (amount < 0.0f && this.maxU - this.minU + step + step > 0.4f) {
            this.minU -= step;
            this.maxU += step;
            this.minV -= step;
            this.maxV += step;
        }
        this.updateTexCoords();
    }
    
    /**
     * Pushes a window that has crossed an edge back inside, keeping its width where it fits.
     * Example: minU -0.1 and maxU 0.7 become minU 0 and maxU 0.8.
     */
    public final void updateTexCoords() {
        if (this.minU < 0.0f) {
            this.maxU -= this.minU;
            this.minU = 0.0f;
        }
        if (this.maxU > 1.0f) {
            this.minU -= this.maxU - 1.0f;
            this.maxU = 1.0f;
        }
        if (this.minV < 0.0f) {
            this.maxV -= this.minV;
            this.minV = 0.0f;
        }
        if (this.maxV > 1.0f) {
            this.minV -= this.maxV - 1.0f;
            this.maxV = 1.0f;
        }
        // UV pairs follow the vertex order of the default quad: top-left, bottom-left,
        // bottom-right, top-right.
        this.texCoords = new float[] { this.minU, this.minV, this.minU, this.maxV, this.maxU, this.maxV, this.maxU, this.minV };
        // clear resets the byte buffer's position so that the new float view starts at byte 0.
        this.texCoordByteBuffer.clear();
        (this.texCoordBuffer = this.texCoordByteBuffer.asFloatBuffer()).put(this.texCoords);
        this.texCoordBuffer.position(0);
    }
    
    // Pans the texture window by the given deltas.
    public final void pan(final float dx, final float dy) {
        // A pan step is refused outright when the leading edge would reach or pass the texture
        // border, with no partial move. Example: maxU 0.95 and dx 80 give 1.03, so U does not
        // move.
        float stepX = dx / 1000.0f;
        if (dx > 0.0f && this.maxU + stepX < 1.0f) {
            this.minU += stepX;
            this.maxU += stepX;
        }
        if (dx < 0.0f && this.minU + stepX > 0.0f) {
            this.minU += stepX;
            this.maxU += stepX;
        }
        final float stepY = dy / 1000.0f;
        if (dy > 0.0f && this.maxV + stepY < 1.0f) {
            this.minV += stepY;
            this.maxV += stepY;
        }
        if (dy < 0.0f && this.minV + stepY > 0.0f) {
            this.minV += stepY;
            this.maxV += stepY;
        }
        this.updateTexCoords();
    }
    
    static {
        // Default quad: a unit square centred on the origin in the z = 0 plane, three floats per
        // vertex.
        TextureQuad.QUAD_VERTICES = new float[] { -0.5f, 0.5f, 0.0f, -0.5f, -0.5f, 0.0f, 0.5f, -0.5f, 0.0f, 0.5f, 0.5f, 0.0f };
        // Eleven units, so valid texture indices run from 0 to 10.
        TEXTURE_UNITS = new int[] { GLES20.GL_TEXTURE0, GLES20.GL_TEXTURE1, GLES20.GL_TEXTURE2, GLES20.GL_TEXTURE3, GLES20.GL_TEXTURE4, GLES20.GL_TEXTURE5, GLES20.GL_TEXTURE6, GLES20.GL_TEXTURE7, GLES20.GL_TEXTURE8, GLES20.GL_TEXTURE9, GLES20.GL_TEXTURE10 };
    }
}
