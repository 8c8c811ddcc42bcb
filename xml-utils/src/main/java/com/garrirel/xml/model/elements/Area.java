/*
 * Carries the tag texts Name and DisplayInfo, which toString returns in place of the constant
 * names.
 */
package com.garrirel.xml.model.elements;

public enum Area implements Tag {
    NAME("Name"),
    DISPLAY_INFO("DisplayInfo");

    private final String tagName;

    Area(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public String toString() {
        return tagName;
    }

}
