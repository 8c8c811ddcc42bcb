/*
 * Constants for the XML elements of a view entry, where toString returns the element name.
 */
package com.garrirel.xml.model.elements;

/**
 * Auto-generated from JAXB class
 */
public enum View implements Tag {

    NAME("Name"),
    DESCRIPTION("Description"),
    /**
     * SQLQuery has no lower-to-upper change, so it yields SQLQUERY without an underscore.
     */
    SQLQUERY("SQLQuery"),
    VIEW_COLUMNS("ViewColumns"),
    ADDITIONAL_SQLBEFORE("AdditionalSQLBefore"),
    ADDITIONAL_SQLAFTER("AdditionalSQLAfter"),
    DEPENDENCIES("Dependencies"),
    PROPERTIES("Properties");

    private final String text;

    private View(final String text) {
        this.text = text;
    }

    @Override
    public String toString() {
         return text;
    }
}
