// Stand-in for the analytics runtime's configuration: process role and flag lookups.
package app.banner;

import android.app.Application;
import android.content.Context;

public final class MeasurementConfig {
    private final Context context;

    public MeasurementConfig(Context context) {
        this.context = context;
    }

    public boolean isServiceProcess() {
        String process = Application.getProcessName();
        return process != null && process.equals(context.getPackageName() + ":measurement");
    }

    public boolean isFlagEnabled(String appId, FlagValue flag) {
        return Boolean.TRUE.equals(flag.resolve(null));
    }
}
