/*
 * Single constant CONTROL_POINT, whose toString returns the tag text ControlPoint rather than the
 * constant name.
 */
package com.garrirel.xml.model.elements;

public enum ReferenceControlPoints implements Tag {
    CONTROL_POINT("ControlPoint");

    private final String tagName;

    ReferenceControlPoints(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public String toString() {
        return tagName;
    }
}
