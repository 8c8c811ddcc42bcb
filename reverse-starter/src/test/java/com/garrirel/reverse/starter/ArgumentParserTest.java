/*
 * Feeds argument arrays straight to ArgumentParser and checks the Params it returns or the
 * exception it throws. It also checks the messages ParameterValidator gives for a Params filled in
 * step by step.
 */
package com.garrirel.reverse.starter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrirel.reverse.params.EngineDefinition;
import com.garrirel.reverse.params.Params;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The rules the command line rests on: ArgumentParser and ParameterValidator.
 */
class ArgumentParserTest {

    /**
     * JUnit creates a new instance for each test method by default, so each test gets a fresh
     * parser.
     */
    private final ArgumentParser parser = new ArgumentParser();

    @Test
    void helpOptionAnywhereWinsOverEverythingElse() {
        // Each help spelling sits after an invalid engine and before -o. Parsing still succeeds,
        // so the help option stops the engine from being resolved anywhere in the array.
        for (String help : List.of("-help", "--help", "-h")) {
            Params params = parser.parseArguments(new String[] {"-engine", "nonsense", "-url", "u", help, "-o", "f"});
            assertTrue(params.helpOption, help);
            // "nonsense" was never looked up; an unknown engine would otherwise throw, as the
            // engine test below shows.
            assertNull(params.engineDefinition);
        }
    }

    @Test
    void optionValuesSchemasAndFlags() {
        // -user is followed directly by -password, and the schemas are split by -o and then
        // resumed, so both value rules are tested in one array.
        Params params = parser.parseArguments(new String[] {"-engine", "SQLite", "-url", "jdbc:sqlite:x.db",
                "-user", "-password", "secret", "-schema", "a", "b", "-o", "out.xml", "-schema", "c",
                "-lowercase", "-regexp", "T.*", "-include-schema", "-verbose", "-useSSL",
                "-truststore_url", "file:/t.jks", "-truststore_password", "pw"});
        assertEquals(EngineDefinition.SQLITE, params.engineDefinition);
        assertEquals("jdbc:sqlite:x.db", params.jdbcUrl);
        // A value that is another known option is no value.
        assertNull(params.user);
        assertEquals("secret", params.password);
        // Repeated schema options accumulate, each until the next known option, flags included.
        assertEquals(List.of("a", "b", "c"), params.schemas);
        assertEquals("out.xml", params.outputFile);
        assertEquals("T.*", params.regexp);
        // The four flags are checked in one assertion, so a failure does not say which flag is
        // wrong.
        assertTrue(params.lowercase && params.includeSchema && params.verbose && params.useSsl);
        assertEquals("file:/t.jks", params.truststoreUrl);
        assertEquals("pw", params.truststorePassword);
    }

    @Test
    void missingOrUnknownEngineFailsWithTheEngineList() {
        // No -engine at all is given here, which is a different case from a wrong name.
        IllegalArgumentException missing = assertThrows(IllegalArgumentException.class,
                () -> parser.parseArguments(new String[] {"-url", "u", "-o", "f"}));
        assertTrue(missing.getMessage().contains(UsagePrinter.engineTypeList()), missing.getMessage());
        IllegalArgumentException unknown = assertThrows(IllegalArgumentException.class,
                () -> parser.parseArguments(new String[] {"-engine", "access", "-url", "u"}));
        assertTrue(unknown.getMessage().contains("'access'"), unknown.getMessage());
        // The message lists the engines; only the first three names and their order are checked.
        assertTrue(unknown.getMessage().contains("postgresql, postgresql_10plus, ibm_db2"), unknown.getMessage());
    }

    @Test
    void validatorChecksTheUrlBeforeTheOutputFile() {
        ParameterValidator validator = new ParameterValidator();
        Params params = new Params();
        // With nothing set, the message names -url even though -o is missing too.
        assertTrue(validator.validateParams(params).contains("-url"));
        params.jdbcUrl = "jdbc:sqlite:x.db";
        assertTrue(validator.validateParams(params).contains("-o"));
        params.outputFile = "out.xml";
        // null means every check passed.
        assertNull(validator.validateParams(params));
    }
}
