/*
 * Checked exception for parser setup and reading failures, with or without an underlying cause.
 */
package pl.quaralia.dbwm.reverse_engineering.database_parser;

public class ParserException extends Exception {

    public ParserException(String message, Throwable cause) {
        super(message, cause);
    }

    public ParserException(String message) {
        super(message);
    }
}
