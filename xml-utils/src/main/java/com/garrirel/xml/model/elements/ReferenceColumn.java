/*
 * Constants PKCOLUMN and FKCOLUMN, whose toString returns the tag texts PKColumn and FKColumn.
 */
package com.garrirel.xml.model.elements;

public enum ReferenceColumn implements Tag {
    PKCOLUMN("PKColumn"),
    FKCOLUMN("FKColumn");

    private final String tagName;

    ReferenceColumn(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public String toString() {
        return tagName;
    }
}
