// Stand-in for the measurement service: its stores, built in order on the worker, and upload scheduling.
package app.banner;

import android.content.Context;

public final class MeasurementService {
    public final MeasurementHost host;
    public final ConfigStore configStore = new ConfigStore();
    public NetworkHelper networkHelper;
    public MeasurementDatabase database;
    public ServicePrefs servicePrefs;
    public UploadCoordinator uploadCoordinator;
    public ComponentStore componentStore;
    public SessionStore sessionStore;
    public UploadController uploadController;
    public int registeredComponents;
    public int initializedComponents;
    public boolean initialized;
    private MetadataReader metadataReader;

    public MeasurementService(MeasurementHost host) {
        this.host = host;
        host.service = this;
    }

    public Context context() {
        return host.context;
    }

    public MeasurementWorker zzl() {
        return host.worker;
    }

    public MeasurementLog zzj() {
        return host.log;
    }

    public Clock zzb() {
        return host.clock;
    }

    public MetadataReader metadataReader() {
        if (metadataReader == null) {
            metadataReader = new MetadataReader();
        }
        return metadataReader;
    }

    public static void requireInitialized(RuntimeComponent component) {
        if (component == null) {
            throw new IllegalStateException("Upload component not created");
        }
        component.checkInitialized();
    }

    public void scheduleUpload() {
        zzl().checkOnWorkerThread();
        if (!initialized) {
            return;
        }
        requireInitialized(database);
        requireInitialized(uploadCoordinator);
        long queued = database.queueSize();
        if (queued == 0 || !networkHelper.isConnected()) {
            uploadCoordinator.cancel();
            zzj().verbose.logWith("Nothing to upload or network unavailable, queued", Long.valueOf(queued));
            return;
        }
        long delay = ((Long) Flags.UPLOAD_DELAY.resolve(null)).longValue();
        uploadCoordinator.schedule(delay);
        zzj().verbose.logWith("Upload scheduled in approximately ms", Long.valueOf(delay));
    }
}
