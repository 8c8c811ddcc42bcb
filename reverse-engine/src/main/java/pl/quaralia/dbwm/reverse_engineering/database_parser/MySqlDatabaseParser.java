/*
 * Reads a MySQL database's structure through JDBC for the shared metadata reader it extends,
 * filling in what the generic reader cannot get from DatabaseMetaData alone. Its hooks look rows
 * up in INFORMATION_SCHEMA by database and object name: column, table and index options go into
 * each object's property map, UNIQUE constraints become alternate keys, and view definitions are
 * copied onto views. Foreign keys are gathered table by table through getImportedKeys into one
 * ordered map. MySQL's database is reported as the JDBC catalog, so every query binds getCatalog()
 * to table_schema. The two key counters persist across calls and give unnamed keys fallback names.
 */
package pl.quaralia.dbwm.reverse_engineering.database_parser;

import com.garrirel.reverse.params.Params;
import com.garrirel.reverse.params.ConsoleLogger;
import com.garrirel.xml.model_import.model.AbstractTable;
import com.garrirel.xml.model_import.model.Column;
import com.garrirel.xml.model_import.model.ReferenceColumn;
import com.garrirel.xml.model_import.model.Index;
import com.garrirel.xml.model_import.model.Key;
import com.garrirel.xml.model_import.model.Schema2;
import com.garrirel.xml.model_import.model.Table;
import com.garrirel.xml.model_import.model.View;
import com.garrirel.xml.model_import.model2xml.ModelToXmlConverter.ModelSource;
import pl.quaralia.dbwm.reverse_engineering.mappings.DataTypeMappings;

import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Qualified names and filters use only the catalog, because the schema level plays no part in
 * naming objects for this dialect.
 */
public class MySqlDatabaseParser extends AbstractMetadataReader {

    /**
     * Types whose size is not kept, checked through getSizelessTypes.
     */
    private static final List<String> nonSizedTypes = List.of("int", "blob", "longtext", "datetime");
    /**
     * Holds the same four names as nonSizedTypes and is what getPrecisionlessTypes returns.
     */
    private static final List<String> nonPrecisionTypes = List.of("int", "blob", "longtext", "datetime");

    /**
     * Counts referenced primary keys: it rises once per key, on the row where readKeySequence
     * returns 0, and is never reset. It is used only to build names for keys whose PK_NAME is
     * null.
     */
    private int pkCnt = 0;
    /**
     * Same scheme as pkCnt but for foreign keys. The two counters are independent, so a primary
     * key and a foreign key can both get the fallback name key1.
     */
    private int fkCnt = 0;


    public MySqlDatabaseParser(Params params, Properties jdbcProperties, String jdbcDriver, int rowLimit,
                               ConsoleLogger log) {
        super(jdbcDriver,jdbcProperties,rowLimit, params, log);   // Call constructor from abstract class
        setModel(ModelSource.MYSQL);
        // The MySQL JDBC driver's useInformationSchema option makes its DatabaseMetaData answers
        // come from INFORMATION_SCHEMA. It is added to the properties the superclass keeps for the
        // connection.
        connectionProperties.setProperty("useInformationSchema", "true");
    }

    @Override
    protected void readColumnExtras(Column column, ResultSet resultSet) throws DatabaseReadException {
        Map<String, String> vendorSpecificOptions = column.getProperties();
        try {
            // The JDBC IS_AUTOINCREMENT value is "YES", "NO" or empty; only "YES" adds the option,
            // and an absent option means not auto-increment.
            if ("YES".equals(resultSet.getObject("IS_AUTOINCREMENT"))) {
                vendorSpecificOptions.put("auto_increment", "true");
            }
            String sql = "select * from INFORMATION_SCHEMA.COLUMNS where " +
                         " table_schema = ? and table_name = ? and column_name = ?";
            try (PreparedStatement ps = connection.prepareStatement(sql)) {
                ps.setString(1, column.getTable().getCatalog());
                ps.setString(2, column.getTable().getName());
                ps.setString(3, column.getName());
                try (ResultSet rs = ps.executeQuery()) {
                    if (rs.next()) {
                        String extra = rs.getString("EXTRA");
                        if (extra != null) {
                            // Only the first matching prefix counts. "VIRTUAL GENERATED" gives
                            // VIRTUAL, "STORED GENERATED" gives STORED, and text starting with "on
                            // update" records CURRENT_TIMESTAMP. Any other EXTRA text, such as
                            // "auto_increment", adds nothing here.
                            if (extra.startsWith("VIRTUAL")) {
                                vendorSpecificOptions.put("generated_value_storage", "VIRTUAL");
                            } else
                            if (extra.startsWith("STORED")) {
                                vendorSpecificOptions.put("generated_value_storage", "STORED");
                            } else {
                                if (extra.startsWith("on update")) {
                                    vendorSpecificOptions.put("on_update", "CURRENT_TIMESTAMP");
                                }
                            }
                        }
                        // Character set and collation are null for non-character columns, so those
                        // columns get neither entry.
                        String characterSet = rs.getString("CHARACTER_SET_NAME");
                        if (characterSet != null) {
                            vendorSpecificOptions.put("character_set", characterSet);
                        }
                        String collate = rs.getString("COLLATION_NAME");
                        if (collate != null) {
                            vendorSpecificOptions.put("collate", collate);
                        }
                    }
                }
            }
        } catch (SQLException e) {
            throw new DatabaseReadException(e.getMessage());
        }
    }

    @Override
    protected void readTableAttributes(DatabaseMetaData metaData, AbstractTable table) throws DatabaseReadException {
        try{
            PreparedStatement statement = connection.prepareStatement("select information_schema.key_column_usage.constraint_catalog, information_schema.key_column_usage.constraint_schema, information_schema.key_column_usage.constraint_name, " +
                " column_name, ordinal_position " +
                " from information_schema.key_column_usage " +
                " join information_schema.table_constraints " +
                " on (information_schema.key_column_usage.constraint_catalog is null or " +
                " information_schema.key_column_usage.constraint_catalog = information_schema.table_constraints.constraint_catalog ) " +
                " and information_schema.key_column_usage.constraint_schema = information_schema.table_constraints.constraint_schema " +
                " and information_schema.key_column_usage.constraint_name = information_schema.table_constraints.constraint_name " +
                " and information_schema.key_column_usage.table_schema = information_schema.table_constraints.table_schema " +
                " and information_schema.key_column_usage.table_name = information_schema.table_constraints.table_name " +
                " where constraint_type = 'UNIQUE' " +
                " and information_schema.key_column_usage.table_schema = ? " +
                " and information_schema.key_column_usage.table_name = ? " +
                " order by " +
                " constraint_catalog, constraint_schema, constraint_name, " +
                " ordinal_position");
            try {
                statement.setString(1, table.getCatalog());
                statement.setString(2, table.getName());

                ResultSet resultSet = statement.executeQuery();
                try {
                    String currentKeyId = null;
                    String currentKeyName = null;
                    List<Column> currentKeyColumns = new ArrayList<Column>();
                    while (resultSet.next()) {
                        String constraintCatalog = resultSet.getString("constraint_catalog");
                        String constraintSchema = resultSet.getString("constraint_schema");
                        String constraintName = resultSet.getString("constraint_name");
                        // The identity joins catalog, schema and name, so equal constraint names
                        // in different schemas stay apart. A null catalog becomes the text "null"
                        // the same way on every row, so grouping still holds.
                        String keyId = constraintCatalog + "." + constraintSchema + "." + constraintName;
                        if (currentKeyId != null && !currentKeyId.equals(keyId)) {
                            // A fresh list is started after handing the old one to the Key, so the
                            // next constraint's columns do not end up in the finished key.
                            table.addKey(new Key(currentKeyName, currentKeyColumns));
                            currentKeyColumns = new ArrayList<Column>();
                        }
                        currentKeyId = keyId;
                        currentKeyName = constraintName;
                        try {
                            // findColumn fails when the named column is not in the table's model;
                            // that failure is rethrown with the table name.
                            currentKeyColumns.add(findColumn(table, resultSet.getString("COLUMN_NAME")));
                        } catch (DatabaseReadException e) {
                            throw new DatabaseReadException(
                                    "Error reading alternative keys for table " + table.getName(), e);
                        }
                    }
                    // The last group is never followed by a change of identity, so it is flushed
                    // here. An empty result adds no key.
                    if (currentKeyColumns.size() > 0) {
                        table.addKey(new Key(currentKeyName, currentKeyColumns));
                    }
                } finally {
                    resultSet.close();
                }
            } finally {
                statement.close();
            }
        } catch (SQLException e) {
            throw new DatabaseReadException(
                    "Error reading alternative keys for table " + table.getName(), e);
        }
    }

    @Override
    protected boolean isPrimaryKeyColumns(DatabaseMetaData metaData, AbstractTable table, List<Column> columns) throws DatabaseReadException {
        try {
            String cols = "";
            for (Iterator<Column> i = columns.iterator(); i.hasNext(); ) {
                cols += i.next().getName();
                if (i.hasNext()) {
                    cols += " ";
                }
            }
            PreparedStatement statement = connection.prepareStatement(
                    "select information_schema.key_column_usage.constraint_catalog, information_schema.key_column_usage.constraint_schema, information_schema.key_column_usage.constraint_name, " +
                    " information_schema.key_column_usage.table_catalog, information_schema.key_column_usage.table_schema, information_schema.key_column_usage.table_name, " +
                    " GROUP_CONCAT(column_name ORDER BY ordinal_position  ASC SEPARATOR ' ') as columns from information_schema.key_column_usage" +
                    " JOIN information_schema.table_constraints ON " +
                    " (information_schema.key_column_usage.constraint_catalog is null or " +
                    " information_schema.key_column_usage.constraint_catalog = information_schema.table_constraints.constraint_catalog ) " +
                    " and information_schema.key_column_usage.constraint_schema = information_schema.table_constraints.constraint_schema " +
                    " and information_schema.key_column_usage.constraint_name = information_schema.table_constraints.constraint_name " +
                    " and information_schema.key_column_usage.table_schema = information_schema.table_constraints.table_schema " +
                    " and information_schema.key_column_usage.table_name = information_schema.table_constraints.table_name " +
                    " where constraint_type = 'UNIQUE' " +
                    " and information_schema.key_column_usage.table_schema = ? " +
                    " and information_schema.key_column_usage.table_name = ? " +
                    " group by " +
                    " constraint_catalog, constraint_schema, constraint_name, table_catalog, table_schema, table_name " +
                    "having columns = ? ");
            try {
                statement.setString(1, table.getCatalog());
                statement.setString(2, table.getName());
                statement.setString(3, cols);
                ResultSet resultSet = statement.executeQuery();
                try {
                    if (resultSet.next()) {
                        return true;
                    }
                } finally {
                    resultSet.close();
                }
            } finally {
                statement.close();
            }
        } catch (SQLException e) {
            throw new DatabaseReadException(
                    "Error reading alternative keys for table " + table.getName(), e);
        }
        return false;
    }

    @Override
    protected String qualifiedName(String catalog, String schema, String name) {
        return catalog + "." + name;
    }

    @Override
    protected boolean matchesFilter(String catalogName, String schemaName) {
        // Matching ignores case because both sides are upper-cased. schemaName is not used. An empty
        // filter includes every name.
        return filterNamesUpper.isEmpty() || filterNamesUpper.contains(catalogName.toUpperCase());
    }

    @Override
    protected DataTypeMappings getMappings() {
        return DataTypeMappings.MYSQL;
    }

    @Override
    protected String readForeignKeyName(ResultSet fkRs) throws DatabaseReadException {
        // The counter moves only on a key's sequence-0 row, so every row of that key falls back to
        // the same name. When the driver gives no FK_NAME, the third key seen becomes "key3".
        if (readKeySequence(fkRs) == 0) {
            fkCnt++;
        }
        String fkName = readStringField(fkRs, "FK_NAME", "Error reading foreign key name");
        if (fkName == null) {
            fkName = "key" + fkCnt;
        }
        return fkName;
    }

    @Override
    protected String readRefPrimaryKeyName(ResultSet pkRs) throws DatabaseReadException {
        // Mirrors readForeignKeyName, using pkCnt and PK_NAME.
        if (readKeySequence(pkRs) == 0) {
            pkCnt++;
        }
        String pkName = readStringField(pkRs, "PK_NAME", "Error reading primary key name");
        if (pkName == null) {
            pkName = "key" + pkCnt;
        }
        return pkName;
    }

    @Override
    protected void readTableExtras(DatabaseMetaData dbMeta, Table table) throws DatabaseReadException {
    }

    @Override
    protected void readSequences(DatabaseMetaData dbMeta, Schema2 schema) throws DatabaseReadException {
    }

    @Override
    protected void readExternalTables(Schema2 schema) throws DatabaseReadException {
    }

    @Override
    protected void readViewExtras(View view) throws DatabaseReadException {
        String sql = "SELECT view_definition FROM information_schema.views WHERE table_name = ? AND table_schema = ? ";
        try {
            PreparedStatement statement = connection.prepareStatement(sql);
            try {
                statement.setString(1, view.getName());
                statement.setString(2, view.getCatalog());
                ResultSet resultSet = statement.executeQuery();
                try {
                    while (resultSet.next()) {
                        view.setDefinition(resultSet.getString("VIEW_DEFINITION"));
                    }
                } finally {
                    resultSet.close();
                }
            } finally {
                statement.close();
            }
        } catch (SQLException e) {
            throw new DatabaseReadException("Error reading view definition for view " + view.getName(), e);
        }
    }

    // Moves the display size so that it stands before " UNSIGNED", e.g. "INT UNSIGNED(10)" -> "INT(10) UNSIGNED"
    @Override
    protected String decorateType(String type) {
        // Types without "UNSIGNED" are returned untouched, and so is a matching type with no
        // "(digits)" group.
        if (!type.contains("UNSIGNED")) {
            return type;
        }
        // Only a parenthesised run of digits matches, so "DECIMAL UNSIGNED(10,2)" has no match and
        // is returned as it is. Only the first match is moved, but replace removes every identical
        // occurrence of it.
        Pattern p = Pattern.compile("\\(\\d+\\)", Pattern.DOTALL);
        Matcher m = p.matcher(type);
        String size = null;
        if (m.find()) {
            size = m.group();
        }
        if (size != null) {
            // The size is removed and then put back in front of " UNSIGNED". trim drops the
            // trailing space left where the size used to close the string.
            return type.replace(size, "").replace(" UNSIGNED", size + " UNSIGNED").trim();
        }
        return type;
    }

    @Override
    protected List<String> getSizelessTypes() {
        return nonSizedTypes;
    }

    @Override
    protected List<String> getPrecisionlessTypes() {
        return nonPrecisionTypes;
    }

    @Override
    protected void applyDialectOptions(Map<String, String> indexVendorSpecificOptions) {
        // Marks the options map with index_type UNIQUE; shouldSkipIndex treats that exact value as
        // the signal to skip.
        indexVendorSpecificOptions.put("index_type", "UNIQUE");
    }

    @Override
    protected void onIndexCreated(Index index) throws DatabaseReadException {
        super.onIndexCreated(index);
        Map<String, String> vendorSpecificOptions = index.getProperties();
        try {
            String sql = "select * from INFORMATION_SCHEMA.STATISTICS where " +
                         " table_schema = ? and table_name = ? and index_name = ?";
            try (PreparedStatement ps = connection.prepareStatement(sql)) {
                ps.setString(1, index.getTable().getCatalog());
                ps.setString(2, index.getTable().getName());
                ps.setString(3, index.getName());
                try (ResultSet rs = ps.executeQuery()) {
                    if (rs.next()) {
                        String indexType = rs.getString("INDEX_TYPE");
                        if (indexType != null) {
                            vendorSpecificOptions.put("index_type", indexType);
                        }
                    }
                }
            }
        } catch (SQLException e) {
            throw new DatabaseReadException(e.getMessage());
        }
    }

    @Override
    protected boolean shouldSkipIndex(Map<String, String> vendorSpecificOptions) {
        // Reads the marker that applyDialectOptions writes.
        return "UNIQUE".equals(vendorSpecificOptions.get("index_type"));
    }

    // CHAR_OCTET_LENGTH counts bytes, so VARCHAR(80) in utf8mb4 would read as VARCHAR(320).
    @Override
    protected boolean supportsOctetLength() {
        return false;
    }

    @Override
    protected String readRemarks(ResultSet rs, String tableType)
            throws DatabaseReadException {
        if ("view".equals(tableType)) {
            return "";
        }
        return super.readRemarks(rs, tableType);
    }

    @Override
    protected void onTableRead(Table table) throws DatabaseReadException {
        Map<String, String> vendorSpecificOptions = table.getProperties();
        try {
           String sql = "select * from INFORMATION_SCHEMA.TABLES where " +
                        " table_schema = ? and table_name = ? ";
           try (PreparedStatement ps = connection.prepareStatement(sql)) {
               ps.setString(1, table.getCatalog());
               ps.setString(2, table.getName());
               try (ResultSet rs = ps.executeQuery()) {
                   if (rs.next()) {
                       String engine = rs.getString("ENGINE");
                       if (engine != null) {
                           vendorSpecificOptions.put("engine", engine);
                       }
                       String collate = rs.getString("TABLE_COLLATION");
                       if (collate != null) {
                           vendorSpecificOptions.put("collate", collate);
                       }
                   }
               }
           }
        } catch (SQLException e) {
            throw new DatabaseReadException(e.getMessage());
        }

    }

    @Override
    protected void extractTableDetails(Table table) throws DatabaseReadException {
    }

    @Override
    protected void readViewOptions(View view) {
    }

    @Override
    protected Map<ReferenceDesc, Map<Short, ReferenceColumn>> readReferenceMap(DatabaseMetaData metaData, Schema2 schema) throws DatabaseReadException {
        Map<ReferenceDesc, Map<Short, ReferenceColumn>> referenceMap = new LinkedHashMap<>();
        int tableCount = 0;
        for (Table table : schema.getTables()) {
            String catalog = table.getCatalog();
            // The table's schema is passed as the schema pattern alongside the catalog that
            // identifies the MySQL database.
            String searchForSchema = table.getSchema();
            String tableName = table.getName();
            try {
                readReferenceRows(
                    metaData.getImportedKeys(catalog, searchForSchema, tableName),
                    referenceMap, schema);
            } catch (SQLException e) {
                throw new DatabaseReadException("Error reading foreign keys in table " + table.getName(), e);
            }
            tableCount++;
            printProgress(tableCount);
        }
        logger.printNewLine();
        return referenceMap;
    }

    /**
     * Prints one dot per table and starts a new line after every PROGRESS_INTERVAL tables. With an
     * interval of 10, breaks come after tables 10, 20 and so on.
     */
    private void printProgress(int tableCount) {
        logger.print(".");
        if (tableCount % PROGRESS_INTERVAL == 0) {
            logger.printNewLine();
        }
    }

}
