package ads.ui;

/**
 * Controls how ads are displayed.
 */
public enum DisplayMode {
    /**
     * Show ads in full-screen.
     */
    FULLSCREEN,
    /**
     * Show ads in a dialog.
     */
    DIALOG,
}
