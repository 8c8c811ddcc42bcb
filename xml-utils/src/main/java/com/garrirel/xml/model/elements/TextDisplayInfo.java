/*
 * Constants for the seven display elements of a text entry, from X to Align, where toString
 * returns the element name as written.
 */
package com.garrirel.xml.model.elements;

/**
 * Auto-generated from JAXB class
 */
public enum TextDisplayInfo implements Tag {

    X("X"),
    Y("Y"),
    WIDTH("Width"),
    HEIGHT("Height"),
    COLOR("Color"),
    FONT("Font"),
    ALIGN("Align");

    private final String text;

    private TextDisplayInfo(final String text) {
        this.text = text;
    }

    @Override
    public String toString() {
         return text;
    }
}
