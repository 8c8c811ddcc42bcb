package com.garrirel.xml.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for Reference complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="Reference">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Name" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Description" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="PKTable" type="{http://www.w3.org/2001/XMLSchema}IDREF"/>
 *         &lt;element name="FKTable" type="{http://www.w3.org/2001/XMLSchema}IDREF"/>
 *         &lt;element name="PKRole" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="FKRole" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ReferenceColumns" type="{}ReferenceColumns"/>
 *         &lt;element name="Cardinality" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Mandatory" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="OnUpdateAction" type="{}ConstraintAction"/>
 *         &lt;element name="OnDeleteAction" type="{}ConstraintAction"/>
 *         &lt;element name="Properties" type="{}Properties"/>
 *       &lt;/sequence>
 *       &lt;attribute name="Id" type="{http://www.w3.org/2001/XMLSchema}ID" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Reference", propOrder = {
    "name",
    "description",
    "pkTable",
    "fkTable",
    "pkRole",
    "fkRole",
    "referenceColumns",
    "cardinality",
    "mandatory",
    "onUpdateAction",
    "onDeleteAction",
    "properties"
})
public class Reference {

    @XmlElement(name = "Name", required = true)
    protected String name;
    @XmlElement(name = "Description", required = true)
    protected String description;
    @XmlElement(name = "PKTable", required = true)
    @XmlIDREF
    @XmlSchemaType(name = "IDREF")
    protected Object pkTable;
    @XmlElement(name = "FKTable", required = true)
    @XmlIDREF
    @XmlSchemaType(name = "IDREF")
    protected Object fkTable;
    @XmlElement(name = "PKRole", required = true)
    protected String pkRole;
    @XmlElement(name = "FKRole", required = true)
    protected String fkRole;
    @XmlElement(name = "ReferenceColumns", required = true)
    protected ReferenceColumns referenceColumns;
    @XmlElement(name = "Cardinality", required = true)
    protected String cardinality;
    @XmlElement(name = "Mandatory")
    protected boolean mandatory;
    @XmlElement(name = "OnUpdateAction", required = true)
    protected ConstraintAction onUpdateAction;
    @XmlElement(name = "OnDeleteAction", required = true)
    protected ConstraintAction onDeleteAction;
    @XmlElement(name = "Properties", required = true)
    protected Properties properties;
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
     * Gets the value of the pkTable property.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getPKTable() {
        return pkTable;
    }

    /**
     * Sets the value of the pkTable property.
     * 
     * @param value
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setPKTable(Object value) {
        this.pkTable = value;
    }

    /**
     * Gets the value of the fkTable property.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getFKTable() {
        return fkTable;
    }

    /**
     * Sets the value of the fkTable property.
     * 
     * @param value
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setFKTable(Object value) {
        this.fkTable = value;
    }

    /**
     * Gets the value of the pkRole property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPKRole() {
        return pkRole;
    }

    /**
     * Sets the value of the pkRole property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPKRole(String value) {
        this.pkRole = value;
    }

    /**
     * Gets the value of the fkRole property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFKRole() {
        return fkRole;
    }

    /**
     * Sets the value of the fkRole property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFKRole(String value) {
        this.fkRole = value;
    }

    /**
     * Gets the value of the referenceColumns property.
     * 
     * @return
     *     possible object is
     *     {@link ReferenceColumns }
     *     
     */
    public ReferenceColumns getReferenceColumns() {
        return referenceColumns;
    }

    /**
     * Sets the value of the referenceColumns property.
     * 
     * @param value
     *     allowed object is
     *     {@link ReferenceColumns }
     *     
     */
    public void setReferenceColumns(ReferenceColumns value) {
        this.referenceColumns = value;
    }

    /**
     * Gets the value of the cardinality property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCardinality() {
        return cardinality;
    }

    /**
     * Sets the value of the cardinality property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCardinality(String value) {
        this.cardinality = value;
    }

    /**
     * Gets the value of the mandatory property.
     * 
     */
    public boolean isMandatory() {
        return mandatory;
    }

    /**
     * Sets the value of the mandatory property.
     * 
     */
    public void setMandatory(boolean value) {
        this.mandatory = value;
    }

    /**
     * Gets the value of the onUpdateAction property.
     * 
     * @return
     *     possible object is
     *     {@link ConstraintAction }
     *     
     */
    public ConstraintAction getOnUpdateAction() {
        return onUpdateAction;
    }

    /**
     * Sets the value of the onUpdateAction property.
     * 
     * @param value
     *     allowed object is
     *     {@link ConstraintAction }
     *     
     */
    public void setOnUpdateAction(ConstraintAction value) {
        this.onUpdateAction = value;
    }

    /**
     * Gets the value of the onDeleteAction property.
     * 
     * @return
     *     possible object is
     *     {@link ConstraintAction }
     *     
     */
    public ConstraintAction getOnDeleteAction() {
        return onDeleteAction;
    }

    /**
     * Sets the value of the onDeleteAction property.
     * 
     * @param value
     *     allowed object is
     *     {@link ConstraintAction }
     *     
     */
    public void setOnDeleteAction(ConstraintAction value) {
        this.onDeleteAction = value;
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
