/*
 * Single constant COLUMN; its toString returns the tag text Column.
 */
package com.garrirel.xml.model.elements;

public enum IndexColumns implements Tag {
    COLUMN("Column");

    private final String tagName;

    IndexColumns(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public String toString() {
        return tagName;
    }


}
