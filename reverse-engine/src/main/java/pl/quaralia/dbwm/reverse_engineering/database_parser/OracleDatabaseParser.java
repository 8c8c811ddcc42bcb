/*
 * Reads an Oracle schema's structure into the import model: tables, views, unique keys, indexes,
 * check constraints, sequences, foreign-key references and materialized views. It overrides hooks
 * of AbstractMetadataReader. The table and view lists and the cross references come through JDBC
 * DatabaseMetaData, and most details come from Oracle data dictionary views queried over the
 * shared connection. The schemas in scope come from filterNamesUpper or, when that is empty, from
 * the login user in connectionProperties. Oracle flags such as deferrable or refresh mode become
 * string properties on the model objects, and notes about items left out go into omittedMessages.
 */
package pl.quaralia.dbwm.reverse_engineering.database_parser;

import com.garrirel.reverse.params.Params;
import com.garrirel.reverse.params.ConsoleLogger;
import com.garrirel.xml.model_import.model.AbstractTable;
import com.garrirel.xml.model_import.model.CheckConstraint;
import com.garrirel.xml.model_import.model.Column;
import com.garrirel.xml.model_import.model.Constraint;
import com.garrirel.xml.model_import.model.Index;
import com.garrirel.xml.model_import.model.IndexColumn;
import com.garrirel.xml.model_import.model.Key;
import com.garrirel.xml.model_import.model.MaterializedView;
import com.garrirel.xml.model_import.model.ReferenceColumn;
import com.garrirel.xml.model_import.model.Schema2;
import com.garrirel.xml.model_import.model.Sequence;
import com.garrirel.xml.model_import.model.Table;
import com.garrirel.xml.model_import.model.View;
import com.garrirel.xml.model_import.model2xml.ModelToXmlConverter.ModelSource;
import pl.quaralia.dbwm.reverse_engineering.database_parser.oracle.IndexPropertyParser;
import pl.quaralia.dbwm.reverse_engineering.database_parser.oracle.PropertyResult;
import pl.quaralia.dbwm.reverse_engineering.database_parser.oracle.TablePropertyParser;
import pl.quaralia.dbwm.reverse_engineering.mappings.DataTypeMappings;

import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.function.BiConsumer;

/**
 * Each read method binds schema and object names straight into dictionary queries. Names there are
 * compared exactly, so they reach Oracle in the case the model objects hold.
 */
public class OracleDatabaseParser extends AbstractMetadataReader {
    /**
     * Lower-case type names handed to the base reader through getSizelessTypes.
     */
    private static final List<String> sizelessTypes
            = List.of("blob", "clob", "date", "rowid", "long", "sdo_geometry", "sdo_topo_geometry", "sdo_georaster");
    /**
     * Holds the same names as sizelessTypes, but as its own list, handed out through
     * getPrecisionlessTypes.
     */
    private static final List<String> precisionlessTypes
            = List.of("blob", "clob", "date", "rowid", "long", "sdo_geometry", "sdo_topo_geometry", "sdo_georaster");

    /**
     * Matched as prefixes of the lower-cased type name in isSizeSupported and isScaleSupported.
     * For example, "TIMESTAMP(6) WITH TIME ZONE" and "INTERVAL YEAR(2) TO MONTH" both match, and
     * so report neither size nor scale.
     */
    private static final List<String> temporalTypePrefixes
            = List.of("timestamp", "interval year");

    public OracleDatabaseParser(Params params, Properties connectionProperties,
                                String jdbcDriver, int rowLimit, ConsoleLogger logger) {
        super(jdbcDriver, connectionProperties, rowLimit, params, logger);
        // Tags what is read as an Oracle model for the base reader.
        this.setModel(ModelSource.ORACLE);
        // Enable remarks (comments) reporting for tables.
        this.connectionProperties.setProperty("remarksReporting", "true");
    }


    @Override
    protected ResultSet queryTables(DatabaseMetaData databaseMd) throws DatabaseReadException {
        /* in Oracle DB there is a different user for each schema, so the schema pattern is a user name here: */
        String owner = connectionProperties.getProperty("user");
        // The schema pattern handed to getTables. With no filter it is the login user in upper
        // case, because each Oracle user owns a schema of the same name. A null user gives a null
        // pattern, which JDBC treats as no schema restriction. With one filter name it is that
        // name; with several, e.g. [HR, SCOTT], it is null, since a LIKE pattern has no OR, and
        // isTableIncluded keeps the named schemas.
        String schemaPattern;
        if (filterNamesUpper.isEmpty()) {
            schemaPattern = (owner == null ? null : owner.toUpperCase());
        } else {
            schemaPattern = (filterNamesUpper.size() == 1 ? filterNamesUpper.get(0) : null);
        }
        try {
            // A null catalog and the "%" name pattern list every table the schema pattern allows.
            // The table types come from getTableTypes.
            return databaseMd.getTables(null, schemaPattern, "%", getTableTypes());
        } catch (SQLException e) {
            throw new DatabaseReadException("Could not read table list.", e);
        }
    }

    @Override
    protected ResultSet queryViews(DatabaseMetaData databaseMd) throws DatabaseReadException {
        /* in Oracle DB there is a different user for each schema, so the schema pattern is a user name here: */
        String owner = connectionProperties.getProperty("user");
        // Built the same way as in queryTables: the upper-cased login user, the one filter name,
        // or null for several filter names.
        String schemaPattern;
        if (filterNamesUpper.isEmpty()) {
            schemaPattern = (owner == null ? null : owner.toUpperCase());
        } else {
            schemaPattern = (filterNamesUpper.size() == 1 ? filterNamesUpper.get(0) : null);
        }
        try {
            // Uses the same schema pattern logic as queryTables, but with getViewTypes, so views
            // come back through the table listing call.
            return databaseMd.getTables(null, schemaPattern, "%", getViewTypes());
        } catch (SQLException e) {
            throw new DatabaseReadException("Error reading view list", e);
        }
    }


    /**
     * Reads the table's unique constraints (type 'U') as keys. Rows are sorted by constraint name,
     * then position, so each key's columns arrive together and in key order. A key is closed when
     * the name changes. For example, rows (UK_A,X,1), (UK_A,Y,2), (UK_B,Z,1) add UK_A with [X,Y]
     * when the UK_B row is seen. UK_B with [Z] is added after the loop.
     */
    @Override
    protected void readTableAttributes(DatabaseMetaData databaseMd, AbstractTable table)
            throws DatabaseReadException {
        try (
                PreparedStatement ps = connection.prepareStatement(
                        " select a.constraint_name, a.column_name, a.position, b.deferrable, b.deferred " +
                                " from all_cons_columns a, all_constraints b " +
                                " where " +
                                " a.owner=b.owner and a.constraint_name = b.constraint_name " +
                                " and b.constraint_type='U'" +
                                " and a.owner = ? " +
                                " and a.table_name = ? " +
                                " order by a.constraint_name, a.position"
                )
        ) {
            ps.setString(1, table.getSchema());
            ps.setString(2, table.getName());
            try (ResultSet rs = ps.executeQuery()) {
                String prevName = null;
                String prevDeferrable = null;
                String prevDeferred = null;
                List<Column> columns = new ArrayList<>();
                while (rs.next()) {
                    String name = rs.getString("constraint_name");
                    String deferrable = rs.getString("deferrable");
                    String deferred = rs.getString("deferred");
                    // The first row has prevName null, so nothing is closed yet. Each later change
                    // of name flushes the columns gathered so far, and a fresh list is started for
                    // the next key.
                    if (prevName != null && !prevName.equals(name)) {
                        // deferrable and deferred are those of the constraint being closed, kept
                        // from its rows.
                        addKeyWithProperties(table, prevName, columns, prevDeferrable, prevDeferred);
                        columns = new ArrayList<>();
                    }
                    prevName = name;
                    prevDeferrable = deferrable;
                    prevDeferred = deferred;
                    try {
                        // If a column cannot be found, the error is rewrapped with the table name.
                        // That ends the read of all of this table's keys, not just the current
                        // one.
                        columns.add(findColumn(table, rs.getString("COLUMN_NAME")));
                    } catch (DatabaseReadException e) {
                        throw new DatabaseReadException("Error reading alternative keys for table " + table.getName(), e);
                    }
                }
                // The last key is added here, with its own properties. With no rows nothing is added.
                if (columns.size() > 0) {
                    addKeyWithProperties(table, prevName, columns, prevDeferrable, prevDeferred);
                }
            }
        } catch (SQLException e) {
            throw new DatabaseReadException("Error reading alternative keys for table " + table.getName(), e);
        }
    }

    /** Adds the key with its deferrable and initially properties. */
    private void addKeyWithProperties(AbstractTable table, String name, List<Column> columns, String deferrable,
                                      String deferred) {
        // The column list passed in belongs to this key alone, because the caller starts a new
        // list after each call.
        Key key = new Key(name, columns);
        // Passes the key's addProperty as the sink, so keys and check constraints share one
        // mapping.
        addDeferrableProperties(key::addProperty, deferrable, deferred);
        table.addKey(key);
    }

    /** The deferrable and initially properties of a constraint; other values add no property. */
    private static void addDeferrableProperties(BiConsumer<String, String> addProperty, String deferrable,
                                                String deferred) {
        // Only the exact dictionary words are mapped. A null or any other value leaves the
        // property unset, and the same holds for the initially property below.
        if ("DEFERRABLE".equals(deferrable)) {
            addProperty.accept("deferrable", "DEFERRABLE");
        } else if ("NOT DEFERRABLE".equals(deferrable)) {
            addProperty.accept("deferrable", "NOT DEFERRABLE");
        }
        if ("IMMEDIATE".equals(deferred)) {
            addProperty.accept("initially", "IMMEDIATE");
        } else if ("DEFERRED".equals(deferred)) {
            addProperty.accept("initially", "DEFERRED");
        }
    }

    /**
     * Reports whether some unique constraint (type 'U') on the table has exactly the given
     * columns, with matching names in the same order. For columns [A,B], a constraint with rows
     * A,B matches. One with only A has a count of 1, not 2, so it does not match. One with B,A
     * fails at position 0.
     */
    @Override
    protected boolean isPrimaryKeyColumns(DatabaseMetaData databaseMetaData, AbstractTable table, List<Column> columns)
            throws DatabaseReadException {
        try (
                PreparedStatement ps = connection.prepareStatement(
                        "select a.constraint_name, " +
                                " a.column_name " +
                                " from all_cons_columns a, all_constraints b " +
                                " where " +
                                " a.owner=b.owner and a.constraint_name = b.constraint_name " +
                                " and b.constraint_type='U' " +
                                " and b.owner = ? " +
                                " and b.table_name = ? " +
                                " order by a.constraint_name, a.position "
                )
        ) {
            ps.setString(1, table.getSchema());
            ps.setString(2, table.getName());
            ResultSet rs = ps.executeQuery();
            try {
                boolean eq = true;
                int counter = 0;
                String keyName = null;
                while (rs.next()) {
                    String columnName = rs.getString("COLUMN_NAME");
                    String name = rs.getString("CONSTRAINT_NAME");
                    // A new constraint name closes the previous group. That group matches only if
                    // every position agreed and its length equals columns.size(). Otherwise the
                    // counters reset for the new constraint.
                    if (!name.equals(keyName)) {
                        if (eq && counter == columns.size()) {
                            return true;
                        }
                        counter = 0;
                        eq = true;
                        keyName = name;
                    }
                    // counter is the position within the current constraint. A column beyond the
                    // end of the given list, or a different name at that position, spoils the
                    // match. Counting still goes on, so an over-long constraint never passes the
                    // length check.
                    if (counter >= columns.size() || !(columns.get(counter).getName().equals(columnName))) {
                        eq = false;
                    }
                    counter++;
                }
                // The last constraint has no following name change, so it is checked here after
                // the loop.
                if (eq && counter == columns.size()) {
                    return true;
                }
            } finally {
                rs.close();
            }
            return false;
        } catch (SQLException e) {
            throw new DatabaseReadException("Error reading alternative keys for table " + table.getName(), e);
        }
    }

    @Override
    protected DataTypeMappings getMappings() {
        return DataTypeMappings.ORACLE;
    }

    @Override
    protected void readIndexes(DatabaseMetaData databaseMd, Table table) throws DatabaseReadException {
        // Holds each index that has at least one column not resolved to a table column. Such
        // indexes are built like the others and taken out after all rows are read.
        List<String> indexesToRemove = new ArrayList<>();
        try (
                /*---------------------------------------------------------------
                connection.getMetaData().getIndexInfo() for Oracle DB returns also
                function-based indexes but with column_name null, so it is not useful
                many times; we have to use expressions here:
                -----------------------------------------------------------------*/
                PreparedStatement ps = connection.prepareStatement(
                        "SELECT all_indexes.index_name, all_ind_columns.column_name, " +
                                "all_ind_columns.column_position, all_ind_columns.descend, all_ind_expressions.column_expression " +
                                "FROM all_tables  " +
                                // all indexes on the table (indexes and keys)
                                "JOIN all_indexes on all_indexes.table_name = all_tables.table_name and all_indexes.table_owner = all_tables.owner " +
                                "JOIN all_ind_columns ON all_indexes.index_name = all_ind_columns.index_name and all_indexes.owner = all_ind_columns.index_owner " +
                                "LEFT JOIN all_ind_expressions ON all_indexes.index_name = all_ind_expressions.index_name and all_indexes.owner = all_ind_expressions.index_owner " +
                                // filtering out keys
                                " where " +
                                " NOT EXISTS (SELECT constraint_name FROM all_constraints WHERE  " +
                                "\tall_indexes.index_name = all_constraints.constraint_name AND all_constraints.table_name = all_indexes.table_name AND all_indexes.owner = all_constraints.owner) " +
                                "and all_indexes.table_owner = ? " + // user
                                " and all_indexes.table_name = ? " +  // table
                                " order by all_indexes.owner, all_indexes.index_name, all_ind_columns.column_position ")) {
            // The owner binds all_indexes.table_owner, the schema owning the table. The NOT EXISTS
            // clause in the query leaves out any index named after one of the table's constraints.
            ps.setString(1, table.getSchema());
            ps.setString(2, table.getName());
            ResultSet resultSet = ps.executeQuery();
            try {
                String indexName = null;
                // Maps column position to index column for the current index, so buildIndex gets
                // the columns keyed by their position in the index.
                Map<Short, IndexColumn> idxColumnsMap = new HashMap<>();
                while (resultSet.next()) {
                    String newIndexName = resultSet.getString("INDEX_NAME");
                    // Rows are sorted by index name and position, so a new name means the previous
                    // index is complete. The first row only starts a group, because indexName is
                    // still null.
                    if (!newIndexName.equals(indexName)) {
                        if (indexName != null) {
                            addIndexWithProperties(table, indexName, idxColumnsMap);
                        }
                        indexName = newIndexName;
                        idxColumnsMap = new HashMap<>();
                    }
                    short indexPosition = resultSet.getShort("COLUMN_POSITION");
                    // Only the value "ASC" counts as ascending. Any other value, including null,
                    // makes the column descending.
                    boolean orderColumnAscending = "ASC".equals(resultSet.getString("DESCEND"));
                    String columnExpression = resultSet.getString("COLUMN_EXPRESSION");
                    String columnName = resultSet.getString("COLUMN_NAME");
                    if (!orderColumnAscending /* for descending columns the column is given in the expression */) {
                        // For a descending column the name is taken from the expression text. For
                        // example, "SALARY" in double quotes becomes SALARY, which
                        // findColumnOptional can then resolve.
                        columnName = stripQuotes(columnExpression);
                    }
                    Column column = findColumnOptional(table, columnName, false);
                    if (column == null) {
                        // The contains check records each index only once. Its resolved columns
                        // are still put in the map, so the index is built and later removed.
                        if (!indexesToRemove.contains(indexName)) {
                            /* indexes on columns that cannot be resolved (e.g. function-based ones) are removed */
                            indexesToRemove.add(indexName);
                        }
                    } else {
                        idxColumnsMap.put(indexPosition, new IndexColumn(column, orderColumnAscending));
                    }
                }
                // Adds the last index after the loop. If that index resolved no column at all, its
                // map is empty and it is never added.
                if (!idxColumnsMap.isEmpty()) {
                    addIndexWithProperties(table, indexName, idxColumnsMap);
                }
                // Removal runs after every index has been added, so an index with an unresolved
                // column in any position is taken out. Each such index gets one omitted-index
                // message.
                for (String indexToRemove : indexesToRemove) {
                    removeIndex(table, indexToRemove);
                    omittedMessages.add(formatOmittedIndex(indexToRemove));
                }
            } finally {
                resultSet.close();
            }
        } catch (SQLException e) {
            throw new DatabaseReadException("Error reading indexes for table " + table.getName(), e);
        }
    }

    /**
     * Adds the index with its properties, read through IndexPropertyParser; its messages go into
     * omittedMessages.
     */
    private void addIndexWithProperties(Table table, String indexName, Map<Short, IndexColumn> idxColumnsMap) {
        // Properties are read for the built index, and set on it before it is attached to the
        // table.
        Index index = buildIndex(table, indexName, idxColumnsMap);
        IndexPropertyParser indexPropertyParser = new IndexPropertyParser(connection, index);
        PropertyResult indexProperties = indexPropertyParser.readProperties();
        index.setProperties(indexProperties.getProperties());
        // Messages from the property parser are kept as omitted-item notes rather than being
        // thrown.
        omittedMessages.addAll(indexProperties.getMessages());
        table.addIndex(index);
    }

    /**
     * Removes at most one leading and one trailing double quote. A null or empty string is
     * returned unchanged, and quotes inside the text are kept.
     */
    private String stripQuotes(String s) {
        if (s == null || s.length() == 0) {
            return s;
        }
        String newString = s;
        if (s.charAt(0) == '"') {
            // strip opening double quote
            newString = s.substring(1);
        }
        int length = newString.length();
        if (newString.charAt(length - 1) == '"') {
            // strip closing double quote
            newString = newString.substring(0, length - 1);
        }
        return newString;
    }

    /**
     * Reads the table's check constraints (type 'C'), each with its search condition text and its
     * deferrable and initially properties. The rows are sorted by constraint name.
     */
    @Override
    protected void readTableExtras(DatabaseMetaData databaseMd, Table table) throws DatabaseReadException {
        try (
                PreparedStatement ps = connection.prepareStatement(
                        "select b.constraint_name, " +
                                " b.search_condition, b.deferrable, b.deferred " +
                                " from all_constraints b " +
                                " where b.constraint_type='C' " +
                                " and b.owner = ? " +
                                " and b.table_name = ? " +
                                " order by b.constraint_name")
        ) {
            ps.setString(1, table.getSchema());
            ps.setString(2, table.getName());
            ResultSet rs = ps.executeQuery();
            try {
                while (rs.next()) {
                    String constraintName = rs.getString("CONSTRAINT_NAME");
                    String searchCondition = rs.getString("SEARCH_CONDITION");
                    String deferrable = rs.getString("DEFERRABLE");
                    String deferred = rs.getString("DEFERRED");
                    // The constraint and its properties are built for every row. The condition
                    // text then decides whether it is kept.
                    CheckConstraint checkConstraint = new CheckConstraint(constraintName, searchCondition);
                    addDeferrableProperties(checkConstraint::addProperty, deferrable, deferred);
                    if (!searchCondition.endsWith("IS NOT NULL")) {
                        // "IS NOT NULL" checks are not added as check constraints
                        table.addCheck(checkConstraint);
                    }
                }
            } finally {
                rs.close();
            }
        } catch (SQLException e) {
            throw new DatabaseReadException("Error reading table checks for table " + table.getName(), e);
        }
    }

    /**
     * Runs one all_sequences query per schema name and adds every sequence found to schema2. Each
     * sequence carries its owner as a property.
     */
    @Override
    protected void readSequences(DatabaseMetaData databaseMd, Schema2 schema2) throws DatabaseReadException {
        /* Sequences are NOT visible in getTables list - we have to fetch them separately.
           If there is no list of schemas, the current logged user is used. */
        List<String> schemaNames = new ArrayList<>();
        if (filterNamesUpper.isEmpty()) {
            // With no filter names, only the login user's sequences are read.
            schemaNames.add(connectionProperties.getProperty("user"));
        } else {
            schemaNames.addAll(filterNamesUpper);
        }

        for (String schemaName : schemaNames) {
            String selectSequences
                    = "select sequence_name, min_value, max_value, increment_by, cycle_flag, order_flag, "
                    + "   keep_value, scale_flag, extend_flag "
                    + " from all_sequences "
                    + " where sequence_owner = ? ";
            try (PreparedStatement ps = connection.prepareStatement(selectSequences)) {
                // the owner has to be uppercase for the query to work
                String owner = schemaName.toUpperCase();
                ps.setString(1, owner);
                ResultSet rs = ps.executeQuery();
                try {
                    while (rs.next()) {
                        String sequenceName = rs.getString("SEQUENCE_NAME");
                        String minValue = rs.getString("MIN_VALUE");
                        String maxValue = rs.getString("MAX_VALUE");
                        String incrementBy = rs.getString("INCREMENT_BY");
                        // Only "Y" sets a flag. Any other value, including null, reads as false.
                        // The same holds for keep, scale and extend below.
                        boolean cycle = "Y".equals(rs.getString("CYCLE_FLAG"));
                        // Kept as a string so that a null or unexpected value adds no order
                        // property at all.
                        String order = rs.getString("ORDER_FLAG");
                        boolean keep = "Y".equals(rs.getString("KEEP_VALUE"));
                        boolean scale = "Y".equals(rs.getString("SCALE_FLAG"));
                        boolean extend = "Y".equals(rs.getString("EXTEND_FLAG"));

                        // TODO check the ordering - need more details
                        Sequence sequence = new Sequence();
                        sequence.setName(sequenceName);
                        sequence.setCycle(cycle);
                        // the start value is taken from the minimum value
                        sequence.setStartValue(minValue);
                        sequence.setMinValue(minValue);
                        sequence.setMaxValue(maxValue);
                        sequence.setIncrement(incrementBy);

                        // Add the owner as the 'schema' property, so the sequence can be generated
                        // with its schema prefix (ownerSchema.sequenceName)
                        sequence.addProperty("schema", owner);

                        // if (ORDER): guarantees being generated in the requested order.
                        // If (NOORDER):  might not be: new value can be issued before the last one is persistent.
                        if ("Y".equals(order)) {
                            sequence.addProperty("order", "ORDER");
                        } else if ("N".equals(order)) {
                            sequence.addProperty("order", "NOORDER");
                        }
                        // if keep (KEEP):  generated in separate RAC instances (preserve update order)
                        if (keep) {
                            sequence.addProperty("keep", Boolean.TRUE.toString());
                        }
                        // if scale ( SCALE ): scale the sequence value with the instance id as the order
                        if (scale) {
                            // The extend flag matters only for a scaled sequence. With scale off,
                            // no scale property is added whatever extend holds.
                            if (extend) {
                                // (SCALE EXTEND) : sequences generated appear to be scaled with the instance id as the order.
                                sequence.addProperty("scale", "SCALE EXTEND");
                            } else {
                                // (SCALE NOEXTEND): always scaled
                                sequence.addProperty("scale", "SCALE NOEXTEND");
                            }
                        }
                        schema2.addSequence(sequence);
                    }
                } finally {
                    rs.close();
                }
            } catch (SQLException e) {
                throw new DatabaseReadException("Error reading sequences", e);
            }
        }
    }

    @Override
    protected void readExternalTables(Schema2 schema2) throws DatabaseReadException {
        // todo - maybe implement
    }

    @Override
    protected Map<ReferenceDesc, Map<Short, ReferenceColumn>> readReferenceMap(DatabaseMetaData databasemd,
                                                                               Schema2 model)
            throws DatabaseReadException {
        Map<ReferenceDesc, Map<Short, ReferenceColumn>> map = new LinkedHashMap<>();

        // No catalog, schema or table is passed. Any narrowing is done row by row through
        // matchesFilter in readReferenceRows. The LinkedHashMap keeps references in the order they
        // are first seen.
        ResultSet resultSet = queryCrossReferences(databasemd, null, null, null, null, null, null);
        readReferenceRows(resultSet, map, model);
        return map;
    }

    /**
     * The catalog is ignored. With no filter names, the schema must equal the upper-cased login
     * user, so user "hr" matches schema "HR". With filter names, the upper-cased schema must be
     * one of them.
     */
    @Override
    protected boolean matchesFilter(String catalog, String parentSchema) {
        String owner = connectionProperties.getProperty("user");
        if (filterNamesUpper.isEmpty()) {
            return parentSchema.equals(owner.toUpperCase());
        } else {
            return filterNamesUpper.contains(parentSchema.toUpperCase());
        }
    }

    /**
     * Builds the reference through the base reader, then adds Oracle properties read from
     * all_constraints. The lookup uses the constraint name and the child table's schema. If no row
     * matches, the reference keeps only what the base reader gave it.
     */
    @Override
    protected Constraint buildReference(DatabaseMetaData databasemd, ReferenceDesc ref, Map<TablePair,
            Integer> roleCounter, Map<Short, ReferenceColumn> map) throws DatabaseReadException {
        Constraint reference = super.buildReference(databasemd, ref, roleCounter, map);
        String queryString = "SELECT STATUS, DEFERRABLE, DEFERRED, VALIDATED, RELY "
                + "FROM all_constraints WHERE CONSTRAINT_NAME = ? AND OWNER = ?";

        try (
                PreparedStatement ps = connection.prepareStatement(queryString)
        ) {
            ps.setString(1, reference.getName());
            ps.setString(2, reference.getTable().getSchema());
            ResultSet rs = ps.executeQuery();
            try {
                while (rs.next()) {
                    String fkState = rs.getString(1);
                    String deferrable = rs.getString(2);
                    String deferred = rs.getString(3);
                    String validated = rs.getString(4);
                    String rely = rs.getString(5);
                    // Only an enabled constraint gets the enable property. Any other status adds
                    // nothing.
                    if ("ENABLED".equals(fkState)) {
                        reference.addProperty("enable", "ENABLE");
                    }
                    if ("DEFERRABLE".equals(deferrable)) {
                        reference.addProperty("deferrable", "DEFERRABLE");
                    } else if ("NOT DEFERRABLE".equals(deferrable)) {
                        reference.addProperty("deferrable", "NOT DEFERRABLE");
                    }
                    if ("IMMEDIATE".equals(deferred)) {
                        reference.addProperty("initially", "IMMEDIATE");
                    } else if ("DEFERRED".equals(deferred)) {
                        reference.addProperty("initially", "DEFERRED");
                    }
                    // Oracle's "NOT VALIDATED" is written as the clause word NOVALIDATE.
                    // "VALIDATED" becomes VALIDATE.
                    if ("VALIDATED".equals(validated)) {
                        reference.addProperty("validate", "VALIDATE");
                    } else if ("NOT VALIDATED".equals(validated)) {
                        reference.addProperty("validate", "NOVALIDATE");
                    }
                    if ("RELY".equals(rely)) {
                        reference.addProperty("rely", "RELY");
                    }
                }
            } finally {
                rs.close();
            }
        } catch (SQLException e) {
            throw new DatabaseReadException("Error reading reference properties for reference "
                    + reference.getName(), e);
        }
        return reference;
    }

    /**
     * Turns each cross-reference row into one column pair of a reference. A row is dropped when
     * its parent or child schema fails matchesFilter. A row whose parent or child table is not in
     * the model is recorded as omitted. Rows that the ReferenceDesc equality treats as one
     * reference share a column map keyed by key sequence.
     */
    @Override
    protected void readReferenceRows(
            ResultSet resultSet,
            Map<ReferenceDesc, Map<Short, ReferenceColumn>> referenceMap,
            Schema2 model) throws DatabaseReadException {
        try {
            int counter = 0;
            while (resultSet.next()) {
                ReferenceDesc refDesc = new ReferenceDesc();
                refDesc.pkName = readRefPrimaryKeyName(resultSet);
                refDesc.fkName = readForeignKeyName(resultSet);
                logger.printDebug("Building reference columns: ", refDesc.toString());

                String parentCatalog = readStringField(resultSet, "PKTABLE_CAT", "Error reading table catalog name for parent table");
                String parentSchema = readStringField(resultSet, "PKTABLE_SCHEM", "Error reading table schema name for parent table");

                // Rows outside the filter are skipped before counting. Progress dots therefore
                // count only rows whose parent schema is in scope.
                if (!matchesFilter(parentCatalog, parentSchema)) {
                    continue;
                }

                counter++;
                printProgress(counter);

                String pkTableName = readStringField(resultSet, "PKTABLE_NAME", "Error reading table name for parent table");
                Table refTable = findTableByName(model, parentCatalog, parentSchema, pkTableName);
                if (refTable == null) {
                    // A reference to a table missing from the model is recorded as omitted and
                    // skipped. A child schema outside the filter, further down, is skipped without
                    // any record.
                    recordOmittedReference(refDesc);
                    logger.printDebug("skipping reference", refDesc.toString());
                    continue;
                }
                refDesc.parentTable = refTable;

                String childCatalog = readStringField(resultSet, "FKTABLE_CAT", "Error reading table catalog name for child table");
                String childSchema = readStringField(resultSet, "FKTABLE_SCHEM", "Error reading table schema name for child table");

                if (!matchesFilter(childCatalog, childSchema)) {
                    continue;
                }


                String fkTableName = readStringField(resultSet, "FKTABLE_NAME", "Error reading table name for child table");
                refTable = findTableByName(model, childCatalog, childSchema, fkTableName);
                if (refTable == null) {
                    recordOmittedReference(refDesc);
                    logger.printDebug("skipping reference", refDesc.toString());
                    continue;
                }
                refDesc.childTable = refTable;

                // The column map is created only for the first row of a reference. Later rows of a
                // multi-column key reuse it.
                if (!referenceMap.containsKey(refDesc)) {
                    referenceMap.put(refDesc, new HashMap<>());
                }

                refDesc.updateRule = readIntegerField(resultSet, "UPDATE_RULE", "Error reading update rule for reference");
                // Only the delete rule goes through mapReferenceRule. The update rule is stored as
                // read.
                refDesc.deleteRule = mapReferenceRule(readIntegerField(resultSet, "DELETE_RULE", "Error reading delete rule for reference"));

                Map<Short, ReferenceColumn> singleRefMap = referenceMap.get(refDesc);

                Column parent = findColumn(refDesc.parentTable, readStringField(resultSet, "PKCOLUMN_NAME", "Error reading primary key column name"));
                Column child = findColumn(refDesc.childTable, readStringField(resultSet, "FKCOLUMN_NAME", "Error reading foreign key column name"));

                ReferenceColumn column = new ReferenceColumn(parent, child);
                // The key sequence orders the column pairs, so a composite key's pairs line up
                // with their positions.
                Short seq = readKeySequence(resultSet);
                singleRefMap.put(seq, column);
            }
            // Ends the line of progress dots printed by printProgress.
            System.out.println();
        } catch (SQLException e) {
            throw new DatabaseReadException("Error reading reference information", e);
        } finally {
            // The result set is closed even when reading fails. A failure while closing is also
            // thrown as DatabaseReadException.
            try {
                resultSet.close();
            } catch (SQLException e) {
                throw new DatabaseReadException("Error reading references lsit", e);
            }
        }
    }

    /**
     * Turns JDBC importedKeyRestrict (1) into importedKeyNoAction (3). Null and every other rule
     * pass through unchanged.
     */
    private Integer mapReferenceRule(Integer deleteRule) {
        if (deleteRule != null && DatabaseMetaData.importedKeyRestrict == deleteRule) {
            return DatabaseMetaData.importedKeyNoAction;
        }
        return deleteRule;
    }

    protected void printProgress(int iteration) {
        // Prints one dot per reference, and breaks the line after every PROGRESS_INTERVAL dots.
        System.out.print(".");
        if (iteration % PROGRESS_INTERVAL == 0) {
            System.out.println();
        }
    }

    /**
     * Reads the view's SQL text from all_views by name and owner. For each matching row it sets
     * the definition and the schema property. With no matching row the view is left unchanged.
     */
    @Override
    protected void readViewExtras(View view) throws DatabaseReadException {
        String selectViewDefinition
                = "SELECT text FROM all_views WHERE view_name = ? AND owner = ? ";
        try (PreparedStatement ps = connection.prepareStatement(selectViewDefinition)) {
            ps.setString(1, view.getName());
            ps.setString(2, view.getSchema());
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    view.setDefinition(rs.getString("TEXT"));
                    view.addProperty("schema", view.getSchema());
                }
            }
        } catch (SQLException e) {
            throw new DatabaseReadException("Error reading view definition for view " + view.getName(), e);
        }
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
     * The base answer is computed first, but a temporal prefix always gives false. "TIMESTAMP(6)"
     * lower-cases to "timestamp(6)" and returns false, while "INTERVAL DAY(2) TO SECOND(6)"
     * matches no prefix, so the base answer stands.
     */
    @Override
    protected boolean isSizeSupported(String type) {
        boolean sizeSupported = super.isSizeSupported(type);
        String lowerCaseType = type.toLowerCase();
        Iterator<String> iterator = temporalTypePrefixes.iterator();
        while (iterator.hasNext()) {
            String typePrefix =  iterator.next();
            if (lowerCaseType.startsWith(typePrefix)) {
                return false;
            }
        }
        return sizeSupported;
    }

    /**
     * Follows the same prefix rule as isSizeSupported, applied to scale: a name starting with
     * "timestamp" or "interval year" reports no scale.
     */
    @Override
    protected boolean isScaleSupported(String type) {
        boolean scaleSupported = super.isScaleSupported(type);
        String lowerCaseType = type.toLowerCase();
        Iterator<String> iterator = temporalTypePrefixes.iterator();
        while (iterator.hasNext()) {
            String typePrefix =  iterator.next();
            if (lowerCaseType.startsWith(typePrefix)) {
                return false;
            }
        }
        return scaleSupported;
    }

    @Override
    protected String decorateType(String type) {
        // NUMBER(0,x) and NUMBER(0) are reported as plain NUMBER
        if (type.startsWith("NUMBER(0,") || type.equals("NUMBER(0)")) {
            return "NUMBER";
        }
        return type;
    }

    @Override
    protected void applyDialectOptions(Map<String, String> properties) {
        // Sets index_type to UNIQUE in the given map. shouldSkipIndex returns true for exactly
        // this value.
        properties.put("index_type", "UNIQUE");
    }

    // todo: dialect options filtering
    @Override
    protected boolean shouldSkipIndex(Map<String, String> properties) {
        // Only the exact string UNIQUE counts. A missing index_type gives false.
        return "UNIQUE".equals(properties.get("index_type"));
    }

    @Override
    protected void extractTableDetails(Table table) {
        // The schema goes into the table's property map under "schema". A null schema adds
        // nothing.
        if (table.getSchema() != null) {
            table.getProperties().put("schema", table.getSchema());
        }
    }

    @Override
    protected void onTableRead(Table table) throws DatabaseReadException {
        // Merges the table's current properties with those read by TablePropertyParser, then
        // replaces the whole map with the merge. The parser's values are put last, so they win on
        // equal keys.
        TablePropertyParser tablePropertyParser = new TablePropertyParser(connection, table);
        Map<String, String> parserProperties = new HashMap<>();
        parserProperties.putAll(table.getProperties());
        PropertyResult result = tablePropertyParser.readProperties();
        parserProperties.putAll(result.getProperties());
        omittedMessages.addAll(result.getMessages());
        table.setProperties(parserProperties);
    }

    @Override
    protected void readViewOptions(View view) {
        // Adds the view's schema as its "schema" property, when the schema is not null.
        if (view.getSchema() != null) {
            view.getProperties().put("schema", view.getSchema());
        }
    }

    @Override
    protected void readMaterializedViews(DatabaseMetaData metaData, Schema2 model) throws DatabaseReadException {
        // user_mviews lists only materialized views owned by the login user, whatever
        // filterNamesUpper holds.
        String selectMViews
                = "SELECT * FROM user_mviews";
        try (Statement selectViewsStatement = connection.createStatement();
             ResultSet mviewsResultSet = selectViewsStatement.executeQuery(selectMViews)) {
            while (mviewsResultSet.next()) {
                MaterializedView mview = readMaterializedView(mviewsResultSet);
                model.addMaterializedView(mview);
            }
        } catch (SQLException e) {
            // A SQL error here is logged, not thrown. Views read before the error stay in the
            // model, and the column pass below still runs.
            logger.printError("Couldn't fetch metadata for the materialized view: " + e.getMessage());
        }
        int mviewCount = 1;
        // Columns are read for every materialized view in the model after the list is complete.
        // The count starts at 1 for progress reporting.
        for (MaterializedView mview : model.getMaterializedViews()) {
            readColumns(metaData, "materialized view", mview);
            reportProgress(mviewCount, mview.getColumns().size());
            mviewCount++;
        }
        logger.printNewLine();
    }

    /**
     * The mview name, owner and query become the name, schema and definition. A failed read of any
     * of them throws with a message naming the view where known.
     */
    private MaterializedView readMaterializedView(ResultSet resultSet) throws DatabaseReadException {
        String name = readStringColumn(resultSet, "mview_name",
                "Couldn't fetch the materialized view's name");
        String schemaName = readStringColumn(resultSet, "owner",
                "Couldn't fetch the schema of the materialized view '" + name + "'");
        String query = readStringColumn(resultSet, "query",
                "Couldn't fetch the query of the materialized view '" + name + "'");
        logger.printDebug("Building a materialized view", schemaName, name);

        MaterializedView result = new MaterializedView();
        result.setName(name);
        result.setSchema(schemaName);
        result.setDefinition(query);
        addMaterializedViewProperties(resultSet, result);
        return result;
    }

    /**
     * Each property is added only when its column has a value that maps to a clause. Collation is
     * copied as read, without mapping.
     */
    private void addMaterializedViewProperties(ResultSet resultSet, MaterializedView result) throws DatabaseReadException {
        fetchRefreshMode(resultSet).ifPresent(refreshMode -> result.addProperty("refresh_on", refreshMode));
        fetchRefreshMethod(resultSet).ifPresent(refreshMethod -> result.addProperty("refresh_method", refreshMethod));
        fetchBuildMode(resultSet).ifPresent(buildMode -> result.addProperty("build", buildMode));
        readOptionalString(resultSet, "default_collation",
                "Cannot fetch an additional property default_collation").ifPresent(collation -> result.addProperty("collation", collation));
        fetchQueryComputation(resultSet).ifPresent(queryComp -> result.addProperty("on_query_computation", queryComp));
    }

    private Optional<String> fetchRefreshMode(ResultSet resultSet) throws DatabaseReadException {
        // Maps the refresh_mode column to its ON clause. For example, "demand" upper-cases to
        // "DEMAND" and gives "ON DEMAND".
        return fetchMappedProperty(resultSet, "refresh_mode", Map.of(
                "DEMAND", "ON DEMAND",
                "COMMIT", "ON COMMIT",
                "STATEMENT", "ON STATEMENT"
        ));
    }

    private Optional<String> fetchRefreshMethod(ResultSet resultSet) throws DatabaseReadException {
        // Maps the refresh_method column to its clause, so "NEVER" gives "NEVER REFRESH". Values
        // not in the map add no property.
        return fetchMappedProperty(resultSet, "refresh_method", Map.of(
                "FAST", "REFRESH FAST",
                "COMPLETE", "REFRESH COMPLETE",
                "FORCE", "REFRESH FORCE",
                "NEVER", "NEVER REFRESH"
        ));
    }

    private Optional<String> fetchBuildMode(ResultSet resultSet) throws DatabaseReadException {
        // Maps build_mode. Only IMMEDIATE and DEFERRED are recognised.
        return fetchMappedProperty(resultSet, "build_mode", Map.of(
                "IMMEDIATE", "IMMEDIATE",
                "DEFERRED", "DEFERRED"
        ));
    }

    private Optional<String> fetchQueryComputation(ResultSet resultSet) throws DatabaseReadException {
        // Maps the on_query_computation flag: "Y" gives ENABLE and "N" gives DISABLE.
        return fetchMappedProperty(resultSet, "on_query_computation", Map.of(
                "Y", "ENABLE",
                "N", "DISABLE"
        ));
    }

    private Optional<String> fetchMappedProperty(ResultSet resultSet, String columnName, Map<String, String> valuesMap) throws DatabaseReadException {
        // The value is upper-cased before lookup. An unknown value maps to null, which
        // Optional.map turns into an empty Optional, so no property is added.
        return readOptionalString(resultSet, columnName, "Cannot fetch an additional property " + columnName)
                .map(value -> valuesMap.get(value.toUpperCase()));
    }
}
