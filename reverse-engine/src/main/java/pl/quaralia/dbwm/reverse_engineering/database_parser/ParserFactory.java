/*
 * Chooses and constructs the metadata reader for a run. It parses the engine name out of the JDBC
 * URL and, when no driver is given, takes a default driver class from a fixed engine-to-driver
 * map. It then picks the reader class from params.engineDefinition, not from the URL. The
 * URL-derived name is used only to look up the default driver and in the unsupported-database
 * message.
 */
package pl.quaralia.dbwm.reverse_engineering.database_parser;

import com.garrirel.reverse.params.ConsoleLogger;
import com.garrirel.reverse.params.EngineDefinition;
import com.garrirel.reverse.params.Params;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class ParserFactory {

    /**
     * Keys are engine names as they appear right after jdbc: in a URL, and several keys map to the
     * same driver class. The map is filled once in the static block and only read afterwards.
     */
    private static final Map<String, String> DRIVER_BY_ENGINE = new HashMap<String, String>();

    static {
        DRIVER_BY_ENGINE.put("postgresql", "org.postgresql.Driver");
        DRIVER_BY_ENGINE.put("postgresql_10plus", "org.postgresql.Driver");
        DRIVER_BY_ENGINE.put("mysql", "com.mysql.cj.jdbc.Driver");
        DRIVER_BY_ENGINE.put("mysql_8", "com.mysql.cj.jdbc.Driver");
        DRIVER_BY_ENGINE.put("oracle", "oracle.jdbc.driver.OracleDriver");
        DRIVER_BY_ENGINE.put("db2", "com.ibm.db2.jcc.DB2Driver");
        DRIVER_BY_ENGINE.put("hsqldb", "org.hsqldb.jdbcDriver");
        DRIVER_BY_ENGINE.put("sqlserver", "com.microsoft.sqlserver.jdbc.SQLServerDriver");
        DRIVER_BY_ENGINE.put("sqlite", "org.sqlite.JDBC");
        DRIVER_BY_ENGINE.put("redshift", "com.amazon.redshift.jdbc.Driver");
    }

    public static AbstractMetadataReader createParser(Properties properties, Params params, int rowLimit, ConsoleLogger log) throws ParserException {
        String jdbcDriver = params.jdbcDriver;
        // The URL is checked first, so a null or malformed URL fails with ParserException even
        // when a driver is given explicitly.
        String engine = engineNameFromUrl(params.jdbcUrl);
        if (jdbcDriver == null) {
            // An engine name missing from the map gives a null driver, which is logged as the text
            // null and passed on to the reader.
            jdbcDriver = driverFor(engine);

            log.println("No JDBC driver given. Using JDBC driver: " + jdbcDriver);
        }

        AbstractMetadataReader parser;
        EngineDefinition engineDefinition = params.engineDefinition;
        // A missing engine definition is rejected with IllegalArgumentException, which is
        // unchecked, not with ParserException.
        if (engineDefinition == null) {
            throw new IllegalArgumentException("No engine definition for driver class " + params.jdbcDriver);
        }
        // The branches compare against EngineDefinition constants in turn; each logs the database
        // type being read and builds one reader class.
        if (engineDefinition.equals(EngineDefinition.POSTGRESQL)) {
            log.println("Reverse engineering PostgreSQL database");
            parser = new PostgresMetadataParser(params, properties, jdbcDriver, rowLimit, log);
        } else if (engineDefinition.equals(EngineDefinition.POSTGRESQL_10PLUS)) {
            log.println("Reverse engineering PostgreSQL 10, 11, 12, 13+ database");
            parser = new PostgresDatabaseParser(params, properties, jdbcDriver, rowLimit, log);
        } else if (engineDefinition.equals(EngineDefinition.MY_SQL)) {
            log.println("Reverse engineering MySQL 5.x database");
            parser = new MySqlDatabaseParser(params, properties, jdbcDriver, rowLimit, log);
        } else if (engineDefinition.equals(EngineDefinition.MY_SQL_8)) {
            log.println("Reverse engineering MySQL 8.x database");
            parser = new MySqlParser(params, properties, jdbcDriver, rowLimit, log);
        } else if (engineDefinition.equals(EngineDefinition.ORACLE)) {
            log.println("Reverse engineering Oracle database");
            parser = new OracleDatabaseParser(params, properties, jdbcDriver, rowLimit, log);
        } else if (engineDefinition.equals(EngineDefinition.IBM_DB2)) {
            log.println("Reverse engineering DB2 database");
            // Db2Parser takes the row limit before the driver, unlike the other constructors.
            parser = new Db2Parser(params, properties, rowLimit, jdbcDriver, log);
        } else if (engineDefinition.equals(EngineDefinition.HSQL_DB)) {
            log.println("Reverse engineering HSQLDB database");
            parser = new HsqldbParser(params, properties, jdbcDriver, rowLimit, log);
        } else if (engineDefinition.equals(EngineDefinition.MICROSOFT_SQL_SERVER)) {
            log.println("Reverse engineering MS SQL Server database");
            parser = new SqlServerDatabaseParser(params, properties, jdbcDriver, rowLimit, log);
        } else if (engineDefinition.equals(EngineDefinition.SQLITE)) {
            log.println("Reverse engineering SQLite database");
            parser = new SqliteParser(params, properties, jdbcDriver, rowLimit, log);
        } else if (engineDefinition.equals(EngineDefinition.AMAZON_REDSHIFT)) {
            log.println("Reverse engineering Amazon Redshift database");
            parser = new RedshiftParser(params, properties, jdbcDriver, rowLimit, log);
        } else { 
            // Reached for an engine definition that no branch handles; the message names the
            // engine taken from the URL.
            throw new ParserException("Database " + engine + " not supported");
        }

        return parser;
    }

    /**
     * Returns default jdbc driver for engine name.
     */
    private static String driverFor(String engineName) {
        // Returns null for an engine name that is not in the map.
        return DRIVER_BY_ENGINE.get(engineName);
    }

    /**
     * Returns engine name from given <code>jdbcUrl</code>.
     *
     * @param jdbcUrl connection URL
     * @return engine name
     * @throws ParserException if engine name can't be read
     * from <code>jdbcUrl</code>
     */
    static String engineNameFromUrl(String jdbcUrl)
            throws ParserException {
        // Example: jdbc:hsqldb:mem:test loses its five-character prefix to leave hsqldb:mem:test,
        // and splitting on colons gives hsqldb. A URL that is just jdbc: gives an empty engine
        // name.
        if (jdbcUrl == null) {
            throw new ParserException("No connection URL specified. Specify the connection URL.");
        } else if (isInvalidJdbcUrl(jdbcUrl)) {
            throw new ParserException("Connection URL " + jdbcUrl + " is incorrect. The connection URL should begin with 'jdbc:'");
        }
        String engineDescription = jdbcUrl.substring(5);
        String[] engineNames = engineDescription.split(":");
        if (engineNames.length <= 0) {
            throw new ParserException("Connection URL " + jdbcUrl + " is incorrect. Make sure you specified the correct connection URL.");
        }
        return engineNames[0];
    }

    /**
     * Needs at least five characters, and the prefix match ignores case, so a URL starting with
     * JDBC: is accepted too.
     */
    static boolean isInvalidJdbcUrl(String jdbcUrl) {
        return jdbcUrl.length() < 5 || !jdbcUrl.substring(0, 5).equalsIgnoreCase("jdbc:");
    }

}
