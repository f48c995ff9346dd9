// Stand-in for the analytics runtime's component base: initialized once, counted by its service.
package app.banner;

public abstract class RuntimeComponent {
    public final MeasurementHost host;
    public final MeasurementService service;
    private boolean initialized;

    protected RuntimeComponent(MeasurementHost host, MeasurementService service) {
        this.host = host;
        this.service = service;
        if (service != null) {
            service.registeredComponents++;
        }
    }

    public final void initialize() {
        if (initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        onInitialize();
        initialized = true;
        if (service != null) {
            service.initializedComponents++;
        }
    }

    protected void onInitialize() {
    }

    public final boolean isInitialized() {
        return initialized;
    }

    public final void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public final void checkOnWorkerThread() {
        host.worker.checkOnWorkerThread();
    }

    public final MeasurementLog zzj() {
        return host.log;
    }
}
