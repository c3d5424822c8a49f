package app.testinfo;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Shared store of the info request test page: the local database holding the received responses
 * (table infoResponse with the columns RCode, Symbol and Raw), opened once and kept in instance.
 */
public final class AppCoreHost {
    public static final String DB_NAME = "infoResponse.db";
    public static AppCoreHost instance;

    public final SQLiteOpenHelper openHelper;
    public SQLiteDatabase database;

    public AppCoreHost(Context context) {
        openHelper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS " + BankOptionsView.TABLE + " (RCode TEXT, Symbol TEXT, Raw TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        try {
            database = openHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            database = null;
        }
    }

    public static AppCoreHost from(Context context) {
        if (instance == null) {
            instance = new AppCoreHost(context);
        }
        return instance;
    }
}
