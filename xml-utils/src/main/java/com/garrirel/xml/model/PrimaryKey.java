package com.garrirel.xml.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PrimaryKey complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="PrimaryKey">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Name" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Columns" type="{}PrimaryKeyColumns"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PrimaryKey", propOrder = {
    "name",
    "columns"
})
public class PrimaryKey {

    // The schema requires Name, but without schema validation a missing element leaves null here.
    @XmlElement(name = "Name", required = true)
    protected String name;
    // Columns is a container that is not created on demand. getColumns returns null until it is
    // set or read, unlike the list inside PrimaryKeyColumns.
    @XmlElement(name = "Columns", required = true)
    protected PrimaryKeyColumns columns;

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the columns property.
     * 
     * @return
     *     possible object is
     *     {@link PrimaryKeyColumns }
     *     
     */
    public PrimaryKeyColumns getColumns() {
        // This can return null. Check before calling getColumn on the result.
        return columns;
    }

    /**
     * Sets the value of the columns property.
     * 
     * @param value
     *     allowed object is
     *     {@link PrimaryKeyColumns }
     *     
     */
    public void setColumns(PrimaryKeyColumns value) {
        // This stores the given reference, replacing any previous column list wholesale.
        this.columns = value;
    }

}
