package ads.ui;

/**
 * Single-method callback that receives one message string.
 */
public interface MessageCallback {
    void onMessage(String message);
}
