package com.garrirel.xml.model_import.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A table whose data lives outside the database. No parser creates one yet.
 */
public class ExternalTable {
    private String name;
    private final List<ExternalColumn> columns = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ExternalColumn> getColumns() {
        return columns;
    }
}
