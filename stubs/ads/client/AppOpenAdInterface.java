// Stand-in for the ads service's app-open ad binder interface.
package ads.client;

import android.os.IInterface;

public interface AppOpenAdInterface extends IInterface {}
