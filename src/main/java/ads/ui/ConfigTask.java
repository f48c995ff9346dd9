/*
 * Copies a tag, cut to at most 20 characters, into the builder's analytics field, and sets the
 * animated flag.
 */
package ads.ui;

import ad.interstitial.InterstitialConfigBuilder;

public final class ConfigTask implements Runnable {
    public final String tag;
    public final AdSession target;
    public final boolean visible;

    public ConfigTask(AdSession target, String tag) {
        this.target = target;
        // This constructor always sets true, so each run turns animation on.
        this.visible = true;
        this.tag = tag;
    }

    @Override
    public final void run() {
        AdSession session = this.target;
        // A null tag or a short tag passes unchanged; a 25-character tag keeps only characters 0
        // to 19.
        String shortTag = (tag == null || tag.length() <= 20) ? tag : tag.substring(0, 20);
        InterstitialConfigBuilder builder = session.builder;
        builder.animated = visible;
        builder.customAnalytics = shortTag;
    }
}
