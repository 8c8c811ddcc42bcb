/*
 * Creates a throwaway database on the server at MY_URL with three tables and a view, then runs the
 * tool with one MySQL engine against it and checks the written model through XPath queries. Both
 * tests share runOnShop, which asserts what the two engines report alike and returns the model.
 * Each test then checks the one thing the engines write differently, which is how an unsigned
 * column type appears.
 */
package com.garrirel.reverse.starter;

import static com.garrirel.reverse.starter.ModelFile.MY_URL;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The MySQL engines (my_sql, my_sql_8) run through Main on a database made on the MariaDB server.
 */
class MySqlJobsTest {

    @TempDir
    Path dir;

    @Test
    void mySqlEngineReadsTheShop() throws Exception {
        // The my_sql engine keeps UNSIGNED inside the type text, together with the display width
        // 10 that the server reports for int unsigned.
        ModelFile m = runOnShop("my_sql");
        assertEquals("INT(10) UNSIGNED", m.text("//Table[Name='customer']/Columns/Column[Name='id']/Type"));
    }

    @Test
    void mySql8EngineReadsTheShop() throws Exception {
        ModelFile m = runOnShop("my_sql_8");
        String id = "//Table[Name='customer']/Columns/Column[Name='id']";
        // The my_sql_8 engine keeps the width in the type but moves the sign into a separate
        // unsigned property.
        assertEquals("INT(10)", m.text(id + "/Type"));
        assertEquals("true", m.property(id, "unsigned"));
    }

    /**
     * Tables with auto-increment and unique keys, an index, a foreign key, generated columns, storage
     * engines and collations, and a view; the parts both engines read alike.
     */
    private ModelFile runOnShop(String engine) throws Exception {
        // A fresh name per call keeps runs on the same server from clashing.
        String d = ModelFile.uniqueName();
        try {
            // orders.customer_id is declared unsigned because InnoDB requires a foreign key column
            // to match the signedness of the column it references.
            ModelFile.execute(MY_URL, "reverse", "reverse",
                    "create database " + d,
                    "create table " + d + ".customer (id int unsigned auto_increment primary key, email varchar(80) not null,"
                            + " code char(4), unique key customer_email_uk (email), unique key customer_code_uk (code))"
                            + " comment 'Customers'",
                    "create table " + d + ".orders (id int auto_increment primary key, customer_id int unsigned not null,"
                            + " qty int, price decimal(10,2), total decimal(12,2) as (qty * price) stored,"
                            + " half decimal(12,2) as (price / 2) virtual, key orders_qty_idx (qty), constraint orders_customer_fk"
                            + " foreign key (customer_id) references " + d + ".customer (id) on delete cascade) engine=InnoDB",
                    "create table " + d + ".note (id int primary key, body text) engine=MyISAM"
                            + " default charset=latin1 collate=latin1_swedish_ci",
                    "create view " + d + ".big_orders as select id, total from " + d + ".orders where total > 100");
            // The database name is appended to MY_URL to build the connection URL, and -schema
            // names the same database.
            ModelFile m = ModelFile.run(dir.resolve(engine + ".xml"), "-engine", engine, "-url", MY_URL + d,
                    "-user", "reverse", "-password", "reverse", "-schema", d);

            String customer = "//Table[Name='customer']";
            String orders = "//Table[Name='orders']";
            String note = "//Table[Name='note']";
            // Tables are expected sorted by name, not in creation order, so note comes before
            // orders.
            assertEquals(List.of("customer", "note", "orders"), m.texts("//Tables/Table/Name"));
            assertEquals("Customers", m.text(customer + "/Description"));
            assertEquals("true", m.property(customer + "/Columns/Column[Name='id']", "auto_increment"));
            assertEquals(List.of("VARCHAR(80)", "CHAR(4)"), m.texts(customer + "/Columns/Column[Name='email' or Name='code']/Type"));
            assertEquals("PRIMARY", m.text(customer + "/PrimaryKey/Name"));
            assertEquals(List.of("id"), m.names(customer + "/PrimaryKey/Columns/Column"));
            // Keys are listed by name, so customer_code_uk comes first although the email key was
            // declared first, and the column list follows that order.
            assertEquals(List.of("customer_code_uk", "customer_email_uk"), m.texts(customer + "/AlternateKeys/AlternateKey/Name"));
            assertEquals(List.of("code", "email"), m.names(customer + "/AlternateKeys/AlternateKey/Columns/Column"));

            // The foreign key shows up among the indexes as well, because InnoDB builds an index
            // named after the constraint when no other index covers customer_id.
            assertEquals(List.of("orders_customer_fk", "orders_qty_idx"), m.texts(orders + "/Indexes/Index/Name"));
            assertEquals(List.of("qty"), m.names(orders + "/Indexes/Index[Name='orders_qty_idx']/Columns/Column/Column"));
            assertEquals("BTREE", m.property(orders + "/Indexes/Index[Name='orders_qty_idx']", "index_type"));
            assertEquals("STORED", m.property(orders + "/Columns/Column[Name='total']", "generated_value_storage"));
            assertEquals("VIRTUAL", m.property(orders + "/Columns/Column[Name='half']", "generated_value_storage"));
            assertEquals("InnoDB", m.property(orders, "engine"));
            // note overrides the default engine and collation, and its text column takes latin1
            // from the table default.
            assertEquals(List.of("MyISAM", "latin1_swedish_ci"), List.of(m.property(note, "engine"), m.property(note, "collate")));
            assertEquals("latin1", m.property(note + "/Columns/Column[Name='body']", "character_set"));

            String ref = "//Reference[Name='orders_customer_fk']";
            assertEquals(List.of("customer", "orders"), m.names(ref + "/PKTable | " + ref + "/FKTable"));
            assertEquals(List.of("id", "customer_id"), m.names(ref + "/ReferenceColumns/ReferenceColumn/*"));
            assertEquals("Cascade", m.text(ref + "/OnDeleteAction"));

            String view = "//View[Name='big_orders']";
            assertEquals(List.of("id", "total"), m.texts(view + "/ViewColumns/ViewColumn/Name"));
            // The server rewrites the view query with backquoted, database-qualified names, so
            // only its tail is compared.
            assertTrue(m.text(view + "/SQLQuery").endsWith("where `" + d + "`.`orders`.`total` > 100"));
            return m;
        } finally {
            // if exists keeps cleanup from failing when the database was never created.
            ModelFile.execute(MY_URL, "reverse", "reverse", "drop database if exists " + d);
        }
    }
}
