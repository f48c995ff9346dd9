// Stand-in for the protobuf runtime's float list (the ad weights of an AdResponse).
package x0;

public final class q_2 {
    public final float[] j;

    public q_2(float... values) {
        this.j = values;
    }

    /** Checks that index is inside the list. */
    public void f(int index) {
        if (index < 0 || index >= j.length) {
            throw new IndexOutOfBoundsException("Index:" + index + ", Size:" + j.length);
        }
    }
}
