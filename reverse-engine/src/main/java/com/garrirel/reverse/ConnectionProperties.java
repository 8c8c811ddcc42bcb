/*
 * Builds the java.util.Properties used to open a JDBC connection. It starts from an optional
 * properties file and then lays values from Params over it in a fixed order: user, password, the
 * free-form option map, then the trust store. Each later step writes over keys set by earlier
 * ones. The user, password and trust-store steps log a warning when they replace a value that was
 * already there, while the option map replaces values without a warning. A missing file is only
 * logged, but a directory path or a read error is raised as RuntimeException.
 */
package com.garrirel.reverse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

import com.garrirel.reverse.params.CommandLineOptions;
import com.garrirel.reverse.params.ConsoleLogger;
import com.garrirel.reverse.params.Params;

public class ConnectionProperties {
    private final Params params;
    private final ConsoleLogger log;

    /**
     * Keys under which the user, password and trust-store values are stored; a non-null Params
     * value replaces a file entry with the same key.
     */
    public static final String USER = "user";
    public static final String PASSWORD = "password";
    public static final String TRUST_STORE_URL = "trustCertificateKeyStoreUrl";
    public static final String TRUST_STORE_PASSWORD = "trustCertificateKeyStorePassword";

    public ConnectionProperties(Params params, ConsoleLogger log) {
        this.params = params;
        this.log = log;
    }

    /**
     * Order matters: applyOptions runs after applyUser and applyPassword, so an option entry keyed
     * user or password wins over the command-line value, with no warning. Each call loads the file
     * again and returns a new Properties object.
     */
    public Properties buildProperties() {
        Properties props = loadFile(params.connectionPropertiesFile);

        applyUser(props, params.user);
        applyPassword(props, params.password);
        applyOptions(props, params.connectionProperties);
        applyTrustStore(props, params.truststoreUrl, params.truststorePassword);

        return props;
    }

    /**
     * A null path means no file was given, so the result is an empty Properties with no warning;
     * only a non-null path is handed to readFile.
     */
    private Properties loadFile(String propertiesFilePath) {
        if (propertiesFilePath != null) {
            File propFile = new File(propertiesFilePath);
            return readFile(propFile);
        }
        return new Properties();
    }

    private Properties readFile(File propFile) {
        Properties props = new Properties();
        // if properties file does not exist report it and continue with empty properties
        if (propFile.exists()) {
            // A path that exists but is neither a regular file nor a directory passes both checks
            // and yields empty properties with no message.
            if (propFile.isFile()) {
                InputStream in = null;
                try {
                    in = new FileInputStream(propFile);
                    props.load(in);
                } catch (FileNotFoundException ex) {
                    // FileInputStream also throws this when an existing file cannot be opened for
                    // reading, so that case ends up here too.
                    throw new RuntimeException("Error: connection properties file not found: " + propFile, ex);
                } catch (IOException ex) {
                    throw new RuntimeException("Error while reading from connection properties file: " + propFile, ex);
                } finally {
                    // A close failure only logs a warning; the loaded properties, or an exception
                    // already thrown from the try block, still go through.
                    if(in != null) {
                        try {
                            in.close();
                        } catch (IOException ex) {
                            log.printError("Warning: close operation on properties file " + propFile + " failed.");
                        }
                    }
                }
            }
            if (propFile.isDirectory()) {
                throw new RuntimeException("Error: connection properties file " + propFile + " is a directory");
            }
        } else {
            log.printError("Warning: connection properties file " + propFile + " does not exist");
        }
        return props;
    }

    private void applyPassword(Properties props, String password) {
        // Properties.put returns the previous value, so the warning fires only when the file
        // already held a password. A null password leaves any file value untouched.
        if (password != null && props.put(PASSWORD, password) != null) {
            log.printError("Warning: The " + CommandLineOptions.password + " value given in the command line/gui overrides the password value given in connection properties file");
        }
    }

    private void applyTrustStore(Properties props, String trustCertificateKeyStoreUrl, String trustCertificateKeyStorePassword) {
        // The trust-store password is looked at only when a URL is given; a password given alone
        // is ignored and any file values remain.
        if (trustCertificateKeyStoreUrl != null) {
            if (props.put(TRUST_STORE_URL, trustCertificateKeyStoreUrl) != null) {
                log.printError("Warning: The " + CommandLineOptions.truststoreUrl + " value given in the command line/gui overrides the truststore_url value given in connection properties file");
            }
            if (trustCertificateKeyStorePassword != null) {
                if (props.put(TRUST_STORE_PASSWORD, trustCertificateKeyStorePassword) != null) {
                    log.printError("Warning: The " + CommandLineOptions.truststorePassword + " value given in the command line/gui overrides the truststore_password value given in connection properties file");
                }
            }
        }
    }

    private void applyUser(Properties props, String user) {
        if (user != null && props.put(USER, user) != null) {
            log.printError("Warning: The " + CommandLineOptions.user + " value given in the command line/gui overrides the user value given in connection properties file");
        }
    }

    private void applyOptions(Properties props, Map<String, String> options) {
        if (options == null) {
            return;
        }
        // Each entry is stored as given and replaces any earlier key. Properties.put throws
        // NullPointerException for a null key or value.
        options.forEach((k, v) -> props.put(k, v));
    }
}
