// Stand-in for the support library's auto-scroll ramp: value 0 to 0.5 while running, stopValue to 1 after a stop.
package app.callbacks;

public final class ScrollAnimator {
    public int rampUpDuration = 500;
    public int rampDownDuration = 500;
    public long startTime = Long.MIN_VALUE;
    public long stopTime = -1L;
    public long deltaTime;
    public float stopValue;
    // Scroll speed in pixels per millisecond at full ramp; its sign is the direction.
    public float deltaY;

    public float valueAt(long time) {
        if (time < startTime) {
            return 0f;
        }
        if (stopTime < 0 || time < stopTime) {
            return 0.5f * clamp((time - startTime) / (float) rampUpDuration);
        }
        return stopValue + (1f - stopValue) * clamp((time - stopTime) / (float) rampDownDuration);
    }

    private static float clamp(float value) {
        return value < 0f ? 0f : Math.min(value, 1f);
    }
}
