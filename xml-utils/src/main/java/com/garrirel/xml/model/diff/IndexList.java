package com.garrirel.xml.model.diff;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Indexes complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Indexes", propOrder = {
        "index"
})
public class IndexList {

    // Each Index child element becomes one list entry, in document order; the field stays null
    // when the input has none.
    @XmlElement(name = "Index")
    protected List<DiffIndex> index;

    /**
     * Gets the value of the index property.
     * <p>Objects of the following type(s) are allowed in the list
     * {@link DiffIndex }
     */
    public List<DiffIndex> getIndexes() {
        // Created on first use so callers never get null; entries are added through the returned
        // live list.
        if (index == null) {
            index = new ArrayList<>();
        }
        return this.index;
    }

}
