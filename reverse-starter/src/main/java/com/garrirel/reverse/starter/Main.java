package com.garrirel.reverse.starter;

import com.garrirel.reverse.ConnectionTester;
import com.garrirel.reverse.ReverseEngine;
import com.garrirel.reverse.gui.ReverseEngineeringApp;
import com.garrirel.reverse.params.CommandLineOptions;
import com.garrirel.reverse.params.ConsoleLogger;
import com.garrirel.reverse.params.Params;

import java.awt.Desktop;
import java.util.Arrays;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * <p>
 * Main class with <code>main</code> method. It either shows GUI or runs the
 * command line data extraction process.
 * </p>
 * 
 */
public class Main {

	/**
	 * Main method. It either shows GUI or runs the command line data
	 * extraction process.
	 * 
	 * @param args
	 *            command line arguments
	 * @throws Exception
	 *             when the command line extraction fails
	 */
	public static void main(String[] args) throws Exception {

		// No arguments or only the GUI option start the graphical mode
		if (args.length == 0 || Arrays.equals(args, new String[] { CommandLineOptions.gui })) {
			showGui();
		} else {
			runFromCommandLine(args);
		}
	}

	private static void showGui() {
		// On a headless platform this prints a message and returns without opening a window, so
		// main ends normally.
		if (!Desktop.isDesktopSupported()) {
			System.err.println("Desktop is not supported on the current platform");
			return;
		}

		Consumer<Params> testConnectionAction = params -> {
			new ConnectionTester().testConnection(params);
		};

		BiConsumer<Params, ConsoleLogger> generateAction = (params, logger) -> {
			try {
				new ReverseEngine(logger).reverse(params);
			} catch (Exception e) {
				// BiConsumer cannot throw checked exceptions, so engine failures are wrapped
				// unchecked and reach the GUI caller.
				throw new RuntimeException(e);
			}
		};

		ReverseEngineeringApp app = new ReverseEngineeringApp();
		app.start(testConnectionAction, generateAction);
	}

	private static void runFromCommandLine(String[] args) throws Exception {
		ArgumentParser argumentParser = new ArgumentParser();
		// A missing or unknown engine type throws here and propagates out of main instead of
		// printing usage.
		Params params = argumentParser
				.parseArguments(args);

		// Help is handled before validation, so a missing URL or output file never blocks the
		// usage text.
		if (params.helpOption) {
			UsagePrinter.printUsage();
			return;
		}

		ParameterValidator validator = new ParameterValidator();
		String error = validator.validateParams(params);
		// A validation failure prints usage and returns without an exception, so main also returns
		// normally.
		if (error != null) {
			UsagePrinter.printUsageWithError(error);
			return;
		}

		ConsoleLogger logger = new ConsoleLogger(params.verbose);
		new ReverseEngine(logger).reverse(params);
	}

}
