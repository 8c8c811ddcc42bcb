/*
 * Single constant for the Text element, whose toString returns the element name Text.
 */
package com.garrirel.xml.model.elements;

/**
 * Auto-generated from JAXB class
 */
public enum Texts implements Tag {

    TEXT("Text");

    private final String text;

    private Texts(final String text) {
        this.text = text;
    }

    @Override
    public String toString() {
         return text;
    }
}
