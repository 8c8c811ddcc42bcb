/*
 * Builds the help text as a single string and prints it to standard output, with an optional error
 * message and a blank line before it. Options appear in two columns: each row is indented three
 * spaces, the option name is padded to a shared width, and the description follows. That width
 * comes from the currently defined option names, so a longer new option widens every row without
 * other edits. The engine list is built from EngineDefinition constants, and ArgumentParser reuses
 * it in its error messages.
 */
package com.garrirel.reverse.starter;

import com.garrirel.reverse.params.CommandLineOptions;
import com.garrirel.reverse.params.EngineDefinition;

import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * <p>
 * Utility class for printing usage messages and error information.
 * </p>
 * 
 */
public class UsagePrinter {
	/**
	 * Minimum number of spaces between the widest option name and its description.
	 */
	private static final int columnGap = 2;
	private static final String lineSeparator = System.lineSeparator();

	/**
	 * First column width is the longest single option or the combined help names, whichever is
	 * longer. An empty allOptions gives 0 before that comparison.
	 */
	static int maxOptionWidth() {
		int max = CommandLineOptions.allOptions.stream()
				.mapToInt(String::length)
				.max().orElse(0);
		return Math.max(max, helpOptionNames().length());
	}

	static String buildUsage(String errorMsg) {
		// Computed once and passed to every row so all descriptions start in the same column.
		int col = maxOptionWidth();

		// A null message leaves no leading text; a row with an empty option name later acts as a
		// continuation line under the driver description.
		return ((errorMsg == null) ? "" : errorMsg + lineSeparator + lineSeparator)
				+ "Usage: ./run [options]" + lineSeparator
				+ "Connects to the database, reads table, view and reference information and stores it in Datamodeler XML file."
				+ lineSeparator
				+ "For more information go to http://www.datamodeler.example"
				+ lineSeparator + lineSeparator + "Options include:"
				+ lineSeparator

				+ formatOption(col, CommandLineOptions.gui, "graphical user interface mode")
				+ formatOption(col, helpOptionNames(), "print this message and exit")
				+ lineSeparator

				+ formatOption(col, CommandLineOptions.output, "output file name")
				+ formatOption(
						col,
						CommandLineOptions.engine,
						"Engine type (selection from: " + engineTypeList()
						+ ")")
						+ formatOption(col, CommandLineOptions.url, "JDBC connection URL")
						+ formatOption(col, CommandLineOptions.user, "database user (optional)")
						+ formatOption(col, CommandLineOptions.password, "database password (optional)")
						+ formatOption(col, CommandLineOptions.driver,
								"JDBC driver name (optional)")
								+ formatOption(col, "",
										"If not specified, a default driver name will be used.")
										+ formatOption(
												col,
												CommandLineOptions.connectionProperties,
												"connection properties file (optional)")
												+ lineSeparator

												+ formatOption(
														col,
														CommandLineOptions.regexp,
														"extract only tables and views matching the given regular expression (optional)")
														+ formatOption(col, CommandLineOptions.schema,
																"space-separated list of database schemas to read (optional)")
																+ lineSeparator

																+ formatOption(col, CommandLineOptions.lowercase,
																		"changes names of all model elements into lowercase")
																		+ formatOption(col, CommandLineOptions.includeSchema,
																				"extract table schema")
																				+ formatOption(col, CommandLineOptions.verbose,
																						"enable verbose output")
																						+ lineSeparator

																						+ formatOption(col, CommandLineOptions.useSsl,
																								"(optional) connect to database using SSL (more information in the README file)")
																								+ formatOption(col, CommandLineOptions.truststoreUrl,
																										"(optional) truststore file url (more information in the README file)")
																										+ formatOption(col, CommandLineOptions.truststorePassword,
																												"(optional) truststore file password (more information in the README file)");
	}

	public static String engineTypeList() {
		// Constant names are lowercased and joined with commas in declaration order.
		return Stream.of(EngineDefinition.values())
				.map(engineDefinition -> engineDefinition.name().toLowerCase())
				.collect(Collectors.joining(", "));
	}

	private static String helpOptionNames() {
		// The three help names share one row label, which is why maxOptionWidth also compares
		// against this combined length.
		return CommandLineOptions.help + ", " + CommandLineOptions.helpShort + ", "
				+ CommandLineOptions.helpLong;
	}

	protected static String formatOption(int maxOptionWidth, String option,
			String description) {
		// With a width of 10 and an option of length 2, the name gets 10 + 2 - 2 = 10 spaces, so
		// the description starts 15 characters in. Math.max keeps the count from going negative,
		// which String.repeat would reject, when an option is longer than the width.
		return "   "
				+ option
				+ " "
				.repeat(Math.max(0, maxOptionWidth + columnGap - option.length()))
				+ description + lineSeparator;
	}

	public static void printUsageWithError(String errorMsg) {
		// println adds one more line break after the text's own trailing separator.
		System.out.println(buildUsage(errorMsg));
	}

	public static void printUsage() {
		System.out.println(buildUsage(null));
	}

}
