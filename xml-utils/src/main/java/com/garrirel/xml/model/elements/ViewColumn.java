/*
 * Constants for the Name, Type, Description and Properties elements of a view column, where
 * toString returns each name.
 */
package com.garrirel.xml.model.elements;

/**
 * Auto-generated from JAXB class
 */
public enum ViewColumn implements Tag {

    NAME("Name"),
    TYPE("Type"),
    DESCRIPTION("Description"),
    PROPERTIES("Properties");

    private final String text;

    private ViewColumn(final String text) {
        this.text = text;
    }

    @Override
    public String toString() {
         return text;
    }
}
