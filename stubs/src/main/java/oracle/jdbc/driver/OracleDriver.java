package oracle.jdbc.driver;

import stubs.HsqldbStandIn;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Oracle JDBC driver (ojdbc), used in place of an Oracle server: accepts
 * {@code jdbc:oracle:thin:@//host:port/name} and keeps the database in HSQLDB (sql.syntax_ora),
 * see {@link HsqldbStandIn}. The session schema is the login user's, as in Oracle, and the data
 * dictionary views the parser reads (stubs/oracle.sql, in schema SYS) are reached through
 * synonyms in it. Materialized views, which HSQLDB lacks, are created as tables filled by their
 * query and recorded with their refresh options; DROP MATERIALIZED VIEW drops the table.
 * getColumns reports Oracle type names (NUMBER, VARCHAR2, DATE, LONG, ...).
 */
public class OracleDriver extends HsqldbStandIn {

    private static final Pattern CREATE_MVIEW = Pattern.compile(
            "\\s*CREATE\\s+MATERIALIZED\\s+VIEW\\s+(\\S+)(.*?)\\bAS\\s+(SELECT\\b.*?)[\\s;]*",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern DROP_MVIEW = Pattern.compile(
            "(\\s*DROP\\s+)MATERIALIZED\\s+VIEW\\s+(\\S+?)[\\s;]*", Pattern.CASE_INSENSITIVE);

    static {
        try {
            DriverManager.registerDriver(new OracleDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public OracleDriver() {
        super("oracle", "jdbc:oracle:thin:@//[^/]+/(?<name>\\w[\\w.-]*)", "sql.syntax_ora", "SYS");
    }

    @Override
    protected String synonymsQuery() {
        return "SELECT TABLE_NAME FROM INFORMATION_SCHEMA.VIEWS WHERE TABLE_SCHEMA = 'SYS' AND ? <> 'SYS' "
                + "AND TABLE_NAME NOT IN (SELECT SYNONYM_NAME FROM INFORMATION_SCHEMA.SYSTEM_SYNONYMS WHERE SYNONYM_SCHEMA = ?)";
    }

    @Override
    protected String adapt(String sql) {
        Matcher mview = CREATE_MVIEW.matcher(sql);
        if (mview.matches()) {
            return "CREATE TABLE " + mview.group(1) + " AS (" + mview.group(3) + ") WITH "
                    + (option(mview.group(2), "BUILD\\s+(DEFERRED)", null) != null ? "NO DATA" : "DATA");
        }
        Matcher drop = DROP_MVIEW.matcher(sql);
        return drop.matches() ? drop.replaceFirst("$1TABLE $2") : sql;
    }

    @Override
    protected void afterExecute(Connection raw, String sql) throws SQLException {
        super.afterExecute(raw, sql);
        Matcher mview = CREATE_MVIEW.matcher(sql);
        Matcher drop = DROP_MVIEW.matcher(sql);
        if (!mview.matches() && !drop.matches()) {
            return;
        }
        String[] name = (mview.matches() ? mview.group(1) : drop.group(2)).split("\\.");
        String owner = name.length > 1 ? identifier(name[0]) : raw.getSchema();
        String view = identifier(name[name.length - 1]);
        update(raw, "DELETE FROM SYS.MATERIALIZED_VIEWS WHERE OWNER = ? AND MVIEW_NAME = ?", owner, view);
        if (drop.matches()) {
            return;
        }
        String options = mview.group(2);
        boolean never = option(options, "(NEVER)\\s+REFRESH", null) != null;
        update(raw, "INSERT INTO SYS.MATERIALIZED_VIEWS VALUES (?, ?, ?, ?, ?, ?, ?)", owner, view, mview.group(3),
                never ? "NEVER" : option(options, "ON\\s+(DEMAND|COMMIT|STATEMENT)", "DEMAND"),
                never ? "NEVER" : option(options, "REFRESH\\s+(FAST|COMPLETE|FORCE)", "FORCE"),
                option(options, "BUILD\\s+(IMMEDIATE|DEFERRED)", "IMMEDIATE"),
                option(options, "(ENABLE)\\s+ON\\s+QUERY\\s+COMPUTATION", null) != null ? "Y" : "N");
    }

    /**
     * The upper-cased group 1 of the first match in a materialized view's options, else the
     * default (Oracle's).
     */
    private static String option(String options, String regex, String otherwise) {
        Matcher matcher = Pattern.compile("\\b" + regex + "\\b", Pattern.CASE_INSENSITIVE).matcher(options);
        return matcher.find() ? matcher.group(1).toUpperCase() : otherwise;
    }

    @Override
    protected String typeName() {
        // HSQLDB keeps LONG as VARCHAR(1073741824) and DATE as TIMESTAMP(0) (19 characters).
        return "CASE WHEN TYPE_NAME = 'VARCHAR' AND COLUMN_SIZE = 1073741824 THEN 'LONG' "
                + "WHEN TYPE_NAME = 'VARCHAR' THEN 'VARCHAR2' WHEN TYPE_NAME = 'CHARACTER' THEN 'CHAR' "
                + "WHEN TYPE_NAME IN ('DECIMAL', 'NUMERIC', 'INTEGER', 'SMALLINT', 'BIGINT', 'TINYINT') THEN 'NUMBER' "
                + "WHEN TYPE_NAME = 'TIMESTAMP' AND COLUMN_SIZE = 19 THEN 'DATE' "
                + "WHEN TYPE_NAME = 'TIMESTAMP' THEN 'TIMESTAMP(' || (COLUMN_SIZE - 20) || ')' "
                + "WHEN TYPE_NAME = 'DOUBLE' THEN 'FLOAT' WHEN TYPE_NAME IN ('VARBINARY', 'BINARY') THEN 'RAW' "
                + "ELSE TYPE_NAME END";
    }

    @Override
    protected String columnSize() {
        return "CASE WHEN TYPE_NAME IN ('INTEGER', 'SMALLINT', 'BIGINT', 'TINYINT') THEN 38 "
                + "WHEN TYPE_NAME = 'DOUBLE' THEN 126 ELSE COLUMN_SIZE END";
    }
}
