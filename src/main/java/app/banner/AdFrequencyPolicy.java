/*
 * Decides whether an interstitial offer may be shown and records when one was. buildAdConfig turns
 * two remote preference values into an AdSettings message. shouldShowAd checks SDK readiness and
 * the ads feature switch, then a minimum interval since the time stored under a preference key,
 * then a random draw against the configured probability. tryRecordOffer runs that check for the
 * offer key and, on success, stores both the load time and the current time. Separately,
 * getBooleanFlag returns one of several boolean flags chosen by the type given at construction.
 */
package app.banner;

import ad.interstitial.ConfigHolder;
import ad.interstitial.EventPrefs;
import ad.interstitial.FeatureFlags;
import adcore.SdkState;
import common.AppBrainPrefs;
import common.Preferences;
import common.PreferencesEditor;
import common.PreferencesReader;
import model.ValueHolder;
import proto.AdSettings;
import proto.MessageBuilder;

import com.google.android.gms.internal.measurement.E3;
import com.google.android.gms.internal.measurement.G3;
import com.google.android.gms.internal.measurement.b4;
import com.google.android.gms.internal.measurement.d4;
import com.google.android.gms.internal.measurement.h4;
import com.google.android.gms.internal.measurement.j4;
import com.google.android.gms.internal.measurement.m3;
import com.google.android.gms.internal.measurement.o3;

public final class AdFrequencyPolicy implements FlagProvider {
    public static AdFrequencyPolicy instance;
    /**
     * Picks the branch in getBooleanFlag; values other than 0, 1 and 2 all use the default branch.
     */
    public final int type;

    public AdFrequencyPolicy(int type) {
        this.type = type;
    }

    /**
     * The interval preference is in seconds and is converted to milliseconds as a long, so a
     * default of 30 becomes 30000; the ratio defaults to 1.0. Each field is set together with its
     * presence bit (1 for the interval, 2 for the probability).
     */
    public static AdSettings buildAdConfig(int defaultSeconds, String intervalKey, String offerRatioKey) {
        EventPrefs remoteConfig = ConfigHolder.sharedConfig;
        long intervalMillis = EventPrefs.getIntPref(intervalKey, defaultSeconds) * 1000L;
        double offerRatio = EventPrefs.getDoublePref(offerRatioKey, 1.0d);
        MessageBuilder builder = AdSettings.defaultInstance.newBuilder();
        builder.copyOnWrite();
        AdSettings message = (AdSettings) builder.instance;
        message.bitField |= 1;
        message.minIntervalMillis = intervalMillis;
        builder.copyOnWrite();
        AdSettings updated = (AdSettings) builder.instance;
        updated.bitField |= 2;
        updated.probability = offerRatio;
        return (AdSettings) builder.build();
    }

    public static boolean shouldShowAd(String pref, AdSettings config) {
        if (!SdkState.current.isReady() || !FeatureFlags.adsEnabled()) {
            return false;
        }
        // A null config means no throttling: once the readiness and feature checks pass, the ad is
        // allowed with no interval or probability check.
        if (config == null) {
            return true;
        }
        EventPrefs remoteConfig = ConfigHolder.sharedConfig;
        PreferencesReader reader = Preferences.of(AppBrainPrefs.instance.defaultPrefs);
        long lastTime = reader.getLong(pref, 0L);
        long now = System.currentTimeMillis();
        // After the reset the method does not return, so the interval check is skipped and only
        // the random draw decides.
        if (lastTime > now) {
            // Stored time lies in the future (clock changed): reset it
            PreferencesEditor editor = new PreferencesEditor(reader);
            editor.putLong(pref, 0L);
            AppBrainPrefs.commit(editor);
        } else if (lastTime > now - config.minIntervalMillis) {
            return false;
        }
        // Math.random is in [0, 1), so a probability of 1.0 always passes and 0 never does.
        return Math.random() < config.probability;
    }

    /**
     * Synchronized so that the check and the write of "last_offer_time" cannot interleave with
     * another call on this instance; the two times are stored only when the check allows the
     * offer.
     */
    public final synchronized boolean tryRecordOffer(AdSettings config, long loadTime) {
        boolean show = shouldShowAd("last_offer_time", config);
        if (show) {
            EventPrefs remoteConfig = ConfigHolder.sharedConfig;
            PreferencesReader reader = Preferences.of(AppBrainPrefs.instance.defaultPrefs);
            reader.getClass();
            PreferencesEditor editor = new PreferencesEditor(reader);
            editor.putLong("last_intload_time", loadTime);
            editor.putLong("last_offer_time", System.currentTimeMillis());
            AppBrainPrefs.commit(editor);
        }
        return show;
    }

    public final int getIntValue(Object holder) {
        return ((ValueHolder) holder).value;
    }

    public final boolean isEnabled(Object holder) {
        return ((ValueHolder) holder).enabled;
    }

    @Override
    public final Object getBooleanFlag() {
        // Each branch reads its flag value, and getClass on the result throws if that value is
        // null.
        switch (this.type) {
            case 0: {
                ((d4) b4.j.get()).getClass();
                Boolean flag = (Boolean) d4.c.a();
                flag.getClass();
                return flag;
            }
            case 1: {
                ((j4) h4.j.get()).getClass();
                Boolean flag = (Boolean) j4.a.a();
                flag.getClass();
                return flag;
            }
            case 2: {
                ((o3) m3.j.get()).getClass();
                Boolean flag = (Boolean) o3.a.a();
                flag.getClass();
                return flag;
            }
            default: {
                ((G3) E3.j.get()).getClass();
                Boolean flag = (Boolean) G3.b.a();
                flag.getClass();
                return flag;
            }
        }
    }
}
