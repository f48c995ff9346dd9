/*
 * Tracks one banner adapter attempt for BannerLoader, which reads and updates its state.
 */
package app.mediation;

import adapters.AdapterHolder;

public final class AdapterSlot {
    public final AdapterHolder adapter;
    // 1 while loading, 4 once cancelled.
    public int state;


    public AdapterSlot(AdapterHolder adapter) {
        this.state = 1;
        this.adapter = adapter;
    }
}
