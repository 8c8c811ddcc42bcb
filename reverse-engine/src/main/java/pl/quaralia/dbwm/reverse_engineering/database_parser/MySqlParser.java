/*
 * Reads MySQL schema metadata by filling in the dialect-specific hooks of AbstractMetadataReader.
 * It adds INFORMATION_SCHEMA queries on COLUMNS, TABLES, VIEWS, STATISTICS and the joined
 * KEY_COLUMN_USAGE/TABLE_CONSTRAINTS to what JDBC DatabaseMetaData reports, storing the extra
 * facts as string entries in each model object's property map. Each query binds the model's
 * catalog to table_schema, because MySQL databases appear as catalogs here. Every query runs on
 * the connection inherited from the base class, and two counters kept for the life of the instance
 * supply fallback names for keys that have none.
 */
package pl.quaralia.dbwm.reverse_engineering.database_parser;

import com.garrirel.reverse.params.Params;
import com.garrirel.reverse.params.ConsoleLogger;
import com.garrirel.xml.model_import.model.AbstractTable;
import com.garrirel.xml.model_import.model.Column;
import com.garrirel.xml.model_import.model.Index;
import com.garrirel.xml.model_import.model.Key;
import com.garrirel.xml.model_import.model.ReferenceColumn;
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

public class MySqlParser extends AbstractMetadataReader {

    /**
     * Lower-case type names handed to the shared reader through getSizelessTypes; the list is
     * immutable because List.of is used.
     */
    private static final List<String> sizelessTypes = List.of("int", "blob",
            "longtext", "datetime", "text", "tinyblob", "tinytext", "datetime",
            "timestamp", "time", "geometry", "geometrycollection", "point",
            "multipoint", "linestring", "multilinestring", "polygon",
            "multipolygon");

    /**
     * Currently holds the same entries as sizelessTypes, but it is a separate list returned by
     * getPrecisionlessTypes, so the two can diverge.
     */
    private static final List<String> precisionlessTypes = List.of("int",
            "blob", "longtext", "datetime", "text", "tinyblob", "tinytext",
            "datetime", "timestamp", "time", "geometry", "geometrycollection",
            "point", "multipoint", "linestring", "multilinestring", "polygon",
            "multipolygon");

    /**
     * Used only when the driver reports no PK_NAME or FK_NAME, and never reset, so generated names
     * keep counting across every table this instance reads.
     */
    private int primaryKeyCounter = 0;
    private int foreignKeyCounter = 0;

    public MySqlParser(Params connectionParams,
                       Properties connectionProperties,
                       String jdbcDriver,
                       int rowLimit,
                       ConsoleLogger logger) {
        super(jdbcDriver, connectionProperties, rowLimit, connectionParams, logger);
        setModel(ModelSource.MYSQL);

        // This MySQL JDBC driver property makes the driver answer metadata calls from
        // INFORMATION_SCHEMA; it is set after super so it lands on the properties the base class
        // holds.
        this.connectionProperties.setProperty("useInformationSchema", "true");
    }

    /**
     * Adds MySQL column properties: auto_increment, unsigned, generated storage, ON UPDATE
     * expression, character set and collation; any SQLException is rethrown as
     * DatabaseReadException carrying only its message.
     */
    @Override
    protected void readColumnExtras(Column column, ResultSet rs)
            throws DatabaseReadException {
        Map<String, String> exts = column.getProperties();

        try {
            if ("YES".equals(rs.getObject("IS_AUTOINCREMENT")))
                exts.put("auto_increment", "true");

            // Runs before the lookup, so the unsigned flag is stored and the UNSIGNED word is
            // stripped from the column type whether or not the INFORMATION_SCHEMA row is found.
            extractUnsigned(column, exts);

            try(PreparedStatement statement = connection.prepareStatement(
                    "select * from INFORMATION_SCHEMA.COLUMNS where " +
                            " table_schema = ? and table_name = ? and column_name = ?")
            ){
                // The table's catalog is bound to table_schema, since MySQL reports databases as
                // catalogs.
                statement.setString(1, column.getTable().getCatalog());
                statement.setString(2, column.getTable().getName());
                statement.setString(3, column.getName());

                try(ResultSet resultSet = statement.executeQuery()){
                    // At most one row is expected for a schema/table/column triple; if none is
                    // found, only the auto_increment and unsigned entries are added.
                    if (resultSet.next()) {
                        String extra = resultSet.getString("EXTRA");
                        if(extra != null){
                            if (extra.startsWith("VIRTUAL"))
                                exts.put("generated_value_storage", "VIRTUAL");
                            else if (extra.startsWith("STORED"))
                                exts.put("generated_value_storage", "STORED");
                            else if (extra.startsWith("on update")) {
                                // matches() needs the whole EXTRA text to fit, so "on update
                                // CURRENT_TIMESTAMP" stores "CURRENT_TIMESTAMP", while text with
                                // further words after the expression stores nothing.
                                Pattern p = Pattern.compile("on update (\\S*)");
                                Matcher m = p.matcher(extra);
                                if (m.matches())
                                    exts.put("on_update", m.group(1));
                            }
                        }

                        // Null for columns with no character set, such as numeric ones, in which
                        // case no entry is added.
                        String characterSet = resultSet.getString("CHARACTER_SET_NAME");
                        if(characterSet != null){
                            exts.put("character_set", characterSet);
                        }

                        String collation = resultSet.getString("COLLATION_NAME");
                        if (collation != null) {
                            exts.put("collate", collation);
                        }
                    }
                }
            }
        } catch (SQLException e) {
            throw new DatabaseReadException(e.getMessage());
        }
    }

    /**
     * Finds the first UNSIGNED case-insensitively together with one optional leading space and
     * removes that exact text from the type, e.g. "int(10) unsigned" gives group " unsigned" and
     * type "int(10)".
     */
    private static void extractUnsigned(Column column,
                                        Map<String, String> exts) {
        Pattern unsignedPattern = Pattern.compile("( ?)UNSIGNED",
                Pattern.CASE_INSENSITIVE);
        Matcher m = unsignedPattern.matcher(column.getType());
        if (m.find()) {
            exts.put("unsigned", "true");
            String grp = m.group();
            column.setType(column.getType().replace(grp, ""));
        }
    }

    /**
     * Builds one Key per UNIQUE constraint of the table, with columns in constraint order; the SQL
     * orders rows by constraint identity and then ordinal_position, which the grouping loop below
     * depends on.
     */
    @Override
    protected void readTableAttributes(DatabaseMetaData md,
                                     AbstractTable t)
            throws DatabaseReadException {
        String query =
                "select information_schema.key_column_usage.constraint_catalog, information_schema.key_column_usage.constraint_schema, " +
                        "information_schema.key_column_usage.constraint_name,  " +
                        "column_name, ordinal_position  " +
                        "from information_schema.key_column_usage  " +
                        "join information_schema.table_constraints  " +
                        "on (information_schema.key_column_usage.constraint_catalog is null or  " +
                        "information_schema.key_column_usage.constraint_catalog = information_schema.table_constraints.constraint_catalog )  " +
                        "and information_schema.key_column_usage.constraint_schema = information_schema.table_constraints.constraint_schema  " +
                        "and information_schema.key_column_usage.constraint_name = information_schema.table_constraints.constraint_name  " +
                        "and information_schema.key_column_usage.table_schema = information_schema.table_constraints.table_schema  " +
                        "and information_schema.key_column_usage.table_name = information_schema.table_constraints.table_name  " +
                        "where constraint_type = 'UNIQUE'  " +
                        "and information_schema.key_column_usage.table_schema = ?  " +
                        "and information_schema.key_column_usage.table_name = ?  " +
                        "order by  constraint_catalog, constraint_schema, constraint_name,  ordinal_position";
        try(PreparedStatement statement = connection.prepareStatement(query)){
            statement.setString(1, t.getCatalog());
            statement.setString(2, t.getName());
            try(ResultSet resultSet = statement.executeQuery()){
                // key holds the catalog.schema.name identity of the constraint being collected; a
                // null catalog becomes the text "null", which still compares consistently.
                String key = null;
                String keyName = null;
                List<Column> columns = new ArrayList<>();
                while (resultSet.next()){
                    String constraintCatalog = resultSet.getString("constraint_catalog");
                    String constraintSchema = resultSet.getString("constraint_schema");
                    String constraintName = resultSet.getString("constraint_name");

                    String newKey = constraintCatalog + "." + constraintSchema + "." + constraintName;

                    // A new identity closes the previous constraint. Rows (uq_a,x), (uq_a,y),
                    // (uq_b,z) first emit Key uq_a [x,y] here, then start a fresh list for uq_b.
                    if(key != null && !key.equals(newKey)){
                        Key k = new Key(keyName, columns);
                        columns = new ArrayList<>();
                        t.addKey(k);
                    }
                    key = newKey;
                    keyName = constraintName;
                    try {
                        // A column name that cannot be found aborts the whole read, rethrown with
                        // the table name and the original cause.
                        Column column = findColumn(t, resultSet.getString("COLUMN_NAME"));
                        columns.add(column);
                    }
                    catch (DatabaseReadException e) {
                        throw new DatabaseReadException(
                                "Error reading alternative keys for table " + t.getName(), e);
                    }
                }
                // Adds the last constraint, which the loop never closes; with no UNIQUE rows the
                // list stays empty and no key is added.
                if(columns.size() > 0){
                    Key k = new Key(keyName, columns);
                    t.addKey(k);
                }
            }
        }catch (SQLException e) {
            throw new DatabaseReadException(
                    "Error reading alternative keys for table " + t.getName(), e);
        }
    }

    /**
     * Returns true when some UNIQUE constraint of the table has exactly these columns in this
     * order: the columns are joined into one string and compared with the GROUP_CONCAT of each
     * constraint's columns.
     */
    @Override
    protected boolean isPrimaryKeyColumns(DatabaseMetaData md, AbstractTable t, List<Column> columns) throws DatabaseReadException{
        try {
            // Joins names with single spaces to match the SQL separator, e.g. [id, code] becomes
            // "id code".
            String columnNames = "";
            Iterator<Column> iterator = columns.iterator();
            while (iterator.hasNext()) {
                columnNames += iterator.next().getName();
                if(iterator.hasNext()){
                    columnNames += " ";
                }
            }
            PreparedStatement statement = connection.prepareStatement(
                    "select information_schema.key_column_usage.constraint_catalog, information_schema.key_column_usage.constraint_schema, " +
                            "information_schema.key_column_usage.constraint_name,  " +
                            "information_schema.key_column_usage.table_catalog, information_schema.key_column_usage.table_schema, information_schema.key_column_usage.table_name,  " +
                            "GROUP_CONCAT(column_name ORDER BY ordinal_position  ASC SEPARATOR ' ') as columns " +
                            "from information_schema.key_column_usage " +
                            "JOIN information_schema.table_constraints " +
                            "ON  " +
                            "(information_schema.key_column_usage.constraint_catalog is null or  " +
                            "information_schema.key_column_usage.constraint_catalog = information_schema.table_constraints.constraint_catalog )  " +
                            "and information_schema.key_column_usage.constraint_schema = information_schema.table_constraints.constraint_schema  " +
                            "and information_schema.key_column_usage.constraint_name = information_schema.table_constraints.constraint_name  " +
                            "and information_schema.key_column_usage.table_schema = information_schema.table_constraints.table_schema  " +
                            "and information_schema.key_column_usage.table_name = information_schema.table_constraints.table_name  " +
                            "where constraint_type = 'UNIQUE'  " +
                            "and information_schema.key_column_usage.table_schema = ?  " +
                            "and information_schema.key_column_usage.table_name = ?  " +
                            "group by  constraint_catalog, constraint_schema, constraint_name, table_catalog, table_schema, table_name " +
                            "having columns = ? ");
            try{
                statement.setString(1, t.getCatalog());
                statement.setString(2, t.getName());
                // HAVING compares whole strings, so [code, id] does not match a constraint
                // declared on (id, code).
                statement.setString(3, columnNames);
                ResultSet resultSet = statement.executeQuery();
                try{
                    if(resultSet.next()){
                        return true;
                    }
                }
                finally {
                    resultSet.close();
                }
            }
            finally {
                statement.close();
            }
            return false;
        }catch (SQLException e) {
            throw new DatabaseReadException(
                    "Error reading alternative keys for table " + t.getName(), e);
        }
    }

    /**
     * The schema is dropped: ("shop", any schema, "orders") gives "shop.orders".
     */
    @Override
    protected String qualifiedName(String catalog, String schema, String name) {
        return catalog + "." + name;
    }

    @Override
    protected boolean matchesFilter(String catalogName, String schemaName) {
        // The schema is ignored here. With an empty filter every table passes; otherwise the
        // upper-cased catalog name must be in the filter set, so matching is case-insensitive only
        // if the set holds upper-case names.
        return filterNamesUpper.isEmpty() ||
                filterNamesUpper.contains(catalogName.toUpperCase());
    }

    @Override
    protected DataTypeMappings getMappings() {
        return DataTypeMappings.MYSQL;
    }

    @Override
    protected void readTableExtras(DatabaseMetaData md,
                                   Table table)
            throws DatabaseReadException {
    }

    /**
     * Returns FK_NAME; when it is null, falls back to "key" plus the foreign-key counter.
     */
    @Override
    protected String readForeignKeyName(ResultSet rs)
            throws DatabaseReadException {
        // The counter advances only on rows whose key sequence reads 0, so rows after it reuse the
        // same number; e.g. at 2, a sequence-0 row with no name gives "key3".
        if(readKeySequence(rs) == 0){
            this.foreignKeyCounter++;
        }
        String keyName = readStringColumn(rs, "FK_NAME", "Error reading foreign key name");
        if (keyName == null) {
            keyName = "key" + foreignKeyCounter;
        }

        return keyName;
    }

    /**
     * Same scheme as readForeignKeyName, but reads PK_NAME and uses its own counter, so fallback
     * numbers for the two kinds of key are independent.
     */
    @Override
    protected String readRefPrimaryKeyName(ResultSet rs)
            throws DatabaseReadException {
        if(readKeySequence(rs) == 0){
            this.primaryKeyCounter++;
        }
        String keyName = readStringColumn(rs, "PK_NAME", "Error reading primary key name");
        if (keyName == null) {
            keyName = "key" + primaryKeyCounter;
        }

        return keyName;
    }

    @Override
    protected void readViewOptions(View view) {
    }

    @Override
    protected void readSequences(DatabaseMetaData md, Schema2 schema)
            throws DatabaseReadException {
    }

    @Override
    protected void readExternalTables(Schema2 schema) throws DatabaseReadException {
    }

    /**
     * Stores the view body from information_schema.views; the bind order follows the WHERE clause,
     * name first and catalog second.
     */
    @Override
    protected void readViewExtras(View view) throws DatabaseReadException {
        String query =
                "SELECT view_definition FROM information_schema.views " +
                        "WHERE table_name = ? AND table_schema = ? ";

        try(PreparedStatement statement = connection.prepareStatement(query)){
            statement.setString(1, view.getName());
            statement.setString(2, view.getCatalog());
            ResultSet resultSet = statement.executeQuery();
            try{
                // If several rows came back the last one would win; with none, the view's
                // definition is left untouched.
                while(resultSet.next()){
                    view.setDefinition(resultSet.getString("VIEW_DEFINITION"));
                }
            }
            finally {
                resultSet.close();
            }
        }catch (SQLException e) {
            throw new DatabaseReadException(
                    "Error reading view definition for view " + view.getName(), e);
        }
    }

    /**
     * Returns types without UNSIGNED unchanged, and types with no "(digits)" group as they are.
     */
    @Override
    protected String decorateType(String type) {
        // The check is case-sensitive, so a lower-case "unsigned" leaves the type as it is.
        if(!type.contains("UNSIGNED"))
            return type;

        // moves the size, e.g. "(10)", in front of " UNSIGNED"
        Pattern pattern = Pattern.compile("\\(\\d+\\)", Pattern.DOTALL);
        Matcher matcher = pattern.matcher(type);

        // E.g. "INT UNSIGNED(10)": dropping "(10)" gives "INT UNSIGNED", then " UNSIGNED" becomes
        // "(10) UNSIGNED", giving "INT(10) UNSIGNED".
        if(matcher.find()){
            String sizePrecision = matcher.group();
            return type.replace(sizePrecision, "").replace(" UNSIGNED", sizePrecision + " UNSIGNED").trim();
        }
        else
            return type;
    }

    @Override
    protected List<String> getSizelessTypes() {
        return sizelessTypes;
    }

    @Override
    protected List<String> getPrecisionlessTypes() {
        return precisionlessTypes;
    }

    /**
     * The "UNIQUE" marker written here is the value shouldSkipIndex tests, so a map that keeps it
     * is reported as skippable.
     */
    @Override
    protected void applyDialectOptions(Map<String, String> exts) {
        exts.put("index_type", "UNIQUE");
    }

    /**
     * Runs the base handling first, then records the INDEX_TYPE from INFORMATION_SCHEMA.STATISTICS
     * under index_type; SQL errors are rethrown with only their message.
     */
    @Override
    protected void onIndexCreated(Index index) throws DatabaseReadException {
        super.onIndexCreated(index);
        Map<String, String> exts = index.getProperties();
        try{
            try(PreparedStatement statement = connection.prepareStatement(
                    "select * from INFORMATION_SCHEMA.STATISTICS where " +
                            " table_schema = ? and table_name = ? and index_name = ?")
            ){
                statement.setString(1, index.getTable().getCatalog());
                statement.setString(2, index.getTable().getName());
                statement.setString(3, index.getName());

                try(ResultSet resultSet = statement.executeQuery()){
                    // Only the first STATISTICS row is read; if none matches, the properties set
                    // by super stay as they were.
                    if (resultSet.next()) {
                        String index_type = resultSet.getString("INDEX_TYPE");
                        if(index_type != null){
                            exts.put("index_type", index_type);
                        }
                    }
                }
            }
        } catch (SQLException e) {
            throw new DatabaseReadException(e.getMessage());
        }
    }

    /**
     * True only when index_type is exactly "UNIQUE"; a type copied from STATISTICS in
     * onIndexCreated replaces the marker.
     */
    @Override
    protected boolean shouldSkipIndex(Map<String, String> exts) {
        return "UNIQUE".equals(exts.get("index_type"));
    }

    @Override
    protected boolean supportsOctetLength() {
        return false;
    }

    /**
     * Views get an empty remark instead of the base class's reading of the result set.
     */
    @Override
    protected String readRemarks(ResultSet rs,
                                 String tableType) throws DatabaseReadException {
        return "view".equals(tableType) ? "" : super.readRemarks(rs, tableType);
    }

    @Override
    protected void extractTableDetails(Table table)
            throws DatabaseReadException {
    }

    /**
     * Adds engine, table collation and the AUTO_INCREMENT value from INFORMATION_SCHEMA.TABLES,
     * each only when non-null and only from the first matching row.
     */
    @Override
    protected void onTableRead(Table table) throws DatabaseReadException {
        Map<String, String> exts = table.getProperties();

        try{
            try(PreparedStatement statement = connection.prepareStatement(
                    "select * from INFORMATION_SCHEMA.TABLES where " +
                            " table_schema = ? and table_name = ? ")
            ){
                statement.setString(1, table.getCatalog());
                statement.setString(2, table.getName());

                try(ResultSet resultSet = statement.executeQuery()){
                    if (resultSet.next()) {
                        String engine = resultSet.getString("ENGINE");
                        if(engine != null){
                            exts.put("engine", engine);
                        }
                        String collation = resultSet.getString("TABLE_COLLATION");
                        if (collation != null) {
                            exts.put("collate", collation);
                        }
                        // At table level this key holds the next counter value as text, unlike the
                        // column-level auto_increment, which is always "true".
                        String auto_increment = resultSet.getString("AUTO_INCREMENT");
                        if(auto_increment != null){
                            exts.put("auto_increment", auto_increment);
                        }
                    }
                }
            }
        } catch (SQLException e) {
            throw new DatabaseReadException(e.getMessage());
        }
    }

    /**
     * Collects the foreign-key columns of every table in the schema into one map, whose insertion
     * order follows the table order.
     */
    @Override
    protected Map<ReferenceDesc, Map<Short, ReferenceColumn>> readReferenceMap(
            DatabaseMetaData md, Schema2 schema) throws DatabaseReadException {
        Map<ReferenceDesc, Map<Short, ReferenceColumn>> referenceMap
                = new LinkedHashMap<>();

        int tableCount = 0;
        for (Table t : schema.getTables()) {
            String catalog = t.getCatalog();
            String schemaName = t.getSchema();
            String tableName = t.getName();

            try {
                // Imported keys are fetched per table and added to the shared map by
                // readReferenceRows; one failing table stops the whole read and names that table.
                ResultSet rs = md.getImportedKeys(catalog, schemaName, tableName);
                readReferenceRows(rs, referenceMap, schema);
            } catch (SQLException ex) {
                throw new DatabaseReadException("Error reading foreign keys in table " + t.getName(), ex);
            }
            tableCount++;
            printProgress(tableCount);
        }

        // Ends the last line of progress dots once all tables are done.
        logger.printNewLine();

        return referenceMap;
    }

    // prints one dot per table, breaking the line every 75 tables
    private void printProgress(int tableCount) {
        logger.print(".");
        if (tableCount % PROGRESS_INTERVAL == 0)
            logger.printNewLine();
    }
}
