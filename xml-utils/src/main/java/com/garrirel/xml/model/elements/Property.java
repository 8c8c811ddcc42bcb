/*
 * Constants NAME and VALUE, whose toString returns the tag texts Name and Value.
 */
package com.garrirel.xml.model.elements;

public enum Property implements Tag {
    NAME("Name"),
    VALUE("Value");

    private final String tagName;

    Property(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public String toString() {
        return tagName;
    }
}
