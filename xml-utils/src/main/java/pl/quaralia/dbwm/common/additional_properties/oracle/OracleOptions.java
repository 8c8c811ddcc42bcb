/*
 * Declares option-name strings across the widest set of categories, using the same layout as the
 * other *Options interfaces: one lower-case name per *Option interface and, for some names, a
 * nested *Values interface of upper-case literals. TableOptions and IndexOptions share the full
 * family of storage_* names plus compress, pctfree, pctused, initrans, tablespace and schema,
 * declared twice with equal strings. DeferrableOptions, DeferrableOptions2 and ConstraintOptions
 * each declare the deferrable and initially names with the same value strings. The two Reserved
 * interfaces declare nothing, and every field is a compile-time constant copied into the code that
 * reads it.
 */
package pl.quaralia.dbwm.common.additional_properties.oracle;

public interface OracleOptions {

	public static interface TableOptions {

		/**
		 * Here CACHE is the name "cache" and CacheValues.CACHE is the literal "CACHE"; the simple
		 * name refers to the literal only inside CacheValues.
		 */
		public static interface CacheOption {

			public static final String CACHE = "cache";

			public static interface CacheValues {
				public static final String CACHE = "CACHE";
				public static final String NO_CACHE = "NO CACHE";
			}

		}

		/**
		 * compress has no value list, unlike the separate table_compression name further down,
		 * which lists four literals.
		 */
		public static interface CompressOption {

			public static final String COMPRESS = "compress";

		}

		public static interface InitransOption {

			public static final String INITRANS = "initrans";

		}

		public static interface OrganizationOption {

			public static final String ORGANIZATION = "organization";

			/**
			 * HEAP is the only literal declared for organization.
			 */
			public static interface OrganizationValues {
				public static final String HEAP = "HEAP";
			}

		}

		public static interface PctFreeOption {

			public static final String PCTFREE = "pctfree";

		}

		public static interface PctUsedOption {

			public static final String PCTUSED = "pctused";

		}

		public static interface RowDependenciesOption {

			public static final String ROWDEPENDENCIES = "rowdependencies";

			public static interface RowDependenciesValues {
				public static final String ROWDEPENDENCIES = "ROWDEPENDENCIES";
				public static final String NOROWDEPENDENCIES = "NOROWDEPENDENCIES";
			}

		}

		public static interface SchemaOption {

			public static final String SCHEMA = "schema";

		}

		public static interface StorageBufferPoolOption {

			public static final String STORAGE_BUFFER_POOL = "storage_buffer_pool";

			public static interface StorageBufferPoolValues {
				public static final String KEEP = "KEEP";
				public static final String RECYCLE = "RECYCLE";
				public static final String DEFAULT = "DEFAULT";
			}

		}

		/**
		 * storage_clause has no value list, unlike storage_buffer_pool just above it.
		 */
		public static interface StorageClauseOption {

			public static final String STORAGE_CLAUSE = "storage_clause";

		}

		/**
		 * storage_encrypt is a separate name from the encrypt name in EncryptOptions and has no
		 * value list.
		 */
		public static interface StorageEncryptOption {

			public static final String STORAGE_ENCRYPT = "storage_encrypt";

		}

		public static interface StorageFreelistGroupsOption {

			public static final String STORAGE_FREELIST_GROUPS = "storage_freelist_groups";

		}

		public static interface StorageFreelistsOption {

			public static final String STORAGE_FREELISTS = "storage_freelists";

		}

		public static interface StorageInitialOption {

			public static final String STORAGE_INITIAL = "storage_initial";

		}

		/**
		 * The unlimited and bounded forms are separate names: storage_maxextents_unlimited and
		 * storage_maxextents here, storage_maxsize_unlimited and storage_maxsize below, none with
		 * a value list.
		 */
		public static interface StorageMaxExtentsUnlimitedOption {

			public static final String STORAGE_MAXEXTENTS_UNLIMITED = "storage_maxextents_unlimited";

		}

		public static interface StorageMaxExtentsOption {

			public static final String STORAGE_MAXEXTENTS = "storage_maxextents";

		}

		public static interface StorageMaxSizeUnlimitedOption {

			public static final String STORAGE_MAXSIZE_UNLIMITED = "storage_maxsize_unlimited";

		}

		public static interface StorageMaxSizeOption {

			public static final String STORAGE_MAXSIZE = "storage_maxsize";

		}

		public static interface StorageMinExtentsOption {

			public static final String STORAGE_MINEXTENTS = "storage_minextents";

		}

		public static interface StorageNextOption {

			public static final String STORAGE_NEXT = "storage_next";

		}

		/**
		 * storage_optimal_size and storage_optimal are distinct names; only the latter declares
		 * value literals.
		 */
		public static interface StorageOptimalSizeOption {

			public static final String STORAGE_OPTIMAL_SIZE = "storage_optimal_size";

		}

		public static interface StorageOptimalOption {

			public static final String STORAGE_OPTIMAL = "storage_optimal";

			/**
			 * NULL holds the four-letter text "NULL", not a Java null reference, so it compares
			 * equal only to that string.
			 */
			public static interface StorageOptimalValues {
				public static final String EMPTY = "";
				public static final String NULL = "NULL";
			}

		}

		public static interface StoragePctIncreaseOption {

			public static final String STORAGE_PCTINCREASE = "storage_pctincrease";

		}

		public static interface TableCompressionOption {

			public static final String TABLE_COMPRESSION = "table_compression";

			/**
			 * Four literals; the two long forms contain spaces and begin with "COMPRESS", so
			 * matching by prefix would not separate them from COMPRESS itself.
			 */
			public static interface TableCompressionValues {
				public static final String NOCOMPRESS = "NOCOMPRESS";
				public static final String COMPRESS = "COMPRESS";
				public static final String COMPRESS_FOR_DIRECT_LOAD_OPERATIONS = "COMPRESS FOR DIRECT LOAD OPERATIONS";
				public static final String COMPRESS_FOR_ALL_OPERATIONS = "COMPRESS FOR ALL OPERATIONS";
			}

		}

		public static interface TablespaceOption {

			public static final String TABLESPACE = "tablespace";

		}

	}

	/**
	 * encrypt and sort each list a single literal, and identified_by_password and
	 * using_encrypt_algorithm have no value list.
	 */
	public static interface EncryptOptions {

		public static interface EncryptOption {

			public static final String ENCRYPT = "encrypt";

			public static interface EncryptValues {
				public static final String ENCRYPT = "ENCRYPT";
			}

		}

		public static interface IdentifiedByPasswordOption {

			public static final String IDENTIFIED_BY_PASSWORD = "identified_by_password";

		}

		public static interface SaltOption {

			public static final String SALT = "salt";

			public static interface SaltValues {
				public static final String SALT = "SALT";
				public static final String NO_SALT = "NO SALT";
			}

		}

		/**
		 * The "sort" name here lists only SORT, whereas IndexOptions.SortOption uses the same
		 * string with both NOSORT and SORT.
		 */
		public static interface SortOption {

			public static final String SORT = "sort";

			public static interface SortValues {
				public static final String SORT = "SORT";
			}

		}

		public static interface UsingEncryptAlgorithmOption {

			public static final String USING_ENCRYPT_ALGORITHM = "using_encrypt_algorithm";

		}

	}

	/**
	 * Same two names and value strings as DeferrableOptions2 and the deferrable and initially
	 * entries of ConstraintOptions; the literals are listed in a different order, but the
	 * constants are equal.
	 */
	public static interface DeferrableOptions {

		public static interface DeferrableOption {

			public static final String DEFERRABLE = "deferrable";

			public static interface DeferrableValues {
				public static final String NOT_DEFERRABLE = "NOT DEFERRABLE";
				public static final String DEFERRABLE = "DEFERRABLE";
			}

		}

		public static interface InitiallyOption {

			public static final String INITIALLY = "initially";

			public static interface InitiallyValues {
				public static final String IMMEDIATE = "IMMEDIATE";
				public static final String DEFERRED = "DEFERRED";
			}

		}

	}

	/**
	 * Besides the names shared with TableOptions, this group declares names that TableOptions
	 * lacks, such as visible, index_type, logging, online, parallel and reverse.
	 */
	public static interface IndexOptions {

		public static interface TablespaceOption {

			public static final String TABLESPACE = "tablespace";

		}

		public static interface VisibleOption {

			public static final String VISIBLE = "visible";

			/**
			 * VISIBLE is both this nested interface's literal and, in lower case, the name
			 * declared just above it.
			 */
			public static interface VisibleValues {
				public static final String INVISIBLE = "INVISIBLE";
				public static final String VISIBLE = "VISIBLE";
			}

		}

		public static interface CompressOption {

			public static final String COMPRESS = "compress";

		}

		public static interface IndexTypeOption {

			public static final String INDEX_TYPE = "index_type";

			/**
			 * Two literals for index_type, BITMAP and UNIQUE; MysqlOptions lists a different set
			 * for its own index_type name.
			 */
			public static interface IndexTypeValues {
				public static final String BITMAP = "BITMAP";
				public static final String UNIQUE = "UNIQUE";
			}

		}

		public static interface InitransOption {

			public static final String INITRANS = "initrans";

		}

		public static interface LoggingOption {

			public static final String LOGGING = "logging";

			/**
			 * FILESYSTEM_LIKE_LOGGING keeps underscores inside the string, unlike the
			 * space-separated multi-word literals elsewhere in this interface.
			 */
			public static interface LoggingValues {
				public static final String LOGGING = "LOGGING";
				public static final String NOLOGGING = "NOLOGGING";
				public static final String FILESYSTEM_LIKE_LOGGING = "FILESYSTEM_LIKE_LOGGING";
			}

		}

		public static interface OnlineOption {

			public static final String ONLINE = "online";

		}

		/**
		 * online, parallel and reverse are declared with no value list.
		 */
		public static interface ParallelOption {

			public static final String PARALLEL = "parallel";

		}

		public static interface PctFreeOption {

			public static final String PCTFREE = "pctfree";

		}

		public static interface PctUsedOption {

			public static final String PCTUSED = "pctused";

		}

		public static interface ReverseOption {

			public static final String REVERSE = "reverse";

		}

		public static interface SchemaOption {

			public static final String SCHEMA = "schema";

		}

		public static interface SortOption {

			public static final String SORT = "sort";

			public static interface SortValues {
				public static final String NOSORT = "NOSORT";
				public static final String SORT = "SORT";
			}

		}

		public static interface StorageBufferPoolOption {

			public static final String STORAGE_BUFFER_POOL = "storage_buffer_pool";

			/**
			 * Same three strings as TableOptions.StorageBufferPoolValues, listed in another order;
			 * the constants compare equal.
			 */
			public static interface StorageBufferPoolValues {
				public static final String RECYCLE = "RECYCLE";
				public static final String DEFAULT = "DEFAULT";
				public static final String KEEP = "KEEP";
			}

		}

		public static interface StorageClauseOption {

			public static final String STORAGE_CLAUSE = "storage_clause";

		}

		public static interface StorageEncryptOption {

			public static final String STORAGE_ENCRYPT = "storage_encrypt";

		}

		public static interface StorageFreelistGroupsOption {

			public static final String STORAGE_FREELIST_GROUPS = "storage_freelist_groups";

		}

		public static interface StorageFreelistsOption {

			public static final String STORAGE_FREELISTS = "storage_freelists";

		}

		public static interface StorageInitialOption {

			public static final String STORAGE_INITIAL = "storage_initial";

		}

		public static interface StorageMaxExtentsUnlimitedOption {

			public static final String STORAGE_MAXEXTENTS_UNLIMITED = "storage_maxextents_unlimited";

		}

		public static interface StorageMaxExtentsOption {

			public static final String STORAGE_MAXEXTENTS = "storage_maxextents";

		}

		public static interface StorageMaxSizeUnlimitedOption {

			public static final String STORAGE_MAXSIZE_UNLIMITED = "storage_maxsize_unlimited";

		}

		public static interface StorageMaxSizeOption {

			public static final String STORAGE_MAXSIZE = "storage_maxsize";

		}

		public static interface StorageMinExtentsOption {

			public static final String STORAGE_MINEXTENTS = "storage_minextents";

		}

		public static interface StorageNextOption {

			public static final String STORAGE_NEXT = "storage_next";

		}

		public static interface StorageOptimalSizeOption {

			public static final String STORAGE_OPTIMAL_SIZE = "storage_optimal_size";

		}

		public static interface StorageOptimalOption {

			public static final String STORAGE_OPTIMAL = "storage_optimal";

			/**
			 * Repeats TableOptions.StorageOptimalValues; NULL is again the text "NULL" rather than
			 * a null reference.
			 */
			public static interface StorageOptimalValues {
				public static final String EMPTY = "";
				public static final String NULL = "NULL";
			}

		}

		public static interface StoragePctIncreaseOption {

			public static final String STORAGE_PCTINCREASE = "storage_pctincrease";

		}

	}

	/**
	 * Same names and value strings as DeferrableOptions, with the literals declared in reverse
	 * order; code may refer to either group and get identical strings.
	 */
	public static interface DeferrableOptions2 {

		public static interface DeferrableOption {

			public static final String DEFERRABLE = "deferrable";

			public static interface DeferrableValues {
				public static final String DEFERRABLE = "DEFERRABLE";
				public static final String NOT_DEFERRABLE = "NOT DEFERRABLE";
			}

		}

		public static interface InitiallyOption {

			public static final String INITIALLY = "initially";

			public static interface InitiallyValues {
				public static final String DEFERRED = "DEFERRED";
				public static final String IMMEDIATE = "IMMEDIATE";
			}

		}

	}

	/**
	 * additional_sql and using_index have no value list, and the deferrable, enable, initially,
	 * rely and validate names each list two literals.
	 */
	public static interface ConstraintOptions {

		public static interface AdditionalSqlOption {

			public static final String ADDITIONAL_SQL = "additional_sql";

		}

		public static interface DeferrableOption {

			public static final String DEFERRABLE = "deferrable";

			public static interface DeferrableValues {
				public static final String NOT_DEFERRABLE = "NOT DEFERRABLE";
				public static final String DEFERRABLE = "DEFERRABLE";
			}

		}

		public static interface EnableOption {

			public static final String ENABLE = "enable";

			public static interface EnableValues {
				public static final String DISABLE = "DISABLE";
				public static final String ENABLE = "ENABLE";
			}

		}

		public static interface InitiallyOption {

			public static final String INITIALLY = "initially";

			public static interface InitiallyValues {
				public static final String DEFERRED = "DEFERRED";
				public static final String IMMEDIATE = "IMMEDIATE";
			}

		}

		public static interface RelyOption {

			public static final String RELY = "rely";

			/**
			 * NO_RELY holds "NO RELY" with a space, while the literal NOVALIDATE below has none,
			 * so spacing differs between these pairs.
			 */
			public static interface RelyValues {
				public static final String NO_RELY = "NO RELY";
				public static final String RELY = "RELY";
			}

		}

		public static interface UsingIndexOption {

			public static final String USING_INDEX = "using_index";

		}

		public static interface ValidateOption {

			public static final String VALIDATE = "validate";

			public static interface ValidateValues {
				public static final String NOVALIDATE = "NOVALIDATE";
				public static final String VALIDATE = "VALIDATE";
			}

		}

	}

	/**
	 * force lists FORCE and NO FORCE, while or_replace_clause and schema have no value list.
	 */
	public static interface ViewOptions {

		public static interface ForceOption {

			public static final String FORCE = "force";

			public static interface ForceValues {
				public static final String FORCE = "FORCE";
				public static final String NO_FORCE = "NO FORCE";
			}

		}

		public static interface OrReplaceClauseOption {

			public static final String OR_REPLACE_CLAUSE = "or_replace_clause";

		}

		public static interface SchemaOption {

			public static final String SCHEMA = "schema";

		}

	}

	public static interface SequenceOptions {

		public static interface OrderOption {

			public static final String ORDER = "order";

			/**
			 * NOORDER is one word here, whereas Db2Options spells its NO_ORDER literal "NO ORDER"
			 * with a space.
			 */
			public static interface OrderValues {
				public static final String ORDER = "ORDER";
				public static final String NOORDER = "NOORDER";
			}

		}

		public static interface SchemaOption {

			public static final String SCHEMA = "schema";

		}

	}

	/**
	 * Declares the sql_quote name, equal to the string in the other QuoteOptions groups.
	 */
	public static interface QuoteOptions {

		public static interface SqlQuoteOption {

			public static final String SQL_QUOTE = "sql_quote";

		}

	}

	public static interface ReservedOptionsA {

	}

	public static interface ReservedOptionsB {

	}

}
