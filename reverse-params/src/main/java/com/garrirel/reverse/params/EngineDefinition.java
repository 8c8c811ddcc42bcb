/*
 * Lists the supported database engines, each with a display label, the driver class names to try,
 * a JDBC URL prefix and a default port. The values are set once in the constructor and are only
 * read back through the getters.
 */
package com.garrirel.reverse.params;

import java.util.List;

public enum EngineDefinition {
    /**
     * The two PostgreSQL entries share the same driver, prefix and port and differ only in label;
     * MY_SQL and MY_SQL_8 are paired in the same way.
     */
    POSTGRESQL ("PostgreSQL 9.x", List.of("org.postgresql.Driver"), "jdbc:postgresql://", 5432),
    POSTGRESQL_10PLUS ("PostgreSQL 10, 11, 12, 13+", List.of("org.postgresql.Driver"), "jdbc:postgresql://", 5432),
    IBM_DB2("IBM DB2 9.7", List.of("com.ibm.db2.jcc.DB2Driver"), "jdbc:db2://", 50000),
    ORACLE("Oracle Database 12c/18c/19c/21c", List.of("oracle.jdbc.driver.OracleDriver"), "jdbc:oracle:thin:@//", 1521),
    MICROSOFT_SQL_SERVER("Microsoft SQL Server 2012 & 2014 & 2016 & 2017 & 2019", List.of("com.microsoft.sqlserver.jdbc.SQLServerDriver"), "jdbc:sqlserver://", 1433),
    MY_SQL("MySQL 5.x", List.of("com.mysql.cj.jdbc.Driver", "org.gjt.mm.mysql.Driver"), "jdbc:mysql://", 3306),
    MY_SQL_8("MySQL 8.x", List.of("com.mysql.cj.jdbc.Driver", "org.gjt.mm.mysql.Driver"), "jdbc:mysql://", 3306),
    HSQL_DB("HSQLDB 2.3.x", List.of("org.hsqldb.jdbcDriver"), "jdbc:hsqldb:", 9001),
    /**
     * SQLite has no port, so getPort returns null here, and unboxing that value to int would throw
     * a NullPointerException.
     */
    SQLITE ("SQLite 3.x", List.of("org.sqlite.JDBC"), "jdbc:sqlite:", null),
    AMAZON_REDSHIFT ("Amazon Redshift", List.of("com.amazon.redshift.jdbc.Driver"), "jdbc:redshift://", 443),
    ;

    private final String displayName;
    private final List<String> driverClasses;
    private final String jdbcUrl;
    /**
     * Boxed so that an engine without a network port can hold null.
     */
    private final Integer port;

    EngineDefinition(String displayName, List<String> driverClasses, String jdbcUrl, Integer port) {
        this.displayName = displayName;
        this.driverClasses = driverClasses;
        this.jdbcUrl = jdbcUrl;
        this.port = port;
    }

    public String getName() {
        return displayName;
    }

    /**
     * Returns the list built by List.of, which is immutable, so callers cannot add to it or remove
     * from it.
     */
    public List<String> getDriverClasses() {
        return driverClasses;
    }

    public String getJdbcUrl() {
        return jdbcUrl;
    }

    public Integer getPort() {
        return port;
    }
}
