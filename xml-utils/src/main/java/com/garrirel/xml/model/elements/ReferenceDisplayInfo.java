/*
 * Six constants for the tag texts Color, Type, ControlPoints, PkTableDisplay, FkTableDisplay and
 * Reference; Pk and Fk are written in mixed case here.
 */
package com.garrirel.xml.model.elements;

public enum ReferenceDisplayInfo implements Tag {
    COLOR("Color"),
    TYPE("Type"),
    CONTROL_POINTS("ControlPoints"),
    PK_TABLE_DISPLAY("PkTableDisplay"),
    FK_TABLE_DISPLAY("FkTableDisplay"),
    REFERENCE("Reference");

    private final String tagName;

    ReferenceDisplayInfo(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public String toString() {
        return tagName;
    }

}
