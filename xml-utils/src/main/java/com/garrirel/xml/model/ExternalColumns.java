package com.garrirel.xml.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ExternalColumns complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ExternalColumns">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ExternalColumn" type="{}ExternalColumn" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExternalColumns", propOrder = {
    "externalColumn"
})
public class ExternalColumns {

    @XmlElement(name = "ExternalColumn")
    protected List<ExternalColumn> externalColumn;

    /**
     * Gets the value of the externalColumn property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the externalColumn property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getExternalColumn().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ExternalColumn }
     * 
     * 
     */
    public List<ExternalColumn> getExternalColumn() {
        if (externalColumn == null) {
            externalColumn = new ArrayList<ExternalColumn>();
        }
        return this.externalColumn;
    }

}
