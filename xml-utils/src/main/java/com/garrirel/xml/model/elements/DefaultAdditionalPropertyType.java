/*
 * Constants NAME and PROPERTIES, whose toString yields the tag texts Name and Properties.
 */
package com.garrirel.xml.model.elements;

public enum DefaultAdditionalPropertyType implements Tag {
    NAME("Name"),
    PROPERTIES("Properties");

    private final String tagName;

    DefaultAdditionalPropertyType(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public String toString() {
        return tagName;
    }
}
