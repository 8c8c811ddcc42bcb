/*
 * Names the single child element of an external-column list; toString returns the exact XML
 * element name "ExternalColumn".
 */
package com.garrirel.xml.model.elements;

/**
 * Auto-generated from JAXB class
 */
public enum ExternalColumns implements Tag {

    EXTERNAL_COLUMN("ExternalColumn");

    private final String text;

    private ExternalColumns(final String text) {
        this.text = text;
    }

    @Override
    public String toString() {
         return text;
    }
}
