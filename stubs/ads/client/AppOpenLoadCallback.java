// Stand-in for the ads service's app-open load callback binder interface.
package ads.client;

import android.os.IInterface;

public interface AppOpenLoadCallback extends IInterface {}
