// Stand-in for the ads service's video lifecycle callbacks binder interface.
package com.google.android.gms.ads.internal.client;

import android.os.IInterface;

public interface zzdt extends IInterface {}
