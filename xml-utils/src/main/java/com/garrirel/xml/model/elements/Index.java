/*
 * Tag texts Name, Description, Columns and Properties, one per constant, each returned by
 * toString.
 */
package com.garrirel.xml.model.elements;

public enum Index implements Tag {
    NAME("Name"),
    DESCRIPTION("Description"),
    COLUMNS("Columns"),
    PROPERTIES("Properties");

    private final String tagName;

    Index(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public String toString() {
        return tagName;
    }

}
