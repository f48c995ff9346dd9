// Stand-in for the ads client's pending ad request: its client holds the listener that hears the failure.
package adrequest;

import com.google.android.gms.ads.internal.client.zzbh;

public final class AdRequestHandle {
    public final Client client;

    public AdRequestHandle(zzbh adListener) {
        this.client = new Client(adListener);
    }

    public static final class Client {
        public final zzbh adListener;

        public Client(zzbh adListener) {
            this.adListener = adListener;
        }
    }
}
