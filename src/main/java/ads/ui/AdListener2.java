package ads.ui;

/**
 * Callbacks for an ad's load, display, click and close events.
 */
public interface AdListener2 {

  void onAdShown();

  void onAdClicked();

  void onAdClosed(boolean completed);

  void onAdFailedToLoad(int errorCode);

  void onAdLoaded();
}
