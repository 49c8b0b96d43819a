package com.jaltatec.wasel.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jaltatec.wasel.pojo.RootServer;

import java.util.ArrayList;
import java.util.List;

/**
 * The anchors: addresses of the back end, one of them primary. Rows are numbered from 1 in the
 * order they are inserted.
 */
public class ParentServerTable {

    static final String TABLE = "parent_servers";
    private static final String ID = "_id";
    private static final String IP = "ip";
    private static final String IS_PRIMARY = "is_primary";
    static final String CREATE = "CREATE TABLE " + TABLE + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + IP + " TEXT NOT NULL, " + IS_PRIMARY + " INTEGER NOT NULL DEFAULT 0)";

    private static ParentServerTable sInstance;

    public static synchronized ParentServerTable getInstance() {
        if (sInstance == null) {
            sInstance = new ParentServerTable();
        }
        return sInstance;
    }

    private SQLiteDatabase db(Context context) {
        return Database.getInstance(context).getWritableDatabase();
    }

    /**
     * A primary insert makes the new row the only primary one.
     */
    public synchronized long insert(Context context, String address, boolean primary) {
        SQLiteDatabase db = db(context);
        ContentValues values = new ContentValues();
        values.put(IP, address);
        values.put(IS_PRIMARY, 0);
        long id = db.insert(TABLE, null, values);
        if (primary) {
            updatePrimary(context, id);
        }
        return id;
    }

    public long insert(Context context, String address) {
        return insert(context, address, false);
    }

    public void insertList(Context context, List<RootServer> servers) {
        for (RootServer server : servers) {
            insert(context, server.getAddress(), server.isPrimary());
        }
    }

    /**
     * Makes the row with this id the only primary one; an unknown id leaves no primary row.
     */
    public synchronized void updatePrimary(Context context, long id) {
        SQLiteDatabase db = db(context);
        db.beginTransaction();
        try {
            ContentValues none = new ContentValues();
            none.put(IS_PRIMARY, 0);
            db.update(TABLE, none, null, null);
            ContentValues primary = new ContentValues();
            primary.put(IS_PRIMARY, 1);
            db.update(TABLE, primary, ID + " = ?", new String[]{String.valueOf(id)});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public synchronized void delete(Context context, long id) {
        db(context).delete(TABLE, ID + " = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Empties the table; ids start from 1 again.
     */
    public synchronized void clean(Context context) {
        SQLiteDatabase db = db(context);
        db.delete(TABLE, null, null);
        db.delete("sqlite_sequence", "name = ?", new String[]{TABLE});
    }

    /**
     * The primary address, or the first one when none is primary; null for an empty table.
     */
    public String getPrimaryAddress(Context context) {
        try (Cursor cursor = db(context).query(TABLE, new String[]{IP}, null, null, null, null,
                IS_PRIMARY + " DESC, " + ID + " ASC", "1")) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /**
     * Every row, the primary one first.
     */
    public List<RootServer> getServers(Context context) {
        return read(context, IS_PRIMARY + " DESC, " + ID + " ASC");
    }

    /**
     * Every row in insertion order.
     */
    public List<RootServer> getServersUnsorted(Context context) {
        return read(context, ID + " ASC");
    }

    public Cursor getCursor(Context context) {
        return db(context).query(TABLE, null, null, null, null, null, ID + " ASC");
    }

    private List<RootServer> read(Context context, String orderBy) {
        List<RootServer> servers = new ArrayList<>();
        try (Cursor cursor = db(context).query(TABLE, new String[]{ID, IP, IS_PRIMARY}, null, null, null, null, orderBy)) {
            while (cursor.moveToNext()) {
                servers.add(new RootServer(cursor.getLong(0), cursor.getString(1), cursor.getInt(2) != 0));
            }
        }
        return servers;
    }
}
