/*
 * Marker binder interface for ad objects, with no methods of its own.
 */
package ads.client;

import android.os.IInterface;

public interface AdInterface extends IInterface {}
