/*
 * Twelve constants paired with tag texts, from Name and StartWith through MinValue, MaxValue,
 * Cycle and the cache settings to the additional SQL entries and Properties; toString returns that
 * text.
 */
package com.garrirel.xml.model.elements;

public enum Sequence implements Tag {
    NAME("Name"),
    DESCRIPTION("Description"),
    START_WITH("StartWith"),
    INCREMENT_BY("IncrementBy"),
    MIN_VALUE("MinValue"),
    MAX_VALUE("MaxValue"),
    CYCLE("Cycle"),
    CACHE("Cache"),
    USE_CACHE("UseCache"),
    ADDITIONAL_SQLBEFORE("AdditionalSQLBefore"),
    ADDITIONAL_SQLAFTER("AdditionalSQLAfter"),
    PROPERTIES("Properties");

    private final String tagName;

    Sequence(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public String toString() {
        return tagName;
    }
}
