/*
 * One constant whose toString gives the tag text AlternateKey rather than ALTERNATE_KEY.
 */
package com.garrirel.xml.model.elements;

public enum AlternateKeys implements Tag {
    ALTERNATE_KEY("AlternateKey");

    private final String tagName;

    AlternateKeys(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public String toString() {
        return tagName;
    }
}
