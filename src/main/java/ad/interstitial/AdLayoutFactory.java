/*
 * Builds an interstitial ad view for a requested pixel size. createAdView picks a layout factory
 * from the size category and the configured orientation, then packs the configured codes into one
 * integer. It passes localized labels, a theme and a click listener to that factory, and wraps the
 * resulting RelativeLayout with a tracking query in an EventReporter. The click listener and the
 * tracking query receive the same packed value.
 */
package ad.interstitial;

import android.content.Context;
import android.widget.RelativeLayout;
import reporting.EventReporter;
import ads.ui.AdId;

public final class AdLayoutFactory extends AdLayoutProvider {

    public final Context context;
    public final InterstitialConfig params;

    /**
     * Indexed by params.type and params.theme to pick the LocaleStrings text code. A type outside
     * 0–3 or a theme outside 0–2 throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] LEVEL_CODES = { 0, 1, 2, 3 };
    public static final int[] STAGE_CODES = { 23, 4, 24 };

    public AdLayoutFactory(Context ctx, InterstitialConfig params) {
        super();
        context = ctx;
        this.params = params;
    }

    @Override
    public final EventReporter createAdView(int width, int height) {
        int category = AdLayoutProvider.sizeCategory(width, height);
        int orientation;
        LayoutFactory layoutFactory;
        // Case 3 yields no view, so callers must accept null. Case 2 ignores the configured
        // orientation and uses the default layout with the fixed code 7. Every other category uses
        // params.orientation as the index into AdLayouts.LAYOUTS.
        switch(SizeCategorySwitch.cases[androidx.fragment.app.EnumOrdinals.ordinal(category)]) {
            case 2:
                layoutFactory = AdLayouts.DEFAULT_LAYOUT;
                orientation = 7;
                break;

            case 3:
                return null;

            default:
                orientation = params.orientation;
                layoutFactory = AdLayouts.LAYOUTS[orientation];
                break;
        }
        // Example: orientation 7, screen 2, type 1 and theme 2 give 112 + 2 + 128 + 2048 = 2290.
        // The parts stay separable only while screenCode < 16, orientation < 8 and typeCode < 8.
        int screenCode = params.screenType;
        int typeCode = params.type;
        int themeCode = params.theme;
        // Packs layout, screen, type and theme codes into one value
        int btParam = orientation * 16 + screenCode + typeCode * 128 + themeCode * 1024;
        AdId adId = params.adId;
        AdClickListener click = new AdClickListener(this, adId, btParam);
        AdTheme adTheme = AdLayouts.THEMES[screenCode];
        String lang = context.getResources().getConfiguration().locale.getLanguage();
        String typeLabel = LocaleStrings.text(lang, LEVEL_CODES[typeCode]);
        String themeLabel = LocaleStrings.text(lang, STAGE_CODES[themeCode]);
        LayoutSpec layoutSpec = new LayoutSpec(typeLabel, themeLabel, adTheme, width, height, click);
        RelativeLayout v = layoutFactory.createLayout(context, layoutSpec);
        String trackingQuery = buildTrackingQuery(adId, btParam, params.customAnalytics);
        return new EventReporter(v, trackingQuery);
    }

    /**
     * The result always starts with "&bt=<value>". The id is added only when adId is non-null, and
     * the tag only when, in addition, normalizeTag returns non-null. For example, bt 2290 with id
     * 5 and no tag gives "&bt=2290&id=5". Values are appended as they are, without URL encoding.
     */
    private static String buildTrackingQuery(AdId adId, int btParam, String customTag) {
        StringBuilder sb = new StringBuilder();

        String btValue = String.valueOf(btParam);
        sb.append("&");
        sb.append("bt");
        sb.append("=");
        sb.append(btValue);
        if (adId != null) {
            String idValue = String.valueOf(adId.value);
            sb.append("&");
            sb.append("id");
            sb.append("=");
            sb.append(idValue);

            String tag = FeatureFlags.normalizeTag(customTag);
            if (tag != null) {
                sb.append("&");
                sb.append("tag");
                sb.append("=");
                sb.append(tag);
            }
        }
        return sb.toString();
    }
}
