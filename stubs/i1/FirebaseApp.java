// Stand-in for the Firebase app: context, name and app id.
package i1;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class FirebaseApp implements ComponentProvider {
    public final Context applicationContext;
    public final String name;
    public final String appId;
    public volatile boolean deleted;

    public FirebaseApp(Context context, String name, String appId) {
        this.applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.name = name;
        this.appId = appId;
    }

    public void checkNotDeleted() {
        if (deleted) {
            throw new IllegalStateException("FirebaseApp was deleted");
        }
    }

    @Override
    public String getPersistenceKey() {
        return encode(name) + "+" + encode(appId);
    }

    private static String encode(String s) {
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
