// Stand-in for the measurement service's flag: a default value, optionally read through a flag supplier.
package app.banner;

public final class FlagValue {
    public final String name;
    public final Object defaultValue;
    public final FlagProvider source;

    public FlagValue(String name, Object defaultValue, FlagProvider source) {
        this.name = name;
        this.defaultValue = defaultValue;
        this.source = source;
    }

    public Object resolve(Object override) {
        if (override != null) {
            return override;
        }
        Object value = source != null ? source.getBooleanFlag() : null;
        return value != null ? value : defaultValue;
    }
}
