// Stand-in for the house-ad library's result callback.
package common;

public interface ReferrerCallback {
    void onResult(Object result);
}
