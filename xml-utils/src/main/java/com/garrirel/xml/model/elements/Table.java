/*
 * Holds one constant per XML element of a table entry, and toString returns the element name, such
 * as PrimaryKey for PRIMARY_KEY.
 */
package com.garrirel.xml.model.elements;

/**
 * Auto-generated from JAXB class
 */
public enum Table implements Tag {

    NAME("Name"),
    DESCRIPTION("Description"),
    COLUMNS("Columns"),
    PRIMARY_KEY("PrimaryKey"),
    ALTERNATE_KEYS("AlternateKeys"),
    INDEXES("Indexes"),
    TABLE_CHECKS("TableChecks"),
    /**
     * SQL stays joined to the next word, hence ADDITIONAL_SQLBEFORE.
     */
    ADDITIONAL_SQLBEFORE("AdditionalSQLBefore"),
    ADDITIONAL_SQLAFTER("AdditionalSQLAfter"),
    PROPERTIES("Properties");

    private final String text;

    private Table(final String text) {
        this.text = text;
    }

    @Override
    public String toString() {
         return text;
    }
}
