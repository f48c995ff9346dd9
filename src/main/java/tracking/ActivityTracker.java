package tracking;

import ads.ui.Callback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.kryptongames.finddifferences150levels2.MainActivity;

import errors.ConsentFormError;
import listeners.ConsentUpdateListener;
import messaging.ConsentInfo;

import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * A kind and the data it works on. Kind 0 (the shared instance) tracks activities: data maps each
 * registered activity to its set of callbacks, which follow the activity's resume and pause. Kind
 * 1 is the rewarded ad's reward listener (data: MainActivity). Kind 13 is the failure listener of
 * a consent retry (data: the ConsentInfo). Other kinds only carry data.
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks, OnUserEarnedRewardListener, ConsentUpdateListener {
    public static ActivityTracker instance;
    public final int kind;
    public final Object data;
    private Application application;

    public ActivityTracker(int kind, Object data) {
        this.kind = kind;
        this.data = data;
    }

    public static synchronized void register(Activity activity, Callback callback) {
        if (instance == null || instance.application != activity.getApplication()) {
            instance = new ActivityTracker(0, new WeakHashMap<Activity, Set<Callback>>());
            instance.application = activity.getApplication();
            instance.application.registerActivityLifecycleCallbacks(instance);
        }
        callbacksOf(activity, true).add(callback);
    }

    private static Set<Callback> callbacksOf(Activity activity, boolean create) {
        WeakHashMap<Activity, Set<Callback>> map = (WeakHashMap<Activity, Set<Callback>>) instance.data;
        Set<Callback> set = map.get(activity);
        if (set == null && create) {
            set = new HashSet<>();
            map.put(activity, set);
        }
        return set;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        if (kind == 1) {
            ((MainActivity) data).revealDifferences();
        }
    }

    @Override
    public void onComplete(ConsentFormError consentFormError) {
        if (kind == 13) {
            // The retry failed: a later click may try again.
            ((ConsentInfo) data).setRetryInProgress(false);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Set<Callback> set = kind == 0 ? callbacksOf(activity, false) : null;
        if (set != null) {
            for (Callback callback : new HashSet<>(set)) {
                callback.onResume();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Set<Callback> set = kind == 0 ? callbacksOf(activity, false) : null;
        if (set != null) {
            for (Callback callback : new HashSet<>(set)) {
                callback.onPause();
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (kind == 0) {
            ((WeakHashMap<?, ?>) data).remove(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
