package pl.quaralia.dbwm.common.additional_properties.snowflake;

/**
 * Key names for Snowflake-specific additional properties. The empty groups below define no keys
 * for those element kinds.
 */
public interface SnowflakeProperties {

    interface ViewColumnOptions {
    }

    interface ForeignKeyOptions {
    }

    interface ModelOptions {
    }

    interface SqlQuoting {
    }

    interface IndexOptions {
    }

    // VIEW OPTIONS - Snowflake specific view-level options
    interface ViewOptions {
        // CREATE SECURE VIEW (hides view definition from non-admin users)
        interface SecureOption {
            String SECURE = "secure";
        }

        // CREATE RECURSIVE VIEW (view that references itself)
        interface RecursiveOption {
            String RECURSIVE = "recursive";
        }

        // Schema name for fully qualified view names
        interface SchemaOption {
            String SCHEMA = "schema";
        }
    }

    // TABLE OPTIONS - Snowflake specific table-level options
    interface TableOptions {
        // DATA_RETENTION_TIME_IN_DAYS (Time Travel retention period)
        interface DataRetentionOption {
            String DATA_RETENTION = "data_retention";
        }

        // MAX_DATA_EXTENSION_TIME_IN_DAYS
        interface MaxDataExtensionOption {
            String MAX_DATA_EXTENSION = "max_data_extension";
        }

        // DEFAULT_DDL_COLLATION (collation for all text columns)
        interface DefaultCollationOption {
            String DEFAULT_COLLATION = "default_collation";
        }

        // CHANGE_TRACKING (enable change tracking)
        interface ChangeTrackingOption {
            String CHANGE_TRACKING = "change_tracking";
        }

        // CLUSTER BY (cluster keys expressions/references)
        interface ClusterByOption {
            String CLUSTER_BY = "cluster_by";
        }

        // TRANSIENT TABLE (create a transient table)
        interface TransientOption {
            /**
             * Transient tables have no Fail-safe period. Data lost after the Time Travel window
             * cannot be recovered.
             */
            String TRANSIENT = "transient";
        }

        // Schema name for fully qualified table names
        interface SchemaOption {
            String SCHEMA = "Schema";
        }

        // STAGE_COPY_OPTIONS (COPY INTO options for stages)
        interface StageCopyOption {
            String STAGE_COPY_OPTIONS = "stage_copy_options";
        }

        // STAGE_FILE_FORMAT (named file format or inline FILE_FORMAT string)
        interface StageFileFormatOption {
            String STAGE_FILE_FORMAT = "stage_file_format";
        }
    }

    // COLUMN OPTIONS - Snowflake specific column-level options
    interface ColumnOptions {
        // COLLATE at column level
        interface CollateOption {
            /**
             * A column-level COLLATE takes precedence over the table's DEFAULT_COLLATION.
             */
            String COLLATE = "collate";
        }

        // AUTOINCREMENT / IDENTITY (auto-generated numeric values)
        interface AutoincrementOption {
            /**
             * In Snowflake AUTOINCREMENT and IDENTITY are synonyms, so one key covers both.
             */
            String AUTOINCREMENT = "autoincrement";
        }
    }
}
