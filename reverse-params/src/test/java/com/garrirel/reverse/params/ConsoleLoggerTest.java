/*
 * Checks that ConsoleLogger.printDebug writes only when the logger is built with verbose true.
 * When it writes, the line is "DEBUG: " followed by the arguments joined by a space and the
 * platform line separator.
 */
package com.garrirel.reverse.params;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

class ConsoleLoggerTest {

    @Test
    void debugReachesTheConsoleOnlyWhenVerbose() {
        StringBuilder quiet = new StringBuilder();
        StringBuilder loud = new StringBuilder();
        // Drops whatever goes to the second consumer; only the first is checked.
        Consumer<String> none = s -> { };
        new ConsoleLogger(false, quiet::append, none).printDebug("read", "table");
        new ConsoleLogger(true, loud::append, none).printDebug("read", "table");
        assertEquals("", quiet.toString());
        assertEquals("DEBUG: read table" + System.lineSeparator(), loud.toString());
    }
}
