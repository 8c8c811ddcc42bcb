/*
 * Groups string constants into categories of named options. Each *Option interface declares one
 * lower-case name string, and some also nest a *Values interface listing upper-case value literals
 * for that name. The three Empty interfaces declare nothing. Every field is an implicit
 * compile-time constant, so classes that read one hold a copy of the literal and must be
 * recompiled if a string here changes.
 */
package pl.quaralia.dbwm.common.additional_properties.amazon_redshift;

public interface RedshiftOptions {

	public static interface CompressionOptions {

		public static interface CompressionEncodingOption {

			public static final String COMPRESSION_ENCODING = "compression_encoding";

			/**
			 * Thirteen value literals for the compression_encoding name, all written in upper
			 * case.
			 */
			public static interface CompressionEncodingValues {
				public static final String RAW = "RAW";
				public static final String BYTEDICT = "BYTEDICT";
				public static final String DELTA = "DELTA";
				public static final String DELTA32K = "DELTA32K";
				public static final String LZO = "LZO";
				public static final String MOSTLY8 = "MOSTLY8";
				public static final String MOSTLY16 = "MOSTLY16";
				public static final String AZ64 = "AZ64";
				public static final String TEXT32K = "TEXT32K";
				public static final String TEXT255 = "TEXT255";
				public static final String RUNLENGTH = "RUNLENGTH";
				public static final String ZSTD = "ZSTD";
				public static final String MOSTLY32 = "MOSTLY32";
			}

		}

		/**
		 * identity, identity_seed and identity_step are three separate names, each in its own
		 * interface with no value list.
		 */
		public static interface IdentityOption {

			public static final String IDENTITY = "identity";

		}

		public static interface IdentitySeedOption {

			public static final String IDENTITY_SEED = "identity_seed";

		}

		public static interface IdentityStepOption {

			public static final String IDENTITY_STEP = "identity_step";

		}

	}

	public static interface EmptyOptionsA {

	}

	public static interface EmptyOptionsB {

	}

	public static interface SchemaBindingOptions {

		public static interface NoSchemaBindingsOption {

			public static final String NO_SCHEMA_BINDINGS = "no_schema_bindings";

		}

		/**
		 * Holds the same "schema" string as TableOptions.SchemaOption, so the two can be told
		 * apart only by their enclosing group, not by the string.
		 */
		public static interface SchemaOption {

			public static final String SCHEMA = "schema";

		}

	}

	public static interface EmptyOptionsC {

	}

	public static interface TableOptions {

		public static interface BackupOption {

			public static final String BACKUP = "backup";

		}

		public static interface DistributionKeyOption {

			public static final String DISTRIBUTION_KEY = "distribution_key";

		}

		public static interface DistributionStyleOption {

			public static final String DISTRIBUTION_STYLE = "distribution_style";

			public static interface DistributionStyleValues {
				public static final String AUTO = "AUTO";
				public static final String EVEN = "EVEN";
				public static final String KEY = "KEY";
				public static final String ALL = "ALL";
			}

		}

		public static interface SchemaOption {

			public static final String SCHEMA = "schema";

		}

		/**
		 * sort_keys_type has the two literals below as its listed values, while the separate
		 * sort_keys name that follows has no value list.
		 */
		public static interface SortKeysTypeOption {

			public static final String SORT_KEYS_TYPE = "sort_keys_type";

			public static interface SortKeysTypeValues {
				public static final String INTERLEAVED = "INTERLEAVED";
				public static final String COMPOUND = "COMPOUND";
			}

		}

		public static interface SortKeysOption {

			public static final String SORT_KEYS = "sort_keys";

		}

	}

}
