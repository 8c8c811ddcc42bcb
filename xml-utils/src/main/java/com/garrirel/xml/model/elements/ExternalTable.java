/*
 * Names the child elements of an external table; toString returns the exact XML element name,
 * "Name" or "Columns".
 */
package com.garrirel.xml.model.elements;

/**
 * Auto-generated from JAXB class
 */
public enum ExternalTable implements Tag {

    NAME("Name"),
    COLUMNS("Columns");

    private final String text;

    private ExternalTable(final String text) {
        this.text = text;
    }

    @Override
    public String toString() {
         return text;
    }
}
