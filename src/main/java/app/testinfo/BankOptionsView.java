package app.testinfo;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.widget.SimpleCursorAdapter;

/**
 * History list of the info request test page: the stored responses, newest first, each row
 * showing the given columns in the given views of the row layout.
 */
public final class BankOptionsView extends SimpleCursorAdapter {
    public static final String TABLE = "infoResponse";

    public final Activity activity;

    public BankOptionsView(Activity activity, int layoutId, String[] columns, int[] viewIds) {
        super(activity, layoutId, null, columns, viewIds, 0);
        this.activity = activity;
        String[] projection = new String[columns.length + 1];
        projection[0] = "rowid AS _id";
        System.arraycopy(columns, 0, projection, 1, columns.length);
        AppCoreHost host = AppCoreHost.from(activity);
        SQLiteDatabase database = host != null ? host.database : null;
        if (database != null) {
            try {
                Cursor cursor = database.query(TABLE, projection, null, null, null, null, "rowid DESC");
                changeCursor(cursor);
            } catch (SQLiteException e) {
                changeCursor(null);
            }
        }
    }
}
