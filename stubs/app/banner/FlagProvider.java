// Stand-in for the analytics runtime's flag supplier: hands out one flag's current value.
package app.banner;

public interface FlagProvider {
    Object getBooleanFlag();
}
