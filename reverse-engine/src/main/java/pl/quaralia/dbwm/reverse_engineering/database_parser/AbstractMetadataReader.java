/*
 * Builds an in-memory schema model (Schema2) of a live database by walking JDBC DatabaseMetaData.
 * readModel loads the driver and opens one connection. It then fills the shared model in a fixed
 * order: tables, views, materialized views, references, sequences and external tables. The
 * connection is closed at the end even when a step fails. Tables and views are read in two passes:
 * first the list is read and filtered by schema names and a name regex, then each kept object gets
 * its columns, primary key, attributes and indexes. References are found by querying cross
 * references for every ordered pair of kept tables, grouped per foreign key, and turned into
 * Constraints with generated role names. Dialect-specific work comes from abstract methods and
 * empty hook methods that subclasses override. Notes about skipped indexes and references collect
 * in omittedMessages.
 */
package pl.quaralia.dbwm.reverse_engineering.database_parser;

import com.garrirel.reverse.params.Params;
import com.garrirel.reverse.params.ConsoleLogger;
import com.garrirel.xml.model_import.model.AbstractTable;
import com.garrirel.xml.model_import.model.Column;
import com.garrirel.xml.model_import.model.Constraint;
import com.garrirel.xml.model_import.model.Index;
import com.garrirel.xml.model_import.model.IndexColumn;
import com.garrirel.xml.model_import.model.Key;
import com.garrirel.xml.model_import.model.ReferenceColumn;
import com.garrirel.xml.model_import.model.Schema2;
import com.garrirel.xml.model_import.model.Table;
import com.garrirel.xml.model_import.model.View;
import com.garrirel.xml.model_import.model2xml.ModelToXmlConverter.ModelSource;
import pl.quaralia.dbwm.reverse_engineering.mappings.DataTypeMappings;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

/**
 * Common ancestor for meta data readers.
 */
public abstract class AbstractMetadataReader {
    private static final boolean DEBUG = false;
    private static final boolean VERBOSE = true;
    /**
     * Number of progress symbols printed on one console line before reportProgress starts a new
     * line.
     */
    protected static final int PROGRESS_INTERVAL = 75;

    /**
     * JDBC driver class name.
     */
    protected String jdbcDriver;
    /**
     * Set by readModel through openConnection and closed in readModel's finally block, so it is
     * only usable while readModel runs.
     */
    protected Connection connection;
    /**
     * Schema names as passed in connectionParams.schemas, kept in the same order as
     * filterNamesUpper.
     */
    protected List<String> filterNames = new ArrayList<>();
    /**
     * Upper-cased copies of filterNames; matchesFilter compares against these, so schema filtering
     * ignores case. An empty list means no schema filter.
     */
    protected List<String> filterNamesUpper = new ArrayList<>();
    /**
     * Regular expression that a table or view name must match in full (String.matches); null lets
     * every name through.
     */
    protected String tableNamePattern;
    /**
     * The model that every read step adds to. readModel returns this same instance, so calling
     * readModel twice on one reader adds to the model already built.
     */
    protected Schema2 model;
    protected int rowLimit;
    /**
     * Human-readable notes about indexes and references left out of the model; filled by
     * readIndexes and recordOmittedReference.
     */
    protected List<String> omittedMessages = new ArrayList<>();
    protected String jdbcUrl;
    protected Properties connectionProperties;
    /**
     * Taken from connectionParams.includeSchema. When true, readTables calls extractTableDetails
     * for each kept table and readView calls readViewOptions.
     */
    protected boolean extractDetails;
    /**
     * When true, openConnection adds encryption and certificate-check properties before
     * connecting.
     */
    protected boolean useSsl;
    protected ConsoleLogger logger;

    /**
     * Only stores settings and creates an empty model; no connection is made until readModel. The
     * Properties object is kept as given, not copied.
     */
    protected AbstractMetadataReader(String jdbcDriver, Properties connectionProperties, int rowLimit,
                                     Params connectionParams, ConsoleLogger logger) {
        this.connectionProperties = connectionProperties;
        this.jdbcUrl = connectionParams.jdbcUrl;
        this.jdbcDriver = jdbcDriver;
        this.logger = logger;

        this.model = new Schema2();

        // A null schema list becomes an empty list, which leaves the schema filter off, so every
        // schema passes matchesFilter.
        List<String> connectionParamsFilterNames = Optional.ofNullable(connectionParams.schemas).orElse(Collections.emptyList());
        for (String filterName : connectionParamsFilterNames) {
            this.filterNames.add(filterName);
            this.filterNamesUpper.add(filterName.toUpperCase());
        }
        this.rowLimit = rowLimit;
        this.tableNamePattern = connectionParams.regexp;

        this.extractDetails = connectionParams.includeSchema;
        this.useSsl = connectionParams.useSsl;
    }

    /**
     * Copies only the engine name and version from the source onto the existing model; tables and
     * other content are not touched.
     */
    public void setModel(ModelSource modelSource) {
        model.setDatabaseEngine(modelSource.getDatabaseEngine());
        model.setDatabaseVersion(modelSource.getDatabaseVersion());
    }

    protected abstract DataTypeMappings getMappings();

    /**
     * Connects through DriverManager with the stored URL and properties. The driver class is
     * expected to be loaded already, as readModel does before calling this.
     */
    public Connection openConnection() throws SQLException {
        logger.println("jdbcDriver: " + jdbcDriver);
        logger.println("jdbcUrl: " + jdbcUrl);
        // Writes into the shared connectionProperties object itself, so these three settings stay
        // in it for any later call. They are driver-specific property names passed through
        // unchanged.
        if (useSsl) {
            // encrypted connection with server certificate verification
            connectionProperties.setProperty("useSSL", "true");
            connectionProperties.setProperty("verifyServerCertificate", "true");
            connectionProperties.setProperty("enabledTLSProtocols", "TLSv1.2");
        }
        return DriverManager.getConnection(jdbcUrl, connectionProperties);
    }

    /**
     * A shortcut for all necessary operations with connection to database.
     *
     * @return new model.
     * @throws DatabaseReadException when the driver cannot be loaded or the database cannot be read
     */
    public Schema2 readModel() throws DatabaseReadException {
        logger.println("Connecting to the database...");
        try {
            // Loading the class lets older JDBC drivers register with DriverManager. A missing
            // class is reported as DatabaseReadException before any connection attempt.
            Class.forName(jdbcDriver);
        } catch (ClassNotFoundException cnfe) {
            throw new DatabaseReadException("Unable to load JDBC driver " + jdbcDriver, cnfe);
        }
        try {
            connection = openConnection();
        } catch (SQLException se) {
            throw new DatabaseReadException("Unable to connect to database " + jdbcUrl, se);
        }
        try {
            DatabaseMetaData meta;
            try {
                meta = connection.getMetaData();
            } catch (SQLException se) {
                throw new DatabaseReadException("Error reading database meta data.", se);
            }
            // Logging failures are swallowed inside logDatabaseInfo, so a driver that cannot
            // report its product name does not stop the read.
            logDatabaseInfo(meta);

            // Hook that runs once, after the connection is open and before the first table is
            // read.
            onBeforeRead();

            logger.println("Extracting table information");
            // Tables must come first. readReferences resolves parent and child tables and their
            // columns through the model, and it only finds what readTables has already added,
            // including columns and primary keys.
            readTables(meta, model);
            logger.println("Extracting view information");
            readViews(meta, model);
            logger.println("Extracting materialized view information");
            readMaterializedViews(meta, model);
            logger.println("Extracting reference information");
            readReferences(meta, model);
            logger.println("Extracting sequence information");
            readSequences(meta, model);
            System.out.println("Extracting external table information");
            readExternalTables(model);
        } finally {
            // Runs on success and on failure. A close error is only logged, so it never hides the
            // exception that stopped the read or the returned model.
            try {
                connection.close();
            } catch (SQLException se) {
                logger.printError("Warning: error closing database connection" + se);
                se.printStackTrace();
            }
            logger.printDebug("Read model: ", model.toString());
        }
        return model;
    }

    /**
     * Returns the internal list itself, so the caller sees messages added by later reads.
     */
    public List<String> getOmittedMessages() {
        return this.omittedMessages;
    }

    /**
     * Prints the product name and version. Any SQLException is deliberately ignored because this
     * output is informational only.
     */
    protected void logDatabaseInfo(DatabaseMetaData meta) {
        try {
            String productName = meta.getDatabaseProductName();
            String productVersion = meta.getDatabaseProductVersion();
            logger.println("Database: " + productName + " " + productVersion);
        } catch (SQLException ignore) {
        }
    }

    protected abstract void readSequences(DatabaseMetaData meta, Schema2 model) throws DatabaseReadException;

    protected abstract void readExternalTables(Schema2 model) throws DatabaseReadException;

    /**
     * Default only prints a warning. Subclasses that can read materialized views override this and
     * add them to the model.
     */
    protected void readMaterializedViews(DatabaseMetaData meta, Schema2 model) throws DatabaseReadException {
        logger.println("\nATTENTION: this feature may be incorrectly implemented. Please check the materialized views extraction result manually.");
    }

    /**
     * Builds the table's indexes from getIndexInfo rows. Rows arrive ordered by NON_UNIQUE, TYPE,
     * INDEX_NAME and ORDINAL_POSITION (the JDBC contract), so all rows of one index are
     * contiguous. The code relies on this: it gathers columns and attributes for the current name
     * and saves the index when the name changes. Columns must already be on the table, because
     * each row's column is looked up there. Indexes that reference a column not in the table are
     * removed afterwards and reported in omittedMessages.
     */
    protected void readIndexes(DatabaseMetaData meta, Table table) throws DatabaseReadException {
        // Per JDBC, unique=false asks for all indexes rather than only unique ones, and
        // approximate=false asks for accurate values.
        boolean unique = false;
        boolean approximate = false;
        String currentIndex = null;
        // Column positions of the current index mapped to their columns. It is replaced by a fresh
        // map each time a new index name starts, so saved indexes never share it.
        Map<Short, IndexColumn> indexColumns = new TreeMap<>();
        // Options collected for the current index by the dialect hooks. The same map object is
        // reused and cleared per index, which is safe only because saveIndex copies its entries
        // into the Index first.
        Map<String, String> attributes = new HashMap<>();

        // Names of indexes that had at least one row whose column is not in the table; each name
        // is stored once.
        List<String> omittedIndices = new ArrayList<>();

        try (ResultSet rs = meta.getIndexInfo(table.getCatalog(), table.getSchema(), table.getName(), unique, approximate)) {
            while (rs.next()) {
                boolean nonUnique = rs.getBoolean("NON_UNIQUE");
                short type = rs.getShort("TYPE");
                String filterCondition = rs.getString("FILTER_CONDITION");

                // statistics rows describe the table, not an index
                if (type == DatabaseMetaData.tableIndexStatistic) {
                    continue;
                }

                String indexName = rs.getString("INDEX_NAME");
                logger.printDebug("building index", indexName);
                // A new, non-null name closes the previous index. Example: rows IDX_A(1),
                // IDX_A(2), IDX_B(1) save IDX_A with two columns when IDX_B appears, then start
                // IDX_B with empty maps. A null name keeps adding to the current index.
                if (indexName != null && !indexName.equals(currentIndex)) {
                    if (currentIndex != null) {
                        saveIndex(table, currentIndex, indexColumns, attributes);
                    }
                    currentIndex = indexName;
                    indexColumns = new HashMap<>();
                    // Cleared only after saveIndex has copied the previous index's attributes;
                    // clearing earlier would save that index without its options.
                    attributes.clear();
                }
                short position = rs.getShort("ORDINAL_POSITION");
                String columnName = rs.getString("COLUMN_NAME");
                String direction = rs.getString("ASC_OR_DESC");
                boolean asc = "A".equals(direction);
                // With mustFind=false a missing column gives null instead of an exception. This
                // covers expression or hidden columns that readColumns did not add.
                Column col = findColumnOptional(table, columnName, false);
                if (col == null) {
                    // The rest of this index's rows are still gathered and the index may still be
                    // saved. It is removed after the loop, so a partly resolvable index never
                    // stays in the model.
                    if (!omittedIndices.contains(currentIndex)) {
                        omittedIndices.add(currentIndex);
                    }
                    continue;
                }

                IndexColumn indexCol = new IndexColumn(col, asc);

                // A repeated position for the same index replaces the earlier column at that
                // position.
                indexColumns.put(position, indexCol);

                //recognize unique
                if (!nonUnique) {
                    applyDialectOptions(attributes);
                }

                //recognize partial index
                if (filterCondition != null) {
                    handleIndexFilter(attributes, filterCondition);
                }

                // These hooks run for every row of the index, not once per index. Overrides must
                // tolerate being called repeatedly with the same index name.
                addIndexDetails(attributes, table.getName(), currentIndex);
                addIndexTableInfo(attributes, table.getName(), currentIndex, table.getSchema());
                handleIndexOptions(attributes, currentIndex, table.getSchema());
            }
            // Saves the last index, which no later name change closes. An empty map here means no
            // index rows were seen, or the last index had no resolvable column.
            if (!indexColumns.isEmpty()) {
                saveIndex(table, currentIndex, indexColumns, attributes);
            }

            // Removing by name only works for indexes that saveIndex actually added. A name that
            // was skipped as duplicating a key has nothing to remove, but still gets a message.
            for (String omitted : omittedIndices) {
                removeIndex(table, omitted);
                omittedMessages.add(formatOmittedIndex(omitted));
            }

        } catch (SQLException se) {
            throw new DatabaseReadException("Error retrieving indexes for table " + table.getName(), se);
        }
    }

    /**
     * Hook for dialect options of one index; empty by default. It is called once per index row.
     */
    protected void handleIndexOptions(Map<String, String> attributes, String indexName, String schemaName) throws DatabaseReadException {
    }

    protected String formatOmittedIndex(String indexName) {
        return String.format("Index named \"%s\" has been omitted", indexName);
    }

    /**
     * The message names only the key names, because the table lookup for this reference has
     * failed.
     */
    protected void recordOmittedReference(ReferenceDesc refDesc) {
        omittedMessages.add(String.format("Reference has been omitted. Primary key name '%s', foreign key name: '%s'.", refDesc.pkName, refDesc.fkName));
    }

    protected abstract void applyDialectOptions(Map<String, String> attributes);

    /**
     * Creates the Index with its columns and a copy of the collected attributes. It then decides
     * whether the index is added to the table.
     */
    protected void saveIndex(Table table, String indexName, Map<Short, IndexColumn> indexColumns,
                             Map<String, String> attributes) throws DatabaseReadException {
        Index index = buildIndex(table, indexName, indexColumns);
        index.getProperties().putAll(attributes);
        // An index is dropped only when both conditions hold: the dialect says such indexes may be
        // skipped, and its columns equal the primary key or a unique key in the same order. The
        // index then only mirrors that key. Otherwise onIndexCreated runs and the index is added.
        if (shouldSkipIndex(attributes)) {
            if (indexMatchesKey(table, indexColumns)) {
                return;
            }
        }
        onIndexCreated(index);
        table.addIndex(index);
    }

    protected void onIndexCreated(Index index) throws DatabaseReadException {
    }

    /**
     * Does nothing when the table has no index of that name.
     */
    protected void removeIndex(Table table, String indexName) {
        Index cand = table.getIndex(indexName);
        if (cand != null) {
            table.removeIndex(cand);
        }
    }

    /**
     * True when the index columns equal the primary key columns or those of any unique key,
     * compared in order. A table with no primary key is checked only against its unique keys.
     */
    protected boolean indexMatchesKey(Table table, Map<Short, IndexColumn> indexColumns) {
        Key primary = table.getPrimaryKey();
        if (primary != null) {
            if (columnsMatch(indexColumns, primary.getColumns())) {
                return true;
            }
        }
        Set<Key> keySet = table.getUniqueKeys();
        for (Key key : keySet) {
            if (columnsMatch(indexColumns, key.getColumns())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares sizes first, then walks the index map in its iteration order against the key list
     * by position. Example: index {1: a, 2: b} matches key [a, b] but not [b, a] or [a]. Columns
     * are compared with equals.
     */
    private boolean columnsMatch(Map<Short, IndexColumn> indexColumns, List<Column> colList) {
        if (colList.size() != indexColumns.size()) {
            return false;
        }
        int idx = 0;
        for (Short seqno : indexColumns.keySet()) {
            Column col = colList.get(idx);
            IndexColumn indexCol = indexColumns.get(seqno);
            if (indexCol == null) {
                return false;
            }
            if (!col.equals(indexCol.getColumn())) {
                return false;
            }
            idx++;
        }
        return true;
    }

    protected void handleIndexFilter(Map<String, String> attributes, String filterCondition) {
    }

    protected void addIndexDetails(Map<String, String> attributes, String tableName, String indexName) throws DatabaseReadException {
    }

    protected void addIndexTableInfo(Map<String, String> attributes, String tableName, String indexName, String schemaName) throws DatabaseReadException {
    }

    /**
     * Reads a string column and turns SQL NULL into "". Failures are wrapped with the caller's
     * message.
     */
    protected String readStringColumn(ResultSet rs, String columnName, String errorMessage) throws DatabaseReadException {
        try {
            return nullToEmpty(rs.getString(columnName));
        } catch (SQLException e) {
            throw new DatabaseReadException(errorMessage, e);
        }
    }

    /**
     * Like readStringColumn but keeps SQL NULL visible as an empty Optional instead of "".
     */
    protected Optional<String> readOptionalString(ResultSet rs, String columnName, String errorMessage) throws DatabaseReadException {
        try {
            return Optional.ofNullable(rs.getString(columnName));
        } catch (SQLException e) {
            throw new DatabaseReadException(errorMessage, e);
        }
    }

    protected String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    protected abstract boolean shouldSkipIndex(Map<String, String> attributes);

    /**
     * Adds the columns in the map's iteration order. For the TreeMap that readIndexes starts with,
     * that is ascending ordinal position.
     */
    protected Index buildIndex(Table table, String indexName, Map<Short, IndexColumn> indexColumns) {
        Index index = new Index(table, indexName);
        for (Short seqPos : indexColumns.keySet()) {
            IndexColumn indexCol = indexColumns.get(seqPos);
            index.getColumns().add(indexCol);
        }
        return index;
    }

    /**
     * reads the tables from the connected database
     *
     * @param meta
     *            the metadata obtained from the database
     * @param model
     *            the model we are currently building
     * @throws DatabaseReadException
     *            if the table list cannot be read
     */
    protected void readTables(DatabaseMetaData meta, Schema2 model) throws DatabaseReadException {
        // First pass: read the whole table list and close it before any per-table query. Only one
        // metadata result set is open here at a time.
        ResultSet gotTables = queryTables(meta);
        try {
            try {
                while (gotTables.next()) {
                    Table table = new Table();
                    String catalogName = readTableCatalog(gotTables, "table");
                    String schemaName = readTableSchema(gotTables, "table");
                    String tableName = readTableName(gotTables, "table");
                    String tableComment = readRemarks(gotTables, "table");
                    logger.printDebug("building table", catalogName, schemaName, tableName);

                    // Filtered tables are skipped before being added, so later steps, including
                    // reference lookup, never see them.
                    if (!isTableIncluded(catalogName, schemaName, tableName))
                        continue;

                    // The table is added to the model before its fields are set; the same object
                    // is filled in right after.
                    model.addTable(table);
                    table.setCatalog(catalogName);
                    table.setSchema(schemaName);
                    table.setName(tableName);
                    table.setComment(tableComment);

                    // Hook for each kept table, after its names and comment are set and before the
                    // optional detail extraction.
                    onTableRead(table);
                    if (extractDetails) {
                        extractTableDetails(table);
                    }
                }
            } finally {
                gotTables.close();
            }
        } catch (SQLException e) {
            throw new DatabaseReadException("Error reading table list", e);
        }
        // Second pass over every table in the model, not only those added by this call. Per table
        // it reads columns, keys and indexes (readTableMetadata), then prints a progress symbol
        // sized by the column count.
        int tableCounter = 0;
        for (Table table : model.getTables()) {
            readTableMetadata(meta, table);
            int columnCount = table.getColumns().size();
            tableCounter++;
            reportProgress(tableCounter, columnCount);
        }
        logger.printNewLine();

    }

    protected void onBeforeRead() throws DatabaseReadException {
    }

    protected void onTableRead(Table table) throws DatabaseReadException {
    }

    protected abstract void extractTableDetails(Table table) throws DatabaseReadException;

    protected abstract void readViewOptions(View view);

    protected void onViewRead(View view) throws DatabaseReadException {
    }

    /**
     * Returns REMARKS as-is; a missing comment stays null rather than "".
     */
    protected String readRemarks(ResultSet rs, String objectDescription) throws DatabaseReadException {
        try {
            return rs.getString("REMARKS");
        } catch (SQLException e) {
            throw new DatabaseReadException("Error reading " + objectDescription + " description", e);
        }
    }

    /**
     * Prints one symbol per table and a line break after every 75th. Example: tables 1 to 75 form
     * one line; the break comes right after the 75th symbol, and table 76 starts the next line.
     */
    protected void reportProgress(int tableCounter, int columnCount) {
        logger.print(progressSymbol(columnCount));
        if (tableCounter % PROGRESS_INTERVAL == 0) {
            logger.printNewLine();
        }
    }

    /**
     * Symbol by column count: 0 to 5 columns print ".", 6 to 20 print "o", 21 or more print "O".
     */
    protected String progressSymbol(int columnCount) {
        if (columnCount <= 5) {
            return ".";
        }
        if (columnCount <= 20) {
            return "o";
        }
        return "O";
    }

    /**
     * Null catalog and schema and the "%" pattern ask the driver for all tables of the listed
     * types. Narrowing by schema and name is done afterwards in isTableIncluded.
     */
    protected ResultSet queryTables(DatabaseMetaData meta) throws DatabaseReadException {
        ResultSet gotTables;
        try {
            gotTables = meta.getTables(null, null, "%", getTableTypes());
        } catch (SQLException e) {
            throw new DatabaseReadException("Could not read table list.", e);
        }
        return gotTables;
    }

    protected String readTableName(ResultSet gotTables, String objectDescription) throws DatabaseReadException {
        try {
            return gotTables.getString("TABLE_NAME");
        } catch (SQLException e) {
            throw new DatabaseReadException("Error reading " + objectDescription + " name", e);
        }
    }

    protected String readTableSchema(ResultSet gotTables, String objectDescription) throws DatabaseReadException {
        try {
            return gotTables.getString("TABLE_SCHEM");
        } catch (SQLException e) {
            throw new DatabaseReadException("Error reading " + objectDescription + " schema name", e);
        }
    }

    protected String readTableCatalog(ResultSet gotTables, String objectDescription) throws DatabaseReadException {
        try {
            return gotTables.getString("TABLE_CAT");
        } catch (SQLException e) {
            throw new DatabaseReadException("Error reading " + objectDescription + " catalog name", e);
        }
    }

    /**
     * Both tests must pass. The regex must match the whole name: with pattern "ORD.*", "ORDERS"
     * passes and "MY_ORDERS" does not. A null pattern passes every name.
     */
    protected boolean isTableIncluded(String catalogName, String schemaName, String tableName) {
        boolean patternMatches = true;
        if (tableNamePattern != null) {
            patternMatches = tableName.matches(tableNamePattern);
        }
        boolean passesFilter = matchesFilter(catalogName, schemaName);
        return passesFilter && patternMatches;
    }

    /**
     * Matches the schema name case-insensitively against the configured schema list. When the list
     * is empty, every schema passes.
     */
    protected boolean matchesFilter(String catalogName, String schemaName) {
        return filterNamesUpper.isEmpty() || filterNamesUpper.contains(schemaName.toUpperCase());
    }

    /**
     * Order matters: columns are added first, because the key, index and attribute steps look
     * columns up by name on the table.
     */
    protected void readTableMetadata(DatabaseMetaData meta, Table table) throws DatabaseReadException {
        readColumns(meta, "table", table);
        readColumnsAndKeys(meta, table);
        readIndexes(meta, table);
        readTableExtras(meta, table);
    }

    protected abstract void readTableExtras(DatabaseMetaData meta, Table table) throws DatabaseReadException;

    /**
     * The primary key is read before the dialect attributes, so readTableAttributes can see it on
     * the table.
     */
    protected void readColumnsAndKeys(DatabaseMetaData meta, Table table) throws DatabaseReadException {
        readPrimaryKey(meta, table);
        readTableAttributes(meta, table);
    }

    protected abstract void readTableAttributes(DatabaseMetaData meta, AbstractTable table) throws DatabaseReadException;

    /**
     * Reads all columns of a table or view and adds them to it in ORDINAL_POSITION order, whatever
     * order the driver returns the rows in. The description word only goes into error messages.
     */
    protected void readColumns(DatabaseMetaData meta, String objectDescription,
                               AbstractTable table) throws DatabaseReadException {
        ResultSet columns;
        try {
            columns = meta.getColumns(table.getCatalog(), table.getSchema(), table.getName(), "%");
        } catch (SQLException e) {
            throw new DatabaseReadException("Error reading column list for " + objectDescription + " " + qualifiedTableName(table), e);
        }
        logger.printDebug("buildTable", objectDescription, table.getName());
        // Sorted by ordinal position. Two rows with the same position leave only the later column.
        Map<Integer, Column> orderedColumns = new TreeMap<>();
        try {
            try {
                while (columns.next()) {
                    readColumn(columns, objectDescription, table, orderedColumns);
                }
            } finally {
                columns.close();
            }
        } catch (SQLException e) {
            throw new DatabaseReadException("Error reading column list for table " + qualifiedTableName(table), e);
        }

        // Columns reach the table only here, after the result set is closed; onColumnRead runs
        // just before each addColumn.
        for (Integer index : orderedColumns.keySet()) {
            Column column = orderedColumns.get(index);
            onColumnRead(column);
            table.addColumn(column);
        }
    }

    protected void onColumnRead(Column column) {
    }

    /**
     * Builds one Column from the current row: name, default, formatted type, position, nullability
     * and comment. It then runs the extras reader and both column hooks and stores the column by
     * position. The column is not yet on the table while these hooks run.
     */
    protected void readColumn(ResultSet columns, String objectDescription, AbstractTable table, Map<Integer, Column> orderedColumns)
            throws DatabaseReadException {
        String name = readColumnName(columns, "Error reading column name for table " + table.getName());
        logger.printDebug(" buildColumn", name);
        String defaultValue = readStringField(columns, "COLUMN_DEF", "Error reading default value for column " + name);
        String dataType = readColumnType(columns, objectDescription, table, name);
        Integer position = readIntegerField(columns, "ORDINAL_POSITION", "Error reading column position of column " + name + " in table " + table.getName());
        boolean nullability = readNullable(columns, name);
        String comment = readColumnRemarks(columns, "Error reading column description for column" + name + " in table " + table.getName());
        Column column = new Column(name, dataType, nullability, defaultValue, table);

        // Extras are read while the result set still sits on this column's row; overrides can read
        // extra driver columns from it.
        readColumnExtras(column, columns);
        column.setComment(comment);
        onColumnAdded(column, table);
        onColumnReady(column, table);
        orderedColumns.put(position, column);
    }

    protected void readColumnExtras(Column column, ResultSet columnResultSet) throws DatabaseReadException {
    }

    protected void onColumnAdded(Column column, AbstractTable table) throws DatabaseReadException {
    }

    protected void onColumnReady(Column column, AbstractTable table) throws DatabaseReadException {
    }

    protected String readColumnRemarks(ResultSet columns, String errorMessage) throws DatabaseReadException {
        try {
            return columns.getString("REMARKS");
        } catch (SQLException e) {
            throw new DatabaseReadException(errorMessage, e);
        }
    }

    /**
     * SQL NULL in NULLABLE counts as nullable. columnNoNulls gives false; columnNullable and
     * columnNullableUnknown (the default branch) give true.
     */
    protected boolean readNullable(ResultSet columns, String columnName) throws DatabaseReadException {
        boolean nullability;
        Integer nullable = readIntegerField(columns, "NULLABLE", "Error reading nullability of column " + columnName);
        if(nullable == null) {
            return true;
        }
		switch (nullable) {
		case DatabaseMetaData.columnNoNulls:
            nullability = false;
            break;
		case DatabaseMetaData.columnNullable:
		default:
            nullability = true;
            break;
        }
        return nullability;
    }

    /**
     * Builds a type string from TYPE_NAME plus optional size and scale in brackets, then lets
     * decorateType adjust it. Examples: DECIMAL with size 10 and 2 digits gives "DECIMAL(10,2)". A
     * type with size not allowed but scale allowed and 3 digits gives "TYPE(3)". Zero or null
     * digits add no scale part. A size-less type with no digits gets no brackets at all.
     */
    protected String readColumnType(ResultSet columns, String objectDescription, AbstractTable table, String name) throws DatabaseReadException {
        String result;
        String type = normalizeTypeName(readStringField(columns, "TYPE_NAME", "Error reading type name of column " + name + " in table " + table.getName()));
        Integer dataType = readIntegerField(columns, "DATA_TYPE", "Error reading column size for column" + name + " in table " + table.getName());
        Integer size;
        // For VARCHAR and CHAR the size comes from CHAR_OCTET_LENGTH (bytes) when the dialect
        // supports it; all other types use COLUMN_SIZE.
        if (supportsOctetLength() && dataType!=null && (dataType.equals(java.sql.Types.VARCHAR)
                || dataType.equals(java.sql.Types.CHAR))) {
            size = readIntegerField(columns, "CHAR_OCTET_LENGTH", "Error reading column size for column" + name + " in table " + table.getName());
        } else {
            size = readIntegerField(columns, "COLUMN_SIZE", "Error reading column size for column" + name + " in table " + table.getName());
        }
        Integer precision = readIntegerField(columns, "DECIMAL_DIGITS", "Error reading DECIMAL_DIGITS for column" + name + " in table " + table.getName());

        // Tracks whether "(" has been written, so the scale part knows whether to add "," or open
        // the bracket, and the closing ")" is added once.
        boolean setOneBracket = false;
        result = type;
        if (isSizeSupported(type) && size != null) {
            setOneBracket = true;
            result += "(" + size;
        }
        // The precisionless check is matched against the type name alone.
        if (isScaleSupported(type)&& precision!=null && precision>0) {
            if (setOneBracket) {
                result += ",";
            } else {
                setOneBracket = true;
                result += "(";
            }
            result += precision;
        }
        if (setOneBracket) {
            result += ")";
        }
        return decorateType(result);
    }

    /**
     * Subclasses return false to size character columns by COLUMN_SIZE instead of
     * CHAR_OCTET_LENGTH.
     */
    protected boolean supportsOctetLength() {
        return true;
    }

    /**
     * Hook to rewrite the raw TYPE_NAME before size handling; identity by default.
     */
    protected String normalizeTypeName(String type) {
        return type;
    }

    /**
     * Hook applied to the finished type string, brackets included; identity by default.
     */
    protected String decorateType(String type) {
        return type;
    }

    /**
     * The type is lower-cased before lookup, so getSizelessTypes must list lower-case names for a
     * match.
     */
    protected boolean isSizeSupported(String type) {
        if (getSizelessTypes().contains(type.toLowerCase())) {
            return false;
        }
        return true;
    }

    protected abstract List<String> getSizelessTypes();

    protected abstract List<String> getPrecisionlessTypes();

    /**
     * Same lower-case lookup as isSizeSupported, against getPrecisionlessTypes.
     */
    protected boolean isScaleSupported(String type) {
        if (getPrecisionlessTypes().contains(type.toLowerCase())) {
            return false;
        }
        return true;
    }

    protected String readColumnName(ResultSet columns, String errorMessage) throws DatabaseReadException {
        try {
            return columns.getString("COLUMN_NAME");
        } catch (SQLException e) {
            throw new DatabaseReadException(errorMessage, e);
        }
    }

    /**
     * Reads the primary key from getPrimaryKeys. Columns are ordered by KEY_SEQ in a TreeMap, so
     * the key lists them in key order, not row order. A table with no key rows gets no primary key
     * set.
     */
    protected void readPrimaryKey(DatabaseMetaData meta, Table table) throws DatabaseReadException {
        ResultSet primaryKeys = queryPrimaryKeys(meta, table);

        String name = null;
        Map<Short, Column> keyColumns = new TreeMap<>();
        try {
            try {
                name = readPrimaryKeyColumns(table, primaryKeys, keyColumns);
            } finally {
                primaryKeys.close();
            }
        } catch (SQLException e) {
            throw new DatabaseReadException("Error reading primary key for table " + qualifiedTableName(table), e);
        }
        if (!keyColumns.isEmpty()) {
            Key key = new Key(name, new ArrayList<>(keyColumns.values()));
            table.setPrimaryKey(key);
        }
    }

    /**
     * Fills keyColumns by KEY_SEQ and returns PK_NAME from the last row, or null when there are no
     * rows. A key column missing from the table raises DatabaseReadException through findColumn.
     */
    protected String readPrimaryKeyColumns(Table table, ResultSet primaryKeys,
                                           Map<Short, Column> keyColumns) throws SQLException, DatabaseReadException {
        String name = null;
        while (primaryKeys.next()) {
            name = readPrimaryKeyName(primaryKeys, table);
            Column column = findColumn(table, readColumnName(primaryKeys, "Error reading primary key column for table " + table.getName()));
            keyColumns.put(readKeySequence(primaryKeys), column);
        }
        return name;
    }

    /**
     * Per JDBC, getShort returns 0 for SQL NULL, so a missing sequence maps to key 0.
     */
    protected short readKeySequence(ResultSet primaryKeys) throws DatabaseReadException {
        try {
            return primaryKeys.getShort("KEY_SEQ");
        } catch (SQLException e) {
            throw new DatabaseReadException("Error reading primary key ", e);
        }
    }

    protected String readPrimaryKeyName(ResultSet primaryKeys, Table table) throws DatabaseReadException {
        try {
            return primaryKeys.getString("PK_NAME");
        } catch (SQLException e) {
            throw new DatabaseReadException("Error reading primary key name for table " + qualifiedTableName(table), e);
        }
    }

    protected ResultSet queryPrimaryKeys(DatabaseMetaData meta, Table table) throws DatabaseReadException {
        ResultSet primaryKeys;
        try {
            primaryKeys = meta.getPrimaryKeys(table.getCatalog(), table.getSchema(), table.getName());
        } catch (SQLException e) {
            throw new DatabaseReadException("Error reading primary keys for table" + qualifiedTableName(table), e);
        }
        return primaryKeys;
    }

    /**
     * Same two-pass pattern as readTables. Views are listed, filtered and added, then each view in
     * the model gets its columns and extras with progress output.
     */
    protected void readViews(DatabaseMetaData meta, Schema2 model) throws DatabaseReadException {
        ResultSet gotTables = queryViews(meta);
        try {
            try {
                while (gotTables.next()) {
                    View view = readView(gotTables);
                    if (view == null)
                        continue;
                    model.addView(view);
                }
            } finally {
                gotTables.close();
            }
        } catch (SQLException e) {
            throw new DatabaseReadException("Error reading view list", e);
        }
        int tableCounter = 0;
        for (View view : model.getViews()) {
            readViewMetadata(meta, view);
            int columnCount = view.getColumns().size();
            tableCounter++;
            reportProgress(tableCounter, columnCount);
        }
        logger.printNewLine();
    }

    /**
     * Returns null for a view excluded by isTableIncluded; readViews skips those. Options are read
     * only when extractDetails is set, and onViewRead runs last.
     */
    protected View readView(ResultSet views) throws DatabaseReadException {
        View view = new View();
        String catalogName = readTableCatalog(views, "view");
        String schemaName = readTableSchema(views, "view");
        String viewName = readTableName(views, "view");
        String viewComment = readRemarks(views, "view");
        logger.printDebug("building view", catalogName, schemaName, viewName);

        if (!isTableIncluded(catalogName, schemaName, viewName)) {
            return null;
        }

        view.setCatalog(catalogName);
        view.setSchema(schemaName);
        view.setName(viewName);
        view.setComment(viewComment);
        if (extractDetails) {
            readViewOptions(view);
        }
        onViewRead(view);
        return view;
    }

    /**
     * Same request as queryTables but with getViewTypes, so the driver returns views.
     */
    protected ResultSet queryViews(DatabaseMetaData meta) throws DatabaseReadException {
        ResultSet gotTables;
        try {
            gotTables = meta.getTables(null, null, "%", getViewTypes());
        } catch (SQLException e) {
            throw new DatabaseReadException("Error reading view list", e);
        }
        return gotTables;
    }

    /**
     * Columns first, so readViewExtras can look up view columns by name, for example through
     * parseViewKey.
     */
    protected void readViewMetadata(DatabaseMetaData meta, View view) throws DatabaseReadException {
        readColumns(meta, "view", view);
        readViewExtras(view);
    }

    protected abstract void readViewExtras(View view) throws DatabaseReadException;

    /**
     * Turns a comma-separated column list into a Key on the view. Names are matched exactly and
     * not trimmed: "a,b" works, but "a, b" looks for " b" and fails. With limit -1 an empty entry,
     * as in "a,", is kept and also fails. Any unknown column gives a DatabaseReadException naming
     * it.
     */
    protected Key parseViewKey(String keyName, View view, String columns) throws DatabaseReadException {
        String[] columnNames = columns.split(",", -1);
        List<Column> keyColumns = new ArrayList<>();
        for (String columnName : columnNames) {
            try {
                keyColumns.add(findColumn(view, columnName));
            } catch (DatabaseReadException e) {
                throw new DatabaseReadException("Unknown column " + columnName + " in key for view " + qualifiedTableName(view) + ". Check spelling of the column name.");
            }
        }
        return new Key(keyName, keyColumns);
    }

    /**
     * Collects reference columns per foreign key, then builds one Constraint per key in discovery
     * order. roleCounter is shared across the whole loop so role numbers keep counting per table
     * pair.
     */
    protected void readReferences(DatabaseMetaData meta, Schema2 model) throws DatabaseReadException {
        Map<ReferenceDesc, Map<Short, ReferenceColumn>> referenceMap = readReferenceMap(meta,
                model);
        // Next role number to use for each parent/child pair; see buildReference.
        Map<TablePair, Integer> roleCounter = new HashMap<>();

        for (ReferenceDesc desc : referenceMap.keySet()) {
            logger.printDebug("building reference", desc.toString());
            Constraint reference = buildReference(meta, desc, roleCounter, referenceMap.get(desc));
            model.addReference(reference);
        }
    }

    /**
     * Queries getCrossReference for every ordered pair of model tables, including each table with
     * itself, so self-references are found. With 10 tables that is 100 queries; one dot is printed
     * per query and a line break per parent table.
     */
    protected Map<ReferenceDesc, Map<Short, ReferenceColumn>> readReferenceMap(
            DatabaseMetaData meta, Schema2 model) throws DatabaseReadException {
        // Insertion order keeps references in the order first found, which fixes the role numbers
        // assigned later.
        Map<ReferenceDesc, Map<Short, ReferenceColumn>> referenceMap = new LinkedHashMap<>();
        for (Table parent : model.getTables()) {
            String parentCatalogName = parent.getCatalog();
            String parentSchemaName = parent.getSchema();
            String parentTableName = parent.getName();
            for (Table child : model.getTables()) {
                logger.print(".");
                ResultSet refs = queryCrossReferences(meta, parentCatalogName, parentSchemaName, parentTableName, child.getCatalog(), child.getSchema(), child.getName());
                readReferenceRows(refs, referenceMap, model);
            }
            logger.printNewLine();
        }
        return referenceMap;
    }

    /**
     * Makes a Constraint from one grouped foreign key. Role names are generated from the per-pair
     * counter, and the helpers derive multiplicity and whether the reference is mandatory.
     */
    protected Constraint buildReference(DatabaseMetaData meta, ReferenceDesc sample, Map<TablePair, Integer> roleCounter,
                                        Map<Short, ReferenceColumn> data) throws DatabaseReadException {
        TablePair pair = new TablePair(sample.parentTable, sample.childTable);
        List<ReferenceColumn> referenceColumns = new ArrayList<>(data.values());
        String parentName = null;
        String childName = null;
        // Both names are still null at this point, so the check passes and the generated names
        // below are used.
        validateRoles(parentName, childName, referenceColumns);
        int counter = 1;
        // Example for two tables A and B: the first A-to-B key gets null role names and stores 2;
        // the second gets "Role2"/"Role2" and stores 3. For a self-reference on A the first key
        // gets "ParentRole1"/"ChildRole1" and the second "ParentRole2"/"ChildRole2".
        if (parentName == null && childName == null) {
            if (roleCounter.containsKey(pair)) {
                counter = roleCounter.get(pair);
                if (sample.parentTable == sample.childTable) {
                    parentName = "ParentRole" + counter;
                    childName = "ChildRole" + counter;
                } else {
                    parentName = "Role" + counter;
                    childName = "Role" + counter;
                }
                counter++;
                roleCounter.put(pair, counter);
            } else {
                if (sample.parentTable == sample.childTable) {
                    parentName = "ParentRole1";
                    childName = "ChildRole1";
                }
                roleCounter.put(pair, counter + 1);
            }
        }
        // The reference is single-valued only when the child columns form the child table's
        // primary key (see isMultiValued).
        boolean multiplicity = isMultiValued(meta, sample.parentTable, sample.childTable, referenceColumns);
        boolean mandatory = isMandatoryReference(referenceColumns);
        Constraint constraint = new Constraint(sample.fkName, sample.parentTable, sample.childTable, parentName, childName, multiplicity, referenceColumns, sample.updateRule,
                sample.deleteRule, mandatory);
        onReferenceBuilt(constraint);
        return constraint;
    }

    protected void onReferenceBuilt(Constraint constraint) {
    }

    /**
     * Mandatory only when every foreign key column is NOT NULL; one nullable column makes it
     * optional. An empty list counts as mandatory.
     */
    protected boolean isMandatoryReference(List<ReferenceColumn> referenceColumns) {
        for (ReferenceColumn column : referenceColumns) {
            Column childColumn = column.getForeignKeyColumn();
            if (childColumn.isNullable()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Rejects a half-defined pair: exactly one of the two role names set. Both null or both set
     * pass.
     */
    protected void validateRoles(String parentName, String childName, List<ReferenceColumn> referenceColumns) throws DatabaseReadException {
        String refDesc = describeReference(referenceColumns);
        if (parentName == null && childName != null) {
            throw new DatabaseReadException("Error in properties for reference " + refDesc + ": Child role name defined (" + childName + ") but parent role name not defined");
        }
        if (parentName != null && childName == null) {
            throw new DatabaseReadException("Error in properties for reference " + refDesc + ": Parent role name defined (" + parentName + ") but child role name not defined");
        }
    }

    /**
     * Formats as "parentSchema.parentTable(cols) -> childSchema.childTable(cols)", for example
     * "s.orders(id) -> s.lines(order_id)". Table names come from the first column pair, so the
     * list must not be empty.
     */
    protected String describeReference(List<ReferenceColumn> referenceColumns) {
        String parentTableName = qualifiedTableName(referenceColumns.get(0).getPrimaryKeyColumn().getTable());
        String childTableName = qualifiedTableName(referenceColumns.get(0).getForeignKeyColumn().getTable());
        String parentColumnNames = "";
        String childColumnNames = "";
        for (Iterator<ReferenceColumn> rci = referenceColumns.iterator(); rci.hasNext();) {
            ReferenceColumn column = rci.next();
            parentColumnNames += column.getPrimaryKeyColumn().getName();
            childColumnNames += column.getForeignKeyColumn().getName();
            if (rci.hasNext()) {
                parentColumnNames += ", ";
                childColumnNames += ", ";
            }
        }
        return parentTableName + "(" + parentColumnNames + ") -> " + childTableName + "(" + childColumnNames + ")";
    }

    protected ResultSet queryCrossReferences(DatabaseMetaData meta, String parentCatalogName, String parentSchemaName, String parentTableName, String childCatalogName,
                                             String childSchemaName, String childTableName) throws DatabaseReadException {
        ResultSet refs;
        try {
            refs = meta.getCrossReference(parentCatalogName, parentSchemaName, parentTableName, childCatalogName, childSchemaName, childTableName);
        } catch (SQLException e) {
            throw new DatabaseReadException("Error reading references list", e);
        }
        return refs;
    }

    /**
     * Reads each cross-reference row into a ReferenceDesc key and its column pair. Rows whose
     * parent or child table is filtered out are dropped silently. Rows whose table is not in the
     * model are dropped with a message. The result set is closed in all cases.
     */
    protected void readReferenceRows(ResultSet refs, Map<ReferenceDesc, Map<Short, ReferenceColumn>> referenceMap, Schema2 model) throws DatabaseReadException {
        try {
            while (refs.next()) {
                ReferenceDesc desc = new ReferenceDesc();
                desc.pkName = readRefPrimaryKeyName(refs);
                desc.fkName = readForeignKeyName(refs);
                logger.printDebug("Building reference columns: ", desc.toString());
                String parentCatalog = readStringField(refs, "PKTABLE_CAT", "Error reading table catalog name for parent table");
                String parentSchema = readStringField(refs, "PKTABLE_SCHEM", "Error reading table schema name for parent table");
                String parentTable = readStringField(refs, "PKTABLE_NAME", "Error reading table name for parent table");

                if (!isTableIncluded(parentCatalog, parentSchema, parentTable)) {
                    continue;
                }

                // Looks the table up in the model by catalog, schema and name. Any table read by
                // readTables should be found here, so a miss means it is not part of the model.
                desc.parentTable = findTableByName(model, parentCatalog, parentSchema, parentTable);
                if (desc.parentTable == null) {
                    recordOmittedReference(desc);
                    logger.printDebug("skipping reference", desc.toString());
                    continue;
                }
                String childCatalog = readStringField(refs, "FKTABLE_CAT", "Error reading table catalog name for child table");
                String childSchema = readStringField(refs, "FKTABLE_SCHEM", "Error reading table schema name for child table");
                String childTable = readStringField(refs, "FKTABLE_NAME", "Error reading table name for child table");
                if (!isTableIncluded(childCatalog, childSchema, childTable)) {
                    continue;
                }

                desc.childTable = findTableByName(model, childCatalog, childSchema, childTable);
                if (desc.childTable == null) {
                    recordOmittedReference(desc);
                    logger.printDebug("skipping reference", desc.toString());
                    continue;
                }
                // Rows of one multi-column foreign key share parent, child, PK_NAME and FK_NAME,
                // so they resolve to the same map entry.
                if (!referenceMap.containsKey(desc)) {
                    referenceMap.put(desc, new HashMap<>());
                }
                // These are set on the row's own ReferenceDesc. The map key is the first row's
                // object, so the rules buildReference sees are those from the first row of each
                // key.
                desc.updateRule = readIntegerField(refs, "UPDATE_RULE", "Error reading update rule for reference");
                desc.deleteRule = readIntegerField(refs, "DELETE_RULE", "Error reading delete rule for reference");
                Map<Short, ReferenceColumn> refColumns = referenceMap.get(desc);
                String parentColumnName = readStringField(refs, "PKCOLUMN_NAME", "Error reading primary key column name");
                Column parentColumn = findColumn(desc.parentTable, parentColumnName);
                String childColumnName = readStringField(refs, "FKCOLUMN_NAME", "Error reading foreign key column name");
                Column childColumn = findColumn(desc.childTable, childColumnName);
                ReferenceColumn column = new ReferenceColumn(parentColumn, childColumn);
                // Column pairs are keyed by KEY_SEQ. Both columns must exist on their tables,
                // otherwise findColumn throws.
                refColumns.put(readKeySequence(refs), column);
            }
        } catch (SQLException e) {
            throw new DatabaseReadException("Error reading reference information", e);
        } finally {
            try {
                refs.close();
            } catch (SQLException e) {
                throw new DatabaseReadException("Error reading references list", e);
            }
        }
    }

    protected String readForeignKeyName(ResultSet refs) throws DatabaseReadException {
        return readStringField(refs, "FK_NAME", "Error reading foreign key name");
    }

    protected String readRefPrimaryKeyName(ResultSet refs) throws DatabaseReadException {
        return readStringField(refs, "PK_NAME", "Error reading primary key name");
    }

    /**
     * Returns the value as-is, SQL NULL as null, and logs it at debug level.
     */
    protected String readStringField(ResultSet rs, String fieldName, String errorMessage) throws DatabaseReadException {
        try {
            String result = rs.getString(fieldName);
            logger.printDebug("getString", fieldName, "->", result);
            return result;
        } catch (SQLException e) {
            throw new DatabaseReadException(errorMessage, e);
        }
    }

    /**
     * Uses wasNull to tell SQL NULL from 0. Example: a NULL DECIMAL_DIGITS gives null rather than
     * 0, which readColumnType relies on to skip the scale.
     */
    protected Integer readIntegerField(ResultSet rs, String fieldName, String errorMessage) throws DatabaseReadException {
        try {
            int result = rs.getInt(fieldName);
            if (rs.wasNull()) {
                logger.printDebug("getInteger", fieldName, "->", null);
                return null;
            } else {
                logger.printDebug("getInteger", fieldName, "->", "" + result);
                return Integer.valueOf(result);
            }
        } catch (SQLException e) {
            throw new DatabaseReadException(errorMessage, e);
        }
    }

    /**
     * No wasNull check here: per JDBC, SQL NULL reads as 0.
     */
    protected Short readShortField(ResultSet rs, String fieldName, String errorMessage) throws DatabaseReadException {
        try {
            return Short.valueOf(rs.getShort(fieldName));
        } catch (SQLException e) {
            throw new DatabaseReadException(errorMessage, e);
        }
    }

    /**
     * No wasNull check here: per JDBC, SQL NULL reads as false.
     */
    protected Boolean readBooleanField(ResultSet rs, String fieldName, String errorMessage) throws DatabaseReadException {
        try {
            return Boolean.valueOf(rs.getBoolean(fieldName));
        } catch (SQLException e) {
            throw new DatabaseReadException(errorMessage, e);
        }
    }

    protected abstract boolean isPrimaryKeyColumns(DatabaseMetaData meta, AbstractTable table, List<Column> referenceColumns)
            throws DatabaseReadException;

    /**
     * Returns false (single-valued) only when the child-side foreign key columns are exactly the
     * child table's primary key columns, as judged by the subclass. The list is built from the
     * foreign key columns, and foreignKeyTable is the child table, or null for an empty list.
     */
    protected boolean isMultiValued(DatabaseMetaData meta, AbstractTable parentTable,
                                    AbstractTable childTable, List<ReferenceColumn> referenceColumns) throws DatabaseReadException {
        List<Column> foreignKeyColumns = new ArrayList<>();
        AbstractTable foreignKeyTable = null;
        for (ReferenceColumn column : referenceColumns) {
            foreignKeyTable = column.getForeignKeyColumn().getTable();
            foreignKeyColumns.add(column.getForeignKeyColumn());
        }
        if (isPrimaryKeyColumns(meta, foreignKeyTable, foreignKeyColumns)) {
            return false;
        }
        return true;
    }

    /**
     * The three getters below delegate to the dialect's DataTypeMappings.
     */
    protected String getMappingName() {
        return getMappings().getName();
    }

    /**
     * Table types passed to getTables when listing tables; subclasses can widen or change the
     * list.
     */
    protected String[] getTableTypes() {
        return new String[]{"TABLE"};
    }

    protected String[] getViewTypes() {
        return new String[]{"VIEW"};
    }

    protected Map<String, DataTypeMappings.TypeMapping> getTypeMappings() {
        return getMappings().getTypeMappings();
    }

    protected Map<Integer, String> getTypeNamesByCode() {
        return getMappings().getTypeNames();
    }

    /**
     * Linear search of the model's tables. Catalog and schema match when equal or both null; the
     * table name must match exactly, case included. Returns null when none matches.
     */
    protected Table findTableByName(Schema2 model, String catalog, String schema, String tableName) throws DatabaseReadException {
        for (Table table : model.getTables()) {
            if (equalsNullSafe(table.getCatalog(), catalog) && equalsNullSafe(table.getSchema(), schema) && table.getName().equals(tableName)) {
                logger.printDebug("found table: ", catalog, schema, tableName, " -> ", table.getName());
                return table;
            }
        }
        logger.printDebug("table not found (findTableByName): ", catalog, schema, tableName);
        return null;
    }

    private boolean equalsNullSafe(String o1, String o2) {
        return o1 == null ? o2 == null : o1.equals(o2);
    }

    protected Column findColumn(AbstractTable table, String columnName) throws DatabaseReadException {
        return findColumnOptional(table, columnName, true);
    }

    /**
     * Exact, case-sensitive name match over the table's current columns. On a miss it throws when
     * mustFind is true and returns null otherwise.
     */
    protected Column findColumnOptional(AbstractTable table, String columnName, boolean mustFind) throws DatabaseReadException {
        for (Column column : table.getColumns()) {
            if (column.getName().equals(columnName)) {
                return column;
            }
        }
        if (mustFind) {
            throw new DatabaseReadException("Column " + columnName + " not found in " + table.getName());
        }
        return null;
    }

    /**
     * Only schema and table go into the name; the catalog is ignored. A null schema prints as
     * "null".
     */
    protected String qualifiedName(String catalog, String schema, String table) {
        return schema + "." + table;
    }

    protected String qualifiedTableName(AbstractTable table) {
        return qualifiedName(table.getCatalog(), table.getSchema(), table.getName());
    }

    /**
     * Key for roleCounter: equal when both parent and child are equal, so A-to-B and B-to-A are
     * different pairs.
     */
    protected class TablePair {
        private int cachedHash = 0;

        public Table parentTable;
        public Table childTable;

        public TablePair(Table parentTable, Table childTable) {
            this.parentTable = parentTable;
            this.childTable = childTable;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o == null) {
                return false;
            }
            if (o instanceof TablePair) {
                boolean parentEquals = this.parentTable.equals(((TablePair) o).parentTable);
                boolean childEquals = this.childTable.equals(((TablePair) o).childTable);
                return parentEquals && childEquals;
            }
            return false;

        }

        /**
         * Computed once and cached as 29 * (29 * 149 + parentHash) + childHash. A result of
         * exactly 0 is recomputed on each call. It stays valid only while the two table fields and
         * the tables' own hash codes do not change.
         */
        @Override
        public int hashCode() {
            int result = 149;
            int accu = 29;
            if (cachedHash == 0) {
                cachedHash = accu * (accu * result + this.parentTable.hashCode()) + this.childTable.hashCode();
            }
            return cachedHash;
        }

        @Override
        public String toString() {
            return "(" + this.parentTable.getName() + ", " + this.childTable.getName() + ")";
        }
    }

    /**
     * Identifies one foreign key while rows are grouped. The two rule fields are carried along but
     * left out of equals and hashCode, so setting them after the object is put in a map does not
     * move its bucket.
     */
    protected class ReferenceDesc {
        public Integer deleteRule;
        public Integer updateRule;
        public Table parentTable;
        public Table childTable;
        public String pkName;
        public String fkName;

        /**
         * Equal when parent, child, PK_NAME and FK_NAME are all equal or all both null; delete and
         * update rules are not compared.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof ReferenceDesc) {
                boolean parentEquals = this.parentTable == null ? this.parentTable == ((ReferenceDesc) o).parentTable
                        : this.parentTable.equals(((ReferenceDesc) o).parentTable);
                boolean childEquals = this.childTable == null ? this.childTable == ((ReferenceDesc) o).childTable : this.childTable.equals(((ReferenceDesc) o).childTable);
                boolean pkEquals = this.pkName == null ? this.pkName == ((ReferenceDesc) o).pkName : this.pkName.equals(((ReferenceDesc) o).pkName);
                boolean fkEquals = this.fkName == null ? this.fkName == ((ReferenceDesc) o).fkName : this.fkName.equals(((ReferenceDesc) o).fkName);

                return parentEquals && childEquals && pkEquals && fkEquals;
            }
            return false;
        }

        /**
         * XOR of the four compared fields' hash codes with 0 for nulls, consistent with equals.
         */
        @Override
        public int hashCode() {
            return (parentTable == null ? 0 : parentTable.hashCode()) ^ (childTable == null ? 0 : childTable.hashCode()) ^ (pkName == null ? 0 : pkName.hashCode())
                    ^ (fkName == null ? 0 : fkName.hashCode());
        }

        public String toString() {
            return "ReferenceDesc [deleteRule=" + deleteRule + ", updateRule=" + updateRule + ", parentTable=" + (parentTable != null ? parentTable.getName() : "null") + ", childTable="
                    + (childTable != null ? childTable.getName() : "null") + ", pkName=" + pkName + ", fkName=" + fkName + "]";
        }
    }

    /**
     * Turns "" into null and returns any other value, including null, unchanged.
     */
    public static String emptyToNull(String str) {
        return isNullOrEmpty(str) ? null : str;
    }

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }

    /**
     * Debug aid: prints every column name and value of the current row to standard error, using
     * 1-based JDBC column indexes. An SQLException stops the dump and is printed instead.
     */
    void printRow(ResultSet rs) {
        try {
            for (int x = 1; x <= rs.getMetaData().getColumnCount(); ++x) {
                System.err.println("ROW:" + rs.getMetaData().getColumnName(x) + " = " + rs.getString(x));
            }
        } catch (SQLException e) {
            System.err.println("Error " + e);
        }
    }
}
