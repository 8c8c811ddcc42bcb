package com.garrirel.xml.model.v1_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for TableCheck.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TableCheck", propOrder = {
        "name",
        "description",
        "checkExpression",
        "properties"
})
public class TableCheck2 {

    // XML element order follows the propOrder list above; a field missing from that list makes the
    // JAXB context fail to build.
    @XmlElement(name = "Name", required = true)
    protected String name;
    @XmlElement(name = "Description", required = true)
    protected String description;
    // The check expression is stored as plain text and is not parsed or validated here.
    @XmlElement(name = "CheckExpression", required = true)
    protected String checkExpression;
    @XmlElement(name = "Properties", required = true)
    protected Properties properties;
    // Id is a whitespace-collapsed XmlID attribute, so it must be unique within the document.
    @XmlAttribute(name = "Id")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String id;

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
     * Gets the value of the description property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Gets the value of the checkExpression property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getCheckExpression() {
        // May be null if CheckExpression was absent on read.
        return checkExpression;
    }

    /**
     * Sets the value of the checkExpression property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setCheckExpression(String value) {
        this.checkExpression = value;
    }

    /**
     * Gets the value of the properties property.
     *
     * @return
     *     possible object is
     *     {@link Properties }
     *
     */
    public Properties getProperties() {
        return properties;
    }

    /**
     * Sets the value of the properties property.
     *
     * @param value
     *     allowed object is
     *     {@link Properties }
     *
     */
    public void setProperties(Properties value) {
        // A null value drops the Properties element from marshalled output.
        this.properties = value;
    }

    /**
     * Gets the value of the id property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setId(String value) {
        this.id = value;
    }

}
