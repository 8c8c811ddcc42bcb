/*
 * Reads PostgreSQL catalog and information_schema data over the shared JDBC connection and turns
 * it into model objects: unique keys, check constraints, sequences, view and index options,
 * partitioning and per-column extras. It does this as overrides and hooks of
 * AbstractMetadataReader. Most methods run one parameterized query for a single object, looked up
 * by name and schema, and copy non-null results into that object's property map under fixed keys
 * such as tablespace, with, partition_by or identity. onBeforeRead loads deferrability flags for
 * every constraint once, and onReferenceBuilt reads them later by constraint name. onColumnRead
 * records the sequence names implied by SERIAL and BIGSERIAL columns, and readSequenceRows drops
 * matching sequences instead of adding them. SQL failures are mostly rethrown as
 * DatabaseReadException.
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
import java.sql.Array;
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

public class PostgresDatabaseParser extends AbstractMetadataReader {

    /**
     * Type names reported without a size. getPrecisionlessTypes uses precisionlessTypes, which holds the
     * same names.
     */
    private static final List<String> sizelessTypes = List.of("int", "int2", "int4", "int8", "oid", "text", "bool",
            "timestamp", "date", "bytea", "float", "float4", "float8", "serial", "bigserial", "timestamptz", "uuid");

    /**
     * Returned by getPrecisionlessTypes. Entries are matched against type names as reported, so
     * the alias spellings int4, float8 and so on are listed alongside the short forms.
     */
    private static final List<String> precisionlessTypes = List.of("int", "int2", "int4", "int8", "oid", "text", "bool",
            "timestamp", "date", "bytea", "float", "float4", "float8", "serial", "bigserial", "timestamptz", "uuid");

    // sequences implied by SERIAL/BIGSERIAL columns; these are skipped when reading sequences
    private List<String> serialSequences;
    /**
     * Keyed by constraint name. Both maps are created and filled in onBeforeRead and read in
     * onReferenceBuilt. They stay null until onBeforeRead has run.
     */
    private HashMap<String, Boolean> initiallyDeferredByName;
    private HashMap<String, Boolean> deferrableByName;

    /**
     * serialSequences is created once per parser rather than per read. Names recorded during one
     * read and not consumed by readSequenceRows remain in the list for the next read.
     */
    public PostgresDatabaseParser(Params connectionParams, Properties connectionProperties, String jdbcDriver,
                                  int rowLimit, ConsoleLogger logger) {
        super(jdbcDriver, connectionProperties, rowLimit, connectionParams, logger);
        // Marks the produced model as PostgreSQL-sourced before any reading starts.
        setModel(ModelSource.POSTGRESQL);
        serialSequences = new ArrayList<>();
    }

    /**
     * Builds fresh flag maps on each read, so flags from an earlier read never leak into this one.
     */
    @Override
    protected void onBeforeRead() throws DatabaseReadException {
        initiallyDeferredByName = new HashMap<>();
        deferrableByName = new HashMap<>();
        // Loading every constraint up front lets onReferenceBuilt answer from memory instead of
        // issuing a query per foreign key.
        loadDeferrabilityFlags(initiallyDeferredByName, deferrableByName);
    }

    /**
     * Reads pg_constraint with no schema or table condition, so constraints from every schema land
     * in the same maps. When two schemas share a constraint name, the row read later overwrites
     * the earlier flags for that name.
     */
    private void loadDeferrabilityFlags(Map<String, Boolean> initiallyDeferredMap, Map<String, Boolean> deferrableMap) throws DatabaseReadException {
        String sql = "SELECT conname, condeferred, condeferrable FROM pg_constraint";
        try (PreparedStatement sth = connection.prepareStatement(sql); ResultSet rs = sth.executeQuery()) {
            while (rs.next()) {
                String conname = rs.getString(1);
                boolean initiallyDeferred = rs.getBoolean(2);
                boolean deferrable = rs.getBoolean(3);
                initiallyDeferredMap.put(conname, initiallyDeferred);
                deferrableMap.put(conname, deferrable);
            }
        } catch (SQLException e) {
            // The SQLException is not attached as a cause, so only this message reaches the
            // caller.
            throw new DatabaseReadException("Can not select references form pg_constraint");
        }
    }

    /**
     * Reads the table's unique constraints (contype 'u') as Keys. Each Key carries its columns in
     * constraint order, plus deferrable, initially_deferred, index_tablespace and with properties
     * when present. Column positions from pg_constraint are turned into names through getColumns,
     * then resolved to the table's Column objects with findColumn.
     */
    @Override
    protected void readTableAttributes(DatabaseMetaData dbMeta, AbstractTable table) throws DatabaseReadException {
        try {
            // obtain logical column names by position
            ResultSet rs = dbMeta.getColumns(table.getCatalog(), table.getSchema(),
                    table.getName(), "%");
            // Index i of this list holds the column reported at position i + 1. The conkey positions
            // below (PostgresMetadataParser.CONKEY_POSITIONS) are 1-based and are looked up through
            // this list.
            List<String> logicalColumnNames = new ArrayList<String>();
            // The metadata result set is closed even if reading a row fails, before the constraint
            // query opens its own statement.
            try {
                while (rs.next()) {
                    logicalColumnNames.add(rs.getString(4));
                }
            } finally {
                rs.close();
            }

            // conindid links each constraint to its backing index, so spcname and reloptions
            // describe that index. The left join keeps constraints whose index has no explicit
            // tablespace; spcname is then null and no index_tablespace property is set.
            String sql = "SELECT conname, " + PostgresMetadataParser.CONKEY_POSITIONS + " AS conkey, condeferrable, condeferred, spcname, constraint_class.reloptions FROM pg_constraint"
                    + " JOIN pg_class ON pg_constraint.conrelid=pg_class.oid JOIN pg_namespace ON pg_namespace.oid=pg_class.relnamespace"
                    + " JOIN pg_class constraint_class ON constraint_class.oid = pg_constraint.conindid"
                    + " left JOIN pg_tablespace on constraint_class.reltablespace = pg_tablespace.oid"
                    + " WHERE pg_constraint.contype = 'u' AND pg_class.relname = ? AND pg_namespace.nspname = ?";

            // Table name and schema are bound as parameters. A table with a null schema matches no
            // namespace, so it yields no keys.
            PreparedStatement sth = connection.prepareStatement(sql);
            try {
                sth.setString(1, table.getName());
                sth.setString(2, table.getSchema());
                ResultSet constraintResultSet = sth.executeQuery();
                try {
                    // Each row is one unique constraint. Its key is added to the table only after
                    // all its columns resolve. A resolution failure aborts the whole method,
                    // leaving earlier keys already added.
                    while (constraintResultSet.next()) {
                        String name = constraintResultSet.getString(1);
                        boolean deferrable = constraintResultSet.getBoolean(3);
                        boolean initiallyDeferred = constraintResultSet.getBoolean(4);
                        String tablespace = constraintResultSet.getString(5);
                        String withParam = constraintResultSet.getString(6);
                        List<Column> columns = new ArrayList<>();
                        // The column label lookup is case-insensitive in JDBC, so "CONKEY" finds
                        // the lowercase conkey alias.
                        Array conkeyArray = constraintResultSet.getArray("CONKEY");
                        ResultSet keyResultSet = conkeyArray.getResultSet();
                        try {

                            while (keyResultSet.next()) {
                                // A JDBC Array result set has the element index in column 1 and
                                // the value in column 2. For conkey {2,4}, the values 2 and 4
                                // become list indexes 1 and 3, i.e. the second and fourth logical
                                // column names.
                                Integer pos = Integer.parseInt(keyResultSet.getString(2)) - 1;
                                try {
                                    // The wrap keeps the table name in the message and the
                                    // original failure as the cause.
                                    columns.add(findColumn(table, logicalColumnNames.get(pos)));
                                } catch (DatabaseReadException ex) {
                                    throw new DatabaseReadException("Error reading alternative keys for table " + table.getName(), ex);
                                }
                            }
                            Key key = new Key(name, columns);
                            if (deferrable) {
                                key.getProperties().put("deferrable", "true");
                            }
                            if (initiallyDeferred) {
                                key.getProperties().put("initially_deferred", "true");
                            }
                            if (tablespace != null) {
                                key.getProperties().put("index_tablespace", tablespace);
                            }
                            if (withParam != null) {
                                // reloptions arrives as Postgres array text. Dropping the first
                                // and last character removes the braces, so {fillfactor=70} is
                                // stored as fillfactor=70.
                                key.getProperties().put("with", withParam.substring(1, withParam.length() - 1));
                            }
                            table.addKey(key);

                        } finally {
                            keyResultSet.close();
                        }
                    }
                } finally {
                    constraintResultSet.close();
                }
            } finally {
                sth.close();
            }
        } catch (SQLException e) {
            throw new DatabaseReadException("Error reading alternative keys for table " + table.getName(), e);
        }
    }

    /**
     * For SERIAL and BIGSERIAL columns, records the sequence name PostgreSQL creates implicitly
     * and clears the default, since the serial type already implies the nextval default.
     */
    @Override
    protected void onColumnRead(Column column) {
        if (column.getType().equalsIgnoreCase("SERIAL") || column.getType().equalsIgnoreCase("BIGSERIAL")) {
            AbstractTable table = column.getTable();
            // With schema public, table orders and column id, the recorded name is
            // public.orders_id_seq, the form readSequenceRows builds from SEQUENCE_SCHEMA and
            // SEQUENCE_NAME. With a null schema, the entry is orders_id_seq, with no schema
            // prefix.
            String tableName = (table.getSchema() == null ? "" : table.getSchema() + ".") + table.getName();
            String columnName = column.getName();
            serialSequences.add(tableName + "_" + columnName + "_seq");
            // Clearing the default keeps the serial column from also carrying an explicit nextval
            // default.
            column.setDefaultValue(null);
        }
    }

    /**
     * Returns true when some unique constraint (contype 'u') on the table has exactly the given
     * columns' 1-based positions, in the given order. The columns list must be non-empty, because
     * its first element is read unconditionally.
     */
    @Override
    protected boolean isPrimaryKeyColumns(DatabaseMetaData dbMeta, AbstractTable table, List<Column> columns) throws DatabaseReadException {
        try {
            List<Integer> numbers = new ArrayList<>();
            int idx = 1, found = 0;
            Column toMatch = columns.get(0);
            // Walks the table's columns in table order with idx as the 1-based position. It stops
            // early once every requested column has been matched.
            for (Column column : table.getColumns()) {
                if (column.equals(toMatch)) {
                    numbers.add(idx);
                    found++;
                    if (found == columns.size()) {
                        break;
                    }
                    // toMatch advances only after a match, so the requested columns must appear in
                    // the same relative order as in the table. For table columns a, b, c and
                    // request [c, a], only c matches, giving {3}.
                    toMatch = columns.get(found);
                }

                idx++;
            }
            // Builds Postgres array text from the positions. For table columns a, b, c and request
            // [a, c], numbers is [1, 3] and conkey becomes {1,3}.
            String conkey = "{";
            for (Iterator<Integer> it = numbers.iterator(); it.hasNext(); ) {
                conkey += it.next();

                if (it.hasNext()) {
                    conkey += ",";
                }
            }
            conkey += "}";
            // The built key array is compared for equality with the constraint's key positions
            // (PostgresMetadataParser.CONKEY_POSITIONS), so element order matters: "{1,3}" does
            // not match a constraint stored as "{3,1}". Only constraints with contype 'u' are
            // searched.
            String sql = "SELECT conkey FROM pg_constraint JOIN pg_class ON "
                    + "conrelid=pg_class.oid JOIN pg_namespace ON pg_namespace.oid=relnamespace WHERE pg_constraint.contype = 'u' "
                    + "AND pg_class.relname = ? AND pg_namespace.nspname= ? AND " + PostgresMetadataParser.CONKEY_POSITIONS + " = '" + conkey + "'";
            // Only name and schema are bound. The conkey literal is already part of the SQL text.
            PreparedStatement sth = connection.prepareStatement(sql);
            try {
                sth.setString(1, table.getName());
                sth.setString(2, table.getSchema());
                ResultSet rs = sth.executeQuery();
                try {
                    // Any single matching row is enough. The row's content is not read.
                    if (rs.next()) {
                        return true;
                    }
                } finally {
                    rs.close();
                }
            } finally {
                sth.close();
            }
            return false;
        } catch (SQLException e) {
            throw new DatabaseReadException("Error reading alternative keys for table " + table.getName(), e);
        }
    }

    /**
     * Collects foreign key rows into an insertion-ordered map, so references keep the order in
     * which the driver returned them.
     */
    @Override
    protected Map<ReferenceDesc, Map<Short, ReferenceColumn>> readReferenceMap(DatabaseMetaData dbMeta, Schema2 schema) throws DatabaseReadException {
        final Map<AbstractMetadataReader.ReferenceDesc, Map<Short, ReferenceColumn>> refMap = new LinkedHashMap<>();

        // With no schema filter, one unrestricted cross-reference query covers every schema. With
        // a filter, the queries run once per ordered pair of filter names, including each name
        // paired with itself, so two names give four queries.
        if (filterNamesUpper.isEmpty()) {
            ResultSet rsForeign = queryCrossReferences(dbMeta, null, null, null, null, null, null);
            readReferenceRows(rsForeign, refMap, schema);
        } else {
            // Filter names are held in upper case and lowercased here for PostgreSQL, which stores
            // unquoted identifiers in lower case.
            for (final String parentSchemaName : filterNamesUpper) {
                for (final String childSchemaName : filterNamesUpper) {
                    ResultSet rsImported = queryCrossReferences(dbMeta, null, parentSchemaName.toLowerCase(), null, null, childSchemaName.toLowerCase(), null);
                    readReferenceRows(rsImported, refMap, schema);
                    // Prints one progress dot per pair queried. The trailing newline after the
                    // loops ends the dot line.
                    logger.print(".");
                }
            }

        }

        logger.printNewLine();
        return refMap;
    }

    /**
     * Copies the deferrability flags loaded by onBeforeRead onto a built foreign key. The
     * reference's name must be a key in both maps, because each lookup result is unboxed to a
     * boolean directly.
     */
    @Override
    protected void onReferenceBuilt(Constraint ref) {
        if (initiallyDeferredByName.get(ref.getName())) {
            ref.getProperties().put("initially_deferred", "true");
        }
        if (deferrableByName.get(ref.getName())) {
            ref.getProperties().put("deferrable", "true");
        }
    }

    /**
     * Selects the PostgreSQL type mapping table used when converting column types.
     */
    @Override
    protected DataTypeMappings getMappings() {
        return DataTypeMappings.POSTGRESQL;
    }

    /**
     * bpchar is the catalog name of blank-padded character types. Mapping it to char gives the
     * name that mappings and DDL use. Every other name passes through unchanged.
     */
    @Override
    protected String normalizeTypeName(String simpleTypeName) {
        if ("bpchar".equals(simpleTypeName)) {
            return "char";
        }
        return simpleTypeName;
    }

    /**
     * Adds the table's check constraints. Each check records a not_valid property: "true" when
     * PostgreSQL has not yet validated existing rows against it, "false" otherwise.
     */
    @Override
    protected void readTableExtras(DatabaseMetaData dbMeta, Table table) throws DatabaseReadException {
        // A null or empty schema selects the query without a schema condition. That query then has
        // only the table name placeholder, which is why the second parameter is bound
        // conditionally.
        boolean hasSchema = !isNullOrEmpty(table.getSchema());

        String sql = hasSchema ? checkQueryWithSchema() : checkQueryWithoutSchema();

        try {
            PreparedStatement sth = connection.prepareStatement(sql);
            try {
                sth.setString(1, table.getName());
                if (hasSchema) {
                    sth.setString(2, table.getSchema());
                }
                ResultSet rs = sth.executeQuery();
                try {
                    while (rs.next()) {
                        String name = rs.getString("name");
                        String expr = rs.getString("expr");
                        boolean convalidated = rs.getBoolean("convalidated");

                        // check_clause comes wrapped in outer parentheses, e.g. "(price > 0)",
                        // which becomes "price > 0". Text of two characters or fewer is kept as it
                        // is. The first and last characters are dropped without checking what they
                        // are. A NOT VALID check ends in " NOT VALID", which is dropped first.
                        expr = expr.replaceFirst(" NOT VALID$", "");
                        if (expr.length() > 2) {
                            expr = expr.substring(1, expr.length() - 1);
                        }
                        CheckConstraint checkConstraint = new CheckConstraint(name, expr);
                        // convalidated is false for constraints added NOT VALID and not yet
                        // validated, so not_valid is its negation.
                        checkConstraint.getProperties().put("not_valid", String.valueOf(!convalidated));
                        table.addCheck(checkConstraint);
                    }
                } finally {
                    rs.close();
                }
            } finally {
                sth.close();
            }
        } catch (SQLException e) {
            throw new DatabaseReadException("Error reading table checks for table " + table.getName(), e);
        }
    }

    /**
     * Joins information_schema check constraints to pg_constraint by name and by the table's
     * regclass, which brings in convalidated. The trailing subquery keeps only checks that
     * reference at least one column in the same schema. DISTINCT keeps that subquery to a single
     * value.
     */
    private String checkQueryWithSchema() {
        return "select cc.constraint_name as \"name\", cc.check_clause as \"expr\", "
                + "con.convalidated as \"convalidated\" " + "from information_schema.table_constraints as tc "
                + "join information_schema.check_constraints as cc on tc.constraint_name = cc.constraint_name "
                + "join pg_catalog.pg_constraint as con on con.conname = cc.constraint_name "
                + "and con.conrelid = (quote_ident(tc.table_schema) || '.' || quote_ident(tc.table_name))::regclass "
                + "where tc.constraint_schema = cc.constraint_schema "
                + "and tc.table_name = ? " + "and tc.constraint_schema = ? "
                + "and (select distinct ccu.constraint_name " + "  from information_schema.constraint_column_usage as ccu "
                + "  where ccu.constraint_name = cc.constraint_name "
                + "  and ccu.constraint_schema = cc.constraint_schema) is not null";
    }

    /**
     * Same query without the schema condition. Here the column usage subquery matches a constraint
     * of the same name in any schema.
     */
    private String checkQueryWithoutSchema() {
        return "select cc.constraint_name as \"name\", cc.check_clause as \"expr\", "
                + "con.convalidated " + "from information_schema.table_constraints as tc "
                + "join information_schema.check_constraints as cc on tc.constraint_name = cc.constraint_name "
                + "join pg_catalog.pg_constraint as con on con.conname = cc.constraint_name "
                + "and con.conrelid = (quote_ident(tc.table_schema) || '.' || quote_ident(tc.table_name))::regclass "
                + "where tc.constraint_schema = cc.constraint_schema "
                + "and tc.table_name = ? "
                + "and (select distinct ccu.constraint_name " + "  from information_schema.constraint_column_usage as ccu "
                + "  where ccu.constraint_name = cc.constraint_name) is not null";
    }

    /**
     * Gates sequence reading. For example, 8.4 and 9.0 give false, 9.1 gives true, and every major
     * version from 10 upward gives true.
     */
    private boolean isVersionAtLeast91(DatabaseMetaData dbMeta) throws SQLException {
        final int major = dbMeta.getDatabaseMajorVersion();
        final int minor = dbMeta.getDatabaseMinorVersion();
        if (major <= 8) {
            return false;
        } else if (major == 9) {
            return minor >= 1;
        } else {
            return true;
        }
    }

    /**
     * Adds user-declared sequences to the schema, skipping those implied by serial columns. Only
     * SQLExceptions from the version lookup are caught here and printed; failures inside
     * readSequenceRows propagate as DatabaseReadException.
     */
    @Override
    protected void readSequences(DatabaseMetaData dbMeta, Schema2 schema) throws DatabaseReadException {
        try {
            if (isVersionAtLeast91(dbMeta)) {
                // Joining pg_class and pg_namespace on name and schema gives the sequence's oid,
                // which obj_description needs to fetch its comment. data_type is read into the
                // data_type property.
                String sql = "select sequence_name, start_value, minimum_value, maximum_value, increment, cycle_option, "
                        + " obj_description(c.oid , 'pg_class') as comment, sequence_schema, data_type "
                        + " from information_schema.sequences "
                        + " join pg_class c on c.relname = information_schema.sequences.sequence_name "
                        + "join pg_namespace on pg_namespace.oid = c.relnamespace "
                        + "      and pg_namespace.nspname = information_schema.sequences.sequence_schema";
                if (filterNamesUpper.isEmpty()) {
                    readSequenceRows(schema, sql, null);
                } else {
                    for (final String filterName : filterNamesUpper) {
                        // Runs once per filter name. The lowercased name is the schema
                        // condition.
                        readSequenceRows(schema, sql + " where sequence_schema = ? ",
                                filterName.toLowerCase());
                    }
                }
            } else {
                // Older servers are reported on standard output and yield no sequences, with no
                // exception raised.
                System.out.println("Warning: sequences for database version " + dbMeta.getDatabaseProductVersion()
                        + " cannot be read");
            }
        } catch (SQLException e) {
            System.out.println("Warning: error reading sequences: " + e);
        }
    }

    /**
     * PostgreSQL external tables are not read. The schema is left unchanged.
     */
    @Override
    protected void readExternalTables(Schema2 schema) throws DatabaseReadException {}

    /**
     * Stores the index's storage parameters under the with key of its options.
     */
    @Override
    protected void handleIndexOptions(Map<String, String> options, String indexName, String schemaName) throws DatabaseReadException {
        readRelOptions(options, indexName, schemaName, "with");
    }

    /**
     * Looks up a relation by name and schema and writes its reloptions, braces removed, under
     * optionName. Nothing is written when no relation matches or it has no options. For reloptions
     * {fillfactor=70}, the value fillfactor=70 is stored. Only the first matching row is read.
     */
    private void readRelOptions(Map<String, String> options, String relationName, String schemaName, String optionName) throws DatabaseReadException {
        String relationOptionsSql = "SELECT reloptions FROM pg_class JOIN pg_namespace ON pg_namespace.oid = pg_class.relnamespace WHERE pg_class.relname = ? AND pg_namespace.nspname= ?";
        try (PreparedStatement relationOptionsStatement = connection.prepareStatement(relationOptionsSql)) {
            relationOptionsStatement.setString(1, relationName);
            relationOptionsStatement.setString(2, schemaName);
            try (ResultSet relationOptionsResults = relationOptionsStatement.executeQuery()) {
                if (relationOptionsResults.next()) {
                    String relationOptions = relationOptionsResults.getString(1);
                    if (relationOptions != null) {
                        options.put(optionName, relationOptions.substring(1, relationOptions.length() - 1));
                    }
                }
            }
        } catch (SQLException e) {
            throw new DatabaseReadException("Can not select options for: " + schemaName + " " + relationName, e);
        }
    }

    /**
     * schemaName is null exactly when sql has no placeholder, so the parameter is bound only in
     * the filtered case.
     */
    private void readSequenceRows(Schema2 schema, String sql, String schemaName) throws DatabaseReadException {
        try {
            PreparedStatement sth = connection.prepareStatement(sql);
            try {
                if (schemaName != null) {
                    sth.setString(1, schemaName);
                }
                ResultSet sequences = sth.executeQuery();
                try {
                    while (sequences.next()) {
                        String name = sequences.getString("SEQUENCE_NAME");

                            // Must build the same string that onColumnRead recorded: the
                            // sequence's own schema, a dot and its name.
                            String nameWithSchema = sequences.getString("SEQUENCE_SCHEMA") + "." + name;

                            // remove drops only the first equal entry, so each recorded serial
                            // name suppresses one sequence. A sequence whose name was never
                            // recorded, for example because its column had not been read yet, is
                            // added as a normal sequence.
                            if (serialSequences.contains(nameWithSchema)) {
                                serialSequences.remove(nameWithSchema);
                            } else {
                                String start = sequences.getString("START_VALUE");
                                String minValue = sequences.getString("MINIMUM_VALUE");
                                String maxValue = sequences.getString("MAXIMUM_VALUE");
                                String increment = sequences.getString("INCREMENT");
                                // information_schema reports cycle_option as YES or NO. Any value
                                // other than YES counts as non-cyclic.
                                boolean isCyclic = "YES".equals(sequences.getString("CYCLE_OPTION"));
                                String comment = sequences.getString("COMMENT");
                                String ownerSchema = sequences.getString("SEQUENCE_SCHEMA");
                                String dataType = sequences.getString("DATA_TYPE");

                                Sequence seq = new Sequence();
                                seq.setName(name);
                                seq.setCycle(isCyclic);
                                seq.setStartValue(start);
                                seq.setMinValue(minValue);
                                seq.setMaxValue(maxValue);
                                seq.setIncrement(increment);
                                seq.setComment(comment);
                                seq.setSchema(ownerSchema);
                                seq.setProperty("data_type", dataType);
                                // Owner lookup runs before the sequence is added, so an owner
                                // query failure aborts the row loop without adding this sequence.
                                readSequenceOwner(seq);
                                schema.addSequence(seq);
                            }

                    }
                } finally {
                    sequences.close();
                }
            } finally {
                sth.close();
            }
        } catch (SQLException e) {
            throw new DatabaseReadException("Error reading sequences", e);
        }

    }

    /**
     * Records a column's identity kind, ALWAYS or BY DEFAULT as information_schema reports it,
     * under identity. Columns that are not identity columns match no row and get nothing.
     */
    @Override
    protected void onColumnReady(Column column, AbstractTable table) throws DatabaseReadException {
        String identityQuery = "SELECT identity_generation FROM information_schema.columns WHERE is_identity = 'YES' AND " +
                "table_schema = ? AND " +
                "table_name = ? AND " +
                "column_name = ? ";
        try (
                PreparedStatement identityStatement = connection.prepareStatement(identityQuery)
        ) {
            identityStatement.setString(1, table.getSchema());
            identityStatement.setString(2, table.getName());
            identityStatement.setString(3, column.getName());

            try (ResultSet identityResult = identityStatement.executeQuery()) {
                if (identityResult.next()) {
                    String identityGeneration = identityResult.getString(1);
                    // The outer catch also covers failures while preparing or binding the
                    // statement, with the same message.
                    if (identityGeneration != null) {
                        column.getProperties().put("identity", identityGeneration);
                    }
                }
            } catch (SQLException e) {
                throw new DatabaseReadException("Can not select collum identity for table: " + table.getName() + ", column: " + column.getName(), e);
            }
        } catch (SQLException e) {
            throw new DatabaseReadException("Can not select collum identity for table: " + table.getName() + ", column: " + column.getName(), e);
        }
    }

    /**
     * Sets owned_by to schema.table.column when pg_depend ties the sequence to a table column, as
     * OWNED BY and serial columns do. The table part uses the sequence's own schema. The owner
     * table's schema is not queried.
     */
    private void readSequenceOwner(Sequence seq) throws DatabaseReadException {
        // The pg_attribute join on refobjsubid keeps only dependencies on a specific column, so a
        // sequence depending on a whole relation yields no row.
        String sql = "SELECT pg_class_table.relname AS table_name,"
                + "        pg_attribute.attname   AS column_name"
                + " FROM pg_class AS pg_class_seq"
                + "          JOIN pg_depend ON (pg_class_seq.oid = pg_depend.objid)"
                + "          JOIN pg_class AS pg_class_table ON (pg_depend.refobjid = pg_class_table.oid)"
                + "          JOIN pg_attribute ON (pg_attribute.attnum = pg_depend.refobjsubid AND pg_attribute.attrelid = pg_depend.refobjid)"
                + "          JOIN pg_namespace ON pg_namespace.oid = pg_class_seq.relnamespace"
                + " WHERE pg_class_seq.relkind = 'S' "
                + "AND pg_namespace.nspname = ? AND pg_class_seq.relname = ?";

        try (PreparedStatement sth = connection.prepareStatement(sql)) {
            sth.setString(1, seq.getSchema());
            sth.setString(2, seq.getName());
            try (ResultSet rs = sth.executeQuery()) {
                if (rs.next()) {
                    String owner_table = rs.getString(1);
                    String owner_column = rs.getString(2);
                    if (owner_table != null && owner_column != null) {
                        // Both names must be present, otherwise the property is left unset.
                        seq.getProperties().put("owned_by", seq.getSchema() + "." + owner_table + "." + owner_column);
                    }
                }
            }
        } catch (SQLException e) {
            throw new DatabaseReadException("Error reading sequence " + seq.getName() + "properties", e);
        }
    }

    /**
     * Reads the view's SQL text from information_schema.views. A missing or null definition is not
     * an error; it only produces the printed warning.
     */
    @Override
    protected void readViewExtras(View view) throws DatabaseReadException {
        String sql = "SELECT view_definition FROM information_schema.views WHERE "
                + "table_name = ? AND table_schema = ? ";
        try {
            PreparedStatement sth = connection.prepareStatement(sql);
            try {
                sth.setString(1, view.getName());
                sth.setString(2, view.getSchema());
                ResultSet rsView = sth.executeQuery();
                try {
                    // If several rows came back, the last one's definition would remain.
                    while (rsView.next()) {
                        view.setDefinition(rsView.getString("VIEW_DEFINITION"));
                    }
                    // Checked after the loop, so the warning covers both no matching row and a row
                    // with a null definition.
                    if (view.getDefinition() == null) {
                        logger.printNewLine();
                        logger.println("Warning: SQL definition for view '" + qualifiedTableName(view)
                                + "' not found.");
                        logger.println("Probably the user you're running the application as ("
                                + connectionProperties.getProperty("user")
                                + ") has no permission to read the view definition. ");
                        logger.println("Try running the application as a different user.");
                    }
                } finally {
                    rsView.close();
                }
            } finally {
                sth.close();
            }
        } catch (SQLException e) {
            throw new DatabaseReadException("Error reading view definition for view " + view.getName(), e);
        }
    }

    /**
     * Extends the base view reader by marking views whose table type is MATERIALIZED VIEW with
     * materialized set to "true". A null view from the base reader is returned as is.
     */
    @Override
    protected View readView(ResultSet rs) throws DatabaseReadException {

        View view = super.readView(rs);
        if (view != null) {
            try {
                // Column 4 of a DatabaseMetaData.getTables row is TABLE_TYPE, which getViewTypes
                // also asks for.
                if ("MATERIALIZED VIEW".equals(rs.getString(4))) {
                    view.setProperty("materialized", Boolean.TRUE.toString());
                }
            } catch (SQLException e) {
                // The driver string is used as the exception message, and the SQLException is kept
                // as the cause.
                throw new DatabaseReadException(jdbcDriver, e);
            }
        }
        return view;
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
     * pgjdbc reports partitioned parents as "PARTITIONED TABLE", so they are asked for as well.
     */
    @Override
    protected String[] getTableTypes() {
        return new String[]{"TABLE", "PARTITIONED TABLE"};
    }

    /**
     * Asking for both types makes materialized views come through view reading, where readView
     * marks them.
     */
    @Override
    protected String[] getViewTypes() {
        return new String[]{"VIEW", "MATERIALIZED VIEW"};
    }

    /**
     * Sets unique to "true" on every options map it is given, whatever the index.
     */
    @Override
    protected void applyDialectOptions(Map<String, String> options) {
        options.put("unique", "true");
    }

    /**
     * Stores the partial index predicate text under where.
     */
    @Override
    protected void handleIndexFilter(Map<String, String> options, String filterExpr) {
        options.put("where", filterExpr);
    }

    /**
     * Records the index's access method under method, for example btree or gin, but only when the
     * name equals the value of a public field of IndexMethodValues. Unknown methods are left out.
     * The lookup is by table and index name only, with no schema condition.
     */
    @Override
    protected void addIndexDetails(Map<String, String> options, String tableName, String indexName) throws DatabaseReadException {
        // amtype 'i' limits pg_am to index access methods, so table access methods are never
        // returned.
        String getIndexMethodQuery = "SELECT am.amname FROM pg_index idx "
                + "   JOIN pg_class cls ON cls.oid=idx.indexrelid "
                + "   JOIN pg_class tab ON tab.oid=idx.indrelid "
                + "   JOIN pg_am am ON am.oid=cls.relam "
                + "WHERE tab.relname = ? "
                + "   AND cls.relname = ? "
                + "   AND am.amtype = 'i' ";

        try (
                PreparedStatement indexMethodStatement = connection.prepareStatement(getIndexMethodQuery)
        ) {
            indexMethodStatement.setString(1, tableName);
            indexMethodStatement.setString(2, indexName);
            try (ResultSet indexMethodResult = indexMethodStatement.executeQuery()) {

                if (indexMethodResult.next()) {
                    String method = indexMethodResult.getString(1);

                    // only index methods declared as constants are recorded
                    try {
                        // getFields returns public fields only, and get(null) reads them as static
                        // constants.
                        Field[] fields = IndexMethodValues.class.getFields();
                        for (Field field : fields) {
                            // Comparing constant to method means a null method never matches, so
                            // nothing is stored for it.
                            if (field.get(null).equals(method)) {
                                options.put("method", method);
                                break;
                            }
                        }
                    } catch (IllegalAccessException e) {
                        throw new DatabaseReadException("Cant access index method from table: " + tableName + ", index: " + indexName, e);
                    }

                }

            } catch (SQLException e) {
                throw new DatabaseReadException("Cant read index method from table: " + tableName + ", index: " + indexName, e);
            }
        } catch (SQLException e) {
            throw new DatabaseReadException("Cant read index method from table: " + tableName + ", index: " + indexName, e);
        }

    }

    /**
     * Records a column's explicit collation under collate. The query only returns columns that
     * have a collation name, so other columns get no property.
     */
    @Override
    protected void onColumnAdded(Column column, AbstractTable table) throws DatabaseReadException {
        String collationQuery = "SELECT collation_name, table_schema, table_name, column_name FROM information_schema.columns WHERE " +
                "collation_name IS NOT NULL AND " +
                "table_schema = ? AND " +
                "table_name = ? AND " +
                "column_name = ? ";
        try (
                PreparedStatement collationStatement = connection.prepareStatement(collationQuery)
        ) {
            collationStatement.setString(1, table.getSchema());
            collationStatement.setString(2, table.getName());
            collationStatement.setString(3, column.getName());

            try (ResultSet columnOptionsResultSet = collationStatement.executeQuery()) {
                if (columnOptionsResultSet.next()) {
                    String collationName = columnOptionsResultSet.getString(1);
                    if (collationName != null) {
                        column.getProperties().put("collate", collationName);


                    }
                }
            } catch (SQLException e) {
                throw new DatabaseReadException("Can not select collum collation for table: " + table.getName() + ", column: " + column.getName(), e);
            }
        } catch (SQLException e) {
            throw new DatabaseReadException("Can not select collum collation for table: " + table.getName() + ", column: " + column.getName(), e);
        }
    }

    /**
     * Stores the index's tablespace under index_tablespace. pg_indexes reports null for the
     * database default tablespace, which leaves the option unset.
     */
    @Override
    protected void addIndexTableInfo(Map<String, String> options, String tableName, String indexName, String schemaName) throws DatabaseReadException {
        String indexTablespaceQuery = "SELECT tablespace FROM pg_indexes WHERE tablename = ? AND indexname = ? AND schemaname = ?";

        try (PreparedStatement indexTablespaceStatement = connection.prepareStatement(indexTablespaceQuery)) {
            indexTablespaceStatement.setString(1, tableName);
            indexTablespaceStatement.setString(2, indexName);
            indexTablespaceStatement.setString(3, schemaName);

            try (ResultSet indexTablespaceResult = indexTablespaceStatement.executeQuery()) {

                if (indexTablespaceResult.next()) {
                    String indexTablespace = indexTablespaceResult.getString(1);
                    if (indexTablespace != null) {
                        options.put("index_tablespace", indexTablespace);
                    }
                }
            } catch (SQLException e) {
                throw new DatabaseReadException("Can not select tablespace for table: " + tableName, e);
            }
        } catch (SQLException e) {
            throw new DatabaseReadException("Can not select tablespace for table: " + tableName, e);
        }
    }

    /**
     * Reports an index as skipped when its options have unique equal to "true". A missing key or
     * any other value keeps the index.
     */
    @Override
    protected boolean shouldSkipIndex(Map<String, String> options) {
        return "true".equals(options.get("unique"));
    }

    /**
     * Copies the table's schema into its properties. A null schema sets nothing.
     */
    @Override
    protected void extractTableDetails(Table table) {
        // extract schema
        String schema = table.getSchema();
        if (schema != null) {
            table.getProperties().put("schema", schema);
        }
    }

    /**
     * Runs six independent per-table lookups in a fixed order, each adding properties when it
     * finds data. Any one failing throws and stops the lookups after it.
     */
    @Override
    protected void onTableRead(Table table) throws DatabaseReadException {
        readUnlogged(table);
        readTableWithOptions(table);
        readTableTablespace(table);
        readPartitionKey(table);
        readPartitionParent(table);
        readPartitionBound(table);

    }

    /**
     * Stores pg_get_partkeydef's text, such as RANGE (id), under partition_by.
     */
    private void readPartitionKey(Table table) throws DatabaseReadException {
        // Only partitioned tables (relkind 'p') have a partition key. The lookup is by name, in the
        // table's schema.
        String partitionQuery = "select pg_get_partkeydef(pg_class.oid) from pg_class" +
                " join pg_namespace on pg_namespace.oid = pg_class.relnamespace" +
                " where pg_class.relkind = 'p' and pg_class.relname = ? and pg_namespace.nspname = ?";
        try (
                PreparedStatement partitionByStatement = connection.prepareStatement(partitionQuery)
        ) {
            partitionByStatement.setString(1, table.getName());
            partitionByStatement.setString(2, table.getSchema());
            try (ResultSet partitionByResults = partitionByStatement.executeQuery()) {
                if (partitionByResults.next()) {
                    // Non-partitioned tables return no row, so partition_by is set only for
                    // partitioned parents.
                    String partition_key = partitionByResults.getString(1);
                    if (partition_key != null) {
                        table.setProperty("partition_by", partition_key);
                    }
                }
            }
        } catch (SQLException e) {
            throw new DatabaseReadException("Can not select partition by for: " + table.getName(), e);
        }
    }
    /**
     * Stores the table's parent under partition_of. pg_inherits also holds plain inheritance
     * children, so their parent is recorded the same way. Only the first parent row is used.
     */
    private void readPartitionParent(Table table) throws DatabaseReadException {
        // The regclass cast resolves the schema-qualified, quoted table name, so tables off the
        // search path and mixed-case names are found. inhparent::regclass renders the parent's name.
        String partitionQuery = "select inhparent::regclass from pg_inherits join pg_class on pg_class.oid = pg_inherits.inhrelid where inhrelid = (quote_ident(?) || '.' || quote_ident(?))::regclass";
        try (
                PreparedStatement partitionOfStatement = connection.prepareStatement(partitionQuery)
        ) {
            partitionOfStatement.setString(1, table.getSchema());
            partitionOfStatement.setString(2, table.getName());
            try (ResultSet partitionOfResults = partitionOfStatement.executeQuery()) {
                // If the table name cannot be resolved, the regclass cast raises an error, which
                // surfaces as DatabaseReadException.
                if (partitionOfResults.next()) {
                    String partition_of = partitionOfResults.getString(1);
                    if (partition_of != null) {
                        table.setProperty("partition_of", partition_of);
                    }
                }
            }
        } catch (SQLException e) {
            throw new DatabaseReadException("Can not select partition of for: " + table.getName(), e);
        }
    }
    /**
     * Stores a partition's bound under partition_bound, with the FOR VALUES prefix removed.
     */
    private void readPartitionBound(Table table) throws DatabaseReadException {
        // relpartbound is null for tables that are not partitions, so pg_get_expr returns null and
        // nothing is set.
        String partitionQuery = "select pg_get_expr(c.relpartbound, c.oid, true) from pg_class c"
                + " join pg_namespace n on n.oid = c.relnamespace where relname = ? and n.nspname = ?";
        try (
                PreparedStatement partitionBoundStatement = connection.prepareStatement(partitionQuery)
        ) {
            partitionBoundStatement.setString(1, table.getName());
            partitionBoundStatement.setString(2, table.getSchema());
            try (ResultSet partitionBoundResults = partitionBoundStatement.executeQuery()) {
                if (partitionBoundResults.next()) {
                    String partition_bound = partitionBoundResults.getString(1);
                    if (partition_bound != null) {
                        // Removes every occurrence of the prefix, so FOR VALUES FROM (1) TO (100)
                        // is stored as FROM (1) TO (100). A DEFAULT partition's bound has no
                        // prefix and is stored as DEFAULT.
                        table.setProperty("partition_bound", partition_bound.replaceAll("FOR VALUES ", ""));
                    }
                }
            }
        } catch (SQLException e) {
            throw new DatabaseReadException("Can not select partition bound for: " + table.getName(), e);
        }
    }

    /**
     * Marks the table with unlogged set to "true" when its relpersistence is 'u'. Permanent and
     * temporary tables match no row and get no property.
     */
    private void readUnlogged(Table table) throws DatabaseReadException {
        String isUnloggedQuery = "select relpersistence " +
                "FROM pg_class " +
                "join pg_namespace ON pg_namespace.oid = pg_class.relnamespace " +
                "WHERE relpersistence = 'u' AND " +
                "relname = ? AND " +
                "pg_namespace.nspname = ?";

        try (
                PreparedStatement isUnloggedStatement = connection.prepareStatement(isUnloggedQuery)
        ) {
            isUnloggedStatement.setString(1, table.getName());
            isUnloggedStatement.setString(2, table.getSchema());

            try (ResultSet isUnloggedResult = isUnloggedStatement.executeQuery()) {
                // The row's value is not read. The filter in the query already guarantees it is
                // 'u'.
                if (isUnloggedResult.next()) {
                    table.getProperties().put("unlogged", "true");
                }
            } catch (SQLException e) {
                throw new DatabaseReadException("Can not select unlogged property for table: " + table.getName(), e);
            }
        } catch (SQLException e) {
            throw new DatabaseReadException("Can not select unlogged property for table: " + table.getName(), e);
        }
    }

    /**
     * Writes the table's storage parameters directly into its properties under with, using the
     * same brace stripping as index options.
     */
    private void readTableWithOptions(Table table) throws DatabaseReadException {
        readRelOptions(table.getProperties(), table.getName(), table.getSchema(), "with");
    }

    /**
     * Stores the table's tablespace under tablespace. pg_tables reports null for the database
     * default, which leaves the property unset.
     */
    private void readTableTablespace(Table table) throws DatabaseReadException {
        String tableTablespaceQuery = "SELECT tablespace FROM pg_tables WHERE tablename = ? AND schemaname = ?";

        try (
                PreparedStatement tablespaceStatement = connection.prepareStatement(tableTablespaceQuery)
        ) {
            tablespaceStatement.setString(1, table.getName());
            tablespaceStatement.setString(2, table.getSchema());

            try (ResultSet tablespaceResults = tablespaceStatement.executeQuery()) {
                if (tablespaceResults.next()) {
                    String tableTablespace = tablespaceResults.getString(1);
                    if (tableTablespace != null) {
                        table.getProperties().put("tablespace", tableTablespace);
                    }
                }
            } catch (SQLException e) {
                throw new DatabaseReadException("Can not select tablespace for table: " + table.getName(), e);
            }
        } catch (SQLException e) {
            throw new DatabaseReadException("Can not select tablespace for table: " + table.getName(), e);
        }
    }

    /**
     * Copies the view's schema into its properties when present, as extractTableDetails does for
     * tables.
     */
    @Override
    protected void readViewOptions(View view) {
        String schema = view.getSchema();
        if (schema != null) {
            view.getProperties().put("schema", schema);
        }
    }

    /**
     * Records the view's WITH CHECK OPTION setting under with_check_option. Only the first
     * matching row is read.
     */
    @Override
    protected void onViewRead(View view) throws DatabaseReadException {
        String viewCheckOptionQuery = "SELECT check_option FROM information_schema.views WHERE " +
                "table_schema = ? AND " +
                "table_name = ?";

        try (
                PreparedStatement viewCheckOptionStatement = connection.prepareStatement(viewCheckOptionQuery)
        ) {
            viewCheckOptionStatement.setString(1, view.getSchema());
            viewCheckOptionStatement.setString(2, view.getName());

            try (ResultSet checkOptionResult = viewCheckOptionStatement.executeQuery()) {
                if (checkOptionResult.next()) {
                    String checkOption = checkOptionResult.getString(1);
                    // information_schema.views reports NONE, LOCAL or CASCADED. Only LOCAL and
                    // CASCADED become a property.
                    if (!"NONE".equals(checkOption)) {
                        view.getProperties().put("with_check_option", checkOption);
                    }
                }
            } catch (SQLException e) {
                throw new DatabaseReadException("Can not select check_option for view: " + view.getName(), e);
            }
        } catch (SQLException e) {
            throw new DatabaseReadException("Can not select check_option for view: " + view.getName(), e);
        }
    }

}
