/*
 * Declares option-name strings in categories, using the same layout as the other *Options
 * interfaces: one lower-case name per *Option interface, with a nested *Values interface where
 * fixed upper-case literals are listed. The four Reserved interfaces declare nothing. Several
 * names repeat across categories, such as "schema" in three groups and "constraint_name" in two,
 * so a nested interface must be reached through its enclosing group.
 */
package pl.quaralia.dbwm.common.additional_properties.hsqldb;

public interface HsqldbOptions {

	public static interface ConstraintOptions {

		public static interface CollateOption {

			public static final String COLLATE = "collate";

		}

		public static interface ConstraintNameOption {

			public static final String CONSTRAINT_NAME = "constraint_name";

		}

		public static interface GeneratedAsIdentityOption {

			public static final String GENERATED_AS_IDENTITY = "generated_as_identity";

			/**
			 * BY_DEFAULT holds "BY DEFAULT" with a space, so the literal is not the same text as
			 * the constant name.
			 */
			public static interface GeneratedAsIdentityValues {
				public static final String ALWAYS = "ALWAYS";
				public static final String BY_DEFAULT = "BY DEFAULT";
			}

		}

		public static interface GeneratedAsSequenceOption {

			public static final String GENERATED_AS_SEQUENCE_NAMED = "generated_as_sequence_named";

		}

	}

	public static interface ReservedOptionsA {

	}

	public static interface ReservedOptionsB {

	}

	public static interface ConstraintNameOptions {

		public static interface ConstraintNameOption {

			public static final String CONSTRAINT_NAME = "constraint_name";

		}

	}

	public static interface MatchTypeOptions {

		public static interface MatchTypeOption {

			public static final String MATCH_TYPE = "match_type";

			public static interface MatchTypeValues {
				public static final String SIMPLE = "SIMPLE";
				public static final String FULL = "FULL";
			}

		}

	}

	public static interface CheckOptionOptions {

		public static interface CheckOptionOption {

			public static final String WITH_CHECK_OPTION = "with_check_option";

			/**
			 * The inner WITH_CHECK_OPTION hides the field of the same name in CheckOptionOption,
			 * so inside this interface the simple name means "WITH CHECK OPTION"; outside it,
			 * qualify the name to pick either one.
			 */
			public static interface CheckOptionValues {
				public static final String WITH_CHECK_OPTION = "WITH CHECK OPTION";
				public static final String WITH_CASCADED_CHECK_OPTION = "WITH CASCADED CHECK OPTION";
				public static final String WITH_LOCAL_CHECK_OPTION = "WITH LOCAL CHECK OPTION";
			}

		}

		public static interface SchemaOption {

			public static final String SCHEMA = "schema";

		}

	}

	public static interface SchemaOptions {

		public static interface SchemaOption {

			public static final String SCHEMA = "schema";

		}

	}

	public static interface QuoteOptions {

		public static interface SqlQuoteOption {

			public static final String SQL_QUOTE = "sql_quote";

		}

	}

	public static interface ReservedOptionsC {

	}

	public static interface ReservedOptionsD {

	}

	public static interface TableTypeOptions {

		public static interface SchemaOption {

			public static final String SCHEMA = "schema";

		}

		public static interface TableTypeOption {

			public static final String TABLE_TYPE = "table_type";

			/**
			 * Lists the two value literals for table_type; the schema name declared above repeats
			 * SchemaOptions.SchemaOption.
			 */
			public static interface TableTypeValues {
				public static final String MEMORY = "MEMORY";
				public static final String CACHED = "CACHED";
			}

		}

	}

}
