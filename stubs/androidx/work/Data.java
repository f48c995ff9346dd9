// Stand-in for the work library's input data: a map of named values.
package androidx.work;

import java.util.HashMap;
import java.util.Map;

public final class Data {
    public final Map<String, Object> mValues;

    public Data(Map<String, Object> values) {
        this.mValues = new HashMap<>(values);
    }
}
