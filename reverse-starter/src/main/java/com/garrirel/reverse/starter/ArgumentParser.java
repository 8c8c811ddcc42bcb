/*
 * Turns the raw argument array into a Params object by scanning the whole array separately for
 * each option, so options may appear in any order. A help flag stops parsing at once. Otherwise
 * the engine option is required and must name an EngineDefinition constant in any letter case,
 * while every other option is left null or false when absent. An option's value is the token right
 * after it, unless that token is itself a known option name. The schema option instead collects
 * all following tokens up to the next known option name.
 */
package com.garrirel.reverse.starter;

import com.garrirel.reverse.params.CommandLineOptions;
import com.garrirel.reverse.params.EngineDefinition;
import com.garrirel.reverse.params.Params;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Utility class for parsing command line arguments and extracting the necessary
 * information for engine setup.
 * </p>
 * 
 */
public class ArgumentParser {

	/**
	 * 
	 * Parses engine type, database user, password, connection URL, output
	 * filename and optional list of schemas from command line arguments.
	 * 
	 * @param args
	 *            Command line arguments
	 * @return the parsed parameters
	 */
	public Params parseArguments(String[] args) {
		Params params = new Params();
		// Help is checked before anything else so that asking for help works even without an
		// engine option.
		params.helpOption = hasHelpOption(args);

		if (params.helpOption) {
			return params;
		}

		params.user = getOptionValue(args, CommandLineOptions.user);
		params.password = getOptionValue(args, CommandLineOptions.password);

		String engineTypeStr = getOptionValue(args, CommandLineOptions.engine);
		// A whitespace-only value counts as missing, and the error lists the accepted engine
		// names.
		if (engineTypeStr == null || engineTypeStr.trim().length() == 0) {
			throw new IllegalArgumentException("No engine type selected. "
					+ "It should be selected from "
					+ UsagePrinter.engineTypeList());
		}
		// Missing URL or output file is not rejected here; ParameterValidator checks those after
		// parsing.
		params.engineDefinition = parseEngineType(engineTypeStr);
		params.jdbcUrl = getOptionValue(args, CommandLineOptions.url);
		params.jdbcDriver = getOptionValue(args, CommandLineOptions.driver);
		params.connectionPropertiesFile = getOptionValue(args,
				CommandLineOptions.connectionProperties);
		params.lowercase = hasOption(args,
				CommandLineOptions.lowercase);
		params.includeSchema = hasOption(args, CommandLineOptions.includeSchema);
		params.verbose = hasOption(args,
				CommandLineOptions.verbose);
		params.useSsl = hasOption(args,
				CommandLineOptions.useSsl);
		params.truststoreUrl = getOptionValue(args,
				CommandLineOptions.truststoreUrl);
		params.truststorePassword = getOptionValue(args,
				CommandLineOptions.truststorePassword);
		params.regexp = getOptionValue(args,
				CommandLineOptions.regexp);
		params.schemas = getSchemas(args);
		params.outputFile = getOptionValue(args,
				CommandLineOptions.output);
		return params;
	}

	private EngineDefinition parseEngineType(String engineTypeStr) {
		EngineDefinition engineDefinition;
		try {
			// Uppercasing first lets any letter case of a constant name match; the exception from
			// valueOf is rethrown with the list of accepted names.
			engineDefinition = EngineDefinition.valueOf(engineTypeStr
					.toUpperCase());
		} catch (IllegalArgumentException e) {
			throw new IllegalArgumentException("Unexpected engine type '"
					+ engineTypeStr + "'. It should be selected from "
					+ UsagePrinter.engineTypeList());
		}
		return engineDefinition;
	}

	private boolean hasHelpOption(String[] args) {
		return hasOption(args, CommandLineOptions.helpShort)
				|| hasOption(args, CommandLineOptions.helpLong)
				|| hasOption(args, CommandLineOptions.help);
	}

	private String getOptionValue(String[] args, String name) {
		for (int i = 0; i < args.length; i++) {
			// Only the first occurrence of an option is used, and an option given as the last
			// token yields null because nothing follows it.
			if (name.equals(args[i]) && i + 1 < args.length) {
				String value = args[i + 1];
				// If the user option is directly followed by the password option name, user
				// becomes null rather than taking that option name as its value.
				return CommandLineOptions.allOptions.contains(value) ? null
						: value;
			}
		}

		return null;
	}

	private boolean hasOption(String[] args, String name) {
		for (String arg : args) {
			if (name.equals(arg)) {
				return true;
			}
		}

		return false;
	}

	private List<String> getSchemas(String[] args) {
		List<String> schemas = new ArrayList<>();
		for (int i = 0; i < args.length; i++) {
			String arg = args[i];
			if (CommandLineOptions.schema.equals(arg)) {
				// The inner loop moves the shared index forward, taking each token as a schema
				// until it meets a known option name or the end of the array.
				for (i++; i < args.length; i++) {
					String schema = args[i];
					if (CommandLineOptions.allOptions.contains(schema)) {
						break;
					}
					schemas.add(schema);
				}
			}
		}
		// Returns an empty list, never null, when no schema option is present.
		return schemas;
	}
}
