// Stand-in for the house-ad library's request of the house banner (and, built with a mode, its request serializer).
package ad.interstitial;

import content.InputContentInfoHolder;
import request.RequestBuilder;

public class ConfigRequest extends RequestBuilder {
    public final int mode;
    public AdViewState state;

    public ConfigRequest(int mode) {
        this.mode = mode;
    }

    public ConfigRequest(InputContentInfoHolder contentHolder, InterstitialConfig config) {
        this.mode = 0;
        this.state = new AdViewState(contentHolder, config);
    }

    /** Decides by sampling whether the banner comes from the network or the local layout, then shows it. */
    public void execute() {
        new SampleCheckTask(state, new ResultHandler(state, 0)).execute();
    }
}
