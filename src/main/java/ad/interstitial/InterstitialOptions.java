/*
 * Describes how an interstitial is shown: type, theme, display mode, analytics label and ad id.
 * The AdConfig constructor falls back to a new AdConfig when given null and always picks the SMART
 * type and theme. The copy constructor reuses an existing instance with a new analytics label.
 * validateAdId screens ids for interstitial use.
 */
package ad.interstitial;

import android.util.Log;

import java.io.Serializable;

import ads.ui.AdConfig;
import ads.ui.AdId;
import ads.ui.DisplayMode;
import common.Logger;

/**
 * Options describing how an interstitial is shown.
 */
public final class InterstitialOptions implements Serializable {
	// Interstitial type, one of the TYPE_* values
	public final int type;
	static final int TYPE_SMART = 1;
	static final int TYPE_MORE_APPS = 2;
	static final int TYPE_SINGLE_APP = 3;
	
	// UI theme, one of the THEME_* values
	public final int theme;
	static final int THEME_SMART = 1;
	static final int THEME_LIGHT = 2;
	static final int THEME_DARK = 3;
	
	public final DisplayMode screenType;
	
	public final String customAnalytics;
	
	public final AdId adId;
	
	// Validated ad id: ids that are not interstitial ids are logged and replaced by null.
	public static AdId validateAdId(final AdId potentialAdId) {
		// A null id is returned as is, so the result is null both for no id and for a rejected id.
		if ((potentialAdId == null) || potentialAdId.interstitial)
			return potentialAdId;
		
		final String error = "Ad id '" + potentialAdId
				+ "' is not an interstitial id. Using no ad id instead.";
		// The same message goes to the shared Logger and to the Android error log.
		Logger.log(error);
		Log.e("AppBrain", error);
		return null;
	}
	
	public InterstitialOptions(AdConfig options) {
		if (options == null)
			options = new AdConfig();
		
		this.customAnalytics = options.platformName;
		this.type = TYPE_SMART;
		this.theme = THEME_SMART;
		this.screenType = options.displayMode;
		this.adId = options.adHolder;
	}
	
	@Override
	public final String toString() {
		// Codes 1 to 3 print as their constant names and any other value prints as null, so type 5
		// gives type=null.
		return "InterstitialOptions{customAnalytics='" + customAnalytics + "'"
				+ ", type=" + (type == 1 ? "SMART" : (type == 2 ? "MORE_APPS" : (type == 3 ? "SINGLE_APP" : "null")))
				+ ", theme=" + (theme == 1 ? "SMART" : (theme == 2 ? "LIGHT" : (theme == 3 ? "DARK" : "null")))
				+ ", screenType=" + screenType
				+ ", adId=" + adId
				+ '}';
	}
	
	/**
	 * Copies every field from the given options except customAnalytics, which takes the new value;
	 * from must not be null.
	 */
	public InterstitialOptions(InterstitialOptions from, String customAnalytics) {
		this.customAnalytics = customAnalytics;
		this.type = from.type;
		this.theme = from.theme;
		this.screenType = from.screenType;
		this.adId = from.adId;
	}
}
