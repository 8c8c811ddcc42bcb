-- Stand-in for the Redshift-only catalog views RedshiftParser reads, over PostgreSQL's catalog;
-- com.amazon.redshift.jdbc.Driver creates them in pg_catalog, as in Redshift, when the connected
-- database lacks them (this needs a superuser once). PostgreSQL has no distribution, sort keys or
-- column compression: distkey is false, sortkey 0, encoding none and the distribution style NULL.

-- As in Redshift, only tables in schemas on the search_path are listed.
CREATE VIEW pg_catalog.pg_table_def AS
SELECT n.nspname::name AS schemaname, c.relname::name AS tablename, a.attname::name AS "column",
    pg_catalog.format_type(a.atttypid, a.atttypmod)::varchar(128) AS type, 'none'::char(32) AS encoding,
    false AS distkey, 0 AS sortkey, a.attnotnull AS notnull
FROM pg_catalog.pg_class c
JOIN pg_catalog.pg_namespace n ON n.oid = c.relnamespace
JOIN pg_catalog.pg_attribute a ON a.attrelid = c.oid
WHERE c.relkind IN ('r', 'p') AND a.attnum > 0 AND NOT a.attisdropped AND pg_catalog.pg_table_is_visible(c.oid);

-- schemaname and tablename, which Redshift's view lacks, let the parser's query filter on them.
CREATE VIEW pg_catalog.pg_class_info AS
SELECT c.oid AS reloid, c.relname, c.relnamespace, NULL::integer AS reldiststyle,
    NULL::integer AS releffectivediststyle, NULL::timestamp AS relcreationtime,
    n.nspname AS schemaname, c.relname AS tablename
FROM pg_catalog.pg_class c
JOIN pg_catalog.pg_namespace n ON n.oid = c.relnamespace
WHERE c.relkind IN ('r', 'p');
