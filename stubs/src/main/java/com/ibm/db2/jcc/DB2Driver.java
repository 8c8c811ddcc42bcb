package com.ibm.db2.jcc;

import stubs.HsqldbStandIn;

import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Stand-in for the IBM DB2 JDBC driver (jcc), used in place of a DB2 server: accepts
 * {@code jdbc:db2://host:port/name} and keeps the database in HSQLDB (sql.syntax_db2), see
 * {@link HsqldbStandIn}. The session schema is the login user's, as in DB2; the SYSCAT views the
 * parser reads are in stubs/db2.sql. getColumns reports DB2's type names and decimal sizes of
 * the integer types.
 */
public class DB2Driver extends HsqldbStandIn {

    static {
        try {
            DriverManager.registerDriver(new DB2Driver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public DB2Driver() {
        super("db2", "jdbc:db2://[^/]+/(?<name>\\w[\\w.-]*)(:.*)?", "sql.syntax_db2", "SYSIBM");
    }

    @Override
    protected String typeName() {
        return "CASE TYPE_NAME WHEN 'CHARACTER' THEN 'CHAR' WHEN 'NUMERIC' THEN 'DECIMAL' ELSE TYPE_NAME END";
    }

    @Override
    protected String columnSize() {
        return "CASE TYPE_NAME WHEN 'SMALLINT' THEN 5 WHEN 'INTEGER' THEN 10 WHEN 'BIGINT' THEN 19 "
                + "WHEN 'DOUBLE' THEN 53 ELSE COLUMN_SIZE END";
    }
}
