// Stand-in for the house-ad library's lazily created value.
package common;

import java.util.function.Supplier;

public class InitGate {
    public final Supplier<Object> supplier;
    private Object value;

    public InitGate(Supplier<Object> supplier) {
        this.supplier = supplier;
    }

    public synchronized Object get() {
        if (value == null) {
            value = supplier.get();
        }
        return value;
    }
}
