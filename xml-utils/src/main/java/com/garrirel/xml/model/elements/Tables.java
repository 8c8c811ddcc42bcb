/*
 * Single constant for the Table element name, returned unchanged by toString.
 */
package com.garrirel.xml.model.elements;

/**
 * Auto-generated from JAXB class
 */
public enum Tables implements Tag {

    TABLE("Table");

    private final String text;

    private Tables(final String text) {
        this.text = text;
    }

    @Override
    public String toString() {
         return text;
    }
}
