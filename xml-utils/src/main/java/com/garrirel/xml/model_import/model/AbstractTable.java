package com.garrirel.xml.model_import.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What tables and views share: names, columns in position order, keys and properties. Equality is
 * identity, because a table is added to the model before its names are set.
 */
public abstract class AbstractTable {
    private String name;
    private String catalog;
    private String schema;
    private String comment;
    private final List<Column> columns = new ArrayList<>();
    private Key primaryKey;
    /**
     * The alternate (unique) keys, in the order they were added.
     */
    private final Set<Key> keys = new LinkedHashSet<>();
    private Map<String, String> properties = new LinkedHashMap<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCatalog() {
        return catalog;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * The live column list, in position order.
     */
    public List<Column> getColumns() {
        return columns;
    }

    public void addColumn(Column column) {
        columns.add(column);
    }

    /**
     * The column at the 0-based position.
     */
    public Column getColumn(int position) {
        return columns.get(position);
    }

    /**
     * Null when the table has no primary key.
     */
    public Key getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(Key primaryKey) {
        primaryKey.setType(Key.Type.PRIMARY);
        this.primaryKey = primaryKey;
    }

    /**
     * The live set of alternate keys.
     */
    public Set<Key> getKeys() {
        return keys;
    }

    public void addKey(Key key) {
        keys.add(key);
    }

    /**
     * The object's own live map.
     */
    public Map<String, String> getProperties() {
        return properties;
    }

    public void addProperty(String name, String value) {
        properties.put(name, value);
    }

    public void setProperty(String name, String value) {
        properties.put(name, value);
    }

    /**
     * Replaces the map with the given one.
     */
    public void setProperties(Map<String, String> properties) {
        this.properties = properties;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " " + schema + "." + name;
    }
}
