/*
 * Checks the connection settings in Params by building the properties, creating the matching
 * parser, opening a connection and fetching its metadata, then closing it.
 */
package com.garrirel.reverse;

import com.garrirel.reverse.params.Params;
import com.garrirel.reverse.params.ConsoleLogger;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;
import java.util.function.Consumer;

import pl.quaralia.dbwm.reverse_engineering.database_parser.AbstractMetadataReader;
import pl.quaralia.dbwm.reverse_engineering.database_parser.ParserException;
import pl.quaralia.dbwm.reverse_engineering.database_parser.ParserFactory;

public class ConnectionTester {

    public void testConnection(Params params) {
        // The consumer discards every string it receives, and it is passed in both consumer
        // positions.
        Consumer<String> logger = s -> {};
        ConsoleLogger reverseLog = new ConsoleLogger(false, logger, logger);
        try {
            Properties props = new ConnectionProperties(params, reverseLog).buildProperties();
            AbstractMetadataReader database = ParserFactory.createParser(props, params, 0, reverseLog);
            try (Connection connection = database.openConnection()) {
                connection.getMetaData();
            }
        } catch (ParserException | SQLException e) {
            // Only the message is kept; the original exception is not attached as the cause.
            throw new RuntimeException(e.getLocalizedMessage());
        }
    }


}
