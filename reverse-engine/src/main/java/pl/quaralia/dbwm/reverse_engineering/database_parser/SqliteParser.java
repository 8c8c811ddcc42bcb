package pl.quaralia.dbwm.reverse_engineering.database_parser;

import com.garrirel.reverse.params.Params;
import com.garrirel.reverse.params.ConsoleLogger;
import com.garrirel.xml.model_import.model.AbstractTable;
import com.garrirel.xml.model_import.model.Column;
import com.garrirel.xml.model_import.model.IndexColumn;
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
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

public class SqliteParser extends AbstractMetadataReader {

    private static final List<String> SIZELESS_TYPES = List.of("int", "varchar");
    private static final List<String> PRECISIONLESS_TYPES = List.of("int", "varchar");

    /**
     * Count of foreign keys seen so far in the current table; readReferenceMap sets it to 0 before
     * each table and readForeignKeyName increments it.
     */
    private int foreignKeySeq = 0;

    public SqliteParser(Params connectionParams, Properties connectionProperties, String jdbcDriver, int rowLimit, ConsoleLogger reverseLog) {
        super(jdbcDriver, connectionProperties, rowLimit, connectionParams, reverseLog);
        this.setModel(ModelSource.SQLITE);
        // The flag goes into the same Properties object that was handed to the base constructor,
        // so later reads of those properties see it.
        connectionProperties.setProperty("PRAGMA foreign_keys", "1");
    }

    @Override
    protected DataTypeMappings getMappings() {
        return DataTypeMappings.SQLITE;
    }

    @Override
    protected void readSequences(DatabaseMetaData meta, Schema2 model) throws DatabaseReadException {

    }

    @Override
    protected void readExternalTables(Schema2 schema) throws DatabaseReadException {
    }

    /**
     * Every catalog and schema passes this check, so filter names exclude nothing here.
     */
    @Override
    protected boolean matchesFilter(String catalogName, String schemaName) {
        return true;
    }

    @Override
    protected void readTableExtras(DatabaseMetaData meta, Table t) throws DatabaseReadException {

    }


    /**
     * Builds alternative keys from unique indexes, leaving primary key columns out. Index rows are
     * grouped by consecutive INDEX_NAME; a key is emitted when the name changes and once more
     * after the last row, and a key whose columns equal the primary key's, name by name and in
     * order, is not added.
     */
    @Override
    protected void readTableAttributes(DatabaseMetaData meta, AbstractTable t) throws DatabaseReadException {
        try {
            // Cannot use PKs as alternative keys
            Set<String> pkColumns = new HashSet<String>();
            // Primary keys are looked up by table name only; any index column found here is
            // skipped, so for a unique index on (id, email) with id as the primary key only email
            // is kept.
            ResultSet rs = meta.getPrimaryKeys(null, null, t.getName());
            while (rs.next()) {
                pkColumns.add(rs.getString("COLUMN_NAME"));
            }
            rs.close();

            // true asks for unique indexes only; the NON_UNIQUE check below still drops any
            // non-unique row that arrives.
            rs = meta.getIndexInfo(t.getCatalog(), t.getSchema(), t.getName(), true, false);
            try {
                String lastKeyName = null;
                List<Column> altColumns = new ArrayList<Column>();
                while (rs.next()) {
                    if (pkColumns.contains(rs.getString("COLUMN_NAME")))
                        continue;

                    String keyName = readStringField(rs, "INDEX_NAME", "Error reading view alternative keys for table " + t.getName());

                    boolean nonUnique = readBooleanField(rs, "NON_UNIQUE", "");
                    if (nonUnique)
                        continue;

                    if (lastKeyName == null) {
                        lastKeyName = keyName;
                    }
                    // getIndexInfo returns rows ordered by index name and column position, so a
                    // change of name means the previous index is complete and can be turned into a
                    // key.
                    if (!keyName.equals(lastKeyName)) {
                        Key key = new Key(lastKeyName, altColumns);

                        if (!sameKeyColumns(t, key)) {
                            t.addKey(key);
                        }

                        altColumns.clear();
                        lastKeyName = keyName;
                    }

                    altColumns.add(findColumn(t, readStringField(rs, "COLUMN_NAME",
                            "Error reading view alternative keys for table " + t.getName())));
                }

                // Flushes the last index, for which the loop never sees a change of name.
                if (altColumns.size() > 0) {
                    Key k = new Key(lastKeyName, altColumns);

                    if (!sameKeyColumns(t, k)) {
                        t.addKey(k);
                    }
                }
            } finally {
                rs.close();
            }
        } catch (SQLException e) {
            throw new DatabaseReadException("Error reading view alternative keys for table " + t.getName(), e);
        }
    }

    /**
     * True only when the table has a primary key with as many columns as k and the same names
     * position by position; with no primary key the answer is false.
     */
    private boolean sameKeyColumns(AbstractTable t, Key k) {
        Key pk = t.getPrimaryKey();
        if (pk == null) {
            return false;
        }

        List<Column> pkColumns = pk.getColumns();
        List<Column> columns = k.getColumns();
        if (pkColumns.size() != columns.size()) {
            return false;
        }

        for (int index = 0; index < pkColumns.size(); index++) {
            Column pkColumn = pkColumns.get(index);
            Column column = columns.get(index);
            if (!pkColumn.getName().equals(column.getName())) {
                return false;
            }
        }

        return true;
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
     * Takes the view definition from sqlite_master by name only; its sql column holds the
     * statement that created the object, and when several rows match the last one is kept.
     */
    @Override
    protected void readViewExtras(View view) throws DatabaseReadException {
        String query = "SELECT sql FROM sqlite_master WHERE name = ? ";

        try {
            PreparedStatement st = connection.prepareStatement(query);
            try {
                st.setString(1, view.getName());

                ResultSet r = st.executeQuery();
                try {
                    while (r.next()) {
                        view.setDefinition(r.getString("SQL"));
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
     * Returns true when some unique index covers exactly pkColumns in the same order. Rows are
     * grouped by consecutive INDEX_NAME and each group is compared when the next name begins and
     * after the loop. For pkColumns [id] with rows ux_mail: mail then pk_idx: id, ux_mail fails
     * and pk_idx matches after the loop. The empty starting group is compared on the first row, so
     * an empty pkColumns returns true at once.
     */
    @Override
    protected boolean isPrimaryKeyColumns(DatabaseMetaData meta,
                                          AbstractTable t,
                                          List<Column> pkColumns) throws DatabaseReadException {
        boolean onlyUniqueIndexes = true;
        try {
            try (ResultSet rs = meta.getIndexInfo(t.getCatalog(), t.getSchema(), t.getName(), onlyUniqueIndexes, false)) {
                String lastIndexName = null;
                List<String> columnsInIndex = new ArrayList<>();
                while (rs.next()) {
                    String indexName = readStringField(rs, "INDEX_NAME", "Error reading index list for table " + t.getName());
                    if (!indexName.equals(lastIndexName)) {
                        if (sameColumns(pkColumns, columnsInIndex)) {
                            return true;
                        }

                        columnsInIndex.clear();
                        lastIndexName = indexName;
                    }

                    columnsInIndex.add(readStringField(rs, "COLUMN_NAME", "Error reading index list for table " + t.getName()));
                }
                if (!sameColumns(pkColumns, columnsInIndex)) {
                    return false;
                }

                return true;
            }
        } catch (SQLException e) {
            throw new DatabaseReadException("Error reading index list for table " + t.getName(), e);
        }
    }

    /**
     * Compares sizes first, then names position by position, so [a, b] against [b, a] is false.
     */
    private boolean sameColumns(List<Column> pkColumns, List<String> columns) {
        if (pkColumns.size() != columns.size()) {
            return false;
        }

        for (int index = 0; index < pkColumns.size(); index++) {
            Column pkColumn = pkColumns.get(index);
            String column = columns.get(index);
            if (!pkColumn.getName().equals(column)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The driver's TYPE_NAME is taken as the column type text exactly as reported.
     */
    @Override
    protected String readColumnType(ResultSet rs, String objectDescription, AbstractTable t, String columnName) throws DatabaseReadException {
        return readStringField(rs, "TYPE_NAME",
                "Error reading type name of column " + columnName + " in table " + t.getName());
    }

    /**
     * Reads imported keys table by table, resetting foreignKeySeq first so generated names restart
     * at fk1 for every table; results keep insertion order, and each table prints a progress dot
     * and a newline.
     */
    @Override
    protected Map<ReferenceDesc, Map<Short, ReferenceColumn>> readReferenceMap(DatabaseMetaData meta, Schema2 model) throws DatabaseReadException {
        Map<ReferenceDesc, Map<Short, ReferenceColumn>> results = new LinkedHashMap<>();

        for (Table t : model.getTables()) {
            String catName = t.getCatalog();
            String schemaName = t.getSchema();
            String tableName = t.getName();

            logger.print(".");
            try {
                foreignKeySeq = 0;
                ResultSet rs = meta.getImportedKeys(catName, schemaName, tableName);
                readReferenceRows(rs, results, model);
            } catch (SQLException e) {
                throw new DatabaseReadException("Error reading foreign keys in table " + t.getName(), e);
            }

            logger.printNewLine();
        }

        return results;
    }

    /**
     * Each row with KEY_SEQ 1 opens a new key, so rows with KEY_SEQ 1, 2, 1 are named fk1, fk1,
     * fk2. The numbering holds only while the rows of one key follow their first row and
     * foreignKeySeq was reset for the table.
     */
    @Override
    protected String readForeignKeyName(ResultSet rs) throws DatabaseReadException {
        short seq = readShortField(rs, "KEY_SEQ", "Error reading foreign key name");

        // a row with KEY_SEQ 1 starts the next foreign key of the table
        if (seq == 1) {
            foreignKeySeq++;
        }

        return "fk" + foreignKeySeq;
    }

    /**
     * Numbers the primary key columns 0, 1, 2 in the order the result set returns them, not by
     * KEY_SEQ; the name returned is the one read from the last row, or null when there are no
     * rows.
     */
    @Override
    protected String readPrimaryKeyColumns(Table table, ResultSet primaryKeyColumns, Map<Short, Column> columns) throws SQLException, DatabaseReadException {
        String primaryKeyName = null;
        short i = 0;
        while (primaryKeyColumns.next()) {
            primaryKeyName = readPrimaryKeyName(primaryKeyColumns, table);
            Column c = findColumn(table, readColumnName(primaryKeyColumns,
                    "Error reading primary key column for table " + table.getName()));
            columns.put(i++, c);
        }
        return primaryKeyName;
    }

    @Override
    protected void readIndexes(DatabaseMetaData meta, Table t) throws DatabaseReadException {
        try (PreparedStatement st = connection.prepareStatement("select * from pragma_index_list(?);")) {
            st.setString(1, t.getName());

            try (ResultSet rs = st.executeQuery()) {
                while (rs.next()) {
                    Map<Short, IndexColumn> indexColumns = new TreeMap<>();
                    Map<String, String> options = new HashMap<>();

                    if (!rs.getString(4).equals("c")) {
                        continue;
                    }

                    String name = rs.getString(2);

                    // Column 3 is the unique flag; a unique index gets index_type UNIQUE in its
                    // options, which shouldSkipIndex then reports as skippable.
                    if ("1".equals(rs.getString(3))) {
                        applyDialectOptions(options);
                    }

                    try (PreparedStatement stIdxs = connection.prepareStatement("select * from pragma_index_info(?)")) {
                        stIdxs.setString(1, name);
                        try (ResultSet rsIdxs = stIdxs.executeQuery()) {
                            while (rsIdxs.next()) {
                                // Column 1 is the column's rank within the index and column 2 its
                                // column id in the table; the TreeMap keeps columns in rank order
                                // whatever order the rows come in.
                                Short seqNo = rsIdxs.getShort(1);
                                Integer colIndex = rsIdxs.getInt(2);

                                if (colIndex == null) {
                                    continue;
                                }

                                Column c = t.getColumn(colIndex);

                                Boolean desc = false;

                                indexColumns.put(seqNo, new IndexColumn(c, !desc));
                            }
                        }

                    }

                    saveIndex(t, name, indexColumns, options);
                }
            }
        } catch (SQLException e) {
            // SQL errors are rethrown with their message only.
            throw new DatabaseReadException(e.getMessage());
        }
    }

    @Override
    protected void applyDialectOptions(Map<String, String> options) {
        options.put("index_type", "UNIQUE");
    }

    /**
     * True only for options carrying index_type UNIQUE, which applyDialectOptions puts there.
     */
    @Override
    protected boolean shouldSkipIndex(Map<String, String> options) {
        return "UNIQUE".equals(options.get("index_type"));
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


}
