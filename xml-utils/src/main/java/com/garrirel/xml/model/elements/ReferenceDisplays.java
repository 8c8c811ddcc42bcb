/*
 * One constant, REFERENCE_DISPLAY, whose toString yields the tag text ReferenceDisplay rather than
 * the constant name.
 */
package com.garrirel.xml.model.elements;

public enum ReferenceDisplays implements Tag {
    REFERENCE_DISPLAY("ReferenceDisplay");

    private final String tagName;

    ReferenceDisplays(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public String toString() {
        return tagName;
    }

}
