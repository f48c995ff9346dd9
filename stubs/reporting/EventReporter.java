// Stand-in for the house-ad library's reporter: ad view adapter base, install-referrer listener and holder of tracked installs and events.
package reporting;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import ad.interstitial.ReferrerState;
import common.AppBrainPrefs;
import common.Preferences;
import common.PreferencesEditor;
import common.ReferrerCallback;
import compat.InstallReferrer;
import installref.ReferrerClient;
import proto.InstallEvent;
import proto.MessageBuilder;

public class EventReporter {
    public View view;
    public String name;
    public Object items;
    public Object events;
    public Object holder;
    public ReferrerState state;
    public Context context;
    public ReferrerClient client;

    public EventReporter() {
    }

    public EventReporter(View view, String name) {
        this.view = view;
        this.name = name;
    }

    public EventReporter(ReferrerState state, Context context, ReferrerClient client) {
        this.state = state;
        this.context = context;
        this.client = client;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public static boolean tryPost(Handler handler, Runnable task) {
        return handler != null && handler.post(task);
    }

    public static MessageBuilder create(String packageName, int code, String source, String timeSince) {
        InstallEvent event = new InstallEvent();
        event.bitFields |= 0xF;
        event.packageName = packageName;
        event.code = code;
        event.source = source;
        event.timeSince = timeSince;
        return new MessageBuilder(event);
    }

    public void log(int code, String packageName, String source, String timeSince, boolean present) {
        MessageBuilder builder = create(packageName, code, source, timeSince);
        builder.copyOnWrite();
        InstallEvent event = (InstallEvent) builder.instance;
        event.bitFields |= 0x10;
        event.present = present;
        ((List) items).add(builder.build());
    }

    // Called by the referrer client when it has the referrer: stores it, releases waiters and tells the listeners.
    public void onReferrer(String url, long clickTimestamp, long installBeginTimestamp) {
        client.endConnection();
        if (url != null) {
            PreferencesEditor editor = new PreferencesEditor(Preferences.of(AppBrainPrefs.instance.defaultPrefs));
            editor.putString("install_referrer", url);
            editor.putInt("referrer_click_timestamp", (int) clickTimestamp);
            editor.putInt("install_begin_timestamp", (int) installBeginTimestamp);
            AppBrainPrefs.commit(editor);
            state.referrer = new InstallReferrer(url, clickTimestamp, installBeginTimestamp);
        }
        state.latch.countDown();
        synchronized (state.listeners) {
            for (ReferrerCallback cb : (ArrayList<ReferrerCallback>) state.listeners) {
                cb.onResult(url);
            }
        }
    }
}
