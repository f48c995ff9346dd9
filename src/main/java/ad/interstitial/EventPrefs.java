/*
 * Reads and writes settings kept in three pref stores of AppBrainPrefs.instance: default, event
 * and install. The static getters read strings from the event prefs and parse them, falling back
 * to the given default when a value is missing or unparsable. flush applies a server
 * PrefsResponse: an optional clear plus entries for the install prefs and the event prefs. It then
 * stores timestamps in both the fields and the default prefs and runs a RefreshTask. The
 * constructor reads those timestamps back, so they survive restarts.
 */
package ad.interstitial;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.banner.AdFrequencyPolicy;
import common.Checks;
import messages.PrefEntry;
import messages.PrefsResponse;
import common.ActivityUtil;
import common.AppBrainPrefs;
import common.PreferencesReader;
import common.Preferences;
import common.PreferencesEditor;

public final class EventPrefs {
  public final ArrayList listeners = new ArrayList();

  public final AdFrequencyPolicy cache = new AdFrequencyPolicy(7);

  /**
   * Milliseconds at the last flush whose response had settingsReloaded set; 0 if there was none.
   * It is volatile so readers on other threads see what flush writes.
   */
  public volatile long remsetTime;
  /**
   * Milliseconds at the last flush, mirrored under "last_rec_prf".
   */
  public volatile long lastRecordTime;

  public EventPrefs() {
    remsetTime = Preferences.of(AppBrainPrefs.instance.defaultPrefs).getLong("remsetlut", 0);
    lastRecordTime = Preferences.of(AppBrainPrefs.instance.defaultPrefs).getLong("last_rec_prf", 0);
  }

  public static String getStringPref(String prefName, String defaultVal) {
    return Preferences.of(AppBrainPrefs.instance.eventPrefs).getString(prefName, defaultVal);
  }

  /**
   * Numbers are stored as strings: "1.5" gives 1.5, while "abc" or a missing key gives defaultVal.
   */
  public static double getDoublePref(String prefName, double defaultVal) {
    String value = Preferences.of(AppBrainPrefs.instance.eventPrefs).getString(prefName, null);
    try {
      return value != null ? Double.parseDouble(value) : defaultVal;
    } catch (Exception e) {
      return defaultVal;
    }
  }

  /**
   * Any parse failure, including an out-of-range "3000000000", returns defaultVal.
   */
  public static int getIntPref(String prefName, int defaultVal) {
    String value = Preferences.of(AppBrainPrefs.instance.eventPrefs).getString(prefName, null);
    try {
      return value != null ? Integer.parseInt(value) : defaultVal;
    } catch (Throwable e) {
      return defaultVal;
    }
  }

  public static long getLongPref(String prefName, long defaultVal) {
    String value = Preferences.of(AppBrainPrefs.instance.eventPrefs).getString(prefName, null);
    try {
      return value != null ? Long.parseLong(value) : defaultVal;
    } catch (Throwable e) {
      return defaultVal;
    }
  }

  /**
   * Counters live in the default prefs, not the event prefs; a missing counter counts as 0, so the
   * first call stores 1.
   */
  public static void incrementCounter(String name) {
    PreferencesReader prefs = Preferences.of(AppBrainPrefs.instance.defaultPrefs);
    PreferencesEditor prefsEditor = new PreferencesEditor(prefs);
    prefsEditor.putInt(name, prefs.getInt(name, 0) + 1);
    AppBrainPrefs.applyEdits(prefsEditor);
  }

  /**
   * Applies the changes in the {@code entries} to the {@code prefsEditor}.
   */
  public static void applyEntries(List<PrefEntry> entries, PreferencesEditor prefsEditor) {
    for (PrefEntry entry : entries) {
      // An entry is removed only when flag bit 4 marks delete as present and delete is true; any
      // other entry has its value written.
      if ((entry.flags & 4) == 4 && entry.delete) {
        prefsEditor.remove(entry.key);
      } else {
        prefsEditor.putString(entry.key, entry.value);
      }
    }
  }

  /**
   * Applies the pref changes in the response to the install prefs and event prefs, and records
   * when this happened.
   */
  public void flush(PrefsResponse response) {
    // The install prefs are touched only when a clear is requested (flag bit 2 set and
    // clearInstallPrefs true) or there are entries to apply.
    if ((((response.flags & 2) == 2) && response.clearInstallPrefs) || response.installPrefs.size() > 0) {
      PreferencesEditor prefsEditor =
          new PreferencesEditor(Preferences.of(AppBrainPrefs.instance.installPrefs));
      if ((response.flags & 2) == 2 && response.clearInstallPrefs) {
        // The clear is queued before applyEntries, so the response's entries are added on top of
        // the cleared store.
        prefsEditor.clear();
      }
      applyEntries(response.installPrefs, prefsEditor);
      AppBrainPrefs.applyEdits(prefsEditor);
    }
    // Same rule for the event prefs, using flag bit 1 and clearEventPrefs.
    if ((((response.flags & 1) == 1) && response.clearEventPrefs) || response.eventPrefs.size() > 0) {
      PreferencesEditor prefsEditor =
          new PreferencesEditor(Preferences.of(AppBrainPrefs.instance.eventPrefs));
      if ((response.flags & 1) == 1 && response.clearEventPrefs) {
        prefsEditor.clear();
      }
      applyEntries(response.eventPrefs, prefsEditor);
      AppBrainPrefs.applyEdits(prefsEditor);
    }
    PreferencesEditor prefsEditor =
        new PreferencesEditor(Preferences.of(AppBrainPrefs.instance.defaultPrefs));
    // The record time is written on every flush, even when the response changed no prefs.
    long now = lastRecordTime = System.currentTimeMillis();
    prefsEditor.putLong("last_rec_prf", lastRecordTime);
    if (response.settingsReloaded) {
      // Remember when the remote settings were reloaded.
      remsetTime = now;
      prefsEditor.putLong("remsetlut", remsetTime);
    }
    prefsEditor.apply();
    ActivityUtil.execute(new RefreshTask());

    ArrayList listenersCopy;
    // The list is copied under the lock so it can be walked without holding the lock.
    synchronized (listeners) {
      listenersCopy = new ArrayList(listeners);
    }
    // No listener is expected to be registered here.
    Iterator iterator = listenersCopy.iterator();
    if (iterator.hasNext()) {
      Checks.fail(iterator.next());
      throw null;
    }
  }

}
