/*
 * Pairs eleven constants with camel-case tag texts such as LineColor or ZIndex; toString returns
 * that text, so callers get the tag spelling rather than the upper-case constant name.
 */
package com.garrirel.xml.model.elements;

public enum AreaDisplayInfo implements Tag {
    X("X"),
    Y("Y"),
    WIDTH("Width"),
    HEIGHT("Height"),
    LINE_COLOR("LineColor"),
    FILL_COLOR("FillColor"),
    DASH_ARRAY("DashArray"),
    NAME_X("NameX"),
    NAME_Y("NameY"),
    NAME_COLOR("NameColor"),
    ZINDEX("ZIndex");

    private final String tagName;

    AreaDisplayInfo(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public String toString() {
        return tagName;
    }

}
