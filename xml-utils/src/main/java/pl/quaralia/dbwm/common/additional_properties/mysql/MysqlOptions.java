/*
 * Declares option-name strings grouped by category, using the same layout as the other *Options
 * interfaces: one lower-case name per *Option interface and, for some names, a nested *Values
 * interface of literals. Several names repeat across groups: character_set and collate appear for
 * both tables and columns, key_block_size and using (with identical HASH/BTREE lists) appear for
 * both keys and indexes, and database_name appears for both tables and views. The three Reserved
 * interfaces declare nothing, and every field is a compile-time constant copied into the code that
 * reads it.
 */
package pl.quaralia.dbwm.common.additional_properties.mysql;

public interface MysqlOptions {

	public static interface TableOptions {

		public static interface CharacterSetOption {

			public static final String CHARACTER_SET = "character_set";

		}

		public static interface CollateOption {

			public static final String COLLATE = "collate";

		}

		public static interface DatabaseNameOption {

			public static final String DATABASE_NAME = "database_name";

		}

		public static interface EngineOption {

			public static final String ENGINE = "engine";

			/**
			 * Ten value literals. InnoDB and MyISAM keep mixed case in both the constant name and
			 * the string, while the others are upper case, so a case-sensitive comparison with
			 * "INNODB" would not match.
			 */
			public static interface EngineValues {
				public static final String FEDERATED = "FEDERATED";
				public static final String EXAMPLE = "EXAMPLE";
				public static final String CSV = "CSV";
				public static final String ARCHIVE = "ARCHIVE";
				public static final String BLACKHOLE = "BLACKHOLE";
				public static final String MERGE = "MERGE";
				public static final String InnoDB = "InnoDB";
				public static final String MyISAM = "MyISAM";
				public static final String MEMORY = "MEMORY";
				public static final String NDB = "NDB";
			}

		}

		public static interface TablespaceOption {

			public static final String TABLESPACE = "tablespace";

		}

	}

	public static interface ColumnOptions {

		/**
		 * auto_increment has no value list; the column names with fixed choices are column_format,
		 * generated_value_storage, on_update and storage.
		 */
		public static interface AutoIncrementOption {

			public static final String AUTO_INCREMENT = "auto_increment";

		}

		public static interface CharacterSetOption {

			public static final String CHARACTER_SET = "character_set";

		}

		public static interface CollateOption {

			public static final String COLLATE = "collate";

		}

		public static interface ColumnFormatOption {

			public static final String COLUMN_FORMAT = "column_format";

			/**
			 * DEFAULT here and StorageValues.DEFAULT below hold the same "DEFAULT" string, so the
			 * value alone does not show which name it belongs to.
			 */
			public static interface ColumnFormatValues {
				public static final String FIXED = "FIXED";
				public static final String DEFAULT = "DEFAULT";
				public static final String DYNAMIC = "DYNAMIC";
			}

		}

		/**
		 * generated_as has no value list, while its companion generated_value_storage below lists
		 * STORED and VIRTUAL.
		 */
		public static interface GeneratedAsOption {

			public static final String GENERATED_AS = "generated_as";

		}

		public static interface GeneratedValueStorageOption {

			public static final String GENERATED_VALUE_STORAGE = "generated_value_storage";

			public static interface GeneratedValueStorageValues {
				public static final String STORED = "STORED";
				public static final String VIRTUAL = "VIRTUAL";
			}

		}

		public static interface OnUpdateOption {

			public static final String ON_UPDATE = "on_update";

			/**
			 * Only one literal is declared for on_update.
			 */
			public static interface OnUpdateValues {
				public static final String CURRENT_TIMESTAMP = "CURRENT_TIMESTAMP";
			}

		}

		public static interface StorageOption {

			public static final String STORAGE = "storage";

			public static interface StorageValues {
				public static final String MEMORY = "MEMORY";
				public static final String DEFAULT = "DEFAULT";
				public static final String DISK = "DISK";
			}

		}

	}

	public static interface KeyOptions {

		public static interface KeyBlockSizeOption {

			public static final String KEY_BLOCK_SIZE = "key_block_size";

		}

		public static interface UsingOption {

			public static final String USING = "using";

			/**
			 * Same HASH and BTREE literals as IndexOptions.UsingOption.UsingValues; the two
			 * interfaces are separate types holding equal strings.
			 */
			public static interface UsingValues {
				public static final String HASH = "HASH";
				public static final String BTREE = "BTREE";
			}

		}

	}

	public static interface ReservedOptionsA {

	}

	public static interface IndexOptions {

		public static interface IndexTypeOption {

			public static final String INDEX_TYPE = "index_type";

			public static interface IndexTypeValues {
				public static final String SPATIAL = "SPATIAL";
				public static final String UNIQUE = "UNIQUE";
				public static final String FULLTEXT = "FULLTEXT";
			}

		}

		public static interface KeyBlockSizeOption {

			public static final String KEY_BLOCK_SIZE = "key_block_size";

		}

		public static interface OnlineOption {

			public static final String ONLINE = "online";

			/**
			 * OnlineOption.ONLINE is the name "online" and OnlineValues.ONLINE is the literal
			 * "ONLINE"; they differ only in case, and inside OnlineValues the simple name ONLINE
			 * means the literal.
			 */
			public static interface OnlineValues {
				public static final String ONLINE = "ONLINE";
				public static final String OFFLINE = "OFFLINE";
			}

		}

		public static interface UsingOption {

			public static final String USING = "using";

			public static interface UsingValues {
				public static final String HASH = "HASH";
				public static final String BTREE = "BTREE";
			}

		}

		public static interface WithParserOption {

			public static final String WITH_PARSER = "with_parser";

		}

	}

	public static interface MatchOptions {

		public static interface MatchOption {

			public static final String MATCH = "match";

			public static interface MatchValues {
				public static final String PARTIAL = "PARTIAL";
				public static final String SIMPLE = "SIMPLE";
				public static final String FULL = "FULL";
			}

		}

	}

	public static interface ViewOptions {

		public static interface DatabaseNameOption {

			public static final String DATABASE_NAME = "database_name";

		}

		/**
		 * or_replace_clause has no value list; the same string is declared in
		 * OracleOptions.ViewOptions.
		 */
		public static interface OrReplaceClauseOption {

			public static final String OR_REPLACE_CLAUSE = "or_replace_clause";

		}

	}

	/**
	 * Declares sql_quote, the same string as the QuoteOptions groups in HsqldbOptions, Db2Options
	 * and OracleOptions.
	 */
	public static interface QuoteOptions {

		public static interface SqlQuoteOption {

			public static final String SQL_QUOTE = "sql_quote";

		}

	}

	public static interface ReservedOptionsB {

	}

	public static interface ReservedOptionsC {

	}

}
