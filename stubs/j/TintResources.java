// Stand-in for the support library's resource tint lookup: a color resource gives its own color state list.
package j;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;

public final class TintResources {
    public ColorStateList getTintList(Context context, int resId) {
        try {
            if (resId != 0 && "color".equals(context.getResources().getResourceTypeName(resId))) {
                return context.getColorStateList(resId);
            }
        } catch (Resources.NotFoundException e) {
            return null;
        }
        return null;
    }
}
