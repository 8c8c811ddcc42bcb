/*
 * Maps seven constants to tag texts from Name to Properties, including Nullable, DefaultValue and
 * CheckExpression; toString hands back that text.
 */
package com.garrirel.xml.model.elements;

public enum Column implements Tag {
    NAME("Name"),
    TYPE("Type"),
    DESCRIPTION("Description"),
    NULLABLE("Nullable"),
    DEFAULT_VALUE("DefaultValue"),
    CHECK_EXPRESSION("CheckExpression"),
    PROPERTIES("Properties");

    private final String tagName;

    Column(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public String toString() {
        return tagName;
    }
}
