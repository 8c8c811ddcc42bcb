package com.garrirel.xml.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ReferenceColumn complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ReferenceColumn">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="PKColumn" type="{http://www.w3.org/2001/XMLSchema}IDREF"/>
 *         &lt;element name="FKColumn" type="{http://www.w3.org/2001/XMLSchema}IDREF"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReferenceColumn", propOrder = {
    "pkColumn",
    "fkColumn"
})
public class ReferenceColumn {

    @XmlElement(name = "PKColumn", required = true)
    @XmlIDREF
    @XmlSchemaType(name = "IDREF")
    protected Object pkColumn;
    @XmlElement(name = "FKColumn", required = true)
    @XmlIDREF
    @XmlSchemaType(name = "IDREF")
    protected Object fkColumn;

    /**
     * Gets the value of the pkColumn property.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getPKColumn() {
        return pkColumn;
    }

    /**
     * Sets the value of the pkColumn property.
     * 
     * @param value
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setPKColumn(Object value) {
        this.pkColumn = value;
    }

    /**
     * Gets the value of the fkColumn property.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getFKColumn() {
        return fkColumn;
    }

    /**
     * Sets the value of the fkColumn property.
     * 
     * @param value
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setFKColumn(Object value) {
        this.fkColumn = value;
    }

}
