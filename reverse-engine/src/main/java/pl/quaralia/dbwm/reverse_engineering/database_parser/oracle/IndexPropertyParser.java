/*
 * Reads the Oracle catalogue row for one index from all_indexes and turns its columns into a flat
 * map of named DDL properties plus a list of messages. The SELECT list is built from the
 * AllIndexes enum, and each result column's metadata name is mapped back to that enum so the
 * switch can translate it. Storage-related columns also raise a flag, and that flag becomes a
 * single storage_clause entry after the read. SQL errors are recorded as messages instead of being
 * thrown, so callers always get a PropertyResult, possibly partial.
 */
package pl.quaralia.dbwm.reverse_engineering.database_parser.oracle;

import com.garrirel.xml.model_import.model.Index;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public class IndexPropertyParser {

    /**
     * Used only to prepare the catalogue query; it is neither opened nor closed here.
     */
    private final Connection connection;

    /**
     * Supplies the bind values: the index name plus the schema and name of its table.
     */
    private Index index;

    public IndexPropertyParser(Connection connection, Index index) {
        this.connection = connection;
        this.index = index;
    }

    /**
     * Runs one query per call and builds a fresh map and message list each time, so repeated calls
     * do not share state.
     */
    public PropertyResult readProperties() {

        final Map<String, String> properties = new HashMap<>();
        final List<String> messages = new ArrayList<>();
        final StringBuffer details = new StringBuffer();

        // The enum's declaration order fixes the SELECT column order, and that column count bounds
        // the per-row loop below.
        final List<String> columnNames = Stream.of(AllIndexes.values()).map(Enum::name).toList();

        // The reduce joins the names with ", ", for example "OWNER, INDEX_NAME, …"; orElse gives
        // an empty list only if the enum has no constants.
        final String sql = String.format("SELECT %s FROM all_indexes AI WHERE INDEX_NAME=? and TABLE_OWNER=? and TABLE_NAME=?",
                columnNames.stream()
                        .reduce((s1, s2) -> s1 + ", " + s2)
                        .orElse(""));

        // Set by storage-related columns in any row and read once after the query, so a single
        // true turns on the storage_clause entry.
        boolean storage_clause = false;
        try {
            // The statement and the result set are closed in nested finally blocks, so both are
            // released even when reading a row fails.
            final PreparedStatement statement = connection.prepareStatement(sql);
            try {
                // Index name, table owner and table name
                statement.setString(1, index.getName());
                // The owning table's schema is bound as TABLE_OWNER, so the index is looked up by
                // where its table lives.
                statement.setString(2, index.getTable().getSchema());
                statement.setString(3, index.getTable().getName());

                final ResultSet resultSet = statement.executeQuery();
                final ResultSetMetaData metaData = resultSet.getMetaData();
                try {
                    while (resultSet.next()) {
                        for (int column = 1; column <= columnNames.size(); column++) {
                            // Maps the driver's column label back to an enum constant;
                            // upper-casing lets it match even if the driver reports lower-case
                            // names.
                            final AllIndexes columnName = AllIndexes.valueOf(metaData.getColumnName(column).toUpperCase());
                            final String value = resultSet.getString(column);
                            // A null column never produces a map key, so absent properties stay
                            // out of the result instead of appearing as "null".
                            if (value == null) {
                                // Skipping the properties with null values
                                continue;
                            }
                            switch (columnName) {
                                // Properties
                                case INDEX_TYPE -> {
                                    // NORMAL/REV INDEX; a normal index is UNIQUE only if its UNIQUENESS says so
                                    if (value.contains("NORMAL") && "UNIQUE".equals(resultSet.getString(AllIndexes.UNIQUENESS.name()))) {
                                        properties.put("index_type", "UNIQUE");
                                    } else if (value.contains("BITMAP")) {
                                        properties.put("index_type", "BITMAP");
                                    }

                                    // Checked independently of the branches above. For example,
                                    // "NORMAL/REV" with UNIQUENESS "NONUNIQUE" yields only
                                    // reverse=true, and with "UNIQUE" it yields both
                                    // index_type=UNIQUE and reverse=true.
                                    if (value.contains("REV")) {
                                        properties.put("reverse", Boolean.TRUE.toString());
                                    }
                                }
                                // The VISIBILITY text is stored unchanged.
                                case VISIBILITY ->
                                        properties.put("visible", value);
                                case COMPRESSION -> {
                                    // DISABLED is dropped, so compress appears only when
                                    // compression is reported in some other form.
                                    if (!"DISABLED".equals(value)) {
                                        properties.put("compress", value);
                                    }
                                }
                                case TABLESPACE_NAME ->
                                        properties.put("tablespace", value);
                                case INI_TRANS ->
                                        properties.put("initrans", value);
                                // Translates the catalogue's YES/NO into the keywords LOGGING and
                                // NOLOGGING; any other value adds no key.
                                case LOGGING -> {
                                    if ("YES".equals(value)) {
                                        properties.put("logging", "LOGGING");
                                    } else if ("NO".equals(value)) {
                                        properties.put("logging", "NOLOGGING");
                                    }
                                }
                                // Any non-null buffer pool raises the storage flag, but
                                // storage_buffer_pool is stored only for a pool other than
                                // DEFAULT.
                                case BUFFER_POOL -> {
                                    storage_clause = true;
                                    if (!"DEFAULT".equals(value)) {
                                        storage_clause = true;
                                        properties.put("storage_buffer_pool", value);
                                    }
                                }
                                case PCT_FREE -> {
                                    storage_clause = true;
                                    properties.put("pctfree", value);
                                }

                                // Storage_clause includes these properties
                                case INITIAL_EXTENT -> {
                                    storage_clause = true;
                                    properties.put("storage_initial", value);
                                }
                                case NEXT_EXTENT -> {
                                    storage_clause = true;
                                    properties.put("storage_next", value);
                                }
                                case MIN_EXTENTS -> {
                                    storage_clause = true;
                                    properties.put("storage_minextents", value);
                                }
                                case MAX_EXTENTS ->  {
                                    storage_clause = true;
                                    // Only this exact string becomes the
                                    // storage_maxextents_unlimited flag; every other value is kept
                                    // as a number in storage_maxextents.
                                    if ("2147483645".equals(value)) {
                                        properties.put("storage_maxextents_unlimited", Boolean.TRUE.toString());
                                    } else {
                                        properties.put("storage_maxextents", value);
                                    }
                                }
                                case PCT_INCREASE -> {
                                    storage_clause = true;
                                    properties.put("storage_pctincrease", value);
                                }
                                case FREELISTS -> {
                                    storage_clause = true;
                                    properties.put("storage_freelists", value);
                                }
                                case FREELIST_GROUPS -> {
                                    storage_clause = true;
                                    properties.put("storage_freelist_groups", value);
                                }

                                // Info properties
                                case OWNER,
                                     INDEX_NAME,
                                     TABLE_OWNER,
                                     TABLE_NAME,
                                     TABLE_TYPE,
                                     UNIQUENESS,
                                     FLASH_CACHE,
                                     CELL_FLASH_CACHE,
                                     USER_STATS,
                                     DURATION,
                                     PCT_DIRECT_ACCESS,
                                     ITYP_OWNER,
                                     ITYP_NAME,
                                     PARAMETERS,
                                     GLOBAL_STATS,
                                     DOMIDX_STATUS,
                                     DOMIDX_OPSTATUS,
                                     FUNCIDX_STATUS,
                                     JOIN_INDEX,
                                     IOT_REDUNDANT_PKEY_ELIM,
                                     DROPPED,
                                     STATUS,
                                     NUM_ROWS,
                                     SAMPLE_SIZE,
                                     LAST_ANALYZED,
                                     DEGREE,
                                     INSTANCES,
                                     PARTITIONED,
                                     TEMPORARY,
                                     GENERATED,
                                     SECONDARY,
                                     DOMIDX_MANAGEMENT,
                                     SEGMENT_CREATED,
                                     BLEVEL,
                                     LEAF_BLOCKS,
                                     DISTINCT_KEYS,
                                     AVG_LEAF_BLOCKS_PER_KEY,
                                     AVG_DATA_BLOCKS_PER_KEY,
                                     CLUSTERING_FACTOR,
                                     MAX_TRANS,
                                     PREFIX_LENGTH,
                                     PCT_THRESHOLD,
                                     INCLUDE_COLUMN -> details.append(columnName.toString() + ": " + value + "\n"); // TODO: Handle that info properties
                                // Adds a message rather than failing, so an unexpected column does
                                // not stop the remaining columns from being read.
                                default -> messages.add("Unhandled column in all_index table" + index.getId());
                            }
                        }
                    }
                } finally {
                    resultSet.close();
                }
            } finally {
                statement.close();
            }
        } catch (SQLException e) {
            // The SQL error ends the read, but properties gathered before it are still returned
            // together with this message.
            messages.add("Error reading index properties: " + index.getName() + "\n"
                    + e.getMessage());
        }

        // Placed after the try block, so the flag is applied even when the read stopped partway
        // through with an error.
        if (storage_clause) {
            properties.put("storage_clause", Boolean.TRUE.toString());
        }

        return new PropertyResult(properties, messages);
    }
}
