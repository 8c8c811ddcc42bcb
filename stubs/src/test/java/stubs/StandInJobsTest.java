package stubs;

import com.garrirel.reverse.starter.Main;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The stand-in jobs as ./run runs them (Main, the stubs on the class path): a database made
 * through the stand-in driver's URL, then read by the engine's parser into the model file, which
 * the engine validates before it prints its summary.
 */
class StandInJobsTest {

    @TempDir
    Path dir;

    @BeforeEach
    void databaseDirectory() {
        // HsqldbStandIn.root reads this property ahead of STUBS_DIR, so each test gets fresh
        // HSQLDB files under its own temp folder and its first connection installs the vendor
        // catalog.
        System.setProperty("stubs.dir", dir.resolve("databases").toString());
    }

    @Test
    void oracle() throws Exception {
        String url = "jdbc:oracle:thin:@//localhost:1521/shop";
        create(url, "hr", new Properties(),
                "create table dept(id number(10) primary key, name varchar2(30) not null, constraint dept_name_uk unique (name))",
                "create table emp(id number(10) constraint emp_pk primary key, dept_id number(10) constraint emp_dept_fk "
                        + "references dept(id), sal number(8,2) constraint emp_sal_ck check (sal > 0), ename varchar2(20), hired date)",
                "create index emp_sal_ix on emp(sal desc, ename)",
                "create unique index emp_ename_uix on emp(ename, hired)",
                "create view emp_v as select id, ename from emp",
                "create materialized view dept_mv refresh complete on demand as select id, name from dept",
                "create sequence emp_seq start with 1 increment by 5 minvalue 1 maxvalue 1000 cycle");

        assertEquals(List.of("3  table(s)", "2  view(s)", "1  reference(s)", "1  sequence(s)"),
                run("-engine", "oracle", "-url", url, "-user", "hr", "-password", "hr"));
        assertEquals(List.of(
                "table DEPT(ID NUMBER(10) not null, NAME VARCHAR2(30) not null) key(ID)",
                "  unique DEPT_NAME_UK(NAME)",
                "table DEPT_MV(ID NUMBER(10), NAME VARCHAR2(30))",
                "table EMP(ID NUMBER(10) not null, DEPT_ID NUMBER(10), SAL NUMBER(8,2), ENAME VARCHAR2(20), HIRED DATE) key(ID)",
                "  index EMP_ENAME_UIX(ENAME, HIRED)",
                "  index EMP_SAL_IX(SAL desc, ENAME)",
                "  check EMP_SAL_CK SAL>0",
                "view EMP_V(ID, ENAME) {schema=HR} SELECT ID,ENAME FROM HR.EMP",
                "view DEPT_MV(ID, NAME) {build=IMMEDIATE, on_query_computation=DISABLE, refresh_method=REFRESH COMPLETE, "
                        + "refresh_on=ON DEMAND} select id, name from dept",
                "reference EMP_DEPT_FK DEPT(ID) < EMP(DEPT_ID)",
                "sequence EMP_SEQ 1..1000 by 5 cycle"), model());
        assertEquals(List.of("DEPT_NAME_UK {deferrable=NOT DEFERRABLE, initially=IMMEDIATE}",
                "EMP_ENAME_UIX {index_type=UNIQUE, visible=VISIBLE}", "EMP_SAL_IX {visible=VISIBLE}"), keyAndIndexProperties());

        // Same file database shop, but user sales gets its own SALES schema; with both schemas
        // named, the counts become 3+1 tables and 2+1 views.
        create(url, "sales", new Properties(), "create table region(id number(10) primary key)",
                "create view region_v as select id from region");
        assertEquals(List.of("4  table(s)", "3  view(s)", "1  reference(s)", "1  sequence(s)"),
                run("-engine", "oracle", "-url", url, "-user", "hr", "-password", "hr", "-schema", "hr", "sales"));
    }

    @Test
    void db2() throws Exception {
        String url = "jdbc:db2://localhost:50000/shop";
        create(url, "shop", new Properties(),
                "create table dept(id integer not null primary key, code char(4) not null, name varchar(30) not null, "
                        + "constraint dept_name_uk unique (name, code))",
                "create table emp(id integer not null constraint emp_pk primary key, dept_id integer constraint emp_dept_fk "
                        + "references dept(id), sal decimal(8,2) constraint emp_sal_ck check (sal > 0), ename varchar(20), "
                        + "constraint emp_dept_uk unique (dept_id, ename))",
                "create index emp_sal_ix on emp(sal desc, ename)",
                "create view emp_v as select id, ename from emp",
                "create sequence emp_seq start with 6 increment by 5 minvalue 1 maxvalue 1000 cycle");

        assertEquals(List.of("2  table(s)", "1  view(s)", "1  reference(s)", "1  sequence(s)"),
                run("-engine", "ibm_db2", "-url", url, "-user", "shop", "-password", "x", "-schema", "shop"));
        assertEquals(List.of(
                "table DEPT(ID INTEGER not null, CODE CHAR(4) not null, NAME VARCHAR(30) not null) key(ID)",
                "  unique DEPT_NAME_UK(NAME, CODE)",
                "table EMP(ID INTEGER not null, DEPT_ID INTEGER, SAL DECIMAL(8,2), ENAME VARCHAR(20)) key(ID)",
                "  unique EMP_DEPT_UK(DEPT_ID, ENAME)",
                "  index EMP_SAL_IX(SAL desc, ENAME)",
                "  check EMP_SAL_CK SAL>0",
                "view EMP_V(ID, ENAME) {} CREATE VIEW SHOP.EMP_V AS SELECT ID,ENAME FROM SHOP.EMP",
                "reference EMP_DEPT_FK DEPT(ID) < EMP(DEPT_ID)",
                "sequence EMP_SEQ 1..1000 start 6 by 5 cycle"), model());
    }

    @Test
    void sqlServer() throws Exception {
        String url = "jdbc:sqlserver://localhost:1433;databaseName=shop";
        create(url, "sa", new Properties(),
                "create table dept(id int identity(100, 5) primary key, code char(4) not null, name varchar(30) not null, "
                        + "constraint dept_name_uk unique (name, code), constraint dept_code_ck check (code <> name))",
                "create table [item] ([id] int not null constraint item_pk primary key, dept_id int constraint item_dept_fk "
                        + "references dept(id), price decimal(8,2) default 0 constraint item_price_ck check (price >= 0), "
                        + "created datetime default getdate())",
                "create index item_price_ix on item(price desc, created)",
                "create view item_v as select id, price from item where price > 1 with check option",
                "create sequence item_seq as bigint start with 5 increment by 3 minvalue 1 maxvalue 99 cycle");

        assertEquals(List.of("2  table(s)", "1  view(s)", "1  reference(s)", "1  sequence(s)"),
                run("-engine", "microsoft_sql_server", "-url", url, "-user", "sa", "-password", "x"));
        assertEquals(List.of(
                "table DEPT(ID int not null identity(100,5), CODE char(4) not null, NAME varchar(30) not null) key(ID)",
                "  unique DEPT_NAME_UK(NAME, CODE)",
                "  check DEPT_CODE_CK (CODE!=NAME)",
                "table ITEM(ID int not null, DEPT_ID int, PRICE decimal(8,2) default ((0.00)), CREATED datetime default (getdate())) key(ID)",
                "  index ITEM_PRICE_IX(PRICE desc, CREATED)",
                "  check ITEM_PRICE_CK (PRICE>=0)",
                "view ITEM_V(ID, PRICE) {with_check_option=true} SELECT ID,PRICE FROM DBO.ITEM WHERE PRICE>1 WITH CHECK OPTION",
                "reference ITEM_DEPT_FK DEPT(ID) < ITEM(DEPT_ID)",
                "sequence ITEM_SEQ 1..99 start 5 by 3 cycle"), model());
    }

    @Test
    void redshift() throws Exception {
        Properties login = new Properties();
        login.setProperty("user", "reverse");
        login.setProperty("password", "reverse");
        // Redshift is read through a PostgreSQL server on localhost:5432 with login reverse; the
        // database is dropped and recreated so earlier runs leave nothing behind.
        create("jdbc:postgresql://localhost:5432/reverse", null, login,
                "drop database if exists stubs_redshift with (force)", "create database stubs_redshift");
        String url = "jdbc:redshift://localhost:5432/stubs_redshift";
        create(url, null, login,
                "create schema sales",
                "create table sales.dept(id int primary key, name varchar(30) not null unique)",
                "create table sales.emp(id int primary key, gone int, dept_id int unique references sales.dept(id), ename varchar(20))",
                "alter table sales.emp drop column gone",
                "create view sales.emp_v as select id, ename from sales.emp",
                "truncate sales.dept, sales.emp");

        assertEquals(List.of("2  table(s)", "1  view(s)", "1  reference(s)"),
                run("-engine", "amazon_redshift", "-url", url, "-user", "reverse", "-password", "reverse", "-schema", "sales"));
        assertEquals(List.of(
                "table dept(id int4 not null, name varchar(30) not null) key(id)",
                "  unique dept_name_key(name)",
                "table emp(id int4 not null, dept_id int4, ename varchar(20)) key(id)",
                "  unique emp_dept_id_key(dept_id)",
                "view emp_v(id, ename) {} SELECT emp.id, emp.ename FROM emp;",
                "reference emp_dept_id_fkey dept(id) < emp(dept_id) 0..1"), model());
    }

    @Test
    void schemaFilterKeepsTheNamedSchema() throws Exception {
        String url = "jdbc:sqlserver://localhost:1433;databaseName=shop";
        // dbo and sales both hold an ITEM table and an ITEM_SEQ sequence, so the expected lines
        // (start 5, identity(7,2), default 'n/a') show that only the sales objects were read.
        create(url, "sa", new Properties(),
                "create table item(id int identity primary key, label varchar(10) default 'none')",
                "create sequence item_seq start with 1 increment by 1 minvalue 1 maxvalue 9",
                "create schema sales",
                "create table sales.region(id int identity(7, 2) primary key, name varchar(10), constraint region_name_uk unique (name))",
                "create table sales.item(id int primary key, region_id int constraint item_region_fk references sales.region(id), "
                        + "label varchar(10) default 'n/a')",
                "create view sales.item_v as select id, label from sales.item",
                "create sequence sales.item_seq start with 5 increment by 5 minvalue 5 maxvalue 50");

        assertEquals(List.of("2  table(s)", "1  view(s)", "1  reference(s)", "1  sequence(s)"),
                run("-engine", "microsoft_sql_server", "-url", url, "-user", "sa", "-password", "x", "-schema", "sales"));
        assertEquals(List.of(
                "table ITEM(ID int not null, REGION_ID int, LABEL varchar(10) default ('n/a')) key(ID)",
                "table REGION(ID int not null identity(7,2), NAME varchar(10)) key(ID)",
                "  unique REGION_NAME_UK(NAME)",
                "view ITEM_V(ID, LABEL) {} SELECT ID,LABEL FROM SALES.ITEM",
                "reference ITEM_REGION_FK REGION(ID) < ITEM(REGION_ID)",
                "sequence ITEM_SEQ 5..50 by 5"), model());
    }

    private static void create(String url, String user, Properties login, String... statements) throws Exception {
        // A null user keeps whatever user the login properties already hold, as the Redshift test
        // needs.
        if (user != null) {
            login.setProperty("user", user);
        }
        try (Connection c = DriverManager.getConnection(url, login); Statement st = c.createStatement()) {
            for (String statement : statements) {
                st.execute(statement);
            }
        }
    }

    /**
     * Runs Main with "-o model.xml" and returns the lines of its summary after "Found:".
     */
    private List<String> run(String... args) throws Exception {
        List<String> arguments = new ArrayList<>(List.of(args));
        arguments.addAll(List.of("-o", dir.resolve("model.xml").toString()));
        // Output goes back to the real System.out even when Main throws.
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            Main.main(arguments.toArray(new String[0]));
        } finally {
            System.setOut(console);
        }
        String printed = out.toString();
        List<String> summary = new ArrayList<>();
        // The 6 skips "Found:" itself; lines are taken up to the first blank one, so later output
        // is left out.
        for (String line : printed.substring(printed.indexOf("Found:") + 6).strip().split("\\R")) {
            if (line.isBlank()) {
                break;
            }
            summary.add(line.strip());
        }
        return summary;
    }

    /**
     * The model file in short: tables with their columns, keys, indexes and checks, then views,
     * references and sequences.
     */
    private List<String> model() throws Exception {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(dir.resolve("model.xml").toFile()).getDocumentElement();
        Map<String, String> names = new HashMap<>();
        for (Element table : children(child(root, "Tables"))) {
            names.put(table.getAttribute("Id"), text(table, "Name"));
            for (Element column : children(child(table, "Columns"))) {
                names.put(column.getAttribute("Id"), text(column, "Name"));
            }
        }
        List<String> model = new ArrayList<>();
        for (Element table : children(child(root, "Tables"))) {
            String columns = children(child(table, "Columns")).stream().map(c -> text(c, "Name") + " " + text(c, "Type")
                    + ("false".equals(text(c, "Nullable")) ? " not null" : "")
                    + (text(c, "DefaultValue").isEmpty() ? "" : " default " + text(c, "DefaultValue"))
                    + (properties(c).containsKey("identity_seed")
                    ? " identity(" + properties(c).get("identity_seed") + "," + properties(c).get("identity_increment") + ")" : ""))
                    .collect(Collectors.joining(", "));
            Element key = child(table, "PrimaryKey");
            model.add("table " + text(table, "Name") + "(" + columns + ")"
                    + (key == null ? "" : " key(" + refs(child(key, "Columns"), names) + ")"));
            for (Element unique : children(child(table, "AlternateKeys"))) {
                model.add("  unique " + text(unique, "Name") + "(" + refs(child(unique, "Columns"), names) + ")");
            }
            for (Element index : children(child(table, "Indexes"))) {
                model.add("  index " + text(index, "Name") + "(" + children(child(index, "Columns")).stream()
                        .map(c -> names.get(text(c, "Column")) + ("false".equals(text(c, "Ascending")) ? " desc" : ""))
                        .collect(Collectors.joining(", ")) + ")");
            }
            for (Element check : children(child(table, "TableChecks"))) {
                model.add("  check " + text(check, "Name") + " " + text(check, "CheckExpression"));
            }
        }
        for (Element view : children(child(root, "Views"))) {
            model.add("view " + text(view, "Name") + "(" + children(child(view, "ViewColumns")).stream().map(c -> text(c, "Name"))
                    .collect(Collectors.joining(", ")) + ") " + new TreeMap<>(properties(view))
                    + " " + text(view, "SQLQuery").replaceAll("\\s+", " ").strip());
        }
        for (Element reference : children(child(root, "References"))) {
            List<Element> pairs = children(child(reference, "ReferenceColumns"));
            model.add("reference " + text(reference, "Name") + " " + names.get(text(reference, "PKTable")) + "("
                    + pairs.stream().map(p -> names.get(text(p, "PKColumn"))).collect(Collectors.joining(", ")) + ") < "
                    + names.get(text(reference, "FKTable")) + "("
                    + pairs.stream().map(p -> names.get(text(p, "FKColumn"))).collect(Collectors.joining(", ")) + ")"
                    + ("0..1".equals(text(reference, "Cardinality")) ? " 0..1" : ""));
        }
        for (Element sequence : children(child(root, "Sequences"))) {
            model.add("sequence " + text(sequence, "Name") + " " + text(sequence, "MinValue") + ".." + text(sequence, "MaxValue")
                    + (text(sequence, "StartWith").equals(text(sequence, "MinValue")) ? "" : " start " + text(sequence, "StartWith"))
                    + " by " + text(sequence, "IncrementBy") + ("true".equals(text(sequence, "Cycle")) ? " cycle" : ""));
        }
        return model;
    }

    /**
     * The unique keys and indexes of the model file, table by table, each with its properties.
     */
    private List<String> keyAndIndexProperties() throws Exception {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(dir.resolve("model.xml").toFile()).getDocumentElement();
        List<String> lines = new ArrayList<>();
        for (Element table : children(child(root, "Tables"))) {
            for (String kind : List.of("AlternateKeys", "Indexes")) {
                for (Element element : children(child(table, kind))) {
                    lines.add(text(element, "Name") + " " + new TreeMap<>(properties(element)));
                }
            }
        }
        return lines;
    }

    private static String refs(Element columns, Map<String, String> names) {
        return children(columns).stream().map(c -> names.get(c.getTextContent())).collect(Collectors.joining(", "));
    }

    private static Map<String, String> properties(Element element) {
        Map<String, String> properties = new HashMap<>();
        for (Element property : children(child(element, "Properties"))) {
            properties.put(text(property, "Name"), text(property, "Value"));
        }
        return properties;
    }

    private static String text(Element element, String name) {
        Element child = child(element, name);
        return child == null ? "" : child.getTextContent();
    }

    private static Element child(Element element, String name) {
        return children(element).stream().filter(e -> e.getTagName().equals(name)).findFirst().orElse(null);
    }

    private static List<Element> children(Element element) {
        List<Element> children = new ArrayList<>();
        // A null element yields an empty list, so child gives null and text gives "" for any
        // missing section, and absent parts print nothing instead of failing.
        for (Node node = element == null ? null : element.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                children.add((Element) node);
            }
        }
        return children;
    }
}
