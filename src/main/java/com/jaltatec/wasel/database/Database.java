package com.jaltatec.wasel.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jaltatec.wasel.utils.Settings;

/**
 * The app's SQLite database: anchors (ParentServerTable), logs (LogsTable) and purchases
 * (PurchaseTable). One helper per process; close() closes the open connection, and the next use
 * opens it again.
 */
public class Database extends SQLiteOpenHelper {

    private static final String DEFAULT_NAME = "wasel.db";
    private static final int VERSION = 1;
    private static Database sInstance;
    private final Context mAppContext;

    private Database(Context context, String name) {
        super(context, name, null, VERSION);
        mAppContext = context;
    }

    /**
     * A new application object (as in a new test) gets a new helper.
     */
    public static synchronized Database getInstance(Context context) {
        if (sInstance == null || sInstance.mAppContext != context.getApplicationContext()) {
            String name = Settings.getApplicationDatabaseName();
            sInstance = new Database(context.getApplicationContext(), name != null ? name : DEFAULT_NAME);
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(ParentServerTable.CREATE);
        db.execSQL(LogsTable.CREATE);
        db.execSQL(PurchaseTable.CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
