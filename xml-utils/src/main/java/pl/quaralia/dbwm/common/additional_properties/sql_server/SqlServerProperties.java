package pl.quaralia.dbwm.common.additional_properties.sql_server;

/**
 * Key names for SQL Server-specific additional properties. Key strings such as "on_clause",
 * "schema" and "is_clustered" repeat across groups; the group gives them their meaning.
 */
public interface SqlServerProperties {

    interface ViewOptions {
        // WITH CHECK OPTION
        interface WithCheckOptionOption {
            String WITH_CHECK_OPTION = "with_check_option";
        }
        // SCHEMABINDING, VIEW_METADATA
        interface WithAdditionalAttributesOption {
            /**
             * Holds the view attributes written after WITH, e.g. SCHEMABINDING.
             */
            String WITH_ADDITIONAL_ATTRIBUTES = "with_additional_attributes";
        }
        interface SchemaOption {
            String SCHEMA = "schema";
        }
    }

    interface UserDefinedTypeOptions {

        // AS data_type clause
        interface AsDataTypeOption {
            String AS_DATA_TYPE = "as_data_type";
        }

        // SCHEMA - optional schema qualifier
        interface SchemaOption {
            String SCHEMA = "schema";
        }
    }

    interface TableOptions {
        // ON - Add ON {filegroup | partition_scheme_name(column_name) | DEFAULT} clause
        interface OnClauseOption {
            String ON_CLAUSE = "on_clause";
        }

        // TEXTIMAGE_ON - Add TEXTIMAGE_ON {filegroup | partition_scheme_name(column_name) | DEFAULT} clause
        interface TextImageOnClauseOption {
            String TEXTIMAGE_ON_CLAUSE = "textimage_on_clause";
        }

        // FILESTREAM_ON - FILESTREAM_ON {filegroup | partition_scheme_name(column_name) | DEFAULT} clause
        interface FilestreamOnClauseOption {
            String FILESTREAM_ON_CLAUSE = "filestream_on_clause";
        }

        // WITH_OPTIONS - True or False
        interface WithOptionsOption {
            String WITH_OPTIONS = "with_options";
        }

        // AS_FILETABLE - Generates AS FileTable
        interface AsFileTableOption {
            String AS_FILETABLE = "as_filetable";
        }

        // IS_PRIMARY_KEY_CLUSTERED - Primary key for the table is CLUSTERED or NONCLUSTERED
        interface PrimaryKeyClusteredOption {
            /**
             * The value comes from ClusteredTypeValues. SQL Server allows one clustered index per
             * table, so a CLUSTERED primary key excludes any other clustered index.
             */
            String IS_PRIMARY_KEY_CLUSTERED = "is_primary_key_clustered";

            /**
             * Uppercase SQL keywords, unlike the lowercase keys.
             */
            interface ClusteredTypeValues {
                String CLUSTERED = "CLUSTERED";
                String NONCLUSTERED = "NONCLUSTERED";
            }
        }

        // TIMESTAMP - Add timestamp column to the table
        interface TimestampOption {
            /**
             * A SQL Server table can hold only one timestamp (rowversion) column.
             */
            String TIMESTAMP = "timestamp";
        }

        // SCHEMA - Custom schema for all the tables
        interface SchemaOption {
            String SCHEMA = "schema";
        }
    }

    interface PrimaryKeyOptions {
        // ON - Add ON {filegroup | partition_scheme_name(column_name) | DEFAULT} clause
        interface OnClauseOption {
            String ON_CLAUSE = "on_clause";
        }

        // IS_CLUSTERED - Add CLUSTERED/NONCLUSTERED to PRIMARY KEY declaration
        interface IsClusteredOption {
            /**
             * Same key string as the index-level IS_CLUSTERED, with its own values interface
             * holding identical strings.
             */
            String IS_CLUSTERED = "is_clustered";

            interface PrimaryKeyClusteredTypeValues {
                String CLUSTERED = "CLUSTERED";
                String NONCLUSTERED = "NONCLUSTERED";
            }
        }

        // WITH_INDEX_OPTIONS - True or False
        interface WithIndexOptionsOption {
            String WITH_INDEX_OPTIONS = "with_index_options";
        }
    }

    interface ForeignKeyOptions {
        // Add NOT FOR REPLICATION
        interface NotForReplicationOption {
            /**
             * NOT FOR REPLICATION stops the constraint from being enforced when replication agents
             * change data.
             */
            String NOT_FOR_REPLICATION = "not_for_replication";
        }
    }

    interface CheckConstraintOptions {
        // Add NOT FOR REPLICATION
        interface NotForReplicationOption {
            String NOT_FOR_REPLICATION = "not_for_replication";
        }
    }

    interface ColumnOptions {
        // rowguidcol - column is marked as ROWGUIDCOL
        interface RowGuidColOption {
            /**
             * A table can have only one ROWGUIDCOL column, and it must be uniqueidentifier.
             */
            String ROWGUIDCOL = "rowguidcol";
        }

        // identity - define identity with seed and increment
        interface IdentityOption {
            String IDENTITY = "identity";
        }
        /**
         * Seed and increment are separate keys read alongside IDENTITY. SQL Server uses 1 for both
         * when they are omitted.
         */
        interface IdentitySeedOption {
            String IDENTITY_SEED = "identity_seed";
        }
        interface IdentityIncrementOption {
            String IDENTITY_INCREMENT = "identity_increment";
        }

        // filestream - column is defined as filestream
        interface FilestreamOption {
            /**
             * FILESTREAM columns must be varbinary(max), and the table then needs a ROWGUIDCOL
             * column.
             */
            String FILESTREAM = "filestream";
        }

        // sparse - add SPARSE attribute to column
        interface SparseOption {
            String SPARSE = "sparse";
        }

        // collate - add collate to character columns
        interface CollateOption {
            String COLLATE = "collate";
        }

        // default_constraint_name - custom name for default constraint
        interface DefaultConstraintNameOption {
            /**
             * Without this name SQL Server generates a system name for the DEFAULT constraint.
             */
            String DEFAULT_CONSTRAINT_NAME = "default_constraint_name";
        }
    }

    interface IndexOptions {
        // UNIQUE
        interface UniqueOption {
            String UNIQUE = "unique";
        }

        // FILESTREAM_ON - FILESTREAM_ON {filegroup | partition_scheme_name | DEFAULT} clause
        interface FilestreamOnClauseOption {
            String FILESTREAM_ON_CLAUSE = "filestream_on_clause";
        }

        // ON - Add ON {filegroup | partition_scheme_name(column_name) | DEFAULT} clause
        interface OnClauseOption {
            String ON_CLAUSE = "on_clause";
        }

        // WITH_OPTIONS - True or False
        interface WithOptionsOption {
            String WITH_OPTIONS = "with_options";
        }

        // WHERE_CLAUSE - Add WHERE filter for INDEX
        interface WhereClauseOption {
            /**
             * Makes this a filtered index covering only the rows that match.
             */
            String WHERE_CLAUSE = "where_clause";
        }

        // COLUMNSTORE - create a COLUMNSTORE index
        interface ColumnstoreOption {
            String COLUMNSTORE = "columnstore";
        }

        // IS_CLUSTERED - CLUSTERED or NONCLUSTERED
        interface IndexIsClusteredOption {
            String IS_CLUSTERED = "is_clustered";

            interface IndexClusteredTypeValues {
                String CLUSTERED = "CLUSTERED";
                String NONCLUSTERED = "NONCLUSTERED";
            }
        }

        // INCLUDE_COLUMNS - columns for the INCLUDE clause of the index
        interface IncludeColumnsOption {
            /**
             * Included columns are stored at the index leaf level but are not part of the index
             * key.
             */
            String INCLUDE_COLUMNS = "include_columns";
        }

        // SCHEMA - Custom schema for all the indexes
        interface SchemaOption {
            String SCHEMA = "schema";
        }
    }

    interface SqlQuoting {

        // sql_quote - function for quoting identifiers as needed
        interface SqlQuoteFunction {
            String SQL_QUOTE = "sql_quote";
        }
    }

    interface ModelOptions {}

    interface ViewColumnOptions {}
}
