// Stand-in for the house-ad library's installed-app check: its package list, status request, callback and result.
package com.appbrain.a;

import android.util.Base64;

import ad.interstitial.Snapshot;
import ads.ui.DispatchTask;
import common.OneShotTask;
import proto.AbstractMessageParser;
import proto.AdPackageList;
import proto.AdRequestStatus;
import proto.MessageBuilder;

public class InstalledAppCheck {
    public interface Callback {
        void b();

        void c();
    }

    public final String packageList;
    public final Callback callback;
    public final MessageBuilder request = new MessageBuilder(new AdRequestStatus());
    public volatile Snapshot snapshot;

    public InstalledAppCheck(String packageList, Callback callback) {
        this.packageList = packageList;
        this.callback = callback;
    }

    public void start() {
        OneShotTask.execute(new DispatchTask(this, 6, packageList));
    }

    public static MessageBuilder statusRequest(InstalledAppCheck check) {
        return check.request;
    }

    public static AdPackageList parsePackageList(String encoded) {
        try {
            return (AdPackageList) new AbstractMessageParser(AdPackageList.class).parse(Base64.decode(encoded, Base64.NO_WRAP));
        } catch (Exception e) {
            return null;
        }
    }

    public static void setSnapshot(InstalledAppCheck check, Snapshot snapshot) {
        check.snapshot = snapshot;
    }

    public static Callback callbackOf(InstalledAppCheck check) {
        return check.callback;
    }
}
