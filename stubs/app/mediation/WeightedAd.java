// Stand-in for the house-ad library's mediated ad paired with its selection weight.
package app.mediation;

import messages.Ad;

public final class WeightedAd {
    public final Ad ad;
    public final float weight;

    public WeightedAd(Ad ad, float weight) {
        this.ad = ad;
        this.weight = weight;
    }
}
