// Stand-in for the ads client's native ad binder that answers from a mediation adapter's mapper.
package ads.client;

import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;

public final class NativeAdWrapper extends NativeAdStub {
    public final UnifiedNativeAdMapper mapper;

    public NativeAdWrapper(UnifiedNativeAdMapper mapper) {
        super("com.google.android.gms.ads.internal.mediation.client.IUnifiedNativeAdMapper");
        this.mapper = mapper;
    }
}
