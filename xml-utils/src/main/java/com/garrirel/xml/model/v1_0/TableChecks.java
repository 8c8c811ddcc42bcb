package com.garrirel.xml.model.v1_0;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TableChecks.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TableChecks", propOrder = {
        "tableCheck"
})
public class TableChecks {

    // There is no per-item wrapper element; each check is a TableCheck element directly inside
    // TableChecks.
    @XmlElement(name = "TableCheck")
    protected List<TableCheck2> tableCheck;

    /**
     * Gets the value of the tableCheck property.
     *
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the tableCheck property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTableCheck().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TableCheck2 }
     *
     *
     * @return the value of the tableCheck property
     */
    public List<TableCheck2> getTableCheck() {
        // The list is created on first access, so callers never get null. An empty list writes no
        // TableCheck elements.
        if (tableCheck == null) {
            tableCheck = new ArrayList<>();
        }
        // The returned list is the field itself, and changes to it appear in the marshalled
        // output.
        return this.tableCheck;
    }

}
