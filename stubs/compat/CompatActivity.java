// Stand-in for the activity library's component activity: a back press runs through a fallback step.
package compat;

import android.app.Activity;

import app.callbacks.DispatchTask;

public class CompatActivity extends Activity {
    @Override
    public void onBackPressed() {
        new DispatchTask(8, this).run();
    }

    public final void defaultBackPressed() {
        super.onBackPressed();
    }
}
