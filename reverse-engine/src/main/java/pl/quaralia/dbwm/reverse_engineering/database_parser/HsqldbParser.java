/*
 * Reads HSQLDB schema metadata as an AbstractMetadataReader subclass by filling in the hooks for
 * this dialect. Unique constraints, sequences and view definitions come from prepared SQL against
 * information_schema through the inherited connection, and each statement and result set is closed
 * in a finally block. Table extras and external tables add nothing. The option hooks copy the
 * schema name into table and view properties and set unique to true in the option map they
 * receive. SQLExceptions are rethrown as DatabaseReadException, naming the table or view when
 * there is one.
 */
package pl.quaralia.dbwm.reverse_engineering.database_parser;

import com.garrirel.reverse.params.Params;
import com.garrirel.reverse.params.ConsoleLogger;
import com.garrirel.xml.model_import.model.AbstractTable;
import com.garrirel.xml.model_import.model.Column;
import com.garrirel.xml.model_import.model.Key;
import com.garrirel.xml.model_import.model.Schema2;
import com.garrirel.xml.model_import.model.Sequence;
import com.garrirel.xml.model_import.model.Table;
import com.garrirel.xml.model_import.model.View;
import com.garrirel.xml.model_import.model2xml.ModelToXmlConverter.ModelSource;

import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import pl.quaralia.dbwm.reverse_engineering.mappings.DataTypeMappings;

/**
 * Parser of HSQLDB
 */
public class HsqldbParser extends AbstractMetadataReader {

    /**
     * Lowercase type names returned by getSizelessTypes.
     */
    private static final List<String> SIZELESS_TYPES =
            List.of("integer", "blob", "clob");

    /**
     * Returned by getPrecisionlessTypes. It holds the same three names as SIZELESS_TYPES.
     */
    private static final List<String> PRECISIONLESS_TYPES =
            List.of("integer", "blob", "clob");

    /**
     * Passes its arguments to the base constructor in the base's own order (driver, properties,
     * row limit, params, log), then tags the reader with ModelSource.HSQLDB.
     */
    public HsqldbParser(Params params, Properties connectionProperties, String jdbcDriver, int rowLimit, ConsoleLogger log) {
        super(jdbcDriver, connectionProperties, rowLimit, params, log);
        this.setModel(ModelSource.HSQLDB);
    }

    @Override
    protected DataTypeMappings getMappings() {
        return DataTypeMappings.HSQLDB;
    }

    /**
     * Reads each UNIQUE constraint on the table as a Key. The ordering by catalog, schema, name
     * and ordinal position keeps each constraint's rows together and its columns in declared
     * order, and the grouping below depends on that.
     */
    @Override
    protected void readTableAttributes(DatabaseMetaData metaData, AbstractTable table) throws DatabaseReadException {
        try {
            PreparedStatement ps = connection.prepareStatement(
                    "select ku.constraint_catalog, ku.constraint_schema, ku.constraint_name,  column_name, ordinal_position " +
                    " from information_schema.key_column_usage ku " +
                    "join information_schema.table_constraints tc on (ku.constraint_catalog is null or  ku.constraint_catalog = tc.constraint_catalog )  and ku.constraint_schema = tc.constraint_schema  and ku.constraint_name = tc.constraint_name  and ku.table_schema = tc.table_schema  and ku.table_name = tc.table_name " +
                    " where constraint_type = 'UNIQUE' " +
                    " and ku.table_schema = ? " +
                    " and ku.table_name = ? " +
                    " order by  constraint_catalog, constraint_schema, constraint_name,  ordinal_position");
            try {
                ps.setString(1, table.getSchema());
                ps.setString(2, table.getName());
                ResultSet rs = ps.executeQuery();
                try {
                    // Rows are grouped by the dotted catalog.schema.name, and a null part appears
                    // as the text null. When the name changes, the collected columns become a Key
                    // under the previous name. Example: rows (C.S.UQ1, a), (C.S.UQ1, b), (C.S.UQ2,
                    // c) add C.S.UQ1 with [a, b] when the third row arrives; C.S.UQ2 is added
                    // after the loop.
                    String fullConstraintName = null;
                    String sqlFullConstraintName;
                    List<Column> columns = new ArrayList<>();
                    while (rs.next()) {
                        // full constraint name
                        sqlFullConstraintName = rs.getString("constraint_catalog") + "."
                                + rs.getString("constraint_schema") + "."
                                + rs.getString("constraint_name");
                        if (fullConstraintName != null && !fullConstraintName.equals(sqlFullConstraintName)) {
                            // the first row where full constraint name differs
                            Key key = new Key(fullConstraintName, columns);
                            table.addKey(key);
                            // next key
                            columns = new ArrayList<>();
                        }
                        fullConstraintName = sqlFullConstraintName;

                        // column
                        String sqlColumnName = rs.getString("COLUMN_NAME");
                        try {
                            // A lookup failure is wrapped again with the table name, so the
                            // message says whose keys failed.
                            columns.add(findColumn(table, sqlColumnName));
                        } catch (DatabaseReadException ex) {
                            throw new DatabaseReadException("Error reading alternative keys for table " + table.getName(), ex);
                        }
                    }

                    // Adds the last group, which no later row closes. With no rows the list stays
                    // empty and no key is added.
                    if (columns.size() > 0) {
                        Key key = new Key(fullConstraintName, columns);
                        table.addKey(key);
                    }
                } finally {
                    rs.close();
                }
            } finally {
                ps.close();
            }
        } catch (SQLException ex) {
            throw new DatabaseReadException("Error reading alternative keys for table " + table.getName(), ex);
        }
    }

    /**
     * Returns true when some UNIQUE constraint on the table has exactly the given columns, in the
     * same order and with none extra. Rows sorted by constraint name and ordinal position are
     * compared position by position with the list.
     */
    @Override
    protected boolean isPrimaryKeyColumns(DatabaseMetaData metaData, AbstractTable table, List<Column> columns) throws DatabaseReadException {
        try {
            PreparedStatement ps = connection.prepareStatement(
                    "select a.constraint_name, "
                    + " a.column_name "
                    + " from information_schema.key_column_usage a, information_schema.table_constraints b "
                    + " where "
                    + " a.table_name=b.table_name and a.table_schema=b.table_schema and (a.table_catalog is null or a.table_catalog = b.table_catalog) and a.constraint_name = b.constraint_name "
                    + " and b.constraint_type='UNIQUE' "
                    + " and b.table_schema = ? "
                    + " and b.table_name = ? "
                    + " order by a.constraint_name, a.ordinal_position ");

            try {
                ps.setString(1, table.getSchema());
                ps.setString(2, table.getName());
                ResultSet rs = ps.executeQuery();

                try {
                    boolean sameColumns = true;
                    int columnsCount = 0;
                    String constraintName = null;
                    while (rs.next()) {
                        // column names
                        String sqlColumnName = rs.getString("COLUMN_NAME");
                        String sqlConstraintName = rs.getString("CONSTRAINT_NAME");
                        // A new constraint name closes the previous group: if every column matched
                        // and the count equals the list size, the answer is true. The check also
                        // runs on the first row, before any group is seen, so an empty column list
                        // matches as soon as any row exists.
                        if (!sqlConstraintName.equals(constraintName)) {
                            if (sameColumns && columnsCount == columns.size()) {
                                // constraint for given columns exists!
                                return true;
                            }
                            columnsCount = 0;
                            sameColumns = true;
                            constraintName = sqlConstraintName;
                        }

                        // Compares by exact, case-sensitive name. A column beyond the list's
                        // length marks the group as different. Example: list [a, b] with rows
                        // (UQ1, a), (UQ1, b) gives count 2 and all matches, so true; rows (UQ1,
                        // a), (UQ1, c) give false.
                        if (columnsCount < columns.size() && columns.get(columnsCount).getName().equals(sqlColumnName)) {
                            // columns are the same
                        } else {
                            sameColumns = false;
                        }
                        columnsCount++;
                    }

                    // The last group is checked here because no later row triggers its check.
                    if (sameColumns && columnsCount == columns.size()) {
                        // constraint for given columns exists!
                        return true;
                    }

                } finally {
                    rs.close();
                }
            } finally {
                ps.close();
            }
        } catch (SQLException ex) {
            throw new DatabaseReadException("Error reading alternative keys for table " + table.getName(), ex);
        }
        // Reached when no group matched, including when the query returns no rows and the list is
        // not empty.
        return false;
    }

    @Override
    protected void readTableExtras(DatabaseMetaData metaData, Table table) throws DatabaseReadException {
        // nothing
    }

    @Override
    protected void readSequences(DatabaseMetaData metaData, Schema2 schema) throws DatabaseReadException {
        // Sequence values are read and stored as strings, so bounds and increments pass through
        // unchanged.
        String query = "select sequence_name, start_with, increment, maximum_value, minimum_value, cycle_option  "
                + " from information_schema.system_sequences "
                + " where sequence_schema = ?";

        // Runs one query per name in the inherited filterNamesUpper list, uppercasing the name
        // again before binding it. All results go into the same Schema2, and the first
        // SQLException stops the loop.
        for (String schemaName : filterNamesUpper) {
            try {
                PreparedStatement ps = connection.prepareStatement(query);
                try {
                    ps.setString(1, schemaName.toUpperCase());
                    ResultSet rs = ps.executeQuery();
                    try {
                        while (rs.next()) {
                            String name = rs.getString("SEQUENCE_NAME");
                            String start = rs.getString("START_WITH");
                            String min = rs.getString("MINIMUM_VALUE");
                            String max = rs.getString("MAXIMUM_VALUE");
                            String inc = rs.getString("INCREMENT");
                            // Only the exact text YES sets cycle; NO, null or any other value
                            // gives false.
                            boolean cycle = "YES".equals(rs.getString("CYCLE_OPTION"));

                            Sequence sequence = new Sequence();
                            sequence.setName(name);
                            sequence.setCycle(cycle);
                            sequence.setStartValue(start);
                            sequence.setMinValue(min);
                            sequence.setMaxValue(max);
                            sequence.setIncrement(inc);
                            schema.addSequence(sequence);
                        }
                    } finally {
                        rs.close();
                    }
                } finally {
                    ps.close();
                }
            } catch (SQLException ex) {
                throw new DatabaseReadException("Error reading sequences", ex);
            }
        }
    }

    @Override
    protected void readExternalTables(Schema2 schema) throws DatabaseReadException {
        // nothing
    }

    /**
     * Loads the view's SQL text by view name and schema. If several rows match, the last one's
     * definition is kept; with no rows the view keeps whatever definition it had.
     */
    @Override
    protected void readViewExtras(View view)
            throws DatabaseReadException {
        logger.println("reading sql query for " + view.getName() + "." + view.getSchema());
        String query
                = "SELECT view_definition FROM information_schema.views WHERE table_name = ? AND table_schema = ? ";
        try {
            PreparedStatement ps = connection.prepareStatement(query);
            try {
                ps.setString(1, view.getName());
                ps.setString(2, view.getSchema());
                ResultSet rs = ps.executeQuery();
                try {
                    while (rs.next()) {
                        String viewDefinition = rs.getString("VIEW_DEFINITION");
                        view.setDefinition(viewDefinition);
                    }
                } finally {
                    rs.close();
                }
            } finally {
                ps.close();
            }
        } catch (SQLException ex) {
            throw new DatabaseReadException("Error reading view definition for view " + view.getName(), ex);
        }
    }

    @Override
    protected List<String> getSizelessTypes() {
        return SIZELESS_TYPES;
    }

    @Override
    protected List<String> getPrecisionlessTypes() {
        return PRECISIONLESS_TYPES;
    }

    /**
     * Always sets unique to true, overwriting any existing value, so the map passed in must be
     * mutable.
     */
    @Override
    protected void applyDialectOptions(Map<String, String> options) {
    options.put("unique", "true");
    }

    /**
     * True only when the unique value is exactly the string true; a missing key gives false, and a
     * map passed through applyDialectOptions gives true.
     */
    @Override
    protected boolean shouldSkipIndex(Map<String, String> options) {
    return "true".equals(options.get("unique"));
    }

    /**
     * Copies the schema name into the table's properties under the key schema; a null schema adds
     * nothing.
     */
    @Override
    protected void extractTableDetails(Table table) {
    if (table.getSchema() != null) {
        table.getProperties().put("schema", table.getSchema());
    }
    }

    /**
     * Same as extractTableDetails, for views.
     */
    @Override
    protected void readViewOptions(View view) {
    if (view.getSchema() != null) {
        view.getProperties().put("schema", view.getSchema());
    }
    }
}
