/*
 * Reads the DB2-specific parts of a schema from the syscat catalog views: unique constraints (as
 * alternative keys), check constraints, sequences and view text. Each read runs one parameterised
 * query over the inherited connection, copies the rows into the model objects it was handed and
 * wraps any SQLException in a DatabaseReadException. The remaining overrides supply DB2 data for
 * the shared parsing steps: the DB2 type mappings, the lists of type names that take no arguments,
 * and a convention of storing uniqueness as "unique"="true" in an options map.
 */
package pl.quaralia.dbwm.reverse_engineering.database_parser;

import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import com.garrirel.reverse.params.ReverseLogger;
import com.garrirel.reverse.params.ReverseParams;

import pl.quaralia.dbwm.common.model_import.model.CheckConstraint;
import pl.quaralia.dbwm.common.model_import.model.Column;
import pl.quaralia.dbwm.common.model_import.model.DatabaseModelImport;
import pl.quaralia.dbwm.common.model_import.model.Key;
import pl.quaralia.dbwm.common.model_import.model.Reference;
import pl.quaralia.dbwm.common.model_import.model.Sequence;
import pl.quaralia.dbwm.common.model_import.model.Table;
import pl.quaralia.dbwm.common.model_import.model.View;
import pl.quaralia.dbwm.common.model_import.model2xml.Model2XmlConfig;
import pl.quaralia.dbwm.reverse_engineering.mappings.TypeMappings;

public class Db2DatabaseParser extends AbstractDatabaseParser {

    /**
     * Lower-case DB2 type names returned by getNoArgTypes; Arrays.asList gives a fixed-size list,
     * so callers can replace entries but not add or remove them.
     */
    private static List<String> noArgTypes = Arrays.asList("integer", "blob", "clob", "bigint", "date", "timestamp");
    /**
     * A separate list with the same names, returned by getNoArgTypesCopy, so replacing an entry in
     * one list leaves the other unchanged.
     */
    private static List<String> noArgTypesCopy = Arrays.asList("integer", "blob", "clob", "bigint", "date", "timestamp");

    public Db2DatabaseParser(ReverseParams params, Properties credentials, int rowLimit, String jdbcDriver, ReverseLogger logger) {
        super(jdbcDriver, credentials, rowLimit, params, logger);
        // Runs after the superclass constructor, so this parser uses the DB2 output configuration.
        setConfig(Model2XmlConfig.DB2);
    }

    @Override
    protected void readAlternativeKeys(DatabaseMetaData metaData, Table table) throws DatabaseReadException {
        try (PreparedStatement ps = connection.prepareStatement("select syscat.tabconst.constname, colname, colseq from syscat.tabconst "
                + "JOIN syscat.keycoluse "
                + "ON  syscat.tabconst.constname =  syscat.keycoluse.constname and "
                + "syscat.tabconst.tabname =  syscat.keycoluse.tabname  and "
                + "syscat.tabconst.tabschema =  syscat.keycoluse.tabschema "
                + "where type = 'U'  and "
                + "syscat.tabconst.tabname = ?  and "
                + "syscat.tabconst.tabschema = ?  "
                + "order by syscat.tabconst.constname, colseq")) {
            // Table and schema names are bound exactly as the model holds them, with no case
            // change, unlike readSequences, which upper-cases the schema.
            ps.setString(1, table.getName());
            ps.setString(2, table.getSchemaName());
            try (ResultSet rs = ps.executeQuery()) {
                // constname is the constraint whose columns are being gathered in cols; k is only
                // a temporary for the key being added.
                String constname = null;
                Key k = null;
                List<Column> cols = new ArrayList<>();
                // rows are ordered by constraint name, so a new name closes the previous key
                while (rs.next()) {
                    String currentConstname = rs.getString("CONSTNAME");
                    // On the first row constname is still null, so nothing is emitted. For rows
                    // (UK1,A), (UK1,B), (UK2,C), the UK2 row adds key UK1 [A, B] and resets cols;
                    // C then starts UK2's list.
                    if (constname != null && !constname.equals(currentConstname)) {
                        k = new Key(constname, cols);
                        table.addAlternativeKey(k);
                        cols = new ArrayList<>();
                    }
                    constname = currentConstname;
                    try {
                        // Column order comes from the query's colseq ordering; a name that
                        // getColumn cannot resolve aborts the read, and the table name is added to
                        // the message.
                        cols.add(getColumn(table, rs.getString("COLNAME")));
                    } catch (DatabaseReadException exc) {
                        throw new DatabaseReadException("Error reading alternative keys for table " + table.getName(), exc);
                    }
                }
                // Adds the last constraint, which no later name change closed; with no rows cols
                // is empty and no key is added.
                if (cols.size() > 0) {
                    k = new Key(constname, cols);
                    table.addAlternativeKey(k);
                }
            }
        } catch (SQLException exc) {
            throw new DatabaseReadException("Error reading alternative keys for table " + table.getName(), exc);
        }
    }

    @Override
    protected boolean alternativeKeyExists(DatabaseMetaData metaData, Table table, List<Column> cols) throws DatabaseReadException {
        try {
            // Builds the same space-separated form the query produces, e.g. [ID, CODE] gives "ID
            // CODE", so a match requires the same columns in the same order.
            String colStr = "";
            Iterator<Column> colIt = cols.iterator();
            while (colIt.hasNext()) {
                colStr += colIt.next().getName();
                if (colIt.hasNext()) {
                    colStr += " ";
                }
            }
            // the recursive query joins the key columns with spaces in column order
            try (PreparedStatement ps = connection.prepareStatement("with subquery (constname, tabname, tabschema, no_col, columns) as ("
                    + " select constname, tabname, tabschema, 1, colname "
                    + " from syscat.keycoluse where colseq = 1 "
                    + " union all "
                    + " select a.constname, a.tabname, a.tabschema, a.no_col + 1, columns || ' ' || b.colname "
                    + " from subquery a, syscat.keycoluse b "
                    + " where a.constname = b.constname and a.tabname=b.tabname and a.tabschema = b.tabschema "
                    + " and b.colseq = a.no_col + 1 and a.no_col <  ? "
                    + " ) "
                    + " select a.constname, a.tabname, a.columns "
                    + " from subquery a, syscat.tabconst b "
                    + " where a.constname = b.constname and a.tabname = b.tabname and a.tabschema = b.tabschema "
                    + " and b.type='U' "
                    + " and a.tabname = ? "
                    + " and b.tabschema = ? "
                    + " and a.columns = ? "
                    + " and a.no_col = (select max(no_col) from subquery c where a.constname = c.constname and a.tabname = c.tabname)")) {
                // Caps the recursion one past the number of given columns. For two columns, step 1
                // yields "A", step 2 "A B" and step 3 "A B C" for a longer constraint, whose maximum
                // no_col 3 then keeps "A B" from matching; it stops because no_col 3 is not below 3.
                ps.setInt(1, cols.size() + 1);
                // Table, schema and column string fill the remaining placeholders in the order
                // they appear in the SQL.
                ps.setString(2, table.getName());
                ps.setString(3, table.getSchemaName());
                ps.setString(4, colStr);
                try (ResultSet rs = ps.executeQuery()) {
                    // Any row means a unique constraint on this table has exactly these columns,
                    // in this order.
                    if (rs.next()) {
                        return true;
                    }
                }
                return false;
            }
        } catch (SQLException exc) {
            throw new DatabaseReadException("Error reading alternative keys for table" + table.getName(), exc);
        }
    }

    @Override
    protected TypeMappings typeMapping() {
        // Supplies the DB2 type mappings.
        return TypeMappings.db2Mappings;
    }

    @Override
    protected void readCheckConstraints(DatabaseMetaData metaData, Reference table) throws DatabaseReadException {
        // Only rows of type 'C' are read; the condition text is taken as the catalog stores it.
        try (PreparedStatement ps = connection.prepareStatement("select constname, text "
                + " from syscat.checks "
                + " where tabname = ? "
                + " and tabschema = ? "
                + " and type = 'C'")) {
            ps.setString(1, table.getName());
            ps.setString(2, table.getSchemaName());
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    String constname = rs.getString("CONSTNAME");
                    String condition = rs.getString("TEXT");
                    // Each row becomes one named check constraint on the table.
                    table.addCheckConstraint(new CheckConstraint(constname, condition));
                }
            }
        } catch (SQLException exc) {
            throw new DatabaseReadException("Error reading alternative keys for table" + table.getName(), exc);
        }
    }

    @Override
    protected void readSequences(DatabaseMetaData metaData, DatabaseModelImport dmi) throws DatabaseReadException {
        // Runs once per schema in the inherited schemas collection, adding every sequence of each
        // schema to dmi.
        final String SEQ_SQL = "select seqname, increment, start, maxvalue, minvalue, cycle, remarks "
                + " from syscat.sequences "
                + " where seqschema = ?";
        for (String schema : schemas) {
            try (PreparedStatement ps = connection.prepareStatement(SEQ_SQL)) {
                // The schema is upper-cased before binding, so a schema given in lower case still
                // matches an upper-case catalog entry.
                ps.setString(1, schema.toUpperCase());
                try (ResultSet rs = ps.executeQuery()) {
                    while (rs.next()) {
                        String name = rs.getString("SEQNAME");
                        // Start, bounds and increment are kept as strings, so large bounds are
                        // copied without numeric parsing or overflow.
                        String startWith = rs.getString("START");
                        String minValue = rs.getString("MINVALUE");
                        String maxValue = rs.getString("MAXVALUE");
                        String step = rs.getString("INCREMENT");
                        // Only "Y" means cycling; any other value, including null, gives false.
                        boolean cycle = "Y".equals(rs.getString("CYCLE"));
                        String comment = rs.getString("REMARKS");
                        Sequence s = new Sequence();
                        s.setName(name);
                        s.setCycle(cycle);
                        s.setStartWith(startWith);
                        s.setMinValue(minValue);
                        s.setMaxValue(maxValue);
                        s.setIncrement(step);
                        s.setComment(comment);
                        dmi.addSequence(s);
                    }
                }
            } catch (SQLException e) {
                // A failure stops at the current schema; sequences already added from earlier
                // schemas stay in dmi.
                throw new DatabaseReadException("Error reading sequences", e);
            }
        }
    }

    @Override
    protected void readViewDefinition(View vt) throws DatabaseReadException {
        final String DEFINITION_SQL = "SELECT text FROM syscat.views WHERE viewname = ? AND viewschema = ? ";
        try (PreparedStatement ps = connection.prepareStatement(DEFINITION_SQL)) {
            ps.setString(1, vt.getName());
            ps.setString(2, vt.getSchemaName());
            try (ResultSet rs = ps.executeQuery()) {
                // If several rows match, the last one's text wins; if none match, the view's
                // definition is left unchanged.
                while (rs.next()) {
                    String def = rs.getString("TEXT");
                    vt.setDefinition(def);
                }
            }
        } catch (SQLException e) {
            throw new DatabaseReadException("Error reading view definition for view " + vt.getName(), e);
        }
    }

    @Override
    protected List<String> getNoArgTypes() {
        return noArgTypes;
    }

    @Override
    protected List<String> getNoArgTypesCopy() {
        return noArgTypesCopy;
    }

    @Override
    protected void setUniqueOption(Map<String, String> options) {
        // Uniqueness is recorded as the string "true" under "unique"; isUniqueOption reads back
        // the same key.
        options.put("unique", "true");
    }

    @Override
    protected boolean isUniqueOption(Map<String, String> options) {
        // Comparing from the literal side makes a missing key or any other value read as false
        // instead of throwing.
        return "true".equals(options.get("unique"));
    }

    @Override
    protected void afterTableRead(Reference table) {
    }

    @Override
    protected void afterViewRead(View vt) {
    }

}
