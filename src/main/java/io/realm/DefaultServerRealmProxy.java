/*
 * Backs one managed DefaultServer row in a Realm: every getter and setter first calls
 * realm.checkIfValid() and then reads or writes the inherited row at a column index cached in
 * DefaultServerColumnInfo. The static side sets up and checks the schema. initTable creates the
 * "class_DefaultServer" table if it is missing. validateTable checks an existing table and returns
 * the column info that the constructor needs, so it must run before any proxy is built. The other
 * static methods fill rows from JSON, copy unmanaged objects into a Realm, and build detached
 * copies up to a depth limit. equals and hashCode identify a proxy by Realm path, table name and
 * row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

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

public class DefaultServerRealmProxy extends com.jaltatec.wasel.realm.DefaultServer
    implements RealmObjectProxy, DefaultServerRealmProxyInterface {

    /**
     * Resolves the position of each of the 13 columns once per table, so accessors can use plain
     * long indices instead of looking columns up by name on every read or write. Each index comes
     * from getValidColumnIndex with the Realm path, the table and the class name "DefaultServer".
     * The same values are also published through setIndicesMap as a name-to-index map.
     */
    static final class DefaultServerColumnInfo extends ColumnInfo {

        /**
         * Each index is final and assigned exactly once in the constructor. A proxy therefore
         * keeps using the column layout that was resolved when its column info was built.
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
        public final long listen_ip_poolIndex;
        public final long ipsec_shared_secretIndex;

        DefaultServerColumnInfo(String path, Table table) {
            // The initial capacity of 13 matches the number of columns registered below. The map
            // is a second, name-keyed view of the same indices that are stored in the fields.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(13);
            this.countryCodeIndex = getValidColumnIndex(path, table, "DefaultServer", "countryCode");
            indicesMap.put("countryCode", this.countryCodeIndex);

            this.sshUserKeyIndex = getValidColumnIndex(path, table, "DefaultServer", "sshUserKey");
            indicesMap.put("sshUserKey", this.sshUserKeyIndex);

            this.nameIndex = getValidColumnIndex(path, table, "DefaultServer", "name");
            indicesMap.put("name", this.nameIndex);

            this.sshUsernameIndex = getValidColumnIndex(path, table, "DefaultServer", "sshUsername");
            indicesMap.put("sshUsername", this.sshUsernameIndex);

            this.nas_versionIndex = getValidColumnIndex(path, table, "DefaultServer", "nas_version");
            indicesMap.put("nas_version", this.nas_versionIndex);

            this.domainIndex = getValidColumnIndex(path, table, "DefaultServer", "domain");
            indicesMap.put("domain", this.domainIndex);

            this.caIndex = getValidColumnIndex(path, table, "DefaultServer", "ca");
            indicesMap.put("ca", this.caIndex);

            this.ipsec_hiddenIndex = getValidColumnIndex(path, table, "DefaultServer", "ipsec_hidden");
            indicesMap.put("ipsec_hidden", this.ipsec_hiddenIndex);

            this.openvpn_privateIndex = getValidColumnIndex(path, table, "DefaultServer", "openvpn_private");
            indicesMap.put("openvpn_private", this.openvpn_privateIndex);

            this.main_ipIndex = getValidColumnIndex(path, table, "DefaultServer", "main_ip");
            indicesMap.put("main_ip", this.main_ipIndex);

            this.openvpn_hiddenIndex = getValidColumnIndex(path, table, "DefaultServer", "openvpn_hidden");
            indicesMap.put("openvpn_hidden", this.openvpn_hiddenIndex);

            this.listen_ip_poolIndex = getValidColumnIndex(path, table, "DefaultServer", "listen_ip_pool");
            indicesMap.put("listen_ip_pool", this.listen_ip_poolIndex);

            this.ipsec_shared_secretIndex = getValidColumnIndex(path, table, "DefaultServer", "ipsec_shared_secret");
            indicesMap.put("ipsec_shared_secret", this.ipsec_shared_secretIndex);

            // Called only after all 13 entries are in place, so the map handed over is complete.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Shared, read-only column positions used by every accessor. The constructor casts the
     * ColumnInfo it receives, so passing column info built for a different class fails there with
     * a ClassCastException.
     */
    private final DefaultServerColumnInfo columnInfo;
    /**
     * Lazily built wrapper around the row's link list. It stays null until realmGet$listen_ip_pool
     * first runs, and after that the same RealmList instance is returned on every call.
     */
    private RealmList<com.jaltatec.wasel.realm.ListenIp> listen_ip_poolRealmList;

    /**
     * Field names listed in the same order as the columns that initTable adds. The list is wrapped
     * as unmodifiable, so callers of getFieldNames cannot change it.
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
        // The wrapper is taken over the local ArrayList, which nothing else references once the
        // static block ends.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Needs the DefaultServerColumnInfo produced by validateTable. The realm and row used by the
     * accessors are not set here; they are inherited members that the accessors assume are already
     * in place.
     */
    DefaultServerRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (DefaultServerColumnInfo) columnInfo;
    }

    @SuppressWarnings("cast")
    public String realmGet$countryCode() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.countryCodeIndex);
    }

    /**
     * A null value is routed to setNull instead of setString. This is allowed because initTable
     * creates every String column as nullable and validateTable rejects a file whose String
     * columns are not nullable. The same null handling appears in each String setter below.
     */
    public void realmSet$countryCode(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.countryCodeIndex);
            return;
        }
        row.setString(columnInfo.countryCodeIndex, (String) value);
    }

    @SuppressWarnings("cast")
    public String realmGet$sshUserKey() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.sshUserKeyIndex);
    }

    /**
     * Same pattern as countryCode: validity check first, then null goes to setNull and any other
     * value is written with setString at sshUserKeyIndex.
     */
    public void realmSet$sshUserKey(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.sshUserKeyIndex);
            return;
        }
        row.setString(columnInfo.sshUserKeyIndex, (String) value);
    }

    @SuppressWarnings("cast")
    public String realmGet$name() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.nameIndex);
    }

    /**
     * Writes at nameIndex. An empty string takes the setString path, because only null is treated
     * as a missing value.
     */
    public void realmSet$name(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.nameIndex);
            return;
        }
        row.setString(columnInfo.nameIndex, (String) value);
    }

    @SuppressWarnings("cast")
    public String realmGet$sshUsername() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.sshUsernameIndex);
    }

    public void realmSet$sshUsername(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.sshUsernameIndex);
            return;
        }
        row.setString(columnInfo.sshUsernameIndex, (String) value);
    }

    @SuppressWarnings("cast")
    public String realmGet$nas_version() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.nas_versionIndex);
    }

    /**
     * nas_version is stored as a String column, so a null value is accepted here and written with
     * setNull.
     */
    public void realmSet$nas_version(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.nas_versionIndex);
            return;
        }
        row.setString(columnInfo.nas_versionIndex, (String) value);
    }

    @SuppressWarnings("cast")
    public String realmGet$domain() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.domainIndex);
    }

    public void realmSet$domain(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.domainIndex);
            return;
        }
        row.setString(columnInfo.domainIndex, (String) value);
    }

    @SuppressWarnings("cast")
    public String realmGet$ca() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.caIndex);
    }

    public void realmSet$ca(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.caIndex);
            return;
        }
        row.setString(columnInfo.caIndex, (String) value);
    }

    /**
     * Has no null branch because the value is a primitive boolean and the column is created
     * non-nullable. validateTable refuses a file where this column is nullable.
     */
    public boolean realmGet$ipsec_hidden() {
        realm.checkIfValid();
        return (boolean) row.getBoolean(columnInfo.ipsec_hiddenIndex);
    }

    /**
     * Unlike the String setters there is nothing to route to setNull. The value is written
     * directly at ipsec_hiddenIndex.
     */
    public void realmSet$ipsec_hidden(boolean value) {
        realm.checkIfValid();
        row.setBoolean(columnInfo.ipsec_hiddenIndex, (boolean) value);
    }

    /**
     * Second of the three boolean columns. It follows the same non-nullable rule as ipsec_hidden.
     */
    public boolean realmGet$openvpn_private() {
        realm.checkIfValid();
        return (boolean) row.getBoolean(columnInfo.openvpn_privateIndex);
    }

    public void realmSet$openvpn_private(boolean value) {
        realm.checkIfValid();
        row.setBoolean(columnInfo.openvpn_privateIndex, (boolean) value);
    }

    @SuppressWarnings("cast")
    public String realmGet$main_ip() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.main_ipIndex);
    }

    /**
     * main_ip is a nullable String column that sits between two boolean columns. Its index
     * therefore comes from the name lookup, not from grouping by type.
     */
    public void realmSet$main_ip(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.main_ipIndex);
            return;
        }
        row.setString(columnInfo.main_ipIndex, (String) value);
    }

    /**
     * Third boolean column. Reading it never yields null; it returns whatever boolean is stored in
     * the row.
     */
    public boolean realmGet$openvpn_hidden() {
        realm.checkIfValid();
        return (boolean) row.getBoolean(columnInfo.openvpn_hiddenIndex);
    }

    public void realmSet$openvpn_hidden(boolean value) {
        realm.checkIfValid();
        row.setBoolean(columnInfo.openvpn_hiddenIndex, (boolean) value);
    }

    /**
     * The first call fetches the LinkView and wraps it in a RealmList typed to ListenIp. Later
     * calls return that cached wrapper, so every caller of this proxy shares one list object.
     * Changes made through it, such as the clear() and add() calls in
     * createOrUpdateUsingJsonObject, act on the row's stored links.
     */
    public RealmList<com.jaltatec.wasel.realm.ListenIp> realmGet$listen_ip_pool() {
        realm.checkIfValid();
        // use the cached value if available
        if (listen_ip_poolRealmList != null) {
            return listen_ip_poolRealmList;
        } else {
            // getLinkList is only reached when no wrapper is cached yet, so each proxy creates at
            // most one list wrapper.
            LinkView linkView = row.getLinkList(columnInfo.listen_ip_poolIndex);
            listen_ip_poolRealmList = new RealmList<com.jaltatec.wasel.realm.ListenIp>(com.jaltatec.wasel.realm.ListenIp.class, linkView, realm);
            return listen_ip_poolRealmList;
        }
    }

    /**
     * Replaces the whole link list. It fetches the LinkView directly instead of using the cached
     * wrapper, then clears it before looking at value. A null value therefore leaves an empty
     * list, not a null field. Elements are checked one at a time while links are added, so an
     * invalid element or one from another Realm throws only after the earlier elements were
     * linked. In that case the list is left partly rebuilt.
     */
    public void realmSet$listen_ip_pool(RealmList<com.jaltatec.wasel.realm.ListenIp> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.listen_ip_poolIndex);
        links.clear();
        if (value == null) {
            return;
        }
        // The cast lets each element's inherited realm and row be read. Every element must be a
        // managed object for row.getIndex() to refer to a row in the target table.
        for (RealmObject linkedObject : (RealmList<? extends RealmObject>) value) {
            if (!linkedObject.isValid()){
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // Compares Realm instances by reference. An object managed by another Realm instance
            // is rejected even if both instances open the same file.
            if (linkedObject.realm != realm) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // A link list stores target row indices, so adding the element's row index is what
            // links it. Adding the same object twice stores its index twice.
            links.add(linkedObject.row.getIndex());
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$ipsec_shared_secret() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.ipsec_shared_secretIndex);
    }

    /**
     * Last String column. Writes at ipsec_shared_secretIndex with the same null-to-setNull routing
     * as the other String setters.
     */
    public void realmSet$ipsec_shared_secret(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.ipsec_shared_secretIndex);
            return;
        }
        row.setString(columnInfo.ipsec_shared_secretIndex, (String) value);
    }

    /**
     * Creates the table and adds its 13 columns in FIELD_NAMES order, but only when the table is
     * absent. It relies on getTable producing the table when hasTable reports it missing. An
     * existing table is returned as it is, with no check of its columns; validateTable does that
     * check.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_DefaultServer")) {
            Table table = transaction.getTable("class_DefaultServer");
            table.addColumn(RealmFieldType.STRING, "countryCode", true);
            table.addColumn(RealmFieldType.STRING, "sshUserKey", true);
            table.addColumn(RealmFieldType.STRING, "name", true);
            table.addColumn(RealmFieldType.STRING, "sshUsername", true);
            table.addColumn(RealmFieldType.STRING, "nas_version", true);
            table.addColumn(RealmFieldType.STRING, "domain", true);
            table.addColumn(RealmFieldType.STRING, "ca", true);
            // Boolean columns are added with the nullable flag false, matching the primitive
            // accessors. The String columns above are added as nullable, which the String setters
            // rely on for null.
            table.addColumn(RealmFieldType.BOOLEAN, "ipsec_hidden", false);
            table.addColumn(RealmFieldType.BOOLEAN, "openvpn_private", false);
            table.addColumn(RealmFieldType.STRING, "main_ip", true);
            table.addColumn(RealmFieldType.BOOLEAN, "openvpn_hidden", false);
            // The link column needs its target table to exist before addColumnLink can point at
            // it, so the ListenIp table is initialised first when it is missing.
            if (!transaction.hasTable("class_ListenIp")) {
                ListenIpRealmProxy.initTable(transaction);
            }
            // The LIST link points at the ListenIp table fetched after the conditional init above,
            // so that table exists at this point.
            table.addColumnLink(RealmFieldType.LIST, "listen_ip_pool", transaction.getTable("class_ListenIp"));
            table.addColumn(RealmFieldType.STRING, "ipsec_shared_secret", true);
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_DefaultServer");
    }

    /**
     * Rejects any existing table that does not match the layout initTable would create, throwing
     * RealmMigrationNeededException with the Realm path. The checks run in this order: the table
     * exists, it has exactly 13 columns, and then each field, in FIELD_NAMES order, has the right
     * name, type and nullability. Validation stops at the first mismatch. On success it returns
     * the column info that proxies are constructed with.
     */
    public static DefaultServerColumnInfo validateTable(ImplicitTransaction transaction) {
        // The table's presence is tested before getTable, because initTable shows that getTable
        // yields a table even when none exists. Calling it first would hide a missing class.
        if (!transaction.hasTable("class_DefaultServer")) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                    "The DefaultServer class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_DefaultServer");
        // The count must match exactly, so an extra column fails just as a missing one does. For
        // example, a table with 14 columns stops here and no per-field check runs.
        if (table.getColumnCount() != 13) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                    "Field count does not match - expected 13 but was " + table.getColumnCount());
        }
        final Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Reading indices 0 through 12 is within range only because the count check above has
        // passed. Each column's name is mapped to its type, so the field checks below are
        // name-based and do not depend on column order.
        for (long i = 0; i < 13; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // The per-field nullability and link-target checks below need concrete column indices, so
        // the column info is resolved before those checks run.
        final DefaultServerColumnInfo columnInfo = new DefaultServerColumnInfo(transaction.getPath(), table);

        // Each field check has three steps: the name must be in the map, its type must match, and
        // its nullability must agree with how the accessor treats null.
        if (!columnTypes.containsKey("countryCode")) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                    "Missing field 'countryCode' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("countryCode") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                    "Invalid type 'String' for field 'countryCode' in existing Realm file.");
        }
        // String fields must be nullable, because their setters write null with setNull. A
        // non-nullable String column is reported as a required field.
        if (!table.isColumnNullable(columnInfo.countryCodeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                    "Field 'countryCode' is required. Either set @Required to field 'countryCode' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        // Same three checks for sshUserKey: present, STRING type and nullable.
        if (!columnTypes.containsKey("sshUserKey")) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                    "Missing field 'sshUserKey' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("sshUserKey") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                    "Invalid type 'String' for field 'sshUserKey' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.sshUserKeyIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                    "Field 'sshUserKey' is required. Either set @Required to field 'sshUserKey' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        // Same three checks for name: present, STRING type and nullable.
        if (!columnTypes.containsKey("name")) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                    "Missing field 'name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("name") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                    "Invalid type 'String' for field 'name' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.nameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                    "Field 'name' is required. Either set @Required to field 'name' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        // Same three checks for sshUsername: present, STRING type and nullable.
        if (!columnTypes.containsKey("sshUsername")) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                    "Missing field 'sshUsername' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("sshUsername") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                    "Invalid type 'String' for field 'sshUsername' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.sshUsernameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                    "Field 'sshUsername' is required. Either set @Required to field 'sshUsername' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        // Same three checks for nas_version: present, STRING type and nullable.
        if (!columnTypes.containsKey("nas_version")) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                    "Missing field 'nas_version' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("nas_version") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                    "Invalid type 'String' for field 'nas_version' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.nas_versionIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                    "Field 'nas_version' is required. Either set @Required to field 'nas_version' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        // Same three checks for domain: present, STRING type and nullable.
        if (!columnTypes.containsKey("domain")) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                    "Missing field 'domain' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("domain") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                    "Invalid type 'String' for field 'domain' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.domainIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                    "Field 'domain' is required. Either set @Required to field 'domain' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        // Same three checks for ca: present, STRING type and nullable.
        if (!columnTypes.containsKey("ca")) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                    "Missing field 'ca' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("ca") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                    "Invalid type 'String' for field 'ca' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.caIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                    "Field 'ca' is required. Either set @Required to field 'ca' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        // The first of the boolean checks. Here the nullability rule is inverted compared with
        // Strings.
        if (!columnTypes.containsKey("ipsec_hidden")) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                    "Missing field 'ipsec_hidden' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("ipsec_hidden") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                    "Invalid type 'boolean' for field 'ipsec_hidden' in existing Realm file.");
        }
        // A boolean column must not be nullable, since its getter returns a primitive and could
        // not represent a stored null.
        if (table.isColumnNullable(columnInfo.ipsec_hiddenIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                    "Field 'ipsec_hidden' does support null values in the existing Realm file. Use corresponding boxed type for field 'ipsec_hidden' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }

        // Same inverted rule for openvpn_private: present, BOOLEAN type and not nullable.
        if (!columnTypes.containsKey("openvpn_private")) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                    "Missing field 'openvpn_private' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("openvpn_private") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                    "Invalid type 'boolean' for field 'openvpn_private' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.openvpn_privateIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                    "Field 'openvpn_private' does support null values in the existing Realm file. Use corresponding boxed type for field 'openvpn_private' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }

        // main_ip is checked as a nullable String even though it sits between boolean fields. The
        // checks follow field order, not type.
        if (!columnTypes.containsKey("main_ip")) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                    "Missing field 'main_ip' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("main_ip") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                    "Invalid type 'String' for field 'main_ip' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.main_ipIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                    "Field 'main_ip' is required. Either set @Required to field 'main_ip' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        // Same boolean rule for openvpn_hidden: present, BOOLEAN type and not nullable.
        if (!columnTypes.containsKey("openvpn_hidden")) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                    "Missing field 'openvpn_hidden' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("openvpn_hidden") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                    "Invalid type 'boolean' for field 'openvpn_hidden' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.openvpn_hiddenIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                    "Field 'openvpn_hidden' does support null values in the existing Realm file. Use corresponding boxed type for field 'openvpn_hidden' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }

        // The list field is checked differently from the scalar fields. Its type must be LIST, the
        // target class table must exist, and the link target must have the same schema as the
        // ListenIp table. No nullability is checked for it.
        if (!columnTypes.containsKey("listen_ip_pool")) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                    "Missing field 'listen_ip_pool'");
        }
        if (columnTypes.get("listen_ip_pool") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                    "Invalid type 'ListenIp' for field 'listen_ip_pool'");
        }
        // Checked before getTable for the same reason as the table check above: otherwise a
        // missing ListenIp table would be produced instead of reported.
        if (!transaction.hasTable("class_ListenIp")) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                    "Missing class 'class_ListenIp' for field 'listen_ip_pool'");
        }
        Table table_3 = transaction.getTable("class_ListenIp");
        // Compares the schema of the column's actual link target with the ListenIp table. A link
        // that points at a table with a different column layout is rejected.
        if (!table.getLinkTarget(columnInfo.listen_ip_poolIndex).hasSameSchema(table_3)) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                    "Invalid RealmList type for field 'listen_ip_pool': '" + table.getLinkTarget(columnInfo.listen_ip_poolIndex).getName() + "' expected - was '" + table_3.getName() + "'");
        }

        // Last field. It gets the same String checks as the others, and the column info is
        // returned only after it passes.
        if (!columnTypes.containsKey("ipsec_shared_secret")) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                    "Missing field 'ipsec_shared_secret' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("ipsec_shared_secret") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                    "Invalid type 'String' for field 'ipsec_shared_secret' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.ipsec_shared_secretIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                    "Field 'ipsec_shared_secret' is required. Either set @Required to field 'ipsec_shared_secret' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        return columnInfo;
    }

    /**
     * Fixed table name that initTable and validateTable also use as a literal.
     */
    public static String getTableName() {
        return "class_DefaultServer";
    }

    /**
     * Returns the shared unmodifiable list, so every call hands back the same instance.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Always creates a new row with realm.createObject, even when update is true. That flag is
     * only passed on to the nested ListenIp calls. Keys absent from the JSON leave the new row's
     * column values untouched. A JSON null sets a String field to null, clears listen_ip_pool, and
     * throws for a boolean field. Example: {"name":"a","ipsec_hidden":null} first creates the row
     * and sets name, then throws IllegalArgumentException. The row already exists when the
     * exception is raised.
     */
    @SuppressWarnings("cast")
    public static com.jaltatec.wasel.realm.DefaultServer createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The row is created before any key is read, so it exists even if parsing fails partway
        // through.
        com.jaltatec.wasel.realm.DefaultServer obj = realm.createObject(com.jaltatec.wasel.realm.DefaultServer.class);
        // has and isNull are checked separately. A key mapped to JSON null counts as present, and
        // only a missing key skips the field.
        if (json.has("countryCode")) {
            if (json.isNull("countryCode")) {
                ((DefaultServerRealmProxyInterface) obj).realmSet$countryCode(null);
            } else {
                ((DefaultServerRealmProxyInterface) obj).realmSet$countryCode((String) json.getString("countryCode"));
            }
        }
        if (json.has("sshUserKey")) {
            if (json.isNull("sshUserKey")) {
                ((DefaultServerRealmProxyInterface) obj).realmSet$sshUserKey(null);
            } else {
                ((DefaultServerRealmProxyInterface) obj).realmSet$sshUserKey((String) json.getString("sshUserKey"));
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                ((DefaultServerRealmProxyInterface) obj).realmSet$name(null);
            } else {
                ((DefaultServerRealmProxyInterface) obj).realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("sshUsername")) {
            if (json.isNull("sshUsername")) {
                ((DefaultServerRealmProxyInterface) obj).realmSet$sshUsername(null);
            } else {
                ((DefaultServerRealmProxyInterface) obj).realmSet$sshUsername((String) json.getString("sshUsername"));
            }
        }
        if (json.has("nas_version")) {
            if (json.isNull("nas_version")) {
                ((DefaultServerRealmProxyInterface) obj).realmSet$nas_version(null);
            } else {
                ((DefaultServerRealmProxyInterface) obj).realmSet$nas_version((String) json.getString("nas_version"));
            }
        }
        if (json.has("domain")) {
            if (json.isNull("domain")) {
                ((DefaultServerRealmProxyInterface) obj).realmSet$domain(null);
            } else {
                ((DefaultServerRealmProxyInterface) obj).realmSet$domain((String) json.getString("domain"));
            }
        }
        if (json.has("ca")) {
            if (json.isNull("ca")) {
                ((DefaultServerRealmProxyInterface) obj).realmSet$ca(null);
            } else {
                ((DefaultServerRealmProxyInterface) obj).realmSet$ca((String) json.getString("ca"));
            }
        }
        // A boolean column cannot hold null, so an explicit JSON null is rejected instead of being
        // silently skipped.
        if (json.has("ipsec_hidden")) {
            if (json.isNull("ipsec_hidden")) {
                throw new IllegalArgumentException("Trying to set non-nullable field ipsec_hidden to null.");
            } else {
                ((DefaultServerRealmProxyInterface) obj).realmSet$ipsec_hidden((boolean) json.getBoolean("ipsec_hidden"));
            }
        }
        if (json.has("openvpn_private")) {
            if (json.isNull("openvpn_private")) {
                throw new IllegalArgumentException("Trying to set non-nullable field openvpn_private to null.");
            } else {
                ((DefaultServerRealmProxyInterface) obj).realmSet$openvpn_private((boolean) json.getBoolean("openvpn_private"));
            }
        }
        // main_ip follows the String rule: an explicit null clears the column and any other value
        // is stored with getString.
        if (json.has("main_ip")) {
            if (json.isNull("main_ip")) {
                ((DefaultServerRealmProxyInterface) obj).realmSet$main_ip(null);
            } else {
                ((DefaultServerRealmProxyInterface) obj).realmSet$main_ip((String) json.getString("main_ip"));
            }
        }
        // Same null rejection as the other boolean fields.
        if (json.has("openvpn_hidden")) {
            if (json.isNull("openvpn_hidden")) {
                throw new IllegalArgumentException("Trying to set non-nullable field openvpn_hidden to null.");
            } else {
                ((DefaultServerRealmProxyInterface) obj).realmSet$openvpn_hidden((boolean) json.getBoolean("openvpn_hidden"));
            }
        }
        // listen_ip_pool accepts null, which routes to the list setter and clears the links.
        // Otherwise it expects a JSON array of objects.
        if (json.has("listen_ip_pool")) {
            if (json.isNull("listen_ip_pool")) {
                ((DefaultServerRealmProxyInterface) obj).realmSet$listen_ip_pool(null);
            } else {
                ((DefaultServerRealmProxyInterface) obj).realmGet$listen_ip_pool().clear();
                // The list was cleared just before this line, so the links end up matching the
                // array exactly. Each element becomes a ListenIp through
                // ListenIpRealmProxy.createOrUpdateUsingJsonObject with the same update flag. For
                // example, an array of three objects leaves three links, in array order.
                JSONArray array = json.getJSONArray("listen_ip_pool");
                // An empty array runs no iterations and leaves the cleared, empty list.
                for (int i = 0; i < array.length(); i++) {
                    com.jaltatec.wasel.realm.ListenIp item = ListenIpRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((DefaultServerRealmProxyInterface) obj).realmGet$listen_ip_pool().add(item);
                }
            }
        }
        // Last field. After it the method returns the managed object with every present key
        // applied.
        if (json.has("ipsec_shared_secret")) {
            if (json.isNull("ipsec_shared_secret")) {
                ((DefaultServerRealmProxyInterface) obj).realmSet$ipsec_shared_secret(null);
            } else {
                ((DefaultServerRealmProxyInterface) obj).realmSet$ipsec_shared_secret((String) json.getString("ipsec_shared_secret"));
            }
        }
        return obj;
    }

    /**
     * Streams a single JSON object. The reader must be positioned just before the object's opening
     * brace, and the method consumes everything up to and including the closing brace. Keys are
     * applied in the order they appear. A repeated scalar key keeps its last value, while a
     * repeated listen_ip_pool key appends the second array after the first, because this path
     * never clears the list.
     */
    public static com.jaltatec.wasel.realm.DefaultServer createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The row is created before reading starts, so it remains even when an exception is thrown
        // midway through the stream.
        com.jaltatec.wasel.realm.DefaultServer obj = realm.createObject(com.jaltatec.wasel.realm.DefaultServer.class);
        reader.beginObject();
        // Keeps going until the current object has no more names. Each branch must consume exactly
        // one value so the reader stays aligned on the next name.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("countryCode")) {
                // A null token must still be consumed, with skipValue, before moving on. Otherwise
                // the next nextName call would find a value where it expects a name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DefaultServerRealmProxyInterface) obj).realmSet$countryCode(null);
                } else {
                    ((DefaultServerRealmProxyInterface) obj).realmSet$countryCode((String) reader.nextString());
                }
            } else if (name.equals("sshUserKey")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DefaultServerRealmProxyInterface) obj).realmSet$sshUserKey(null);
                } else {
                    ((DefaultServerRealmProxyInterface) obj).realmSet$sshUserKey((String) reader.nextString());
                }
            } else if (name.equals("name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DefaultServerRealmProxyInterface) obj).realmSet$name(null);
                } else {
                    ((DefaultServerRealmProxyInterface) obj).realmSet$name((String) reader.nextString());
                }
            } else if (name.equals("sshUsername")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DefaultServerRealmProxyInterface) obj).realmSet$sshUsername(null);
                } else {
                    ((DefaultServerRealmProxyInterface) obj).realmSet$sshUsername((String) reader.nextString());
                }
            } else if (name.equals("nas_version")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DefaultServerRealmProxyInterface) obj).realmSet$nas_version(null);
                } else {
                    ((DefaultServerRealmProxyInterface) obj).realmSet$nas_version((String) reader.nextString());
                }
            } else if (name.equals("domain")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DefaultServerRealmProxyInterface) obj).realmSet$domain(null);
                } else {
                    ((DefaultServerRealmProxyInterface) obj).realmSet$domain((String) reader.nextString());
                }
            } else if (name.equals("ca")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DefaultServerRealmProxyInterface) obj).realmSet$ca(null);
                } else {
                    ((DefaultServerRealmProxyInterface) obj).realmSet$ca((String) reader.nextString());
                }
            } else if (name.equals("ipsec_hidden")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null value is consumed before throwing, but the exception still ends
                    // parsing. The reader is left inside the object and the row has only the
                    // fields read so far.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field ipsec_hidden to null.");
                } else {
                    ((DefaultServerRealmProxyInterface) obj).realmSet$ipsec_hidden((boolean) reader.nextBoolean());
                }
            } else if (name.equals("openvpn_private")) {
                if (reader.peek() == JsonToken.NULL) {
                    // Same as above: the null is skipped, then the non-nullable boolean makes the
                    // call fail.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field openvpn_private to null.");
                } else {
                    ((DefaultServerRealmProxyInterface) obj).realmSet$openvpn_private((boolean) reader.nextBoolean());
                }
            } else if (name.equals("main_ip")) {
                if (reader.peek() == JsonToken.NULL) {
                    // Same as the other String fields: the null is consumed and main_ip is
                    // cleared.
                    reader.skipValue();
                    ((DefaultServerRealmProxyInterface) obj).realmSet$main_ip(null);
                } else {
                    ((DefaultServerRealmProxyInterface) obj).realmSet$main_ip((String) reader.nextString());
                }
            } else if (name.equals("openvpn_hidden")) {
                if (reader.peek() == JsonToken.NULL) {
                    // Third boolean field with the same null rejection.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field openvpn_hidden to null.");
                } else {
                    ((DefaultServerRealmProxyInterface) obj).realmSet$openvpn_hidden((boolean) reader.nextBoolean());
                }
            } else if (name.equals("listen_ip_pool")) {
                // A null list is consumed and routed to the setter, which clears the links.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DefaultServerRealmProxyInterface) obj).realmSet$listen_ip_pool(null);
                } else {
                    // Each array element is parsed by ListenIpRealmProxy.createUsingJsonStream,
                    // which is expected to consume one object. Each result is appended in stream
                    // order.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.jaltatec.wasel.realm.ListenIp item = ListenIpRealmProxy.createUsingJsonStream(realm, reader);
                        ((DefaultServerRealmProxyInterface) obj).realmGet$listen_ip_pool().add(item);
                    }
                    // Closes the array, so the outer loop resumes at the next key of this object.
                    reader.endArray();
                }
            } else if (name.equals("ipsec_shared_secret")) {
                // Last known key. The branch below handles every other name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DefaultServerRealmProxyInterface) obj).realmSet$ipsec_shared_secret(null);
                } else {
                    ((DefaultServerRealmProxyInterface) obj).realmSet$ipsec_shared_secret((String) reader.nextString());
                }
            } else {
                // Unknown keys are skipped along with their whole value, including nested objects
                // or arrays. This lets extra JSON fields pass through without error.
                reader.skipValue();
            }
        }
        // Consumes the closing brace, so a caller reading a surrounding array or object can
        // continue from here.
        reader.endObject();
        return obj;
    }

    /**
     * An object managed by a Realm on another thread is rejected. An object already managed by a
     * Realm with the same path is returned unchanged, with no copy. Everything else, including an
     * unmanaged object whose realm is null, goes to copy. The realm-null test comes first in both
     * conditions, so unmanaged objects never have their path read.
     */
    public static com.jaltatec.wasel.realm.DefaultServer copyOrUpdate(Realm realm, com.jaltatec.wasel.realm.DefaultServer object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Creates a new row and fills it from newObject through the proxy interface, so the source may
     * be managed or unmanaged. The source is registered in the cache before the list is copied.
     * This lets later lookups for the same source object find the copy that is already being
     * built.
     */
    public static com.jaltatec.wasel.realm.DefaultServer copy(Realm realm, com.jaltatec.wasel.realm.DefaultServer newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        com.jaltatec.wasel.realm.DefaultServer realmObject = realm.createObject(com.jaltatec.wasel.realm.DefaultServer.class);
        // The cache maps source objects to their managed copies. Callers share this map across one
        // copy operation.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((DefaultServerRealmProxyInterface) realmObject).realmSet$countryCode(((DefaultServerRealmProxyInterface) newObject).realmGet$countryCode());
        ((DefaultServerRealmProxyInterface) realmObject).realmSet$sshUserKey(((DefaultServerRealmProxyInterface) newObject).realmGet$sshUserKey());
        ((DefaultServerRealmProxyInterface) realmObject).realmSet$name(((DefaultServerRealmProxyInterface) newObject).realmGet$name());
        ((DefaultServerRealmProxyInterface) realmObject).realmSet$sshUsername(((DefaultServerRealmProxyInterface) newObject).realmGet$sshUsername());
        ((DefaultServerRealmProxyInterface) realmObject).realmSet$nas_version(((DefaultServerRealmProxyInterface) newObject).realmGet$nas_version());
        ((DefaultServerRealmProxyInterface) realmObject).realmSet$domain(((DefaultServerRealmProxyInterface) newObject).realmGet$domain());
        ((DefaultServerRealmProxyInterface) realmObject).realmSet$ca(((DefaultServerRealmProxyInterface) newObject).realmGet$ca());
        ((DefaultServerRealmProxyInterface) realmObject).realmSet$ipsec_hidden(((DefaultServerRealmProxyInterface) newObject).realmGet$ipsec_hidden());
        ((DefaultServerRealmProxyInterface) realmObject).realmSet$openvpn_private(((DefaultServerRealmProxyInterface) newObject).realmGet$openvpn_private());
        ((DefaultServerRealmProxyInterface) realmObject).realmSet$main_ip(((DefaultServerRealmProxyInterface) newObject).realmGet$main_ip());
        ((DefaultServerRealmProxyInterface) realmObject).realmSet$openvpn_hidden(((DefaultServerRealmProxyInterface) newObject).realmGet$openvpn_hidden());
        // A null list on an unmanaged source is skipped, leaving the new row's list empty.
        RealmList<com.jaltatec.wasel.realm.ListenIp> listen_ip_poolList = ((DefaultServerRealmProxyInterface) newObject).realmGet$listen_ip_pool();
        if (listen_ip_poolList != null) {
            // Items are appended to the new row's cached list wrapper, so each add links the
            // stored row.
            RealmList<com.jaltatec.wasel.realm.ListenIp> listen_ip_poolRealmList = ((DefaultServerRealmProxyInterface) realmObject).realmGet$listen_ip_pool();
            for (int i = 0; i < listen_ip_poolList.size(); i++) {
                com.jaltatec.wasel.realm.ListenIp listen_ip_poolItem = listen_ip_poolList.get(i);
                // A ListenIp that is already in the cache is linked directly instead of being
                // copied again. If it appears at positions 0 and 2 and was cached after the first
                // copy, position 2 reuses that same managed row.
                com.jaltatec.wasel.realm.ListenIp cachelisten_ip_pool = (com.jaltatec.wasel.realm.ListenIp) cache.get(listen_ip_poolItem);
                if (cachelisten_ip_pool != null) {
                    listen_ip_poolRealmList.add(cachelisten_ip_pool);
                } else {
                    // An uncached item goes through ListenIpRealmProxy.copyOrUpdate, so an item
                    // already managed by this Realm's path is linked as it is.
                    listen_ip_poolRealmList.add(ListenIpRealmProxy.copyOrUpdate(realm, listen_ip_poolList.get(i), update, cache));
                }
            }
        }
        ((DefaultServerRealmProxyInterface) realmObject).realmSet$ipsec_shared_secret(((DefaultServerRealmProxyInterface) newObject).realmGet$ipsec_shared_secret());
        // Returns the managed copy. For an unmanaged source, that source is not changed.
        return realmObject;
    }

    /**
     * Builds an unmanaged copy of a managed object, following links at most maxDepth levels deep.
     * It returns null for null input or when currentDepth is past maxDepth. The cache records, for
     * each managed object, its copy and the shallowest depth it has been copied at. This keeps
     * shared or cyclic references to one copy while letting a shallower visit copy more of the
     * list.
     */
    public static com.jaltatec.wasel.realm.DefaultServer createDetachedCopy(com.jaltatec.wasel.realm.DefaultServer realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The raw cast is needed because the cache stores CacheData values typed to RealmObject.
        CacheData<RealmObject> cachedObject = (CacheData) cache.get(realmObject);
        com.jaltatec.wasel.realm.DefaultServer standaloneObject;
        if (cachedObject != null) {
            // The object was already copied at this depth or a shallower one, which allows at
            // least as much link depth as this visit. The existing copy is returned as it is.
            if (currentDepth >= cachedObject.minDepth) {
                return (com.jaltatec.wasel.realm.DefaultServer)cachedObject.object;
            }
            // The object was first reached deeper than now, so the same copy is refilled with more
            // depth to spare. Example with maxDepth 2: first reached at depth 2, its list is null.
            // When it is reached again at depth 0, minDepth drops to 0 and its list is copied.
            standaloneObject = (com.jaltatec.wasel.realm.DefaultServer)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            standaloneObject = new com.jaltatec.wasel.realm.DefaultServer();
            // A new entry is stored before fields are copied, so a cycle back to this object
            // during the list copy finds the entry and stops.
            cache.put(realmObject, new RealmObjectProxy.CacheData(currentDepth, standaloneObject));
        }
        ((DefaultServerRealmProxyInterface) standaloneObject).realmSet$countryCode(((DefaultServerRealmProxyInterface) realmObject).realmGet$countryCode());
        ((DefaultServerRealmProxyInterface) standaloneObject).realmSet$sshUserKey(((DefaultServerRealmProxyInterface) realmObject).realmGet$sshUserKey());
        ((DefaultServerRealmProxyInterface) standaloneObject).realmSet$name(((DefaultServerRealmProxyInterface) realmObject).realmGet$name());
        ((DefaultServerRealmProxyInterface) standaloneObject).realmSet$sshUsername(((DefaultServerRealmProxyInterface) realmObject).realmGet$sshUsername());
        ((DefaultServerRealmProxyInterface) standaloneObject).realmSet$nas_version(((DefaultServerRealmProxyInterface) realmObject).realmGet$nas_version());
        ((DefaultServerRealmProxyInterface) standaloneObject).realmSet$domain(((DefaultServerRealmProxyInterface) realmObject).realmGet$domain());
        ((DefaultServerRealmProxyInterface) standaloneObject).realmSet$ca(((DefaultServerRealmProxyInterface) realmObject).realmGet$ca());
        ((DefaultServerRealmProxyInterface) standaloneObject).realmSet$ipsec_hidden(((DefaultServerRealmProxyInterface) realmObject).realmGet$ipsec_hidden());
        ((DefaultServerRealmProxyInterface) standaloneObject).realmSet$openvpn_private(((DefaultServerRealmProxyInterface) realmObject).realmGet$openvpn_private());
        ((DefaultServerRealmProxyInterface) standaloneObject).realmSet$main_ip(((DefaultServerRealmProxyInterface) realmObject).realmGet$main_ip());
        ((DefaultServerRealmProxyInterface) standaloneObject).realmSet$openvpn_hidden(((DefaultServerRealmProxyInterface) realmObject).realmGet$openvpn_hidden());

        // Deep copy of listen_ip_pool
        if (currentDepth == maxDepth) {
            ((DefaultServerRealmProxyInterface) standaloneObject).realmSet$listen_ip_pool(null);
        } else {
            // The managed list is read through the proxy getter, so the items are managed ListenIp
            // rows.
            RealmList<com.jaltatec.wasel.realm.ListenIp> managedlisten_ip_poolList = ((DefaultServerRealmProxyInterface) realmObject).realmGet$listen_ip_pool();
            // The unmanaged copy receives a fresh unmanaged RealmList, never the managed wrapper.
            RealmList<com.jaltatec.wasel.realm.ListenIp> standalonelisten_ip_poolList = new RealmList<com.jaltatec.wasel.realm.ListenIp>();
            ((DefaultServerRealmProxyInterface) standaloneObject).realmSet$listen_ip_pool(standalonelisten_ip_poolList);
            // Each level of links costs one unit of depth. Items reached from a copy at depth d
            // are copied at d plus 1.
            int nextDepth = currentDepth + 1;
            // The size is read once before the loop.
            int size = managedlisten_ip_poolList.size();
            for (int i = 0; i < size; i++) {
                // ListenIpRealmProxy.createDetachedCopy receives the same cache, so an item shared
                // between lists maps to one unmanaged copy.
                com.jaltatec.wasel.realm.ListenIp item = ListenIpRealmProxy.createDetachedCopy(managedlisten_ip_poolList.get(i), nextDepth, maxDepth, cache);
                standalonelisten_ip_poolList.add(item);
            }
        }
        ((DefaultServerRealmProxyInterface) standaloneObject).realmSet$ipsec_shared_secret(((DefaultServerRealmProxyInterface) realmObject).realmGet$ipsec_shared_secret());
        // Scalar fields are always copied, even at maxDepth. Only the link list depends on the
        // remaining depth.
        return standaloneObject;
    }

    /**
     * Builds a bracketed dump of every field, in field order, for a valid object.
     */
    @Override
    public String toString() {
        // An invalid object is described without touching its row, because the getters would fail
        // in checkIfValid.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("DefaultServer = [");
        stringBuilder.append("{countryCode:");
        // Each nullable String getter is called twice: once for the null test and once for the
        // value. A null value prints as the text null.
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
        // The list is summarised by its size only, for example RealmList<ListenIp>[3]. Linked
        // objects are not printed.
        stringBuilder.append("RealmList<ListenIp>[").append(realmGet$listen_ip_pool().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ipsec_shared_secret:");
        stringBuilder.append(realmGet$ipsec_shared_secret() != null ? realmGet$ipsec_shared_secret() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * The hash depends only on Realm path, table name and row index. Two proxies for the same row
     * therefore hash alike, which keeps it consistent with equals.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        // Standard 17 and 31 accumulation, where a null component contributes zero.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits by XOR-ing its high half into its low half
        // before the int cast.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they are of the same class and point to the same row: same Realm
     * path, same table name and same row index. Field values are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass, so equality holds only between two DefaultServerRealmProxy instances. An
        // unmanaged DefaultServer never equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        DefaultServerRealmProxy aDefaultServer = (DefaultServerRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aDefaultServer.realm.getPath();
        // Null-safe comparison: two null paths count as equal, and only one null path counts as
        // different.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aDefaultServer.row.getTable().getName();
        // Uses the same null-safe pattern for the table names.
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row index is compared last, after path and table have matched.
        if (row.getIndex() != aDefaultServer.row.getIndex()) return false;

        // Every identity component matched, so both proxies refer to the same stored row.
        return true;
    }

}
