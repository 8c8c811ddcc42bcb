/*
 * Constants COLUMN and ASCENDING, which return the tag texts Column and Ascending from toString.
 */
package com.garrirel.xml.model.elements;

public enum IndexColumn implements Tag {
    COLUMN("Column"),
    ASCENDING("Ascending");

    private final String tagName;

    IndexColumn(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public String toString() {
        return tagName;
    }
}
