// Stand-in for the house-ad library's request settings: the app and device values sent with each request.
package ad.interstitial;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

import common.Logger;

public class AdSettings {
    public String resolve(boolean withDevice) {
        Context context = Logger.getContext();
        String query = "pkg=" + context.getPackageName() + "&lang=" + Locale.getDefault().getLanguage();
        return withDevice ? query + "&sdk=" + Build.VERSION.SDK_INT + "&model=" + Build.MODEL : query;
    }
}
