/*
 * Writes and reads connection-log rows through the shared Database helper. Each insert method ends
 * in insertLog, which stores a state and message while SQLite stamps the time. getLogs reads the
 * rows back as LogEvent objects, and clean deletes all of them. getInstance returns one object per
 * process; it holds no state of its own, so every call goes to the database.
 */
package com.jaltatec.wasel.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.jaltatec.wasel.pojo.LogEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The connection log shown on the logs screen: state 1 connected, 0 disconnected, 2 a smoke
 * event, 3 an ads event. Each row gets its GMT time when it is written.
 */
public class LogsTable {

    static final String TABLE = "logs";
    private static final String ID = "_id";
    private static final String STATE = "state";
    private static final String MESSAGE = "message";
    private static final String TIME = "gmt_time";
    private static final int STATE_ADS = 3;
    /**
     * The default fills gmt_time with SQLite's current UTC time as year-month-day
     * hour:minute:seconds with milliseconds, a form that sorts as text in time order.
     */
    static final String CREATE = "CREATE TABLE " + TABLE + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + STATE + " INTEGER NOT NULL, " + MESSAGE + " TEXT, "
            + TIME + " TEXT NOT NULL DEFAULT (strftime('%Y-%m-%d %H:%M:%f', 'now')))";

    private static LogsTable sInstance;

    public static synchronized LogsTable getInstance() {
        if (sInstance == null) {
            sInstance = new LogsTable();
        }
        return sInstance;
    }

    public void insertLog(Context context, int state, String message) {
        ContentValues values = new ContentValues();
        values.put(STATE, state);
        values.put(MESSAGE, message);
        Database.getInstance(context).getWritableDatabase().insert(TABLE, null, values);
    }

    public void insertSmokeLog(Context context, int state, String message) {
        // Passes the caller's state through unchanged, so it writes the same row insertLog would.
        insertLog(context, state, message);
    }

    public void insertAdsLog(Context context, String message) {
        insertLog(context, STATE_ADS, message);
    }

    /**
     * Every row, the newest first.
     */
    public List<LogEvent> getLogs(Context context) {
        List<LogEvent> logs = new ArrayList<>();
        try (Cursor cursor = Database.getInstance(context).getReadableDatabase().query(TABLE,
                new String[]{STATE, MESSAGE, TIME}, null, null, null, null, ID + " DESC")) {
            while (cursor.moveToNext()) {
                // Indexes 0 to 2 follow the column array above: state, message, time.
                logs.add(new LogEvent(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
            }
        }
        return logs;
    }

    public void clean(Context context) {
        // Unlike ParentServerTable.clean, this leaves the AUTOINCREMENT counter in place, so new
        // ids continue after the deleted ones and getLogs still orders newest first.
        Database.getInstance(context).getWritableDatabase().delete(TABLE, null, null);
    }
}
