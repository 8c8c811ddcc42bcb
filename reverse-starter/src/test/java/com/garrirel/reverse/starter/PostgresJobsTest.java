/*
 * Builds a schema on the server at PG_URL from SQL templates, replacing each "$" with a unique
 * schema name, then runs the tool with a PostgreSQL engine and checks the written model through
 * XPath queries. The shop statements feed both engine tests, and assertShop holds the checks the
 * two engines share. The 10plus test adds a partitioned table and checks what only that engine
 * reports. The third test builds two schemas whose names share a prefix, to show that -schema,
 * -regexp and -include-schema keep only what they name. Every test drops its schemas with cascade
 * in a finally block.
 */
package com.garrirel.reverse.starter;

import static com.garrirel.reverse.starter.ModelFile.PG_URL;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The PostgreSQL engines (postgresql, postgresql_10plus) and the -schema and -regexp filters, run
 * through Main on schemas made on the PostgreSQL server.
 */
class PostgresJobsTest {

    /**
     * Tables with primary, unique and foreign keys, indexes, checks, comments, a view and an owned
     * sequence. "$" stands for the schema.
     */
    private static final List<String> SHOP = List.of(
            "create schema $",
            "create table $.customer (id serial primary key, email varchar(80) not null unique, name text,"
                    + " qty int check (qty > 0))",
            "comment on table $.customer is 'Customers'",
            "comment on column $.customer.email is 'Mail address'",
            "create table $.orders (id int primary key, customer_id int not null references $.customer (id)"
                    + " on delete cascade, code char(4), total numeric(10,2), constraint orders_code_uk unique (code, customer_id))",
            "alter table $.orders add constraint orders_total_check check (total >= 0) not valid",
            "create index orders_total_idx on $.orders (total desc)",
            "create index orders_code_hash on $.orders using hash (code)",
            // a dropped column before the unique key's column
            "create table $.ticket (no int, gone int, holder int unique references $.customer (id))",
            "alter table $.ticket drop column gone",
            "create sequence $.ticket_seq start 5 increment 2 owned by $.ticket.no",
            "comment on sequence $.ticket_seq is 'Ticket numbers'",
            "create view $.big_orders as select id, total from $.orders where total > 100",
            "comment on view $.big_orders is 'Big ones'",
            // new relfilenodes: the catalog joins must go by oid
            "truncate $.customer, $.orders, $.ticket");

    @TempDir
    Path dir;

    @Test
    void postgresqlEngineReadsTheShop() throws Exception {
        // A fresh name per test keeps runs on the same server apart.
        String s = ModelFile.uniqueName();
        try {
            create(s, SHOP);
            ModelFile m = run("postgresql", "-schema", s);
            // Tables are expected sorted by name.
            assertEquals(List.of("customer", "orders", "ticket"), m.texts("//Tables/Table/Name"));
            assertShop(m, s);
        } finally {
            drop(s);
        }
    }

    @Test
    void postgresql10PlusEngineReadsTheShopAndPartitions() throws Exception {
        String s = ModelFile.uniqueName();
        try {
            create(s, Stream.concat(SHOP.stream(), Stream.of(
                    "create table $.measure (day date not null, city int, constraint measure_uk unique (day, city))"
                            + " partition by range (day)",
                    "create table $.measure_2024 partition of $.measure for values from ('2024-01-01') to ('2025-01-01')"))
                    .toList());
            ModelFile m = run("postgresql_10plus", "-schema", s);
            // The expected order puts the partitioned parent first and places its partition among
            // the ordinary tables by name.
            assertEquals(List.of("measure", "customer", "measure_2024", "orders", "ticket"), m.texts("//Tables/Table/Name"));
            assertShop(m, s);
            // Since PostgreSQL 10 a sequence has its own data type, bigint unless stated, and only
            // this engine reports it.
            assertEquals("bigint", m.property("//Sequence[Name='ticket_seq']", "data_type"));

            String measure = "//Table[Name='measure']";
            // The partition key and bound are kept as PostgreSQL prints them, and partition_of
            // names the parent together with its schema.
            assertEquals("RANGE (day)", m.property(measure, "partition_by"));
            assertEquals(List.of("day", "city"), m.names(measure + "/AlternateKeys/AlternateKey[Name='measure_uk']/Columns/Column"));
            String partition = "//Table[Name='measure_2024']";
            assertEquals(s + ".measure", m.property(partition, "partition_of"));
            assertEquals("FROM ('2024-01-01') TO ('2025-01-01')", m.property(partition, "partition_bound"));
        } finally {
            drop(s);
        }
    }

    @Test
    void schemaAndRegexpKeepOnlyWhatTheyName() throws Exception {
        String a = ModelFile.uniqueName();
        // b begins with a's name, so a -schema match that went by prefix would let b's objects in.
        String b = a + "b";
        try {
            // b.item references a.part, a foreign key across the two schemas, and both item tables
            // carry a check of the same name.
            ModelFile.execute(PG_URL, "reverse", "reverse",
                    "create schema " + a, "create schema " + b,
                    "create table " + a + ".item (id int primary key, qty int constraint item_qty_check check (qty > 0))",
                    "create table " + a + ".part (id serial primary key)",
                    "create view " + a + ".item_view as select id from " + a + ".item",
                    "create sequence " + a + ".counter",
                    "create table " + b + ".item (id int primary key, qty int constraint item_qty_check check (qty > 0),"
                            + " part_id int references " + a + ".part (id))",
                    "create table " + b + ".other (id int)",
                    "create sequence " + b + ".other_counter");

            ModelFile m = run("postgresql_10plus", "-schema", a);
            assertEquals(List.of("item", "part"), m.texts("//Tables/Table/Name"));
            assertEquals(List.of("item_view"), m.texts("//Views/View/Name"));
            assertEquals(List.of("counter"), m.texts("//Sequences/Sequence/Name"));
            // The only foreign key runs from b to a, so with a alone no reference is written.
            assertEquals(List.of(), m.texts("//References/Reference"));

            for (String engine : List.of("postgresql", "postgresql_10plus")) {
                // The regexp keeps only the two item tables, so b.item's reference to the left-out
                // part table is dropped, and item_view is not kept either.
                m = run(engine, "-schema", a, b, "-regexp", "item", "-include-schema");
                // With -include-schema each table carries its schema as a property, with a's item
                // listed before b's.
                assertEquals(List.of(a, b), m.texts("//Tables/Table/Properties/Property[Name='schema']/Value"));
                assertEquals(List.of(), m.texts("//Views/View"));
                assertEquals(List.of(), m.texts("//References/Reference"));
                // each item has its own check once, though the other schema's check has the same name
                assertEquals(List.of("item_qty_check", "item_qty_check"), m.texts("//Tables/Table/TableChecks/TableCheck/Name"));

                // without -schema too, the serial column's own sequence is left out
                m = run(engine, "-regexp", "part");
                assertEquals(List.of(), m.texts("//Sequence[Name='part_id_seq']"));
            }
        } finally {
            drop(a);
            drop(b);
        }
    }

    /**
     * Holds the shop checks that the postgresql and postgresql_10plus engines pass alike; s is the
     * schema name, which the qualified owned_by value needs.
     */
    private void assertShop(ModelFile m, String s) throws Exception {
        String customer = "//Table[Name='customer']";
        String orders = "//Table[Name='orders']";
        assertEquals("Customers", m.text(customer + "/Description"));
        // email is not null, so Nullable is false, and the three values are expected in the order
        // their elements have in the model.
        assertEquals(List.of("varchar(80)", "Mail address", "false"),
                m.texts(customer + "/Columns/Column[Name='email']/*[self::Type or self::Description or self::Nullable]"));
        // customer_pkey and customer_email_key are the names PostgreSQL gives unnamed keys: the
        // table, then the column for a unique key, then a suffix.
        assertEquals("customer_pkey", m.text(customer + "/PrimaryKey/Name"));
        assertEquals(List.of("id"), m.names(customer + "/PrimaryKey/Columns/Column"));
        assertEquals(List.of("customer_email_key"), m.texts(customer + "/AlternateKeys/AlternateKey/Name"));
        // Key columns keep the order given in the constraint, not the order of the table or of the
        // alphabet.
        assertEquals(List.of("code", "customer_id"), m.names(orders + "/AlternateKeys/AlternateKey[Name='orders_code_uk']/Columns/Column"));
        // Dropping ticket.gone leaves a gap in the column numbers, and the key must still resolve
        // to holder.
        assertEquals(List.of("holder"), m.names("//Table[Name='ticket']/AlternateKeys/AlternateKey/Columns/Column"));

        // the indexes behind keys are no model indexes
        assertEquals(List.of(), m.texts(customer + "/Indexes/Index"));
        // Only the two explicit indexes remain, sorted by name; the indexes behind the keys on
        // orders are left out.
        assertEquals(List.of("orders_code_hash", "orders_total_idx"), m.texts(orders + "/Indexes/Index/Name"));
        assertEquals("hash", m.property(orders + "/Indexes/Index[Name='orders_code_hash']", "method"));
        assertEquals("btree", m.property(orders + "/Indexes/Index[Name='orders_total_idx']", "method"));
        // The desc in orders_total_idx shows up as Ascending false.
        assertEquals("false", m.text(orders + "/Indexes/Index[Name='orders_total_idx']/Columns/Column/Ascending"));

        String check = customer + "/TableChecks/TableCheck";
        // Check expressions come back as the server deparses them, in parentheses, and the
        // constant in the orders check gains a cast to the column's numeric type.
        assertEquals(List.of("customer_qty_check", "(qty > 0)"), m.texts(check + "/*[self::Name or self::CheckExpression]"));
        assertEquals("false", m.property(check, "not_valid"));
        check = orders + "/TableChecks/TableCheck";
        assertEquals(List.of("orders_total_check", "(total >= (0)::numeric)"), m.texts(check + "/*[self::Name or self::CheckExpression]"));
        // orders_total_check was added with not valid, and that flag carries through.
        assertEquals("true", m.property(check, "not_valid"));

        String ref = "//Reference[Name='orders_customer_id_fkey']";
        assertEquals(List.of("customer", "orders"), m.names(ref + "/PKTable | " + ref + "/FKTable"));
        assertEquals(List.of("id", "customer_id"), m.names(ref + "/ReferenceColumns/ReferenceColumn/*"));
        // customer_id is not null, so the reference is mandatory; no on update clause was given,
        // which is written as None.
        assertEquals(List.of("0..*", "true", "None", "Cascade"),
                m.texts(ref + "/*[self::Cardinality or self::Mandatory or self::OnUpdateAction or self::OnDeleteAction]"));
        // one ticket per holder: its key is unique
        assertEquals("0..1", m.text("//Reference[Name='ticket_holder_fkey']/Cardinality"));

        String view = "//View[Name='big_orders']";
        assertEquals("Big ones", m.text(view + "/Description"));
        assertEquals(List.of("id", "total"), m.texts(view + "/ViewColumns/ViewColumn/Name"));
        // The view text is the server's deparsed form, so only a fragment of it is compared.
        assertTrue(m.text(view + "/SQLQuery").contains("WHERE (orders.total > (100)::numeric)"));

        // the serial column's own sequence is left out
        String sequence = "//Sequence[Name='ticket_seq']";
        assertEquals(List.of("ticket_seq"), m.texts("//Sequences/Sequence/Name"));
        assertEquals(List.of("Ticket numbers", "5", "2"),
                m.texts(sequence + "/*[self::Description or self::StartWith or self::IncrementBy]"));
        // owned_by joins schema, table and column with dots.
        assertEquals(s + ".ticket.no", m.property(sequence, "owned_by"));
    }

    /**
     * Puts the engine and connection arguments in front of the test's own. The output file is
     * named after the engine, so repeated runs with one engine overwrite the same file.
     */
    private ModelFile run(String engine, String... args) throws Exception {
        return ModelFile.run(dir.resolve(engine + ".xml"), Stream.concat(Stream.of("-engine", engine, "-url", PG_URL,
                "-user", "reverse", "-password", "reverse"), Stream.of(args)).toArray(String[]::new));
    }

    /**
     * Every "$" in each statement becomes the schema name, so no statement can hold a literal
     * dollar sign.
     */
    private static void create(String schema, List<String> statements) throws Exception {
        ModelFile.execute(PG_URL, "reverse", "reverse",
                statements.stream().map(sql -> sql.replace("$", schema)).toArray(String[]::new));
    }

    private static void drop(String schema) throws Exception {
        // cascade drops every object in the schema along with it, and if exists lets cleanup pass
        // when creation failed early.
        ModelFile.execute(PG_URL, "reverse", "reverse", "drop schema if exists " + schema + " cascade");
    }
}
