/*
 * Single constant for the ViewColumn element, whose toString returns that element name.
 */
package com.garrirel.xml.model.elements;

/**
 * Auto-generated from JAXB class
 */
public enum ViewColumns implements Tag {

    VIEW_COLUMN("ViewColumn");

    private final String text;

    private ViewColumns(final String text) {
        this.text = text;
    }

    @Override
    public String toString() {
         return text;
    }
}
