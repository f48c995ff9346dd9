// Stand-in for the support library's view compat helper: attribute data and received content.
package z;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ContentInfo;
import android.view.View;

import ads.ui.MultiTypeHolder;

public final class ViewCompatHelper {

    public static void saveAttributeDataForStyleable(View view, Context context, int[] styleable, AttributeSet attrs, TypedArray values, int defStyleAttr) {
        if (Build.VERSION.SDK_INT >= 29) {
            view.saveAttributeDataForStyleable(context, styleable, attrs, values, defStyleAttr, 0);
        }
    }

    // Returns what the view left unconsumed, or null when it took everything.
    public static ContentInfoPayload performReceiveContent(View view, ContentInfoPayload payload) {
        ContentInfo platform = payload.compat.getWrapped();
        if (platform == null) {
            return payload;
        }
        ContentInfo remaining = view.performReceiveContent(platform);
        if (remaining == null) {
            return null;
        }
        return remaining == platform ? payload : new ContentInfoPayload(new MultiTypeHolder(remaining));
    }
}
