package com.garrirel.xml.model.diff;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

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
 * <p>Java class for Note complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Note", propOrder = {
        "name",
        "content",
        "displayInfo"
})
public class DiffNote {

    // propOrder fixes the output order: Name, Content, then DisplayInfo. Each value is a list of
    // versioned strings, one entry per version.
    @XmlElement(name = "Name", required = true)
    protected List<VersionedString> name;
    @XmlElement(name = "Content", required = true)
    protected List<VersionedString> content;
    @XmlElement(name = "DisplayInfo", required = true)
    protected DiffNoteDisplayInfo displayInfo;
    // Marked as the XML ID, so the value must be unique within the document; the adapter collapses
    // whitespace so references to it still match.
    @XmlAttribute(name = "Id")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String id;
    // IdA and IdB are plain strings, not IDREFs, so JAXB resolves nothing for them.
    @XmlAttribute(name = "IdA")
    protected String idA;
    @XmlAttribute(name = "IdB")
    protected String idB;
    // BigInteger keeps an integer attribute of any size without overflow.
    @XmlAttribute(name = "DifferenceId")
    protected BigInteger differenceId;
    @XmlAttribute(name = "DifferenceVersion")
    protected String differenceVersion;

    /**
     * Gets the value of the name property.
     * <p>Objects of the following type(s) are allowed in the list
     * {@link VersionedString }
     */
    public List<VersionedString> getNames() {
        // Created on first call and returned live; with no setter, this list is the only way to
        // add names.
        if (name == null) {
            name = new ArrayList<>();
        }
        return this.name;
    }

    /**
     * Gets the value of the content property.
     * <p>Objects of the following type(s) are allowed in the list
     * {@link VersionedString }
     */
    public List<VersionedString> getContents() {
        // Same lazy, live-list rule as the names.
        if (content == null) {
            content = new ArrayList<>();
        }
        return this.content;
    }

    /**
     * Gets the value of the displayInfo property.
     *
     * @return possible object is
     * {@link DiffNoteDisplayInfo }
     */
    public DiffNoteDisplayInfo getDisplayInfo() {
        // May be null if the DisplayInfo element was absent from the input.
        return displayInfo;
    }

    /**
     * Sets the value of the displayInfo property.
     *
     * @param value allowed object is
     *              {@link DiffNoteDisplayInfo }
     */
    public void setDisplayInfo(DiffNoteDisplayInfo value) {
        this.displayInfo = value;
    }

    /**
     * Gets the value of the id property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setId(String value) {
        this.id = value;
    }

    /**
     * Gets the value of the idA property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getIdA() {
        return idA;
    }

    /**
     * Sets the value of the idA property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setIdA(String value) {
        this.idA = value;
    }

    /**
     * Gets the value of the idB property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getIdB() {
        return idB;
    }

    /**
     * Sets the value of the idB property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setIdB(String value) {
        this.idB = value;
    }

    /**
     * Gets the value of the differenceId property.
     *
     * @return possible object is
     * {@link BigInteger }
     */
    public BigInteger getDifferenceId() {
        return differenceId;
    }

    /**
     * Sets the value of the differenceId property.
     *
     * @param value allowed object is
     *              {@link BigInteger }
     */
    public void setDifferenceId(BigInteger value) {
        this.differenceId = value;
    }

    /**
     * Gets the value of the differenceVersion property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getDifferenceVersion() {
        return differenceVersion;
    }

    /**
     * Sets the value of the differenceVersion property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setDifferenceVersion(String value) {
        this.differenceVersion = value;
    }

}
