/*
 * Names the single child element of an external-table list; toString returns the exact XML element
 * name "ExternalTable".
 */
package com.garrirel.xml.model.elements;

/**
 * Auto-generated from JAXB class
 */
public enum ExternalTables implements Tag {

    EXTERNAL_TABLE("ExternalTable");

    private final String text;

    private ExternalTables(final String text) {
        this.text = text;
    }

    @Override
    public String toString() {
         return text;
    }
}
