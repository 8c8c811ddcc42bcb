/*
 * Constants X and Y, whose toString returns the matching tag text.
 */
package com.garrirel.xml.model.elements;

public enum Point implements Tag {
    X("X"),
    Y("Y");

    private final String tagName;

    Point(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public String toString() {
        return tagName;
    }

}
