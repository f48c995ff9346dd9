// Stand-in for the house-ad library's activity, which shows the library's fragment when it cannot be shown as a dialog.
package com.appbrain;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import ad.interstitial.AppBrainFragment;

public class AppBrainActivity extends Activity {
    public static void d(Activity activity, Bundle arguments) {
        activity.startActivity(new Intent(activity, AppBrainActivity.class).putExtras(arguments));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            AppBrainFragment fragment = new AppBrainFragment();
            fragment.setArguments(getIntent().getExtras());
            getFragmentManager().beginTransaction().add(android.R.id.content, fragment, "AppBrainFragment").commit();
        }
    }
}
