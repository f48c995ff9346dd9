// Stand-in for the analytics runtime's worker thread: one scheduled thread that owns the runtime's state.
package app.banner;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class MeasurementWorker extends ScheduledThreadPoolExecutor {
    private volatile Thread thread;

    public MeasurementWorker() {
        super(1);
        setThreadFactory(runnable -> {
            Thread t = new Thread(runnable, "Measurement Worker");
            t.setDaemon(true);
            thread = t;
            return t;
        });
    }

    public void checkOnWorkerThread() {
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }
}
