/*
 * Builds small SQLite database files in a per-test temporary directory, reads them back through
 * ParserFactory, and checks the Schema2 model that results. Each test goes through read, which
 * runs the DDL on one connection and closes it, then has the factory build the parser and read the
 * model. Each test then asserts on tables, columns, keys, indexes, references and views. The
 * static helpers find tables and references by name so the assertions do not depend on list
 * positions.
 */
package pl.quaralia.dbwm.reverse_engineering.database_parser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrirel.reverse.params.ConsoleLogger;
import com.garrirel.reverse.params.EngineDefinition;
import com.garrirel.reverse.params.Params;
import com.garrirel.xml.model_import.model.Column;
import com.garrirel.xml.model_import.model.Constraint;
import com.garrirel.xml.model_import.model.Index;
import com.garrirel.xml.model_import.model.Key;
import com.garrirel.xml.model_import.model.Schema2;
import com.garrirel.xml.model_import.model.Table;
import com.garrirel.xml.model_import.model.View;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Reads SQLite databases through ParserFactory and SqliteParser into the import model.
 */
class SqliteParserTest {

    /**
     * JUnit supplies a fresh directory for each test, so database files from separate tests never
     * share a path.
     */
    @TempDir
    Path dir;

    @Test
    void readsTablesKeysIndexReferenceAndView() throws Exception {
        Schema2 model = read("shop.db",
                "CREATE TABLE customer (id INTEGER PRIMARY KEY, name VARCHAR(50))",
                "CREATE TABLE orders (id INTEGER NOT NULL, number VARCHAR(20) NOT NULL, customer_id INTEGER NOT NULL,"
                        + " placed DATE, CONSTRAINT pk_orders PRIMARY KEY (id), CONSTRAINT uq_orders_number UNIQUE (number),"
                        + " CONSTRAINT fk_orders_customer FOREIGN KEY (customer_id) REFERENCES customer (id))",
                "CREATE INDEX ix_orders_placed ON orders (placed)",
                "CREATE VIEW customer_orders AS SELECT c.name, o.placed FROM customer c JOIN orders o ON o.customer_id = c.id");

        assertEquals("SQLite", model.getDatabaseEngine());
        // names copies the set returned by getTables into a list, so this check also fixes the
        // order in which that set iterates: customer first, then orders.
        assertEquals(List.of("customer", "orders"), names(model.getTables()));
        Table customer = table(model, "customer");
        Table orders = table(model, "orders");

        assertEquals(List.of("id", "name"), columnNames(customer.getColumns()));
        assertEquals(List.of("id", "number", "customer_id", "placed"), columnNames(orders.getColumns()));
        // The declared sizes, as in VARCHAR(20), are not part of the type name that is read.
        assertEquals(List.of("INTEGER", "VARCHAR", "INTEGER", "DATE"),
                orders.getColumns().stream().map(Column::getType).collect(Collectors.toList()));
        // Index 1 is number, declared NOT NULL; index 3 is placed, which has no NOT NULL and so
        // stays nullable.
        assertFalse(orders.getColumns().get(1).isNullable());
        assertTrue(orders.getColumns().get(3).isNullable());

        assertEquals(List.of("id"), columnNames(customer.getPrimaryKey().getColumns()));
        // An INTEGER PRIMARY KEY column yields only the primary key, with no unique key and no
        // index for it.
        assertTrue(customer.getUniqueKeys().isEmpty());
        assertTrue(customer.getIndexes().isEmpty());

        assertEquals(List.of("id"), columnNames(orders.getPrimaryKey().getColumns()));
        assertEquals(Key.Type.PRIMARY, orders.getPrimaryKey().getType());
        assertEquals(1, orders.getUniqueKeys().size());
        Key unique = orders.getUniqueKeys().iterator().next();
        assertEquals(List.of("number"), columnNames(unique.getColumns()));
        assertEquals(Key.Type.ALTERNATE, unique.getType());

        // The unique constraint uq_orders_number shows up only as a key, so the single index is
        // the one created explicitly.
        assertEquals(1, orders.getIndexes().size());
        Index index = orders.getIndexes().get(0);
        assertEquals("ix_orders_placed", index.getName());
        // The index points at the same Table and Column objects as the model, not at copies of
        // them.
        assertSame(orders, index.getTable());
        assertEquals(1, index.getColumns().size());
        assertSame(orders.getColumns().get(3), index.getColumns().get(0).getColumn());
        assertTrue(index.getColumns().get(0).isAscending());

        assertEquals(1, model.getConstraints().size());
        Constraint reference = model.getConstraints().get(0);
        assertSame(customer, reference.getReferencedTable());
        assertSame(orders, reference.getTable());
        assertEquals(1, reference.getColumns().size());
        assertSame(customer.getColumns().get(0), reference.getColumns().get(0).getPrimaryKeyColumn());
        assertSame(orders.getColumns().get(2), reference.getColumns().get(0).getForeignKeyColumn());
        // The expected name is fk1, not fk_orders_customer, the name given in the DDL.
        assertEquals("fk1", reference.getName());
        assertNull(reference.getParentRole());
        assertNull(reference.getChildRole());
        // customer_id is not unique, so the reference is multi-valued; it is NOT NULL, so it is
        // mandatory.
        assertTrue(reference.isMultiValued());
        assertTrue(reference.isMandatory());
        // The DDL has no ON UPDATE or ON DELETE clause, so both rules are expected to be
        // importedKeyNoAction.
        assertEquals(DatabaseMetaData.importedKeyNoAction, reference.getUpdateRule());
        assertEquals(DatabaseMetaData.importedKeyNoAction, reference.getDeleteRule());

        assertEquals(1, model.getViews().size());
        View view = model.getViews().iterator().next();
        assertEquals("customer_orders", view.getName());
        assertEquals(List.of("name", "placed"), columnNames(view.getColumns()));
        // The definition holds the whole CREATE VIEW statement, not just its SELECT.
        assertTrue(view.getDefinition().startsWith("CREATE VIEW customer_orders"));

        assertTrue(model.getMaterializedViews().isEmpty());
        assertTrue(model.getSequences().isEmpty());
    }

    /**
     * Roles number the references between the same two tables, a self-reference gets parent and
     * child roles, a foreign key over a unique key is single-valued, a nullable one is optional, and
     * two unique keys read one after the other keep their own columns.
     */
    @Test
    void referenceRolesCardinalityAndKeys() throws Exception {
        Schema2 model = read("people.db",
                "CREATE TABLE person (id INTEGER PRIMARY KEY, boss_id INTEGER REFERENCES person (id),"
                        + " a INTEGER, b INTEGER, UNIQUE (a), UNIQUE (b))",
                "CREATE TABLE passport (id INTEGER PRIMARY KEY, holder_id INTEGER NOT NULL UNIQUE REFERENCES person (id),"
                        + " issuer_id INTEGER REFERENCES person (id))");
        Table person = table(model, "person");

        List<List<String>> keys = new ArrayList<>();
        for (Key key : person.getUniqueKeys()) {
            keys.add(columnNames(key.getColumns()));
        }
        // The two keys are compared as a set, because the order in which they are read is not
        // checked.
        assertEquals(Set.of(List.of("a"), List.of("b")), new HashSet<>(keys));

        // The three references are boss_id within person, then holder_id and issuer_id from
        // passport to person.
        assertEquals(3, model.getConstraints().size());
        Constraint boss = reference(model, "boss_id");
        assertSame(person, boss.getTable());
        assertSame(person, boss.getReferencedTable());
        assertEquals("ParentRole1", boss.getParentRole());
        assertEquals("ChildRole1", boss.getChildRole());
        assertTrue(boss.isMultiValued());
        assertFalse(boss.isMandatory());

        Constraint holder = reference(model, "holder_id");
        // holder_id is UNIQUE, so the reference is single-valued; it is NOT NULL, so it is
        // mandatory.
        assertFalse(holder.isMultiValued());
        assertTrue(holder.isMandatory());
        Constraint issuer = reference(model, "issuer_id");
        assertTrue(issuer.isMultiValued());
        assertFalse(issuer.isMandatory());
        // The first reference between two tables has no roles, the next one Role2.
        Set<String> roles = new HashSet<>();
        // Which of the two passport references gets Role2 is not fixed, so the roles are gathered
        // into a set.
        for (Constraint reference : List.of(holder, issuer)) {
            assertEquals(reference.getParentRole(), reference.getChildRole());
            roles.add(reference.getParentRole());
        }
        // Arrays.asList is used here because it accepts a null element, which Set.of would reject.
        assertEquals(new HashSet<>(Arrays.asList(null, "Role2")), roles);
    }

    /**
     * Matches on the foreign key column of the first column pair; orElseThrow fails the test when
     * no reference matches.
     */
    private static Constraint reference(Schema2 model, String foreignKeyColumn) {
        return model.getConstraints().stream()
                .filter(c -> foreignKeyColumn.equals(c.getColumns().get(0).getForeignKeyColumn().getName()))
                .findFirst().orElseThrow();
    }

    private Schema2 read(String file, String... statements) throws Exception {
        // For a path such as /tmp/x/shop.db, the factory takes the text after "jdbc:" up to the
        // next colon, which gives the engine name "sqlite".
        String url = "jdbc:sqlite:" + dir.resolve(file);
        // The setup connection is closed before parsing, so the parser opens its own connection to
        // the finished file.
        try (Connection connection = DriverManager.getConnection(url); Statement statement = connection.createStatement()) {
            for (String sql : statements) {
                statement.execute(sql);
            }
        }
        Params params = new Params();
        // jdbcDriver stays null, so ParserFactory takes the default driver for "sqlite" from its
        // map.
        params.engineDefinition = EngineDefinition.SQLITE;
        params.jdbcUrl = url;
        // Both log channels discard their output, so the factory's log lines print nothing during
        // tests.
        ConsoleLogger logger = new ConsoleLogger(false, message -> { }, message -> { });
        // Passes a row limit of 0 and empty connection properties; readModel then does all of the
        // reading.
        return ParserFactory.createParser(new Properties(), params, 0, logger).readModel();
    }

    private static Table table(Schema2 model, String name) {
        return model.getTables().stream().filter(t -> name.equals(t.getName())).findFirst().orElseThrow();
    }

    private static List<String> names(Set<Table> tables) {
        return tables.stream().map(Table::getName).collect(Collectors.toList());
    }

    private static List<String> columnNames(List<Column> columns) {
        return columns.stream().map(Column::getName).collect(Collectors.toList());
    }
}
