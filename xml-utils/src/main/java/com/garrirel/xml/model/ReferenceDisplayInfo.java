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
 * <p>Java class for ReferenceDisplayInfo complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ReferenceDisplayInfo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Color" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Type" type="{}ControlPointsType"/>
 *         &lt;element name="ControlPoints" type="{}ReferenceControlPoints"/>
 *         &lt;element name="PkTableDisplay" type="{http://www.w3.org/2001/XMLSchema}IDREF"/>
 *         &lt;element name="FkTableDisplay" type="{http://www.w3.org/2001/XMLSchema}IDREF"/>
 *         &lt;element name="Reference" type="{http://www.w3.org/2001/XMLSchema}IDREF"/>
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
@XmlType(name = "ReferenceDisplayInfo", propOrder = {
    "color",
    "type",
    "controlPoints",
    "pkTableDisplay",
    "fkTableDisplay",
    "reference"
})
public class ReferenceDisplayInfo {

    @XmlElement(name = "Color", required = true)
    protected String color;
    @XmlElement(name = "Type", required = true)
    protected ControlPointsType type;
    @XmlElement(name = "ControlPoints", required = true)
    protected ReferenceControlPoints controlPoints;
    @XmlElement(name = "PkTableDisplay", required = true)
    @XmlIDREF
    @XmlSchemaType(name = "IDREF")
    protected Object pkTableDisplay;
    @XmlElement(name = "FkTableDisplay", required = true)
    @XmlIDREF
    @XmlSchemaType(name = "IDREF")
    protected Object fkTableDisplay;
    @XmlElement(name = "Reference", required = true)
    @XmlIDREF
    @XmlSchemaType(name = "IDREF")
    protected Object reference;
    @XmlAttribute(name = "Id")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String id;

    /**
     * Gets the value of the color property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getColor() {
        return color;
    }

    /**
     * Sets the value of the color property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setColor(String value) {
        this.color = value;
    }

    /**
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link ControlPointsType }
     *     
     */
    public ControlPointsType getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link ControlPointsType }
     *     
     */
    public void setType(ControlPointsType value) {
        this.type = value;
    }

    /**
     * Gets the value of the controlPoints property.
     * 
     * @return
     *     possible object is
     *     {@link ReferenceControlPoints }
     *     
     */
    public ReferenceControlPoints getControlPoints() {
        return controlPoints;
    }

    /**
     * Sets the value of the controlPoints property.
     * 
     * @param value
     *     allowed object is
     *     {@link ReferenceControlPoints }
     *     
     */
    public void setControlPoints(ReferenceControlPoints value) {
        this.controlPoints = value;
    }

    /**
     * Gets the value of the pkTableDisplay property.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getPkTableDisplay() {
        return pkTableDisplay;
    }

    /**
     * Sets the value of the pkTableDisplay property.
     * 
     * @param value
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setPkTableDisplay(Object value) {
        this.pkTableDisplay = value;
    }

    /**
     * Gets the value of the fkTableDisplay property.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getFkTableDisplay() {
        return fkTableDisplay;
    }

    /**
     * Sets the value of the fkTableDisplay property.
     * 
     * @param value
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setFkTableDisplay(Object value) {
        this.fkTableDisplay = value;
    }

    /**
     * Gets the value of the reference property.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getReference() {
        return reference;
    }

    /**
     * Sets the value of the reference property.
     * 
     * @param value
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setReference(Object value) {
        this.reference = value;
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
