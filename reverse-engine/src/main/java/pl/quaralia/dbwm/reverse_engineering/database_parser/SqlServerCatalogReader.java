/*
 * Queries SQL Server catalog views (sys.*) for table, index, view, column and constraint
 * properties, each method running one query and turning its rows into a set or map. Tables, views
 * and modules are keyed as schema.table by qualifyTable, and columns and indexes as
 * schema.table.name by qualifyColumn, so callers must build lookup keys the same way; index
 * partition schemes and replication checks use bare names. No query is filtered by schema, so
 * results cover every object the connection can see. On SQLException a method logs through the
 * logger and returns an empty immutable collection instead of throwing. The methods share only the
 * connection, can run in any order, and close their own statements and result sets but never the
 * connection.
 */
package pl.quaralia.dbwm.reverse_engineering.database_parser;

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

import com.garrirel.reverse.params.ConsoleLogger;

/**
 * Helper class for constructing some database representations, that are not
 * accessible via jdbc metadata.
 */
public class SqlServerCatalogReader {

    /**
     * Shared by every read method; it must be open when any of them is called.
     */
    private final Connection connection;
    /**
     * Query failures are reported here instead of being thrown to the caller.
     */
    private final ConsoleLogger logger;

    public SqlServerCatalogReader(Connection connection, ConsoleLogger logger) {
        this.connection = connection;
        this.logger = logger;
    }

    /**
     * Returns a set of qualified references (using catalog) using following
     * scheme: referenced table . referencing table . foreign key name
     *
     * @return set of references
     */
    Set<String> readForeignKeys() {
        Set<String> foreignKeysNames = new HashSet<>();

        // Only foreign keys flagged NOT FOR REPLICATION are returned; others do not appear in the
        // set. The five columns are read by position.
        final String referenceImportSql =
                "SELECT OBJECT_SCHEMA_NAME(parent_object_id), "
                + "       OBJECT_NAME(parent_object_id), "
                + "       OBJECT_SCHEMA_NAME(referenced_object_id), "
                + "       OBJECT_NAME(referenced_object_id), "
                + "       name "
                + "FROM sys.foreign_keys "
                + "WHERE is_not_for_replication = 1";

        try (PreparedStatement ps = connection.prepareStatement(referenceImportSql);
             ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                final String fkSchemaName = rs.getString(1);
                final String fkTableName = rs.getString(2);
                final String pkSchemaName = rs.getString(3);
                final String pkTableName = rs.getString(4);
                final String fkName = rs.getString(5);
                final String qPkTableName = qualifyTable(pkSchemaName, pkTableName);
                final String qFkTableName = qualifyTable(fkSchemaName, fkTableName);
                // Referenced table first: a key FK_Ord_Cust from dbo.Orders to dbo.Customers gives
                // "dbo.Customers.dbo.Orders.FK_Ord_Cust".
                String ref = qPkTableName + "." + qFkTableName + "." + fkName;
                foreignKeysNames.add(ref);
            }
            return foreignKeysNames;
        } catch (SQLException exc) {
            logger.printErrorWithCause("Error while reading references", exc);
            // Collections.emptySet is immutable, so a caller cannot add to the result after a
            // failure.
            return Collections.emptySet();
        }
    }

    /**
     * Maps each index, keyed as schema.table.index, to the names of its included (non-key)
     * columns; indexes with no included columns are absent.
     */
    Map<String, List<String>> readIncludedColumns() {
        final String sql =
                "SELECT     sch.[name]  SchemaName,     "
                + "t.[name]  TableName,     "
                + "i.[name] IndexName ,     "
                + "c.[name] ColumnName "
                + "FROM sys.indexes i     "
                + "JOIN sys.index_columns ic ON ic.object_id = i.object_id AND i.index_id = ic.index_id     "
                + "JOIN sys.columns c ON ic.object_id = c.object_id AND ic.column_id = c.column_id     "
                + "JOIN sys.tables t ON (ic.object_id = t.object_id)     "
                + "JOIN sys.schemas sch ON (t.schema_id = sch.schema_id) "
                + "WHERE     ic.is_included_column = 1";
        Map<String, List<String>> indexToIncludedColumnMap = new HashMap<>();
        try (PreparedStatement ps = connection.prepareStatement(sql);
             ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                String schemaName = rs.getString(1);
                String tableName = rs.getString(2);
                String indexName = rs.getString(3);
                String column = rs.getString(4);
                // qualifyColumn is reused with the index name in the third position, so keys look
                // like "dbo.Orders.IX_Date".
                String qIndexName = qualifyColumn(schemaName, tableName, indexName);
                // Creates the list on the index's first row and appends each further column; with
                // no ORDER BY, the list follows the order the server returns rows in.
                indexToIncludedColumnMap.compute(qIndexName, (k, v) -> {
                    if (v == null) {
                        v = new ArrayList<>();
                    }
                    v.add(column);
                    return v;
                });
            }
            return indexToIncludedColumnMap;
        } catch (SQLException exc) {
            logger.printErrorWithCause("Can not read included columns", exc);
            return Collections.emptyMap();
        }
    }

    /**
     * Returns a map from some table to corresponding file_group. Returned
     * tables are those which have lob_data_space. Key values are qualified
     * tables names, in such manner: [schema_name.table_name].
     *
     * @return map of tables having lob_data_space
     */
    Map<String, String> readFileGroups() {
        // The inner join keeps only tables whose LOB data space id matches a filegroup.
        final String fileGroupSql = "SELECT OBJECT_SCHEMA_NAME(t.object_id), t.name, fg.name "
                + "FROM sys.tables t "
                + "JOIN sys.filegroups fg ON t.lob_data_space_id = fg.data_space_id";
        Map<String, String> tableToFileGroupMap = new HashMap<>();

        try (PreparedStatement psFilegroups = connection.prepareStatement(fileGroupSql);
             ResultSet rs = psFilegroups.executeQuery()) {

            while (rs.next()) {
                String schema = rs.getString(1);
                String tableName = rs.getString(2);
                String fileGroupName = rs.getString(3);
                String qTableName = qualifyTable(schema, tableName);
                // Keyed by schema.table; a repeated table would replace the earlier filegroup.
                tableToFileGroupMap.put(qTableName, fileGroupName);
            }

            return tableToFileGroupMap;
        } catch (SQLException exc) {
            logger.printErrorWithCause("Error during file group initialization ", exc);
            return Collections.emptyMap();
        }
    }

    /**
     * Returns a set of qualified table names names.
     *
     * @return set of qualified table names
     */
    Set<String> readPrimaryKeyTables() {
        // Only tables whose primary key index has type 1 or 5 are returned; primary keys on other
        // index types are left out.
        final String primaryKeysSql =
                "SELECT "
                + " OBJECT_SCHEMA_NAME(t.object_id), t.name "
                + "FROM sys.tables t "
                + "JOIN sys.indexes i ON i.object_id = t.object_id "
                + "WHERE i.is_primary_key = 1 AND i.type in (1, 5)";
        Set<String> primaryKeyTables = new HashSet<>();
        try (PreparedStatement psPrimaryKeys = connection.prepareStatement(primaryKeysSql);
             ResultSet rs = psPrimaryKeys.executeQuery()) {
            while (rs.next()) {
                String schema = rs.getString(1);
                String tableName = rs.getString(2);
                // Tables are recorded as schema.table, e.g. "dbo.Orders".
                primaryKeyTables.add(qualifyTable(schema, tableName));
            }
            return primaryKeyTables;
        } catch (SQLException exc) {
            logger.printErrorWithCause("Error during pk initialization ", exc);
            return Collections.emptySet();
        }
    }

    /**
     * @return Table constraints that exclude the check during data replication
     */
    Set<String> readNotForReplicationChecks() {
        // Holds bare constraint names without schema or table, so equal names from different
        // schemas collapse into one entry.
        Set<String> ret = new HashSet<>();
        final String sql = "SELECT name "
                + "FROM sys.check_constraints "
                + "WHERE is_not_for_replication = 1";
        try (PreparedStatement ps = connection.prepareStatement(sql);
             ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                ret.add(rs.getString(1));
            }
            return ret;
        } catch (SQLException exc) {
            logger.printErrorWithCause("Error while reading table checks not for replication ", exc);
            return Collections.emptySet();
        }
    }

    /**
     * The key in the map is the schema qualified table name. The value is a
     * partition scheme name.
     *
     * @return table, and according partition scheme
     */
    Map<String, String> readTablePartitionSchemes() {
        // The table's data lies in its heap (type 0), clustered (1) or clustered columnstore (5) index.
        final String sql = "SELECT OBJECT_SCHEMA_NAME(t.object_id), t.name, ps.name "
                + "FROM sys.tables t "
                + "JOIN sys.indexes i ON i.object_id = t.object_id AND i.type IN (0, 1, 5) "
                + "JOIN sys.partition_schemes ps ON ps.data_space_id = i.data_space_id";
        Map<String, String> ret = new HashMap<>();
        try (PreparedStatement ps = connection.prepareStatement(sql);
             ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                String schema = rs.getString(1);
                String tableName = rs.getString(2);
                String partitionSchemeName = rs.getString(3);
                String qTableName = qualifyTable(schema, tableName);
                // Tables whose data index joins no partition scheme are absent from the map.
                ret.put(qTableName, partitionSchemeName);
            }
            return ret;
        } catch (SQLException exc) {
            logger.printErrorWithCause("Error while reading table partition schemas", exc);
            return Collections.emptyMap();
        }
    }

    /**
     * Will map index name to according partition scheme.
     *
     * @return index names mapped to partition schemas
     */
    Map<String, String> readIndexPartitionSchemes() {
        // Covers every index, clustered or not, whose data space is a partition scheme.
        final String sql = "SELECT i.name, ps.name "
                + "FROM sys.indexes i "
                + "JOIN sys.partition_schemes ps ON ps.data_space_id = i.data_space_id";

        Map<String, String> ret = new HashMap<>();
        try (PreparedStatement ps = connection.prepareStatement(sql);
             ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                String indexName = rs.getString(1);
                String partitionSchemeName = rs.getString(2);
                // Keys are bare index names, so when two tables have an index of the same name,
                // the row read later overwrites the earlier one.
                ret.put(indexName, partitionSchemeName);
            }
            return ret;
        } catch (SQLException exc) {
            logger.printErrorWithCause("Error while reading index partition schemas", exc);
            return Collections.emptyMap();
        }
    }

    /**
     * Views that were created with check option.
     *
     * @return set of qualified view names.
     */
    Set<String> readViewsWithCheckOption() {
        Set<String> ret = new HashSet<>();
        // Only views whose with_check_option flag is set are read.
        final String sql = "select OBJECT_SCHEMA_NAME(object_id), name "
                + "FROM sys.views "
                + "WHERE with_check_option = 1";
        try (PreparedStatement ps = connection.prepareStatement(sql);
             ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                String schema = rs.getString(1);
                String viewName = rs.getString(2);
                ret.add(qualifyTable(schema, viewName));
            }
            return ret;
        } catch (SQLException exc) {
            logger.printErrorWithCause("Error while reading views with check option", exc);
            return Collections.emptySet();
        }
    }

    /**
     * Views with encryption option.
     *
     * @return set of qualified views names.
     */
    Set<String> readEncryptedViews() {
        Set<String> ret = new HashSet<>();
        // sys.syscomments can hold several rows for one object; the set keeps a single schema.name
        // entry for it. Any object with encrypted text is included, not only views.
        final String sql = "SELECT OBJECT_SCHEMA_NAME(id), OBJECT_NAME(id) FROM sys.syscomments "
                + "WHERE encrypted = 1";
        try (PreparedStatement ps = connection.prepareStatement(sql);
             ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                String schema = rs.getString(1);
                String name = rs.getString(2);
                ret.add(qualifyTable(schema, name));
            }
            return ret;
        } catch (SQLException exc) {
            logger.printErrorWithCause("Error while reading views with schema bound", exc);
            return Collections.emptySet();
        }
    }

    /**
     * Views with opaque metadata.
     *
     * @return set of qualified views names.
     */
    Set<String> readOpaqueMetadataViews() {
        Set<String> ret = new HashSet<>();
        // Only views whose has_opaque_metadata flag is set are read.
        final String sql = "SELECT OBJECT_SCHEMA_NAME(object_id), name FROM sys.views "
                + "WHERE has_opaque_metadata = 1";
        try (PreparedStatement ps = connection.prepareStatement(sql);
             ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                String schema = rs.getString(1);
                String name = rs.getString(2);
                ret.add(qualifyTable(schema, name));
            }
            return ret;
        } catch (SQLException exc) {
            logger.printErrorWithCause("Error while reading views with schema bound", exc);
            return Collections.emptySet();
        }
    }

    /**
     * Modules that were bound to concrete schema.
     *
     * @return fully qualified statements
     */
    Set<String> readSchemaBoundModules() {
        Set<String> ret = new HashSet<>();
        // sys.sql_modules covers every kind of SQL module, so the result can also hold
        // schema-bound functions and other modules, all qualified as schema.name.
        final String sql = "SELECT OBJECT_SCHEMA_NAME(object_id), OBJECT_NAME(object_id) "
                + "FROM sys.sql_modules "
                + "WHERE is_schema_bound = 1";
        try (PreparedStatement ps = connection.prepareStatement(sql);
             ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                String schema = rs.getString(1);
                String name = rs.getString(2);
                ret.add(qualifyTable(schema, name));
            }
            return ret;
        } catch (SQLException exc) {
            logger.printErrorWithCause("Error while reading views with schema bound", exc);
            return Collections.emptySet();
        }
    }

    /**
     * Columns that were created with rowguidcol option.
     *
     * @return qualified col names
     */
    Set<String> readRowGuidColumns() {
        Set<String> ret = new HashSet<>();
        // sys.columns also lists view columns, so the middle part of each schema.table.column key
        // can be a view name.
        final String sql = "SELECT OBJECT_SCHEMA_NAME(object_id), OBJECT_NAME(object_id), name, is_rowguidcol "
                + "FROM sys.columns "
                + "WHERE is_rowguidcol = 1";
        try (PreparedStatement ps = connection.prepareStatement(sql);
             ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                String schema = rs.getString(1);
                String name = rs.getString(2);
                String colName = rs.getString(3);
                ret.add(qualifyColumn(schema, name, colName));
            }
            return ret;
        } catch (SQLException exc) {
            logger.printErrorWithCause("Error while reading rowguidcol", exc);
            return Collections.emptySet();
        }
    }

    /**
     * Map with collations defined on column level. Column names are qualified.
     *
     * @return map column to collation_name
     */
    Map<String, String> readColumnCollations() {
        Map<String, String> colToCollationMap = new HashMap<>();
        // Only columns with a non-null collation are read, and each is keyed as
        // schema.table.column.
        final String sql = "SELECT OBJECT_SCHEMA_NAME(object_id), OBJECT_NAME(object_id), name, collation_name "
                + "FROM sys.columns "
                + "WHERE collation_name is not null";
        try (PreparedStatement ps = connection.prepareStatement(sql);
             ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                String schema = rs.getString(1);
                String table = rs.getString(2);
                String column = rs.getString(3);
                String collation_name = rs.getString(4);
                String qColumnName = qualifyColumn(schema, table, column);
                colToCollationMap.put(qColumnName, collation_name);
            }
            return colToCollationMap;
        } catch (SQLException exc) {
            logger.printErrorWithCause("Error while reading collations", exc);
            return Collections.emptyMap();
        }
    }

    /**
     * Joins with a dot and no quoting: ("dbo", "Orders") gives "dbo.Orders"; a null part becomes
     * the text "null".
     */
    static String qualifyTable(String ownerName, String tableName) {
        return String.format("%s.%s", ownerName, tableName);
    }

    /**
     * Same format with three parts: ("dbo", "Orders", "Id") gives "dbo.Orders.Id".
     */
    static String qualifyColumn(String ownerName, String tableName, String columnName) {
        return String.format("%s.%s.%s", ownerName, tableName, columnName);
    }

    /**
     * Tables that have a column with default current_timestamp.
     *
     * @return set of qualified table names
     */
    public Set<String> readDefaultTimestampTables() {
        Set<String> ret = new HashSet<>();
        // Matches only default constraints whose stored text is exactly "(getdate())"; DISTINCT
        // yields one row per table even when several columns have such a default.
        final String sql = "SELECT DISTINCT OBJECT_SCHEMA_NAME(dc.parent_object_id), "
                + "object_name(dc.parent_object_id) "
                + "FROM sys.default_constraints dc "
                + "JOIN sys.columns c ON (c.object_id = dc.parent_object_id AND c.column_id = dc.parent_column_id) "
                + "WHERE dc.definition = '(getdate())' AND dc.type = 'D'";
        try (PreparedStatement ps = connection.prepareStatement(sql);
             ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                String schema = rs.getString(1);
                String table = rs.getString(2);
                // Tables are recorded as schema.table, matching the keys used by the other table
                // lookups.
                ret.add(qualifyTable(schema, table));
            }
            return ret;
        } catch (SQLException exc) {
            logger.printErrorWithCause("Error while reading tables with default current_timestamp column", exc);
            return Collections.emptySet();
        }
    }
}
