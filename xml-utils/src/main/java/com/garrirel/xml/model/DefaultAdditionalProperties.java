package com.garrirel.xml.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DefaultAdditionalProperties complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="DefaultAdditionalProperties">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Types" type="{}DefaultAdditionalPropertyType" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DefaultAdditionalProperties", propOrder = {
    "types"
})
public class DefaultAdditionalProperties {

    // The element name is Types even though each entry is a single DefaultAdditionalPropertyType.
    // Each repeated Types element becomes one list item, in document order.
    @XmlElement(name = "Types")
    protected List<DefaultAdditionalPropertyType> types;

    /**
     * Gets the value of the types property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the types property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTypes().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link DefaultAdditionalPropertyType }
     * 
     * 
     */
    public List<DefaultAdditionalPropertyType> getTypes() {
        // The list is created on first access, so an object read from a document with no Types
        // elements returns an empty list rather than null.
        if (types == null) {
            types = new ArrayList<DefaultAdditionalPropertyType>();
        }
        return this.types;
    }

}
