// Stand-in for the protobuf runtime's float list (the ad weights of an AdResponse).
package x0;

public final class FloatList {
    public final float[] values;

    public FloatList(float... values) {
        this.values = values;
    }

    /** Checks that index is inside the list. */
    public void ensureIndexInRange(int index) {
        if (index < 0 || index >= values.length) {
            throw new IndexOutOfBoundsException("Index:" + index + ", Size:" + values.length);
        }
    }
}
