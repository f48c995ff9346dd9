/*
 * Runnable that does one of three jobs with a string, chosen by kind: resolving each
 * comma-separated host name, loading the package cache with it, or storing it in the default
 * preferences.
 */
package ad.interstitial;

import common.AppBrainPrefs;
import common.PackageCache;
import common.Preferences;
import common.PreferencesEditor;
import common.PreferencesReader;

import java.net.InetAddress;

public final class BackgroundTask implements Runnable {
  public final String data;
  public final int kind;

  public BackgroundTask(String data, int kind) {
    this.kind = kind;
    this.data = data;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        for (String host : data.split(",")) {
          try {
            // The results are discarded, and a failure for one host is swallowed so the remaining
            // hosts are still resolved.
            InetAddress.getByName(host);
          } catch (Throwable t) {
            // Ignore
          }
        }
        break;
      case 1:
        PackageCache.load(data);
        break;
      default:
        PreferencesReader reader = Preferences.of(AppBrainPrefs.instance.defaultPrefs);
        reader.getClass();
        PreferencesEditor editor = new PreferencesEditor(reader);
        // Any kind other than 0 or 1 stores data under this key and commits it through
        // AppBrainPrefs.
        editor.putString("prefixed_instance_id_key", data);
        AppBrainPrefs.commit(editor);
    }
  }
}
