/*
 * Single constant for the ViewDisplay element, and toString returns ViewDisplay, the exact element
 * name.
 */
package com.garrirel.xml.model.elements;

/**
 * Auto-generated from JAXB class
 */
public enum ViewDisplays implements Tag {

    VIEW_DISPLAY("ViewDisplay");

    private final String text;

    private ViewDisplays(final String text) {
        this.text = text;
    }

    @Override
    public String toString() {
         return text;
    }
}
