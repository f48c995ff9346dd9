/*
 * Callback that receives an error message together with the throwable behind it.
 */
package ads.client;

public interface ErrorCallback {
    void onError(String message, Throwable error);
}
