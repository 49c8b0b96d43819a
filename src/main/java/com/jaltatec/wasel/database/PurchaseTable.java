package com.jaltatec.wasel.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

/**
 * Purchases made in the app, kept until the back end has been told of them. Ids start from 1,
 * so 0 means no row.
 */
public class PurchaseTable {

    static final String TABLE = "purchases";
    private static final String ID = "_id";
    private static final String SKU = "sku";
    private static final String TOKEN = "token";
    private static final String ORDER_ID = "order_id";
    private static final String REPORTED = "reported";
    static final String CREATE = "CREATE TABLE " + TABLE + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + SKU + " TEXT NOT NULL, " + TOKEN + " TEXT, " + ORDER_ID + " TEXT, "
            + REPORTED + " INTEGER NOT NULL DEFAULT 0)";

    public static long insertPurchase(Context context, String sku, String token, String orderId) {
        ContentValues values = new ContentValues();
        values.put(SKU, sku);
        values.put(TOKEN, token);
        values.put(ORDER_ID, orderId);
        return Database.getInstance(context).getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * The id of the newest purchase of this product, or 0 when there is none.
     */
    public static long findPurchase(Context context, String sku) {
        try (Cursor cursor = Database.getInstance(context).getReadableDatabase().query(TABLE,
                new String[]{ID}, SKU + " = ?", new String[]{sku}, null, null, ID + " DESC", "1")) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }

    public static void setReported(Context context, long id) {
        ContentValues values = new ContentValues();
        values.put(REPORTED, 1);
        Database.getInstance(context).getWritableDatabase().update(TABLE, values, ID + " = ?",
                new String[]{String.valueOf(id)});
    }

    /**
     * Purchases the back end has not acknowledged: rows of id, sku, token and order id.
     */
    public static Cursor getUnreported(Context context) {
        return Database.getInstance(context).getReadableDatabase().query(TABLE,
                new String[]{ID, SKU, TOKEN, ORDER_ID}, REPORTED + " = 0", null, null, null, ID + " ASC");
    }
}
