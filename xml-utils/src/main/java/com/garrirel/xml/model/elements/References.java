/*
 * Single constant REFERENCE, whose toString returns the tag text Reference.
 */
package com.garrirel.xml.model.elements;

public enum References implements Tag {
    REFERENCE("Reference");

    private final String tagName;

    References(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public String toString() {
        return tagName;
    }

}
