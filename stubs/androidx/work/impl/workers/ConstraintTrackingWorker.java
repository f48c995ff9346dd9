// Stand-in for the work library's constraint-tracking worker: runs a named delegate worker while its constraints hold.
package androidx.work.impl.workers;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import java.util.List;

import app.callbacks.DispatchTask;
import constraints.ConstraintsListener;
import future.PendingFuture;

public class ConstraintTrackingWorker extends ListenableWorker implements ConstraintsListener {
    public static final String TAG = "ConstraintTrkngWrkr";

    public final Object mLock = new Object();
    public volatile boolean mAreConstraintsUnmet;
    public ListenableWorker mDelegate;

    public ConstraintTrackingWorker(Context context, WorkerParameters parameters) {
        super(context, parameters);
    }

    @Override
    public PendingFuture startWork() {
        getBackgroundExecutor().execute(new DispatchTask(20, this));
        return mFuture;
    }

    /**
     * The library also logs the changed ids at debug level; this stub only sets the flag.
     */
    @Override
    public void onConstraintsNotMet(List<String> workSpecIds) {
        synchronized (mLock) {
            mAreConstraintsUnmet = true;
        }
    }
}
