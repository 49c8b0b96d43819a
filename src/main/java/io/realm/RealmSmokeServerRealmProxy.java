/*
 * Maps the RealmSmokeServer model onto a Realm table of thirteen columns. The proxy subclass sends
 * each field read and write to a row, using column indices that the nested ColumnInfo resolves by
 * name. Static helpers create or verify the table schema, build managed objects from parsed JSON
 * or from a JSON stream, copy standalone objects into a Realm, and produce detached copies down to
 * a depth limit. validateTable returns the column-info object the constructor expects, so the
 * schema check must pass before proxies can be built. The listen_ip_pool column links to the
 * ListenIp table, and each path that touches it hands every item to ListenIpRealmProxy.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.jaltatec.wasel.realm.ListenIp;
import com.jaltatec.wasel.realm.RealmSmokeServer;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.LinkView;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Field access goes through the inherited realm and row fields. A proxy therefore works only while
 * it is attached to a row of a valid Realm, and every accessor checks that first. Subclassing
 * RealmSmokeServer lets code holding the model type reach the stored row without knowing about
 * this class.
 */
public class RealmSmokeServerRealmProxy extends RealmSmokeServer
        implements RealmObjectProxy, RealmSmokeServerRealmProxyInterface {

    /**
     * Holds the column index of each of the thirteen stored fields, resolved once per table.
     * Accessors can then address cells by number instead of looking up names on every call.
     */
    static final class RealmSmokeServerColumnInfo extends ColumnInfo {

        /**
         * Each index is the column position of its field in the stored table. Positions come from
         * the file itself, not from the order in which the fields are declared here, so the fields
         * may sit in any order on disk.
         */
        public final long countryCodeIndex;
        public final long sshUserKeyIndex;
        public final long nameIndex;
        public final long sshUsernameIndex;
        public final long nas_versionIndex;
        public final long domainIndex;
        public final long caIndex;
        public final long ipsec_hiddenIndex;
        public final long openvpn_privateIndex;
        public final long main_ipIndex;
        public final long openvpn_hiddenIndex;
        /**
         * Index of the link-list column. It is read with row.getLinkList instead of a scalar
         * getter, because the cell holds links to ListenIp rows, not a value.
         */
        public final long listen_ip_poolIndex;
        public final long ipsec_shared_secretIndex;

        /**
         * Resolves each field's column with getValidColumnIndex and records the same name-to-index
         * pair in a map. The map goes to setIndicesMap, so the typed fields and any lookup by name
         * share one set of values.
         */
        RealmSmokeServerColumnInfo(String path, Table table) {
            // Sized for the thirteen entries put below, one per stored field.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(13);
            this.countryCodeIndex = getValidColumnIndex(path, table, "RealmSmokeServer", "countryCode");
            indicesMap.put("countryCode", this.countryCodeIndex);

            this.sshUserKeyIndex = getValidColumnIndex(path, table, "RealmSmokeServer", "sshUserKey");
            indicesMap.put("sshUserKey", this.sshUserKeyIndex);

            this.nameIndex = getValidColumnIndex(path, table, "RealmSmokeServer", "name");
            indicesMap.put("name", this.nameIndex);

            this.sshUsernameIndex = getValidColumnIndex(path, table, "RealmSmokeServer", "sshUsername");
            indicesMap.put("sshUsername", this.sshUsernameIndex);

            this.nas_versionIndex = getValidColumnIndex(path, table, "RealmSmokeServer", "nas_version");
            indicesMap.put("nas_version", this.nas_versionIndex);

            this.domainIndex = getValidColumnIndex(path, table, "RealmSmokeServer", "domain");
            indicesMap.put("domain", this.domainIndex);

            this.caIndex = getValidColumnIndex(path, table, "RealmSmokeServer", "ca");
            indicesMap.put("ca", this.caIndex);

            this.ipsec_hiddenIndex = getValidColumnIndex(path, table, "RealmSmokeServer", "ipsec_hidden");
            indicesMap.put("ipsec_hidden", this.ipsec_hiddenIndex);

            this.openvpn_privateIndex = getValidColumnIndex(path, table, "RealmSmokeServer", "openvpn_private");
            indicesMap.put("openvpn_private", this.openvpn_privateIndex);

            this.main_ipIndex = getValidColumnIndex(path, table, "RealmSmokeServer", "main_ip");
            indicesMap.put("main_ip", this.main_ipIndex);

            this.openvpn_hiddenIndex = getValidColumnIndex(path, table, "RealmSmokeServer", "openvpn_hidden");
            indicesMap.put("openvpn_hidden", this.openvpn_hiddenIndex);

            this.listen_ip_poolIndex = getValidColumnIndex(path, table, "RealmSmokeServer", "listen_ip_pool");
            indicesMap.put("listen_ip_pool", this.listen_ip_poolIndex);

            this.ipsec_shared_secretIndex = getValidColumnIndex(path, table, "RealmSmokeServer", "ipsec_shared_secret");
            indicesMap.put("ipsec_shared_secret", this.ipsec_shared_secretIndex);

            // Registers the map with the base class only after all thirteen entries are in it.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Shared by every accessor below. The constructor casts it from the generic ColumnInfo once,
     * so the accessors read typed index fields directly.
     */
    private final RealmSmokeServerColumnInfo columnInfo;

    /**
     * Created lazily by realmGet$listen_ip_pool over this row's link list and kept afterwards.
     * Repeated getter calls then return the same RealmList instance instead of a new wrapper each
     * time.
     */
    private RealmList<ListenIp> listen_ip_poolRealmList;

    /**
     * Field names in the same order as the columns initTable adds, exposed through getFieldNames.
     * If a field is added or renamed, this list, initTable, validateTable and the ColumnInfo
     * constructor must all change together.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("countryCode");
        fieldNames.add("sshUserKey");
        fieldNames.add("name");
        fieldNames.add("sshUsername");
        fieldNames.add("nas_version");
        fieldNames.add("domain");
        fieldNames.add("ca");
        fieldNames.add("ipsec_hidden");
        fieldNames.add("openvpn_private");
        fieldNames.add("main_ip");
        fieldNames.add("openvpn_hidden");
        fieldNames.add("listen_ip_pool");
        fieldNames.add("ipsec_shared_secret");
        // Wrapped as unmodifiable, so callers of getFieldNames cannot alter the shared static
        // list.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Expects the RealmSmokeServerColumnInfo that validateTable produces. Any other ColumnInfo
     * subtype fails this cast with ClassCastException.
     */
    RealmSmokeServerRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (RealmSmokeServerColumnInfo) columnInfo;
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$countryCode() {
        // Every accessor calls realm.checkIfValid before touching the row, so use on a closed or
        // invalid Realm fails here instead of inside the row access.
        realm.checkIfValid();
        // Reads the cell at the index resolved for countryCode. The string columns are created
        // nullable, and toString guards against a null result from these getters.
        return (java.lang.String) row.getString(columnInfo.countryCodeIndex);
    }

    @Override
    public void realmSet$countryCode(String value) {
        realm.checkIfValid();
        // Null is written with setNull instead of setString. That works only because validateTable
        // rejects any string column that is not nullable, so every string setter here accepts
        // null.
        if (value == null) {
            row.setNull(columnInfo.countryCodeIndex);
            return;
        }
        row.setString(columnInfo.countryCodeIndex, (String) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$sshUserKey() {
        realm.checkIfValid();
        // Same validity check and indexed read as countryCode, but at sshUserKeyIndex. A wrong
        // index field here would quietly read another column's cell.
        return (java.lang.String) row.getString(columnInfo.sshUserKeyIndex);
    }

    @Override
    public void realmSet$sshUserKey(String value) {
        realm.checkIfValid();
        // Null clears the cell, the same rule as for every string field in this class.
        if (value == null) {
            row.setNull(columnInfo.sshUserKeyIndex);
            return;
        }
        row.setString(columnInfo.sshUserKeyIndex, (String) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$name() {
        realm.checkIfValid();
        // Reads the name column by its resolved index.
        return (java.lang.String) row.getString(columnInfo.nameIndex);
    }

    @Override
    public void realmSet$name(String value) {
        realm.checkIfValid();
        // A null name is stored as a null cell, not as an empty string.
        if (value == null) {
            row.setNull(columnInfo.nameIndex);
            return;
        }
        row.setString(columnInfo.nameIndex, (String) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$sshUsername() {
        realm.checkIfValid();
        // Reads the sshUsername column by its resolved index.
        return (java.lang.String) row.getString(columnInfo.sshUsernameIndex);
    }

    @Override
    public void realmSet$sshUsername(String value) {
        realm.checkIfValid();
        // Null input goes to setNull and returns before setString is reached.
        if (value == null) {
            row.setNull(columnInfo.sshUsernameIndex);
            return;
        }
        row.setString(columnInfo.sshUsernameIndex, (String) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$nas_version() {
        realm.checkIfValid();
        // Reads the nas_version column by its resolved index.
        return (java.lang.String) row.getString(columnInfo.nas_versionIndex);
    }

    @Override
    public void realmSet$nas_version(String value) {
        realm.checkIfValid();
        // Same null rule as the other string setters.
        if (value == null) {
            row.setNull(columnInfo.nas_versionIndex);
            return;
        }
        row.setString(columnInfo.nas_versionIndex, (String) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$domain() {
        realm.checkIfValid();
        // Reads the domain column by its resolved index.
        return (java.lang.String) row.getString(columnInfo.domainIndex);
    }

    @Override
    public void realmSet$domain(String value) {
        realm.checkIfValid();
        // Null input clears the domain cell.
        if (value == null) {
            row.setNull(columnInfo.domainIndex);
            return;
        }
        row.setString(columnInfo.domainIndex, (String) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$ca() {
        realm.checkIfValid();
        // Reads the ca column by its resolved index.
        return (java.lang.String) row.getString(columnInfo.caIndex);
    }

    @Override
    public void realmSet$ca(String value) {
        realm.checkIfValid();
        // Null input clears the ca cell.
        if (value == null) {
            row.setNull(columnInfo.caIndex);
            return;
        }
        row.setString(columnInfo.caIndex, (String) value);
    }

    @Override
    public boolean realmGet$ipsec_hidden() {
        realm.checkIfValid();
        // Boolean columns are created non-nullable, so the cell always holds true or false and the
        // getter can return a primitive.
        return (boolean) row.getBoolean(columnInfo.ipsec_hiddenIndex);
    }

    @Override
    public void realmSet$ipsec_hidden(boolean value) {
        realm.checkIfValid();
        // There is no null branch: a primitive boolean cannot carry null, and the column would not
        // accept it.
        row.setBoolean(columnInfo.ipsec_hiddenIndex, (boolean) value);
    }

    @Override
    public boolean realmGet$openvpn_private() {
        realm.checkIfValid();
        // Reads openvpn_private, one of the three non-nullable boolean columns.
        return (boolean) row.getBoolean(columnInfo.openvpn_privateIndex);
    }

    @Override
    public void realmSet$openvpn_private(boolean value) {
        realm.checkIfValid();
        // Overwrites the cell unconditionally with the given value.
        row.setBoolean(columnInfo.openvpn_privateIndex, (boolean) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$main_ip() {
        realm.checkIfValid();
        // Reads the main_ip column, a nullable string like the others.
        return (java.lang.String) row.getString(columnInfo.main_ipIndex);
    }

    @Override
    public void realmSet$main_ip(String value) {
        realm.checkIfValid();
        // Null input clears the main_ip cell.
        if (value == null) {
            row.setNull(columnInfo.main_ipIndex);
            return;
        }
        row.setString(columnInfo.main_ipIndex, (String) value);
    }

    @Override
    public boolean realmGet$openvpn_hidden() {
        realm.checkIfValid();
        // Reads openvpn_hidden, the third non-nullable boolean column.
        return (boolean) row.getBoolean(columnInfo.openvpn_hiddenIndex);
    }

    @Override
    public void realmSet$openvpn_hidden(boolean value) {
        realm.checkIfValid();
        // Overwrites the cell unconditionally with the given value.
        row.setBoolean(columnInfo.openvpn_hiddenIndex, (boolean) value);
    }

    @Override
    public RealmList<ListenIp> realmGet$listen_ip_pool() {
        realm.checkIfValid();
        // use the cached value if available
        if (listen_ip_poolRealmList != null) {
            // After the first call this returns the cached wrapper, so every caller shares one
            // RealmList object for this row.
            return listen_ip_poolRealmList;
        } else {
            // The LinkView is the row's live link list. The RealmList built on it reads and writes
            // through it and holds no separate copy of the elements.
            LinkView linkView = row.getLinkList(columnInfo.listen_ip_poolIndex);
            // The ListenIp class tells the list which model type to build for each linked row.
            // Passing realm ties the list's elements to this Realm instance.
            listen_ip_poolRealmList = new RealmList<ListenIp>(ListenIp.class, linkView, realm);
            return listen_ip_poolRealmList;
        }
    }

    @Override
    public void realmSet$listen_ip_pool(RealmList<ListenIp> value) {
        realm.checkIfValid();
        // Existing links are cleared before the new value is examined. A null or empty value
        // therefore leaves the list empty. If an element is rejected midway, the links added
        // before it stay in place while the earlier contents are already gone.
        LinkView links = row.getLinkList(columnInfo.listen_ip_poolIndex);
        links.clear();
        if (value == null) {
            return;
        }
        // Only managed objects can be linked. A standalone object fails the isValid check and
        // raises IllegalArgumentException.
        for (RealmObject linkedObject: value) {
            if (!(linkedObject.isValid())) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // Realm instances are compared by reference, not by path, so an object held by a
            // different Realm instance is rejected even when both use the same file.
            if (linkedObject.realm != realm) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // The link stores the element's row index in the ListenIp table. Linking the same
            // element twice adds two entries.
            links.add(linkedObject.row.getIndex());
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$ipsec_shared_secret() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.ipsec_shared_secretIndex);
    }

    @Override
    public void realmSet$ipsec_shared_secret(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.ipsec_shared_secretIndex);
            return;
        }
        row.setString(columnInfo.ipsec_shared_secretIndex, (String) value);
    }

    /**
     * Creates the table and its columns only when the table is absent; otherwise it returns the
     * existing table. Repeated calls therefore never add columns twice, but they also never repair
     * a table whose columns differ.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        // Tables carry the class_ prefix, and getTableName builds the same string. Both must stay
        // in step, or lookups would target a different table.
        String tableName = "class_" + "RealmSmokeServer";
        if(!transaction.hasTable(tableName)) {
            Table table = transaction.getTable(tableName);
            // The third argument sets nullability: true for every string column and false for the
            // three booleans. validateTable checks exactly this pattern later.
            table.addColumn(RealmFieldType.STRING, "countryCode", true);
            table.addColumn(RealmFieldType.STRING, "sshUserKey", true);
            table.addColumn(RealmFieldType.STRING, "name", true);
            table.addColumn(RealmFieldType.STRING, "sshUsername", true);
            table.addColumn(RealmFieldType.STRING, "nas_version", true);
            table.addColumn(RealmFieldType.STRING, "domain", true);
            table.addColumn(RealmFieldType.STRING, "ca", true);
            // Boolean columns are non-nullable, which matches the primitive boolean accessors and
            // the null rejection in both JSON readers.
            table.addColumn(RealmFieldType.BOOLEAN, "ipsec_hidden", false);
            table.addColumn(RealmFieldType.BOOLEAN, "openvpn_private", false);
            table.addColumn(RealmFieldType.STRING, "main_ip", true);
            table.addColumn(RealmFieldType.BOOLEAN, "openvpn_hidden", false);
            // A link column needs its target table to exist, so the ListenIp table is created
            // first when it is missing.
            if (!transaction.hasTable("class_ListenIp")) {
                ListenIpRealmProxy.initTable(transaction);
            }
            // Adds a LIST link column whose elements are rows of class_ListenIp.
            // realmGet$listen_ip_pool reads it as a LinkView.
            table.addColumnLink(RealmFieldType.LIST, "listen_ip_pool", transaction.getTable("class_ListenIp"));
            table.addColumn(RealmFieldType.STRING, "ipsec_shared_secret", true);
            table.setPrimaryKey("");
            return table;
        }
        // An existing table is returned without inspection; checking its columns is left to
        // validateTable.
        return transaction.getTable(tableName);
    }

    /**
     * Compares the stored table with this model field by field. It throws
     * RealmMigrationNeededException, carrying the file path, at the first mismatch, and otherwise
     * returns the column info that proxies are built with.
     */
    public static RealmSmokeServerColumnInfo validateTable(ImplicitTransaction transaction) {
        // A missing table is reported as a migration need, not created here. Creating tables is
        // initTable's job.
        if (!transaction.hasTable("class_" + "RealmSmokeServer")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The RealmSmokeServer class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_" + "RealmSmokeServer");
        // Exactly 13 columns are required. A file with one extra column fails here with "expected
        // 13 but was 14", before any per-field check runs.
        final long columnCount = 13;
        if (table.getColumnCount() != columnCount) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected " + columnCount + " but was " + table.getColumnCount());
        }
        // Builds a name-to-type map for all columns, so the checks below look fields up by name
        // and do not depend on column order in the file.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because its indices are needed for the nullability
        // queries below.
        final RealmSmokeServerColumnInfo columnInfo = new RealmSmokeServerColumnInfo(transaction.getPath(), table);

        // Each field is checked in three steps, in this order: the column exists, it has the
        // expected type, and its nullability matches. The first failing step throws.
        if (!columnTypes.containsKey("countryCode")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'countryCode' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("countryCode") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'countryCode' in existing Realm file.");
        }
        // A string column must be nullable to match the setters, which write null with setNull.
        if (!table.isColumnNullable(columnInfo.countryCodeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'countryCode' is required. Either set @Required to field 'countryCode' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("sshUserKey")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'sshUserKey' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("sshUserKey") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'sshUserKey' in existing Realm file.");
        }
        // Same nullability rule for sshUserKey.
        if (!table.isColumnNullable(columnInfo.sshUserKeyIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'sshUserKey' is required. Either set @Required to field 'sshUserKey' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("name")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("name") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'name' in existing Realm file.");
        }
        // Same nullability rule for name.
        if (!table.isColumnNullable(columnInfo.nameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'name' is required. Either set @Required to field 'name' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("sshUsername")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'sshUsername' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("sshUsername") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'sshUsername' in existing Realm file.");
        }
        // Same nullability rule for sshUsername.
        if (!table.isColumnNullable(columnInfo.sshUsernameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'sshUsername' is required. Either set @Required to field 'sshUsername' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("nas_version")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'nas_version' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("nas_version") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'nas_version' in existing Realm file.");
        }
        // Same nullability rule for nas_version.
        if (!table.isColumnNullable(columnInfo.nas_versionIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'nas_version' is required. Either set @Required to field 'nas_version' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("domain")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'domain' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("domain") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'domain' in existing Realm file.");
        }
        // Same nullability rule for domain.
        if (!table.isColumnNullable(columnInfo.domainIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'domain' is required. Either set @Required to field 'domain' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("ca")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'ca' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("ca") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'ca' in existing Realm file.");
        }
        // Same nullability rule for ca.
        if (!table.isColumnNullable(columnInfo.caIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'ca' is required. Either set @Required to field 'ca' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("ipsec_hidden")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'ipsec_hidden' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("ipsec_hidden") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'ipsec_hidden' in existing Realm file.");
        }
        // Booleans follow the opposite rule: a nullable column is rejected, because the primitive
        // boolean accessors could not represent a null cell.
        if (table.isColumnNullable(columnInfo.ipsec_hiddenIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'ipsec_hidden' does support null values in the existing Realm file. Use corresponding boxed type for field 'ipsec_hidden' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("openvpn_private")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'openvpn_private' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("openvpn_private") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'openvpn_private' in existing Realm file.");
        }
        // Same non-nullable rule for openvpn_private.
        if (table.isColumnNullable(columnInfo.openvpn_privateIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'openvpn_private' does support null values in the existing Realm file. Use corresponding boxed type for field 'openvpn_private' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("main_ip")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'main_ip' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("main_ip") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'main_ip' in existing Realm file.");
        }
        // main_ip is a string, so its column must be nullable.
        if (!table.isColumnNullable(columnInfo.main_ipIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'main_ip' is required. Either set @Required to field 'main_ip' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("openvpn_hidden")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'openvpn_hidden' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("openvpn_hidden") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'openvpn_hidden' in existing Realm file.");
        }
        // Same non-nullable rule for openvpn_hidden.
        if (table.isColumnNullable(columnInfo.openvpn_hiddenIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'openvpn_hidden' does support null values in the existing Realm file. Use corresponding boxed type for field 'openvpn_hidden' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // The link field is checked differently: the column must be a LIST, class_ListenIp must
        // exist, and the link's target must match that table's schema.
        if (!columnTypes.containsKey("listen_ip_pool")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'listen_ip_pool'");
        }
        if (columnTypes.get("listen_ip_pool") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'ListenIp' for field 'listen_ip_pool'");
        }
        if (!transaction.hasTable("class_ListenIp")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_ListenIp' for field 'listen_ip_pool'");
        }
        Table table_11 = transaction.getTable("class_ListenIp");
        // Compares the schema of the table the column actually points at with class_ListenIp. A
        // link to a structurally different table fails even when its column type is LIST.
        if (!table.getLinkTarget(columnInfo.listen_ip_poolIndex).hasSameSchema(table_11)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'listen_ip_pool': '" + table.getLinkTarget(columnInfo.listen_ip_poolIndex).getName() + "' expected - was '" + table_11.getName() + "'");
        }
        if (!columnTypes.containsKey("ipsec_shared_secret")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'ipsec_shared_secret' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("ipsec_shared_secret") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'ipsec_shared_secret' in existing Realm file.");
        }
        // ipsec_shared_secret is a string, so its column must be nullable.
        if (!table.isColumnNullable(columnInfo.ipsec_shared_secretIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'ipsec_shared_secret' is required. Either set @Required to field 'ipsec_shared_secret' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        // Reached only when all thirteen fields pass every check.
        return columnInfo;
    }

    public static String getTableName() {
        // Same table name that initTable and validateTable build inline.
        return "class_" + "RealmSmokeServer";
    }

    public static List<String> getFieldNames() {
        // Returns the shared unmodifiable list itself, not a copy.
        return FIELD_NAMES;
    }

    @SuppressWarnings("cast")
    public static RealmSmokeServer createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        // Each call inserts a new row through createObject. The update flag is passed only to the
        // ListenIp items below.
        RealmSmokeServer obj = realm.createObject(RealmSmokeServer.class);
        // A key absent from the JSON leaves the new row's column untouched. A key present with
        // JSON null stores null in the string fields.
        if (json.has("countryCode")) {
            if (json.isNull("countryCode")) {
                ((RealmSmokeServerRealmProxyInterface) obj).realmSet$countryCode(null);
            } else {
                ((RealmSmokeServerRealmProxyInterface) obj).realmSet$countryCode((String) json.getString("countryCode"));
            }
        }
        if (json.has("sshUserKey")) {
            if (json.isNull("sshUserKey")) {
                ((RealmSmokeServerRealmProxyInterface) obj).realmSet$sshUserKey(null);
            } else {
                ((RealmSmokeServerRealmProxyInterface) obj).realmSet$sshUserKey((String) json.getString("sshUserKey"));
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                ((RealmSmokeServerRealmProxyInterface) obj).realmSet$name(null);
            } else {
                ((RealmSmokeServerRealmProxyInterface) obj).realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("sshUsername")) {
            if (json.isNull("sshUsername")) {
                ((RealmSmokeServerRealmProxyInterface) obj).realmSet$sshUsername(null);
            } else {
                ((RealmSmokeServerRealmProxyInterface) obj).realmSet$sshUsername((String) json.getString("sshUsername"));
            }
        }
        if (json.has("nas_version")) {
            if (json.isNull("nas_version")) {
                ((RealmSmokeServerRealmProxyInterface) obj).realmSet$nas_version(null);
            } else {
                ((RealmSmokeServerRealmProxyInterface) obj).realmSet$nas_version((String) json.getString("nas_version"));
            }
        }
        if (json.has("domain")) {
            if (json.isNull("domain")) {
                ((RealmSmokeServerRealmProxyInterface) obj).realmSet$domain(null);
            } else {
                ((RealmSmokeServerRealmProxyInterface) obj).realmSet$domain((String) json.getString("domain"));
            }
        }
        if (json.has("ca")) {
            if (json.isNull("ca")) {
                ((RealmSmokeServerRealmProxyInterface) obj).realmSet$ca(null);
            } else {
                ((RealmSmokeServerRealmProxyInterface) obj).realmSet$ca((String) json.getString("ca"));
            }
        }
        if (json.has("ipsec_hidden")) {
            if (json.isNull("ipsec_hidden")) {
                // JSON null on a boolean field throws IllegalArgumentException. By then the row
                // already exists and the fields before it are already set.
                throw new IllegalArgumentException("Trying to set non-nullable field ipsec_hidden to null.");
            } else {
                ((RealmSmokeServerRealmProxyInterface) obj).realmSet$ipsec_hidden((boolean) json.getBoolean("ipsec_hidden"));
            }
        }
        if (json.has("openvpn_private")) {
            if (json.isNull("openvpn_private")) {
                throw new IllegalArgumentException("Trying to set non-nullable field openvpn_private to null.");
            } else {
                ((RealmSmokeServerRealmProxyInterface) obj).realmSet$openvpn_private((boolean) json.getBoolean("openvpn_private"));
            }
        }
        if (json.has("main_ip")) {
            if (json.isNull("main_ip")) {
                ((RealmSmokeServerRealmProxyInterface) obj).realmSet$main_ip(null);
            } else {
                ((RealmSmokeServerRealmProxyInterface) obj).realmSet$main_ip((String) json.getString("main_ip"));
            }
        }
        if (json.has("openvpn_hidden")) {
            if (json.isNull("openvpn_hidden")) {
                throw new IllegalArgumentException("Trying to set non-nullable field openvpn_hidden to null.");
            } else {
                ((RealmSmokeServerRealmProxyInterface) obj).realmSet$openvpn_hidden((boolean) json.getBoolean("openvpn_hidden"));
            }
        }
        // JSON null clears all links through the setter. An array clears the list and then adds
        // one newly created ListenIp per element, so an array of three objects yields three new
        // ListenIp rows, linked in array order.
        if (json.has("listen_ip_pool")) {
            if (json.isNull("listen_ip_pool")) {
                ((RealmSmokeServerRealmProxyInterface) obj).realmSet$listen_ip_pool(null);
            } else {
                ((RealmSmokeServerRealmProxyInterface) obj).realmGet$listen_ip_pool().clear();
                // getJSONArray throws JSONException when the value is not an array, and
                // getJSONObject does the same for any element that is not an object.
                JSONArray array = json.getJSONArray("listen_ip_pool");
                for (int i = 0; i < array.length(); i++) {
                    // Each element is built by ListenIpRealmProxy in the same Realm, with the same
                    // update flag passed down.
                    ListenIp item = ListenIpRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((RealmSmokeServerRealmProxyInterface) obj).realmGet$listen_ip_pool().add(item);
                }
            }
        }
        if (json.has("ipsec_shared_secret")) {
            if (json.isNull("ipsec_shared_secret")) {
                ((RealmSmokeServerRealmProxyInterface) obj).realmSet$ipsec_shared_secret(null);
            } else {
                ((RealmSmokeServerRealmProxyInterface) obj).realmSet$ipsec_shared_secret((String) json.getString("ipsec_shared_secret"));
            }
        }
        // Returns the managed object created at the start, with every field present in the JSON
        // applied.
        return obj;
    }

    @SuppressWarnings("cast")
    public static RealmSmokeServer createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        // Creates the row first and then reads one JSON object field by field. Keys may arrive in
        // any order, and a repeated scalar key overwrites the value set earlier.
        RealmSmokeServer obj = realm.createObject(RealmSmokeServer.class);
        // The reader must sit at the start of an object; beginObject consumes that opening token.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("countryCode")) {
                // A null token is consumed with skipValue so the reader moves on to the next name
                // before the field is cleared.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmSmokeServerRealmProxyInterface) obj).realmSet$countryCode(null);
                } else {
                    ((RealmSmokeServerRealmProxyInterface) obj).realmSet$countryCode((String) reader.nextString());
                }
            } else if (name.equals("sshUserKey")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmSmokeServerRealmProxyInterface) obj).realmSet$sshUserKey(null);
                } else {
                    ((RealmSmokeServerRealmProxyInterface) obj).realmSet$sshUserKey((String) reader.nextString());
                }
            } else if (name.equals("name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmSmokeServerRealmProxyInterface) obj).realmSet$name(null);
                } else {
                    ((RealmSmokeServerRealmProxyInterface) obj).realmSet$name((String) reader.nextString());
                }
            } else if (name.equals("sshUsername")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmSmokeServerRealmProxyInterface) obj).realmSet$sshUsername(null);
                } else {
                    ((RealmSmokeServerRealmProxyInterface) obj).realmSet$sshUsername((String) reader.nextString());
                }
            } else if (name.equals("nas_version")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmSmokeServerRealmProxyInterface) obj).realmSet$nas_version(null);
                } else {
                    ((RealmSmokeServerRealmProxyInterface) obj).realmSet$nas_version((String) reader.nextString());
                }
            } else if (name.equals("domain")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmSmokeServerRealmProxyInterface) obj).realmSet$domain(null);
                } else {
                    ((RealmSmokeServerRealmProxyInterface) obj).realmSet$domain((String) reader.nextString());
                }
            } else if (name.equals("ca")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmSmokeServerRealmProxyInterface) obj).realmSet$ca(null);
                } else {
                    ((RealmSmokeServerRealmProxyInterface) obj).realmSet$ca((String) reader.nextString());
                }
            } else if (name.equals("ipsec_hidden")) {
                // For the non-nullable booleans, the null token is consumed first and then
                // IllegalArgumentException is thrown, leaving the row partly filled.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field ipsec_hidden to null.");
                } else {
                    ((RealmSmokeServerRealmProxyInterface) obj).realmSet$ipsec_hidden((boolean) reader.nextBoolean());
                }
            } else if (name.equals("openvpn_private")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field openvpn_private to null.");
                } else {
                    ((RealmSmokeServerRealmProxyInterface) obj).realmSet$openvpn_private((boolean) reader.nextBoolean());
                }
            } else if (name.equals("main_ip")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmSmokeServerRealmProxyInterface) obj).realmSet$main_ip(null);
                } else {
                    ((RealmSmokeServerRealmProxyInterface) obj).realmSet$main_ip((String) reader.nextString());
                }
            } else if (name.equals("openvpn_hidden")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field openvpn_hidden to null.");
                } else {
                    ((RealmSmokeServerRealmProxyInterface) obj).realmSet$openvpn_hidden((boolean) reader.nextBoolean());
                }
            } else if (name.equals("listen_ip_pool")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmSmokeServerRealmProxyInterface) obj).realmSet$listen_ip_pool(null);
                } else {
                    // Elements are parsed in place. ListenIpRealmProxy.createUsingJsonStream must
                    // consume exactly one object per call to keep the loop aligned. Unlike the
                    // JSONObject path, the list is not cleared first, so a repeated listen_ip_pool
                    // key appends more items.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        ListenIp item = ListenIpRealmProxy.createUsingJsonStream(realm, reader);
                        ((RealmSmokeServerRealmProxyInterface) obj).realmGet$listen_ip_pool().add(item);
                    }
                    // Consumes the closing bracket so that the next nextName call sees the
                    // following key.
                    reader.endArray();
                }
            } else if (name.equals("ipsec_shared_secret")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmSmokeServerRealmProxyInterface) obj).realmSet$ipsec_shared_secret(null);
                } else {
                    ((RealmSmokeServerRealmProxyInterface) obj).realmSet$ipsec_shared_secret((String) reader.nextString());
                }
            } else {
                // Unknown names are skipped together with their whole value, including nested
                // objects or arrays, so extra JSON properties are ignored.
                reader.skipValue();
            }
        }
        // Consumes the closing brace, leaving the reader positioned after this object for the
        // caller.
        reader.endObject();
        return obj;
    }

    public static RealmSmokeServer copyOrUpdate(Realm realm, RealmSmokeServer object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // Rejects an object managed by a Realm on another thread, comparing threadId values.
        if (object.realm != null && object.realm.threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // An object already managed by a Realm with the same path is returned unchanged, with
        // nothing copied. A standalone object has a null realm, passes both checks, and is copied.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    public static RealmSmokeServer copy(Realm realm, RealmSmokeServer newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // Always inserts a new row for the copy. Fields are then copied through the accessor
        // interface on both sides.
        RealmSmokeServer realmObject = realm.createObject(RealmSmokeServer.class);
        // The copy goes into the cache before any links are followed, so a recursive copy that
        // reaches the same source object reuses this row instead of creating another.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((RealmSmokeServerRealmProxyInterface) realmObject).realmSet$countryCode(((RealmSmokeServerRealmProxyInterface) newObject).realmGet$countryCode());
        ((RealmSmokeServerRealmProxyInterface) realmObject).realmSet$sshUserKey(((RealmSmokeServerRealmProxyInterface) newObject).realmGet$sshUserKey());
        ((RealmSmokeServerRealmProxyInterface) realmObject).realmSet$name(((RealmSmokeServerRealmProxyInterface) newObject).realmGet$name());
        ((RealmSmokeServerRealmProxyInterface) realmObject).realmSet$sshUsername(((RealmSmokeServerRealmProxyInterface) newObject).realmGet$sshUsername());
        ((RealmSmokeServerRealmProxyInterface) realmObject).realmSet$nas_version(((RealmSmokeServerRealmProxyInterface) newObject).realmGet$nas_version());
        ((RealmSmokeServerRealmProxyInterface) realmObject).realmSet$domain(((RealmSmokeServerRealmProxyInterface) newObject).realmGet$domain());
        ((RealmSmokeServerRealmProxyInterface) realmObject).realmSet$ca(((RealmSmokeServerRealmProxyInterface) newObject).realmGet$ca());
        ((RealmSmokeServerRealmProxyInterface) realmObject).realmSet$ipsec_hidden(((RealmSmokeServerRealmProxyInterface) newObject).realmGet$ipsec_hidden());
        ((RealmSmokeServerRealmProxyInterface) realmObject).realmSet$openvpn_private(((RealmSmokeServerRealmProxyInterface) newObject).realmGet$openvpn_private());
        ((RealmSmokeServerRealmProxyInterface) realmObject).realmSet$main_ip(((RealmSmokeServerRealmProxyInterface) newObject).realmGet$main_ip());
        ((RealmSmokeServerRealmProxyInterface) realmObject).realmSet$openvpn_hidden(((RealmSmokeServerRealmProxyInterface) newObject).realmGet$openvpn_hidden());
        // The source list may be null on a standalone object. In that case the new row's list is
        // simply left empty.
        RealmList<ListenIp> listen_ip_poolList = ((RealmSmokeServerRealmProxyInterface) newObject).realmGet$listen_ip_pool();
        if (listen_ip_poolList != null) {
            RealmList<ListenIp> listen_ip_poolRealmList = ((RealmSmokeServerRealmProxyInterface) realmObject).realmGet$listen_ip_pool();
            for (int i = 0; i < listen_ip_poolList.size(); i++) {
                ListenIp listen_ip_poolItem = listen_ip_poolList.get(i);
                // A ListenIp already copied in this pass is taken from the cache. An item that
                // appears twice in the list therefore maps to one row, linked twice.
                ListenIp cachelisten_ip_pool = (ListenIp) cache.get(listen_ip_poolItem);
                if (cachelisten_ip_pool != null) {
                    listen_ip_poolRealmList.add(cachelisten_ip_pool);
                } else {
                    // Otherwise the item goes through ListenIpRealmProxy.copyOrUpdate, which adds
                    // it to the cache for later repeats.
                    listen_ip_poolRealmList.add(ListenIpRealmProxy.copyOrUpdate(realm, listen_ip_poolList.get(i), update, cache));
                }
            }
        }
        ((RealmSmokeServerRealmProxyInterface) realmObject).realmSet$ipsec_shared_secret(((RealmSmokeServerRealmProxyInterface) newObject).realmGet$ipsec_shared_secret());
        // Returns the managed copy with its scalar fields and links filled.
        return realmObject;
    }

    public static RealmSmokeServer createDetachedCopy(RealmSmokeServer realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        // Past the depth limit, or for a null source, there is nothing to copy and null is
        // returned.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache is keyed by the managed source object and records the smallest depth at which
        // that object was copied.
        CacheData<RealmObject> cachedObject = cache.get(realmObject);
        RealmSmokeServer standaloneObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // A copy made at the same or a smaller depth already holds at least as many link
                // levels as this call would produce, so it is reused as it is.
                return (RealmSmokeServer)cachedObject.object;
            } else {
                // Found before at a greater depth, where its links were cut off earlier. The same
                // instance is refilled and minDepth lowered. Example: with maxDepth 2, an object
                // first copied at depth 2 has no list; reached again at depth 1, it is refilled
                // and its list copied to depth 2.
                standaloneObject = (RealmSmokeServer) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            standaloneObject = new RealmSmokeServer();
            // The new object is cached before its links are followed, so a cycle back to this
            // source returns this same instance instead of recursing without end.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        ((RealmSmokeServerRealmProxyInterface) standaloneObject).realmSet$countryCode(((RealmSmokeServerRealmProxyInterface) realmObject).realmGet$countryCode());
        ((RealmSmokeServerRealmProxyInterface) standaloneObject).realmSet$sshUserKey(((RealmSmokeServerRealmProxyInterface) realmObject).realmGet$sshUserKey());
        ((RealmSmokeServerRealmProxyInterface) standaloneObject).realmSet$name(((RealmSmokeServerRealmProxyInterface) realmObject).realmGet$name());
        ((RealmSmokeServerRealmProxyInterface) standaloneObject).realmSet$sshUsername(((RealmSmokeServerRealmProxyInterface) realmObject).realmGet$sshUsername());
        ((RealmSmokeServerRealmProxyInterface) standaloneObject).realmSet$nas_version(((RealmSmokeServerRealmProxyInterface) realmObject).realmGet$nas_version());
        ((RealmSmokeServerRealmProxyInterface) standaloneObject).realmSet$domain(((RealmSmokeServerRealmProxyInterface) realmObject).realmGet$domain());
        ((RealmSmokeServerRealmProxyInterface) standaloneObject).realmSet$ca(((RealmSmokeServerRealmProxyInterface) realmObject).realmGet$ca());
        ((RealmSmokeServerRealmProxyInterface) standaloneObject).realmSet$ipsec_hidden(((RealmSmokeServerRealmProxyInterface) realmObject).realmGet$ipsec_hidden());
        ((RealmSmokeServerRealmProxyInterface) standaloneObject).realmSet$openvpn_private(((RealmSmokeServerRealmProxyInterface) realmObject).realmGet$openvpn_private());
        ((RealmSmokeServerRealmProxyInterface) standaloneObject).realmSet$main_ip(((RealmSmokeServerRealmProxyInterface) realmObject).realmGet$main_ip());
        ((RealmSmokeServerRealmProxyInterface) standaloneObject).realmSet$openvpn_hidden(((RealmSmokeServerRealmProxyInterface) realmObject).realmGet$openvpn_hidden());

        // Deep copy of listen_ip_pool
        if (currentDepth == maxDepth) {
            ((RealmSmokeServerRealmProxyInterface) standaloneObject).realmSet$listen_ip_pool(null);
        } else {
            // This branch runs below maxDepth; at maxDepth the list is left null. For example,
            // with currentDepth 0 and maxDepth 1, each ListenIp is copied at depth 1, where its
            // own links are cut off.
            RealmList<ListenIp> managedlisten_ip_poolList = ((RealmSmokeServerRealmProxyInterface) realmObject).realmGet$listen_ip_pool();
            // A fresh standalone list, not tied to any Realm, is attached to the copy before it is
            // filled.
            RealmList<ListenIp> standalonelisten_ip_poolList = new RealmList<ListenIp>();
            ((RealmSmokeServerRealmProxyInterface) standaloneObject).realmSet$listen_ip_pool(standalonelisten_ip_poolList);
            // Each linked item is copied one level deeper than this object.
            int nextDepth = currentDepth + 1;
            int size = managedlisten_ip_poolList.size();
            for (int i = 0; i < size; i++) {
                // Each managed item is turned into a detached copy through ListenIpRealmProxy,
                // sharing the same cache and depth limit.
                ListenIp item = ListenIpRealmProxy.createDetachedCopy(managedlisten_ip_poolList.get(i), nextDepth, maxDepth, cache);
                standalonelisten_ip_poolList.add(item);
            }
        }
        ((RealmSmokeServerRealmProxyInterface) standaloneObject).realmSet$ipsec_shared_secret(((RealmSmokeServerRealmProxyInterface) realmObject).realmGet$ipsec_shared_secret());
        // Returns the standalone object. Reading or changing it does not touch the Realm file.
        return standaloneObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid object returns fixed text without reading any field, because the getters
        // would fail in realm.checkIfValid.
        if (!isValid()) {
            return "Invalid object";
        }
        // Output looks like "RealmSmokeServer = [{countryCode:null},{sshUserKey:...},...]", with
        // one brace group per field in column order.
        StringBuilder stringBuilder = new StringBuilder("RealmSmokeServer = [");
        stringBuilder.append("{countryCode:");
        stringBuilder.append(realmGet$countryCode() != null ? realmGet$countryCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sshUserKey:");
        stringBuilder.append(realmGet$sshUserKey() != null ? realmGet$sshUserKey() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sshUsername:");
        stringBuilder.append(realmGet$sshUsername() != null ? realmGet$sshUsername() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nas_version:");
        stringBuilder.append(realmGet$nas_version() != null ? realmGet$nas_version() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{domain:");
        stringBuilder.append(realmGet$domain() != null ? realmGet$domain() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ca:");
        stringBuilder.append(realmGet$ca() != null ? realmGet$ca() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ipsec_hidden:");
        // Booleans print as true or false; they cannot be null.
        stringBuilder.append(realmGet$ipsec_hidden());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{openvpn_private:");
        stringBuilder.append(realmGet$openvpn_private());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{main_ip:");
        stringBuilder.append(realmGet$main_ip() != null ? realmGet$main_ip() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{openvpn_hidden:");
        stringBuilder.append(realmGet$openvpn_hidden());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{listen_ip_pool:");
        // The link list prints only its size, for example "RealmList<ListenIp>[2]", and does not
        // expand the items.
        stringBuilder.append("RealmList<ListenIp>[").append(realmGet$listen_ip_pool().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ipsec_shared_secret:");
        stringBuilder.append(realmGet$ipsec_shared_secret() != null ? realmGet$ipsec_shared_secret() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        // Returns the finished text, which ends with the closing bracket appended just above.
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // The hash is built from the Realm path, the table name and the row index, the same three
        // values equals compares, so proxies of one row hash alike.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        // Standard 31-multiplier combination. If both names hashed to 0 and the row index were 5,
        // the result would be ((17*31)*31)*31 + 5 = 506452.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XORing its high and low halves. An index of
        // 2^32 + 3 gives 1 ^ 3 = 2.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so a standalone RealmSmokeServer is never equal to a
        // proxy.
        if (o == null || getClass() != o.getClass()) return false;

        RealmSmokeServerRealmProxy aRealmSmokeServer = (RealmSmokeServerRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aRealmSmokeServer.realm.getPath();
        // Compares Realm paths, counting two null paths as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aRealmSmokeServer.row.getTable().getName();
        // Compares table names with the same null rule.
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Identity is the row, not the field values. Two proxies for one row are equal, while two
        // rows with identical fields are not.
        if (row.getIndex() != aRealmSmokeServer.row.getIndex()) return false;

        return true;
    }

}
