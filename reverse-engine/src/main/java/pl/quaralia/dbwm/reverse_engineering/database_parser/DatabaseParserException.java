/*
 * Checked exception that the database parser uses to report failures, with or without an
 * underlying cause.
 */
package pl.quaralia.dbwm.reverse_engineering.database_parser;

public class DatabaseParserException extends Exception {
	private static final long serialVersionUID = 4639430893345710675L;

	public DatabaseParserException(String message, Throwable cause) {
		super(message, cause);
	}
	
	public DatabaseParserException(String message) {
		super(message);
	}
	
	
}
