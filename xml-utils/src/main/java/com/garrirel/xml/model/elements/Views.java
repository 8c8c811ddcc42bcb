/*
 * Single constant for the View element, returned by toString as View.
 */
package com.garrirel.xml.model.elements;

/**
 * Auto-generated from JAXB class
 */
public enum Views implements Tag {

    VIEW("View");

    private final String text;

    private Views(final String text) {
        this.text = text;
    }

    @Override
    public String toString() {
         return text;
    }
}
