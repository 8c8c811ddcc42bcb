/*
 * Assembles the connection Properties handed to the database parser. buildProperties starts from a
 * properties file when a path is given, or from an empty set when it is not. It then overlays the
 * command-line user and password, and then the extra option map, in that order. Because each later
 * put replaces an earlier value, an option whose key is "user" or "password" silently overrides
 * the values set just before it.
 */
package com.garrirel.reverse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

import com.garrirel.reverse.params.ConsoleLogger;
import com.garrirel.reverse.params.CommandLineOptions;
import com.garrirel.reverse.params.Params;

public class ConnectionPropertiesBuilder {

    private final Params params;
    private final ConsoleLogger logger;

    public static final String USER_PROPERTY = "user";

    public static final String PASSWORD_PROPERTY = "password";

    public ConnectionPropertiesBuilder(Params params, ConsoleLogger logger) {
        this.params = params;
        this.logger = logger;
    }

    public Properties buildProperties() {
        Properties properties = loadPropertiesFrom(params.connectionPropertiesFile);
        putUser(properties, params.user);
        putPassword(properties, params.password);
        putOptions(properties, params.connectionProperties);

        return properties;
    }

    /**
     * A null path is not an error; the caller simply gets empty Properties to fill from the other
     * sources.
     */
    private Properties loadPropertiesFrom(String connectionPropertiesFile) {
        if (connectionPropertiesFile != null) {
            return loadPropertiesFile(new File(connectionPropertiesFile));
        }
        return new Properties();
    }

    /**
     * Four outcomes: a regular file is loaded, a directory throws, a missing path only warns and
     * yields empty Properties, and a path that exists but is neither a file nor a directory
     * returns empty Properties with no message.
     */
    private Properties loadPropertiesFile(File file) {
        Properties props = new Properties();
        if (file.exists()) {
            if (file.isFile()) {
                InputStream in = null;
                try {
                    in = new FileInputStream(file);
                    props.load(in);
                } catch (FileNotFoundException e) {
                    // This can still happen after the exists check, for example if the file cannot
                    // be opened for reading.
                    throw new RuntimeException("Error: connection properties file not found: " + file, e);
                } catch (IOException e) {
                    throw new RuntimeException("Error while reading from connection properties file: " + file, e);
                } finally {
                    if (in != null) {
                        try {
                            // A failed close only warns, so the properties already loaded are
                            // still returned.
                            in.close();
                        } catch (IOException e) {
                            logger.printError("Warning: close operation on properties file " + file + " failed.");
                        }
                    }
                }
            }
            if (file.isDirectory()) {
                throw new RuntimeException("Error: connection properties file " + file + " is a directory");
            }
        } else {
            logger.printError("Warning: connection properties file " + file + " does not exist");
        }
        return props;
    }

    private void putPassword(Properties properties, String password) {
        if (password != null) {
            // Properties.put returns the previous value, so a non-null result means the file
            // already held a password that is now replaced.
            if (properties.put(PASSWORD_PROPERTY, password) != null) {
                logger.printError("Warning: The " + CommandLineOptions.password + " value given in the command line/gui overrides the password value given in connection properties file");
            }
        }
    }

    private void putUser(Properties properties, String user) {
        if (user != null) {
            if (properties.put(USER_PROPERTY, user) != null) {
                logger.printError("Warning: The " + CommandLineOptions.user  + " value given in the command line/gui overrides the user value given in connection properties file");
            }
        }
    }

    /**
     * A null map is accepted and leaves the properties as they are; entries are copied without any
     * override warning.
     */
    private void putOptions(Properties properties, Map<String, String> options) {
        if (options == null) {
            return;
        }

        options.forEach(properties::put);
    }


}
