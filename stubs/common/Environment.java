// Stand-in for the house-ad library's runtime environment: its own version code.
package common;

public class Environment {
    public static final int VERSION_CODE = 16014;

    public Integer getValue() {
        return VERSION_CODE;
    }
}
