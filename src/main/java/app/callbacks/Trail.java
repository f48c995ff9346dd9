package app.callbacks;

import java.util.Random;

/**
 * The hidden hint's flight to the "+1" corner: a head moving from the tapped hint toward the
 * bound point, followed by 200 points whose vertices LevelRenderer rebuilds every frame. Screen
 * coordinates run top-down; centerY mirrors them into the renderer's bottom-up projection.
 */
public final class Trail {
    public final int count = 200;
    public final float[] spreadX = new float[200];
    public final float[] spreadY = new float[200];
    public final float[] anchorX = new float[200];
    public final float[] anchorY = new float[200];
    public final float[] phases = new float[200];
    public final float[] vertices = new float[400];
    public float x;
    public float y;
    public float boundX;
    public float boundY;
    public boolean xForward;
    public boolean yForward;
    public float dirX;
    public float dirY;
    public float speed;
    public float width;
    public final float maxWidth;
    public float remainingTime;
    public final float centerY;

    public Trail(float startX, float startY, float targetX, float targetY, float screenHeight) {
        x = startX;
        y = startY;
        boundX = targetX;
        boundY = targetY;
        xForward = targetX >= startX;
        yForward = targetY >= startY;
        float dx = targetX - startX;
        float dy = targetY - startY;
        float length = (float) Math.sqrt(dx * dx + dy * dy);
        dirX = length > 0 ? dx / length : 0;
        dirY = length > 0 ? dy / length : 0;
        speed = 0.05f;
        maxWidth = 10.0f;
        width = maxWidth;
        remainingTime = 3000.0f;
        centerY = screenHeight;
        Random random = new Random();
        for (int i = 0; i < 200; i++) {
            spreadX[i] = (random.nextFloat() - 0.5f) * 2.0f;
            spreadY[i] = (random.nextFloat() - 0.5f) * 2.0f;
            anchorX[i] = startX;
            anchorY[i] = startY;
            phases[i] = random.nextFloat() * 6.2831855f;
            vertices[i * 2] = startX;
            vertices[i * 2 + 1] = screenHeight - startY;
        }
    }
}
