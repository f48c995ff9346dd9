/*
 * Builds start positions for 200 particles scattered around the point (width, height). It packs
 * them, together with one RGBA colour and eight size values, into direct native-order float
 * buffers ready for GL vertex calls.
 */
package app.callbacks;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Random;

public final class ParticleField {
	public final float[] baseX;
    public final float[] baseY;
    public final float[] offsetX;
    public final float[] offsetY;
    public float lifetime;
    // Number of particles drawn.
    public final int count = 200;
    public final float[] positions;
    public final int width;
    public final int height;
    public FloatBuffer positionBuffer;
    public final FloatBuffer colorBuffer;
    public final FloatBuffer sizeBuffer;
    
    // Initializes the particle field.
    public ParticleField(final int width, final int height) {
        this.baseX = new float[200];
        this.baseY = new float[200];
        this.offsetX = new float[200];
        this.offsetY = new float[200];
        this.lifetime = 2500.0f;
        this.positions = new float[400];
        this.width = width;
        this.height = height;
        final Random random = new Random();
        for (int i = 0; i < 200; ++i) {
            // The angle is drawn from [0, 360) and the radius from [0, 40).
            final double angle = random.nextDouble() * 360.0;
            final double radius = random.nextDouble() * 40.0;
            this.offsetX[i] = (float)(Math.sin(angle) * radius);
            // Example: radius 30, angle 0 and a random int of 15 give offsetY = 40 - 35 + 15 = 20
            // and offsetX = 0.
            this.offsetY[i] = (float)((radius + 10.0) * Math.cos(angle)) - 35.0f + random.nextInt(20);
            this.baseX[i] = (float)this.width;
            this.baseY[i] = (float)this.height;
            // Each particle starts a fifth of its offset away from the base point, so the example
            // above starts at (width, height + 4); x and y values interleave in positions.
            this.positions[i * 2] = this.baseX[i] += this.offsetX[i] * 0.2f;
            this.positions[i * 2 + 1] = this.baseY[i] += this.offsetY[i] * 0.2f;
        }
        final ByteBuffer positionBytes = ByteBuffer.allocateDirect(this.positions.length * 4);
        positionBytes.order(ByteOrder.nativeOrder());
        (this.positionBuffer = positionBytes.asFloatBuffer()).put(this.positions);
        this.positionBuffer.position(0);
        // 16 bytes hold one opaque white RGBA colour; the size buffer below takes 32 bytes, eight
        // floats.
        final ByteBuffer colorBytes = ByteBuffer.allocateDirect(16);
        colorBytes.order(ByteOrder.nativeOrder());
        this.colorBuffer = colorBytes.asFloatBuffer();
        this.colorBuffer.put(new float[] { 1.0f, 1.0f, 1.0f, 1.0f });
        this.colorBuffer.position(0);
        final ByteBuffer sizeBytes = ByteBuffer.allocateDirect(32);
        sizeBytes.order(ByteOrder.nativeOrder());
        this.sizeBuffer = sizeBytes.asFloatBuffer();
        this.sizeBuffer.put(new float[] { 0.25f, 0.25f, 0.25f, 0.5f, 0.5f, 0.5f, 0.5f, 0.25f });
        this.sizeBuffer.position(0);
    }
}
