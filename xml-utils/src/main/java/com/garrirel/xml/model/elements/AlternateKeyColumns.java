/*
 * Holds the single tag text Column; toString yields it instead of the constant name COLUMN.
 */
package com.garrirel.xml.model.elements;

public enum AlternateKeyColumns implements Tag {
    COLUMN("Column");

    private final String tagName;

    AlternateKeyColumns(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public String toString() {
        return tagName;
    }
}
