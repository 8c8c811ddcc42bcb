/*
 * Prints user-facing messages to an output sink and an error sink, which default to standard
 * output and standard error but can be any supplied string consumers, and copies each message into
 * a Log4j logger. Plain text goes to the output sink and errors to the error sink. Debug text
 * reaches the output sink, with a prefix, only when verbose is set, but it is always passed to the
 * logger at debug level.
 */
package com.garrirel.reverse.params;

import java.util.function.Consumer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ConsoleLogger {

    private static final Logger logger = LogManager.getLogger();

    private final boolean verbose;
    private final Consumer<String> out;
    private final Consumer<String> err;

    public ConsoleLogger(boolean verbose, Consumer<String> out, Consumer<String> err) {
        this.verbose = verbose;
        this.out = out;
        this.err = err;
    }

    public ConsoleLogger(boolean verbose) {
        this.verbose = verbose;
        this.out = System.out::print;
        this.err = System.err::print;
    }

    public void print(String message) {
        out.accept(message);
        logger.info(message);
    }

    public void println(String message) {
        out.accept(message + System.lineSeparator());
        logger.info(message);
    }

    /**
     * Writes only the line separator and, unlike the other methods, sends nothing to the logger.
     */
    public void printNewLine() {
        out.accept(System.lineSeparator());
    }

    public void printError(String message) {
        err.accept(message + System.lineSeparator());
        logger.error(message);
    }

    public void printErrorWithCause(String message, Throwable cause) {
        err.accept(message + System.lineSeparator());
        logger.error(message, cause);
    }

    /**
     * Joins the parts with single spaces, so ("Loaded", "3", "tables") becomes "Loaded 3 tables";
     * calling it with no arguments yields an empty message.
     */
    public void printDebug(String... messages) {
        String message = String.join(" ", messages);
        if (verbose) {
            out.accept("DEBUG: " + message + System.lineSeparator());
        }
        logger.debug(message);
    }
}
