/*
 * Single constant naming the TableCheck child element, and toString returns that name unchanged.
 */
package com.garrirel.xml.model.elements;

/**
 * Auto-generated from JAXB class
 */
public enum TableChecks implements Tag {

    TABLE_CHECK("TableCheck");

    private final String text;

    private TableChecks(final String text) {
        this.text = text;
    }

    @Override
    public String toString() {
         return text;
    }
}
