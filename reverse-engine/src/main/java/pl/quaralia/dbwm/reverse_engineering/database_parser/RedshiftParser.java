/*
 * Reads Redshift catalog metadata into the import model by overriding hooks of
 * AbstractMetadataReader. Each connection it opens gets a search_path made of '$user', 'public'
 * and the filter names, and the later catalog queries run on the inherited connection field.
 * Unique constraints come from pg_constraint, with their conkey positions turned into column names
 * through the JDBC column order. Sort keys, distribution key and style, and column compression
 * encodings come from pg_table_def and pg_class_info and are stored as string properties on tables
 * and columns. Foreign keys are read once per ordered pair of filter schemas.
 */
package pl.quaralia.dbwm.reverse_engineering.database_parser;

import com.garrirel.reverse.params.Params;
import com.garrirel.reverse.params.ConsoleLogger;
import com.garrirel.xml.model_import.model.AbstractTable;
import com.garrirel.xml.model_import.model.Column;
import com.garrirel.xml.model_import.model.Key;
import com.garrirel.xml.model_import.model.ReferenceColumn;
import com.garrirel.xml.model_import.model.Schema2;
import com.garrirel.xml.model_import.model.Table;
import com.garrirel.xml.model_import.model.View;
import com.garrirel.xml.model_import.model2xml.ModelToXmlConverter.ModelSource;
import pl.quaralia.dbwm.reverse_engineering.mappings.DataTypeMappings;

import java.sql.Connection;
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

public class RedshiftParser extends AbstractMetadataReader {

    /**
     * Holds the same names as PRECISIONLESS_TYPES. This list answers getSizelessTypes and the other answers
     * getPrecisionlessTypes, so either can change without the other.
     */
    private static final List<String> SIZELESS_TYPES = List.of(
            "int", "int2", "int4", "int8", "oid", "text", "bool", "timestamp", "date", "bytea", "float",
            "float4", "float8", "serial", "bigserial", "timestamptz", "uuid");

    private static final List<String> PRECISIONLESS_TYPES = List.of(
            "int", "int2", "int4", "int8", "oid", "text", "bool", "timestamp", "date", "bytea", "float",
            "float4", "float8", "serial", "bigserial", "timestamptz", "uuid");

    public RedshiftParser(Params connectionParams,
                          Properties connectionProperties, String jdbcDriver, int rowLimit, ConsoleLogger reverseLog) {
        super(jdbcDriver, connectionProperties, rowLimit, connectionParams, reverseLog);
        this.setModel(ModelSource.REDSHIFT);
    }

    @Override
    public Connection openConnection() throws SQLException {

        Connection con = super.openConnection();

        // The path starts with the connecting user's own schema and public, then adds the filter
        // names, so unqualified names resolve in that order.
        List<String> schemasToRead = new ArrayList<>();
        schemasToRead.add("'$user'");
        schemasToRead.add("'public'");
        // Each filter name is wrapped in single quotes with inner quotes doubled, so a schema
        // named o'hara becomes 'o''hara' and stays one literal inside the concatenated statement.
        schemasToRead.addAll(
                this.filterNames
                        .stream()
                        .map(f -> "'" + f.replace("'", "''") + "'")
                        .toList());

        // With filter names sales and hr the statement reads: set search_path to
        // '$user','public','sales','hr'.
        String pathStatement = "set search_path to " + joinValues(schemasToRead, ",");

        // The statement is closed before the connection is returned; the search_path it sets
        // belongs to the session and stays in effect for later queries on it.
        PreparedStatement st = con.prepareStatement(pathStatement);
        st.execute();
        st.close();

        return con;
    }

    @Override
    protected void readTableAttributes(DatabaseMetaData meta, AbstractTable t) throws DatabaseReadException {
        try {
            // We use the ResultSet for the JDBC Driver to read the columns in the right order;
            // this is required for composite keys
            ResultSet rs = meta.getColumns(t.getCatalog(), t.getSchema(), t.getName(), "%");
            // Column names in ordinal order. Index 0 holds column 1, matching the 1-based column
            // positions in conkey (PostgresMetadataParser.CONKEY_POSITIONS).
            List<String> columnsByOrder = new ArrayList<>();
            try {
                while (rs.next()) {
                    columnsByOrder.add(rs.getString(4));
                }
            } finally {
                rs.close();
            }

            // Returns one row per unique constraint ('u') of this table, matched by table and
            // schema name. conkey lists the constrained column positions.
            String query = "SELECT conname, " + PostgresMetadataParser.CONKEY_POSITIONS + " AS conkey FROM pg_constraint JOIN pg_class ON " +
                    "pg_constraint.conrelid=pg_class.oid JOIN pg_namespace ON " +
                    "pg_namespace.oid=pg_class.relnamespace WHERE pg_constraint.contype = 'u' AND " +
                    "pg_class.relname = ? AND pg_namespace.nspname = ?";
            PreparedStatement st = connection.prepareStatement(query);
            try {
                st.setString(1, t.getName());
                st.setString(2, t.getSchema());
                ResultSet r = st.executeQuery();
                try {
                    while (r.next()) {
                        String keyName = r.getString(1);
                        List<Column> altColumns = new ArrayList<>();

                        // Array.getResultSet gives one row per array element, with the element's
                        // 1-based index in column 1 and its value in column 2, which is why column
                        // 2 is read below.
                        ResultSet keyResultSet = r.getArray("CONKEY").getResultSet();

                        try {
                            while (keyResultSet.next()) {
                                // conkey positions are 1-based while columnsByOrder is 0-based: a
                                // constraint with conkey {3,1} picks list entries 2 and 0, that is
                                // the third and the first column, in that order.
                                Integer index = Integer.parseInt(keyResultSet.getString(2)) - 1;
                                try {
                                    altColumns.add(findColumn(t, columnsByOrder.get(index)));
                                } catch (DatabaseReadException e) {
                                    throw new DatabaseReadException("Error reading alternative keys for table " +
                                            t.getName(), e);
                                }
                            }

                            // One Key is added per constraint row, its columns in conkey order
                            // rather than table order.
                            Key key = new Key(keyName, altColumns);
                            t.addKey(key);
                        } finally {
                            keyResultSet.close();
                        }
                    }
                } finally {
                    r.close();
                }
            } finally {
                st.close();
            }
        } catch (SQLException e) {
            throw new DatabaseReadException("Error reading alternative keys for table " + t.getName(), e);
        }
    }

    @Override
    protected void onColumnRead(Column c) {

    }

    /**
     * Decides whether pkColumns match a unique constraint of the table by column position. It
     * first turns pkColumns into 1-based table positions, then asks pg_constraint for a unique
     * constraint whose conkey equals that array; any matching row gives true, none gives false.
     * SQL errors surface as DatabaseReadException.
     */
    @Override
    protected boolean isPrimaryKeyColumns(DatabaseMetaData meta,
                                          AbstractTable t,
                                          List<Column> pkColumns) throws DatabaseReadException {
        try {
            List<Integer> pkColumnIndexes = new ArrayList<Integer>();
            int nextPkIndex = 1;
            int i = 0;
            // The table's columns are walked once and pkColumns are matched strictly in sequence:
            // for table columns a, b, c, d and pkColumns [a, c] the positions are 1 and 3. A pk
            // column standing earlier in the table than its predecessor in pkColumns is never
            // reached, so [c, a] yields only 3.
            Column expectedColumn = pkColumns.get(0);
            for (Column c : t.getColumns()) {
                if (c.equals(expectedColumn)) {
                    pkColumnIndexes.add(nextPkIndex);

                    i++;
                    // Stops once every pk column has been placed, so pkColumns.get(i) is never
                    // read past its end.
                    if (i == pkColumns.size()) {
                        break;
                    }

                    expectedColumn = pkColumns.get(i);
                }
                nextPkIndex++;
            }

            // Builds an array literal from the positions: [1, 3] becomes {1,3}, and no positions
            // give {}.
            String keySet = "{";
            for (Iterator<Integer> keyIt = pkColumnIndexes.iterator(); keyIt.hasNext();) {
                keySet += keyIt.next();
                if (keyIt.hasNext()) {
                    keySet += ",";
                }
            }
            keySet += "}";

            // The key positions (PostgresMetadataParser.CONKEY_POSITIONS) are compared with the
            // literal as a whole array, so only a constraint whose columns appear in that same
            // order matches.
            String query = "SELECT conkey FROM pg_constraint JOIN pg_class ON " +
                    "conrelid=pg_class.oid JOIN pg_namespace ON " +
                    "pg_namespace.oid=relnamespace WHERE pg_constraint.contype = 'u' AND " +
                    "pg_class.relname = ? AND pg_namespace.nspname= ? AND " + PostgresMetadataParser.CONKEY_POSITIONS + " = " +
                    "'" + keySet + "'";

            // The literal is concatenated into the SQL text rather than bound; it holds only the
            // integers built above.
            PreparedStatement st = connection.prepareStatement(query);
            try {
                st.setString(1, t.getName());
                st.setString(2, t.getSchema());
                ResultSet r = st.executeQuery();
                try {
                    if (r.next()) {
                        return true;
                    }
                } finally {
                    r.close();
                }
            } finally {
                st.close();
            }

            return false;
        } catch (SQLException e) {
            throw new DatabaseReadException("Error reading alternative keys for table " +
                    t.getName(), e);
        }
    }

    /**
     * Collects foreign key rows into an insertion-ordered map keyed by reference. Without filter
     * names a single query with every argument null covers all schemas. With filter names every
     * ordered pair is queried, a schema paired with itself included, so three names give nine
     * queries and nine progress dots; names are lowercased before being passed.
     */
    @Override
    protected Map<ReferenceDesc, Map<Short, ReferenceColumn>> readReferenceMap(DatabaseMetaData meta, Schema2 model) throws DatabaseReadException {
        Map<ReferenceDesc, Map<Short, ReferenceColumn>> results = new LinkedHashMap<>();

        if (filterNamesUpper.isEmpty()) {
            ResultSet rs = queryCrossReferences(meta, null, null, null, null, null, null);
            readReferenceRows(rs, results, model);
        } else {
            for (String schema : this.filterNamesUpper) {
                for (String otherSchema : this.filterNamesUpper) {
                    ResultSet rs = queryCrossReferences(meta, null, schema.toLowerCase(), null, null, otherSchema.toLowerCase(), null);
                    readReferenceRows(rs, results, model);

                    logger.print(".");
                }
            }
        }

        logger.printNewLine();

        return results;
    }

    @Override
    protected DataTypeMappings getMappings() {
        return DataTypeMappings.REDSHIFT;
    }

    /**
     * bpchar, the catalog name of blank-padded CHAR, is reported as char; every other type name
     * passes through unchanged.
     */
    @Override
    protected String normalizeTypeName(String type) {
        if ("bpchar".equals(type)) {
            type = "char";
        }
        return type;
    }

    @Override
    protected void readTableExtras(DatabaseMetaData meta, Table t) throws DatabaseReadException {
    }

    @SuppressWarnings("SameParameterValue")
    private boolean usesLegacyCatalog(DatabaseMetaData meta) throws SQLException {
        return false;
    }

    @Override
    protected void readSequences(DatabaseMetaData meta, Schema2 schema) throws DatabaseReadException {
    }

    @Override
    protected void readExternalTables(Schema2 schema) throws DatabaseReadException {
    }

    /**
     * Fetches the view's SQL from information_schema.views by view name and schema. When several
     * rows match, the last one read wins. When the view still has no definition afterwards, three
     * warning lines are printed naming the user from the connection properties, and the definition
     * stays null.
     */
    @Override
    protected void readViewExtras(View view) throws DatabaseReadException {
        PreparedStatement st;
        String query;

        query = "SELECT view_definition FROM information_schema.views WHERE table_name = ? AND table_schema = ? ";

        try {
            st = connection.prepareStatement(query);
            try {
                st.setString(1, view.getName());
                st.setString(2, view.getSchema());

                ResultSet r = st.executeQuery();
                try {
                    while (r.next()) {
                        view.setDefinition(r.getString("VIEW_DEFINITION"));
                    }
                    if (view.getDefinition() == null) {
                        logger.printNewLine();

                        logger.println("Warning: SQL definition for view '" + qualifiedTableName(view) + "' not found.");
                        logger.println("Probably the user you're running the application as (" + this.connectionProperties.getProperty("user") +
                                ") has no permission to read the view definition. ");
                        logger.println("Try running the application as a different user.");
                    }
                } finally {
                    r.close();
                }

            } finally {
                st.close();
            }
        } catch (SQLException e) {
            throw new DatabaseReadException("Error reading view definition for view " + view.getName(), e);
        }
    }

    /**
     * A failing read of column 4 of the current row is rethrown as DatabaseReadException carrying
     * the driver name; the value read is not kept.
     */
    @Override
    protected View readView(ResultSet rs) throws DatabaseReadException {
        View view = super.readView(rs);
        if (view != null) {
            try {
                rs.getString(4);
            } catch (SQLException e) {
                throw new DatabaseReadException(jdbcDriver, e);
            }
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
        // Only objects of the VIEW table type are read as views.
        return new String[] { "VIEW" };
    }

    @Override
    protected void applyDialectOptions(Map<String, String> options) {

    }

    @Override
    protected boolean shouldSkipIndex(Map<String, String> options) {
        return false;
    }

    /**
     * One pg_table_def row for a column. As onTableRead reads it, a positive sortKey is the
     * column's place in a compound sort key, a negative one marks an interleaved sort key column,
     * and 0 means the column is not in the sort key.
     */
    class DistSortColumn {
        String columnName;
        boolean distKey;
        Integer sortKey;
    }

    /**
     * Stores a table's sort key and distribution settings as properties. The pg_table_def rows are
     * collected first, then ordered by absolute sortkey to rebuild the key's column order, and
     * last the distribution style is fetched with a separate query through getDistributionStyle.
     */
    @SuppressWarnings("ExtractMethodRecommender")
    @Override
    protected void onTableRead(Table t) throws DatabaseReadException {
        String query = "SELECT \"column\", distkey, sortkey FROM pg_catalog.pg_table_def where tablename=? and schemaname=?";
        List<DistSortColumn> distSortColumns = new ArrayList<>();
        try {
            PreparedStatement st = connection.prepareStatement(query);
            try {
                st.setString(1, t.getName());
                st.setString(2, t.getSchema());
                ResultSet r = st.executeQuery();
                try {
                    while (r.next()) {
                        DistSortColumn distSortColumn = new DistSortColumn();
                        distSortColumn.columnName = r.getString(1);
                        distSortColumn.distKey = r.getBoolean(2);
                        // getInt returns 0 for SQL NULL, which the loop below treats as a column
                        // outside the sort key.
                        distSortColumn.sortKey = r.getInt(3);
                        distSortColumns.add(distSortColumn);
                    }
                } finally {
                    r.close();
                }
            } finally {
                st.close();
            }
        } catch (SQLException e) {
            throw new DatabaseReadException("Error reading table properties: " + t.getSchema() + "." + t.getName(), e);
        }

        String sortKeysType = null;
        String distributionKey = null;
        List<String> sortColumns = new ArrayList<>();
        // Sorting by absolute value puts columns in key order whatever their sign: sortkey values
        // b=1, a=2, c=0 sort as c, b, a, and since c is skipped the result is sort_keys b,a.
        distSortColumns.sort((o1, o2) -> Integer.valueOf(Math.abs(o1.sortKey)).compareTo(Math.abs(o2.sortKey)));
        for (DistSortColumn c : distSortColumns) {
            // COMPOUND is set only while no type is known; any negative sortkey switches the whole
            // table to INTERLEAVED, whichever row comes first.
            if (c.sortKey > 0) {
                if (sortKeysType == null) {
                    sortKeysType = "COMPOUND";
                }
                sortColumns.add(c.columnName);
            }
            else if (c.sortKey < 0) {
                sortKeysType = "INTERLEAVED";
                sortColumns.add(c.columnName);
            }

            // When several rows have distkey set, the last one in sorted order becomes the
            // distribution key.
            if (c.distKey) {
                distributionKey = c.columnName;
            }
        }

        // Properties are set only when something was found, so a table without sort key or
        // distribution key gets none of these entries.
        if (sortKeysType != null) {
            t.setProperty("sort_keys_type", sortKeysType);
            t.setProperty("sort_keys", joinValues(sortColumns, ","));
        }

        if (distributionKey != null) {
            t.setProperty("distribution_key", distributionKey);
        }

        String distributionStyle = getDistributionStyle(t);
        if (distributionStyle != null) {
            t.setProperty("distribution_style", distributionStyle);
        }
    }

    /**
     * Maps the table's numeric distribution style from pg_class_info to a name inside the SQL and
     * keeps the value of the last matching row. The CASE yields '<<UNKNOWN>>' for codes it does
     * not list, and the switch below turns that, any other unlisted text, or no row at all into
     * null, so no distribution_style property is set.
     */
    private String getDistributionStyle(Table t) throws DatabaseReadException {
        String sql = "select CASE WHEN \"reldiststyle\" = 0 THEN 'EVEN'::text WHEN \"reldiststyle\" = 1 THEN 'KEY'::text WHEN \"reldiststyle\" = 8 THEN 'ALL'::text WHEN \"releffectivediststyle\" = 10 THEN 'AUTO'::text WHEN \"releffectivediststyle\" = 11 THEN 'AUTO'::text ELSE '<<UNKNOWN>>'::text END as diststyle,  reloid as tableid,trim(nspname) as schemaname,trim(relname) as tablename,reldiststyle,releffectivediststyle,relcreationtime  from pg_class_info a left join pg_namespace b on a.relnamespace=b.oid where schemaname = ? and tablename = ?;";
        String distStyle = null;
        try (PreparedStatement st = connection.prepareStatement(sql)) {
            st.setString(1, t.getSchema());
            st.setString(2, t.getName());
            ResultSet rs = st.executeQuery();
            while (rs.next()) {
                distStyle = rs.getString(1);
            }
            rs.close();
        }
        catch (SQLException e) {
            throw new DatabaseReadException("Cannot read diststyle for table: " + t, e);
        }
        if (distStyle == null) {
            return null;
        }
        switch (distStyle) {
            case "EVEN":
            case "KEY":
            case "ALL":
            case "AUTO":
                return distStyle;
            default:
                return null;
        }
    }

    /**
     * Joins by pairwise concatenation: [a, b, c] with "," gives a,b,c, a single value comes back
     * as it is, and an empty list gives the empty string.
     */
    @SuppressWarnings("SameParameterValue")
    String joinValues(List<String> values, String delimiter) {
        return values.stream().reduce((val, val2) -> val + delimiter + val2).orElse("");
    }

    /**
     * Copies the schema name into the table's properties when the table has one.
     */
    @Override
    protected void extractTableDetails(Table t) {
        if (t.getSchema() != null) t.getProperties().put("schema", t.getSchema());
    }

    @Override
    protected void readViewOptions(View view) {
        if (view.getSchema() != null) view.getProperties().put("schema", view.getSchema());
    }

    /**
     * After the base metadata read, adds each column's compression encoding from pg_table_def as
     * an upper-case compression_encoding property. Columns are matched by exact name, so a column
     * that pg_table_def lists under a different spelling, or not at all, gets no property.
     */
    @Override
    protected void readTableMetadata(DatabaseMetaData meta,
                                     Table t) throws DatabaseReadException {
        super.readTableMetadata(meta, t);

        String query = "SELECT \"column\", encoding FROM pg_catalog.pg_table_def where tablename=? and schemaname=?";
        Map<String, String> columnsWithEncoding = new HashMap<>();
        try {
            PreparedStatement st = connection.prepareStatement(query);
            try {
                st.setString(1, t.getName());
                st.setString(2, t.getSchema());
                ResultSet r = st.executeQuery();
                try {
                    while (r.next()) {
                        // If a column name repeats, the encoding from the later row replaces the
                        // earlier one.
                        columnsWithEncoding.put(r.getString(1), r.getString(2));
                    }
                } finally {
                    r.close();
                }
            } finally {
                st.close();
            }
        } catch (SQLException e) {
            throw new DatabaseReadException("Error reading table properties: " + t.getSchema() + "." + t.getName(), e);
        }

        for (Column column : t.getColumns()) {
            String encoding = columnsWithEncoding.get(column.getName());
            if (encoding != null) {
                column.setProperty("compression_encoding", encoding.toUpperCase());
            }
        }
    }
}
