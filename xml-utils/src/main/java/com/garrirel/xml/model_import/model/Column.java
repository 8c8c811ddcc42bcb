/*
 * Holds what a parser learns about one column of a table or view: name, full type text,
 * nullability, default, comment, the owning table and an ordered property map. Nullability and the
 * owner are fixed in the constructor; name, type, default and comment can be changed later.
 */
package com.garrirel.xml.model_import.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A column of a table or view. Equality is identity.
 */
public class Column {
    private String name;
    /**
     * The full type text, e.g. numeric(10,2).
     */
    private String type;
    private final boolean nullable;
    private String defaultValue;
    private String comment;
    /**
     * Set once here; the constructor does not add the column to this table's column list, which
     * takes a separate addColumn call.
     */
    private final AbstractTable table;
    private final Map<String, String> properties = new LinkedHashMap<>();

    public Column(String name, String type, boolean nullable, String defaultValue, AbstractTable table) {
        this.name = name;
        this.type = type;
        this.nullable = nullable;
        this.defaultValue = defaultValue;
        this.table = table;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isNullable() {
        return nullable;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public AbstractTable getTable() {
        return table;
    }

    /**
     * The column's own live map.
     */
    public Map<String, String> getProperties() {
        return properties;
    }

    /**
     * A repeated name replaces its value in place and keeps its first position.
     */
    public void setProperty(String name, String value) {
        properties.put(name, value);
    }

    @Override
    public String toString() {
        // Yields for example "price numeric(10,2)"; a null name or type prints as "null".
        return name + " " + type;
    }
}
