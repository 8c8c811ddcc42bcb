/*
 * Reads a SQL Server database's catalog into the import model (tables, views, columns, unique
 * keys, indexes, check constraints, references and sequences) and records server-specific settings
 * as string properties on the model objects. Most members override hooks of
 * AbstractMetadataReader. onBeforeRead fetches bulk lookups through SqlServerMetadataReader into
 * fields. The per-object hooks (onTableRead, readColumn, applyIndexOptions, readTableExtras,
 * onReferenceBuilt, onViewRead) then consult those fields by name, so onBeforeRead must run before
 * them. Other per-object details come from parameterized queries on sys catalog views and
 * INFORMATION_SCHEMA, each statement and result set closed after use, and sequences are read only
 * from servers whose major version is at least 11.
 */
package pl.quaralia.dbwm.reverse_engineering.database_parser;

import com.garrirel.reverse.params.Params;
import com.garrirel.reverse.params.ConsoleLogger;
import com.garrirel.xml.model_import.model.AbstractTable;
import com.garrirel.xml.model_import.model.CheckConstraint;
import com.garrirel.xml.model_import.model.Column;
import com.garrirel.xml.model_import.model.ReferenceColumn;
import com.garrirel.xml.model_import.model.Constraint;
import com.garrirel.xml.model_import.model.Index;
import com.garrirel.xml.model_import.model.IndexColumn;
import com.garrirel.xml.model_import.model.Key;
import com.garrirel.xml.model_import.model.Schema2;
import com.garrirel.xml.model_import.model.Sequence;
import com.garrirel.xml.model_import.model.Table;
import com.garrirel.xml.model_import.model.View;
import com.garrirel.xml.model_import.model2xml.ModelToXmlConverter.ModelSource;
import pl.quaralia.dbwm.reverse_engineering.mappings.DataTypeMappings;

import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All queries in this class are SELECTs sent over the inherited connection, and their results go
 * only into the model objects passed in.
 */
public class SqlServerDatabaseParser extends AbstractMetadataReader {

    /**
     * Upper-case so it matches the upper-cased names held in filterNamesUpper; the constructor
     * adds it only when no schema filter was given.
     */
    private static final String DEFAULT_SCHEMA = "DBO";

    /**
     * readSequences returns without adding anything when the server's major version is below this
     * value.
     */
    private static final int MIN_SERVER_VERSION = 11;

    private static final List<String> SIZELESS_TYPES;
    /**
     * Returned by getPrecisionlessTypes. It includes float, varbinary, char, varchar, nchar and
     * nvarchar, which SIZELESS_TYPES lacks. It lacks datetime2, datetimeoffset and time, which
     * SIZELESS_TYPES has.
     */
    private static final List<String> PRECISIONLESS_TYPES = List.of(
            "int",
            "bigint",
            "smallint",
            "tinyint",
            "bit",
            "money",
            "smallmoney",
            "real",
            "float",
            "date",
            "datetime",
            "smalldatetime",
            "text",
            "ntext",
            "binary",
            "varbinary",
            "image",
            "char",
            "varchar",
            "nchar",
            "nvarchar",
            "xml",
            "sql_variant",
            "uniqueidentifier",
            "geography",
            "geometry",
            "hierarchyid",
            "rowversion",
            "timestamp"
    );

    static {
        // This list becomes SIZELESS_TYPES, which getSizelessTypes returns; the two lists are not
        // subsets of each other.
        List<String> dataTypesWithoutLength = new ArrayList<>();
        dataTypesWithoutLength.add("int");
        dataTypesWithoutLength.add("bigint");
        dataTypesWithoutLength.add("smallint");
        dataTypesWithoutLength.add("tinyint");
        dataTypesWithoutLength.add("bit");

        dataTypesWithoutLength.add("money");
        dataTypesWithoutLength.add("smallmoney");
        dataTypesWithoutLength.add("real");

        dataTypesWithoutLength.add("date");
        dataTypesWithoutLength.add("datetime");
        dataTypesWithoutLength.add("smalldatetime");

        dataTypesWithoutLength.add("datetime2");
        dataTypesWithoutLength.add("datetimeoffset");
        dataTypesWithoutLength.add("time");
        dataTypesWithoutLength.add("text");

        dataTypesWithoutLength.add("ntext");
        dataTypesWithoutLength.add("binary");
        dataTypesWithoutLength.add("image");
        dataTypesWithoutLength.add("xml");

        dataTypesWithoutLength.add("sql_variant");
        dataTypesWithoutLength.add("uniqueidentifier");
        dataTypesWithoutLength.add("geography");
        dataTypesWithoutLength.add("geometry");

        dataTypesWithoutLength.add("hierarchyid");
        dataTypesWithoutLength.add("rowversion");
        dataTypesWithoutLength.add("timestamp");

        // List.copyOf returns an unmodifiable list, so callers of getSizelessTypes cannot change
        // it; PRECISIONLESS_TYPES, built with List.of, is unmodifiable as well.
        SIZELESS_TYPES = List.copyOf(dataTypesWithoutLength);
    }

    private String catalog;

    // extracted values
    private Map<String, List<String>> indexIncludeColumns;
    /**
     * These lookups are null until onBeforeRead assigns them all from SqlServerMetadataReader, so
     * any hook below that reads one would throw NullPointerException if called earlier. Table and
     * view entries are keyed with qualifiedName(schema, name), and column and index entries with
     * qualifiedColumnName(schema, table, name). keyOnClauses and notForReplicationChecks are
     * looked up by the bare index, key or constraint name.
     */
    private Map<String, String> textImageOnClauses;
    private Set<String> clusteredPrimaryKeys;
    private Set<String> notForReplicationChecks;
    private Map<String, String> primaryKeyOnClauses;
    private Set<String> timestampTables;
    private Map<String, String> keyOnClauses;
    private Set<String> withCheckOptionViews;
    private Set<String> encryptedViews;
    private Set<String> viewMetadataViews;
    private Set<String> schemaBoundViews;
    private Set<String> notForReplicationForeignKeys;
    private Set<String> rowGuidColumns;
    private Map<String, String> columnCollations;


    public SqlServerDatabaseParser(Params params, Properties connectionProperties,
                                   String jdbcDriver, int rowLimit, ConsoleLogger logger) {
        // The base reader receives the driver, properties, row limit, params and logger;
        // filterNamesUpper and connectionProperties used below are inherited and are touched only
        // after this call.
        super(jdbcDriver,
                connectionProperties,
                rowLimit,
                params,
                logger);

        // Marks the produced model as coming from SQL Server.
        setModel(ModelSource.SQL_SERVER);

        // no schema filter given
        if (filterNamesUpper.isEmpty()) {
            // Because DBO is added only to an empty list, a caller who names any schema replaces
            // this default entirely; with no filter given, the schema filter holds just DBO.
            filterNamesUpper.add(DEFAULT_SCHEMA);
        }

        // request table and column remarks
        this.connectionProperties.setProperty("workbench.db.microsoft_sql_server.remarks.object.retrieve", "true");
        this.connectionProperties.setProperty("workbench.db.microsoft_sql_server.remarks.column.retrieve", "true");
    }

    @Override
    protected DataTypeMappings getMappings() {
        return DataTypeMappings.SQL_SERVER;
    }

    @Override
    protected List<String> getSizelessTypes() {
        return SIZELESS_TYPES;
    }

    @Override
    protected List<String> getPrecisionlessTypes() {
        return PRECISIONLESS_TYPES;
    }

    @Override
    protected String decorateType(String typeName) {
        // Cuts at the first " identity" and drops everything after it, so a type name such as "int
        // identity" becomes "int"; names without that text are returned unchanged. Identity seed
        // and increment are kept separately as column properties by loadIdentityColumns.
        int pos = typeName.indexOf(" identity");
        if (pos != -1) {
            typeName = typeName.substring(0, pos);
        }
        return typeName;
    }


    // ----------------------------OVERRIDES-------------------------------------------------------------------------

    @Override
    protected void readSequences(DatabaseMetaData metaData, Schema2 schema) throws DatabaseReadException {

        try {
            // On servers below major version 11 the schema gets no sequences and the sequence
            // query is never sent. A failure while reading the version is raised as a
            // DatabaseReadException instead of being skipped.
            if (metaData.getDatabaseMajorVersion() < MIN_SERVER_VERSION) {
                return;
            }
        } catch (SQLException e) {
            throw new DatabaseReadException("Unable to read database version", e);
        }

        // Start and bounds are converted to decimal(38, 0), which holds them whatever the
        // sequence's own type (a decimal sequence's default bounds exceed bigint), and the
        // increment to bigint. They are stored as decimal strings.
        String query =
                "SELECT se.name AS sequence_name, " +
                "CONVERT(decimal(38, 0), start_value) AS start_value, " +
                "CONVERT(bigint, increment) AS increment, " +
                "CONVERT(decimal(38, 0), minimum_value) AS minimum_value, " +
                "CONVERT(decimal(38, 0), maximum_value) AS maximum_value, " +
                "is_cycling, is_cached, cache_size, sch.name, type_name(system_type_id) " +
                "FROM sys.sequences se " +
                "JOIN sys.schemas sch ON (se.schema_id=sch.schema_id) ";

        try {
            // The query has no parameters and returns every sequence in every schema; schema
            // filtering is applied per row through isTableSelected.
            PreparedStatement pstmt = connection.prepareStatement(query);
            ResultSet sequenceRS = pstmt.executeQuery();

            try {
                while (sequenceRS.next()) {

                    String sequenceName = sequenceRS.getString(1);
                    String startValue = sequenceRS.getString(2);
                    // The query converted the increment to bigint, so getLong holds it without
                    // loss. Start, minimum and maximum are read with getString because decimal(38,
                    // 0) values can exceed the range of long.
                    long increment = sequenceRS.getLong(3);
                    String minValue = sequenceRS.getString(4);
                    String maxValue = sequenceRS.getString(5);
                    boolean isCycling = sequenceRS.getBoolean(6);
                    boolean isCached = sequenceRS.getBoolean(7);
                    int cacheSize = sequenceRS.getInt(8);
                    // Columns are read by position, so these indexes must follow the SELECT list
                    // order: 9 is the schema name and 10 the type name.
                    String schemaName = sequenceRS.getString(9);
                    String asDataType = sequenceRS.getString(10);

                    // Rejected sequences are skipped silently, with no omitted-object message.
                    if (!isTableSelected(null, schemaName, sequenceName)) continue;

                    Sequence sequence = new Sequence();
                    sequence.setName(sequenceName);
                    // String.valueOf applied to a null column value stores the four-character text
                    // "null", not a null reference.
                    sequence.setStartValue(String.valueOf(startValue));
                    sequence.setMinValue(String.valueOf(minValue));
                    sequence.setMaxValue(String.valueOf(maxValue));
                    sequence.setIncrement(String.valueOf(increment));
                    sequence.setCycle(isCycling);
                    sequence.setSchema(schemaName);

                    // The schema name is copied into the properties map as well only when the
                    // inherited extractDetails flag is set.
                    if (extractDetails && schemaName != null) {
                        sequence.getProperties().put("schema", schemaName);
                    }

                    // getInt returns 0 for a SQL NULL cache_size, so a cached sequence without a
                    // recorded size also gets a null cache. Example: is_cached 1 with cache_size
                    // 50 stores "50", while is_cached 0 stores null whatever the size.
                    if (isCached && cacheSize != 0) {
                        sequence.setCache(String.valueOf(cacheSize));
                    } else {
                        sequence.setCache(null);
                    }

                    // bigint is the default sequence type
                    if (!"bigint".equals(asDataType)) {
                        // Any other type name, such as "int" or "decimal", is kept as the
                        // as_data_type property.
                        sequence.getProperties().put("as_data_type", asDataType);
                    }

                    schema.addSequence(sequence);
                }
            } finally {
                // The result set is closed before its statement, and both are closed even when
                // reading a row throws.
                sequenceRS.close();
                pstmt.close();
            }
        } catch (SQLException e) {
            throw new DatabaseReadException("Error reading sequences", e);
        }
    }

    /**
     * The override is empty, so this step adds nothing to the schema.
     */
    @Override
    protected void readExternalTables(Schema2 schema) throws DatabaseReadException {
    }

    // only the schema filter applies to sequences
    private boolean isTableSelected(String catalog, String schema, String name) {
        // Only catalog and schema reach matchesFilter, whose override below admits sys and
        // INFORMATION_SCHEMA only when the filter names them.
        return matchesFilter(catalog, schema);
    }

    @Override
    protected void readReferenceRows(ResultSet referenceRS, Map<ReferenceDesc, Map<Short, ReferenceColumn>> references, Schema2 schema) throws DatabaseReadException {

        try {

            try {
                // Each row describes one column pair of one foreign key, so a composite key
                // arrives as several rows. Rows whose descriptors compare equal share one entry in
                // references.
                while (referenceRS.next()) {

                    ReferenceDesc referenceDesc = new ReferenceDesc();
                    // The key names are read before the table checks so that
                    // recordOmittedReference and the debug log can name the reference when one of
                    // its tables is missing from the model.
                    referenceDesc.pkName = readRefPrimaryKeyName(referenceRS);
                    referenceDesc.fkName = readForeignKeyName(referenceRS);


                    // An excluded parent table drops the row silently. An included parent that is
                    // not in the model is passed to recordOmittedReference and logged instead.
                    String pkCatalog = readStringField(referenceRS, "PKTABLE_CAT", "Error reading table catalog name for parent table");
                    String pkSchema = readStringField(referenceRS, "PKTABLE_SCHEM", "Error reading table schema name for parent table");
                    String pkTable = readStringField(referenceRS, "PKTABLE_NAME", "Error reading table name for parent table");
                    if (!isTableIncluded(pkCatalog, pkSchema, pkTable)) {
                        continue;
                    }

                    // The parent is looked up among the tables already present in schema, so a
                    // reference resolves only when both of its tables were read before this method
                    // runs.
                    Table parentTable = findTableByName(schema, pkCatalog, pkSchema, pkTable);
                    if (parentTable == null) {
                        recordOmittedReference(referenceDesc);
                        logger.printDebug("skipping reference", referenceDesc.toString());
                        continue;
                    }
                    referenceDesc.parentTable = parentTable;

                    String fkCatalog = readStringField(referenceRS, "FKTABLE_CAT", "Error reading table catalog name for child table");
                    String fkSchema = readStringField(referenceRS, "FKTABLE_SCHEM", "Error reading table schema name for child table");
                    String fkTable = readStringField(referenceRS, "FKTABLE_NAME", "Error reading table name for child table");
                    // An excluded child table also drops the row silently. This check runs only
                    // after the parent has passed, so a reference whose two tables are both
                    // excluded stops at the parent check.
                    if (!isTableIncluded(fkCatalog, fkSchema, fkTable)) {
                        continue;
                    }

                    Table childTable = findTableByName(schema, fkCatalog, fkSchema, fkTable);
                    if (childTable == null) {
                        recordOmittedReference(referenceDesc);
                        logger.printDebug("skipping reference", referenceDesc.toString());
                        continue;
                    }
                    referenceDesc.childTable = childTable;

                    // The first row of a key creates its column map; later rows of the same key
                    // reuse that map through the get below.
                    if (!references.containsKey(referenceDesc)) {
                        references.put(referenceDesc, new HashMap<>());
                    }

                    // The rules are read from every row and set on this row's descriptor; for the
                    // first row of a key, that descriptor is the object just stored as the map
                    // key.
                    referenceDesc.updateRule = mapRuleCode(readIntegerField(referenceRS, "UPDATE_RULE", "Error reading update rule for reference"));
                    referenceDesc.deleteRule = mapRuleCode(readIntegerField(referenceRS, "DELETE_RULE", "Error reading delete rule for reference"));

                    Map<Short, ReferenceColumn> columns = references.get(referenceDesc);
                    Column pkColumn = findColumn(referenceDesc.parentTable, readStringField(referenceRS, "PKCOLUMN_NAME", "Error reading primary key column name"));
                    Column fkColumn = findColumn(referenceDesc.childTable, readStringField(referenceRS, "FKCOLUMN_NAME", "Error reading foreign key column name"));
                    ReferenceColumn columnPair = new ReferenceColumn(pkColumn, fkColumn);
                    // Pairs are keyed by the row's key sequence, so column positions in a
                    // composite key come from the key sequence and not from the order of the rows.
                    // A repeated sequence number overwrites the earlier pair.
                    columns.put(readKeySequence(referenceRS), columnPair);
                }

            } catch (SQLException e) {
                throw new DatabaseReadException("Error reading reference information", e);
            } finally {
                // The result set is passed in, but this method closes it, so callers must not use
                // it afterwards.
                referenceRS.close();
            }
        } catch (SQLException e) {
            // The outer catch receives SQLExceptions thrown by close() in the finally block, which
            // the inner catch does not cover.
            throw new DatabaseReadException("Error reading references list", e);
        }
    }

    // rule code 1 is reported as 3
    protected Integer mapRuleCode(Integer code) {
        // Null and every code other than importedKeyRestrict pass through unchanged; for example
        // importedKeyCascade (0) stays 0. Restrict and no action therefore end up as one value in
        // the model.
        if (code != null && code == DatabaseMetaData.importedKeyRestrict) return DatabaseMetaData.importedKeyNoAction;
        return code;
    }

    @Override
    protected void readTableAttributes(DatabaseMetaData metaData, AbstractTable table) throws DatabaseReadException {

        // unique constraints with their columns
        String query =
                "SELECT t.name AS table_name, k.name AS key_name, c.name AS column_name, ic.is_descending_key " +
                "FROM sys.index_columns ic " +
                "join sys.tables t on (ic.object_id=t.object_id) " +
                "join sys.key_constraints k on (k.parent_object_id = t.object_id and k.unique_index_id=ic.index_id) " +
                "join sys.columns c on (t.object_id = c.object_id and ic.column_id=c.column_id) " +
                "join sys.schemas sch on (t.schema_id = sch.schema_id) " +
                "WHERE k.type=? and ic.is_included_column=? and t.name=? and sch.name=? " +
                "ORDER BY ic.index_id, ic.index_column_id;";

        try {
            PreparedStatement pstmt =
                    connection.prepareStatement(query);

            // The value 'UQ' limits the rows to unique constraints and leaves primary keys out,
            // and false excludes included columns. Name and schema together pin the table, so a
            // table of the same name in another schema is not mixed in.
            pstmt.setString(1, "UQ");
            pstmt.setBoolean(2, false);
            pstmt.setString(3, table.getName());
            pstmt.setString(4, table.getSchema());

            ResultSet keyRs = pstmt.executeQuery();

            Map<String, Key> keysMap = new HashMap<>();


            try {
                while (keyRs.next()) {
                    String keyName = keyRs.getString(2);

                    String columnName = keyRs.getString(3);

                    // Rows are grouped by constraint name. The ORDER BY follows index_column_id
                    // within each index, so each key's columns are appended in their defined
                    // order.
                    Key key = keysMap.get(keyName);
                    if (key == null) {
                        key = new Key(keyName, new ArrayList<>());
                        keysMap.put(keyName, key);
                    }

                    // The name is resolved against the table's model columns, and the column
                    // returned is added to the key as it is.
                    Column column = findColumn(table, columnName);
                    key.getColumns().add(column);
                }
            } finally {
                keyRs.close();
                pstmt.close();
            }

            // keysMap is a HashMap, so keys are added to the table in no particular order, not in
            // query order.
            for (Key key : keysMap.values()) {

                // The ON clause is found by the bare key name, without schema or table.
                if (keyOnClauses.containsKey(key.getName())) {
                    key.getProperties().put("on_clause", keyOnClauses.get(key.getName()));
                }

                table.addKey(key);
            }

        } catch (SQLException e) {
            throw new DatabaseReadException("Error reading alternative keys for table " + table.getName(), e);
        }

    }

    @Override
    protected void readIndexes(DatabaseMetaData metaData, Table table) throws DatabaseReadException {

        // Returns one row per key column of each ordinary index of one table; the two false
        // parameters exclude primary keys and unique constraints. Included (non-key) columns come
        // back only for index types 5 and 6. Rows arrive ordered by index_id, and the loop below
        // relies on this to see each index as one unbroken run of rows.
        String query =
                "select t.name as table_name, idx.name as index_name, c.name as column_name, ic.is_descending_key, " +
                "case when ic.key_ordinal = 0 then ic.index_column_id else ic.key_ordinal end as key_ordinal, " +
                "idx.is_unique" + ", idx.type " + ",idx.is_padded, idx.fill_factor, idx.ignore_dup_key, idx.allow_row_locks, idx.allow_page_locks, idx.filter_definition " +
                "from sys.index_columns ic " +
                "join sys.indexes idx on (ic.object_id=idx.object_id and ic.index_id=idx.index_id) " +
                "join sys.tables t on (ic.object_id=t.object_id) " +
                "join sys.columns c on (t.object_id = c.object_id and ic.column_id=c.column_id) " +
                "join sys.schemas sch on (t.schema_id = sch.schema_id) " +
                "where t.name = ? and idx.is_unique_constraint=? and idx.is_primary_key=? and " +
                "       (ic.is_included_column= 0 " +
                "       or " +
                "       (ic.is_included_column= 1 and idx.type in (5, 6))) " + // only columnstore
                "and sch.name=? " +
                "order by ic.index_id, ic.key_ordinal; ";

        // Names of indexes that touch a column absent from the model. These indexes are still
        // built in the loop and are removed afterwards.
        List<String> skippedIndexes = new ArrayList<>();

        // Closing the statement also closes its result set.
        try (PreparedStatement pstmt =
                     connection.prepareStatement(query)) {

            pstmt.setString(1, table.getName());
            pstmt.setBoolean(2, false);
            pstmt.setBoolean(3, false);
            pstmt.setString(4, table.getSchema());

            ResultSet indexRs = pstmt.executeQuery();

            // Name of the index whose rows are being gathered. It is null until the first row, so
            // the first row flushes nothing.
            String currentIndexName = null;

            // These hold the option values of the index being gathered. Every row of an index
            // carries the same values, so the values from its last row stand for the whole index.
            int type = 0;
            boolean unique = false;
            boolean isPadded = false;
            String fillFactor = null;
            boolean ignoreDupKey = false;
            boolean allowRowLocks = false;
            boolean allowPageLocks = false;
            String filterDefinition = null;

            Map<Short, IndexColumn> columns = new HashMap<>();

            while (indexRs.next()) {

                String indexName = indexRs.getString(2);

                // A new name ends the previous run: the finished index is built from the columns
                // gathered so far, added to the table and given its options. Example: rows
                // IX_A/col1, IX_A/col2, IX_B/col1 build IX_A from two columns when the IX_B row
                // arrives, and IX_B is built after the loop.
                if (!indexName.equals(currentIndexName)) {
                    if (currentIndexName != null) {
                        Index index = buildIndex(table, currentIndexName, columns);
                        table.addIndex(index);

                        // The option variables still hold the previous index's values at this
                        // point, because this row's values are assigned further down. Moving those
                        // assignments above this block would give each index the options of the
                        // index after it.
                        applyIndexOptions(index, unique, type, filterDefinition, isPadded, fillFactor, ignoreDupKey, allowRowLocks, allowPageLocks);
                    }

                    currentIndexName = indexName;
                    columns = new HashMap<>();
                }

                // key_ordinal is the map key, so index column positions come from the catalog, not
                // from row order. Columnstore columns have key_ordinal 0 and are keyed by their
                // index_column_id instead.
                short keyOrdinal = indexRs.getShort(5);
                String columnName = indexRs.getString(3);
                boolean asc = !indexRs.getBoolean(4); // is descending

                // These are overwritten on every row; only the values left when the run ends are
                // used.
                unique = indexRs.getBoolean(6); // is unique?
                type = indexRs.getInt(7);

                isPadded = indexRs.getBoolean(8);
                fillFactor = indexRs.getString(9);
                ignoreDupKey = indexRs.getBoolean(10);
                allowRowLocks = indexRs.getBoolean(11);
                allowPageLocks = indexRs.getBoolean(12);
                filterDefinition = indexRs.getString(13);

                // indexes on columns missing from the model are dropped afterwards
                Column column = findColumnOptional(table, columnName, false);
                if (column == null) {
                    // currentIndexName already equals this row's index name here, so the whole
                    // index is marked. It is recorded once, however many of its columns are
                    // missing.
                    if (!skippedIndexes.contains(currentIndexName)) {
                        skippedIndexes.add(currentIndexName);
                    }
                    // The missing column is left out of the gathered columns, and the index itself
                    // is removed after the loop.
                    continue;
                }

                IndexColumn indexColumn = new IndexColumn(column, asc);
                columns.put(keyOrdinal, indexColumn);
            }

            // The last run is built here. The map is empty only when there were no rows at all or
            // when every column of the last index was skipped.
            if (!columns.isEmpty()) {
                Index index = buildIndex(table, currentIndexName, columns);

                applyIndexOptions(index, unique, type, filterDefinition, isPadded, fillFactor, ignoreDupKey, allowRowLocks, allowPageLocks);

                table.addIndex(index);
            }


            // Removal waits until all indexes are built, so a skipped index is first added and
            // then dropped. Each dropped name also gets an omitted-object message.
            for (String skippedIndex : skippedIndexes) {
                removeIndex(table, skippedIndex);
                omittedMessages.add(formatOmittedIndex(skippedIndex));
            }

        } catch (SQLException e) {
            throw new DatabaseReadException("Error retrieving indexes for table " + table.getName(), e);
        }

    }

    /**
     * Turns catalog values into index properties. The index must already report its table, because
     * the include-column lookup reads that table's schema and name.
     */
    private void applyIndexOptions(Index index, boolean unique, int type, String filter, boolean isPadded, String fillFactor, boolean ignoreDupKey, boolean allowRowLocks, boolean allowPageLocks) {

        // applyDialectOptions gives unique indexes the "unique" property, the same entry that
        // shouldSkipIndex tests.
        if (unique) {
            applyDialectOptions(index.getProperties());
        }

        final int CLUSTERED = 1;
        final int COLUMNSTORE = 5;
        // Type 1 marks a clustered index and type 5 a columnstore index. Other types, including 6,
        // which the query also admits for included columns, get neither flag.
        switch (type) {
            case CLUSTERED -> index.getProperties().put("is_clustered", "true");
            case COLUMNSTORE -> index.getProperties().put("columnstore", "true");
        }

        // handleIndexFilter stores the filter text under where_clause exactly as the catalog
        // returns it.
        if (filter != null) {
            // filter: e.g. "((IndexedColumn IS NOT NULL))"
            handleIndexFilter(index.getProperties(), filter);
        }

        // Schema, table and index name are combined the same way qualified column names are, to
        // find this index's included columns; for example, included columns a and b give
        // include_columns "a, b".
        String indexFullName = SqlServerMetadataReader.qualifiedColumnName(index.getTable().getSchema(), index.getTable().getName(), index.getName());
        if (indexIncludeColumns.containsKey(indexFullName)) {
            String includeColumns = String.join(", ", indexIncludeColumns.get(indexFullName));
            index.getProperties().put("include_columns", includeColumns);
        }

        // Looked up by the bare index name, as unique keys are in readTableAttributes.
        if (keyOnClauses.containsKey(index.getName())) {
            String onClause = keyOnClauses.get(index.getName());
            index.getProperties().put("on_clause", onClause);
        }

        // only options differing from the defaults are written
        if (isPadded || !"0".equals(fillFactor) || ignoreDupKey || !allowRowLocks || !allowPageLocks) {
            List<String> withOptions = new ArrayList<>();

            if (isPadded) {
                withOptions.add("is_padded=ON");
            }

            if (!"0".equals(fillFactor)) {  // fill factor is read as a string
                withOptions.add("fill_factor=" + fillFactor);
            }

            if (ignoreDupKey) {
                withOptions.add("ignore_dup_key=ON");
            }

            if (!allowRowLocks) {  // default true
                withOptions.add("allow_row_locks=OFF");
            }

            if (!allowPageLocks) {  // default true
                withOptions.add("allow_page_locks=OFF");
            }

            // Example: is_padded true, fill factor "80" and allow_page_locks false give
            // with_options "is_padded=ON, fill_factor=80, allow_page_locks=OFF"; with all defaults
            // no with_options entry is written.
            String withOptionsClause = String.join(", ", withOptions);
            index.getProperties().put("with_options", withOptionsClause);
        }

    }


    @Override
    protected void readTableExtras(DatabaseMetaData metaData, Table table) throws DatabaseReadException {

        // CHECK constraints
        boolean filterBySchema = !isNullOrEmpty(table.getSchema());

        // Without a schema, the query matches the table name in any schema. With a schema, it also
        // requires the constraint and its column usage to share that schema, and only that form
        // binds a second parameter.
        String query = filterBySchema ? checksBySchemaQuery() :
                checksQuery();

        try {
            PreparedStatement pstmt = connection.prepareStatement(query);
            try {
                pstmt.setString(1, table.getName());
                if (filterBySchema) {
                    pstmt.setString(2, table.getSchema());
                }

                ResultSet checkRs = pstmt.executeQuery();

                try {
                    while (checkRs.next()) {
                        String constraintName = checkRs.getString(1);
                        String definition = checkRs.getString(2);

                        // The definition is kept exactly as CHECK_CLAUSE returns it.
                        CheckConstraint check = new CheckConstraint(constraintName, definition);

                        // Looked up by the bare constraint name, without schema or table.
                        if (this.notForReplicationChecks.contains(constraintName)) {
                            check.getProperties().put("not_for_replication", "true");
                        }

                        table.addCheck(check);
                    }
                } finally {
                    checkRs.close();
                }
            } finally {
                pstmt.close();
            }

        } catch (SQLException e) {
            throw new DatabaseReadException("Error reading table checks for table " + table.getName(), e);
        }
    }

    private String checksQuery() {
        // DISTINCT is needed because the join to column usage yields one row per column the check
        // references, so a check over two columns would otherwise be added twice. A check with no
        // column-usage row is not returned by this inner join.
        return "select distinct cc.CONSTRAINT_NAME, CHECK_CLAUSE " +
                "from INFORMATION_SCHEMA.CHECK_CONSTRAINTS cc " +
                "join INFORMATION_SCHEMA.CONSTRAINT_COLUMN_USAGE ccu on cc.CONSTRAINT_NAME = ccu.CONSTRAINT_NAME " +
                "where TABLE_NAME = ?";
    }

    private String checksBySchemaQuery() {
        return "select distinct cc.CONSTRAINT_NAME, CHECK_CLAUSE " +
                "from INFORMATION_SCHEMA.CHECK_CONSTRAINTS cc " +
                "join INFORMATION_SCHEMA.CONSTRAINT_COLUMN_USAGE ccu on cc.CONSTRAINT_NAME = ccu.CONSTRAINT_NAME " +
                "where cc.CONSTRAINT_SCHEMA = ccu.CONSTRAINT_SCHEMA " +
                "and TABLE_NAME = ? " +
                "and cc.CONSTRAINT_SCHEMA = ?";
    }

    // ---------------------------BUILDERS-----------------------------------------------------------------------------

    @Override
    protected ResultSet queryTables(DatabaseMetaData metaData) throws DatabaseReadException {

        try {
            // A null schema pattern and the name pattern "%" ask the driver for every table of the
            // types getTableTypes returns; no schema narrowing happens in this call.
            return metaData.getTables(catalog, null, "%", getTableTypes());
        } catch (SQLException e) {
            throw new DatabaseReadException("Could not read table list.", e);
        }
    }

    @Override
    protected void readTableMetadata(DatabaseMetaData metaData, Table table) throws DatabaseReadException {

        // The base call builds the columns first, because the description and identity loaders
        // look columns up by name. Where an MS_Description exists, it replaces the comment taken
        // from driver remarks.
        super.readTableMetadata(metaData, table);

        loadTableDescription(table);
        loadColumnDescriptions(table);

        loadIdentityColumns(table);

    }

    @Override
    protected void onBeforeRead() {

        // A single reader and a single batch of catalog queries serve the whole read; the results
        // are cached in the fields for the per-object hooks.
        SqlServerMetadataReader reader = new SqlServerMetadataReader(connection, logger);

        this.indexIncludeColumns = reader.readIncludedColumns();
        this.textImageOnClauses = reader.readLobFileGroups();
        this.clusteredPrimaryKeys = reader.readPrimaryKeyTables();
        this.notForReplicationChecks = reader.readNotForReplicationChecks();
        this.primaryKeyOnClauses = reader.readTablePartitionSchemas();
        this.timestampTables = reader.readDefaultCurrentTimestampTables();

        // keyOnClauses serves both unique keys in readTableAttributes and indexes in
        // applyIndexOptions, looked up by bare name.
        this.keyOnClauses = reader.readIndexPartitionSchemas();

        this.withCheckOptionViews = reader.readCheckOptionViews();
        this.encryptedViews = reader.readEncryptedViews();
        this.viewMetadataViews = reader.readOpaqueMetadataViews();
        this.schemaBoundViews = reader.readSchemaBoundModules();

        // onReferenceBuilt looks this set up with a name composed of both tables and the
        // constraint name.
        this.notForReplicationForeignKeys = reader.readForeignKeys();

        this.rowGuidColumns = reader.readRowGuidColumns();
        this.columnCollations = reader.readColumnCollations();
    }

    @Override
    protected void onTableRead(Table table) {

        // Table properties here come only from the lookups loaded in onBeforeRead, so no query is
        // sent per table.
        applyTextImageOnClause(table);

        String tableFullName = SqlServerMetadataReader.qualifiedName(table.getSchema(), table.getName());
        if (clusteredPrimaryKeys.contains(tableFullName)) {
            table.getProperties().put("is_primary_key_clustered", "true");
        }

        if (primaryKeyOnClauses.containsKey(tableFullName)) {
            table.getProperties().put("on_clause", primaryKeyOnClauses.get(tableFullName));
        }

        if (timestampTables.contains(tableFullName)) {
            table.getProperties().put("timestamp", "true");
        }
    }

    private void applyTextImageOnClause(Table table) {

        // Uses the same qualified name as onTableRead; a table without an entry gets no
        // textimage_on_clause property.
        String tableFullName = SqlServerMetadataReader.qualifiedName(table.getSchema(), table.getName());

        String textImageOnClause = this.textImageOnClauses.get(tableFullName);
        if (textImageOnClause != null) {
            table.getProperties().put("textimage_on_clause", textImageOnClause);
        }
    }

    @Override
    protected void readColumn(ResultSet metadataRs, String objectDescription,
                              AbstractTable table, Map<Integer, Column> temporaryColumns) throws DatabaseReadException {

        // Each call reads the current row of metadataRs, which the caller advances, and produces
        // one Column from it.
        String columnName = readColumnName(metadataRs, "Error reading column name for table " + table.getName());

        logger.printDebug(" buildColumn", columnName);

        String defaultValue = readStringField(metadataRs, "COLUMN_DEF",
                "Error reading default value for column " + columnName);


        String typeStr = readColumnType(metadataRs, objectDescription, table, columnName);

        // Columns are collected by ORDINAL_POSITION rather than by read order; a repeated position
        // would overwrite the earlier column in temporaryColumns.
        Integer columnPosition = readIntegerField(metadataRs, "ORDINAL_POSITION",
                "Error reading column position of column " + columnName + " in table " + table.getName());

        boolean isNullable = readNullable(metadataRs, columnName);

        // Driver remarks become the initial comment; loadColumnDescriptions may replace it later
        // with the MS_Description value.
        String comment = readColumnRemarks(metadataRs,
                "Error reading column description for column" + columnName +
                        " in table " + table.getName());

        String sparse = readStringField(metadataRs, "SS_IS_SPARSE",
                "Error reading column sparse for column " + columnName +
                        " for table " + table.getName());

        Column column = new Column(columnName, typeStr, isNullable, defaultValue, table);
        column.setComment(comment);
        temporaryColumns.put(columnPosition, column);

        // SS_IS_SPARSE is read as text, so only the value "1" marks a sparse column, while null or
        // "0" adds nothing.
        if ("1".equals(sparse)) {
            column.getProperties().put("sparse", "true");
        }

        if (this.rowGuidColumns.contains(SqlServerMetadataReader.qualifiedColumnName(table.getSchema(), table.getName(), columnName))) {
            column.getProperties().put("rowguidcol", "true");
        }

        // Sends one default-constraint query per column, so reading a wide table costs one round
        // trip per column at this step.
        applyDefaultConstraint(table, column);
    }

    private void applyDefaultConstraint(AbstractTable table, Column column) {

        Map<String, String> properties = column.getProperties();

        // Without a schema, the query matches a table of that name in any schema; with a schema,
        // the join to sys.schemas narrows the match to it.
        boolean filterBySchema = !isNullOrEmpty(table.getSchema());
        String query;
        if (filterBySchema) {
            query = defaultConstraintBySchemaQuery();
        } else {
            query = defaultConstraintQuery();
        }

        try (PreparedStatement pstmt = connection.prepareStatement(query)) {
            pstmt.setString(1, table.getName());
            pstmt.setString(2, column.getName());
            if (filterBySchema) {
                pstmt.setString(3, table.getSchema());
            }

            try (ResultSet rs = pstmt.executeQuery()) {
                // Only the first row is used, so at most one constraint name is stored per column.
                if (rs.next()) {
                    String constraintName = rs.getString(1);
                    properties.put("default_constraint_name", constraintName);
                }
            }
        } catch (SQLException e) {
            throw new RuntimeException("'" + table.getSchema() + "'");
        }

        // collations
        String colFullName = SqlServerMetadataReader.qualifiedColumnName(table.getSchema(), table.getName(), column.getName());

        if (this.columnCollations.containsKey(colFullName)) {
            column.getProperties().put("collate", this.columnCollations.get(colFullName));
        }

    }

    /**
     * Only table and column names are bound, in that order, so this form has two parameters where
     * the schema form has three.
     */
    private String defaultConstraintQuery() {
        return "select dc.name from sys.tables t " +
                "join sys.default_constraints dc on t.object_id = dc.parent_object_id " +
                "join sys.columns c on t.object_id = c.object_id and dc.parent_column_id = c.column_id " +
                "where t.name = ? and c.name = ? ";
    }

    private String defaultConstraintBySchemaQuery() {
        return "select dc.name from sys.tables t " +
                "join sys.default_constraints dc on t.object_id = dc.parent_object_id " +
                "join sys.columns c on t.object_id = c.object_id and dc.parent_column_id = c.column_id " +
                "join sys.schemas s on t.schema_id = s.schema_id " +
                "where t.name = ? and c.name = ? and s.name = ? ";
    }

    private void loadIdentityColumns(Table table) throws DatabaseReadException {

        // OBJECT_ID receives "schema.table" built from the two parameters. Seed and increment are
        // cast to varchar(100), so their exact digits arrive as text whatever numeric type the
        // identity column uses; for example, IDENTITY(1000, 5) yields seed "1000" and increment
        // "5".
        String cols_with_identity_query =
                "SELECT name, cast (seed_value as varchar(100)) AS SEED_VALUE, " +
                " cast (increment_value as varchar(100)) AS INCREMENT_VALUE " +
                " FROM sys.identity_columns " +
                " WHERE object_id = OBJECT_ID(? + '.' + ?)";

        try {
            PreparedStatement pstmt = connection.prepareStatement(cols_with_identity_query);
            try {
                pstmt.setString(1, table.getSchema());
                pstmt.setString(2, table.getName());

                ResultSet rs = pstmt.executeQuery();
                try {
                    while (rs.next()) {
                        String colName = rs.getString("NAME");
                        String startValue = rs.getString("SEED_VALUE");
                        String incr = rs.getString("INCREMENT_VALUE");

                        // The identity column is resolved among the model columns built by the
                        // base read, and its three identity properties are set together.
                        Column column = findColumn(table, colName);
                        Map<String, String> props = column.getProperties();
                        props.put("identity", Boolean.TRUE.toString());
                        props.put("identity_seed", startValue);
                        props.put("identity_increment", incr);

                    }


                } finally {
                    rs.close();
                }
            } finally {
                pstmt.close();
            }

        } catch (SQLException e) {
            throw new DatabaseReadException("Error reading identity columns for table " + table.getName(), e);
        }
    }

    protected void loadColumnDescriptions(AbstractTable table) throws DatabaseReadException {

        // minor_id <> 0 selects column-level descriptions (minor_id holds the column_id), class 1
        // limits rows to object or column properties, and the name limits them to MS_DESCRIPTION.
        // The value is cast because extended property values are sql_variant.
        String query = "SELECT c.name as COLUMN_NAME, cast(value AS varchar(max)) as comment " +
                "FROM sys.extended_properties s join sys.columns c on (s.minor_id = c.column_id and c.object_id = s.major_id) " +
                "WHERE s.major_id = OBJECT_ID(? + '.' + ?) " +
                "AND s.minor_id <> 0 " +
                "AND s.class = 1 " +
                "AND s.name = 'MS_DESCRIPTION'";

        try {
            PreparedStatement pstmt = connection.prepareStatement(query); // name and property value
            try {
                pstmt.setString(1, table.getSchema());
                pstmt.setString(2, table.getName());

                ResultSet rs = pstmt.executeQuery();
                try {
                    while (rs.next()) {
                        String colName = rs.getString("COLUMN_NAME");
                        String comment = rs.getString("COMMENT");

                        // A description for a column that is not in the model is only logged at
                        // debug level, so it does not fail the read.
                        Column column = findColumnOptional(table, colName, false);
                        if (column == null) {
                            logger.printDebug("Couldn't set column description: No such column. " +
                                    " " + "table" +
                                    table.getSchema() + "." + table.getName() + " " + "column: " + colName);
                        } else {
                            column.setComment(comment);
                            logger.printDebug("Setting column description. " + "Table: " +
                                    table.getSchema() + "." + table.getName() + " " + "column " +
                                    " " + column.getName() + " ,description: " + comment);
                        }

                    }
                } finally {
                    rs.close();
                }
            } finally {
                pstmt.close();
            }

        } catch (SQLException e) {
            throw new DatabaseReadException("Error reading description for table " + table.getName(), e);
        }
    }

    @Override
    protected boolean matchesFilter(String catalog, String schema) {
        // The schema "sys" passes only if filterNamesUpper contains "SYS", and likewise for
        // INFORMATION_SCHEMA; every other schema goes to the base rule.
        if (schema.equals("sys") || schema.equals("INFORMATION_SCHEMA")) {
            return filterNamesUpper.contains(schema.toUpperCase());
        }
        return super.matchesFilter(catalog, schema);
    }

    @Override
    protected ResultSet queryViews(DatabaseMetaData metaData) throws DatabaseReadException {
        try {
            // This is the same call as queryTables but with the view types, so views also come
            // back without schema narrowing.
            return metaData.getTables(catalog, null, "%", getViewTypes());
        } catch (SQLException e) {
            throw new DatabaseReadException("Error reading view list", e);
        }
    }

    @Override
    protected void readViewMetadata(DatabaseMetaData metaData, View view) throws DatabaseReadException {

        // As for tables, descriptions are loaded after the base call has built the view's columns.
        super.readViewMetadata(metaData, view);

        loadTableDescription(view);

        loadColumnDescriptions(view);
    }

    protected void loadTableDescription(AbstractTable table) throws DatabaseReadException {

        // minor_id = 0 picks the description on the object itself rather than on one of its
        // columns.
        String query = "SELECT cast(value AS varchar(max)) as comment " +
                "FROM sys.extended_properties s  " +
                "WHERE s.major_id = OBJECT_ID(? + '.' + ?) " +
                "AND s.minor_id = 0 " +
                "AND s.class = 1 " +
                "AND s.name = 'MS_DESCRIPTION'";

        try {
            PreparedStatement pstmt = connection.prepareStatement(query); // name and property value
            try {
                pstmt.setString(1, table.getSchema());
                pstmt.setString(2, table.getName());

                ResultSet rs = pstmt.executeQuery();
                try {
                    // If several rows come back, the last one read becomes the comment; if none
                    // come back, the existing comment is kept.
                    while (rs.next()) {
                        String comment = rs.getString("COMMENT");
                        table.setComment(comment);
                    }
                } finally {
                    rs.close();
                }
            } finally {
                pstmt.close();
            }

        } catch (SQLException e) {
            throw new DatabaseReadException("Error reading description for table " + table.getName(), e);
        }
    }


    @Override
    protected void readViewExtras(View view) throws DatabaseReadException {

        String view_extras_query = "SELECT view_definition " +
                "FROM information_schema.views " +
                "WHERE table_name = ? AND table_schema = ?;";
        try {
            PreparedStatement pstmt = connection.prepareStatement(view_extras_query);

            try {
                pstmt.setString(1, view.getName());
                pstmt.setString(2, view.getSchema());

                ResultSet viewExtrasRs = pstmt.executeQuery();

                try {
                    while (viewExtrasRs.next()) {

                        String definition = viewExtrasRs.getString(1);

                        // Raw view definition takes form of "CREATE VIEW <view_name> AS (<view_definition>)
                        // For formatting purposes, only <view_definition> is extracted.
                        String selectStatement;
                        // A row with a null definition still sets a non-null, empty definition.
                        if (definition == null) {
                            selectStatement = "";
                        } else {
                            selectStatement = extractSelectStatement(definition);
                        }
                        view.setDefinition(selectStatement);
                    }
                } finally {
                    viewExtrasRs.close();
                }

            } finally {
                pstmt.close();
            }
        } catch (SQLException e) {
            throw new DatabaseReadException("Error reading view definition for view " + view.getName(), e);
        }
    }

    @Override
    protected void onReferenceBuilt(Constraint fk) {
        // The key joins the referenced (parent) table's qualified name, a dot, the referencing
        // table's qualified name, a dot and the constraint name. The flag is applied only when the
        // not-for-replication set holds entries built in exactly this order.
        String fullFkName = SqlServerMetadataReader.qualifiedName(fk.getReferencedTable().getSchema(), fk.getReferencedTable().getName()) +
                "." + SqlServerMetadataReader.qualifiedName(fk.getTable().getSchema(), fk.getTable().getName()) +
                "." + fk.getName();
        if (this.notForReplicationForeignKeys.contains(fullFkName)) {
            fk.getProperties().put("not_for_replication", "true");
        }
    }

    @Override
    protected boolean isPrimaryKeyColumns(DatabaseMetaData metaData, AbstractTable table, List<Column> columns) throws DatabaseReadException {
        // true when the columns match the columns of one of the table's keys

        for (Key key : table.getKeys()) {
            List<Column> keyColumns = key.getColumns();
            // The size check together with containsAll makes the match independent of column
            // order, so columns [b, a] match a key on [a, b]. Columns are compared with
            // Column.equals.
            if (columns.size() == keyColumns.size() && keyColumns.containsAll(columns)) {
                return true;
            }
        }

        return false;
    }

    // ---------------------------HELPERS------------------------------------------------------------------------------

    protected String extractSelectStatement(String statement) {

        // returns the part after AS of a CREATE VIEW statement, or the whole statement if it does not match
        String regex = "^CREATE[\\s]+VIEW[\\s]+[a-zA-Z0-9_\\.\"]+[\\s]+(\\([^\\)]+\\)){0,1}[\\s]*" +
                "(WITH[\\s]+(ENCRYPTION|SCHEMABINDING|VIEW_METADATA|,|\\s)+){0,1}\\s*" +
                "AS[\\s]+(.+){1}$";
        // CASE_INSENSITIVE lets a lower-case "create view ... as" match, and DOTALL lets the body
        // span several lines. Group 4 is the text after AS, while groups 1 to 3 cover the optional
        // column list and WITH options; for example, "CREATE VIEW dbo.v WITH SCHEMABINDING AS
        // SELECT a FROM t" returns "SELECT a FROM t".
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
        Matcher matcher = pattern.matcher(statement);

        if (matcher.matches()) {
            return matcher.group(4);
        } else {
            // A statement can fail to match when its view name holds characters outside the name
            // pattern, such as the brackets in "[dbo].[v]"; the whole statement is then kept.
            logger.printError("[WARN] Couldn't extract select statement from CREATE VIEW statement:\n" + statement);
            return statement;
        }
    }


    // ---------------------------VIRTUALS-----------------------------------------------------------------------------

    @Override
    protected void applyDialectOptions(Map<String, String> options) {
        // Only the unique flag is written here; shouldSkipIndex below reads the same key.
        options.put("unique", "true");
    }

    @Override
    protected void handleIndexFilter(Map<String, String> options, String filter) {
        // The filter is stored verbatim, parentheses included.
        options.put("where_clause", filter);
    }

    @Override
    protected boolean shouldSkipIndex(Map<String, String> options) {
        // Returns true for any options map that applyDialectOptions marked unique; an absent or
        // different value gives false.
        return "true".equals(options.get("unique"));
    }

    @Override
    protected void extractTableDetails(Table table) {
        // The schema is copied only when present, so a null schema adds no entry.
        if (table.getSchema() != null) {
            table.getProperties().put("schema", table.getSchema());
        }
    }

    @Override
    protected void readViewOptions(View view) {

        // Views follow the same rule as tables: a null schema adds no entry.
        if (view.getSchema() != null) {
            view.getProperties().put("schema", view.getSchema());
        }
    }

    @Override
    protected void onViewRead(View view) {
        // sql server view attributes
        String viewName = SqlServerMetadataReader.qualifiedName(view.getSchema(), view.getName());
        // Views are keyed with the same qualified-name scheme as tables.
        if (this.withCheckOptionViews.contains(viewName)) {
            view.getProperties().put("with_check_option", "true");
        }

        // Options are appended in a fixed order (ENCRYPTION, VIEW_METADATA, SCHEMABINDING), so an
        // encrypted, schema-bound view gets "ENCRYPTION, SCHEMABINDING".
        ArrayList<String> options = new ArrayList<>(3);
        if (this.encryptedViews.contains(viewName)) {
            options.add("ENCRYPTION");
        }

        if (this.viewMetadataViews.contains(viewName)) {
            options.add("VIEW_METADATA");
        }

        if (this.schemaBoundViews.contains(viewName)) {
            options.add("SCHEMABINDING");
        }

        // A view with none of the three options gets no with_additional_attributes entry at all.
        if (!options.isEmpty()) {
            String joinedOptions = String.join(", ", options);
            view.getProperties().put("with_additional_attributes", joinedOptions);
        }
    }
}
