/*
 * Makes two self-signed certificates and a trust store for each, then sets up and starts a private
 * MariaDB server that presents the first certificate. Through the server's socket file it creates
 * a user that must use SSL. The tool is run with -useSSL twice: with the matching trust store it
 * must read the one table, and with the other store it must fail with an SSLHandshakeException
 * somewhere in its cause chain. The test is skipped when the programs are missing, and the server
 * process is stopped in a finally block.
 */
package com.garrirel.reverse.starter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import javax.net.ssl.SSLHandshakeException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * -useSSL with a trust store, against a second MariaDB server that the test starts with TLS, on a
 * free port and its own data directory, with certificates it makes.
 */
class SslJobTest {

    @TempDir
    Path dir;

    @Test
    void sslRunVerifiesTheServerCertificateThroughTheTrustStore() throws Exception {
        // find returns null for a missing program, and assumeTrue then skips the test instead of
        // failing it.
        Path mariadbd = find("mariadbd");
        Path installDb = find("mariadb-install-db");
        Path client = find("mariadb");
        Path openssl = find("openssl");
        assumeTrue(mariadbd != null && installDb != null && client != null && openssl != null,
                "mariadb-server or openssl is not installed");
        Path keytool = Path.of(System.getProperty("java.home"), "bin", "keytool");
        // The server certificate is loaded into the server; the other one never is, so a trust
        // store holding only it cannot verify the server.
        for (String name : List.of("server", "other")) {
            // -nodes leaves the private key unencrypted so the server can load it without a
            // passphrase.
            assertEquals(0, exec(openssl, "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-days", "2", "-subj", "/CN=" + name,
                    "-keyout", dir.resolve(name + ".key"), "-out", dir.resolve(name + ".crt")));
            assertEquals(0, exec(keytool, "-importcert", "-noprompt", "-alias", "db", "-file", dir.resolve(name + ".crt"),
                    "-keystore", dir.resolve(name + ".p12"), "-storepass", "secret"));
        }
        String user = "--user=" + System.getProperty("user.name");
        // --no-defaults keeps the machine's option files out, and the data directory lives under
        // the temporary directory.
        assertEquals(0, exec(installDb, "--no-defaults", "--datadir=" + dir.resolve("data"), user,
                "--auth-root-authentication-method=normal", "--skip-test-db"));
        int port;
        // Port 0 asks the system for a free port, and the socket is closed so the server can bind
        // that port.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        String socket = "--socket=" + dir.resolve("sock");
        Process server = new ProcessBuilder(mariadbd.toString(), "--no-defaults", "--datadir=" + dir.resolve("data"), user,
                "--port=" + port, "--bind-address=127.0.0.1", socket, "--ssl-cert=" + dir.resolve("server.crt"),
                "--ssl-key=" + dir.resolve("server.key"))
                .redirectErrorStream(true).redirectOutput(dir.resolve("server.log").toFile()).start();
        try {
            // the user may log in over TLS only
            for (int i = 0; exec(client, "--no-defaults", socket, "-uroot", "-e", "create user reverse@'%' identified by"
                    + " 'reverse' require ssl; grant all on *.* to reverse@'%'; create database shop; create table shop.item (id int primary key)") != 0; i++) {
                assertTrue(i < 60 && server.isAlive(), "the TLS server did not start");
                Thread.sleep(500);
            }
            String[] args = {"-engine", "my_sql", "-url", "jdbc:mysql://127.0.0.1:" + port + "/shop", "-user", "reverse",
                    "-password", "reverse", "-schema", "shop", "-useSSL", "-truststore_url",
                    dir.resolve("server.p12").toUri().toString(), "-truststore_password", "secret"};
            assertEquals(List.of("item"), ModelFile.run(dir.resolve("ssl.xml"), args).texts("//Tables/Table/Name"));

            // Index 12 is the value that follows -truststore_url, so only the trust store changes
            // for the second run.
            args[12] = dir.resolve("other.p12").toUri().toString();
            Throwable failure = assertThrows(Exception.class, () -> ModelFile.run(dir.resolve("other.xml"), args));
            // The handshake error may be wrapped, so the cause chain is walked until it is found
            // or runs out.
            while (failure != null && !(failure instanceof SSLHandshakeException)) {
                failure = failure.getCause();
            }
            assertNotNull(failure, "a trust store without the server's certificate must fail the handshake");
        } finally {
            // The server is asked to stop first, then killed if it has not exited within 60
            // seconds.
            server.destroy();
            if (!server.waitFor(60, TimeUnit.SECONDS)) {
                server.destroyForcibly().waitFor();
            }
        }
    }

    /**
     * Turns every argument into a string, so paths can be passed as they are, appends the
     * program's output to commands.log and returns its exit code.
     */
    private int exec(Object... command) throws Exception {
        File log = dir.resolve("commands.log").toFile();
        return new ProcessBuilder(Stream.of(command).map(String::valueOf).toList()).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.appendTo(log)).start().waitFor();
    }

    private static Path find(String program) {
        // /usr/sbin and /usr/bin are searched after PATH because the server binary may sit outside
        // the user's PATH; the first executable match wins, and null means none was found.
        String path = System.getenv("PATH") + File.pathSeparator + "/usr/sbin" + File.pathSeparator + "/usr/bin";
        return Stream.of(path.split(File.pathSeparator)).map(d -> Path.of(d, program)).filter(Files::isExecutable)
                .findFirst().orElse(null);
    }
}
