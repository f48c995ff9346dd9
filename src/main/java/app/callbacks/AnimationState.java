/*
 * Mutable holder for one animated quad: velocity, offset, scale, running flag, and start and last
 * timestamps.
 */
package app.callbacks;

public final class AnimationState {
    public TextureQuad quad;
    public float velocityX;
    public float velocityY;
    public float offsetX;
    public float offsetY;
    public float scale;
    public boolean running;
    public long startTime;
    public long lastTime;
}
