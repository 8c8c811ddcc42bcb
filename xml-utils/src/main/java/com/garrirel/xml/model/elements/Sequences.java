/*
 * One constant, SEQUENCE, whose toString gives the tag text Sequence.
 */
package com.garrirel.xml.model.elements;

public enum Sequences implements Tag {
    SEQUENCE("Sequence");

    private final String tagName;

    Sequences(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public String toString() {
        return tagName;
    }

}
