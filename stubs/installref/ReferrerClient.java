// Stand-in for the install referrer client: the store is a device service, so it answers with the app's install source.
package installref;

import android.content.Context;
import android.content.pm.PackageInfo;

import common.ActivityUtil;
import reporting.EventReporter;

public class ReferrerClient {
    public final Context context;
    public boolean connected;

    public ReferrerClient(Context context) {
        this.context = context;
    }

    public void connect(EventReporter listener) {
        connected = true;
        ActivityUtil.post(() -> {
            String installer = null;
            long installTime = 0;
            try {
                installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                installTime = info.firstInstallTime / 1000;
            } catch (Exception e) {
                // No install source: the referrer says so.
            }
            listener.onReferrer("utm_source=" + (installer != null ? installer : "(not set)") + "&utm_medium=organic", 0, installTime);
        });
    }

    public void endConnection() {
        connected = false;
    }
}
