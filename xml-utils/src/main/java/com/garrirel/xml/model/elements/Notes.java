/*
 * One constant, NOTE, whose toString gives the tag text Note.
 */
package com.garrirel.xml.model.elements;

public enum Notes implements Tag {
    NOTE("Note");

    private final String tagName;

    Notes(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public String toString() {
        return tagName;
    }

}
