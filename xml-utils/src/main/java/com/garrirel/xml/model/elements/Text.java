/*
 * Constants for the Name, Content and DisplayInfo elements, where toString returns each name, for
 * example DisplayInfo for DISPLAY_INFO.
 */
package com.garrirel.xml.model.elements;

/**
 * Auto-generated from JAXB class
 */
public enum Text implements Tag {

    NAME("Name"),
    CONTENT("Content"),
    DISPLAY_INFO("DisplayInfo");

    private final String text;

    private Text(final String text) {
        this.text = text;
    }

    @Override
    public String toString() {
         return text;
    }
}
