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
 * <p>Java class for Sequence.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Sequence", propOrder = {
        "name",
        "description",
        "startWith",
        "incrementBy",
        "minValue",
        "hasMinValue",
        "maxValue",
        "hasMaxValue",
        "cycle",
        "cache",
        "hasCache",
        "additionalSQLBefore",
        "additionalSQLAfter",
        "properties"
})
public class Sequence2 {

    // XML element order follows the propOrder list above, not the field order. Under field access
    // every mapped field must be listed there, so each new field needs an entry.
    @XmlElement(name = "Name", required = true)
    protected String name;
    @XmlElement(name = "Description", required = true)
    protected String description;
    // StartWith, IncrementBy and the bounds are kept as strings, so nothing here parses them or
    // checks their range.
    @XmlElement(name = "StartWith", required = true)
    protected String startWith;
    @XmlElement(name = "IncrementBy", required = true)
    protected String incrementBy;
    // MinValue and HasMinValue are separate elements, and nothing in this class keeps them
    // consistent.
    @XmlElement(name = "MinValue", required = true)
    protected String minValue;
    // Primitive flags are always written on output, and they stay false when the element is absent
    // on input.
    @XmlElement(name = "HasMinValue")
    protected boolean hasMinValue;
    @XmlElement(name = "MaxValue", required = true)
    protected String maxValue;
    @XmlElement(name = "HasMaxValue")
    protected boolean hasMaxValue;
    @XmlElement(name = "Cycle")
    protected boolean cycle;
    // Cache and HasCache, like the min and max pairs, are independent fields with no cross-check.
    @XmlElement(name = "Cache", required = true)
    protected String cache;
    @XmlElement(name = "HasCache")
    protected boolean hasCache;
    @XmlElement(name = "AdditionalSQLBefore", required = true)
    protected String additionalSQLBefore;
    @XmlElement(name = "AdditionalSQLAfter", required = true)
    protected String additionalSQLAfter;
    // The required flag only shapes the schema; if Properties is missing on read, this field stays
    // null.
    @XmlElement(name = "Properties", required = true)
    protected Properties properties;
    // Id is an attribute whose whitespace is collapsed, so " s 1 " reads as "s 1". Because it is
    // an XmlID, it must be unique within the document.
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
        // No validation is done. A null value drops the Name element from marshalled output.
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
     * Gets the value of the startWith property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getStartWith() {
        // Returns the text exactly as stored; it may be null if StartWith was absent on read.
        return startWith;
    }

    /**
     * Sets the value of the startWith property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setStartWith(String value) {
        this.startWith = value;
    }

    /**
     * Gets the value of the incrementBy property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getIncrementBy() {
        return incrementBy;
    }

    /**
     * Sets the value of the incrementBy property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setIncrementBy(String value) {
        this.incrementBy = value;
    }

    /**
     * Gets the value of the minValue property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getMinValue() {
        return minValue;
    }

    /**
     * Sets the value of the minValue property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setMinValue(String value) {
        this.minValue = value;
    }

    /**
     * Gets the value of the hasMinValue property.
     *
     */
    public boolean isHasMinValue() {
        // Returns false both when the element held false and when it was missing.
        return hasMinValue;
    }

    /**
     * Sets the value of the hasMinValue property.
     *
     */
    public void setHasMinValue(boolean value) {
        this.hasMinValue = value;
    }

    /**
     * Gets the value of the maxValue property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getMaxValue() {
        // May be non-null even when isHasMaxValue() is false, because the two are stored
        // separately.
        return maxValue;
    }

    /**
     * Sets the value of the maxValue property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setMaxValue(String value) {
        this.maxValue = value;
    }

    /**
     * Gets the value of the hasMaxValue property.
     *
     */
    public boolean isHasMaxValue() {
        return hasMaxValue;
    }

    /**
     * Sets the value of the hasMaxValue property.
     *
     */
    public void setHasMaxValue(boolean value) {
        this.hasMaxValue = value;
    }

    /**
     * Gets the value of the cycle property.
     *
     */
    public boolean isCycle() {
        return cycle;
    }

    /**
     * Sets the value of the cycle property.
     *
     */
    public void setCycle(boolean value) {
        this.cycle = value;
    }

    /**
     * Gets the value of the cache property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getCache() {
        // Returns the raw string and never derives a default from hasCache.
        return cache;
    }

    /**
     * Sets the value of the cache property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setCache(String value) {
        this.cache = value;
    }

    /**
     * Gets the value of the hasCache property.
     *
     */
    public boolean isHasCache() {
        return hasCache;
    }

    /**
     * Sets the value of the hasCache property.
     *
     */
    public void setHasCache(boolean value) {
        this.hasCache = value;
    }

    /**
     * Gets the value of the additionalSQLBefore property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getAdditionalSQLBefore() {
        return additionalSQLBefore;
    }

    /**
     * Sets the value of the additionalSQLBefore property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setAdditionalSQLBefore(String value) {
        this.additionalSQLBefore = value;
    }

    /**
     * Gets the value of the additionalSQLAfter property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getAdditionalSQLAfter() {
        return additionalSQLAfter;
    }

    /**
     * Sets the value of the additionalSQLAfter property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setAdditionalSQLAfter(String value) {
        this.additionalSQLAfter = value;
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
        // May be null; unlike the list getters of wrapper classes, no object is created on demand.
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
        // The new value is not checked for uniqueness against other XmlID values in the document.
        this.id = value;
    }

}
