/*
 * ParserException subtype thrown when reading metadata from the database fails, with or without an
 * underlying cause.
 */
package pl.quaralia.dbwm.reverse_engineering.database_parser;

public class DatabaseReadException extends ParserException {

    public DatabaseReadException(String message, Throwable cause) {
        super(message, cause);
    }

    public DatabaseReadException(String message) {
        super(message);
    }
}
