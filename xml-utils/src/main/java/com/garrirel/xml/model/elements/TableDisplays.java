/*
 * Single constant for the TableDisplay element, whose toString returns exactly the text
 * TableDisplay.
 */
package com.garrirel.xml.model.elements;

/**
 * Auto-generated from JAXB class
 */
public enum TableDisplays implements Tag {

    TABLE_DISPLAY("TableDisplay");

    private final String text;

    private TableDisplays(final String text) {
        this.text = text;
    }

    @Override
    public String toString() {
         return text;
    }
}
