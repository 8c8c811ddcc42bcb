/*
 * Holds one constant, TYPES; toString supplies its tag text Types instead of the constant name.
 */
package com.garrirel.xml.model.elements;

public enum DefaultAdditionalProperties implements Tag {
    TYPES("Types");

    private final String tagName;

    DefaultAdditionalProperties(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public String toString() {
        return tagName;
    }

}
