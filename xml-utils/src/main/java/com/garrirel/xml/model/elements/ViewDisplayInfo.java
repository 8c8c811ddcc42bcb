/*
 * Constants for the eight display elements of a view, from X and Y to View, where toString returns
 * each XML element name.
 */
package com.garrirel.xml.model.elements;

/**
 * Auto-generated from JAXB class
 */
public enum ViewDisplayInfo implements Tag {

    X("X"),
    Y("Y"),
    WIDTH("Width"),
    HEIGHT("Height"),
    LINE_COLOR("LineColor"),
    FILL_COLOR("FillColor"),
    FIXED_SIZE("FixedSize"),
    VIEW("View");

    private final String text;

    private ViewDisplayInfo(final String text) {
        this.text = text;
    }

    @Override
    public String toString() {
         return text;
    }
}
