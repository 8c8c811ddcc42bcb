/*
 * One constant, REFERENCE_COLUMN, whose toString gives the tag text ReferenceColumn instead of its
 * name.
 */
package com.garrirel.xml.model.elements;

public enum ReferenceColumns implements Tag {
    REFERENCE_COLUMN("ReferenceColumn");

    private final String tagName;

    ReferenceColumns(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public String toString() {
        return tagName;
    }


}
