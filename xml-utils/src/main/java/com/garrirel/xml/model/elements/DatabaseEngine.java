/*
 * Two constants whose toString returns the tag texts Name and Version.
 */
package com.garrirel.xml.model.elements;

public enum DatabaseEngine implements Tag {
    NAME("Name"),
    VERSION("Version");

    private final String tagName;

    DatabaseEngine(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public String toString() {
        return tagName;
    }

}
