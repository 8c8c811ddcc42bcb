package stubs;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Each stand-in gets a schema through its own driver URL; a second connection then runs the
 * parsers' catalog SQL (copied verbatim from 001_pl's parsers) and metadata calls, whose rows
 * must describe exactly what was created.
 */
class StandInsTest {

    @TempDir
    Path databases;

    @BeforeEach
    void databaseDirectory() {
        System.setProperty("stubs.dir", databases.toString());
    }

    @Test
    void oracle() throws SQLException {
        String url = "jdbc:oracle:thin:@//localhost:1521/XE";
        create(url, "hr",
                "create table dept(id number(10) primary key, name varchar2(30) not null, constraint dept_name_uk unique (name))",
                "create table emp(id number(10) constraint emp_pk primary key, dept_id number(10) constraint emp_dept_fk "
                        + "references dept(id), sal number(8,2) constraint emp_sal_ck check (sal > 0), ename varchar2(20), hired date)",
                "create index emp_sal_ix on emp(sal desc, ename)",
                "create view emp_v as select id, ename from emp",
                "create materialized view dept_mv refresh complete on demand as select id, name from dept",
                "create sequence emp_seq start with 1 increment by 5 minvalue 1 maxvalue 1000 cycle");
        try (Connection c = DriverManager.getConnection(url, "hr", "hr")) {
            assertEquals(List.of("DEPT", "DEPT_MV", "EMP"), rows(c.getMetaData().getTables(null, "HR", "%", new String[]{"TABLE"}), "TABLE_NAME"));
            assertEquals(List.of("EMP_V"), rows(c.getMetaData().getTables(null, "HR", "%", new String[]{"VIEW"}), "TABLE_NAME"));
            assertEquals(List.of("ID|NUMBER|10", "DEPT_ID|NUMBER|10", "SAL|NUMBER|8", "ENAME|VARCHAR2|20", "HIRED|DATE|19"),
                    rows(c.getMetaData().getColumns(null, "HR", "EMP", "%"), "COLUMN_NAME", "TYPE_NAME", "COLUMN_SIZE"));
            assertEquals(List.of("DEPT|ID|EMP|DEPT_ID|EMP_DEPT_FK"), rows(c.getMetaData().getCrossReference(null, null, null, null, null, null),
                    "PKTABLE_NAME", "PKCOLUMN_NAME", "FKTABLE_NAME", "FKCOLUMN_NAME", "FK_NAME"));
            assertEquals(List.of("DEPT_NAME_UK|NAME|1|NOT DEFERRABLE|IMMEDIATE"), rows(query(c,
                    " select a.constraint_name, a.column_name, a.position, b.deferrable, b.deferred  from all_cons_columns a, all_constraints b "
                            + " where  a.owner=b.owner and a.constraint_name = b.constraint_name  and b.constraint_type='U' and a.owner = ? "
                            + " and a.table_name = ?  order by a.constraint_name, a.position", "HR", "DEPT")));
            assertEquals(List.of("EMP_SAL_IX|SYS_NC00001$|1|DESC|\"SAL\"", "EMP_SAL_IX|ENAME|2|ASC|\"SAL\""), rows(query(c,
                    "SELECT all_indexes.index_name, all_ind_columns.column_name, all_ind_columns.column_position, all_ind_columns.descend, "
                            + "all_ind_expressions.column_expression FROM all_tables  JOIN all_indexes on all_indexes.table_name = all_tables.table_name "
                            + "and all_indexes.table_owner = all_tables.owner JOIN all_ind_columns ON all_indexes.index_name = all_ind_columns.index_name "
                            + "and all_indexes.owner = all_ind_columns.index_owner LEFT JOIN all_ind_expressions ON all_indexes.index_name = "
                            + "all_ind_expressions.index_name and all_indexes.owner = all_ind_expressions.index_owner  where  NOT EXISTS (SELECT "
                            + "constraint_name FROM all_constraints WHERE  \tall_indexes.index_name = all_constraints.constraint_name AND "
                            + "all_constraints.table_name = all_indexes.table_name AND all_indexes.owner = all_constraints.owner) and "
                            + "all_indexes.table_owner = ?  and all_indexes.table_name = ?  order by all_indexes.owner, all_indexes.index_name, "
                            + "all_ind_columns.column_position ", "HR", "EMP")));
            String checks = "select b.constraint_name,  b.search_condition, b.deferrable, b.deferred  from all_constraints b "
                    + " where b.constraint_type='C'  and b.owner = ?  and b.table_name = ?  order by b.constraint_name";
            assertEquals(List.of("EMP_SAL_CK|SAL>0|NOT DEFERRABLE|IMMEDIATE"), rows(query(c, checks, "HR", "EMP")));
            assertEquals(List.of("NAME IS NOT NULL"), rows(query(c, checks, "HR", "DEPT"), "SEARCH_CONDITION"));
            assertEquals(List.of("EMP_SEQ|1|1000|5|Y|N|N|N|N"), rows(query(c,
                    "select sequence_name, min_value, max_value, increment_by, cycle_flag, order_flag,    keep_value, scale_flag, extend_flag "
                            + " from all_sequences  where sequence_owner = ? ", "HR")));
            assertEquals(List.of("ENABLED|NOT DEFERRABLE|IMMEDIATE|VALIDATED|null"), rows(query(c, "SELECT STATUS, DEFERRABLE, DEFERRED, "
                    + "VALIDATED, RELY FROM all_constraints WHERE CONSTRAINT_NAME = ? AND OWNER = ?", "EMP_DEPT_FK", "HR")));
            assertEquals(List.of("SELECT ID,ENAME FROM HR.EMP"),
                    rows(query(c, "SELECT text FROM all_views WHERE view_name = ? AND owner = ? ", "EMP_V", "HR")));
            assertEquals(List.of("DEPT_MV|HR|select id, name from dept|DEMAND|COMPLETE|IMMEDIATE|null|N"), rows(query(c, "SELECT * FROM user_mviews"),
                    "MVIEW_NAME", "OWNER", "QUERY", "REFRESH_MODE", "REFRESH_METHOD", "BUILD_MODE", "DEFAULT_COLLATION", "ON_QUERY_COMPUTATION"));
            // the select lists of oracle/TablePropertyParser and IndexPropertyParser, from their switch labels
            assertEquals(List.of("HR|EMP|DISABLED|N"), rows(query(c, "SELECT OWNER, TABLE_NAME, TABLESPACE_NAME, PCT_FREE, PCT_USED, "
                    + "INI_TRANS, BUFFER_POOL, INITIAL_EXTENT, NEXT_EXTENT, MIN_EXTENTS, MAX_EXTENTS, PCT_INCREASE, FREELISTS, FREELIST_GROUPS, "
                    + "COMPRESS_FOR, COMPRESSION, DEPENDENCIES, CACHE, CLUSTER_NAME, IOT_NAME, STATUS, MAX_TRANS, LOGGING, BACKED_UP, NUM_ROWS, "
                    + "BLOCKS, EMPTY_BLOCKS, AVG_SPACE, CHAIN_CNT, AVG_ROW_LEN, AVG_SPACE_FREELIST_BLOCKS, NUM_FREELIST_BLOCKS, DEGREE, INSTANCES, "
                    + "DROPPED, READ_ONLY, SEGMENT_CREATED, RESULT_CACHE, FLASH_CACHE, CELL_FLASH_CACHE, ROW_MOVEMENT, GLOBAL_STATS, USER_STATS, "
                    + "DURATION, SKIP_CORRUPT, MONITORING, CLUSTER_OWNER, TABLE_LOCK, SAMPLE_SIZE, LAST_ANALYZED, PARTITIONED, IOT_TYPE, "
                    + "TEMPORARY, SECONDARY, NESTED FROM all_tables where TABLE_NAME=? and OWNER=?", "EMP", "HR"),
                    "OWNER", "TABLE_NAME", "COMPRESSION", "CACHE"));
            assertEquals(List.of("NORMAL|VISIBLE|HR|EMP_SAL_IX|NONUNIQUE"), rows(query(c, "SELECT INDEX_TYPE, VISIBILITY, COMPRESSION, "
                    + "TABLESPACE_NAME, INI_TRANS, LOGGING, BUFFER_POOL, PCT_FREE, INITIAL_EXTENT, NEXT_EXTENT, MIN_EXTENTS, MAX_EXTENTS, "
                    + "PCT_INCREASE, FREELISTS, FREELIST_GROUPS, OWNER, INDEX_NAME, TABLE_OWNER, TABLE_NAME, TABLE_TYPE, UNIQUENESS, FLASH_CACHE, "
                    + "CELL_FLASH_CACHE, USER_STATS, DURATION, PCT_DIRECT_ACCESS, ITYP_OWNER, ITYP_NAME, PARAMETERS, GLOBAL_STATS, DOMIDX_STATUS, "
                    + "DOMIDX_OPSTATUS, FUNCIDX_STATUS, JOIN_INDEX, IOT_REDUNDANT_PKEY_ELIM, DROPPED, STATUS, NUM_ROWS, SAMPLE_SIZE, LAST_ANALYZED, "
                    + "DEGREE, INSTANCES, PARTITIONED, TEMPORARY, GENERATED, SECONDARY, DOMIDX_MANAGEMENT, SEGMENT_CREATED, BLEVEL, LEAF_BLOCKS, "
                    + "DISTINCT_KEYS, AVG_LEAF_BLOCKS_PER_KEY, AVG_DATA_BLOCKS_PER_KEY, CLUSTERING_FACTOR, MAX_TRANS, PREFIX_LENGTH, "
                    + "PCT_THRESHOLD, INCLUDE_COLUMN FROM all_indexes AI WHERE INDEX_NAME=? and TABLE_OWNER=? and TABLE_NAME=?",
                    "EMP_SAL_IX", "HR", "EMP"), "INDEX_TYPE", "VISIBILITY", "OWNER", "INDEX_NAME", "UNIQUENESS"));
        }
    }

    @Test
    void db2() throws SQLException {
        String url = "jdbc:db2://localhost:50000/SAMPLE";
        create(url, "shop",
                "create table dept(id integer not null primary key, code char(4) not null, name varchar(30) not null, "
                        + "constraint dept_name_uk unique (name, code))",
                "create table emp(id integer not null constraint emp_pk primary key, dept_id integer constraint emp_dept_fk "
                        + "references dept(id), sal decimal(8,2) constraint emp_sal_ck check (sal > 0), ename varchar(20))",
                "create index emp_sal_ix on emp(sal desc, ename)",
                "create view emp_v as select id, ename from emp",
                "create sequence emp_seq start with 1 increment by 5 minvalue 1 maxvalue 1000 cycle");
        try (Connection c = DriverManager.getConnection(url, "shop", "x")) {
            assertEquals(List.of("ID|INTEGER|10", "CODE|CHAR|4", "NAME|VARCHAR|30"),
                    rows(c.getMetaData().getColumns(null, "SHOP", "DEPT", "%"), "COLUMN_NAME", "TYPE_NAME", "COLUMN_SIZE"));
            assertEquals(List.of("EMP_PK|ID|A", "EMP_SAL_IX|SAL|D", "EMP_SAL_IX|ENAME|A"),
                    rows(c.getMetaData().getIndexInfo(null, "SHOP", "EMP", false, false), "INDEX_NAME", "COLUMN_NAME", "ASC_OR_DESC"));
            assertEquals(List.of("DEPT|ID|EMP|DEPT_ID|EMP_DEPT_FK"), rows(c.getMetaData().getCrossReference(null, "SHOP", "DEPT", null, "SHOP", "EMP"),
                    "PKTABLE_NAME", "PKCOLUMN_NAME", "FKTABLE_NAME", "FKCOLUMN_NAME", "FK_NAME"));
            assertEquals(List.of("DEPT_NAME_UK|NAME|1", "DEPT_NAME_UK|CODE|2"), rows(query(c, "select syscat.tabconst.constname, colname, colseq "
                    + "from syscat.tabconst JOIN syscat.keycoluse ON  syscat.tabconst.constname =  syscat.keycoluse.constname and "
                    + "syscat.tabconst.tabname =  syscat.keycoluse.tabname  and syscat.tabconst.tabschema =  syscat.keycoluse.tabschema where "
                    + "type = 'U'  and syscat.tabconst.tabname = ?  and syscat.tabconst.tabschema = ?  order by syscat.tabconst.constname, colseq",
                    "DEPT", "SHOP")));
            assertEquals(List.of("DEPT_NAME_UK|DEPT|NAME CODE"), rows(query(c, "with subquery (constname, tabname, tabschema, no_col, columns) "
                    + "as ( select constname, tabname, tabschema, 1, colname  from syscat.keycoluse where colseq = 1  union all  select "
                    + "a.constname, a.tabname, a.tabschema, a.no_col + 1, columns || ' ' || b.colname  from subquery a, syscat.keycoluse b  "
                    + "where a.constname = b.constname and a.tabname=b.tabname and a.tabschema = b.tabschema  and b.colseq = a.no_col + 1 and "
                    + "a.no_col <  ?  )  select a.constname, a.tabname, a.columns  from subquery a, syscat.tabconst b  where a.constname = "
                    + "b.constname and a.tabname = b.tabname and a.tabschema = b.tabschema  and b.type='U'  and a.tabname = ?  and b.tabschema "
                    + "= ?  and a.columns = ?  and a.no_col = (select max(no_col) from subquery c where a.constname = c.constname and a.tabname "
                    + "= c.tabname)", "2", "DEPT", "SHOP", "NAME CODE")));
            String checks = "select constname, text  from syscat.checks  where tabname = ?  and tabschema = ?  and type = 'C'";
            assertEquals(List.of("EMP_SAL_CK|SAL>0"), rows(query(c, checks, "EMP", "SHOP")));
            assertEquals(List.of(), rows(query(c, checks, "DEPT", "SHOP")));
            assertEquals(List.of("EMP_SEQ|5|1000|1|Y|null"), rows(query(c,
                    "select seqname, increment, maxvalue, minvalue, cycle, remarks  from syscat.sequences  where seqschema = ?", "SHOP")));
            assertEquals(List.of("CREATE VIEW SHOP.EMP_V AS SELECT ID,ENAME FROM SHOP.EMP"),
                    rows(query(c, "SELECT text FROM syscat.views WHERE viewname = ? AND viewschema = ? ", "EMP_V", "SHOP")));
        }
    }

    @Test
    void sqlServer() throws SQLException {
        String url = "jdbc:sqlserver://localhost:1433;databaseName=shop;encrypt=false";
        create(url, "sa",
                "create table dept(id int identity(100, 5) primary key, code char(4) not null, name varchar(30) not null, "
                        + "constraint dept_name_uk unique (name, code))",
                "create table [item] ([id] int not null constraint item_pk primary key, dept_id int constraint item_dept_fk "
                        + "references dept(id), price decimal(8,2) constraint item_price_ck check (price >= 0), created datetime default getdate())",
                "create index item_price_ix on item(price desc, created)",
                "create view item_v as select id, price from item where price > 1 with check option",
                "create sequence item_seq as bigint start with 5 increment by 3 minvalue 1 maxvalue 99 cycle",
                "comment on column item.price is 'the price'");
        try (Connection c = DriverManager.getConnection(url, "sa", "x")) {
            assertEquals(15, c.getMetaData().getDatabaseMajorVersion());
            assertEquals(List.of("ID|int|null|0", "DEPT_ID|int|null|0", "PRICE|decimal|null|0", "CREATED|datetime|(getdate())|0"),
                    rows(c.getMetaData().getColumns(null, "DBO", "ITEM", "%"), "COLUMN_NAME", "TYPE_NAME", "COLUMN_DEF", "SS_IS_SPARSE"));
            assertEquals(List.of("ID|int identity"), rows(c.getMetaData().getColumns(null, "DBO", "DEPT", "ID"), "COLUMN_NAME", "TYPE_NAME"));
            assertEquals(List.of("DEPT|ID|ITEM|DEPT_ID|ITEM_DEPT_FK"), rows(c.getMetaData().getCrossReference(null, "DBO", "DEPT", null, "DBO", "ITEM"),
                    "PKTABLE_NAME", "PKCOLUMN_NAME", "FKTABLE_NAME", "FKCOLUMN_NAME", "FK_NAME"));
            assertEquals(List.of("DBO|DEPT", "DBO|ITEM"), rows(query(c, "SELECT  OBJECT_SCHEMA_NAME(t.object_id), t.name FROM sys.tables t "
                    + "JOIN sys.indexes i ON i.object_id = t.object_id WHERE i.is_primary_key = 1 AND i.type in (1, 5)")));
            assertEquals(List.of("DBO|ITEM"), rows(query(c, "SELECT DISTINCT OBJECT_SCHEMA_NAME(dc.parent_object_id), object_name(dc.parent_object_id) "
                    + "FROM sys.default_constraints dc JOIN sys.columns c ON (c.object_id = dc.parent_object_id AND c.column_id = dc.parent_column_id) "
                    + "WHERE dc.definition = '(getdate())' AND dc.type = 'D'")));
            assertEquals(List.of("DBO|ITEM_V"), rows(query(c, "select OBJECT_SCHEMA_NAME(object_id), name FROM sys.views WHERE with_check_option = 1")));
            assertEquals(List.of(), rows(query(c, "SELECT     sch.[name]  SchemaName,     t.[name]  TableName,     i.[name] IndexName ,     "
                    + "c.[name] ColumnName FROM sys.indexes i     JOIN sys.index_columns ic ON ic.object_id = i.object_id AND i.index_id = "
                    + "ic.index_id     JOIN sys.columns c ON ic.object_id = c.object_id AND ic.column_id = c.column_id     JOIN sys.tables t ON "
                    + "(ic.object_id = t.object_id)     JOIN sys.schemas sch ON (t.schema_id = sch.schema_id) WHERE     ic.is_included_column = 1")));
            assertEquals(List.of("ITEM_SEQ|5|3|1|99|1|0|null|DBO|bigint"), rows(query(c, "SELECT se.name AS sequence_name, CONVERT(bigint, "
                    + "start_value) AS start_value, CONVERT(bigint, increment) AS increment, CONVERT(bigint, minimum_value) AS minimum_value, "
                    + "CONVERT(bigint, maximum_value) AS maximum_value, is_cycling, is_cached, cache_size, sch.name, type_name(system_type_id) "
                    + "FROM sys.sequences se JOIN sys.schemas sch ON (se.schema_id=sch.schema_id) ")));
            assertEquals(List.of("DEPT|DEPT_NAME_UK|NAME|0", "DEPT|DEPT_NAME_UK|CODE|0"), rows(query(c, "SELECT t.name AS table_name, k.name AS "
                    + "key_name, c.name AS column_name, ic.is_descending_key FROM sys.index_columns ic join sys.tables t on (ic.object_id=t.object_id) "
                    + "join sys.key_constraints k on (k.parent_object_id = t.object_id and k.unique_index_id=ic.index_id) join sys.columns c on "
                    + "(t.object_id = c.object_id and ic.column_id=c.column_id) join sys.schemas sch on (t.schema_id = sch.schema_id) WHERE "
                    + "k.type=? and ic.is_included_column=? and t.name=? and sch.name=? ORDER BY ic.index_id, ic.index_column_id;",
                    "UQ", false, "DEPT", "DBO")));
            assertEquals(List.of("ITEM|ITEM_PRICE_IX|PRICE|1|1|0|2|0|0|0|1|1|null", "ITEM|ITEM_PRICE_IX|CREATED|0|2|0|2|0|0|0|1|1|null"),
                    rows(query(c, INDEXES, "ITEM", false, false, "DBO")));
            assertEquals(List.of("ITEM_PRICE_CK|(PRICE>=0)"), rows(query(c, "select cc.CONSTRAINT_NAME, CHECK_CLAUSE from "
                    + "INFORMATION_SCHEMA.CHECK_CONSTRAINTS cc join INFORMATION_SCHEMA.CONSTRAINT_COLUMN_USAGE ccu on cc.CONSTRAINT_NAME = "
                    + "ccu.CONSTRAINT_NAME where cc.CONSTRAINT_SCHEMA = ccu.CONSTRAINT_SCHEMA and TABLE_NAME = ? and cc.CONSTRAINT_SCHEMA = ?",
                    "ITEM", "DBO")));
            assertEquals(List.of("DF__ITEM__CREATED"), rows(query(c, DEFAULTS, "ITEM", "CREATED", "DBO")));
            assertEquals(List.of("ID|100|5"), rows(query(c, IDENTITIES, "DBO", "DEPT")));
            assertEquals(List.of("PRICE|the price"), rows(query(c, "SELECT c.name as COLUMN_NAME, cast(value AS varchar(max)) as comment FROM "
                    + "sys.extended_properties s join sys.columns c on (s.minor_id = c.column_id and c.object_id = s.major_id) WHERE s.major_id = "
                    + "OBJECT_ID(? + '.' + ?) AND s.minor_id <> 0 AND s.class = 1 AND s.name = 'MS_DESCRIPTION'", "DBO", "ITEM")));
            assertEquals(List.of("CREATE VIEW DBO.ITEM_V AS SELECT ID,PRICE FROM DBO.ITEM WHERE PRICE>1 WITH CHECK OPTION"), rows(query(c,
                    "SELECT view_definition FROM information_schema.views WHERE table_name = ? AND table_schema = ?;", "ITEM_V", "DBO")));
        }
    }

    @Test
    void sqlServerSchemas() throws SQLException {
        String url = "jdbc:sqlserver://localhost:1433;databaseName=shop";
        create(url, "sa",
                "create table item(id int identity primary key, label varchar(10) default 'none')",
                "create schema sales",
                "create table sales.item(code int identity(7, 2) primary key, amount int default 0, constraint item_amount_uk unique (amount))",
                "create index sales.item_code_ix on sales.item(code desc)");
        try (Connection c = DriverManager.getConnection(url, "sa", "x")) {
            assertEquals(List.of("CODE|7|2"), rows(query(c, IDENTITIES, "SALES", "ITEM")));
            assertEquals(List.of("ID|1|1"), rows(query(c, IDENTITIES, "DBO", "ITEM")));
            assertEquals(List.of("DF__ITEM__AMOUNT"), rows(query(c, DEFAULTS, "ITEM", "AMOUNT", "SALES")));
            assertEquals(List.of(), rows(query(c, DEFAULTS, "ITEM", "AMOUNT", "DBO")));
            assertEquals(List.of("ITEM|ITEM_CODE_IX|CODE|1|1|0|2|0|0|0|1|1|null"), rows(query(c, INDEXES, "ITEM", false, false, "SALES")));
            assertEquals(List.of(), rows(query(c, INDEXES, "ITEM", false, false, "DBO")));
        }
    }

    @Test
    void redshift() throws SQLException {
        Properties login = new Properties();
        login.setProperty("user", "reverse");
        login.setProperty("password", "reverse");
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost:5432/reverse", login); Statement st = c.createStatement()) {
            st.execute("drop database if exists stubs_redshift with (force)");
            st.execute("create database stubs_redshift");
        }
        String url = "jdbc:redshift://localhost:5432/stubs_redshift";
        try (Connection c = DriverManager.getConnection(url, login); Statement st = c.createStatement()) {
            st.execute("create schema sales");
            st.execute("create table sales.dept(id int primary key, name varchar(30) not null unique)");
            st.execute("create table sales.emp(id int primary key, dept_id int references sales.dept(id), ename varchar(20))");
        }
        try (Connection c = DriverManager.getConnection(url, login)) {
            c.prepareStatement("set search_path to '$user','public','sales'").execute();
            assertEquals(List.of(), rows(c.getMetaData().getIndexInfo(null, "sales", "dept", false, false)));
            assertEquals(List.of("dept|id|emp|dept_id|emp_dept_id_fkey"), rows(c.getMetaData().getCrossReference(null, null, null, null, null, null),
                    "PKTABLE_NAME", "PKCOLUMN_NAME", "FKTABLE_NAME", "FKCOLUMN_NAME", "FK_NAME"));
            assertEquals(List.of("dept_name_key|{2}"), rows(query(c, "SELECT conname,  conkey FROM pg_constraint JOIN pg_class ON "
                    + "pg_constraint.conrelid=pg_class.relfilenode JOIN pg_namespace ON pg_namespace.oid=pg_class.relnamespace WHERE "
                    + "pg_constraint.contype = 'u' AND pg_class.relname = ? AND pg_namespace.nspname = ?", "dept", "sales")));
            assertEquals(List.of("id|f|0", "dept_id|f|0", "ename|f|0"), rows(query(c,
                    "SELECT \"column\", distkey, sortkey FROM pg_catalog.pg_table_def where tablename=? and schemaname=?", "emp", "sales")));
            assertEquals(List.of("id|none", "name|none"), rows(query(c,
                    "SELECT \"column\", encoding FROM pg_catalog.pg_table_def where tablename=? and schemaname=?", "dept", "sales")).stream()
                    .map(String::strip).toList());
            assertEquals(List.of("<<UNKNOWN>>|sales|emp"), rows(query(c, "select CASE WHEN \"reldiststyle\" = 0 THEN 'EVEN'::text WHEN "
                    + "\"reldiststyle\" = 1 THEN 'KEY'::text WHEN \"reldiststyle\" = 8 THEN 'ALL'::text WHEN \"releffectivediststyle\" = 10 "
                    + "THEN 'AUTO'::text WHEN \"releffectivediststyle\" = 11 THEN 'AUTO'::text ELSE '<<UNKNOWN>>'::text END as diststyle,  "
                    + "reloid as tableid,trim(nspname) as schemaname,trim(relname) as tablename,reldiststyle,releffectivediststyle,"
                    + "relcreationtime  from pg_class_info a left join pg_namespace b on a.relnamespace=b.oid where schemaname = ? and "
                    + "tablename = ?;", "sales", "emp"), "diststyle", "schemaname", "tablename"));
        }
    }

    private static final String INDEXES = "select t.name as table_name, idx.name as index_name, c.name as column_name, ic.is_descending_key, "
            + "ic.key_ordinal, idx.is_unique, idx.type ,idx.is_padded, idx.fill_factor, idx.ignore_dup_key, idx.allow_row_locks, "
            + "idx.allow_page_locks, idx.filter_definition from sys.index_columns ic join sys.indexes idx on (ic.object_id=idx.object_id and "
            + "ic.index_id=idx.index_id) join sys.tables t on (ic.object_id=t.object_id) join sys.columns c on (t.object_id = c.object_id and "
            + "ic.column_id=c.column_id) join sys.schemas sch on (t.schema_id = sch.schema_id) where t.name = ? and idx.is_unique_constraint=? "
            + "and idx.is_primary_key=? and        (ic.is_included_column= 0        or        (ic.is_included_column= 1 and idx.type in (5, 6))) "
            + "and sch.name=? order by ic.index_id, ic.key_ordinal; ";
    private static final String DEFAULTS = "select dc.name from sys.tables t join sys.default_constraints dc on t.object_id = "
            + "dc.parent_object_id join sys.columns c on t.object_id = c.object_id and dc.parent_column_id = c.column_id join sys.schemas s on "
            + "t.schema_id = s.schema_id where t.name = ? and c.name = ? and s.name = ? ";
    private static final String IDENTITIES = "SELECT name, cast (seed_value as varchar(100)) AS SEED_VALUE,  cast (increment_value as "
            + "varchar(100)) AS INCREMENT_VALUE  FROM sys.identity_columns  WHERE object_id = OBJECT_ID(? + '.' + ?)";

    private static void create(String url, String user, String... statements) throws SQLException {
        try (Connection c = DriverManager.getConnection(url, user, "x"); Statement st = c.createStatement()) {
            for (String statement : statements) {
                st.execute(statement);
            }
        }
    }

    private static ResultSet query(Connection c, String sql, Object... values) throws SQLException {
        PreparedStatement ps = c.prepareStatement(sql);
        for (int i = 0; i < values.length; i++) {
            if (values[i] instanceof Boolean) {
                ps.setBoolean(i + 1, (Boolean) values[i]);
            } else {
                ps.setString(i + 1, (String) values[i]);
            }
        }
        ps.closeOnCompletion();
        return ps.executeQuery();
    }

    /**
     * The rows as "a|b|c", of the named columns or of all.
     */
    private static List<String> rows(ResultSet rs, String... columns) throws SQLException {
        List<String> rows = new ArrayList<>();
        try (rs) {
            int count = rs.getMetaData().getColumnCount();
            while (rs.next()) {
                List<String> values = new ArrayList<>();
                for (int i = 1; i <= (columns.length > 0 ? columns.length : count); i++) {
                    values.add(columns.length > 0 ? rs.getString(columns[i - 1]) : rs.getString(i));
                }
                rows.add(String.join("|", values));
            }
        }
        return rows;
    }
}
