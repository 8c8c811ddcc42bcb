/*
 * Single constant COLUMN, whose toString returns the tag text Column.
 */
package com.garrirel.xml.model.elements;

public enum Columns implements Tag {
    COLUMN("Column");

    private final String tagName;

    Columns(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public String toString() {
        return tagName;
    }
}
