package com.garrirel.reverse.starter;

import com.garrirel.reverse.params.CommandLineOptions;
import com.garrirel.reverse.params.EngineDefinition;
import com.garrirel.reverse.params.ReverseParams;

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
	public ReverseParams parseArguments(String[] args) {
		ReverseParams numericParams = new ReverseParams();
		// A help option anywhere in args wins, and every other argument is ignored, even an
		// invalid engine.
		numericParams.helpRequested = hasGuiFlag(args);

		if (numericParams.helpRequested) {
			return numericParams;
		}

		numericParams.user = getOptionValue(args, CommandLineOptions.USER);
		numericParams.password = getOptionValue(args, CommandLineOptions.PASSWORD);

		String engineTypeStr = getOptionValue(args, CommandLineOptions.ENGINE);
		// Engine is the only option required here. A missing URL or output file is left to
		// ParameterValidator.
		if (engineTypeStr == null || engineTypeStr.trim().length() == 0) {
			throw new IllegalArgumentException("No engine type selected. "
					+ "It should be selected from "
					+ UsagePrinter.engineTypeList());
		}
		numericParams.engineType = parseEngineType(engineTypeStr);
		numericParams.url = getOptionValue(args, CommandLineOptions.URL);
		numericParams.driverName = getOptionValue(args, CommandLineOptions.DRIVER);
		numericParams.propertiesFile = getOptionValue(args,
				CommandLineOptions.PROPERTIES);
		numericParams.lowercaseNames = hasOption(args,
				CommandLineOptions.LOWERCASE);
		numericParams.extractSchema = hasOption(args, CommandLineOptions.EXTRACT_SCHEMA);
		numericParams.verbose = hasOption(args,
				CommandLineOptions.VERBOSE);
		numericParams.useSsl = hasOption(args,
				CommandLineOptions.SSL);
		numericParams.truststoreUrl = getOptionValue(args,
				CommandLineOptions.TRUSTSTORE);
		numericParams.truststorePassword = getOptionValue(args,
				CommandLineOptions.TRUSTSTORE_PASSWORD);
		numericParams.tableFilter = getOptionValue(args,
				CommandLineOptions.TABLE_FILTER);
		numericParams.schemas = getSchemas(args);
		numericParams.outputFile = getOptionValue(args,
				CommandLineOptions.OUTPUT);
		return numericParams;
	}

	private EngineDefinition parseEngineType(String engineTypeStr) {
		EngineDefinition engineDefinition;
		try {
			// Upper-casing makes the match case-insensitive, so the lowercase names from the usage
			// list are accepted.
			engineDefinition = EngineDefinition.valueOf(engineTypeStr
					.toUpperCase());
		} catch (IllegalArgumentException e) {
			// Rethrown with the allowed list so the user sees which engine names are valid.
			throw new IllegalArgumentException("Unexpected engine type '"
					+ engineTypeStr + "'. It should be selected from "
					+ UsagePrinter.engineTypeList());
		}
		return engineDefinition;
	}

	private boolean hasGuiFlag(String[] args) {
		return hasOption(args, CommandLineOptions.HELP_SHORT)
				|| hasOption(args, CommandLineOptions.HELP_ALTERNATIVE)
				|| hasOption(args, CommandLineOptions.HELP);
	}

	/**
	 * The first occurrence wins. Returns null when the option is absent, is the last argument, or
	 * is followed by another known option, so a missing value cannot swallow the next flag.
	 */
	private String getOptionValue(String[] args, String name) {
		for (int i = 0; i < args.length; i++) {
			if (name.equals(args[i]) && i + 1 < args.length) {
				String value = args[i + 1];
				return CommandLineOptions.ALL_OPTIONS.contains(value) ? null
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

	/**
	 * Takes every token after each schemas option until the next known option or the end of args.
	 * Repeated schema options accumulate, and an empty list means none were given.
	 */
	private List<String> getSchemas(String[] args) {
		List<String> schemas = new ArrayList<>();
		for (int i = 0; i < args.length; i++) {
			String arg = args[i];
			if (CommandLineOptions.SCHEMAS.equals(arg)) {
				for (i++; i < args.length; i++) {
					String schema = args[i];
					if (CommandLineOptions.ALL_OPTIONS.contains(schema)) {
						break;
					}
					schemas.add(schema);
				}
			}
		}
		return schemas;
	}
}
