package com.garrirel.reverse.gui.provider;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import com.garrirel.reverse.params.EngineDefinition;

/**
 * The drivers of EngineDefinition, by display name. A driver is enabled when one of its classes
 * loads, and bundled when the program ships it. Unknown or null names give null or false.
 */
public enum DriverProvider {
    INSTANCE;

    /**
     * The JDBC drivers the starter ships (see reverse-starter/pom.xml).
     */
    private static final Set<String> BUNDLED_DRIVER_CLASSES = Set.of(
            "org.postgresql.Driver", "com.mysql.cj.jdbc.Driver", "org.sqlite.JDBC", "org.hsqldb.jdbcDriver");

    public List<String> getDriverNames() {
        return Arrays.stream(EngineDefinition.values())
                .map(EngineDefinition::getName)
                .collect(Collectors.toList());
    }

    /**
     * Ordered as EngineDefinition, so the first enabled engine comes first.
     */
    public Set<String> getEnabledDriverNames() {
        return Arrays.stream(EngineDefinition.values())
                .filter(engine -> engine.getDriverClasses().stream().anyMatch(DriverProvider::loads))
                .map(EngineDefinition::getName)
                .collect(Collectors.toCollection(LinkedHashSet::new));
    }

    /**
     * The EngineDefinition constant's name, for EngineDefinition.valueOf.
     */
    public String getDriverName(String displayName) {
        return find(displayName).map(EngineDefinition::name).orElse(null);
    }

    /**
     * The first driver class that loads, else the first one listed.
     */
    public String getDriverClassName(String displayName) {
        return find(displayName)
                .map(engine -> engine.getDriverClasses().stream()
                        .filter(DriverProvider::loads)
                        .findFirst()
                        .orElse(engine.getDriverClasses().get(0)))
                .orElse(null);
    }

    public boolean isBundled(String displayName) {
        return find(displayName)
                .map(engine -> engine.getDriverClasses().stream().anyMatch(BUNDLED_DRIVER_CLASSES::contains))
                .orElse(false);
    }

    private static Optional<EngineDefinition> find(String displayName) {
        return Arrays.stream(EngineDefinition.values())
                .filter(engine -> engine.getName().equals(displayName))
                .findFirst();
    }

    /**
     * Loads without initialising, so no driver registers itself; a class that is there but cannot
     * be linked counts as missing.
     */
    private static boolean loads(String className) {
        try {
            Class.forName(className, false, DriverProvider.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }
}
