// Stand-in for the lifecycle library's LiveData: a posted value is set on the main thread by a dispatch task.
package androidx.lifecycle;

import app.callbacks.DispatchTask;
import collection.LinkedEntryMap;
import executor.TaskExecutorHolder;

public class LiveData {
    public static final Object NOT_SET = new Object();

    public final Object mDataLock = new Object();
    public volatile Object mData = NOT_SET;
    public volatile Object mPendingData = NOT_SET;
    public boolean mDispatchingValue;
    public boolean mDispatchInvalidated;
    public final LinkedEntryMap mObservers = new LinkedEntryMap();

    // Only the first post before the main thread runs schedules the task; later posts replace the value.
    public void postValue(Object value) {
        boolean postTask;
        synchronized (mDataLock) {
            postTask = mPendingData == NOT_SET;
            mPendingData = value;
        }
        if (postTask) {
            TaskExecutorHolder.getInstance().delegate.execute(new DispatchTask(10, this));
        }
    }

    public Object getValue() {
        return mData == NOT_SET ? null : mData;
    }
}
