/*
 * Reads a PostgreSQL database's catalog into the import model by overriding the hooks of
 * AbstractMetadataReader, mostly with one parameterised query per table, view, index, column or
 * sequence on the inherited connection. Two pieces of state tie the hooks together. onBeforeRead
 * loads deferral flags for every constraint, and onReferenceBuilt later looks them up by name, so
 * the flags must be loaded before references are built. onColumnRead queues the implicit sequence
 * name of each SERIAL or BIGSERIAL column, and addSequences drops matching sequences from the
 * model, so only names queued before sequences are read get filtered out.
 */
package pl.quaralia.dbwm.reverse_engineering.database_parser;

import pl.quaralia.dbwm.common.additional_properties.postgresql.PostgresqlProperties.IndexOptions.IndexMethodOption.IndexMethodValues;
import com.garrirel.reverse.params.Params;
import com.garrirel.reverse.params.ConsoleLogger;
import com.garrirel.xml.model_import.model.AbstractTable;
import com.garrirel.xml.model_import.model.CheckConstraint;
import com.garrirel.xml.model_import.model.Column;
import com.garrirel.xml.model_import.model.Constraint;
import com.garrirel.xml.model_import.model.Key;
import com.garrirel.xml.model_import.model.ReferenceColumn;
import com.garrirel.xml.model_import.model.Schema2;
import com.garrirel.xml.model_import.model.Sequence;
import com.garrirel.xml.model_import.model.Table;
import com.garrirel.xml.model_import.model.View;
import com.garrirel.xml.model_import.model2xml.ModelToXmlConverter.ModelSource;
import pl.quaralia.dbwm.reverse_engineering.mappings.DataTypeMappings;

import java.lang.reflect.Field;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Supplies the PostgreSQL-specific parts of reverse engineering: catalog queries for unique keys,
 * checks, sequences, index methods, tablespaces, storage options, collations and view options,
 * plus type-name and type-list answers for the base reader.
 */
public class PostgresMetadataParser extends AbstractMetadataReader {
    /**
     * Type names returned from getSizelessTypes; the list holds the same entries as
     * PRECISIONLESS_TYPES, so a change to one is not reflected in the other.
     */
    private static final List<String> SIZELESS_TYPES = List.of("int", "int2", "int4", "int8", "oid", "text", "bool", "timestamp",
            "date", "bytea", "float", "float4", "float8", "serial", "bigserial", "timestamptz", "uuid");
    /**
     * Type names returned from getPrecisionlessTypes, kept as a separate list with identical
     * contents to SIZELESS_TYPES.
     */
    private static final List<String> PRECISIONLESS_TYPES = List.of("int", "int2", "int4", "int8", "oid", "text", "bool", "timestamp",
            "date", "bytea", "float", "float4", "float8", "serial", "bigserial", "timestamptz", "uuid");
    /**
     * pg_constraint.conkey as the key columns' 1-based positions among the table's live columns,
     * the numbering of getColumns and of the model. conkey itself holds attribute numbers, which
     * keep a slot for every dropped column: after a dropped second column, {3} becomes {2}.
     * PostgresDatabaseParser and RedshiftParser use it too.
     */
    static final String CONKEY_POSITIONS = "array(select pg_constraint.conkey[i] - (select count(*) from pg_attribute d" +
            " where d.attrelid = pg_constraint.conrelid and d.attisdropped and d.attnum < pg_constraint.conkey[i])" +
            " from generate_series(1, array_upper(pg_constraint.conkey, 1)) i order by i)";
    /**
     * Qualified names in the form "schema.table_column_seq" queued by onColumnRead; addSequences
     * removes a name the first time a sequence of that name is found and leaves that sequence out
     * of the model. It is created once in the constructor, so names persist for the life of this
     * parser.
     */
    private List<String> pendingSequences;
    /**
     * Constraint name to condeferred, filled in readConstraintFlags for all schemas; because the
     * key is the bare name, a later row with the same name in another schema replaces the earlier
     * value.
     */
    private HashMap<String, Boolean> initiallyDeferred;
    /**
     * Constraint name to condeferrable, filled alongside initiallyDeferred with the same keying
     * rule.
     */
    private HashMap<String, Boolean> deferrable;

    /**
     * Passes the connection settings to the base reader, selects the PostgreSQL model source and
     * creates the pending sequence queue once for all later reads.
     */
    public PostgresMetadataParser(Params connectionParams, Properties properties,
                                  String jdbcDriver, int rowLimit, ConsoleLogger logger) {
        super(jdbcDriver, properties, rowLimit, connectionParams, logger);
        setModel(ModelSource.POSTGRESQL);
        pendingSequences = new ArrayList<String>();
    }

    @Override
    protected void onBeforeRead() throws DatabaseReadException {
        initiallyDeferred = new HashMap<String, Boolean>();
        deferrable = new HashMap<String, Boolean>();
        readConstraintFlags(initiallyDeferred, deferrable);
    }

    /**
     * Copies condeferred and condeferrable of every pg_constraint row into the two maps keyed by
     * constraint name; on an SQL error it throws a DatabaseReadException without the original
     * exception attached.
     */
    private void readConstraintFlags(Map<String, Boolean> initiallyDeferred, Map<String, Boolean> deferrable)
            throws DatabaseReadException {
        // No schema or table filter, so the maps cover every constraint the connected user can see
        // in pg_constraint.
        String query = "SELECT conname, condeferred, condeferrable FROM pg_constraint";
        try (PreparedStatement statement = connection.prepareStatement(query);
             ResultSet resultSet = statement.executeQuery()) {
            while (resultSet.next()) {
                String conName = resultSet.getString(1);
                boolean condeferred = resultSet.getBoolean(2);
                boolean condeferrable = resultSet.getBoolean(3);
                initiallyDeferred.put(conName, condeferred);
                deferrable.put(conName, condeferrable);
            }
        } catch (SQLException e) {
            throw new DatabaseReadException("Can not select references form pg_constraint");
        }
    }

    /**
     * Adds each unique constraint of the table as an alternative Key: it first lists the table's
     * column names in ordinal order, then maps each constraint's column positions onto that list
     * and resolves the names to model columns, and finally copies deferral flags, index tablespace
     * and index storage options into the key's properties.
     */
    @Override
    protected void readTableAttributes(DatabaseMetaData metadata, AbstractTable table) throws DatabaseReadException {
        try {
            // unique constraints are read from pg_constraint and added as alternative keys
            ResultSet columnResultSet = metadata.getColumns(table.getCatalog(), table.getSchema(), table.getName(), "%");
            // Column 4 of a JDBC getColumns row is COLUMN_NAME; rows arrive in ordinal order, so
            // index i of this list is the column at live position i + 1, the numbering
            // CONKEY_POSITIONS produces.
            List<String> columns = new ArrayList<String>();
            try {
                while (columnResultSet.next()) {
                    columns.add(columnResultSet.getString(4));
                }
            } finally {
                columnResultSet.close();
            }

            // The second pg_class join reaches the constraint's backing index through conindid,
            // giving the index's reloptions and, through the left join, its tablespace name, which
            // is null when the index has no explicit tablespace.
            PreparedStatement statement = connection.prepareStatement("" +
                    "SELECT " +
                    "conname, " +
                    CONKEY_POSITIONS + " AS conkey, " +
                    "condeferrable, " +
                    "condeferred, " +
                    "spcname, " +
                    "constraint_class.reloptions " +
                    "FROM pg_constraint " +
                    "JOIN pg_class ON pg_constraint.conrelid=pg_class.oid " +
                    "JOIN pg_namespace ON pg_namespace.oid=pg_class.relnamespace " +
                    "JOIN pg_class constraint_class ON constraint_class.oid = pg_constraint.conindid " +
                    "left JOIN pg_tablespace on constraint_class.reltablespace = pg_tablespace.oid " +
                    "WHERE pg_constraint.contype = 'u' AND pg_class.relname = ? AND pg_namespace.nspname = ?");

            try {
                statement.setString(1, table.getName());
                statement.setString(2, table.getSchema());
                ResultSet tableConstraintResultSet = statement.executeQuery();
                try {
                    while (tableConstraintResultSet.next()) {
                        String name = tableConstraintResultSet.getString(1);
                        // Read by position, so columns 3 and 4 must stay condeferrable then
                        // condeferred in the select list above.
                        boolean condeferrable = tableConstraintResultSet.getBoolean(3);
                        boolean condeferred = tableConstraintResultSet.getBoolean(4);
                        String idxSpace = tableConstraintResultSet.getString(5);
                        String storageParamsString = tableConstraintResultSet.getString(6);
                        List<Column> keyColumns = new ArrayList<Column>();
                        // The array is fetched by its alias; JDBC label lookup ignores case, so
                        // "CONKEY" finds the column named conkey.
                        ResultSet keyResultSet = tableConstraintResultSet.getArray("CONKEY").getResultSet();
                        try {
                            while (keyResultSet.next()) {
                                // Each row of the array's result set holds the element index in
                                // column 1 and the element value in column 2. conkey holds 1-based
                                // column positions (CONKEY_POSITIONS), so 1 is subtracted to index
                                // into the column list read above in ordinal order. For example,
                                // conkey {1,3} selects columns.get(0) and columns.get(2).
                                Integer columnNumber = Integer.parseInt(keyResultSet.getString(2)) - 1;
                                try {
                                    // findColumn turns the name into the model's Column; its
                                    // failure is wrapped again so the message names the table.
                                    keyColumns.add(findColumn(table, columns.get(columnNumber)));
                                } catch (DatabaseReadException e) {
                                    throw new DatabaseReadException("Error reading alternative keys for table " +
                                            table.getName(), e);
                                }
                            }
                            // Created after the loop, so the key lists its columns in constraint
                            // order, for example {2,1} yields the second column first.
                            Key key = new Key(name, keyColumns);
                            if (condeferrable) key.getProperties().put("deferrable", "true");
                            if (condeferred) key.getProperties().put("initially_deferred", "true");
                            if (idxSpace != null) key.getProperties().put("index_tablespace", idxSpace);
                            if (storageParamsString != null) {
                                // Storage options come back as an array literal such as
                                // "{fillfactor=70}", and dropping the first and last characters
                                // leaves "fillfactor=70".
                                storageParamsString = storageParamsString.substring(1, storageParamsString.length() - 1);
                                key.getProperties().put("with", storageParamsString);
                            }
                            // Each matching pg_constraint row adds one key, so a table with two
                            // unique constraints gets two keys.
                            table.addKey(key);
                        } finally {
                            keyResultSet.close();
                        }
                    }
                } finally {
                    tableConstraintResultSet.close();
                }
            } finally {
                statement.close();
            }
        } catch (SQLException e) {
            throw new DatabaseReadException("Error reading alternative keys for table " + table.getName(), e);
        }
    }

    @Override
    protected void onColumnRead(Column column) {
        if (column.getType().equalsIgnoreCase("SERIAL")
                || column.getType().equalsIgnoreCase("BIGSERIAL")) {

            AbstractTable owningTable = column.getTable();
            String tableName = (owningTable.getSchema() == null ? "" : owningTable.getSchema() + ".") + owningTable.getName();

            String columnName = column.getName();
            pendingSequences.add(tableName + "_" + columnName + "_seq");
            // Clearing the default drops the nextval(...) expression the database stores for the
            // serial column.
            column.setDefaultValue(null);
        }
    }

    @Override
    protected boolean isPrimaryKeyColumns(DatabaseMetaData metadata, AbstractTable table,
                                          List<Column> columns) throws DatabaseReadException {
        try {
            List<Integer> columnIndexes = new ArrayList<Integer>();
            // index counts every table column from 1, matching the live-column numbering of
            // CONKEY_POSITIONS; columnsFound points at the next requested column.
            int index = 1, columnsFound = 0;
            Column column = columns.get(columnsFound);
            // Only the next requested column is compared at each step, so the requested columns
            // must appear in the same order as in the table to be found.
            for (Column c : table.getColumns()) {
                if (c.equals(column)) {
                    columnIndexes.add(index);
                    columnsFound++;
                    // Stops the walk as soon as the last requested column is matched, so later
                    // table columns are not visited.
                    if (columnsFound == columns.size()) break;
                    else column = columns.get(columnsFound);
                }
                index++;
            }

            // This builds a Postgres array literal from the indexes, for example "{1,3}". It holds
            // only integers, which is why it is inlined into the query text. Array equality is
            // ordered, so only a unique constraint with exactly these column positions
            // (CONKEY_POSITIONS) in this order matches.
            String columnList = "{";
            Iterator<Integer> it = columnIndexes.iterator();
            while (it.hasNext()) {
                columnList += it.next();
                if (it.hasNext()) columnList += ",";
            }
            columnList += "}";

            String query = "SELECT " +
                    "conkey " +
                    "FROM pg_constraint " +
                    "JOIN pg_class ON conrelid=pg_class.oid " +
                    "JOIN pg_namespace ON pg_namespace.oid=relnamespace " +
                    "WHERE pg_constraint.contype = 'u' AND pg_class.relname = ? AND pg_namespace.nspname= ? AND " + CONKEY_POSITIONS + " = '" + columnList + "'";
            PreparedStatement statement = connection.prepareStatement(query);
            try {
                statement.setString(1, table.getName());
                statement.setString(2, table.getSchema());
                ResultSet resultSet = statement.executeQuery();
                try {
                    // One matching row is enough to return true; with no row the method falls
                    // through to return false.
                    if (resultSet.next()) return true;
                } finally {
                    resultSet.close();
                }
            } finally {
                statement.close();
            }
        } catch (SQLException e) {
            throw new DatabaseReadException("Error reading alternative keys for table " + table.getName(), e);
        }
        return false;
    }

    @Override
    protected Map<ReferenceDesc, Map<Short, ReferenceColumn>> readReferenceMap(DatabaseMetaData metadata,
                                                                               Schema2 schema) throws DatabaseReadException {
        Map<ReferenceDesc, Map<Short, ReferenceColumn>> map = new LinkedHashMap<ReferenceDesc, Map<Short, ReferenceColumn>>();

        if (filterNamesUpper.isEmpty()) {
            readReferenceRows(queryCrossReferences(metadata, null, null, null, null, null, null), map, schema);
        } else {
            for (String pSchemaName : filterNamesUpper) {
                for (String fSchemaName : filterNamesUpper) {
                    // Filter names are lowercased before being passed as schema patterns.
                    readReferenceRows(queryCrossReferences(metadata, null, pSchemaName.toLowerCase(), null, null, fSchemaName.toLowerCase(), null), map, schema);
                    logger.print(".");
                }
            }
        }
        logger.printNewLine();
        return map;
    }

    @Override
    protected void onReferenceBuilt(Constraint constraint) {
        if (initiallyDeferred.get(constraint.getName())) {
            constraint.getProperties().put("initially_deferred", "true");
        }
        if (deferrable.get(constraint.getName())) {
            constraint.getProperties().put("deferrable", "true");
        }
    }

    @Override
    protected DataTypeMappings getMappings() {
        return DataTypeMappings.POSTGRESQL;
    }

    @Override
    protected String normalizeTypeName(String name) {
        if ("bpchar".equals(name)) {
            return "char";
        } else {
            return name;
        }
    }

    @Override
    protected void readTableExtras(DatabaseMetaData metadata, Table modelTable) throws DatabaseReadException {
        String query;
        boolean useSchemaPattern = !isNullOrEmpty(modelTable.getSchema());
        if (useSchemaPattern) {
            query = buildCheckQueryWithSchema();
        } else {
            query = buildCheckQueryWithoutSchema();
        }

        try {
            PreparedStatement statement = connection.prepareStatement(query);
            try {
                statement.setString(1, modelTable.getName());
                if (useSchemaPattern) {
                    statement.setString(2, modelTable.getSchema());
                }
                ResultSet rs = statement.executeQuery();
                try {
                    while (rs.next()) {
                        String name = rs.getString("name");
                        String expression = rs.getString("expr");
                        // convalidated is false for a check added with NOT VALID and not yet
                        // validated, so not_valid is "true" then and "false" otherwise.
                        boolean isValid = rs.getBoolean("convalidated");
                        // check_clause is stored with surrounding parentheses, and the first and
                        // last characters are dropped, so "(price > 0)" becomes "price > 0".
                        // Values of two characters or fewer are kept as they are. A NOT VALID
                        // check ends in " NOT VALID", which is dropped first.
                        expression = expression.replaceFirst(" NOT VALID$", "");
                        if (expression.length() > 2) {
                            expression = expression.substring(1, expression.length() - 1);
                        }
                        CheckConstraint check = new CheckConstraint(name, expression);
                        check.getProperties().put("not_valid", String.valueOf(!isValid));

                        modelTable.addCheck(check);
                    }
                } finally {
                    rs.close();
                }
            } finally {
                statement.close();
            }
        } catch (SQLException e) {
            throw new DatabaseReadException("Error reading table checks for table " + modelTable.getName(), e);
        }
    }

    /**
     * Matches information_schema check constraints to pg_constraint by name and by the table's
     * oid, built from the quoted schema and table names cast to regclass, to pick up convalidated.
     * The subquery keeps only checks that have at least one constraint_column_usage row, so a
     * check that names no column is not returned. This variant is restricted to one schema and
     * sorted by constraint name.
     */
    private String buildCheckQueryWithSchema() {
        return "select " +
                "cc.constraint_name as \"name\", " +
                "cc.check_clause as \"expr\", " +
                "con.convalidated as \"convalidated\" " +
                "from information_schema.table_constraints as tc " +
                "join information_schema.check_constraints as cc on tc.constraint_name = cc.constraint_name " +
                "join pg_catalog.pg_constraint as con on con.conname = cc.constraint_name " +
                "and con.conrelid = (quote_ident(tc.table_schema) || '.' || quote_ident(tc.table_name))::regclass " +
                "where tc.constraint_schema = cc.constraint_schema " +
                "and tc.table_name = ? " +
                "and tc.constraint_schema = ? " +
                "and (select distinct ccu.constraint_name " +
                "  from information_schema.constraint_column_usage as ccu " +
                "  where ccu.constraint_name = cc.constraint_name " +
                "  and ccu.constraint_schema = cc.constraint_schema) is not null " +
                "order by cc.constraint_name";
    }

    private String buildCheckQueryWithoutSchema() {
        // Same join as the schema variant, but bound only to the table name, with the usage
        // subquery matched by name alone and no ordering; convalidated keeps its own column name,
        // so the getBoolean("convalidated") lookup still works.
        return "select " +
                "cc.constraint_name as \"name\", " +
                "cc.check_clause as \"expr\", " +
                "con.convalidated " +
                "from information_schema.table_constraints as tc " +
                "join information_schema.check_constraints as cc on tc.constraint_name = cc.constraint_name " +
                "join pg_catalog.pg_constraint as con on con.conname = cc.constraint_name " +
                "and con.conrelid = (quote_ident(tc.table_schema) || '.' || quote_ident(tc.table_name))::regclass " +
                "where tc.constraint_schema = cc.constraint_schema " +
                "and tc.table_name = ? " +
                "and (select distinct ccu.constraint_name " +
                "  from information_schema.constraint_column_usage as ccu " +
                "  where ccu.constraint_name = cc.constraint_name) is not null";
    }

    /**
     * Reports whether information_schema.sequences is read: false for major version 8 and below
     * and for 9.0, true from 9.1 on, so 9.0 gives false, 9.1 gives true and 12.3 gives true.
     */
    private boolean isSequenceSupported(DatabaseMetaData metadata) throws SQLException {
        int major = metadata.getDatabaseMajorVersion();
        int minor = metadata.getDatabaseMinorVersion();
        if (major <= 8) {
            return false;
        } else if (major == 9) {
            return minor >= 1;
        } else {
            return true;
        }
    }

    @Override
    protected void readSequences(DatabaseMetaData metadata, Schema2 schema) throws DatabaseReadException {
        try {
            if (isSequenceSupported(metadata)) {
                String sql = "select sequence_name, start_value, minimum_value, maximum_value, " +
                        "increment, cycle_option, " +
                        " obj_description(c.oid , 'pg_class') as comment, sequence_schema " +

                        " from information_schema.sequences " +

                        " join pg_class c on c.relname = information_schema.sequences.sequence_name " +
                        "join pg_namespace on pg_namespace.oid = c.relnamespace " +
                        "      and pg_namespace.nspname = information_schema.sequences.sequence_schema";
                if (filterNamesUpper.isEmpty()) {
                    addSequences(schema, sql, null);
                } else {
                    for (String sName : filterNamesUpper) {
                        // The where clause is appended after the joins, and the lowercased filter
                        // name fills its single parameter.
                        addSequences(schema, sql + " where sequence_schema = ? ", sName.toLowerCase());
                    }
                }
            } else {
                logger.printError("Warning: sequences for database version " +
                        metadata.getDatabaseProductVersion() + " cannot be read");
            }
        } catch (SQLException ex) {
            logger.printError("Warning: error reading sequences: " + ex);
        }
    }

    @Override
    protected void readExternalTables(Schema2 schema) throws DatabaseReadException {
    }

    @Override
    protected void handleIndexOptions(Map<String, String> modelIndexDescription, String indexName,
                                      String schemaName) throws DatabaseReadException {
        readRelationOptions(modelIndexDescription, indexName, schemaName, "with");
    }

    private void readRelationOptions(Map<String, String> modelDescription, String relationName, String schemaName,
                                     String modelDescriptionKey) throws DatabaseReadException {
        String query = "SELECT reloptions FROM pg_class " +
                "JOIN pg_namespace ON pg_namespace.oid = pg_class.relnamespace " +
                "WHERE pg_class.relname = ? AND pg_namespace.nspname= ?";
        try {
            try (PreparedStatement stmt = connection.prepareStatement(query)) {
                stmt.setString(1, relationName);
                stmt.setString(2, schemaName);
                try (ResultSet resultSet = stmt.executeQuery()) {
                    if (resultSet.next()) {
                        String options = resultSet.getString(1);
                        if (options != null) {
                            modelDescription.put(modelDescriptionKey, options.substring(1, options.length() - 1));
                        }
                    }
                }
            }
        } catch (SQLException e) {
            throw new DatabaseReadException("Can not select options for: " + schemaName + " " + relationName, e);
        }
    }

    /**
     * Runs the sequence query, binding the schema only when one is given, and turns each row that
     * is not a queued serial sequence into a Sequence with its owning column, adding it to the
     * schema. Columns are read by upper-case labels, which JDBC matches regardless of case.
     */
    private void addSequences(Schema2 schema, String sql, String schemaName) throws DatabaseReadException {
        try {
            PreparedStatement statement = connection.prepareStatement(sql);
            try {
                if (schemaName != null) {
                    statement.setString(1, schemaName);
                }
                ResultSet resultSet = statement.executeQuery();
                try {
                    while (resultSet.next()) {
                        String name = resultSet.getString("SEQUENCE_NAME");

                        // Qualified with the sequence's own schema, matching the
                        // "schema.table_column_seq" form queued in onColumnRead.
                        String nameWithSchema = resultSet.getString("SEQUENCE_SCHEMA") + "." + name;
                        if (pendingSequences.contains(nameWithSchema)) {
                            // this is a SERIAL type sequence, not user defined, skip
                            pendingSequences.remove(nameWithSchema);
                            continue;
                        }

                        String startValue = resultSet.getString("START_VALUE");
                        String minimumValue = resultSet.getString("MINIMUM_VALUE");
                        String maximumValue = resultSet.getString("MAXIMUM_VALUE");
                        String incrementBy = resultSet.getString("INCREMENT");
                        // information_schema reports cycle_option as "YES" or "NO"; any value
                        // other than "YES" counts as not cycling.
                        boolean cycled = "YES".equals(resultSet.getString("CYCLE_OPTION"));
                        String comments = resultSet.getString("COMMENT");
                        String schemaNameResult = resultSet.getString("SEQUENCE_SCHEMA");
                        Sequence sequence = new Sequence();
                        sequence.setName(name);
                        sequence.setCycle(cycled);
                        sequence.setStartValue(startValue);
                        sequence.setMinValue(minimumValue);
                        sequence.setMaxValue(maximumValue);
                        sequence.setIncrement(incrementBy);
                        sequence.setComment(comments);
                        sequence.setSchema(schemaNameResult);

                        // Runs after the name and schema are set, because the owner lookup binds
                        // both.
                        readSequenceOwnedBy(sequence);
                        schema.addSequence(sequence);
                    }
                } finally {
                    resultSet.close();
                }
            } finally {
                statement.close();
            }
        } catch (SQLException e) {
            throw new DatabaseReadException("Error reading sequences", e);
        }
    }

    /**
     * Finds the table column a sequence depends on through pg_depend, where refobjsubid is the
     * column's attribute number, and stores "schema.table.column" as owned_by using the sequence's
     * own schema. Only the first row is used, and a sequence with no such dependency gets no
     * property.
     */
    private void readSequenceOwnedBy(Sequence sequence) throws DatabaseReadException {
        String query = "SELECT pg_class_table.relname AS table_name, " +
                "       pg_attribute.attname   AS column_name" +
                " FROM pg_class AS pg_class_seq " +
                "         JOIN pg_depend ON (pg_class_seq.oid = pg_depend.objid) " +
                "         JOIN pg_class AS pg_class_table ON (pg_depend.refobjid = pg_class_table.oid) " +
                "         JOIN pg_attribute ON (pg_attribute.attnum = pg_depend.refobjsubid AND " +
                "pg_attribute.attrelid = pg_depend.refobjid) " +
                "         JOIN pg_namespace ON pg_namespace.oid = pg_class_seq.relnamespace " +
                "WHERE pg_class_seq.relkind = 'S' AND pg_namespace.nspname = ? AND pg_class_seq.relname = ?";

        try {
            try (PreparedStatement stmt = connection.prepareStatement(query)) {
                stmt.setString(1, sequence.getSchema());
                stmt.setString(2, sequence.getName());
                try (ResultSet resultSet = stmt.executeQuery()) {
                    if (resultSet.next()) {
                        String tableName = resultSet.getString(1);
                        String columnName = resultSet.getString(2);
                        if (tableName != null && columnName != null) {
                            sequence.getProperties().put("owned_by",
                                    sequence.getSchema() + "." + tableName + "." + columnName);
                        }
                    }
                }
            }
        } catch (SQLException e) {
            throw new DatabaseReadException("Error reading sequence " + sequence.getName() + "properties", e);
        }
    }

    @Override
    protected void readViewExtras(View view) throws DatabaseReadException {
        String sql = """
                SELECT view_definition \
                FROM information_schema.views \
                WHERE table_name = ? \
                AND table_schema = ? \
                """;
        try {
            PreparedStatement statement = connection.prepareStatement(sql);
            try {
                statement.setString(1, view.getName());
                statement.setString(2, view.getSchema());
                ResultSet resultSet = statement.executeQuery();
                try {
                    while (resultSet.next()) {
                        String definition = resultSet.getString("VIEW_DEFINITION");
                        view.setDefinition(definition);
                    }
                    if (view.getDefinition() == null) {
                        logger.printNewLine();
                        logger.printError("Warning: SQL definition for view '" + qualifiedTableName(view)
                                + "' not found.");
                        logger.printError("Probably the user you're running the application as ("
                                + connectionProperties.getProperty("user") + ") has no permission to read the view definition. ");
                        logger.printError("Try running the application as a different user.");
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

    @Override
    protected View readView(ResultSet resultSet) throws DatabaseReadException {
        View view = super.readView(resultSet);
        if (view == null) return null;
        try {
            if ("MATERIALIZED VIEW".equals(resultSet.getString(4))) {
                view.addProperty("materialized", Boolean.TRUE.toString());
            }
        } catch (SQLException e) {
            throw new DatabaseReadException(jdbcDriver, e);
        }

        return view;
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
    protected String[] getViewTypes() {
        return new String[]{"VIEW", "MATERIALIZED VIEW"};
    }

    @Override
    protected void applyDialectOptions(Map<String, String> modelIndexDescription) {
        modelIndexDescription.put("unique", "true");
    }

    @Override
    protected void handleIndexFilter(Map<String, String> modelIndexDescription, String idxCondition) {
        modelIndexDescription.put("where", idxCondition);
    }

    @Override
    protected void addIndexDetails(Map<String, String> modelDescription, String tableName,
                                   String indexName) throws DatabaseReadException {
        String query = "SELECT am.amname FROM pg_index idx " +
                "   JOIN pg_class cls ON cls.oid=idx.indexrelid " +
                "   JOIN pg_class tab ON tab.oid=idx.indrelid " +
                "   JOIN pg_am am ON am.oid=cls.relam WHERE tab.relname = ? " +
                "   AND cls.relname = ? " +
                "   AND am.amtype = 'i' ";
        try {
            try (PreparedStatement stmt = connection.prepareStatement(query)) {
                stmt.setString(1, tableName);
                stmt.setString(2, indexName);
                try (ResultSet resultSet = stmt.executeQuery()) {
                    if (resultSet.next()) {
                        String name = resultSet.getString(1);
                        try {
                            // The public static fields of the IndexMethodValues class list the index methods
                            // the model accepts. The method is recorded only when the access
                            // method name equals one of them, otherwise nothing is added.
                            Field[] accessMethodConstants = IndexMethodValues.class
                                    .getFields();
                            for (Field accessMethodConstant : accessMethodConstants) {
                                // Static fields are read with a null instance; the first match
                                // stores the name and returns, so no field after it is checked.
                                if (accessMethodConstant.get(null).equals(name)) {
                                    modelDescription.put("method", name);
                                    return;
                                }
                            }
                        } catch (IllegalAccessException e) {
                            throw new DatabaseReadException("Cant access index method from table: "
                                    + tableName + ", index: " + indexName, e);
                        }
                    }
                }
            }
        } catch (SQLException e) {
            throw new DatabaseReadException("Cant read index method from table: "
                    + tableName + ", index: " + indexName, e);
        }

    }

    @Override
    protected void onColumnAdded(Column modelColumn, AbstractTable modelTable) throws DatabaseReadException {
        String sql = """
                SELECT collation_name, table_schema, table_name, column_name \
                FROM information_schema.columns \
                WHERE collation_name IS NOT NULL \
                AND table_schema = ? \
                AND table_name = ? \
                AND column_name = ? \
                """;
        try {
            try (PreparedStatement statement = connection.prepareStatement(sql)) {
                statement.setString(1, modelTable.getSchema());
                statement.setString(2, modelTable.getName());
                statement.setString(3, modelColumn.getName());
                try (ResultSet resultSet = statement.executeQuery()) {
                    if (resultSet.next()) {
                        String collation = resultSet.getString(1);
                        if (collation != null) {
                            modelColumn.getProperties().put("collate", collation);
                        }
                    }
                }
            }
        } catch (SQLException e) {
            throw new DatabaseReadException("Can not select collum collation for table: " +
                    modelTable.getName() + ", column: " + modelColumn.getName(), e);
        }
    }

    @Override
    protected void addIndexTableInfo(Map<String, String> modelDescription,
                                     String tableName, String indexName,
                                     String indexSchema) throws DatabaseReadException {
        String sql = "";
        sql += "SELECT tablespace FROM pg_indexes ";
        sql += "WHERE tablename = ? AND indexname = ? AND schemaname = ?";
        try {
            try (PreparedStatement statement = connection.prepareStatement(sql)) {
                statement.setString(1, tableName);
                statement.setString(2, indexName);
                statement.setString(3, indexSchema);
                try (ResultSet resultSet = statement.executeQuery()) {
                    if (resultSet.next()) {
                        String tableSpace = resultSet.getString(1);
                        if (tableSpace != null) {
                            modelDescription.put("index_tablespace", tableSpace);
                        }
                    }
                }
            }
        } catch (SQLException e) {
            throw new DatabaseReadException("Can not select tablespace for table: " + tableName, e);
        }
    }

    @Override
    protected boolean shouldSkipIndex(Map<String, String> modelDescription) {
        return "true".equals(modelDescription.get("unique"));
    }

    @Override
    protected void extractTableDetails(Table modelTable) {
        if (modelTable.getSchema() != null) {
            modelTable.getProperties().put("schema", modelTable.getSchema());
        }
    }

    @Override
    protected void onTableRead(Table modelTable) throws DatabaseReadException {
        readUnloggedProperty(modelTable);
        readTableRelOptions(modelTable);
        readTableTablespace(modelTable);
    }

    /**
     * The query returns a row only for relpersistence 'u', so row presence alone sets unlogged; a
     * regular table leaves the property unset.
     */
    private void readUnloggedProperty(Table modelTable) throws DatabaseReadException {
        String sql = "select relpersistence FROM pg_class " +
                "join pg_namespace ON pg_namespace.oid = pg_class.relnamespace " +
                "WHERE relpersistence = 'u' " +
                "AND relname = ? " +
                "AND pg_namespace.nspname = ?";
        try {
            try (PreparedStatement statement = connection.prepareStatement(sql)) {
                statement.setString(1, modelTable.getName());
                statement.setString(2, modelTable.getSchema());
                try (ResultSet resultSet = statement.executeQuery()) {
                    if (resultSet.next()) {
                        modelTable.getProperties().put("unlogged", "true");
                    }
                }
            }
        } catch (SQLException e) {
            throw new DatabaseReadException("Can not select unlogged property for table: " + modelTable.getName(), e);
        }
    }

    /**
     * Storage options for the table itself go under "with" in its properties.
     */
    private void readTableRelOptions(Table modelTable) throws DatabaseReadException {
        readRelationOptions(modelTable.getProperties(), modelTable.getName(), modelTable.getSchema(),
                "with");
    }

    /**
     * pg_tables reports a null tablespace for a table in the default tablespace, so the property
     * is set only for an explicit one.
     */
    private void readTableTablespace(Table modelEntity) throws DatabaseReadException {
        String sql = "SELECT tablespace FROM pg_tables WHERE tablename = ? AND schemaname = ?";
        try {
            try (PreparedStatement statement = connection.prepareStatement(sql)) {
                statement.setString(1, modelEntity.getName());
                statement.setString(2, modelEntity.getSchema());
                try (ResultSet resultSet = statement.executeQuery()) {
                    if (resultSet.next()) {
                        String tablespace = resultSet.getString(1);
                        if (tablespace != null) {
                            modelEntity.getProperties().put("tablespace", tablespace);
                        }
                    }
                }
            }
        } catch (SQLException e) {
            throw new DatabaseReadException("Can not select tablespace for table: " + modelEntity.getName(), e);
        }
    }


    @Override
    protected void readViewOptions(View modelView) {
        if (modelView.getSchema() != null) {
            modelView.getProperties().put("schema", modelView.getSchema());
        }
    }

    @Override
    protected void onViewRead(View modelView) throws DatabaseReadException {
        String sql = "SELECT check_option FROM information_schema.views WHERE table_schema = ? AND table_name = ?";
        try {
            try (PreparedStatement statement = connection.prepareStatement(sql)) {
                statement.setString(1, modelView.getSchema());
                statement.setString(2, modelView.getName());
                try (ResultSet resultSet = statement.executeQuery()) {
                    if (resultSet.next()) {
                        String checkOption = resultSet.getString(1);
                        if (!"NONE".equals(checkOption)) {
                            modelView.getProperties().put("with_check_option", checkOption);
                        }
                    }
                }
            }
        } catch (SQLException e) {
            throw new DatabaseReadException("Can not select check_option for view: " + modelView.getName(), e);
        }
    }
}
