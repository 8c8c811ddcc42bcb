/*
 * Six constants for the tag texts X, Y, Width, Height, LineColor and FillColor, each returned by
 * toString.
 */
package com.garrirel.xml.model.elements;

public enum NoteDisplayInfo implements Tag {
    X("X"),
    Y("Y"),
    WIDTH("Width"),
    HEIGHT("Height"),
    LINE_COLOR("LineColor"),
    FILL_COLOR("FillColor");

    private final String tagName;

    NoteDisplayInfo(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public String toString() {
        return tagName;
    }
}
