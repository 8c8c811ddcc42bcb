/*
 * Declares option-name strings grouped by category, each *Option interface holding one lower-case
 * name and, for some names, a nested *Values interface of upper-case literals. Multi-word literals
 * use spaces, as in "NO CYCLE", so they differ from their underscored constant names. Interface
 * names recur across groups with different contents: IndexInOption holds "index_in" under
 * TableSpaceOptions but "in" under IndexOptions, so reach each one through its enclosing group.
 * The five Reserved interfaces declare nothing, and every field is a compile-time constant copied
 * into the classes that read it.
 */
package pl.quaralia.dbwm.common.additional_properties.ibm_db2;

public interface Db2Options {

	public static interface TableSpaceOptions {

		public static interface CcsidOption {

			public static final String CCSID = "ccsid";

			public static interface CcsidValues {
				public static final String ASCII = "ASCII";
				public static final String UNICODE = "UNICODE";
			}

		}

		public static interface CompressOption {

			public static final String COMPRESS = "compress";

		}

		/**
		 * Here the field CYCLE is the name "cycle"; the nested CycleValues also declares CYCLE,
		 * holding "CYCLE", and that field hides the outer one inside CycleValues.
		 */
		public static interface CycleOption {

			public static final String CYCLE = "cycle";

			public static interface CycleValues {
				public static final String NO_CYCLE = "NO CYCLE";
				public static final String CYCLE = "CYCLE";
			}

		}

		/**
		 * InOption and the following IndexInOption and LongInOption are three distinct names:
		 * "in", "index_in" and "long_in".
		 */
		public static interface InOption {

			public static final String IN = "in";

		}

		public static interface IndexInOption {

			public static final String INDEX_IN = "index_in";

		}

		public static interface LongInOption {

			public static final String LONG_IN = "long_in";

		}

		public static interface PartitionByOption {

			public static final String PARTITION_BY = "partition_by";

		}

		public static interface SecurityPolicyOption {

			public static final String SECURITY_POLICY = "security_policy";

		}

		public static interface ValueCompressionOption {

			public static final String VALUE_COMPRESSION = "value_compression";

		}

	}

	/**
	 * cache, increment_by, maxvalue, minvalue, start_with, scope and as_identity declare no value
	 * list, so nothing in this interface limits their values.
	 */
	public static interface SequenceOptions {

		public static interface AsIdentityOption {

			public static final String AS_IDENTITY = "as_identity";

		}

		public static interface CacheOption {

			public static final String CACHE = "cache";

		}

		public static interface CompactOption {

			public static final String COMPACT = "compact";

			public static interface CompactValues {
				public static final String NOT_COMPACT = "NOT COMPACT";
				public static final String COMPACT = "COMPACT";
			}

		}

		/**
		 * Declares the same "cycle" name and the same two value strings as
		 * TableSpaceOptions.CycleOption, under different interface names.
		 */
		public static interface SequenceCycleOption {

			public static final String CYCLE = "cycle";

			public static interface SequenceCycleValues {
				public static final String CYCLE = "CYCLE";
				public static final String NO_CYCLE = "NO CYCLE";
			}

		}

		public static interface RowChangeTimestampOption {

			public static final String FOR_EACH_ROW_ON_UPDATE_AS_ROW_CHANGE_TIMESTAMP = "for_each_row_on_update_as_row_change_timestamp";

		}

		public static interface GeneratedOption {

			public static final String GENERATED = "generated";

			/**
			 * BY_DEFAULT holds "BY DEFAULT" with a space.
			 */
			public static interface GeneratedValues {
				public static final String ALWAYS = "ALWAYS";
				public static final String BY_DEFAULT = "BY DEFAULT";
			}

		}

		public static interface HiddenOption {

			public static final String HIDDEN = "hidden";

			public static interface HiddenValues {
				public static final String IMPLICITLY_HIDDEN = "IMPLICITLY HIDDEN";
				public static final String NOT_HIDDEN = "NOT HIDDEN";
			}

		}

		public static interface IncrementByOption {

			public static final String INCREMENT_BY = "increment_by";

		}

		public static interface LoggedOption {

			public static final String LOGGED = "logged";

			public static interface LoggedValues {
				public static final String LOGGED = "LOGGED";
				public static final String NOT_LOGGED = "NOT LOGGED";
			}

		}

		public static interface MaxValueOption {

			public static final String MAXVALUE = "maxvalue";

		}

		public static interface MinValueOption {

			public static final String MINVALUE = "minvalue";

		}

		/**
		 * Same "order" name and value strings as OrderOptions.OrderOption further down; only the
		 * declaration order of the two literals differs, which has no effect on the constants.
		 */
		public static interface OrderOption {

			public static final String ORDER = "order";

			public static interface OrderValues {
				public static final String NO_ORDER = "NO ORDER";
				public static final String ORDER = "ORDER";
			}

		}

		public static interface ScopeOption {

			public static final String SCOPE = "scope";

		}

		public static interface StartWithOption {

			public static final String START_WITH = "start_with";

		}

	}

	public static interface ReservedOptionsA {

	}

	/**
	 * Index-level names; COMPRESS and IN here hold the same strings as
	 * TableSpaceOptions.CompressOption and InOption.
	 */
	public static interface IndexOptions {

		public static interface IndexCompressOption {

			public static final String COMPRESS = "compress";

		}

		public static interface IndexInOption {

			public static final String IN = "in";

		}

		/**
		 * level2_pctfree, minpctused and pctfree are separate names, none with a value list.
		 */
		public static interface LevelTwoPctFreeOption {

			public static final String LEVEL2_PCTFREE = "level2_pctfree";

		}

		public static interface MinPctUsedOption {

			public static final String MINPCTUSED = "minpctused";

		}

		public static interface PageSplitOption {

			public static final String PAGE_SPLIT = "page_split";

			/**
			 * Three literals for page_split, each a multi-word string with spaces.
			 */
			public static interface PageSplitValues {
				public static final String PAGE_SPLIT_SYMMETRIC = "PAGE SPLIT SYMMETRIC";
				public static final String PAGE_SPLIT_LOW = "PAGE SPLIT LOW";
				public static final String PAGE_SPLIT_HIGH = "PAGE SPLIT HIGH";
			}

		}

		public static interface PartitionedOption {

			public static final String PARTITIONED = "partitioned";

			public static interface PartitionedValues {
				public static final String NOT_PARTITIONED = "NOT PARTITIONED";
				public static final String PARTITIONED = "PARTITIONED";
			}

		}

		public static interface PctFreeOption {

			public static final String PCTFREE = "pctfree";

		}

		public static interface ReverseScansOption {

			public static final String REVERSE_SCANS = "reverse_scans";

			public static interface ReverseScansValues {
				public static final String DISALLOW_REVERSE_SCANS = "DISALLOW REVERSE SCANS";
				public static final String ALLOW_REVERSE_SCANS = "ALLOW REVERSE SCANS";
			}

		}

		public static interface StatisticsOption {

			public static final String STATISTICS = "statistics";

			/**
			 * Three literals for statistics; each begins with "COLLECT", so a prefix test alone
			 * cannot tell them apart.
			 */
			public static interface StatisticsValues {
				public static final String COLLECT_STATISTICS = "COLLECT STATISTICS";
				public static final String COLLECT_DETAILED_STATISTICS = "COLLECT DETAILED STATISTICS";
				public static final String COLLECT_SAMPLED_DETAILED_STATISTICS = "COLLECT SAMPLED DETAILED STATISTICS";
			}

		}

		public static interface UniqueOption {

			public static final String UNIQUE = "unique";

		}

	}

	public static interface ReservedOptionsB {

	}

	public static interface ReservedOptionsC {

	}

	/**
	 * Same name and three value strings as HsqldbOptions.CheckOptionOptions, declared separately
	 * in this package.
	 */
	public static interface CheckOptionOptions {

		public static interface CheckOptionOption {

			public static final String WITH_CHECK_OPTION = "with_check_option";

			public static interface CheckOptionValues {
				public static final String WITH_CHECK_OPTION = "WITH CHECK OPTION";
				public static final String WITH_CASCADED_CHECK_OPTION = "WITH CASCADED CHECK OPTION";
				public static final String WITH_LOCAL_CHECK_OPTION = "WITH LOCAL CHECK OPTION";
			}

		}

	}

	public static interface OrderOptions {

		public static interface OrderOption {

			public static final String ORDER = "order";

			public static interface OrderValues {
				public static final String ORDER = "ORDER";
				public static final String NO_ORDER = "NO ORDER";
			}

		}

	}

	/**
	 * Holds the sql_quote name, the same string declared in HsqldbOptions, MysqlOptions and
	 * OracleOptions.
	 */
	public static interface QuoteOptions {

		public static interface SqlQuoteOption {

			public static final String SQL_QUOTE = "sql_quote";

		}

	}

	public static interface ReservedOptionsD {

	}

	public static interface ReservedOptionsE {

	}

}
