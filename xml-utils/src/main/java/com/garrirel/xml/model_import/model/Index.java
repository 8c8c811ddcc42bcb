package com.garrirel.xml.model_import.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An index of a table, with its columns in position order.
 */
public class Index {
    private final Table table;
    private final String name;
    private final List<IndexColumn> columns = new ArrayList<>();
    private Map<String, String> properties = new LinkedHashMap<>();

    public Index(Table table, String name) {
        this.table = table;
        this.name = name;
    }

    public Table getTable() {
        return table;
    }

    public String getName() {
        return name;
    }

    /**
     * The index is identified by its name.
     */
    public String getId() {
        return name;
    }

    /**
     * The live column list.
     */
    public List<IndexColumn> getColumns() {
        return columns;
    }

    /**
     * The index's own live map.
     */
    public Map<String, String> getProperties() {
        return properties;
    }

    /**
     * Replaces the map with the given one.
     */
    public void setProperties(Map<String, String> properties) {
        this.properties = properties;
    }

    @Override
    public String toString() {
        return "Index " + name + " " + columns;
    }
}
