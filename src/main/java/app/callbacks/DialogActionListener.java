/*
 * Dialog button handler keyed by a fixed action code. Code 0 exits and finishes the activity, and
 * code 1 clears the stored rating-prompt value and opens the rating page. Code 2 stores the
 * current found-difference count in that value, and any other code only clears it. Every write
 * targets the settings row whose id is 0.
 */
package app.callbacks;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import com.kryptongames.finddifferences150levels2.MainActivity;

public final class DialogActionListener implements android.content.DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final int action;

    public DialogActionListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MainActivity main = this.activity;

        switch (this.action) {
            case 0:
                // закрываем приложение
                MainActivity.onExit(main);
                main.finish();
                break;
            case 1:
                ContentValues values;
                SQLiteDatabase sql;

                sql = main.database.getWritableDatabase();

                values = new ContentValues();
                values.put("show_rate", "0");
                sql.update(
                    "settings",
                    values,
                    "id=?",
                    new String[]{"0"}
                );

                // оцениваем приложение
                MainActivity.openRatePage(main);
                break;
            case 2:
                // сохраняем в show_rate количество найденных
                DifferenceDatabase dh = main.database;
                sql = dh.getWritableDatabase();
                values = new ContentValues();
                // The count is written as text into the same show_rate column that the other
                // branches set to "0".
                values.put("show_rate", String.valueOf(dh.getFindedCount()));
                sql.update(
                    "settings",
                    values,
                    "id=?",
                    new String[] {"0"}
                );
                break;
            // Clears show_rate like code 1 does, but does not open the rating page.
            default:
                sql = main.database.getWritableDatabase();
                values = new ContentValues();
                values.put("show_rate", "0");
                sql.update(
                    "settings",
                    values,
                    "id=?",
                    new String[] {"0"}
                );
        }
    }
}
