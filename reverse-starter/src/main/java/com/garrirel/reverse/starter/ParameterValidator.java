/*
 * Checks the parsed parameters once the help case is excluded. It returns the first problem found
 * as a message, testing the connection URL before the output file, or null when both are present.
 */
package com.garrirel.reverse.starter;

import com.garrirel.reverse.params.CommandLineOptions;
import com.garrirel.reverse.params.Params;

/**
 * <p>
 * Helper class for validating command line parameters.
 * </p>
 * 
 */
public class ParameterValidator {

	public String validateParams(Params params) {
		if (params.jdbcUrl == null) {
			return String.format("No connection URL given. Add %s option",
					CommandLineOptions.url);
		}
		if (params.outputFile == null) {
			return String.format(
					"Error: missing output file. Specify %s option.",
					CommandLineOptions.output);
		}
		return null;
	}

}
