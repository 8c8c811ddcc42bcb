/*
 * Single constant AREA; toString returns the tag text Area.
 */
package com.garrirel.xml.model.elements;

public enum Areas implements Tag {
    AREA("Area");

    private final String tagName;

    Areas(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public String toString() {
        return tagName;
    }
}
