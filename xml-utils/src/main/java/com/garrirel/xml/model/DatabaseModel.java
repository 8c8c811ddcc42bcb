package com.garrirel.xml.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Name" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Description" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="DatabaseEngine" type="{}DatabaseEngine"/>
 *         &lt;element name="Counters" type="{}Counters"/>
 *         &lt;element name="AdditionalSQLBeforeCreate" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="AdditionalSQLAfterCreate" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="AdditionalSQLBeforeDrop" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="AdditionalSQLAfterDrop" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Tables" type="{}Tables"/>
 *         &lt;element name="ExternalTables" type="{}ExternalTables"/>
 *         &lt;element name="Views" type="{}Views"/>
 *         &lt;element name="References" type="{}References"/>
 *         &lt;element name="Sequences" type="{}Sequences"/>
 *         &lt;element name="Notes" type="{}Notes"/>
 *         &lt;element name="Areas" type="{}Areas"/>
 *         &lt;element name="Texts" type="{}Texts"/>
 *         &lt;element name="TableDisplays" type="{}TableDisplays"/>
 *         &lt;element name="ViewDisplays" type="{}ViewDisplays"/>
 *         &lt;element name="ReferenceDisplays" type="{}ReferenceDisplays"/>
 *         &lt;element name="Properties" type="{}Properties" minOccurs="0"/>
 *         &lt;element name="DefaultAdditionalProperties" type="{}DefaultAdditionalProperties" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="VersionId" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "name",
    "description",
    "databaseEngine",
    "counters",
    "additionalSQLBeforeCreate",
    "additionalSQLAfterCreate",
    "additionalSQLBeforeDrop",
    "additionalSQLAfterDrop",
    "tables",
    "externalTables",
    "views",
    "references",
    "sequences",
    "notes",
    "areas",
    "texts",
    "tableDisplays",
    "viewDisplays",
    "referenceDisplays",
    "properties",
    "defaultAdditionalProperties"
})
@XmlRootElement(name = "DatabaseModel")
public class DatabaseModel {

    // required = true marks Name as mandatory in the schema. Without schema validation, a document
    // lacking it simply leaves this field null, so callers must still check.
    @XmlElement(name = "Name", required = true)
    protected String name;
    // Description is required by the schema but may be empty text. An empty element reads as "",
    // while a missing one leaves null.
    @XmlElement(name = "Description", required = true)
    protected String description;
    // Elements are written in propOrder sequence, not in field declaration order. propOrder lists
    // Java field names, so renaming a field without updating propOrder makes JAXBContext creation
    // fail.
    @XmlElement(name = "DatabaseEngine", required = true)
    protected DatabaseEngine databaseEngine;
    // Counters is a container object that is not created on demand. getCounters returns null until
    // it is set or read, unlike the list inside it.
    @XmlElement(name = "Counters", required = true)
    protected Counters counters;
    // The four AdditionalSQL strings are plain element text. JAXB escapes characters such as < and
    // & on write and unescapes them on read, so the SQL round-trips unchanged.
    @XmlElement(name = "AdditionalSQLBeforeCreate", required = true)
    protected String additionalSQLBeforeCreate;
    @XmlElement(name = "AdditionalSQLAfterCreate", required = true)
    protected String additionalSQLAfterCreate;
    @XmlElement(name = "AdditionalSQLBeforeDrop", required = true)
    protected String additionalSQLBeforeDrop;
    @XmlElement(name = "AdditionalSQLAfterDrop", required = true)
    protected String additionalSQLAfterDrop;
    // Tables, Views, References and Sequences are each required containers. Leaving one null omits
    // its element on write, and the output then no longer matches the schema.
    @XmlElement(name = "Tables", required = true)
    protected Tables tables;
    @XmlElement(name = "ExternalTables", required = true)
    protected ExternalTables externalTables;
    @XmlElement(name = "Views", required = true)
    protected Views views;
    @XmlElement(name = "References", required = true)
    protected References references;
    @XmlElement(name = "Sequences", required = true)
    protected Sequences sequences;
    @XmlElement(name = "Notes", required = true)
    protected Notes notes;
    @XmlElement(name = "Areas", required = true)
    protected Areas areas;
    @XmlElement(name = "Texts", required = true)
    protected Texts texts;
    // The three display containers are separate from the model objects they draw. Removing a table
    // from Tables does not touch its entry in TableDisplays.
    @XmlElement(name = "TableDisplays", required = true)
    protected TableDisplays tableDisplays;
    @XmlElement(name = "ViewDisplays", required = true)
    protected ViewDisplays viewDisplays;
    @XmlElement(name = "ReferenceDisplays", required = true)
    protected ReferenceDisplays referenceDisplays;
    // Properties and DefaultAdditionalProperties are the only optional children. A null value
    // omits the element on write, and an absent element reads as null.
    @XmlElement(name = "Properties")
    protected Properties properties;
    @XmlElement(name = "DefaultAdditionalProperties")
    protected DefaultAdditionalProperties defaultAdditionalProperties;
    // VersionId is an attribute, so it is not listed in propOrder. A null value writes no
    // attribute at all.
    @XmlAttribute(name = "VersionId")
    protected String versionId;

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        // This returns null when no Name element was read or set.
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
        // This stores the given reference as is. Null is accepted and omits the element on write.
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
     * Gets the value of the databaseEngine property.
     * 
     * @return
     *     possible object is
     *     {@link DatabaseEngine }
     *     
     */
    public DatabaseEngine getDatabaseEngine() {
        // This returns null if the DatabaseEngine element was absent. Nothing here creates a
        // default engine.
        return databaseEngine;
    }

    /**
     * Sets the value of the databaseEngine property.
     * 
     * @param value
     *     allowed object is
     *     {@link DatabaseEngine }
     *     
     */
    public void setDatabaseEngine(DatabaseEngine value) {
        this.databaseEngine = value;
    }

    /**
     * Gets the value of the counters property.
     * 
     * @return
     *     possible object is
     *     {@link Counters }
     *     
     */
    public Counters getCounters() {
        // This can return null, since containers are not created lazily in this class. Check the
        // result before calling getCounter.
        return counters;
    }

    /**
     * Sets the value of the counters property.
     * 
     * @param value
     *     allowed object is
     *     {@link Counters }
     *     
     */
    public void setCounters(Counters value) {
        // This replaces the whole Counters object. The previous instance and its list are dropped,
        // not merged.
        this.counters = value;
    }

    /**
     * Gets the value of the additionalSQLBeforeCreate property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAdditionalSQLBeforeCreate() {
        return additionalSQLBeforeCreate;
    }

    /**
     * Sets the value of the additionalSQLBeforeCreate property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAdditionalSQLBeforeCreate(String value) {
        this.additionalSQLBeforeCreate = value;
    }

    /**
     * Gets the value of the additionalSQLAfterCreate property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAdditionalSQLAfterCreate() {
        return additionalSQLAfterCreate;
    }

    /**
     * Sets the value of the additionalSQLAfterCreate property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAdditionalSQLAfterCreate(String value) {
        this.additionalSQLAfterCreate = value;
    }

    /**
     * Gets the value of the additionalSQLBeforeDrop property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAdditionalSQLBeforeDrop() {
        return additionalSQLBeforeDrop;
    }

    /**
     * Sets the value of the additionalSQLBeforeDrop property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAdditionalSQLBeforeDrop(String value) {
        this.additionalSQLBeforeDrop = value;
    }

    /**
     * Gets the value of the additionalSQLAfterDrop property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAdditionalSQLAfterDrop() {
        return additionalSQLAfterDrop;
    }

    /**
     * Sets the value of the additionalSQLAfterDrop property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAdditionalSQLAfterDrop(String value) {
        this.additionalSQLAfterDrop = value;
    }

    /**
     * Gets the value of the tables property.
     * 
     * @return
     *     possible object is
     *     {@link Tables }
     *     
     */
    public Tables getTables() {
        // This returns null when Tables was not read or set. Callers that want to add tables must
        // first create and set a Tables instance.
        return tables;
    }

    /**
     * Sets the value of the tables property.
     * 
     * @param value
     *     allowed object is
     *     {@link Tables }
     *     
     */
    public void setTables(Tables value) {
        // This stores the reference directly, so later changes through the old Tables object are
        // visible here.
        this.tables = value;
    }

    /**
     * Gets the value of the externalTables property.
     * 
     * @return
     *     possible object is
     *     {@link ExternalTables }
     *     
     */
    public ExternalTables getExternalTables() {
        return externalTables;
    }

    /**
     * Sets the value of the externalTables property.
     * 
     * @param value
     *     allowed object is
     *     {@link ExternalTables }
     *     
     */
    public void setExternalTables(ExternalTables value) {
        this.externalTables = value;
    }

    /**
     * Gets the value of the views property.
     * 
     * @return
     *     possible object is
     *     {@link Views }
     *     
     */
    public Views getViews() {
        return views;
    }

    /**
     * Sets the value of the views property.
     * 
     * @param value
     *     allowed object is
     *     {@link Views }
     *     
     */
    public void setViews(Views value) {
        this.views = value;
    }

    /**
     * Gets the value of the references property.
     * 
     * @return
     *     possible object is
     *     {@link References }
     *     
     */
    public References getReferences() {
        // This returns null if References was absent. No empty container is substituted.
        return references;
    }

    /**
     * Sets the value of the references property.
     * 
     * @param value
     *     allowed object is
     *     {@link References }
     *     
     */
    public void setReferences(References value) {
        this.references = value;
    }

    /**
     * Gets the value of the sequences property.
     * 
     * @return
     *     possible object is
     *     {@link Sequences }
     *     
     */
    public Sequences getSequences() {
        return sequences;
    }

    /**
     * Sets the value of the sequences property.
     * 
     * @param value
     *     allowed object is
     *     {@link Sequences }
     *     
     */
    public void setSequences(Sequences value) {
        this.sequences = value;
    }

    /**
     * Gets the value of the notes property.
     * 
     * @return
     *     possible object is
     *     {@link Notes }
     *     
     */
    public Notes getNotes() {
        return notes;
    }

    /**
     * Sets the value of the notes property.
     * 
     * @param value
     *     allowed object is
     *     {@link Notes }
     *     
     */
    public void setNotes(Notes value) {
        this.notes = value;
    }

    /**
     * Gets the value of the areas property.
     * 
     * @return
     *     possible object is
     *     {@link Areas }
     *     
     */
    public Areas getAreas() {
        return areas;
    }

    /**
     * Sets the value of the areas property.
     * 
     * @param value
     *     allowed object is
     *     {@link Areas }
     *     
     */
    public void setAreas(Areas value) {
        this.areas = value;
    }

    /**
     * Gets the value of the texts property.
     * 
     * @return
     *     possible object is
     *     {@link Texts }
     *     
     */
    public Texts getTexts() {
        return texts;
    }

    /**
     * Sets the value of the texts property.
     * 
     * @param value
     *     allowed object is
     *     {@link Texts }
     *     
     */
    public void setTexts(Texts value) {
        this.texts = value;
    }

    /**
     * Gets the value of the tableDisplays property.
     * 
     * @return
     *     possible object is
     *     {@link TableDisplays }
     *     
     */
    public TableDisplays getTableDisplays() {
        return tableDisplays;
    }

    /**
     * Sets the value of the tableDisplays property.
     * 
     * @param value
     *     allowed object is
     *     {@link TableDisplays }
     *     
     */
    public void setTableDisplays(TableDisplays value) {
        this.tableDisplays = value;
    }

    /**
     * Gets the value of the viewDisplays property.
     * 
     * @return
     *     possible object is
     *     {@link ViewDisplays }
     *     
     */
    public ViewDisplays getViewDisplays() {
        return viewDisplays;
    }

    /**
     * Sets the value of the viewDisplays property.
     * 
     * @param value
     *     allowed object is
     *     {@link ViewDisplays }
     *     
     */
    public void setViewDisplays(ViewDisplays value) {
        this.viewDisplays = value;
    }

    /**
     * Gets the value of the referenceDisplays property.
     * 
     * @return
     *     possible object is
     *     {@link ReferenceDisplays }
     *     
     */
    public ReferenceDisplays getReferenceDisplays() {
        return referenceDisplays;
    }

    /**
     * Sets the value of the referenceDisplays property.
     * 
     * @param value
     *     allowed object is
     *     {@link ReferenceDisplays }
     *     
     */
    public void setReferenceDisplays(ReferenceDisplays value) {
        this.referenceDisplays = value;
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
        // This is optional per the schema, so null is an expected result, not an error.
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
     * Gets the value of the defaultAdditionalProperties property.
     * 
     * @return
     *     possible object is
     *     {@link DefaultAdditionalProperties }
     *     
     */
    public DefaultAdditionalProperties getDefaultAdditionalProperties() {
        // This is optional per the schema. Null means no DefaultAdditionalProperties element was
        // present.
        return defaultAdditionalProperties;
    }

    /**
     * Sets the value of the defaultAdditionalProperties property.
     * 
     * @param value
     *     allowed object is
     *     {@link DefaultAdditionalProperties }
     *     
     */
    public void setDefaultAdditionalProperties(DefaultAdditionalProperties value) {
        this.defaultAdditionalProperties = value;
    }

    /**
     * Gets the value of the versionId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVersionId() {
        // This returns null when the VersionId attribute is absent. Any string value is accepted
        // unchanged.
        return versionId;
    }

    /**
     * Sets the value of the versionId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVersionId(String value) {
        this.versionId = value;
    }

}
