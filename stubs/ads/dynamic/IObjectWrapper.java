// Stand-in for the dynamic-loading object wrapper binder interface.
package ads.dynamic;

import android.os.IInterface;

public interface IObjectWrapper extends IInterface {}
