/*
 * One Adapter handles each proxied object: the connection, each statement it creates and each
 * metadata object. All of them share the driver, the HSQLDB connection and the outer Connection
 * proxy, which every getConnection call returns. A prepared statement keeps its SQL so that
 * executing it without arguments still reaches afterExecute.
 */
package stubs;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in connection layer of the HSQLDB-backed vendor drivers: a proxy around HSQLDB's
 * Connection, its statements and its DatabaseMetaData. SQL texts go through
 * {@link HsqldbStandIn#adapt}, statements that ran through {@link HsqldbStandIn#afterExecute}.
 * getColumns, getIndexInfo and getCrossReference are answered from HSQLDB's
 * INFORMATION_SCHEMA.SYSTEM_* tables with the vendor's type names and extra columns, the DESC
 * index columns HSQLDB does not keep, no foreign-key indexes (which the vendors do not have), and
 * with null table names allowed, as the vendor drivers allow them.
 */
final class Adapter implements InvocationHandler {

    private final HsqldbStandIn driver;
    private final Connection raw;
    private final Object target;
    private final String preparedSql;
    private Connection connection;

    private Adapter(HsqldbStandIn driver, Connection raw, Object target, String preparedSql, Connection connection) {
        this.driver = driver;
        this.raw = raw;
        this.target = target;
        this.preparedSql = preparedSql;
        this.connection = connection;
    }

    static Connection wrap(HsqldbStandIn driver, Connection raw) {
        Adapter adapter = new Adapter(driver, raw, raw, null, null);
        adapter.connection = proxy(Connection.class, adapter);
        return adapter.connection;
    }

    private static <T> T proxy(Class<T> type, Adapter adapter) {
        return type.cast(Proxy.newProxyInstance(Adapter.class.getClassLoader(), new Class<?>[]{type}, adapter));
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String name = method.getName();
        Class<?> type = method.getReturnType();
        if (name.equals("getConnection")) {
            return connection;
        }
        if (target instanceof Connection && name.equals("getMetaData")) {
            return proxy(DatabaseMetaData.class, new Adapter(driver, raw, raw.getMetaData(), null, connection));
        }
        if (target instanceof DatabaseMetaData) {
            switch (name) {
                case "getColumns":
                    return columns(args);
                case "getIndexInfo":
                    return indexInfo(args);
                case "getCrossReference":
                    return crossReference(args);
                // Gives the vendor version when the driver names one; otherwise the call falls
                // through to HSQLDB, which reports its own.
                case "getDatabaseMajorVersion":
                    if (driver.majorVersion() > 0) {
                        return driver.majorVersion();
                    }
                    break;
                default:
                    break;
            }
        }
        String sql = null;
        if (args != null && args.length > 0 && args[0] instanceof String
                && (target instanceof Connection ? name.startsWith("prepare") || name.equals("nativeSQL")
                : name.startsWith("execute") || name.equals("addBatch"))) {
            sql = (String) args[0];
            args[0] = driver.adapt(sql);
        } else if (preparedSql != null && name.startsWith("execute") && (args == null || args.length == 0)) {
            sql = preparedSql;
        }
        Object result;
        try {
            result = method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        if (target instanceof Connection && Statement.class.isAssignableFrom(type)) {
            return proxy(type, new Adapter(driver, raw, result, name.startsWith("prepare") ? sql : null, connection));
        }
        if (target instanceof Statement && sql != null && name.startsWith("execute")) {
            driver.afterExecute(raw, sql);
        }
        return result;
    }

    private ResultSet columns(Object[] a) throws SQLException {
        Query q = new Query("SELECT TABLE_CAT, TABLE_SCHEM, TABLE_NAME, COLUMN_NAME, DATA_TYPE, "
                + driver.typeName() + " AS TYPE_NAME, " + driver.columnSize() + " AS COLUMN_SIZE, BUFFER_LENGTH, "
                + "DECIMAL_DIGITS, NUM_PREC_RADIX, NULLABLE, REMARKS, " + driver.columnDefault() + " AS COLUMN_DEF, "
                + "SQL_DATA_TYPE, SQL_DATETIME_SUB, CHAR_OCTET_LENGTH, ORDINAL_POSITION, IS_NULLABLE, SCOPE_CATALOG, "
                + "SCOPE_SCHEMA, SCOPE_TABLE, SOURCE_DATA_TYPE, IS_AUTOINCREMENT, IS_GENERATEDCOLUMN"
                + driver.extraColumns() + " FROM INFORMATION_SCHEMA.SYSTEM_COLUMNS WHERE TRUE");
        q.filter("TABLE_CAT", " = ?", a[0]);
        q.filter("TABLE_SCHEM", " LIKE ? ESCAPE '\\'", a[1]);
        q.filter("TABLE_NAME", " LIKE ? ESCAPE '\\'", a[2]);
        q.filter("COLUMN_NAME", " LIKE ? ESCAPE '\\'", a[3]);
        return q.run(" ORDER BY TABLE_CAT, TABLE_SCHEM, TABLE_NAME, ORDINAL_POSITION");
    }

    private ResultSet indexInfo(Object[] a) throws SQLException {
        Query q = new Query("SELECT i.TABLE_CAT, i.TABLE_SCHEM, i.TABLE_NAME, i.NON_UNIQUE, i.INDEX_QUALIFIER, "
                + "i.INDEX_NAME, i.TYPE, i.ORDINAL_POSITION, i.COLUMN_NAME, "
                + "CASE WHEN d.COLUMN_NAME IS NULL THEN i.ASC_OR_DESC ELSE 'D' END AS ASC_OR_DESC, "
                + "i.CARDINALITY, i.PAGES, i.FILTER_CONDITION FROM INFORMATION_SCHEMA.SYSTEM_INDEXINFO i "
                + "LEFT JOIN " + HsqldbStandIn.quote(driver.catalogSchema()) + ".DESCENDING_INDEX_COLUMNS d "
                + "ON d.INDEX_SCHEMA = i.TABLE_SCHEM AND d.INDEX_NAME = i.INDEX_NAME AND d.COLUMN_NAME = i.COLUMN_NAME "
                + "WHERE i.INDEX_NAME NOT IN (SELECT CONSTRAINT_NAME FROM INFORMATION_SCHEMA.TABLE_CONSTRAINTS "
                + "WHERE CONSTRAINT_TYPE = 'FOREIGN KEY' AND CONSTRAINT_SCHEMA = i.TABLE_SCHEM)");
        q.filter("i.TABLE_CAT", " = ?", a[0]);
        q.filter("i.TABLE_SCHEM", " = ?", a[1]);
        q.filter("i.TABLE_NAME", " = ?", a[2]);
        // Only the unique flag is read here; the approximate argument in a[4] is ignored, and a
        // true unique keeps only unique indexes.
        if ((Boolean) a[3]) {
            q.sql.append(" AND NOT i.NON_UNIQUE");
        }
        return q.run(" ORDER BY i.NON_UNIQUE, i.TYPE, i.INDEX_NAME, i.ORDINAL_POSITION");
    }

    private ResultSet crossReference(Object[] a) throws SQLException {
        Query q = new Query("SELECT * FROM INFORMATION_SCHEMA.SYSTEM_CROSSREFERENCE WHERE TRUE");
        String[] columns = {"PKTABLE_CAT", "PKTABLE_SCHEM", "PKTABLE_NAME", "FKTABLE_CAT", "FKTABLE_SCHEM", "FKTABLE_NAME"};
        for (int i = 0; i < columns.length; i++) {
            q.filter(columns[i], " = ?", a[i]);
        }
        return q.run(" ORDER BY FKTABLE_CAT, FKTABLE_SCHEM, FKTABLE_NAME, KEY_SEQ");
    }

    /**
     * A metadata query whose null arguments, as in JDBC, leave their column unfiltered.
     */
    private final class Query {
        final StringBuilder sql;
        final List<String> values = new ArrayList<>();

        Query(String sql) {
            this.sql = new StringBuilder(sql);
        }

        void filter(String column, String condition, Object value) {
            if (value != null) {
                sql.append(" AND ").append(column).append(condition);
                values.add((String) value);
            }
        }

        ResultSet run(String orderBy) throws SQLException {
            PreparedStatement ps = raw.prepareStatement(sql + orderBy);
            for (int i = 0; i < values.size(); i++) {
                ps.setString(i + 1, values.get(i));
            }
            ps.closeOnCompletion();
            return ps.executeQuery();
        }
    }
}
