// Stand-in for the house-ad library's ad text view.
package ads.util;

import android.content.Context;
import android.widget.TextView;

public class AdTextView extends TextView {
    public AdTextView(Context context) {
        super(context);
    }
}
