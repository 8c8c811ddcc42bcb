package com.garrirel.xml.model.diff;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for IndexColumns complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IndexColumns", propOrder = {
        "column"
})
public class IndexColumnList {

    // Each Column child element becomes one list entry, in document order; the field stays null
    // when the input has none.
    @XmlElement(name = "Column")
    protected List<DiffIndexColumn> column;

    /**
     * Gets the value of the column property.
     * <p>Objects of the following type(s) are allowed in the list
     * {@link DiffIndexColumn }
     */
    public List<DiffIndexColumn> getColumns() {
        // Created on first use so callers never get null; the list is returned live, so adding to
        // it changes this object.
        if (column == null) {
            column = new ArrayList<>();
        }
        return this.column;
    }

}
