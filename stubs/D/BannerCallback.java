// Stand-in for the support library's tint-aware typed array (color state lists loaded through the context).
package D;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public final class BannerCallback {
    public final Context context;
    public final Object wrapped;

    public BannerCallback(Context context, TypedArray wrapped) {
        this.context = context;
        this.wrapped = wrapped;
    }

    public static BannerCallback obtainStyledAttributes(Context context, AttributeSet set, int[] attrs, int defStyleAttr, int defStyleRes) {
        return new BannerCallback(context, context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes));
    }

    public ColorStateList getColorStateList(int index) {
        TypedArray array = (TypedArray) wrapped;
        int resId = array.getResourceId(index, 0);
        if (resId != 0) {
            // Resolved by the platform Context.getColorStateList, which needs API 23, where the
            // support class uses its compat resources helper, which also serves older releases.
            ColorStateList list = context.getColorStateList(resId);
            if (list != null) {
                return list;
            }
        }
        return array.getColorStateList(index);
    }

    public void recycle() {
        ((TypedArray) wrapped).recycle();
    }
}
