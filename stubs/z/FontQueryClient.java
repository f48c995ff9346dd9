// Stand-in for the support library's font provider query client.
package z;

import android.database.Cursor;
import android.net.Uri;

public interface FontQueryClient {
    Cursor query(Uri uri, String[] projection, String[] selectionArgs);

    void close();
}
