/*
 * Forwards each accepted URL to pgjdbc, installs the catalog script once per database, and returns
 * a Connection proxy whose getMetaData always gives one shared DatabaseMetaData proxy. That
 * proxy's getConnection gives the Connection proxy back, and every other call goes through to
 * pgjdbc.
 */
package com.amazon.redshift.jdbc;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Logger;

/**
 * Stand-in for the Amazon Redshift JDBC driver, used in place of a Redshift cluster: hands
 * {@code jdbc:redshift://host:port/name} on to the PostgreSQL server at the same host and port
 * through pgjdbc ({@code jdbc:postgresql://host:port/name}, same properties), since the real
 * driver cannot talk to PostgreSQL. The first connection to a database creates the Redshift-only
 * catalog views the parser reads (stubs/redshift.sql). As Redshift has no indexes,
 * getIndexInfo leaves out PostgreSQL's indexes behind primary keys and unique constraints.
 */
public class Driver implements java.sql.Driver {

    private static final String PREFIX = "jdbc:redshift://";

    static {
        try {
            DriverManager.registerDriver(new Driver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Override
    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    @Override
    public synchronized Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        Connection pg = new org.postgresql.Driver().connect("jdbc:postgresql://" + url.substring(PREFIX.length()), info);
        try (Statement st = pg.createStatement();
             ResultSet rs = st.executeQuery("SELECT to_regclass('pg_catalog.pg_table_def') IS NULL")) {
            if (rs.next() && rs.getBoolean(1)) {
                st.execute("SET allow_system_table_mods = on");
                for (String statement : script().split(";\\s*(\\n|$)")) {
                    if (!statement.isBlank()) {
                        st.execute(statement);
                    }
                }
                st.execute("RESET allow_system_table_mods");
            }
        } catch (SQLException e) {
            pg.close();
            throw e;
        }
        Object[] metaData = new Object[1];
        Connection connection = (Connection) Proxy.newProxyInstance(Driver.class.getClassLoader(),
                new Class<?>[]{Connection.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getMetaData")) {
                        return metaData[0];
                    }
                    return invoke(method, pg, args);
                });
        DatabaseMetaData pgMetaData = pg.getMetaData();
        metaData[0] = Proxy.newProxyInstance(Driver.class.getClassLoader(),
                new Class<?>[]{DatabaseMetaData.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getConnection")) {
                        return connection;
                    }
                    Object result = invoke(method, pgMetaData, args);
                    return method.getName().equals("getIndexInfo") ? withoutKeyIndexes(pg, (ResultSet) result) : result;
                });
        return connection;
    }

    private static Object invoke(java.lang.reflect.Method method, Object target, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /**
     * getIndexInfo rows whose index does not back a primary key or unique constraint.
     */
    private static ResultSet withoutKeyIndexes(Connection pg, ResultSet rows) throws SQLException {
        Set<String> keyIndexes = new HashSet<>();
        try (Statement st = pg.createStatement();
             ResultSet rs = st.executeQuery("SELECT n.nspname || '.' || i.relname FROM pg_catalog.pg_constraint k "
                     + "JOIN pg_catalog.pg_class i ON i.oid = k.conindid "
                     + "JOIN pg_catalog.pg_namespace n ON n.oid = i.relnamespace WHERE k.contype IN ('p', 'u')")) {
            while (rs.next()) {
                keyIndexes.add(rs.getString(1));
            }
        }
        return (ResultSet) Proxy.newProxyInstance(Driver.class.getClassLoader(), new Class<?>[]{ResultSet.class},
                (proxy, method, args) -> {
                    if (!method.getName().equals("next")) {
                        return invoke(method, rows, args);
                    }
                    while (rows.next()) {
                        if (!keyIndexes.contains(rows.getString("TABLE_SCHEM") + "." + rows.getString("INDEX_NAME"))) {
                            return true;
                        }
                    }
                    return false;
                });
    }

    private static String script() throws SQLException {
        try (InputStream in = Driver.class.getResourceAsStream("/stubs/redshift.sql")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll("(?m)^\\s*--.*$", "");
        } catch (IOException e) {
            throw new SQLException("Cannot read the Redshift catalog script", e);
        }
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        // Lists no connection properties, where the real driver describes the ones it accepts.
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        // A fixed version pair, not the real driver's.
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
