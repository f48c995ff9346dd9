/*
 * Cached preference, stored under pref_vector, that keeps a PackageSnapshot as separate preference
 * entries. read rebuilds the snapshot from those entries, using 0 and -1 for missing values, and
 * write splits it back into them. refresh passes the current cached value to a DispatchTask run
 * through OneShotTask.
 */
package ad.interstitial;

import app.mediation.ResultCallback;
import common.CachedPreference;
import common.OneShotTask;
import common.PreferencesEditor;
import common.PreferencesReader;
import ads.ui.DispatchTask;

public final class PrefVector extends CachedPreference {
  /**
   * 3600000 ms is one hour.
   */
  public static final PrefVector INSTANCE = new PrefVector("pref_vector", 3600000L);

  public PrefVector(String key, long timeToLive) {
    super(key, timeToLive);
  }

  @Override
  public final void refresh(ResultCallback result) {
    // The value from get() is passed to the task as is, along with 5 and false.
    PackageSnapshot vector = (PackageSnapshot) get();
    DispatchTask task = new DispatchTask(result, vector, 5, false);
    OneShotTask.execute(task);
  }

  @Override
  public final Object read(PreferencesReader preferences) {
    return new PackageSnapshot(preferences.getLong("pref_ola", 0L),
        preferences.getInt("pref_ac", -1), preferences.getInt("pref_ac7",
        -1), preferences.getInt("pref_ac30", -1),
        toIntArray(
            preferences.getInt("pref_f", -1),
            preferences.getInt("pref_f2",
                -1)));
  }

  /**
   * Keeps only the leading non-negative values and treats -1 as absent: (3, 7) gives {3, 7}, (3,
   * -1) gives {3}, and (-1, 7) gives {} because a missing first value also drops the second.
   */
  static int[] toIntArray(int v1, int v2) {
    if (v1 >= 0) {
      if (v2 >= 0) {
        return new int[] {v1, v2};
      }
      return new int[] {v1};
    }
    return new int[] {};
  }

  @Override
  public final void write(PreferencesEditor editor, Object data) {
    PackageSnapshot vector = (PackageSnapshot) data;
    editor.putLong("pref_ola", vector.installTime);
    editor.putInt("pref_ac", vector.count);
    editor.putInt("pref_ac7", vector.weekCount);
    editor.putInt("pref_ac30", vector.monthCount);
    // A flag that is absent is not written, and read turns any missing key into -1, which
    // toIntArray drops.
    if (vector.flags.length > 0) {
      editor.putInt("pref_f", vector.flags[0]);
    }
    if (vector.flags.length > 1) {
      editor.putInt("pref_f2", vector.flags[1]);
    }
  }
}
