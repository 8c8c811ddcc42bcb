/*
 * Reads the Oracle catalogue row for one table from all_tables and converts its columns into a map
 * of named table properties plus a list of messages. The SELECT list comes from the AllTables
 * enum, and each result column is mapped back to that enum by its metadata name so a switch can
 * translate the value. Most storage parameters also set a flag that adds one storage_clause entry
 * once the read finishes. SQL failures are recorded as messages and any partial map is still
 * returned.
 */
package pl.quaralia.dbwm.reverse_engineering.database_parser.oracle;

import com.garrirel.xml.model_import.model.Table;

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

import pl.quaralia.dbwm.reverse_engineering.database_parser.DatabaseReadException;

public class TablePropertyParser {

    /**
     * Used to prepare the catalogue query; its lifecycle is managed elsewhere.
     */
    private final Connection connection;

    /**
     * Supplies the two bind values: the table name and its schema.
     */
    private Table table;

    public TablePropertyParser(Connection connection, Table table) {
        this.connection = connection;
        this.table = table;
    }

    /**
     * Builds a new map and message list on each call, using one query and one pass over every
     * returned row.
     */
    public PropertyResult readProperties() throws DatabaseReadException {
        final Map<String, String> properties = new HashMap<>();
        final List<String> messages = new ArrayList<>();
        final StringBuffer details = new StringBuffer();

        // The enum's order fixes both the SELECT column order and the loop bound below.
        final List<String> columnNames = Stream.of(AllTables.values()).map(Enum::name).toList();

        // Binding order matters: TABLE_NAME is the first placeholder and OWNER is the second.
        final String sql = String.format("SELECT %s FROM all_tables where TABLE_NAME=? and OWNER=?",
                columnNames.stream()
                        .reduce((s1, s2) -> s1 + ", " + s2)
                        .orElse(""));

        // Raised by the storage parameters and by a non-default buffer pool, and read once after
        // the query.
        boolean storage_clause = false;
        try {
            // The nested finally blocks close the result set and then the statement, even if a row
            // fails.
            final PreparedStatement statement = connection.prepareStatement(sql);
            try {
                // Table name and owner
                statement.setString(1, table.getName());
                statement.setString(2, table.getSchema());

                final ResultSet resultSet = statement.executeQuery();
                final ResultSetMetaData metaData = resultSet.getMetaData();
                try {
                    while (resultSet.next()) {
                        for (int column = 1; column <= columnNames.size(); column++) {
                            // Turns the reported column label back into an AllTables constant;
                            // upper-casing keeps the match independent of how the driver cases its
                            // names.
                            final AllTables columnName = AllTables.valueOf(metaData.getColumnName(column).toUpperCase());
                            final String value = resultSet.getString(column);
                            // Null columns are skipped, so they never add a key to the map.
                            if (value == null) {
                                // Skipping the properties with null values
                                continue;
                            }
                            switch (columnName) {
                                // Properties
                                case OWNER -> properties.put("schema", value);
                                // The name is already known from the bound table, so this column
                                // is skipped without producing a key.
                                case TABLE_NAME -> {continue;}
                                case TABLESPACE_NAME -> properties.put("tablespace", value);
                                case PCT_FREE -> properties.put("pctfree", value);
                                case PCT_USED -> properties.put("pctused", value);
                                case INI_TRANS -> properties.put("initrans", value);
                                case BUFFER_POOL -> {
                                    // Only a pool other than DEFAULT is recorded, and only then
                                    // does the buffer pool raise the storage flag.
                                    if (!"DEFAULT".equals(value)) {
                                        storage_clause = true;
                                        properties.put("storage_buffer_pool", value);
                                    }
                                }

                                // Storage params
                                case INITIAL_EXTENT -> properties.put("storage_initial", value);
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
                                    // This exact string is stored as the
                                    // storage_maxextents_unlimited flag instead of a numeric
                                    // storage_maxextents.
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

                                // Table properties
                                case COMPRESS_FOR -> properties.put("table_compression", value);
                                case COMPRESSION -> {
                                    // DISABLED is omitted, so compress is present only when
                                    // compression is reported as on.
                                    if (!"DISABLED".equals(value)) {
                                        properties.put("compress", value);
                                    }
                                }
                                case DEPENDENCIES -> {
                                    // Only ENABLED is mapped, to the ROWDEPENDENCIES keyword; any
                                    // other value adds no key.
                                    if ("ENABLED".equals(value)) {
                                        properties.put("rowdependencies", "ROWDEPENDENCIES");
                                    }
                                }
                                case CACHE -> {
                                    // The value is trimmed first, so a padded value such as " Y "
                                    // still maps to CACHE.
                                    if ("Y".equals(value.trim())) {
                                        properties.put("cache", "CACHE");
                                    }
                                }


                                // Info properties
                                case CLUSTER_NAME,
                                     IOT_NAME,
                                     STATUS,
                                     MAX_TRANS,
                                     LOGGING,
                                     BACKED_UP,
                                     NUM_ROWS,
                                     BLOCKS,
                                     EMPTY_BLOCKS,
                                     AVG_SPACE,
                                     CHAIN_CNT,
                                     AVG_ROW_LEN,
                                     AVG_SPACE_FREELIST_BLOCKS,
                                     NUM_FREELIST_BLOCKS,
                                     DEGREE,
                                     INSTANCES,
                                     DROPPED,
                                     READ_ONLY,
                                     SEGMENT_CREATED,
                                     RESULT_CACHE,
                                     FLASH_CACHE,
                                     CELL_FLASH_CACHE,
                                     ROW_MOVEMENT,
                                     GLOBAL_STATS,
                                     USER_STATS,
                                     DURATION,
                                     SKIP_CORRUPT,
                                     MONITORING,
                                     CLUSTER_OWNER,
                                     TABLE_LOCK,
                                     SAMPLE_SIZE,
                                     LAST_ANALYZED,
                                     PARTITIONED,
                                     IOT_TYPE,
                                     TEMPORARY,
                                     SECONDARY,
                                     NESTED
                                        -> details.append(columnName.toString() + ": " + value + "\n"); // TODO: Handle that info properties
                                // Records the table rather than failing, so the rest of the row is
                                // still processed.
                                default -> messages.add("Unhandled column in all_tables table" + table.getSchema() + "." + table.getName());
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
            // The error message names the table as schema.name, and properties read before the
            // failure are still returned.
            messages.add("Error reading table properties: " + table.getSchema() + "." + table.getName() + "\n"
                    + e.getMessage());
        }
        // Evaluated after the try block, so a flag raised before an error still adds
        // storage_clause.
        if (storage_clause) {
            properties.put("storage_clause", Boolean.TRUE.toString());
        }

        return new PropertyResult(properties, messages);
    }
}
