// Stand-in for the analytics runtime's host: context, config, clock, log, worker and the app-side components.
package app.banner;

import android.content.Context;

public final class MeasurementHost {
    public final Context context;
    public final MeasurementConfig config;
    public final Clock clock = new Clock();
    public final MeasurementLog log = new MeasurementLog();
    public final MeasurementWorker worker = new MeasurementWorker();
    public final ServicePrefs prefs;
    public final EligibilityChecker eligibility;
    public final TriggerRegistrar triggerRegistrar;
    public final LifecycleTracker lifecycle;
    public MeasurementService service;

    public MeasurementHost(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        config = new MeasurementConfig(this.context);
        prefs = new ServicePrefs(this, null);
        prefs.initialize();
        eligibility = new EligibilityChecker(this);
        eligibility.initialize();
        triggerRegistrar = new TriggerRegistrar(this);
        triggerRegistrar.initialize();
        lifecycle = new LifecycleTracker(this);
        lifecycle.initialize();
    }

    public static void ensureInitialized(RuntimeComponent component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
        component.checkInitialized();
    }

    public static void ensureStarted(RuntimeComponent component) {
        ensureInitialized(component);
    }

    public static void ensureLogReady(MeasurementLog log) {
        if (log == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
