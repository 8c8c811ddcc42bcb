/*
 * One constant, PROPERTY, whose toString gives the tag text Property.
 */
package com.garrirel.xml.model.elements;

public enum Properties implements Tag {
    PROPERTY("Property");

    private final String tagName;

    Properties(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public String toString() {
        return tagName;
    }

}
