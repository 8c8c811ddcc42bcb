package pl.quaralia.dbwm.reverse_engineering.mappings;

import java.sql.JDBCType;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The data type mappings of each dialect a parser reads.
 */
public enum DataTypeMappings {
    DB2("IBM DB2"),
    HSQLDB("HSQLDB"),
    MYSQL("MySQL"),
    ORACLE("Oracle"),
    POSTGRESQL("PostgreSQL"),
    REDSHIFT("Amazon Redshift"),
    SQL_SERVER("Microsoft SQL Server"),
    SQLITE("SQLite");

    /**
     * java.sql.Types codes and their names, the same for every dialect.
     */
    private static final Map<Integer, String> TYPE_NAMES = new HashMap<>();

    static {
        for (JDBCType type : JDBCType.values()) {
            TYPE_NAMES.put(type.getVendorTypeNumber(), type.getName());
        }
    }

    private final String name;

    DataTypeMappings(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Native type names and their mappings. None are listed yet, as nothing reads them.
     */
    public Map<String, TypeMapping> getTypeMappings() {
        return Collections.emptyMap();
    }

    public Map<Integer, String> getTypeNames() {
        return Collections.unmodifiableMap(TYPE_NAMES);
    }

    /**
     * The mapping of one native type.
     */
    public static final class TypeMapping {
    }
}
