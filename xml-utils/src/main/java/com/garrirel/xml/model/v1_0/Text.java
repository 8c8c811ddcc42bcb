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
 * <p>Java class for Text.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Text", propOrder = {
        "name",
        "content",
        "displayInfo"
})
public class Text {

    // XML element order is Name, Content, DisplayInfo, as set by the propOrder list above.
    @XmlElement(name = "Name", required = true)
    protected String name;
    @XmlElement(name = "Content", required = true)
    protected String content;
    // TextDisplayInfo here is the type in this package, not the element-name enum of the same
    // name.
    @XmlElement(name = "DisplayInfo", required = true)
    protected TextDisplayInfo displayInfo;
    // The Id attribute has its whitespace collapsed and, as an XmlID, must be unique within the
    // document.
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
     * Gets the value of the content property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getContent() {
        // Returns the content exactly as read. It may be null if the Content element was absent.
        return content;
    }

    /**
     * Sets the value of the content property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setContent(String value) {
        this.content = value;
    }

    /**
     * Gets the value of the displayInfo property.
     *
     * @return
     *     possible object is
     *     {@link TextDisplayInfo }
     *
     */
    public TextDisplayInfo getDisplayInfo() {
        // May be null if DisplayInfo was missing on read.
        return displayInfo;
    }

    /**
     * Sets the value of the displayInfo property.
     *
     * @param value
     *     allowed object is
     *     {@link TextDisplayInfo }
     *
     */
    public void setDisplayInfo(TextDisplayInfo value) {
        this.displayInfo = value;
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
