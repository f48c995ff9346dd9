// Stand-in for the Firebase persisted installation entry, kept in SharedPreferences.
package u1;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Missing keys read back as status NOT_GENERATED with a null id and token; Firebase itself keeps a
 * JSON file.
 */
public final class InstallationStore {
    private final SharedPreferences prefs;

    public InstallationStore(Context context, String persistenceKey) {
        prefs = context.getSharedPreferences("installation_" + persistenceKey, Context.MODE_PRIVATE);
    }

    public PersistedInstallationEntry read() {
        return new PersistedInstallationEntry(prefs.getString("fid", null), prefs.getInt("status", PersistedInstallationEntry.NOT_GENERATED), prefs.getString("auth_token", null),
                prefs.getLong("expires_in", 0L), prefs.getLong("token_created", 0L));
    }

    public void write(PersistedInstallationEntry entry) {
        prefs.edit()
                .putString("fid", entry.fid)
                .putInt("status", entry.status)
                .putString("auth_token", entry.authToken)
                .putLong("expires_in", entry.expiresInSecs)
                .putLong("token_created", entry.tokenCreationSecs)
                .commit();
    }
}
