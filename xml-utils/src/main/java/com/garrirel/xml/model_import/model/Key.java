package com.garrirel.xml.model_import.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A primary or alternate (unique) key. Equality is identity, so two keys over the same columns
 * stay apart.
 */
public class Key {

    public enum Type {
        PRIMARY,
        ALTERNATE
    }

    private Type type;
    private final String name;
    private final List<Column> columns;
    private final Map<String, String> properties = new LinkedHashMap<>();

    /**
     * An alternate key until a table takes it as its primary key. The list is copied, so the
     * caller may reuse it.
     */
    public Key(String name, List<Column> columns) {
        this.type = Type.ALTERNATE;
        this.name = name;
        this.columns = new ArrayList<>(columns);
    }

    public Type getType() {
        return type;
    }

    void setType(Type type) {
        this.type = type;
    }

    /**
     * May be null.
     */
    public String getName() {
        return name;
    }

    /**
     * The live column list, in key order.
     */
    public List<Column> getColumns() {
        return columns;
    }

    /**
     * The key's own live map.
     */
    public Map<String, String> getProperties() {
        return properties;
    }

    public void addProperty(String name, String value) {
        properties.put(name, value);
    }

    @Override
    public String toString() {
        return type + " " + name + " " + columns;
    }
}
