/*
 * Reads DB2 table, key, check, sequence and view metadata from the syscat catalog views by
 * overriding the reading hooks of AbstractMetadataReader. Each reading method prepares a statement
 * on the inherited connection and binds the table, view or schema name. It maps the rows into the
 * given model object and closes the result set and then the statement in nested finally blocks.
 * Any SQLException is wrapped in a DatabaseReadException. Sequences are looked up per name in the
 * inherited filterNamesUpper list, not per the Schema2 passed in.
 */
package pl.quaralia.dbwm.reverse_engineering.database_parser;

import com.garrirel.reverse.params.Params;
import com.garrirel.reverse.params.ConsoleLogger;
import com.garrirel.xml.model_import.model.AbstractTable;
import com.garrirel.xml.model_import.model.CheckConstraint;
import com.garrirel.xml.model_import.model.Column;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Reads DB2 catalog views (syscat) for unique constraints, check constraints, sequences and view
 * text. The constructor fixes the database type to DB2 whatever driver class is passed.
 */
public class Db2Parser extends AbstractMetadataReader {
    public Db2Parser(Params connectionParams, Properties connectionProperties, int rowLimit, String jdbcDriver, ConsoleLogger reverseLog) {
        super(jdbcDriver, connectionProperties, rowLimit, connectionParams, reverseLog);
        setModel(ModelSource.DB2);
    }

    /**
     * Immutable lists of lower-case type names returned by getSizelessTypes and
     * getPrecisionlessTypes; both currently hold the same six names.
     */
    private static final List<String> sizelessTypes = List.of("integer", "blob", "clob", "bigint", "date", "timestamp");
    private static final List<String> precisionlessTypes = List.of("integer", "blob", "clob", "bigint", "date", "timestamp");

    /** Reads the unique constraints of the table as alternate keys; rows are grouped by constraint name. */
    @Override
    protected void readTableAttributes(DatabaseMetaData dbMeta, AbstractTable table) throws DatabaseReadException {
        try {
            // Ordering by constname and then colseq keeps each constraint's rows contiguous and in
            // column order, which the grouping loop below relies on to build one Key per
            // constraint.
            PreparedStatement statement = this.connection.prepareStatement("select syscat.tabconst.constname, colname, colseq from syscat.tabconst JOIN syscat.keycoluse ON  syscat.tabconst.constname =  syscat.keycoluse.constname and syscat.tabconst.tabname =  syscat.keycoluse.tabname  and syscat.tabconst.tabschema =  syscat.keycoluse.tabschema where type = 'U'  and syscat.tabconst.tabname = ?  and syscat.tabconst.tabschema = ?  order by syscat.tabconst.constname, colseq");

            try {
                statement.setString(1, table.getName());
                statement.setString(2, table.getSchema());
                ResultSet result = statement.executeQuery();

                try {
                    String prevConstName = null;
                    List<Column> columns = new ArrayList<>();
                    while (result.next()) {
                        String constName = result.getString("CONSTNAME");
                        // A change of constraint name flushes the columns gathered so far. For
                        // rows (UQ1,A), (UQ1,B), (UQ2,C), reading UQ2 adds Key UQ1 [A, B] and
                        // starts a new list for UQ2.
                        if (prevConstName != null && !prevConstName.equals(constName)) {
                            table.addKey(new Key(prevConstName, columns));
                            columns = new ArrayList<>();
                        }
                        prevConstName = constName;

                        try {
                            // findColumn resolves the catalog column name against the table's
                            // already-read columns; its failure is rethrown with the table name so
                            // the caller knows which table's keys broke.
                            columns.add(this.findColumn(table, result.getString("COLNAME")));
                        } catch (DatabaseReadException e) {
                            throw new DatabaseReadException("Error reading alternative keys for table " + table.getName(), e);
                        }
                    }

                    // Flushes the last group, which the loop never reaches a name change for; an
                    // empty result set leaves the list empty and adds no key.
                    if (columns.size() > 0) {
                        table.addKey(new Key(prevConstName, columns));
                    }
                } finally {
                    result.close();
                }
            } finally {
                statement.close();
            }

        } catch (SQLException e) {
            throw new DatabaseReadException("Error reading alternative keys for table " + table.getName(), e);
        }
    }

    /** Checks whether a unique constraint of the table has exactly the given columns in the given order. */
    @Override
    protected boolean isPrimaryKeyColumns(DatabaseMetaData dbMeta, AbstractTable table, List<Column> primaryKey) throws DatabaseReadException {
        try {
            String columns = "";

            // Joins the key's column names with single spaces, the same separator the recursive
            // query uses, so [ID, CODE] becomes "ID CODE"; an empty key yields an empty string.
            Iterator<Column> iterator = primaryKey.iterator();
            while (iterator.hasNext()) {
                columns = columns + iterator.next().getName();
                if (iterator.hasNext()) {
                    columns = columns + " ";
                }
            }

            // The recursive subquery appends colname in colseq order, one level per column.
            // Parameter 1 caps the depth one past the key size, so a constraint with more columns
            // than the key reaches a longer chain. Requiring a.no_col to be the maximum for that
            // constraint keeps shorter intermediate chains from matching.
            PreparedStatement statement = this.connection.prepareStatement("with subquery (constname, tabname, tabschema, no_col, columns) as ( select constname, tabname, tabschema, 1, colname  from syscat.keycoluse where colseq = 1  union all  select a.constname, a.tabname, a.tabschema, a.no_col + 1, columns || ' ' || b.colname  from subquery a, syscat.keycoluse b  where a.constname = b.constname and a.tabname=b.tabname and a.tabschema = b.tabschema  and b.colseq = a.no_col + 1 and a.no_col <  ?  )  select a.constname, a.tabname, a.columns  from subquery a, syscat.tabconst b  where a.constname = b.constname and a.tabname = b.tabname and a.tabschema = b.tabschema  and b.type='U'  and a.tabname = ?  and b.tabschema = ?  and a.columns = ?  and a.no_col = (select max(no_col) from subquery c where a.constname = c.constname and a.tabname = c.tabname)");

            try {
                // For a two-column key the cap is 3, so a three-column constraint ID CODE X builds
                // a three-level chain "ID CODE X" whose maximum no_col is 3. Its two-level chain
                // "ID CODE" is not the maximum and does not match.
                statement.setInt(1, primaryKey.size() + 1);
                statement.setString(2, table.getName());
                statement.setString(3, table.getSchema());
                statement.setString(4, columns);
                ResultSet result = statement.executeQuery();

                try {
                    // Any returned row means a matching unique constraint exists; only the first
                    // row is checked.
                    if (result.next()) {
                        return true;
                    }
                } finally {
                    result.close();
                }
            } finally {
                statement.close();
            }

            // Reached when the query returns no row, so no unique constraint has these exact
            // columns.
            return false;
        } catch (SQLException e) {
            throw new DatabaseReadException("Error reading alternative keys for table" + table.getName(), e);
        }
    }

    @Override
    protected DataTypeMappings getMappings() {
        return DataTypeMappings.DB2;
    }

    @Override
    protected void readTableExtras(DatabaseMetaData dbMeta, Table table) throws DatabaseReadException {
        try {
            // Type 'C' limits the rows to check constraints; the TEXT column is taken as the
            // constraint expression unchanged.
            PreparedStatement statement = this.connection.prepareStatement("select constname, text  from syscat.checks  where tabname = ?  and tabschema = ?  and type = 'C'");

            try {
                statement.setString(1, table.getName());
                statement.setString(2, table.getSchema());
                ResultSet result = statement.executeQuery();

                try {
                    while(result.next()) {
                        String name = result.getString("CONSTNAME");
                        String expr = result.getString("TEXT");
                        table.addCheck(new CheckConstraint(name, expr));
                    }
                } finally {
                    result.close();
                }
            } finally {
                statement.close();
            }

        } catch (SQLException e) {
            throw new DatabaseReadException("Error reading alternative keys for table" + table.getName(), e);
        }
    }

    @Override
    protected void readSequences(DatabaseMetaData dbMeta, Schema2 schema) throws DatabaseReadException {
        String query = "select seqname, increment, start, maxvalue, minvalue, cycle, remarks  from syscat.sequences  where seqschema = ?";

        // Runs the query once for each filter name, and adds the sequences found for every name to
        // the single schema object passed in.
        for (String schemaName : this.filterNamesUpper) {
            try {
                PreparedStatement statement = this.connection.prepareStatement(query);

                try {
                    // The name is upper-cased again before binding, even though it comes from the
                    // upper-case filter list.
                    statement.setString(1, schemaName.toUpperCase());
                    ResultSet result = statement.executeQuery();

                    try {
                        while(result.next()) {
                            String name = result.getString("SEQNAME");
                            // Start, minimum, maximum and increment are read as strings, so their
                            // values are kept as text without numeric conversion or range checks.
                            String start = result.getString("START");
                            String min = result.getString("MINVALUE");
                            String max = result.getString("MAXVALUE");
                            String increment = result.getString("INCREMENT");
                            // Only the exact value "Y" enables cycling; any other value, including
                            // null, gives false.
                            boolean cycle = "Y".equals(result.getString("CYCLE"));
                            String comment = result.getString("REMARKS");
                            Sequence seq = new Sequence();
                            seq.setName(name);
                            seq.setCycle(cycle);
                            seq.setStartValue(start);
                            seq.setMinValue(min);
                            seq.setMaxValue(max);
                            seq.setIncrement(increment);
                            seq.setComment(comment);
                            schema.addSequence(seq);
                        }
                    } finally {
                        result.close();
                    }
                } finally {
                    statement.close();
                }
            } catch (SQLException e) {
                // The first failing schema aborts the loop, so the sequences of later filter names
                // are not read.
                throw new DatabaseReadException("Error reading sequences", e);
            }
        }

    }

    @Override
    protected void readExternalTables(Schema2 schema) throws DatabaseReadException {
    }

    @Override
    protected void readViewExtras(View view) throws DatabaseReadException {
        String SELECT_VIEW_BODY = "SELECT text FROM syscat.views WHERE viewname = ? AND viewschema = ? ";

        try {
            PreparedStatement statement = this.connection.prepareStatement(SELECT_VIEW_BODY);

            try {
                statement.setString(1, view.getName());
                statement.setString(2, view.getSchema());
                ResultSet result = statement.executeQuery();

                try {
                    // If several rows match, the last one's text wins; with no matching row the
                    // view's definition is left as it was.
                    while(result.next()) {
                        view.setDefinition(result.getString("TEXT"));
                    }
                } finally {
                    result.close();
                }
            } finally {
                statement.close();
            }

        } catch (SQLException e) {
            throw new DatabaseReadException("Error reading view definition for view " + view.getName(), e);
        }
    }

    @Override
    protected void extractTableDetails(Table table) {
    }

    @Override
    protected void readViewOptions(View view) {
    }

    @Override
    protected List<String> getSizelessTypes() {
        return sizelessTypes;
    }

    @Override
    protected List<String> getPrecisionlessTypes() {
        return precisionlessTypes;
    }

    @Override
    protected void applyDialectOptions(Map<String, String> options) {
        // Sets the unique option to the string "true" whatever the map held before, which is the
        // value shouldSkipIndex tests for.
        options.put("unique", "true");
    }

    @Override
    protected boolean shouldSkipIndex(Map<String, String> options) {
        // Comparing from the literal side makes a missing unique entry (null) return false rather
        // than throw.
        return "true".equals(options.get("unique"));
    }
}
