// Stand-in for the lifecycle library's observer wrapper, the value of each LiveData observer entry.
package androidx.lifecycle;

public class w_2 {
    public final Object observer;

    public w_2(Object observer) {
        this.observer = observer;
    }
}
