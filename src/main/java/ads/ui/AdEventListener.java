/*
 * Callbacks for an ad's lifecycle: shown, clicked, closed, load failure, loaded.
 */
package ads.ui;

public interface AdEventListener {

  void onAdShown();

  void onAdClicked();

  void onAdClosed(boolean completed);

  void onAdFailedToLoad(int errorCode);

  void onAdLoaded();
}
