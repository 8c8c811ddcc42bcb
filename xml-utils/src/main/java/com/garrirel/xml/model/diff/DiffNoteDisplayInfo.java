package com.garrirel.xml.model.diff;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for NoteDisplayInfo complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NoteDisplayInfo", propOrder = {
        "x",
        "y",
        "width",
        "height",
        "lineColor",
        "fillColor"
})
public class DiffNoteDisplayInfo {

    // Each dimension is a list of versioned values rather than one number, so each version can
    // hold its own coordinate. Output order follows propOrder: X, Y, Width, Height, LineColor,
    // FillColor.
    @XmlElement(name = "X", required = true)
    protected List<VersionedCoordinate> x;
    @XmlElement(name = "Y", required = true)
    protected List<VersionedCoordinate> y;
    @XmlElement(name = "Width", required = true)
    protected List<VersionedCoordinate> width;
    @XmlElement(name = "Height", required = true)
    protected List<VersionedCoordinate> height;
    // Colours are kept as versioned strings, not coordinates.
    @XmlElement(name = "LineColor", required = true)
    protected List<VersionedString> lineColor;
    @XmlElement(name = "FillColor", required = true)
    protected List<VersionedString> fillColor;

    /**
     * Gets the value of the x property.
     * <p>Objects of the following type(s) are allowed in the list
     * {@link VersionedCoordinate }
     */
    public List<VersionedCoordinate> getXCoordinates() {
        // Every getter here creates its list lazily and returns it live, so edits to the result
        // change this object.
        if (x == null) {
            x = new ArrayList<>();
        }
        return this.x;
    }

    /**
     * Gets the value of the y property.
     * <p>Objects of the following type(s) are allowed in the list
     * {@link VersionedCoordinate }
     */
    public List<VersionedCoordinate> getYCoordinates() {
        if (y == null) {
            y = new ArrayList<>();
        }
        return this.y;
    }

    /**
     * Gets the value of the width property.
     * <p>Objects of the following type(s) are allowed in the list
     * {@link VersionedCoordinate }
     */
    public List<VersionedCoordinate> getWidths() {
        if (width == null) {
            width = new ArrayList<>();
        }
        return this.width;
    }

    /**
     * Gets the value of the height property.
     * <p>Objects of the following type(s) are allowed in the list
     * {@link VersionedCoordinate }
     */
    public List<VersionedCoordinate> getHeights() {
        if (height == null) {
            height = new ArrayList<>();
        }
        return this.height;
    }

    /**
     * Gets the value of the lineColor property.
     * <p>Objects of the following type(s) are allowed in the list
     * {@link VersionedString }
     */
    public List<VersionedString> getLineColors() {
        if (lineColor == null) {
            lineColor = new ArrayList<>();
        }
        return this.lineColor;
    }

    /**
     * Gets the value of the fillColor property.
     * <p>Objects of the following type(s) are allowed in the list
     * {@link VersionedString }
     */
    public List<VersionedString> getFillColors() {
        if (fillColor == null) {
            fillColor = new ArrayList<>();
        }
        return this.fillColor;
    }

}
