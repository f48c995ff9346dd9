/*
 * Keeps one EventPrefs instance, created when the class loads and shared by readers such as
 * PageLoadClient's timeout lookups.
 */
package ad.interstitial;

public abstract class ConfigHolder {
	public static final EventPrefs sharedConfig = new EventPrefs();
}
