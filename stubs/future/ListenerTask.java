// Stand-in for the work library's step that forwards a delegate worker's result to the tracking worker's future.
package future;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import java.util.concurrent.ExecutionException;

import work.WorkRetry;

public final class ListenerTask implements Runnable {
    public final ConstraintTrackingWorker worker;
    public final PendingFuture delegateFuture;

    // The kind and flag of the shared listener step; only the forwarding kind exists here.
    public ListenerTask(ConstraintTrackingWorker worker, PendingFuture delegateFuture, int kind, boolean flag) {
        this.worker = worker;
        this.delegateFuture = delegateFuture;
    }

    // Constraints that went unmet while the delegate ran turn its result into a retry.
    @Override
    public void run() {
        synchronized (worker.mLock) {
            if (worker.mAreConstraintsUnmet) {
                worker.mFuture.set(new WorkRetry());
                return;
            }
        }
        try {
            worker.mFuture.set(delegateFuture.get());
        } catch (ExecutionException e) {
            worker.mFuture.setException(e.getCause());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            worker.mFuture.setException(e);
        }
    }
}
