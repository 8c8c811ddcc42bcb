/*
 * Holds the name and data type text of one column of an external table; both start null and are
 * set only through the setters.
 */
package com.garrirel.xml.model_import.model;

/**
 * A column of an ExternalTable.
 */
public class ExternalColumn {
    private String name;
    private String dataType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }
}
