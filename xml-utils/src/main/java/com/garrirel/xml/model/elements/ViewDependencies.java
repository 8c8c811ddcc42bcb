/*
 * Single constant for the View element, with toString returning the name View.
 */
package com.garrirel.xml.model.elements;

/**
 * Auto-generated from JAXB class
 */
public enum ViewDependencies implements Tag {

    VIEW("View");

    private final String text;

    private ViewDependencies(final String text) {
        this.text = text;
    }

    @Override
    public String toString() {
         return text;
    }
}
