/*
 * Runs Main end to end in this JVM with its console captured, against SQLite and HSQLDB databases
 * created in a JUnit temp folder. Each test checks the printed text, and successful runs are also
 * checked through XPath queries on the XML model. Setup goes through ModelFile.execute on a direct
 * JDBC connection before Main runs. The cases cover help, refused arguments, extraction with and
 * without options, and databases or drivers that fail.
 */
package com.garrirel.reverse.starter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The command-line jobs, run through Main as ./run runs it, on SQLite and HSQLDB databases made here.
 */
class CommandLineTest {

    /**
     * JUnit injects a fresh empty directory for each test, so one test's files never reach
     * another.
     */
    @TempDir
    Path dir;

    /** Runs Main with the arguments and returns what it printed on the console. */
    static String run(String... args) throws Exception {
        // The real streams are saved so the finally block can put them back even when Main throws.
        // Otherwise later tests would print into a stale buffer.
        PrintStream out = System.out;
        PrintStream err = System.err;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // With autoflush on and UTF-8 used for both writing and decoding, the buffer holds all the
        // output when it is read back.
        PrintStream capture = new PrintStream(buffer, true, StandardCharsets.UTF_8);
        System.setOut(capture);
        // Both streams go to one buffer, so warnings and errors stay in order with the normal
        // output.
        System.setErr(capture);
        try {
            Main.main(args);
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        // An exception from Main passes through after the streams are restored. assertThrows
        // relies on this.
        return buffer.toString(StandardCharsets.UTF_8);
    }

    @Test
    void helpPrintsTheUsageWithEveryOptionAndTheEngines() throws Exception {
        // The last array puts -h between an unknown engine and -url, and help must still win.
        for (String[] args : new String[][] {{"-help"}, {"--help"}, {"-h"}, {"-engine", "none", "-h", "-url", "x"}}) {
            String out = run(args);
            assertTrue(out.contains("Usage: ./run [options]"), out);
            for (String option : List.of("-gui", "-o", "-engine", "-url", "-user", "-password", "-driver",
                    "-connection_properties", "-regexp", "-schema", "-lowercase", "-include-schema", "-verbose",
                    "-useSSL", "-truststore_url", "-truststore_password")) {
                // The leading three spaces keep a short option from matching inside a longer one.
                // For example, "   -schema " is not found inside "   -include-schema ".
                assertTrue(out.contains("   " + option + " "), option);
            }
            assertTrue(out.contains(UsagePrinter.engineTypeList()), out);
        }
    }

    @Test
    void missingUrlOutputOrEngineIsRefusedAndWritesNothing() throws Exception {
        Path model = dir.resolve("model.xml");
        // The engine is given as "sqlite" here and as "SQLite" in ArgumentParserTest, and both are
        // accepted.
        String noUrl = run("-engine", "sqlite", "-o", model.toString());
        // A missing URL or output file is printed with the usage and does not throw. Engine
        // problems throw instead, as checked below.
        assertTrue(noUrl.startsWith("No connection URL given. Add -url option"), noUrl);
        assertTrue(noUrl.contains("Usage: ./run [options]"), noUrl);
        String noOutput = run("-engine", "sqlite", "-url", "jdbc:sqlite:" + dir.resolve("x.db"));
        assertTrue(noOutput.startsWith("Error: missing output file. Specify -o option."), noOutput);
        // The SQLite driver creates its database file on connect, so the absent x.db shows the run
        // stopped before connecting.
        assertFalse(Files.exists(model));
        assertFalse(Files.exists(dir.resolve("x.db")));

        IllegalArgumentException noEngine = assertThrows(IllegalArgumentException.class,
                () -> run("-url", "jdbc:sqlite:x.db", "-o", model.toString()));
        assertTrue(noEngine.getMessage().contains(UsagePrinter.engineTypeList()));
        IllegalArgumentException unknown = assertThrows(IllegalArgumentException.class,
                () -> run("-engine", "dbase", "-url", "jdbc:sqlite:x.db", "-o", model.toString()));
        assertTrue(unknown.getMessage().contains(UsagePrinter.engineTypeList()));
    }

    @Test
    void sqliteModelHoldsTheObjectsLaidOutApartAndTheSummary() throws Exception {
        Path db = dir.resolve("shop.db");
        // The statements run on a direct JDBC connection; SQLite needs no user or password, so
        // both are null.
        ModelFile.execute("jdbc:sqlite:" + db, null, null,
                "CREATE TABLE customer (id INTEGER PRIMARY KEY, email VARCHAR(80) NOT NULL UNIQUE, name TEXT, CHECK (length(name) > 0))",
                "CREATE TABLE orders (id INTEGER PRIMARY KEY, customer_id INTEGER NOT NULL REFERENCES customer(id) ON DELETE CASCADE, total NUMERIC(10,2))",
                "CREATE INDEX orders_customer ON orders(customer_id)",
                // a form feed, which XML does not allow, in the view's text
                "CREATE VIEW big_orders AS SELECT id, total FROM orders WHERE\ftotal > 100");
        Path model = dir.resolve("model.xml");
        String out = run("-engine", "sqlite", "-url", "jdbc:sqlite:" + db, "-o", model.toString());

        // The "\n" are replaced with the platform separator so the expected summary matches on any
        // OS. Each count line has three leading spaces and two spaces after the number.
        assertTrue(out.contains("Found:\n   2  table(s)\n   1  view(s)\n   1  reference(s)\n".replace("\n", System.lineSeparator())), out);
        // Compared with the canonical path because that is how the run prints the saved file.
        assertTrue(out.contains("Database model saved in: " + model.toFile().getCanonicalPath()), out);
        ModelFile xml = ModelFile.read(model);
        assertEquals(List.of("customer", "orders"), xml.texts("//Tables/Table/Name"));
        // Keeps the columns whose Id appears in their own table's primary key, which gives one
        // "id" per table.
        assertEquals(List.of("id", "id"), xml.texts("//Table/Columns/Column[@Id = ../../PrimaryKey/Columns/Column]/Name"));
        assertEquals(List.of("email"), xml.texts("//Table/Columns/Column[@Id = ../../AlternateKeys/AlternateKey/Columns/Column]/Name"));
        assertEquals(List.of("orders_customer"), xml.texts("//Table[Name='orders']/Indexes/Index/Name"));
        // Keeps the columns whose Id some index column refers to.
        assertEquals(List.of("customer_id"), xml.texts("//Column[@Id = //Index/Columns/Column/Column]/Name"));
        // Only the first match of each query is used: customer is the referenced table, orders the
        // referring one, and ON DELETE CASCADE becomes Cascade.
        assertEquals(List.of("customer", "orders", "Cascade"), List.of(
                xml.texts("//Table[@Id = //Reference/PKTable]/Name").get(0),
                xml.texts("//Table[@Id = //Reference/FKTable]/Name").get(0),
                xml.texts("//Reference/OnDeleteAction").get(0)));
        assertEquals(List.of("customer_id"), xml.texts("//Column[@Id = //ReferenceColumn/FKColumn]/Name"));
        assertEquals(List.of("big_orders"), xml.texts("//Views/View/Name"));
        // View columns come back in the order of the view's SELECT list.
        assertEquals(List.of("id", "total"), xml.texts("//View/ViewColumns/ViewColumn/Name"));

        // The four lists are parallel, one entry per TableDisplay in document order, and only the
        // first two boxes are compared.
        List<String> x = xml.texts("//TableDisplay/X");
        List<String> y = xml.texts("//TableDisplay/Y");
        List<String> w = xml.texts("//TableDisplay/Width");
        List<String> h = xml.texts("//TableDisplay/Height");
        double ax = Double.parseDouble(x.get(0)), ay = Double.parseDouble(y.get(0));
        double bx = Double.parseDouble(x.get(1)), by = Double.parseDouble(y.get(1));
        // Two boxes overlap only when each starts before the other ends on both axes. For example,
        // a at x 0 with width 100 and b at x 150: 0 < 150 + wb holds but 150 < 0 + 100 fails, so
        // there is no overlap.
        boolean overlap = ax < bx + Double.parseDouble(w.get(1)) && bx < ax + Double.parseDouble(w.get(0))
                && ay < by + Double.parseDouble(h.get(1)) && by < ay + Double.parseDouble(h.get(0));
        assertFalse(overlap, x + " " + y);
    }

    @Test
    void hsqldbRunAndItsOptions() throws Exception {
        // shutdown=true makes HSQLDB close the file database when its last connection closes, so
        // Main's later connection can open it.
        String url = "jdbc:hsqldb:file:" + dir.resolve("db/shop") + ";shutdown=true";
        ModelFile.execute(url, "SA", "",
                "CREATE TABLE customer (id INT PRIMARY KEY, email VARCHAR(80) NOT NULL UNIQUE, name VARCHAR(40), CHECK (name <> ''))",
                "CREATE TABLE orders (id INT PRIMARY KEY, customer_id INT NOT NULL REFERENCES customer(id), total DECIMAL(10,2))",
                "CREATE INDEX orders_customer ON orders(customer_id)",
                "CREATE VIEW big_orders AS SELECT id, total FROM orders WHERE total > 100",
                "CREATE SEQUENCE order_seq START WITH 10 INCREMENT BY 5",
                "CREATE SCHEMA sales", "CREATE TABLE sales.region (id INT PRIMARY KEY, name VARCHAR(20))",
                "ALTER USER SA SET PASSWORD 'pw'");
        // The file holds a wrong password, so the run connects only if -password takes its place.
        Path properties = Files.writeString(dir.resolve("connection.properties"), "user=SA\npassword=wrong\n");
        Path model = dir.resolve("model.xml");

        // The file gives the user; -password overrides its password, with a warning.
        String out = run("-engine", "hsql_db", "-url", url, "-connection_properties", properties.toString(),
                "-password", "pw", "-schema", "PUBLIC", "-include-schema", "-lowercase", "-verbose", "-o", model.toString());
        assertTrue(out.contains("Warning: The -password value given in the command line/gui overrides the password value"), out);
        assertTrue(out.contains("DEBUG: "), out);
        assertTrue(out.contains("   1  sequence(s)"), out);
        ModelFile xml = ModelFile.read(model);
        // HSQLDB stores unquoted names in upper case, so these lower-case names come from
        // -lowercase. The second run, without it, gets ORDERS. -schema PUBLIC leaves sales.region
        // out.
        assertEquals(List.of("customer", "orders"), xml.texts("//Tables/Table/Name"));
        // -include-schema adds a schema property to each table.
        assertEquals(List.of("PUBLIC", "PUBLIC"), xml.texts("//Tables/Table/Properties/Property[Name='schema']/Value"));
        assertEquals(List.of("big_orders"), xml.texts("//Views/View/Name"));
        // A union of paths returns its nodes in document order: name, then start value, then
        // increment.
        assertEquals(List.of("order_seq", "10", "5"), xml.texts("//Sequence/Name | //Sequence/StartWith | //Sequence/IncrementBy"));
        assertEquals(List.of("id"), xml.texts("//Table[Name='customer']/Columns/Column[@Id = ../../PrimaryKey/Columns/Column]/Name"));
        assertEquals(List.of("customer", "orders"), List.of(xml.texts("//Table[@Id = //Reference/PKTable]/Name").get(0),
                xml.texts("//Table[@Id = //Reference/FKTable]/Name").get(0)));

        // Without -schema every schema is read; -regexp keeps only the tables and views it matches.
        out = run("-engine", "hsql_db", "-url", url, "-user", "SA", "-password", "pw", "-regexp", "ORD.*|REGION",
                "-o", model.toString());
        // -verbose is not given this time, so no debug lines are printed.
        assertFalse(out.contains("DEBUG: "), out);
        xml = ModelFile.read(model);
        assertEquals(List.of("ORDERS", "REGION"), xml.texts("//Tables/Table/Name"));
        assertEquals(List.of(), xml.texts("//Views/View/Name"));
        // Without -include-schema, no table gets a schema property.
        assertEquals(List.of(), xml.texts("//Tables/Table/Properties/Property[Name='schema']/Value"));
    }

    @Test
    void databaseThatCannotBeOpenedEndsWithTheReadersMessageAndNoModel() {
        Path model = dir.resolve("model.xml");
        // ifexists=true makes HSQLDB refuse to create a missing database, so the connection fails.
        String url = "jdbc:hsqldb:file:" + dir.resolve("none") + ";ifexists=true";
        // A database that cannot be opened throws out of Main and is not just printed.
        Exception connect = assertThrows(Exception.class,
                () -> run("-engine", "hsql_db", "-url", url, "-o", model.toString()));
        // The reader's DatabaseReadException ends the run (its package is not exported to this module).
        assertEquals("DatabaseReadException", connect.getClass().getSimpleName());
        assertEquals("Unable to connect to database " + url, connect.getMessage());
        Exception driver = assertThrows(Exception.class,
                () -> run("-engine", "hsql_db", "-driver", "org.example.NoDriver", "-url", url, "-o", model.toString()));
        assertEquals("Unable to load JDBC driver org.example.NoDriver", driver.getMessage());
        // Neither failed run leaves a model file behind.
        assertFalse(Files.exists(model));
    }
}
