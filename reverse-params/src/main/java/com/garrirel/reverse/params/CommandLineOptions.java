/*
 * Defines each command-line flag string as a static field and gathers them into one immutable
 * list, allOptions, so callers can check whether an argument is a known flag.
 */
package com.garrirel.reverse.params;

import java.util.List;

/**
 * allOptions reads the field values once, when the class is initialised, so assigning a new string
 * to a flag field later does not change the list.
 */
public class CommandLineOptions {

    /**
     * Flag strings as typed on the command line. The fields are public static and not final.
     */
    public static String verbose = "-verbose";
    public static String useSsl = "-useSSL";
    public static String truststoreUrl = "-truststore_url";
    public static String truststorePassword = "-truststore_password";
    /**
     * help, helpLong and helpShort are three spellings of the same request, and each is a separate
     * entry in allOptions.
     */
    public static String help = "-help";
    public static String helpLong = "--help";
    public static String helpShort = "-h";
    public static String output = "-o";
    public static String engine = "-engine";
    public static String url = "-url";
    public static String user = "-user";
    public static String password = "-password";
    public static String driver = "-driver";
    public static String connectionProperties = "-connection_properties";
    public static String schema = "-schema";
    public static String regexp = "-regexp";
    public static String lowercase = "-lowercase";
    /**
     * This flag joins its words with a hyphen, while truststore_url, truststore_password and
     * connection_properties use underscores.
     */
    public static String includeSchema = "-include-schema";
    public static String gui = "-gui";

    /**
     * Holds every flag above.
     */
    public static List<String> allOptions = List.of(
            output,
            verbose,
            useSsl,
            truststoreUrl,
            truststorePassword,
            engine,
            driver,
            lowercase,
            schema,
            regexp,
            includeSchema,
            url,
            user,
            password,
            connectionProperties,
            help,
            helpLong,
            helpShort,
            gui);
}
