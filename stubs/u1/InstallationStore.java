// Stand-in for the Firebase persisted installation entry, kept in SharedPreferences.
package u1;

import android.content.Context;
import android.content.SharedPreferences;

public final class InstallationStore {
    private final SharedPreferences prefs;

    public InstallationStore(Context context, String persistenceKey) {
        prefs = context.getSharedPreferences("installation_" + persistenceKey, Context.MODE_PRIVATE);
    }

    public a_2 d() {
        return new a_2(prefs.getString("fid", null), prefs.getInt("status", a_2.NOT_GENERATED), prefs.getString("auth_token", null),
                prefs.getLong("expires_in", 0L), prefs.getLong("token_created", 0L));
    }

    public void write(a_2 entry) {
        prefs.edit()
                .putString("fid", entry.a)
                .putInt("status", entry.b)
                .putString("auth_token", entry.c)
                .putLong("expires_in", entry.e)
                .putLong("token_created", entry.f)
                .commit();
    }
}
