/*
 * Holds one sequence as a parser reads it: name, schema, start, minimum, maximum, increment, cache
 * and comment as text, a cycle flag, and an ordered property map. Every text field starts null and
 * cycle starts false until its setter is called; nothing here checks that the values are numbers
 * or that the minimum lies below the maximum.
 */
package com.garrirel.xml.model_import.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A sequence. The numbers are kept as text, so that no value overflows.
 */
public class Sequence {
    private String name;
    private String schema;
    private String startValue;
    private String minValue;
    private String maxValue;
    private String increment;
    private boolean cycle;
    /**
     * Null when the sequence has no cache.
     */
    private String cache;
    private String comment;
    private final Map<String, String> properties = new LinkedHashMap<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public String getStartValue() {
        return startValue;
    }

    public void setStartValue(String startValue) {
        this.startValue = startValue;
    }

    public String getMinValue() {
        return minValue;
    }

    public void setMinValue(String minValue) {
        this.minValue = minValue;
    }

    public String getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(String maxValue) {
        this.maxValue = maxValue;
    }

    public String getIncrement() {
        return increment;
    }

    public void setIncrement(String increment) {
        this.increment = increment;
    }

    public boolean isCycle() {
        return cycle;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public String getCache() {
        return cache;
    }

    /**
     * Passing null records that the sequence has no cache.
     */
    public void setCache(String cache) {
        this.cache = cache;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * The sequence's own live map.
     */
    public Map<String, String> getProperties() {
        return properties;
    }

    /**
     * addProperty and setProperty both put into the same map; a repeated name replaces the value
     * and keeps its first position.
     */
    public void addProperty(String name, String value) {
        properties.put(name, value);
    }

    public void setProperty(String name, String value) {
        properties.put(name, value);
    }
}
