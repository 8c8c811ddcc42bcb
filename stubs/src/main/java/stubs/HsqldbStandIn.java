package stubs;

import org.hsqldb.jdbc.JDBCDriver;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in base for the Oracle, DB2 and SQL Server drivers: a java.sql.Driver that keeps the
 * user's tables in an in-process HSQLDB file database in the vendor's compatibility mode. The
 * database named in the URL is the file {@code <root>/<engine>/<name>}, where root is the system
 * property {@code stubs.dir}, else the environment variable {@code STUBS_DIR}, else
 * {@code <java.io.tmpdir>/stubs}; host and port are not used. The first connection creates the
 * database and installs the vendor catalog from {@code /stubs/<engine>.sql}. Each session starts
 * in the schema the vendor would use (created if missing), and its connection is an
 * {@link Adapter} that adapts SQL and metadata calls where HSQLDB differs from the vendor.
 * HSQLDB is opened as its own administrator; the vendor user and password are not checked.
 */
public abstract class HsqldbStandIn implements Driver {

    private static final Pattern CREATE_INDEX = Pattern.compile(
            "\\s*CREATE\\s+(?:UNIQUE\\s+)?INDEX\\s+(\\S+)\\s+ON\\s+([^\\s(]+)\\s*\\((.*)\\).*",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern DESC_COLUMN = Pattern.compile("\\s*(\\S+)\\s+DESC\\s*", Pattern.CASE_INSENSITIVE);

    private final String engine;
    private final Pattern url;
    private final String syntax;
    private final String catalogSchema;

    /**
     * @param engine        database folder and catalog script name
     * @param url           vendor URL pattern with a group "name" for the database name
     * @param syntax        HSQLDB compatibility property, e.g. sql.syntax_ora
     * @param catalogSchema schema the catalog script creates; it marks an installed catalog and
     *                      holds the DESCENDING_INDEX_COLUMNS table
     */
    protected HsqldbStandIn(String engine, String url, String syntax, String catalogSchema) {
        this.engine = engine;
        this.url = Pattern.compile(url, Pattern.CASE_INSENSITIVE);
        this.syntax = syntax;
        this.catalogSchema = catalogSchema;
    }

    @Override
    public boolean acceptsURL(String url) {
        return url != null && this.url.matcher(url).matches();
    }

    @Override
    public synchronized Connection connect(String url, Properties info) throws SQLException {
        Matcher matcher = this.url.matcher(url == null ? "" : url);
        if (!matcher.matches()) {
            return null;
        }
        Path file = root().resolve(engine).resolve(matcher.group("name"));
        Properties admin = new Properties();
        admin.setProperty("user", "SA");
        admin.setProperty("password", "");
        Connection raw = new JDBCDriver().connect("jdbc:hsqldb:file:" + file + ";" + syntax
                + "=true;sql.char_literal=false;shutdown=true;hsqldb.write_delay=false", admin);
        try {
            if (count(raw, "SELECT COUNT(*) FROM INFORMATION_SCHEMA.SCHEMATA WHERE SCHEMA_NAME = ?", catalogSchema) == 0) {
                runScript(raw, "/stubs/" + engine + ".sql");
            }
            String schema = sessionSchema(info == null ? null : info.getProperty("user"));
            if (count(raw, "SELECT COUNT(*) FROM INFORMATION_SCHEMA.SCHEMATA WHERE SCHEMA_NAME = ?", schema) == 0) {
                execute(raw, "CREATE SCHEMA " + quote(schema) + " AUTHORIZATION DBA");
            }
            execute(raw, "SET SCHEMA " + quote(schema));
            String names = synonymsQuery();
            if (names != null) {
                for (String name : strings(raw, names, schema)) {
                    execute(raw, "CREATE SYNONYM " + quote(schema) + "." + quote(name) + " FOR "
                            + quote(catalogSchema) + "." + quote(name));
                }
            }
        } catch (SQLException e) {
            raw.close();
            throw e;
        }
        return Adapter.wrap(this, raw);
    }

    static Path root() {
        String dir = System.getProperty("stubs.dir", System.getenv("STUBS_DIR"));
        return dir != null ? Path.of(dir) : Path.of(System.getProperty("java.io.tmpdir"), "stubs");
    }

    /**
     * The schema a session starts in; by default the login user's, as in Oracle and DB2.
     */
    protected String sessionSchema(String user) {
        return user == null ? "PUBLIC" : user.toUpperCase();
    }

    /**
     * A query, with the session schema as parameter, for the catalog objects that need a synonym
     * in that schema because the parsers name them unqualified; null when none do.
     */
    protected String synonymsQuery() {
        return null;
    }

    /**
     * Rewrites vendor syntax HSQLDB does not accept; called for every SQL text the connection is
     * given.
     */
    protected String adapt(String sql) {
        return sql;
    }

    /**
     * Records what HSQLDB drops from a statement that has just run: the DESC columns of a CREATE
     * INDEX, in {@code <catalog schema>.DESCENDING_INDEX_COLUMNS}.
     */
    protected void afterExecute(Connection raw, String sql) throws SQLException {
        Matcher index = CREATE_INDEX.matcher(sql);
        if (!index.matches()) {
            return;
        }
        String[] indexName = index.group(1).split("\\.");
        String[] table = index.group(2).split("\\.");
        String schema = indexName.length > 1 ? identifier(indexName[0])
                : table.length > 1 ? identifier(table[0]) : raw.getSchema();
        String name = identifier(indexName[indexName.length - 1]);
        String registry = quote(catalogSchema) + ".DESCENDING_INDEX_COLUMNS";
        update(raw, "DELETE FROM " + registry + " WHERE INDEX_SCHEMA = ? AND INDEX_NAME = ?", schema, name);
        for (String column : index.group(3).split(",")) {
            Matcher desc = DESC_COLUMN.matcher(column);
            if (desc.matches()) {
                update(raw, "INSERT INTO " + registry + " VALUES (?, ?, ?)", schema, name, identifier(desc.group(1)));
            }
        }
    }

    /**
     * SQL expression over INFORMATION_SCHEMA.SYSTEM_COLUMNS for the vendor's TYPE_NAME in
     * getColumns.
     */
    protected abstract String typeName();

    /**
     * SQL expression over INFORMATION_SCHEMA.SYSTEM_COLUMNS for the vendor's COLUMN_SIZE.
     */
    protected String columnSize() {
        return "COLUMN_SIZE";
    }

    /**
     * SQL expression over INFORMATION_SCHEMA.SYSTEM_COLUMNS for the vendor's COLUMN_DEF.
     */
    protected String columnDefault() {
        return "COLUMN_DEF";
    }

    /**
     * Vendor-only getColumns columns, as ", expression AS NAME ...".
     */
    protected String extraColumns() {
        return "";
    }

    /**
     * The vendor major version reported by getDatabaseMajorVersion, or 0 for HSQLDB's own.
     */
    protected int majorVersion() {
        return 0;
    }

    String catalogSchema() {
        return catalogSchema;
    }

    /**
     * An unquoted name in HSQLDB's upper case, a quoted one as written.
     */
    protected static String identifier(String name) {
        name = name.trim();
        return name.startsWith("\"") ? name.substring(1, name.length() - 1) : name.toUpperCase();
    }

    /**
     * Quotes a name that is not a plain upper-case identifier; HSQLDB writes names created quoted
     * with their quotes into check clauses and view texts.
     */
    protected static String quote(String name) {
        return name.matches("[A-Z][A-Z0-9_]*") ? name : "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /**
     * Applies a rewrite to the parts of sql outside string literals.
     */
    protected static String outsideLiterals(String sql, java.util.function.UnaryOperator<String> rewrite) {
        StringBuilder result = new StringBuilder();
        Matcher literal = Pattern.compile("'(?:[^']|'')*'").matcher(sql);
        int start = 0;
        while (literal.find()) {
            result.append(rewrite.apply(sql.substring(start, literal.start()))).append(literal.group());
            start = literal.end();
        }
        return result.append(rewrite.apply(sql.substring(start))).toString();
    }

    protected static void update(Connection raw, String sql, String... values) throws SQLException {
        try (PreparedStatement ps = raw.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                ps.setString(i + 1, values[i]);
            }
            ps.executeUpdate();
        }
    }

    private static void execute(Connection raw, String sql) throws SQLException {
        try (Statement st = raw.createStatement()) {
            st.execute(sql);
        }
    }

    private static List<String> strings(Connection raw, String sql, String value) throws SQLException {
        List<String> result = new ArrayList<>();
        try (PreparedStatement ps = raw.prepareStatement(sql)) {
            for (int i = 1; i <= ps.getParameterMetaData().getParameterCount(); i++) {
                ps.setString(i, value);
            }
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    result.add(rs.getString(1));
                }
            }
        }
        return result;
    }

    private static int count(Connection raw, String sql, String value) throws SQLException {
        return strings(raw, sql, value).stream().mapToInt(Integer::parseInt).sum();
    }

    /**
     * Runs a script whose statements end with ";" at the end of a line; "--" lines are comments.
     */
    private static void runScript(Connection raw, String resource) throws SQLException {
        String script;
        try (InputStream in = HsqldbStandIn.class.getResourceAsStream(resource)) {
            script = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new SQLException("Cannot read " + resource, e);
        }
        script = script.replaceAll("(?m)^\\s*--.*$", "");
        for (String statement : script.split(";\\s*(\\n|$)")) {
            if (!statement.isBlank()) {
                execute(raw, statement);
            }
        }
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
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
