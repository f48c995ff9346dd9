// Stand-in for the house-ad library's supplier chosen by index (27: the interstitial builder of an AdController).
package functions;

import java.util.function.Supplier;

import ad.interstitial.InterstitialBuilder;
import ad.interstitial.InterstitialOptions;
import ads.ui.AdController;

public class IndexedSupplier implements Supplier<Object> {
    public final int index;
    public final Object owner;

    public IndexedSupplier(int index, Object owner) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public Object get() {
        AdController controller = (AdController) owner;
        return new InterstitialBuilder(new InterstitialOptions(controller.config), null, null, controller.enabled);
    }
}
