/*
 * Names the child elements of an external column; toString gives the exact XML element name,
 * "Name" or "Type".
 */
package com.garrirel.xml.model.elements;

/**
 * Auto-generated from JAXB class
 */
public enum ExternalColumn implements Tag {

    NAME("Name"),
    TYPE("Type");

    private final String text;

    private ExternalColumn(final String text) {
        this.text = text;
    }

    @Override
    public String toString() {
         return text;
    }
}
