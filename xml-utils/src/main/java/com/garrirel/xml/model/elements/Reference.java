/*
 * Twelve constants paired with tag texts, from Name and Description through PKTable, FKTable,
 * Cardinality and the update and delete actions to Properties; toString returns that text.
 */
package com.garrirel.xml.model.elements;

public enum Reference implements Tag {
    NAME("Name"),
    DESCRIPTION("Description"),
    PKTABLE("PKTable"),
    FKTABLE("FKTable"),
    PKROLE("PKRole"),
    FKROLE("FKRole"),
    REFERENCE_COLUMNS("ReferenceColumns"),
    CARDINALITY("Cardinality"),
    MANDATORY("Mandatory"),
    ON_UPDATE_ACTION("OnUpdateAction"),
    ON_DELETE_ACTION("OnDeleteAction"),
    PROPERTIES("Properties");

    private final String tagName;

    Reference(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public String toString() {
        return tagName;
    }

}
