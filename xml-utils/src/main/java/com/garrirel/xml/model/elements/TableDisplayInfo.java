/*
 * Constants for the XML elements of a table's display info, from X and Y to FixedSize, where
 * toString returns each element name as spelled in XML.
 */
package com.garrirel.xml.model.elements;

/**
 * Auto-generated from JAXB class
 */
public enum TableDisplayInfo implements Tag {

    X("X"),
    Y("Y"),
    WIDTH("Width"),
    HEIGHT("Height"),
    LINE_COLOR("LineColor"),
    FILL_COLOR("FillColor"),
    TABLE("Table"),
    FIXED_SIZE("FixedSize");

    private final String text;

    private TableDisplayInfo(final String text) {
        this.text = text;
    }

    @Override
    public String toString() {
         return text;
    }
}
