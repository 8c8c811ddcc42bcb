/*
 * Holds the settings for one run as public mutable fields that have no defaults beyond Java's and
 * no validation. They cover credentials, the engine, driver and URL choice, connection properties,
 * SSL truststore details, catalog and schema filters, and the output file.
 */
package com.garrirel.reverse.params;

import java.util.List;
import java.util.Map;

public class Params {
    public boolean helpOption;
    public String user;
    public String password;
    public EngineDefinition engineDefinition;
    public String jdbcUrl;
    public String jdbcDriver;
    public String connectionPropertiesFile;
    public Map<String, String> connectionProperties;
    public boolean lowercase;
    public boolean includeSchema;
    public boolean verbose;
    public boolean useSsl;
    public String truststoreUrl;
    public String truststorePassword;

    public String catalog;
    public String schema;
    public String regexp;
    public List<String> schemas;

    public String outputFile;

    /**
     * Prints six asterisks whenever a password is set, so neither its value nor its length
     * appears, and prints null otherwise. It leaves out catalog, schema, truststoreUrl and
     * truststorePassword.
     */
    @Override
    public String toString() {
        return "Params{" +
                "isHelpOption=" + helpOption +
                ", user='" + user + '\'' +
                ", password='" + (password != null ? "*".repeat(6) : null) + '\'' +
                ", engineDefinition='" + engineDefinition + '\'' +
                ", jdbcUrl='" + jdbcUrl + '\'' +
                ", jdbcDriver='" + jdbcDriver + '\'' +
                ", connectionPropertiesFile='" + connectionPropertiesFile + '\'' +
                ", connectionProperties=" + connectionProperties +
                ", isLowerCase=" + lowercase +
                ", isIncludeSchema=" + includeSchema +
                ", isVerbose=" + verbose +
                ", useSSL=" + useSsl +
                ", regexp='" + regexp + '\'' +
                ", schemas=" + schemas +
                ", outputFile='" + outputFile + '\'' +
                '}';
    }
}
