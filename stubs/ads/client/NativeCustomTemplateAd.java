// Stand-in for the ads service's custom template native ad binder interface.
package ads.client;

import android.os.IInterface;

public interface NativeCustomTemplateAd extends IInterface {}
