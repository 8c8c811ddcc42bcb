/*
 * Single constant INDEX, whose toString gives the tag text Index.
 */
package com.garrirel.xml.model.elements;

public enum Indexes implements Tag {
    INDEX("Index");

    private final String tagName;

    Indexes(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public String toString() {
        return tagName;
    }
}
