package com.garrirel.xml.model.v1_0;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Tables.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Tables", propOrder = {
        "table"
})
public class Tables {

    // Each table is written as a repeated Table child element directly inside Tables.
    @XmlElement(name = "Table")
    protected List<Table2> table;

    /**
     * Gets the value of the table property.
     *
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the table property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTable().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Table2 }
     *
     *
     * @return the value of the table property
     */
    public List<Table2> getTable() {
        // The list is created on first access, so callers never get null. An empty list writes no
        // Table elements.
        if (table == null) {
            table = new ArrayList<>();
        }
        // The returned list is the live field itself, and additions appear when marshalling.
        return this.table;
    }

}
