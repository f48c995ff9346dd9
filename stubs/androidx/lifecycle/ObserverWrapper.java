// Stand-in for the lifecycle library's observer wrapper, the value of each LiveData observer entry.
package androidx.lifecycle;

public class ObserverWrapper {
    public final Object observer;

    public ObserverWrapper(Object observer) {
        this.observer = observer;
    }
}
