// Stand-in for the analytics runtime's app lifecycle tracker (foreground/background and engagement).
package app.banner;

public final class LifecycleTracker extends RuntimeComponent {
    public final SessionTracker sessionTracker = new SessionTracker(this);
    public boolean backgrounded;

    public LifecycleTracker(MeasurementHost host) {
        super(host, null);
    }

    public ServicePrefs prefs() {
        return host.prefs;
    }
}
