package com.garrirel.xml.model_import.model;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A reference (foreign key) from a child table to a parent table. The rules are JDBC
 * importedKey* codes, or null when unknown.
 */
public class Constraint {
    private String name;
    private final Table parentTable;
    private final Table childTable;
    private final String parentRole;
    private final String childRole;
    private final boolean multiValued;
    private final List<ReferenceColumn> columns;
    private final Integer updateRule;
    private final Integer deleteRule;
    private final boolean mandatory;
    private final Map<String, String> properties = new LinkedHashMap<>();

    public Constraint(String name, Table parentTable, Table childTable, String parentRole, String childRole,
                      boolean multiValued, List<ReferenceColumn> columns, Integer updateRule, Integer deleteRule,
                      boolean mandatory) {
        this.name = name;
        this.parentTable = parentTable;
        this.childTable = childTable;
        this.parentRole = parentRole;
        this.childRole = childRole;
        this.multiValued = multiValued;
        this.columns = columns;
        this.updateRule = updateRule;
        this.deleteRule = deleteRule;
        this.mandatory = mandatory;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The child table, which holds the foreign key.
     */
    public Table getTable() {
        return childTable;
    }

    /**
     * The parent table, whose key is referenced.
     */
    public Table getReferencedTable() {
        return parentTable;
    }

    public String getParentRole() {
        return parentRole;
    }

    public String getChildRole() {
        return childRole;
    }

    /**
     * False when a parent row has at most one child row.
     */
    public boolean isMultiValued() {
        return multiValued;
    }

    public List<ReferenceColumn> getColumns() {
        return columns;
    }

    public Integer getUpdateRule() {
        return updateRule;
    }

    public Integer getDeleteRule() {
        return deleteRule;
    }

    /**
     * True when every foreign key column is NOT NULL.
     */
    public boolean isMandatory() {
        return mandatory;
    }

    /**
     * The reference's own live map.
     */
    public Map<String, String> getProperties() {
        return properties;
    }

    public void addProperty(String name, String value) {
        properties.put(name, value);
    }

    @Override
    public String toString() {
        return "Constraint " + name + " " + parentTable + " <- " + childTable + " " + columns;
    }
}
