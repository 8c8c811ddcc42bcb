package pl.quaralia.dbwm.common.additional_properties.sqlite;

/**
 * Key names for SQLite-specific additional properties. The empty groups define no keys for those
 * element kinds.
 */
public interface SqliteProperties {

    interface ConstraintOptions {}
    interface ViewColumnOptions {}
    interface ModelOptions {}

    interface TableOptions {
        // WITHOUT ROWID - Add WITHOUT ROWID modifier after CREATE TABLE
        interface WithoutRowIdClauseOption {
            /**
             * SQLite requires a PRIMARY KEY on a WITHOUT ROWID table and rejects AUTOINCREMENT
             * there.
             */
            String WITHOUT_ROWID_CLAUSE = "without_rowid_clause";
        }
        // IF NOT EXISTS - Add IF NOT EXISTS modifier to prevent errors if table exists
        interface IfNotExistsClauseOption {
            String IF_NOT_EXISTS_CLAUSE = "if_not_exists_clause";
        }
        // database_name - Prefix table name with database schema (e.g., main.tablename)
        // SQLite automatically has 'main' (primary) and 'temp' (temporary) databases
        interface DatabaseNameOption {
            String DATABASE_NAME = "database_name";
        }
    }

    interface ColumnOptions {
        // COLLATE - Add collation rule for text columns
        interface CollateOption {
            String COLLATE = "collate";

            // SQLite built-in collation sequences
            interface CollationValues {
                String BINARY = "BINARY";                           // default, byte-by-byte comparison
                String NOCASE = "NOCASE";                           // case-insensitive ASCII only
                String RTRIM = "RTRIM";                            // trailing spaces ignored
            }
        }

        // AUTOINCREMENT - Add AUTOINCREMENT modifier to PRIMARY KEY INTEGER column
        interface AutoincrementOption {
            /**
             * SQLite accepts AUTOINCREMENT only on an INTEGER PRIMARY KEY column. It also prevents
             * rowids from deleted rows being reused.
             */
            String AUTOINCREMENT = "autoincrement";
        }
    }

    interface IndexOptions {
        // UNIQUE - Add UNIQUE modifier to ensure all indexed values are distinct
        interface UniqueOption {
            String UNIQUE = "unique";
        }
        // IF NOT EXISTS - Add IF NOT EXISTS to prevent errors if index exists
        interface IfNotExistsClauseOption {
            String IF_NOT_EXISTS_CLAUSE = "if_not_exists_clause";
        }
        // WHERE - Add partial index condition (WHERE clause to index only matching rows)
        // Allows selective indexing (e.g., WHERE data IS NOT NULL)
        interface WhereOption {
            String WHERE = "where";
        }
        // database_name - Prefix index name with schema (e.g., main.indexname)
        interface DatabaseNameOption {
            String DATABASE_NAME = "database_name";
        }
    }

    interface ViewOptions {
        // IF NOT EXISTS - Add IF NOT EXISTS to prevent errors if view exists
        interface IfNotExistsClauseOption {
            String IF_NOT_EXISTS_CLAUSE = "if_not_exists_clause";
        }

        // database_name - Prefix view name with schema (e.g., main.viewname)
        interface DatabaseNameOption {
            String DATABASE_NAME = "database_name";
        }
    }

    interface ForeignKeyOptions {
        // DEFERRABLE - Add DEFERRABLE clause to foreign key (can be deferred until transaction end)
        interface DeferrableOption {
            String DEFERRABLE = "deferrable";
        }
        // INITIALLY - Add INITIALLY DEFERRED or INITIALLY IMMEDIATE attribute
        interface InitiallyOption {
            /**
             * The value is one of InitiallyValues and only has meaning together with DEFERRABLE.
             */
            String INITIALLY = "initially";

            interface InitiallyValues {
                String IMMEDIATE = "IMMEDIATE";  // Check constraint immediately
                String DEFERRED = "DEFERRED";     // Defer constraint until transaction end
            }
        }
    }

    interface NamedConstraintOptions {
        // CONSTRAINT name - Add custom constraint name (format: CONSTRAINT name ...)
        interface ConstraintNameOption {
            String CONSTRAINT_NAME = "constraint_name";
        }
    }

    interface SqlQuoting {

        // sql_quote - function for quoting identifiers as needed
        interface SqlQuoteFunction {
            String SQL_QUOTE = "sql_quote";
        }
    }
}
