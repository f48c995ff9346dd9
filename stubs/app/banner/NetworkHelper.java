// Stand-in for the measurement service's network state check.
package app.banner;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkHelper {
    private final MeasurementService service;

    public NetworkHelper(MeasurementService service) {
        this.service = service;
    }

    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) service.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }
}
