// Stand-in for the work library's constraints tracker: checks each spec's network and charging needs.
package constraints;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executor;

import model.WorkSpecRecord;

public final class ConstraintsTracker {
    public final Context context;
    public final ConstraintsListener listener;
    public final HashSet<String> unmetIds = new HashSet<>();

    /**
     * The executor is ignored here, where the work library's tracker runs its constraint trackers
     * on it.
     */
    public ConstraintsTracker(Context context, Executor taskExecutor, ConstraintsListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * This stub checks once per call and never reports constraints met, where the library's
     * tracker keeps watching and also reports them when met.
     */
    public void replace(List<WorkSpecRecord> specs) {
        ArrayList<String> unmet = new ArrayList<>();
        synchronized (unmetIds) {
            unmetIds.clear();
            for (WorkSpecRecord spec : specs) {
                if ((spec.requiresNetwork && !isConnected()) || (spec.requiresCharging && !isCharging())) {
                    unmetIds.add(spec.id);
                    unmet.add(spec.id);
                }
            }
        }
        if (!unmet.isEmpty() && listener != null) {
            listener.onConstraintsNotMet(unmet);
        }
    }

    public boolean allConstraintsMet(String workSpecId) {
        synchronized (unmetIds) {
            return !unmetIds.contains(workSpecId);
        }
    }

    private boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    private boolean isCharging() {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int status = battery != null ? battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1) : -1;
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }
}
