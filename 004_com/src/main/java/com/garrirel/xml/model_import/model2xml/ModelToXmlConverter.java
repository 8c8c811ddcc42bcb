package com.garrirel.xml.model_import.model2xml;

import java.util.function.Consumer;

/**
 * Turns the import model read by a parser into the XML model.
 */
public class ModelToXmlConverter {

    /**
     * The dialect a model was read from, with the engine name and version written to the XML
     * DatabaseEngine element.
     */
    public enum ModelSource {
        DB2("IBM DB2", "9.7"),
        HSQLDB("HSQLDB", "2.3.x"),
        MYSQL("MySQL", "5.x, 8.x"),
        ORACLE("Oracle Database", "12c/18c/19c/21c"),
        POSTGRESQL("PostgreSQL", "9.x, 10+"),
        REDSHIFT("Amazon Redshift", "1.0"),
        SQLITE("SQLite", "3.x"),
        SQL_SERVER("Microsoft SQL Server", "2012+");

        private final String databaseEngine;
        private final String databaseVersion;

        ModelSource(String databaseEngine, String databaseVersion) {
            this.databaseEngine = databaseEngine;
            this.databaseVersion = databaseVersion;
        }

        public String getDatabaseEngine() {
            return databaseEngine;
        }

        public String getDatabaseVersion() {
            return databaseVersion;
        }
    }

    /**
     * Receives the debug lines of a conversion.
     */
    private final Consumer<String> debug;

    public ModelToXmlConverter(Consumer<String> debug) {
        this.debug = debug;
    }
}
