package ads.ui;

/**
 * Listener for ad state changes.
 */
public interface AdStateListener {
    /**
     * Both methods are abstract, so implementers must define each callback.
     */
    void onDismissed();

    /**
     * Called when the visibility changes.
     *
     * @param visible Whether the ad is now visible.
     */
    void onVisibilityChanged(boolean visible);
}
