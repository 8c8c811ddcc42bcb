/*
 * Holds one check constraint of a table: its name and condition text, both fixed at construction,
 * plus an insertion-ordered map of extra properties that callers fill afterwards.
 */
package com.garrirel.xml.model_import.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A table check constraint.
 */
public class CheckConstraint {
    private final String name;
    private final String expression;
    private final Map<String, String> properties = new LinkedHashMap<>();

    public CheckConstraint(String name, String expression) {
        this.name = name;
        this.expression = expression;
    }

    public String getName() {
        return name;
    }

    public String getExpression() {
        return expression;
    }

    /**
     * The check's own live map.
     */
    public Map<String, String> getProperties() {
        return properties;
    }

    /**
     * A repeated name replaces the earlier value but keeps its first position in the map.
     */
    public void addProperty(String name, String value) {
        properties.put(name, value);
    }
}
