/*
 * Constants for the four XML elements of a table check, where toString gives the element name, for
 * example CheckExpression.
 */
package com.garrirel.xml.model.elements;

/**
 * Auto-generated from JAXB class
 */
public enum TableCheck implements Tag {

    NAME("Name"),
    DESCRIPTION("Description"),
    CHECK_EXPRESSION("CheckExpression"),
    PROPERTIES("Properties");

    private final String text;

    private TableCheck(final String text) {
        this.text = text;
    }

    @Override
    public String toString() {
         return text;
    }
}
