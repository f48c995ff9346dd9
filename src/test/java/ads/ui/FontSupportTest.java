/*
 * Covers two small pieces: DispatchTask kind 10, which hands a loaded Typeface to the callback
 * held by a font InputContentInfoHolder, and the MultiTypeHolder client that queries a font
 * content provider. The test provider echoes what it received, so the asserts see the selection
 * and arguments the client built.
 */
package ads.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Typeface;
import android.net.Uri;

import font.InputContentInfoHolder;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The font request's typeface callback (DispatchTask 10) and the font provider query client (kind 7). */
@RunWith(RobolectricTestRunner.class)
public class FontSupportTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void loadedTypefaceReachesTheCallbackIfAny() {
        AtomicReference<Typeface> got = new AtomicReference<>();
        new DispatchTask(Typeface.MONOSPACE, 10, new InputContentInfoHolder(got::set)).run();
        assertSame(Typeface.MONOSPACE, got.get());
        // With no callback held, the task must finish without throwing.
        new DispatchTask(Typeface.MONOSPACE, 10, new InputContentInfoHolder(null)).run();
    }

    public static class FontProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String sel, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[] {"sel", "arg"});
            // One row echoing the selection and the first selection argument lets the test read
            // back exactly what the client sent.
            c.addRow(new Object[] {sel, args[0]});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void fontProviderClientQueriesByNameOrGivesNull() {
        Robolectric.setupContentProvider(FontProvider.class, "fonts.test");
        Uri uri = Uri.parse("content://fonts.test/font");
        MultiTypeHolder h = new MultiTypeHolder(ctx, uri);
        // The echo provider ignores the projection; the client sends the selection "query = ?"
        // with the name as its argument.
        Cursor c = h.query(uri, new String[] {"sel"}, new String[] {"Roboto"});
        assertTrue(c.moveToFirst());
        assertEquals("query = ?", c.getString(0));
        assertEquals("Roboto", c.getString(1));
        h.close();

        MultiTypeHolder none = new MultiTypeHolder(ctx, Uri.parse("content://nothing.here/x"));
        // An authority with no provider makes query return null instead of throwing.
        assertNull(none.query(uri, null, new String[] {"x"}));
        none.close();
    }
}
