// Stand-in for the house-ad library's offerwall options: enabled flag, last launch time and the launch itself.
package config;

import android.app.Activity;
import android.os.Bundle;

import ads.ui.DispatchTask;
import launch.LaunchParams;

public class Options {
    public long timestamp;
    public boolean enabled;

    public void launch(Activity activity, int type, LaunchParams params) {
        if (!enabled) {
            return;
        }
        timestamp = System.currentTimeMillis();
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
        arguments.putBoolean("full", params.isFullScreen());
        arguments.putSerializable("adid", params.adId);
        arguments.putString("extra", params.extraInfo);
        new DispatchTask(arguments, 8, activity).run();
    }
}
