// Stand-in for the mediation adapter's holder handed to full-screen ad events (event 2).
package mediation;

public final class AdHolder {
    public final Object adapter;

    public AdHolder(Object adapter) {
        this.adapter = adapter;
    }
}
