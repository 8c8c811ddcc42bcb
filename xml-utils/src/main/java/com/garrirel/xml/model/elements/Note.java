/*
 * Three constants whose toString returns the tag texts Name, Content and DisplayInfo.
 */
package com.garrirel.xml.model.elements;

public enum Note implements Tag {
    NAME("Name"),
    CONTENT("Content"),
    DISPLAY_INFO("DisplayInfo");

    private final String tagName;

    Note(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public String toString() {
        return tagName;
    }

}
