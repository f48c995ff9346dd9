// Stand-in for the appcompat search view; its query field keeps a pending request to show the keyboard.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

public class SearchView extends LinearLayout {
    public final SearchAutoComplete queryField;

    public SearchView(Context context) {
        super(context);
        queryField = new SearchAutoComplete(context);
        addView(queryField);
    }

    public static class SearchAutoComplete extends AutoCompleteTextView {
        public boolean mHasPendingShowSoftInputRequest;

        public SearchAutoComplete(Context context) {
            super(context);
        }
    }
}
