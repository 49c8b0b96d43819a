/*
 * Maps RealmServer objects onto rows of the class_RealmServer table in a Realm database, which has
 * seventeen columns: thirteen nullable strings, three non-null integers and one non-null boolean.
 * The nested column-info class resolves each field's column index once per table. Every accessor
 * checks that the Realm is valid and then reads or writes the inherited row through those indices.
 * initTable creates the schema when the table is absent, and validateTable checks an existing file
 * against the same schema and returns the column info that the proxy constructor needs. The JSON,
 * copy and detached-copy helpers move values one field at a time through the realmGet$ and
 * realmSet$ accessors, while equals and hashCode rely on the Realm path, table name and row index
 * rather than field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.jaltatec.wasel.realm.RealmServer;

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

/**
 * Keeps no copies of the seventeen values in its own fields; each overridden accessor goes to the
 * current row, so a proxy only works while it is attached to an open Realm.
 */
public class RealmServerRealmProxy extends RealmServer
    implements RealmObjectProxy, RealmServerRealmProxyInterface {

    /**
     * Holds the column index of each field for one specific table, so accessors avoid a name
     * lookup on every call. validateTable builds instances and passes them on to the proxy
     * constructor; the indices are only meaningful for the table they were read from.
     */
    static final class RealmServerColumnInfo extends ColumnInfo {

        /**
         * Final, so the indices are fixed when the info is built and are not refreshed if the
         * table's columns change afterwards.
         */
        public final long statusIndex;
        public final long errorIndex;
        public final long userNameIndex;
        public final long driverIndex;
        public final long caCertificateIndex;
        public final long sshPortIndex;
        public final long protocolIndex;
        public final long remainingTimeIndex;
        public final long vpnPasswordIndex;
        public final long outIPIndex;
        public final long addressIndex;
        public final long portIndex;
        public final long withTcpUdpIndex;
        public final long countryCodeIndex;
        public final long sshUserKeyIndex;
        public final long nameIndex;
        public final long sshUsernameIndex;

        /**
         * Resolves all seventeen names against the given table, in the same order as FIELD_NAMES
         * and initTable, and records each index both in a typed field and in a name-to-index map.
         */
        RealmServerColumnInfo(String path, Table table) {
            // Initial capacity of 17 matches the number of entries put into the map below.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(17);
            this.statusIndex = getValidColumnIndex(path, table, "RealmServer", "status");
            indicesMap.put("status", this.statusIndex);
            this.errorIndex = getValidColumnIndex(path, table, "RealmServer", "error");
            indicesMap.put("error", this.errorIndex);
            this.userNameIndex = getValidColumnIndex(path, table, "RealmServer", "userName");
            indicesMap.put("userName", this.userNameIndex);
            this.driverIndex = getValidColumnIndex(path, table, "RealmServer", "driver");
            indicesMap.put("driver", this.driverIndex);
            this.caCertificateIndex = getValidColumnIndex(path, table, "RealmServer", "caCertificate");
            indicesMap.put("caCertificate", this.caCertificateIndex);
            this.sshPortIndex = getValidColumnIndex(path, table, "RealmServer", "sshPort");
            indicesMap.put("sshPort", this.sshPortIndex);
            this.protocolIndex = getValidColumnIndex(path, table, "RealmServer", "protocol");
            indicesMap.put("protocol", this.protocolIndex);
            this.remainingTimeIndex = getValidColumnIndex(path, table, "RealmServer", "remainingTime");
            indicesMap.put("remainingTime", this.remainingTimeIndex);
            this.vpnPasswordIndex = getValidColumnIndex(path, table, "RealmServer", "vpnPassword");
            indicesMap.put("vpnPassword", this.vpnPasswordIndex);
            this.outIPIndex = getValidColumnIndex(path, table, "RealmServer", "outIP");
            indicesMap.put("outIP", this.outIPIndex);
            this.addressIndex = getValidColumnIndex(path, table, "RealmServer", "address");
            indicesMap.put("address", this.addressIndex);
            this.portIndex = getValidColumnIndex(path, table, "RealmServer", "port");
            indicesMap.put("port", this.portIndex);
            this.withTcpUdpIndex = getValidColumnIndex(path, table, "RealmServer", "withTcpUdp");
            indicesMap.put("withTcpUdp", this.withTcpUdpIndex);
            this.countryCodeIndex = getValidColumnIndex(path, table, "RealmServer", "countryCode");
            indicesMap.put("countryCode", this.countryCodeIndex);
            this.sshUserKeyIndex = getValidColumnIndex(path, table, "RealmServer", "sshUserKey");
            indicesMap.put("sshUserKey", this.sshUserKeyIndex);
            this.nameIndex = getValidColumnIndex(path, table, "RealmServer", "name");
            indicesMap.put("name", this.nameIndex);
            this.sshUsernameIndex = getValidColumnIndex(path, table, "RealmServer", "sshUsername");
            indicesMap.put("sshUsername", this.sshUsernameIndex);

            // Passes the complete name-to-index map to the ColumnInfo base, so indices can also be
            // reached by field name and not only through the typed fields above.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Set once by the constructor and used by every accessor, so all reads and writes of this
     * proxy go through the indices that were validated for its table.
     */
    private final RealmServerColumnInfo columnInfo;
    /**
     * Field names in column order, identical to the order in initTable and the column-info
     * constructor; the list is wrapped as unmodifiable because getFieldNames hands out this single
     * shared instance.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("status");
        fieldNames.add("error");
        fieldNames.add("userName");
        fieldNames.add("driver");
        fieldNames.add("caCertificate");
        fieldNames.add("sshPort");
        fieldNames.add("protocol");
        fieldNames.add("remainingTime");
        fieldNames.add("vpnPassword");
        fieldNames.add("outIP");
        fieldNames.add("address");
        fieldNames.add("port");
        fieldNames.add("withTcpUdp");
        fieldNames.add("countryCode");
        fieldNames.add("sshUserKey");
        fieldNames.add("name");
        fieldNames.add("sshUsername");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The argument must be the RealmServerColumnInfo returned by validateTable; any other
     * ColumnInfo subclass fails this cast with a ClassCastException.
     */
    RealmServerRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (RealmServerColumnInfo) columnInfo;
    }

    /**
     * Reads the string from the row on every call instead of caching it, so each call sees the
     * row's current content; a null column comes back as null.
     */
    @SuppressWarnings("cast")
    public String realmGet$status() {
        // Runs before any row access, so a closed Realm or a deleted object fails here instead of
        // reaching the row.
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.statusIndex);
    }

    /**
     * Null goes to setNull and returns early, so setString only ever receives a non-null value;
     * validateTable requires this column to be nullable, and that is what lets the setNull path
     * work.
     */
    public void realmSet$status(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.statusIndex);
            return;
        }
        row.setString(columnInfo.statusIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$error() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.errorIndex);
    }

    /**
     * Passing null clears the column to null rather than storing an empty string; any other value
     * is written exactly as given.
     */
    public void realmSet$error(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.errorIndex);
            return;
        }
        row.setString(columnInfo.errorIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$userName() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.userNameIndex);
    }

    /**
     * The validity check comes before the null test, so even a null write fails on a closed Realm
     * or a deleted object.
     */
    public void realmSet$userName(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.userNameIndex);
            return;
        }
        row.setString(columnInfo.userNameIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$driver() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.driverIndex);
    }

    /**
     * Same routing as the other string setters: null clears the column, and anything else replaces
     * the stored text.
     */
    public void realmSet$driver(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.driverIndex);
            return;
        }
        row.setString(columnInfo.driverIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$caCertificate() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.caCertificateIndex);
    }

    /**
     * Nothing here trims or checks the text; exactly the given string is written to the row.
     */
    public void realmSet$caCertificate(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.caCertificateIndex);
            return;
        }
        row.setString(columnInfo.caCertificateIndex, value);
    }

    /**
     * Columns store 64-bit integers, so this cast narrows: a stored 2147483648L would come back as
     * -2147483648. Values written through realmSet$sshPort always fit, because that setter widens
     * an int.
     */
    public int realmGet$sshPort() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.sshPortIndex);
    }

    /**
     * Widening an int to a long loses nothing, and no null branch is needed because a primitive
     * cannot be null, which matches the non-nullable column.
     */
    public void realmSet$sshPort(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.sshPortIndex, (long) value);
    }

    @SuppressWarnings("cast")
    public String realmGet$protocol() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.protocolIndex);
    }

    /**
     * Any string is accepted; nothing here ties the value to a fixed set of protocols.
     */
    public void realmSet$protocol(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.protocolIndex);
            return;
        }
        row.setString(columnInfo.protocolIndex, value);
    }

    /**
     * Same narrowing as sshPort: the long read from the row is cast to int, so only values inside
     * int range come back unchanged.
     */
    public int realmGet$remainingTime() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.remainingTimeIndex);
    }

    /**
     * Negative and zero values are written as they are; nothing here limits the range.
     */
    public void realmSet$remainingTime(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.remainingTimeIndex, (long) value);
    }

    @SuppressWarnings("cast")
    public String realmGet$vpnPassword() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.vpnPasswordIndex);
    }

    /**
     * The value is written to a plain string column exactly as given; nothing in this setter
     * transforms it first.
     */
    public void realmSet$vpnPassword(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.vpnPasswordIndex);
            return;
        }
        row.setString(columnInfo.vpnPasswordIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$outIP() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.outIPIndex);
    }

    /**
     * null clears the column; any other string, including an empty one, is stored as given.
     */
    public void realmSet$outIP(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.outIPIndex);
            return;
        }
        row.setString(columnInfo.outIPIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$address() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.addressIndex);
    }

    /**
     * Same null-to-setNull routing as the other string setters, so the nullable column can be
     * cleared.
     */
    public void realmSet$address(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.addressIndex);
            return;
        }
        row.setString(columnInfo.addressIndex, value);
    }

    /**
     * Narrowed from the 64-bit column value; for example, a stored 8080 comes back as the int
     * 8080.
     */
    public int realmGet$port() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.portIndex);
    }

    /**
     * Any int is written, including values outside 0 to 65535; no range check happens here.
     */
    public void realmSet$port(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.portIndex, (long) value);
    }

    /**
     * The boolean cast does nothing; the column is non-nullable, so there is no null case to map.
     */
    public boolean realmGet$withTcpUdp() {
        realm.checkIfValid();
        return (boolean) row.getBoolean(columnInfo.withTcpUdpIndex);
    }

    /**
     * Writes the primitive directly; a boolean column needs no widening and, being non-nullable,
     * no null branch.
     */
    public void realmSet$withTcpUdp(boolean value) {
        realm.checkIfValid();
        row.setBoolean(columnInfo.withTcpUdpIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$countryCode() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.countryCodeIndex);
    }

    /**
     * null clears the column; otherwise the code is stored without any format check.
     */
    public void realmSet$countryCode(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.countryCodeIndex);
            return;
        }
        row.setString(columnInfo.countryCodeIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$sshUserKey() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.sshUserKeyIndex);
    }

    /**
     * Stored as one string column value; null clears it through setNull.
     */
    public void realmSet$sshUserKey(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.sshUserKeyIndex);
            return;
        }
        row.setString(columnInfo.sshUserKeyIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$name() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.nameIndex);
    }

    /**
     * Same pattern as the other nullable string setters: validity check, then either setNull or
     * setString.
     */
    public void realmSet$name(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.nameIndex);
            return;
        }
        row.setString(columnInfo.nameIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$sshUsername() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.sshUsernameIndex);
    }

    /**
     * The last of the string setters; it follows the same null routing so the nullable column can
     * be emptied.
     */
    public void realmSet$sshUsername(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.sshUsernameIndex);
            return;
        }
        row.setString(columnInfo.sshUsernameIndex, value);
    }

    /**
     * Creates class_RealmServer with its seventeen columns only when the transaction lacks it;
     * otherwise it returns the existing table without inspecting its columns, which is left to
     * validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        // hasTable must be tested first, because getTable is also used to obtain the table in both
        // branches; only a table that did not exist before gets columns added.
        if (!transaction.hasTable("class_RealmServer")) {
            Table table = transaction.getTable("class_RealmServer");
            // Column order here must match FIELD_NAMES. String columns are added as nullable
            // (true) so that setNull works in the setters, while the integer and boolean columns
            // are non-nullable to match primitive fields.
            table.addColumn(RealmFieldType.STRING, "status", true);
            table.addColumn(RealmFieldType.STRING, "error", true);
            table.addColumn(RealmFieldType.STRING, "userName", true);
            table.addColumn(RealmFieldType.STRING, "driver", true);
            table.addColumn(RealmFieldType.STRING, "caCertificate", true);
            table.addColumn(RealmFieldType.INTEGER, "sshPort", false);
            table.addColumn(RealmFieldType.STRING, "protocol", true);
            table.addColumn(RealmFieldType.INTEGER, "remainingTime", false);
            table.addColumn(RealmFieldType.STRING, "vpnPassword", true);
            table.addColumn(RealmFieldType.STRING, "outIP", true);
            table.addColumn(RealmFieldType.STRING, "address", true);
            table.addColumn(RealmFieldType.INTEGER, "port", false);
            table.addColumn(RealmFieldType.BOOLEAN, "withTcpUdp", false);
            table.addColumn(RealmFieldType.STRING, "countryCode", true);
            table.addColumn(RealmFieldType.STRING, "sshUserKey", true);
            table.addColumn(RealmFieldType.STRING, "name", true);
            table.addColumn(RealmFieldType.STRING, "sshUsername", true);
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_RealmServer");
    }

    /**
     * Checks an existing table against the expected schema and throws
     * RealmMigrationNeededException at the first mismatch: a missing table, a wrong column count,
     * then for each field a missing name, a wrong type or the wrong nullability.
     */
    public static RealmServerColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_RealmServer")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The RealmServer class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_RealmServer");
        final long columnCount = table.getColumnCount();
        // The count must be exact, so both a missing and an extra column fail here; for example, a
        // file with 18 columns reports expected 17 but was 18 before any per-field check runs.
        if (columnCount != 17) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 17 but was " + columnCount);
        }
        // Name-to-type map built from every column, so the checks below match fields by name and
        // do not depend on the column order in the file.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability tests below need each field's
        // column index.
        final RealmServerColumnInfo columnInfo = new RealmServerColumnInfo(transaction.getPath(), table);

        // Each field runs three checks in order: present, right type, right nullability. An absent
        // name would also fail the type test, because get returns null, but the presence check
        // reports the clearer message first.
        if (!columnTypes.containsKey("status")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'status' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // The type must be exactly STRING; a column with the same name but any other type fails.
        if (columnTypes.get("status") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'status' in existing Realm file.");
        }
        // String columns must be nullable, which matches initTable and the setNull path in the
        // setters.
        if (!table.isColumnNullable(columnInfo.statusIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'status' is required. Either set @Required to field 'status' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        // error and the later string fields repeat the status checks, each with its own name and
        // column index.
        if (!columnTypes.containsKey("error")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'error' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("error") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'error' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.errorIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'error' is required. Either set @Required to field 'error' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("userName")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'userName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("userName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'userName' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.userNameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'userName' is required. Either set @Required to field 'userName' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("driver")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'driver' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("driver") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'driver' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.driverIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'driver' is required. Either set @Required to field 'driver' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("caCertificate")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'caCertificate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("caCertificate") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'caCertificate' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.caCertificateIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'caCertificate' is required. Either set @Required to field 'caCertificate' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("sshPort")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'sshPort' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // sshPort must be INTEGER, because the accessors read it with getLong and narrow the
        // result to int.
        if (columnTypes.get("sshPort") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'sshPort' in existing Realm file.");
        }
        // The reverse rule for primitives: an int field cannot hold null, so a nullable INTEGER
        // column is rejected.
        if (table.isColumnNullable(columnInfo.sshPortIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'sshPort' does support null values in the existing Realm file. Use corresponding boxed type for field 'sshPort' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("protocol")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'protocol' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("protocol") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'protocol' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.protocolIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'protocol' is required. Either set @Required to field 'protocol' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("remainingTime")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'remainingTime' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("remainingTime") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'remainingTime' in existing Realm file.");
        }
        // remainingTime gets the same non-nullable check as sshPort, because its setter has no
        // null path.
        if (table.isColumnNullable(columnInfo.remainingTimeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'remainingTime' does support null values in the existing Realm file. Use corresponding boxed type for field 'remainingTime' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("vpnPassword")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'vpnPassword' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("vpnPassword") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'vpnPassword' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.vpnPasswordIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'vpnPassword' is required. Either set @Required to field 'vpnPassword' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("outIP")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'outIP' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("outIP") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'outIP' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.outIPIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'outIP' is required. Either set @Required to field 'outIP' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("address")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'address' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("address") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'address' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.addressIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'address' is required. Either set @Required to field 'address' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("port")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'port' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("port") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'port' in existing Realm file.");
        }
        // port is the third primitive integer column, and a nullable column is rejected the same
        // way.
        if (table.isColumnNullable(columnInfo.portIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'port' does support null values in the existing Realm file. Use corresponding boxed type for field 'port' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("withTcpUdp")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'withTcpUdp' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // withTcpUdp must be BOOLEAN and, in the next check, non-nullable, because it maps to a
        // primitive boolean.
        if (columnTypes.get("withTcpUdp") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'withTcpUdp' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.withTcpUdpIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'withTcpUdp' does support null values in the existing Realm file. Use corresponding boxed type for field 'withTcpUdp' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("countryCode")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'countryCode' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("countryCode") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'countryCode' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.countryCodeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'countryCode' is required. Either set @Required to field 'countryCode' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("sshUserKey")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'sshUserKey' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("sshUserKey") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'sshUserKey' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.sshUserKeyIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'sshUserKey' is required. Either set @Required to field 'sshUserKey' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("name")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("name") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'name' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.nameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'name' is required. Either set @Required to field 'name' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("sshUsername")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'sshUsername' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("sshUsername") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'sshUsername' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.sshUsernameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'sshUsername' is required. Either set @Required to field 'sshUsername' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        // Reached only when all seventeen fields have passed; the returned object carries the
        // indices that every accessor will use.
        return columnInfo;
    }

    /**
     * Must match the name used by initTable and validateTable; the class_ prefix is part of the
     * stored table name.
     */
    public static String getTableName() {
        return "class_RealmServer";
    }

    /**
     * Returns the shared unmodifiable list rather than a copy; any attempt to modify it throws
     * UnsupportedOperationException.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Always inserts a new row with createObject and then applies only the keys the JSON contains;
     * absent keys keep whatever value the new row was given by createObject.
     */
    @SuppressWarnings("cast")
    public static RealmServer createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The row exists from this point on, so a later JSONException from a mistyped value, or an
        // IllegalArgumentException for a null primitive, is thrown after the row has been added to
        // the surrounding transaction.
        RealmServer obj = realm.createObject(RealmServer.class);
        // has and isNull are tested separately: a missing key is skipped, while an explicit JSON
        // null clears the string column. For example, {"status": null} sets status to null, but {}
        // leaves it unchanged.
        if (json.has("status")) {
            if (json.isNull("status")) {
                ((RealmServerRealmProxyInterface) obj).realmSet$status(null);
            } else {
                ((RealmServerRealmProxyInterface) obj).realmSet$status((java.lang.String) json.getString("status"));
            }
        }
        if (json.has("error")) {
            if (json.isNull("error")) {
                ((RealmServerRealmProxyInterface) obj).realmSet$error(null);
            } else {
                ((RealmServerRealmProxyInterface) obj).realmSet$error((java.lang.String) json.getString("error"));
            }
        }
        if (json.has("userName")) {
            if (json.isNull("userName")) {
                ((RealmServerRealmProxyInterface) obj).realmSet$userName(null);
            } else {
                ((RealmServerRealmProxyInterface) obj).realmSet$userName((java.lang.String) json.getString("userName"));
            }
        }
        if (json.has("driver")) {
            if (json.isNull("driver")) {
                ((RealmServerRealmProxyInterface) obj).realmSet$driver(null);
            } else {
                ((RealmServerRealmProxyInterface) obj).realmSet$driver((java.lang.String) json.getString("driver"));
            }
        }
        if (json.has("caCertificate")) {
            if (json.isNull("caCertificate")) {
                ((RealmServerRealmProxyInterface) obj).realmSet$caCertificate(null);
            } else {
                ((RealmServerRealmProxyInterface) obj).realmSet$caCertificate((java.lang.String) json.getString("caCertificate"));
            }
        }
        // Primitive columns cannot hold null, so an explicit null is rejected with
        // IllegalArgumentException instead of being stored; a missing key is still simply skipped.
        if (json.has("sshPort")) {
            if (json.isNull("sshPort")) {
                throw new IllegalArgumentException("Trying to set non-nullable field sshPort to null.");
            } else {
                ((RealmServerRealmProxyInterface) obj).realmSet$sshPort((int) json.getInt("sshPort"));
            }
        }
        if (json.has("protocol")) {
            if (json.isNull("protocol")) {
                ((RealmServerRealmProxyInterface) obj).realmSet$protocol(null);
            } else {
                ((RealmServerRealmProxyInterface) obj).realmSet$protocol((java.lang.String) json.getString("protocol"));
            }
        }
        // Same rule as sshPort: a missing key is skipped, an explicit null throws, and any other
        // value goes through getInt.
        if (json.has("remainingTime")) {
            if (json.isNull("remainingTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field remainingTime to null.");
            } else {
                ((RealmServerRealmProxyInterface) obj).realmSet$remainingTime((int) json.getInt("remainingTime"));
            }
        }
        if (json.has("vpnPassword")) {
            if (json.isNull("vpnPassword")) {
                ((RealmServerRealmProxyInterface) obj).realmSet$vpnPassword(null);
            } else {
                ((RealmServerRealmProxyInterface) obj).realmSet$vpnPassword((java.lang.String) json.getString("vpnPassword"));
            }
        }
        if (json.has("outIP")) {
            if (json.isNull("outIP")) {
                ((RealmServerRealmProxyInterface) obj).realmSet$outIP(null);
            } else {
                ((RealmServerRealmProxyInterface) obj).realmSet$outIP((java.lang.String) json.getString("outIP"));
            }
        }
        if (json.has("address")) {
            if (json.isNull("address")) {
                ((RealmServerRealmProxyInterface) obj).realmSet$address(null);
            } else {
                ((RealmServerRealmProxyInterface) obj).realmSet$address((java.lang.String) json.getString("address"));
            }
        }
        // port follows the same null rejection; getInt raises JSONException for a value it cannot
        // read as an int.
        if (json.has("port")) {
            if (json.isNull("port")) {
                throw new IllegalArgumentException("Trying to set non-nullable field port to null.");
            } else {
                ((RealmServerRealmProxyInterface) obj).realmSet$port((int) json.getInt("port"));
            }
        }
        // A null withTcpUdp throws, and a value that getBoolean cannot read as a boolean raises
        // JSONException after earlier keys have already been written.
        if (json.has("withTcpUdp")) {
            if (json.isNull("withTcpUdp")) {
                throw new IllegalArgumentException("Trying to set non-nullable field withTcpUdp to null.");
            } else {
                ((RealmServerRealmProxyInterface) obj).realmSet$withTcpUdp((boolean) json.getBoolean("withTcpUdp"));
            }
        }
        if (json.has("countryCode")) {
            if (json.isNull("countryCode")) {
                ((RealmServerRealmProxyInterface) obj).realmSet$countryCode(null);
            } else {
                ((RealmServerRealmProxyInterface) obj).realmSet$countryCode((java.lang.String) json.getString("countryCode"));
            }
        }
        if (json.has("sshUserKey")) {
            if (json.isNull("sshUserKey")) {
                ((RealmServerRealmProxyInterface) obj).realmSet$sshUserKey(null);
            } else {
                ((RealmServerRealmProxyInterface) obj).realmSet$sshUserKey((java.lang.String) json.getString("sshUserKey"));
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                ((RealmServerRealmProxyInterface) obj).realmSet$name(null);
            } else {
                ((RealmServerRealmProxyInterface) obj).realmSet$name((java.lang.String) json.getString("name"));
            }
        }
        if (json.has("sshUsername")) {
            if (json.isNull("sshUsername")) {
                ((RealmServerRealmProxyInterface) obj).realmSet$sshUsername(null);
            } else {
                ((RealmServerRealmProxyInterface) obj).realmSet$sshUsername((java.lang.String) json.getString("sshUsername"));
            }
        }
        // Returns the managed proxy created at the start, not a standalone RealmServer.
        return obj;
    }

    /**
     * Reads one JSON object from the stream and creates the row before reading any token. Keys may
     * come in any order, and each value is consumed from the reader as it is applied.
     */
    @SuppressWarnings("cast")
    public static RealmServer createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        RealmServer obj = realm.createObject(RealmServer.class);
        // Consumes the opening brace; the reader must be positioned at an object, or beginObject
        // throws.
        reader.beginObject();
        // Loops over name-value pairs until the closing brace; a key that appears twice is applied
        // twice, so its last value wins.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("status")) {
                // The null token must be consumed with skipValue before the column is set to null;
                // otherwise the next nextName call would find a value where it expects a name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmServerRealmProxyInterface) obj).realmSet$status(null);
                } else {
                    ((RealmServerRealmProxyInterface) obj).realmSet$status((java.lang.String) reader.nextString());
                }
            } else if (name.equals("error")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmServerRealmProxyInterface) obj).realmSet$error(null);
                } else {
                    ((RealmServerRealmProxyInterface) obj).realmSet$error((java.lang.String) reader.nextString());
                }
            } else if (name.equals("userName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmServerRealmProxyInterface) obj).realmSet$userName(null);
                } else {
                    ((RealmServerRealmProxyInterface) obj).realmSet$userName((java.lang.String) reader.nextString());
                }
            } else if (name.equals("driver")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmServerRealmProxyInterface) obj).realmSet$driver(null);
                } else {
                    ((RealmServerRealmProxyInterface) obj).realmSet$driver((java.lang.String) reader.nextString());
                }
            } else if (name.equals("caCertificate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmServerRealmProxyInterface) obj).realmSet$caCertificate(null);
                } else {
                    ((RealmServerRealmProxyInterface) obj).realmSet$caCertificate((java.lang.String) reader.nextString());
                }
            } else if (name.equals("sshPort")) {
                // The null is consumed first so the reader stays on a consistent token, and then
                // the primitive field rejects it.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field sshPort to null.");
                } else {
                    ((RealmServerRealmProxyInterface) obj).realmSet$sshPort((int) reader.nextInt());
                }
            } else if (name.equals("protocol")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmServerRealmProxyInterface) obj).realmSet$protocol(null);
                } else {
                    ((RealmServerRealmProxyInterface) obj).realmSet$protocol((java.lang.String) reader.nextString());
                }
            } else if (name.equals("remainingTime")) {
                // nextInt also accepts a quoted number, and it throws NumberFormatException for a
                // value such as 1.5 that is not an exact int.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field remainingTime to null.");
                } else {
                    ((RealmServerRealmProxyInterface) obj).realmSet$remainingTime((int) reader.nextInt());
                }
            } else if (name.equals("vpnPassword")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmServerRealmProxyInterface) obj).realmSet$vpnPassword(null);
                } else {
                    ((RealmServerRealmProxyInterface) obj).realmSet$vpnPassword((java.lang.String) reader.nextString());
                }
            } else if (name.equals("outIP")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmServerRealmProxyInterface) obj).realmSet$outIP(null);
                } else {
                    ((RealmServerRealmProxyInterface) obj).realmSet$outIP((java.lang.String) reader.nextString());
                }
            } else if (name.equals("address")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmServerRealmProxyInterface) obj).realmSet$address(null);
                } else {
                    ((RealmServerRealmProxyInterface) obj).realmSet$address((java.lang.String) reader.nextString());
                }
            } else if (name.equals("port")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field port to null.");
                } else {
                    ((RealmServerRealmProxyInterface) obj).realmSet$port((int) reader.nextInt());
                }
            } else if (name.equals("withTcpUdp")) {
                // nextBoolean reads only a true or false token; any other token type makes the
                // reader throw.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field withTcpUdp to null.");
                } else {
                    ((RealmServerRealmProxyInterface) obj).realmSet$withTcpUdp((boolean) reader.nextBoolean());
                }
            } else if (name.equals("countryCode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmServerRealmProxyInterface) obj).realmSet$countryCode(null);
                } else {
                    ((RealmServerRealmProxyInterface) obj).realmSet$countryCode((java.lang.String) reader.nextString());
                }
            } else if (name.equals("sshUserKey")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmServerRealmProxyInterface) obj).realmSet$sshUserKey(null);
                } else {
                    ((RealmServerRealmProxyInterface) obj).realmSet$sshUserKey((java.lang.String) reader.nextString());
                }
            } else if (name.equals("name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmServerRealmProxyInterface) obj).realmSet$name(null);
                } else {
                    ((RealmServerRealmProxyInterface) obj).realmSet$name((java.lang.String) reader.nextString());
                }
            } else if (name.equals("sshUsername")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmServerRealmProxyInterface) obj).realmSet$sshUsername(null);
                } else {
                    ((RealmServerRealmProxyInterface) obj).realmSet$sshUsername((java.lang.String) reader.nextString());
                }
            } else {
                // Names that match no column are skipped together with their whole value,
                // including nested objects or arrays.
                reader.skipValue();
            }
        }
        // Consumes the closing brace so the caller's reader is positioned just after this object.
        reader.endObject();
        return obj;
    }

    /**
     * Decides whether a copy is needed. Objects from a Realm on another thread are refused,
     * objects already in a Realm with this path are returned unchanged, and everything else,
     * including standalone objects with no Realm, is copied.
     */
    @SuppressWarnings("cast")
    public static RealmServer copyOrUpdate(Realm realm, RealmServer object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // Thread ids must match because a managed object is tied to the thread of its Realm
        // instance.
        if (object.realm != null && object.realm.threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // The same path means the same file, so the existing managed object is reused rather than
        // duplicated.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Creates a new row and copies all seventeen values from the source through its accessors, so
     * the source may be either standalone or managed.
     */
    public static RealmServer copy(Realm realm, RealmServer newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        RealmServer realmObject = realm.createObject(RealmServer.class);
        // The source is mapped to the new proxy before its fields are copied, so other callers
        // that share this cache can find the copy made for the same source object.
        cache.put(newObject, (RealmObjectProxy) realmObject);
            ((RealmServerRealmProxyInterface) realmObject).realmSet$status(((RealmServerRealmProxyInterface) newObject).realmGet$status());
            ((RealmServerRealmProxyInterface) realmObject).realmSet$error(((RealmServerRealmProxyInterface) newObject).realmGet$error());
            ((RealmServerRealmProxyInterface) realmObject).realmSet$userName(((RealmServerRealmProxyInterface) newObject).realmGet$userName());
            ((RealmServerRealmProxyInterface) realmObject).realmSet$driver(((RealmServerRealmProxyInterface) newObject).realmGet$driver());
            ((RealmServerRealmProxyInterface) realmObject).realmSet$caCertificate(((RealmServerRealmProxyInterface) newObject).realmGet$caCertificate());
            ((RealmServerRealmProxyInterface) realmObject).realmSet$sshPort(((RealmServerRealmProxyInterface) newObject).realmGet$sshPort());
            ((RealmServerRealmProxyInterface) realmObject).realmSet$protocol(((RealmServerRealmProxyInterface) newObject).realmGet$protocol());
            ((RealmServerRealmProxyInterface) realmObject).realmSet$remainingTime(((RealmServerRealmProxyInterface) newObject).realmGet$remainingTime());
            ((RealmServerRealmProxyInterface) realmObject).realmSet$vpnPassword(((RealmServerRealmProxyInterface) newObject).realmGet$vpnPassword());
            ((RealmServerRealmProxyInterface) realmObject).realmSet$outIP(((RealmServerRealmProxyInterface) newObject).realmGet$outIP());
            ((RealmServerRealmProxyInterface) realmObject).realmSet$address(((RealmServerRealmProxyInterface) newObject).realmGet$address());
            ((RealmServerRealmProxyInterface) realmObject).realmSet$port(((RealmServerRealmProxyInterface) newObject).realmGet$port());
            ((RealmServerRealmProxyInterface) realmObject).realmSet$withTcpUdp(((RealmServerRealmProxyInterface) newObject).realmGet$withTcpUdp());
            ((RealmServerRealmProxyInterface) realmObject).realmSet$countryCode(((RealmServerRealmProxyInterface) newObject).realmGet$countryCode());
            ((RealmServerRealmProxyInterface) realmObject).realmSet$sshUserKey(((RealmServerRealmProxyInterface) newObject).realmGet$sshUserKey());
            ((RealmServerRealmProxyInterface) realmObject).realmSet$name(((RealmServerRealmProxyInterface) newObject).realmGet$name());
            ((RealmServerRealmProxyInterface) realmObject).realmSet$sshUsername(((RealmServerRealmProxyInterface) newObject).realmGet$sshUsername());
        return realmObject;
    }

    /**
     * Builds or refreshes a standalone RealmServer that holds the values of a managed one, using
     * the cache so that repeated visits of the same source return the same standalone instance.
     */
    public static RealmServer createDetachedCopy(RealmServer realmObject, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        RealmServer standaloneObject;
        // Depth limit: with maxDepth 2, a call at currentDepth 3 returns null, and a null source
        // also returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // A cached entry records the shallowest depth at which this source has been copied so far.
        CacheData<RealmObject> cachedObject = (CacheData) cache.get(realmObject);
        if (cachedObject != null) {
            // A copy made at this depth or shallower is reused as it is; for example, an entry
            // cached at minDepth 1 and requested at depth 2 returns the cached object without
            // refilling it.
            if (currentDepth >= cachedObject.minDepth) {
                return (RealmServer) cachedObject.object;
            }
            // Requested shallower than before, for example cached at 2 and requested at 1: the
            // same instance is refilled below and its minDepth is lowered to 1.
            standaloneObject = (RealmServer) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            // First visit: a new standalone object is cached with the current depth before its
            // fields are filled.
            standaloneObject = new RealmServer();
            cache.put(realmObject, new RealmObjectProxy.CacheData(currentDepth, standaloneObject));
        }
        ((RealmServerRealmProxyInterface) standaloneObject).realmSet$status(((RealmServerRealmProxyInterface) realmObject).realmGet$status());
        ((RealmServerRealmProxyInterface) standaloneObject).realmSet$error(((RealmServerRealmProxyInterface) realmObject).realmGet$error());
        ((RealmServerRealmProxyInterface) standaloneObject).realmSet$userName(((RealmServerRealmProxyInterface) realmObject).realmGet$userName());
        ((RealmServerRealmProxyInterface) standaloneObject).realmSet$driver(((RealmServerRealmProxyInterface) realmObject).realmGet$driver());
        ((RealmServerRealmProxyInterface) standaloneObject).realmSet$caCertificate(((RealmServerRealmProxyInterface) realmObject).realmGet$caCertificate());
        ((RealmServerRealmProxyInterface) standaloneObject).realmSet$sshPort(((RealmServerRealmProxyInterface) realmObject).realmGet$sshPort());
        ((RealmServerRealmProxyInterface) standaloneObject).realmSet$protocol(((RealmServerRealmProxyInterface) realmObject).realmGet$protocol());
        ((RealmServerRealmProxyInterface) standaloneObject).realmSet$remainingTime(((RealmServerRealmProxyInterface) realmObject).realmGet$remainingTime());
        ((RealmServerRealmProxyInterface) standaloneObject).realmSet$vpnPassword(((RealmServerRealmProxyInterface) realmObject).realmGet$vpnPassword());
        ((RealmServerRealmProxyInterface) standaloneObject).realmSet$outIP(((RealmServerRealmProxyInterface) realmObject).realmGet$outIP());
        ((RealmServerRealmProxyInterface) standaloneObject).realmSet$address(((RealmServerRealmProxyInterface) realmObject).realmGet$address());
        ((RealmServerRealmProxyInterface) standaloneObject).realmSet$port(((RealmServerRealmProxyInterface) realmObject).realmGet$port());
        ((RealmServerRealmProxyInterface) standaloneObject).realmSet$withTcpUdp(((RealmServerRealmProxyInterface) realmObject).realmGet$withTcpUdp());
        ((RealmServerRealmProxyInterface) standaloneObject).realmSet$countryCode(((RealmServerRealmProxyInterface) realmObject).realmGet$countryCode());
        ((RealmServerRealmProxyInterface) standaloneObject).realmSet$sshUserKey(((RealmServerRealmProxyInterface) realmObject).realmGet$sshUserKey());
        ((RealmServerRealmProxyInterface) standaloneObject).realmSet$name(((RealmServerRealmProxyInterface) realmObject).realmGet$name());
        ((RealmServerRealmProxyInterface) standaloneObject).realmSet$sshUsername(((RealmServerRealmProxyInterface) realmObject).realmGet$sshUsername());
        // Returns the standalone object filled with the values read from the row during this call.
        return standaloneObject;
    }

    /**
     * Produces one line that lists each field as {name:value}, for example RealmServer =
     * [{status:null},{error:null},...]. An invalid object returns fixed text instead, so no
     * accessor is called on it.
     */
    @Override
    @SuppressWarnings("cast")
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RealmServer = [");
        stringBuilder.append("{status:");
        // Each string getter is called twice, once for the null test and once for the value; a
        // null string is printed as the text null.
        stringBuilder.append(realmGet$status() != null ? realmGet$status() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{error:");
        stringBuilder.append(realmGet$error() != null ? realmGet$error() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userName:");
        stringBuilder.append(realmGet$userName() != null ? realmGet$userName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{driver:");
        stringBuilder.append(realmGet$driver() != null ? realmGet$driver() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{caCertificate:");
        stringBuilder.append(realmGet$caCertificate() != null ? realmGet$caCertificate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sshPort:");
        // Primitive values are appended directly because they cannot be null.
        stringBuilder.append(realmGet$sshPort());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{protocol:");
        stringBuilder.append(realmGet$protocol() != null ? realmGet$protocol() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{remainingTime:");
        stringBuilder.append(realmGet$remainingTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vpnPassword:");
        stringBuilder.append(realmGet$vpnPassword() != null ? realmGet$vpnPassword() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{outIP:");
        stringBuilder.append(realmGet$outIP() != null ? realmGet$outIP() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{address:");
        stringBuilder.append(realmGet$address() != null ? realmGet$address() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{port:");
        stringBuilder.append(realmGet$port());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{withTcpUdp:");
        stringBuilder.append(realmGet$withTcpUdp());
        stringBuilder.append("}");
        stringBuilder.append(",");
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
        // Closes the bracket opened in the StringBuilder constructor; there is no comma after the
        // last field.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * The hash is built from the Realm file path, table name and row index, so two proxies for the
     * same row hash alike whatever their field values, and the hash changes if the row index
     * changes.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        // Uses the 17 and 31 combination: result = 31 * (31 * (31 * 17 + pathHash) + tableHash) +
        // rowPart, with 0 used for a null path or table name.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into 32 bits by XORing its two halves: index 5 gives 5, while
        // index 4294967297 (2^32 + 1) gives 4294967296, which casts to 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they have the same class and point at the same row, meaning the
     * same Realm path, table name and row index; field values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares getClass rather than using instanceof, so a standalone RealmServer or another
        // subclass never equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;
        RealmServerRealmProxy aRealmServer = (RealmServerRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aRealmServer.realm.getPath();
        // The comparison handles null: two null paths count as equal, but one null and one
        // non-null path do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aRealmServer.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is checked last, after path and table, because equal indices in different
        // tables or files refer to different rows.
        if (row.getIndex() != aRealmServer.row.getIndex()) return false;

        return true;
    }

}
