/*
 * Two constants whose toString yields the tag texts Name and Columns.
 */
package com.garrirel.xml.model.elements;

public enum PrimaryKey implements Tag {
    NAME("Name"),
    COLUMNS("Columns");

    private final String tagName;

    PrimaryKey(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public String toString() {
        return tagName;
    }
}
