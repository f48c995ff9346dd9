// Stand-in for the house-ad library's url and extras helpers.
package ad.interstitial;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import java.util.Map;

import common.ActivityUtil;

public class AdUtil {
    public static boolean isValidUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://"));
    }

    public static void openUrl(Activity activity, String url, int flags) {
        if (activity == null) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(flags));
        } catch (ActivityNotFoundException e) {
            common.Logger.warn("No activity for " + url);
        }
    }

    public static boolean canShow(Activity activity, String url, int slot) {
        return slot >= 0 && !ActivityUtil.isFinishing(activity) && isValidUrl(url);
    }

    public static String getString(Map<String, String> extras, String key) {
        return extras == null ? null : extras.get(key);
    }
}
