/*
 * Runs a set of independent catalog queries over one SQL Server connection and turns each result
 * into a HashSet or HashMap keyed by names built with qualifiedName or qualifiedColumnName.
 * Callers can then test membership or look up a property by name instead of querying per object.
 * Each read method prepares and runs its own statement in try-with-resources, so both the
 * statement and the result set are closed on every path. The connection and the logger are the
 * only shared state, and nothing here closes the connection. The read methods can therefore be
 * called in any order and more than once, each call running its query again. A successful read
 * returns a new mutable collection, while a failed one returns the immutable Collections.emptySet
 * or emptyMap.
 */
package pl.quaralia.dbwm.reverse_engineering.database_parser;

import com.garrirel.reverse.params.ConsoleLogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reads SQL Server catalog views (sys.*) into lookup sets and maps keyed by dotted names. A
 * failing query is logged and yields an empty collection, so the caller sees "none found" rather
 * than an exception.
 */
public class SqlServerMetadataReader {
    /**
     * Every read method prepares its statement on this connection. The caller keeps ownership of
     * it, since no method here closes it.
     */
    private final Connection connection;
    private final ConsoleLogger logger;

    /**
     * No query runs here. A null connection only shows up at the first read, as a
     * NullPointerException, which the SQLException handlers do not catch.
     */
    public SqlServerMetadataReader(Connection connection, ConsoleLogger logger) {
        this.connection = connection;
        this.logger = logger;
    }

    /**
     * Key format used by every table-level lookup. For example ("dbo", "Orders") gives
     * "dbo.Orders".
     */
    static String qualifiedName(String schemaName, String tableName) {
        // String.format renders a null part as "null", so a null schema gives "null.Orders". Dots
        // inside names are not escaped, so ("a.b", "c") and ("a", "b.c") both give "a.b.c".
        return String.format("%s.%s", schemaName, tableName);
    }

    /**
     * Column-level key. For example ("dbo", "Orders", "Id") gives "dbo.Orders.Id".
     */
    static String qualifiedColumnName(String schemaName, String tableName, String columnName) {
        // Uses the same unescaped dot joining as qualifiedName. This lets a column key be built as
        // qualifiedName(schema, table) + "." + column and still match.
        return String.format("%s.%s.%s", schemaName, tableName, columnName);
    }

    /**
     * Returns one key per foreign key for membership tests, with both table names and the
     * constraint name packed into a single dotted string.
     */
    Set<String> readForeignKeys() {
        Set<String> foreignKeys = new HashSet<>();
        // Only foreign keys marked NOT FOR REPLICATION are collected.
        String query = "SELECT OBJECT_SCHEMA_NAME(parent_object_id), " +
                "       OBJECT_NAME(parent_object_id), " +
                "       OBJECT_SCHEMA_NAME(referenced_object_id), " +
                "       OBJECT_NAME(referenced_object_id), " +
                "       name" +
                " FROM sys.foreign_keys" +
                " WHERE is_not_for_replication = 1";
        // The query has no parameters, so it runs in the resource header. A failure in either
        // prepare or execute reaches the same catch, and the result set closes before the
        // statement.
        try (PreparedStatement stmt = connection.prepareStatement(query);
             ResultSet result = stmt.executeQuery()) {
            while (result.next()) {
                String fkSchemaName = result.getString(1);
                String fkTableName = result.getString(2);
                String pkSchemaName = result.getString(3);
                String pkTableName = result.getString(4);
                String relName = result.getString(5);
                // The key lists the referenced table first, then the referencing table, then the
                // constraint name. For example: "dbo.Customers.dbo.Orders.FK_Orders_Customers".
                // Lookups must build the same order.
                foreignKeys.add(
                        qualifiedName(pkSchemaName, pkTableName) +
                                "." + qualifiedName(fkSchemaName, fkTableName) +
                                "." + relName);
            }
        } catch (SQLException e) {
            // Rows already added before a mid-loop failure are discarded. The caller gets an empty
            // set, never a partial one.
            logger.printErrorWithCause("Error while reading references", e);
            return Collections.emptySet();
        }
        return foreignKeys;
    }

    /**
     * Maps each index key to its non-key included columns. Key columns of the same index are
     * filtered out by is_included_column and never appear in the lists.
     */
    Map<String, List<String>> readIncludedColumns() {
        Map<String, List<String>> includedColumns = new HashMap<>();
        String query = "SELECT     sch.[name]  SchemaName, " +
                "    t.[name]  TableName, " +
                "    i.[name] IndexName , " +
                "    c.[name] ColumnName " +
                "FROM sys.indexes i " +
                "    JOIN sys.index_columns ic ON ic.object_id = i.object_id AND i.index_id = ic.index_id " +
                "    JOIN sys.columns c ON ic.object_id = c.object_id AND ic.column_id = c.column_id " +
                "    JOIN sys.tables t ON (ic.object_id = t.object_id) " +
                "    JOIN sys.schemas sch ON (t.schema_id = sch.schema_id) " +
                "WHERE " +
                "    ic.is_included_column = 1";
        // Only indexes on user tables are covered, because the inner join to sys.tables drops
        // indexes on views.
        try (PreparedStatement stmt = connection.prepareStatement(query);
             ResultSet result = stmt.executeQuery()) {
            while (result.next()) {
                String schemaName = result.getString(1);
                String tableName = result.getString(2);
                String indexName = result.getString(3);
                String columnName = result.getString(4);
                // The index name fills the column slot of the key, as in "dbo.Orders.IX_Date". The
                // values are the included columns in the order rows arrive, and the query has no
                // ORDER BY.
                includedColumns.compute(qualifiedColumnName(schemaName, tableName, indexName), (k, v) -> {
                    // The first row for a key creates the list and later rows append to it.
                    // Returning v makes compute store that same list, so a key never maps to an
                    // empty list.
                    if (v == null) {
                        v = new ArrayList<>();
                    }
                    v.add(columnName);
                    return v;
                });
            }
        } catch (SQLException e) {
            logger.printErrorWithCause("Can not read included columns", e);
            return Collections.emptyMap();
        }
        return includedColumns;
    }

    /**
     * Maps a table key to the name of the filegroup that holds its LOB data. A table whose
     * lob_data_space_id matches no filegroup row gets no entry.
     */
    Map<String, String> readLobFileGroups() {
        Map<String, String> fileGroups = new HashMap<>();
        String query = "SELECT OBJECT_SCHEMA_NAME(t.object_id), t.name, fg.name FROM sys.tables t" +
                " JOIN sys.filegroups fg ON t.lob_data_space_id = fg.data_space_id";
        try (PreparedStatement stmt = connection.prepareStatement(query);
             ResultSet result = stmt.executeQuery()) {
            while (result.next()) {
                String schema = result.getString(1);
                String table = result.getString(2);
                String fileGroup = result.getString(3);
                // One LOB filegroup per table; a repeated table key keeps the last row.
                fileGroups.put(qualifiedName(schema, table), fileGroup);
            }
        } catch (SQLException e) {
            logger.printErrorWithCause("Error during file group initialization ", e);
            return Collections.emptyMap();
        }
        return fileGroups;
    }

    /**
     * Collects the tables whose primary key is a clustered (type 1) or clustered columnstore (type
     * 5) index. A table whose primary key is nonclustered does not appear.
     */
    Set<String> readPrimaryKeyTables() {
        Set<String> tables = new HashSet<>();
        String query = "SELECT  OBJECT_SCHEMA_NAME(t.object_id), t.name" +
                " FROM sys.tables t JOIN sys.indexes i ON i.object_id = t.object_id" +
                " WHERE i.is_primary_key = 1 AND i.type in (1, 5)";
        try (PreparedStatement stmt = connection.prepareStatement(query);
             ResultSet result = stmt.executeQuery()) {
            while (result.next()) {
                // DISTINCT is not needed, because a table has at most one primary-key index and
                // the set would drop repeats anyway.
                tables.add(qualifiedName(result.getString(1), result.getString(2)));
            }
        } catch (SQLException e) {
            logger.printErrorWithCause("Error during pk initialization ", e);
            return Collections.emptySet();
        }
        return tables;
    }

    /**
     * Constraint names only, so two same-named checks in different schemas are both covered by one
     * entry.
     */
    Set<String> readNotForReplicationChecks() {
        Set<String> checks = new HashSet<>();
        // Check names are stored without schema or table, so lookups go by constraint name alone.
        String query = "SELECT name FROM sys.check_constraints WHERE is_not_for_replication = 1";
        try (PreparedStatement stmt = connection.prepareStatement(query);
             ResultSet result = stmt.executeQuery()) {
            while (result.next()) {
                checks.add(result.getString(1));
            }
        } catch (SQLException e) {
            logger.printErrorWithCause("Error while reading table checks not for replication ", e);
            return Collections.emptySet();
        }
        return checks;
    }

    /**
     * Maps a table key to the partition scheme of its data. A table stored on a plain filegroup
     * does not join to sys.partition_schemes and gets no entry.
     */
    Map<String, String> readTablePartitionSchemas() {
        Map<String, String> partitionSchemes = new HashMap<>();
        // The table's data lies in its heap (type 0), clustered (1) or clustered columnstore (5) index.
        String query = "SELECT OBJECT_SCHEMA_NAME(t.object_id), t.name, ps.name FROM sys.tables t" +
                " JOIN sys.indexes i ON i.object_id = t.object_id AND i.type IN (0, 1, 5)" +
                " JOIN sys.partition_schemes ps ON ps.data_space_id = i.data_space_id";
        try (PreparedStatement stmt = connection.prepareStatement(query);
             ResultSet result = stmt.executeQuery()) {
            while (result.next()) {
                String schema = result.getString(1);
                String table = result.getString(2);
                String partitionSchema = result.getString(3);
                // One partition scheme per table; a repeated key keeps the last row.
                partitionSchemes.put(qualifiedName(schema, table), partitionSchema);
            }
        } catch (SQLException e) {
            logger.printErrorWithCause("Error while reading table partition schemas", e);
            return Collections.emptyMap();
        }
        return partitionSchemes;
    }

    /**
     * Maps an index name to its partition scheme. The rows include heaps, which have no index
     * name, so a partitioned heap is stored under a null key, which HashMap allows.
     */
    Map<String, String> readIndexPartitionSchemas() {
        Map<String, String> partitionSchemes = new HashMap<>();
        String query = "SELECT i.name, ps.name FROM sys.indexes i" +
                " JOIN sys.partition_schemes ps ON ps.data_space_id = i.data_space_id";
        try (PreparedStatement stmt = connection.prepareStatement(query);
             ResultSet result = stmt.executeQuery()) {
            while (result.next()) {
                // Keyed by index name alone. If two tables have an index of the same name, the
                // last row read wins.
                partitionSchemes.put(result.getString(1), result.getString(2));
            }
        } catch (SQLException e) {
            logger.printErrorWithCause("Error while reading index partition schemas", e);
            return Collections.emptyMap();
        }
        return partitionSchemes;
    }

    /**
     * Holds "schema.view" keys of views created WITH CHECK OPTION. A view missing from the set
     * either lacks the option or was not read because the query failed.
     */
    Set<String> readCheckOptionViews() {
        Set<String> withCheckOptionViews = new HashSet<>();
        String query = "select OBJECT_SCHEMA_NAME(object_id), name FROM sys.views" +
                " WHERE with_check_option = 1";
        try (PreparedStatement stmt = connection.prepareStatement(query);
             ResultSet result = stmt.executeQuery()) {
            while (result.next()) {
                withCheckOptionViews.add(qualifiedName(result.getString(1), result.getString(2)));
            }
        } catch (SQLException e) {
            logger.printErrorWithCause("Error while reading views with check option", e);
            return Collections.emptySet();
        }
        return withCheckOptionViews;
    }

    /**
     * Holds "schema.name" keys of objects whose stored definition is encrypted, one entry per
     * object after the set removes duplicates.
     */
    Set<String> readEncryptedViews() {
        Set<String> encryptedViews = new HashSet<>();
        // sys.syscomments can hold several rows per object and covers other module kinds besides
        // views. The set collapses the repeats and may also hold non-view names.
        String query = "SELECT OBJECT_SCHEMA_NAME(id), OBJECT_NAME(id) FROM sys.syscomments WHERE encrypted = 1";
        try (PreparedStatement stmt = connection.prepareStatement(query);
             ResultSet result = stmt.executeQuery()) {
            while (result.next()) {
                encryptedViews.add(qualifiedName(result.getString(1), result.getString(2)));
            }
        } catch (SQLException e) {
            logger.printErrorWithCause("Error while reading views with schema bound", e);
            return Collections.emptySet();
        }
        return encryptedViews;
    }


    /**
     * Holds "schema.view" keys of views flagged with has_opaque_metadata. Only sys.views is
     * queried, so other object kinds never appear here.
     */
    Set<String> readOpaqueMetadataViews() {
        Set<String> opaqueMetadataViews = new HashSet<>();
        String query = "SELECT OBJECT_SCHEMA_NAME(object_id), name FROM sys.views WHERE has_opaque_metadata = 1";
        try (PreparedStatement stmt = connection.prepareStatement(query);
             ResultSet result = stmt.executeQuery()) {
            while (result.next()) {
                opaqueMetadataViews.add(qualifiedName(result.getString(1), result.getString(2)));
            }
        } catch (SQLException e) {
            logger.printErrorWithCause("Error while reading views with schema bound", e);
            return Collections.emptySet();
        }
        return opaqueMetadataViews;
    }


    /**
     * Holds "schema.name" keys of modules created with SCHEMABINDING. Callers that want views only
     * must look up view names in it.
     */
    Set<String> readSchemaBoundModules() {
        Set<String> schemaBoundModules = new HashSet<>();
        // sys.sql_modules also lists functions, procedures and triggers, so this set is not
        // limited to views.
        String query = "SELECT OBJECT_SCHEMA_NAME(object_id), OBJECT_NAME(object_id) FROM sys.sql_modules WHERE is_schema_bound = 1";
        try (PreparedStatement stmt = connection.prepareStatement(query);
             ResultSet result = stmt.executeQuery()) {
            while (result.next()) {
                schemaBoundModules.add(qualifiedName(result.getString(1), result.getString(2)));
            }
        } catch (SQLException e) {
            logger.printErrorWithCause("Error while reading views with schema bound", e);
            return Collections.emptySet();
        }
        return schemaBoundModules;
    }

    /**
     * Holds column-level keys such as "dbo.Orders.RowId" for columns flagged as ROWGUIDCOL. Only
     * the first three selected values go into the key.
     */
    Set<String> readRowGuidColumns() {
        Set<String> rowGuidColumns = new HashSet<>();
        String query = "SELECT OBJECT_SCHEMA_NAME(object_id), OBJECT_NAME(object_id), name, is_rowguidcol FROM sys.columns WHERE is_rowguidcol = 1";
        try (PreparedStatement stmt = connection.prepareStatement(query);
             ResultSet result = stmt.executeQuery()) {
            while (result.next()) {
                rowGuidColumns.add(qualifiedColumnName(result.getString(1), result.getString(2), result.getString(3)));
            }
        } catch (SQLException e) {
            logger.printErrorWithCause("Error while reading rowguidcol", e);
            return Collections.emptySet();
        }
        return rowGuidColumns;
    }

    /**
     * Maps a column-level key to its collation name. A missing key means no collation was reported
     * or the read failed, and both give the same null from get.
     */
    Map<String, String> readColumnCollations() {
        Map<String, String> collations = new HashMap<>();
        // Only columns with a collation appear here; other columns have no entry in the map.
        String query = "SELECT OBJECT_SCHEMA_NAME(object_id), OBJECT_NAME(object_id), name, collation_name" +
                " FROM sys.columns WHERE collation_name is not null";
        try (PreparedStatement stmt = connection.prepareStatement(query);
             ResultSet result = stmt.executeQuery()) {
            while (result.next()) {
                String schema = result.getString(1);
                String table = result.getString(2);
                String column = result.getString(3);
                String collation = result.getString(4);
                // Each column appears once in sys.columns, so put never overwrites within one
                // read.
                collations.put(qualifiedColumnName(schema, table, column), collation);
            }
        } catch (SQLException e) {
            logger.printErrorWithCause("Error while reading collations", e);
            return Collections.emptyMap();
        }
        return collations;
    }

    /**
     * Holds "schema.table" keys of tables that have at least one column whose default is stored
     * exactly as '(getdate())'. The join to sys.columns only requires that the column row exists
     * and adds no other filter.
     */
    public Set<String> readDefaultCurrentTimestampTables() {
        Set<String> tables = new HashSet<>();
        // Only defaults whose stored text is exactly "(getdate())" match. DISTINCT and the set
        // give one entry per table however many such columns it has.
        String query =
                "SELECT DISTINCT OBJECT_SCHEMA_NAME(dc.parent_object_id), object_name(dc.parent_object_id) " +
                        "FROM " +
                        "sys.default_constraints dc " +
                        "JOIN sys.columns c ON (c.object_id = dc.parent_object_id AND c.column_id = dc.parent_column_id) " +
                        "WHERE " +
                        "dc.definition = '(getdate())' AND " +
                        "dc.type = 'D'";
        try (PreparedStatement stmt = connection.prepareStatement(query);
             ResultSet result = stmt.executeQuery()) {
            while (result.next()) {
                // A null schema or table name from the OBJECT_* functions would be stored as the
                // text "null" inside the key rather than being skipped.
                tables.add(qualifiedName(result.getString(1), result.getString(2)));
            }
        } catch (SQLException e) {
            logger.printErrorWithCause("Error while reading tables with default current_timestamp column", e);
            return Collections.emptySet();
        }
        return tables;
    }
}
