package data;

/**
 * The differences of one level as LevelRenderer reads them: database id, picture position and
 * radius, the found flag (1 = found) and the fade-in timer of each found circle in ms.
 */
public final class DifferenceBuffer {
    public int count;
    public int[] ids;
    public int[] xs;
    public int[] ys;
    public int[] radii;
    public int[] found;
    public float[] timers;

    public DifferenceBuffer(int capacity) {
        ids = new int[capacity];
        xs = new int[capacity];
        ys = new int[capacity];
        radii = new int[capacity];
        found = new int[capacity];
        timers = new float[capacity];
    }

    // Index of the first difference not yet found whose circle holds (x, y), or -1.
    public int hit(float x, float y) {
        for (int i = 0; i < count; i++) {
            float dx = x - xs[i];
            float dy = y - ys[i];
            if (found[i] == 0 && dx * dx + dy * dy <= (float) radii[i] * radii[i]) {
                return i;
            }
        }
        return -1;
    }

    public int foundCount() {
        int n = 0;
        for (int i = 0; i < count; i++) {
            n += found[i] == 1 ? 1 : 0;
        }
        return n;
    }
}
