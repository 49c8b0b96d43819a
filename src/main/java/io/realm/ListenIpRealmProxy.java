/*
 * Backs a ListenIp object with one row of the Realm table class_ListenIp, whose single nullable
 * string column listenIp is read and written through that row. Static helpers create or check the
 * table schema, build rows from a JSONObject or a streaming JsonReader, bring an outside object
 * into a Realm, and make detached plain copies with depth tracking. The ColumnInfo passed to the
 * constructor, such as the one validateTable returns, supplies the column index that the accessors
 * use. Every accessor checks that the owning Realm is still valid before it touches the row.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.jaltatec.wasel.realm.ListenIp;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ListenIpRealmProxy extends ListenIp
    implements RealmObjectProxy, ListenIpRealmProxyInterface {

    /**
     * Holds the listenIp column index, resolved once from the table. The index is also recorded in
     * the name-to-index map that ColumnInfo keeps, so accessors can address the row by number.
     */
    static final class ListenIpColumnInfo extends ColumnInfo {

        public final long listenIpIndex;

        ListenIpColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(1);
            this.listenIpIndex = getValidColumnIndex(path, table, "ListenIp", "listenIp");
            indicesMap.put("listenIp", listenIpIndex);

            setIndicesMap(indicesMap);
        }
    }

    private final ListenIpColumnInfo columnInfo;

    /**
     * Field names in schema order. The list is wrapped unmodifiable so that callers of
     * getFieldNames cannot change this shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("listenIp");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    ListenIpRealmProxy(ColumnInfo columnInfo) {
        // The cast assumes the caller passes the ListenIpColumnInfo built for this class. Any
        // other ColumnInfo subtype throws ClassCastException here.
        this.columnInfo = (ListenIpColumnInfo) columnInfo;
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$listenIp() {
        // checkIfValid runs before any row access, so a closed or invalid Realm fails here instead
        // of reading the row.
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.listenIpIndex);
    }

    @Override
    public void realmSet$listenIp(String value) {
        realm.checkIfValid();
        // A null value is stored as a column null. That works because initTable creates the column
        // nullable and validateTable rejects a column that is not nullable.
        if (value == null) {
            row.setNull(columnInfo.listenIpIndex);
            return;
        }
        row.setString(columnInfo.listenIpIndex, (String) value);
    }

    /**
     * On first use, creates class_ListenIp with one nullable string column. If the table already
     * exists, it is returned untouched, so calling this on an existing Realm does not alter its
     * schema.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_ListenIp")) {
            Table table = transaction.getTable("class_ListenIp");
            table.addColumn(RealmFieldType.STRING, "listenIp", true);
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_ListenIp");
    }

    /**
     * Checks that the stored table matches this class: the table exists, has exactly one column,
     * that column is named listenIp, is of type STRING and is nullable. Any mismatch throws
     * RealmMigrationNeededException carrying the Realm path. On success it returns the column
     * indexes the proxy needs.
     */
    public static ListenIpColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_ListenIp")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The ListenIp class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_ListenIp");
        if (table.getColumnCount() != 1) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 1 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // The loop bound of 1 matches the column count checked just above, so this collects the
        // name and type of every column.
        for (long i = 0; i < 1; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        final ListenIpColumnInfo columnInfo = new ListenIpColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("listenIp")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'listenIp' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("listenIp") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'listenIp' in existing Realm file.");
        }
        // Nullability is required because realmSet$listenIp writes column nulls for null values.
        if (!table.isColumnNullable(columnInfo.listenIpIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'listenIp' is required. Either set @Required to field 'listenIp' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_ListenIp";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    @SuppressWarnings("cast")
    public static com.jaltatec.wasel.realm.ListenIp createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Always creates a new row first and then sets listenIp only if the key is present. A
        // present JSON null stores null, while an absent key leaves the new row's column unset by
        // this method.
        ListenIp obj = realm.createObject(ListenIp.class);
        if (json.has("listenIp")) {
            if (json.isNull("listenIp")) {
                ((ListenIpRealmProxyInterface) obj).realmSet$listenIp(null);
            } else {
                ((ListenIpRealmProxyInterface) obj).realmSet$listenIp((String) json.getString("listenIp"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object token by token into a new row. The reader must be positioned at the
     * start of an object, and it is left just after that object's end.
     */
    public static com.jaltatec.wasel.realm.ListenIp createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        ListenIp obj = realm.createObject(ListenIp.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("listenIp")) {
                // A JSON null must still be consumed with skipValue before moving on. Otherwise
                // the next nextName call would hit the null token.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ListenIpRealmProxyInterface) obj).realmSet$listenIp(null);
                } else {
                    ((ListenIpRealmProxyInterface) obj).realmSet$listenIp((String) reader.nextString());
                }
            } else {
                // Values of unknown keys are skipped whole, nested objects included, which keeps
                // the reader aligned on the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * Objects from a Realm on another thread are refused before the path comparison. An object
     * already in a Realm at the same path is returned as is; any other object is copied in.
     */
    public static ListenIp copyOrUpdate(Realm realm, ListenIp object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    public static com.jaltatec.wasel.realm.ListenIp copy(Realm realm, ListenIp newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        ListenIp realmObject = realm.createObject(ListenIp.class);
        // The source object is mapped to its new managed proxy in the cache before the field is
        // copied.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((ListenIpRealmProxyInterface) realmObject).realmSet$listenIp(((ListenIpRealmProxyInterface) newObject).realmGet$listenIp());
        return realmObject;
    }

    /**
     * Makes a plain ListenIp holding the row's value, reusing one copy per managed object through
     * the cache. A cached copy made at a depth no greater than currentDepth is returned unchanged.
     * If it is reached now at a shallower depth, minDepth is lowered and the field is copied
     * again. For example, an object first seen at depth 2 and then at depth 1 gets minDepth 1 and
     * its same copy refilled. Returns null when currentDepth exceeds maxDepth or the input is
     * null.
     */
    public static com.jaltatec.wasel.realm.ListenIp createDetachedCopy(ListenIp realmObject, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        ListenIp standaloneObject;
        if (currentDepth <= maxDepth && realmObject != null) {
            RealmObjectProxy.CacheData<RealmObject> cachedObject = (RealmObjectProxy.CacheData) cache.get(realmObject);
            if (cachedObject != null) {
                if (currentDepth >= cachedObject.minDepth) {
                    return (ListenIp) cachedObject.object;
                } else {
                    standaloneObject = (ListenIp) cachedObject.object;
                    cachedObject.minDepth = currentDepth;
                }
            } else {
                standaloneObject = new ListenIp();
                cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
            }
            ((ListenIpRealmProxyInterface) standaloneObject).realmSet$listenIp(((ListenIpRealmProxyInterface) realmObject).realmGet$listenIp());
            return standaloneObject;
        } else {
            standaloneObject = null;
        }
        return standaloneObject;
    }

    @Override
    public String toString() {
        // An invalid object prints a fixed marker instead of reading its row.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ListenIp = [");
        stringBuilder.append("{listenIp:");
        // A null value is printed as the text null.
        stringBuilder.append(realmGet$listenIp() != null ? realmGet$listenIp() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * The hash combines the Realm path, the table name and the row index, the same three parts
     * that equals compares, so equal proxies hash alike. The long index is folded into an int by
     * XORing its high and low halves; for example, index 5 gives 5.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another ListenIpRealmProxy can be equal. Identity rests on the Realm path, table
        // name and row index, not on the listenIp value.
        if (o == null || getClass() != o.getClass()) return false;

        ListenIpRealmProxy aListenIp = (ListenIpRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aListenIp.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aListenIp.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aListenIp.row.getIndex()) return false;

        return true;
    }

}
