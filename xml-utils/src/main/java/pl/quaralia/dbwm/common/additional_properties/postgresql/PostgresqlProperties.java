package pl.quaralia.dbwm.common.additional_properties.postgresql;

/**
 * Key names for PostgreSQL-specific additional properties, grouped by the model element they apply
 * to. String constants are lookup keys, and nested "...Values" interfaces hold accepted values.
 */
public interface PostgresqlProperties {

    // TABLE OPTIONS - Postgres specific table-level options
    interface TableOptions {
        // Generate WITH clause for storage parameters (e.g., fillfactor=70)
        interface WithOption {
            /**
             * The same "with" key appears under TableOptions, ConstraintOptions and IndexOptions.
             * The enclosing interface tells them apart, not the string.
             */
            String WITH = "with";
        }
        // Add UNLOGGED keyword (table not written to WAL log; faster writes but not crash-safe and not replicated)
        interface UnloggedOption {
            String UNLOGGED = "unlogged";
        }
        // Optional custom tablespace for table (overrides database default)
        interface TablespaceOption {
            String TABLESPACE = "tablespace";
        }
        // Schema name to use for fully qualified table names (e.g., generate schema.table instead of just table)
        interface SchemaOption {
            String SCHEMA = "schema";
        }
    }

    // COLUMN COLLATION OPTIONS - Postgres specific column collation
    interface ColumnCollationOptions {
        // Specify collation for text/string columns (determines sort order and comparison rules)
        interface CollateOption {
            String COLLATE = "collate";
        }
    }

    // CONSTRAINT OPTIONS - Postgres specific constraint options
    interface ConstraintOptions {
        // Add INITIALLY DEFERRED: constraint checked at end of transaction instead of immediately
        interface InitiallyDeferredOption {
            String INITIALLY_DEFERRED = "initially_deferred";
        }
        // Add DEFERRABLE: allow constraint to be deferred
        interface DeferrableOption {
            String DEFERRABLE = "deferrable";
        }
        // Add WITH clause for index storage parameters (e.g., fillfactor=70 for unique constraint index)
        interface WithOption {
            String WITH = "with";
        }
        // Place constraint index in a specific tablespace
        interface IndexTablespaceOption {
            String INDEX_TABLESPACE = "index_tablespace";
        }
    }

    // INDEX OPTIONS - Postgres specific index-level options
    interface IndexOptions {
        /**
         * WITH storage parameters for the index itself, e.g. fillfactor=70.
         */
        interface WithOption {
            String WITH = "with";
        }
        // Place index in a specific tablespace instead of database default
        interface IndexTablespaceOption {
            String INDEX_TABLESPACE = "index_tablespace";
        }
        /**
         * Predicate for a partial index; only rows matching it are indexed.
         */
        interface WhereOption {
            String WHERE = "where";
        }
        interface UniqueOption {
            String UNIQUE = "unique";
        }
        /**
         * Index access method; the expected values are listed in IndexMethodValues.
         */
        interface IndexMethodOption {
            String METHOD = "method";

            /**
             * Lowercase, matching PostgreSQL's built-in index access method names.
             */
            interface IndexMethodValues {
                String BTREE = "btree";
                String HASH = "hash";
                String GIN = "gin";
                String GIST = "gist";
                String SPGIST = "spgist";
                String BRIN = "brin";
            }
        }
    }

    // VALIDITY OPTIONS - Postgres specific FK and CHECK constraint options
    interface ValidityOptions {
        // Add NOT VALID to the constraint
        interface NotValidOption {
            /**
             * With NOT VALID, rows already in the table are not checked when the constraint is
             * added; only later inserts and updates are.
             */
            String NOT_VALID = "not_valid";
        }
    }

    // FOREIGN KEY OPTIONS - Postgres specific FK constraint options
    interface ForeignKeyOptions {
        // Add INITIALLY DEFERRED: FK checked at end of transaction (allows creating cycles within transaction)
        interface InitiallyDeferredOption {
            String INITIALLY_DEFERRED = "initially_deferred";
        }
        // Add DEFERRABLE: allow FK to be deferred
        interface DeferrableOption {
            String DEFERRABLE = "deferrable";
        }
    }

    // SEQUENCE OPTIONS - Postgres specific sequence-level options
    interface SequenceOptions {
        // Own the sequence by a table column (sequence auto-drops when column is dropped)
        interface OwnedByOption {
            String OWNED_BY = "owned_by";
        }
        interface SchemaOption {
            String SCHEMA = "schema";
        }
    }

    // MATERIALIZED VIEW OPTIONS - Postgres specific view-level options
    interface MaterializedViewOptions {
        interface MaterializedOption {
            String MATERIALIZED = "materialized";
        }
        interface SchemaOption {
            String SCHEMA = "schema";
        }
        interface OrReplaceOption {
            String OR_REPLACE_CLAUSE = "or_replace_clause";
        }
        /**
         * Values are uppercase keywords, unlike the lowercase keys.
         */
        interface WithCheckOptionClause {
            String WITH_CHECK_OPTION = "with_check_option";

            interface CheckOptionValues {
                String LOCAL = "LOCAL";
                String CASCADED = "CASCADED";
            }
        }
    }

    // SQL QUOTING - function for quoting identifiers as needed
    interface SqlQuoting {
        interface SqlQuoteFunction {
            String SQL_QUOTE = "sql_quote";
        }
    }

    /**
     * No PostgreSQL keys are defined at model level; ViewColumnOptions below is likewise empty.
     */
    interface ModelOptions {
    }

    interface ViewColumnOptions {
    }
}
