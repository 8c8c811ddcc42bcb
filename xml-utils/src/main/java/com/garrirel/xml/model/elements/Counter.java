/*
 * Tag texts Name, Value and Prefix, each returned by the toString of its constant.
 */
package com.garrirel.xml.model.elements;

public enum Counter implements Tag {
    NAME("Name"),
    VALUE("Value"),
    PREFIX("Prefix");

    private final String tagName;

    Counter(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public String toString() {
        return tagName;
    }

}
