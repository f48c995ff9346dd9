// Stand-in for the house-ad library's alert service registered under its name while an alert is shown.
package ad.interstitial;

public class AlertService {
}
