package com.garrirel.xml.model;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * generated in the com.garrirel.xml.model package.
 * <p>An ObjectFactory allows you to programatically
 * construct new instances of the Java representation
 * for XML content. The Java representation of XML
 * content can consist of schema derived interfaces
 * and classes representing the binding of schema
 * type definitions, element declarations and model
 * groups.  Factory methods for each of these are
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * This single QName, with empty namespace and local name Column, is shared by the
     * PrimaryKeyColumns and AlternateKeyColumns declarations. The empty namespace matches the
     * unqualified {} elements in the schema fragments.
     */
    private final static QName _PrimaryKeyColumnsColumn_QNAME = new QName("", "Column");
    /**
     * This is used only by the ViewDependencies View declaration. Its empty namespace must match
     * the unqualified element name or the reference will not bind.
     */
    private final static QName _ViewDependenciesView_QNAME = new QName("", "View");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.garrirel.xml.model
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link DatabaseModel }
     * 
     */
    public DatabaseModel createDatabaseModel() {
        // DatabaseModel carries @XmlRootElement, so it can be marshalled or unmarshalled directly.
        // Its child containers start null and must be set before writing.
        return new DatabaseModel();
    }

    /**
     * Create an instance of {@link DatabaseEngine }
     * 
     */
    public DatabaseEngine createDatabaseEngine() {
        return new DatabaseEngine();
    }

    /**
     * Create an instance of {@link Counters }
     * 
     */
    public Counters createCounters() {
        return new Counters();
    }

    /**
     * Create an instance of {@link Tables }
     * 
     */
    public Tables createTables() {
        return new Tables();
    }

    /**
     * Create an instance of {@link ExternalTables }
     * 
     */
    public ExternalTables createExternalTables() {
        return new ExternalTables();
    }

    /**
     * Create an instance of {@link Views }
     * 
     */
    public Views createViews() {
        return new Views();
    }

    /**
     * Create an instance of {@link References }
     * 
     */
    public References createReferences() {
        return new References();
    }

    /**
     * Create an instance of {@link Sequences }
     * 
     */
    public Sequences createSequences() {
        return new Sequences();
    }

    /**
     * Create an instance of {@link Notes }
     * 
     */
    public Notes createNotes() {
        return new Notes();
    }

    /**
     * Create an instance of {@link Areas }
     * 
     */
    public Areas createAreas() {
        return new Areas();
    }

    /**
     * Create an instance of {@link Texts }
     * 
     */
    public Texts createTexts() {
        return new Texts();
    }

    /**
     * Create an instance of {@link TableDisplays }
     * 
     */
    public TableDisplays createTableDisplays() {
        return new TableDisplays();
    }

    /**
     * Create an instance of {@link ViewDisplays }
     * 
     */
    public ViewDisplays createViewDisplays() {
        return new ViewDisplays();
    }

    /**
     * Create an instance of {@link ReferenceDisplays }
     * 
     */
    public ReferenceDisplays createReferenceDisplays() {
        return new ReferenceDisplays();
    }

    /**
     * Create an instance of {@link Properties }
     * 
     */
    public Properties createProperties() {
        return new Properties();
    }

    /**
     * Create an instance of {@link DefaultAdditionalProperties }
     * 
     */
    public DefaultAdditionalProperties createDefaultAdditionalProperties() {
        return new DefaultAdditionalProperties();
    }

    /**
     * Create an instance of {@link AlternateKeyColumns }
     * 
     */
    public AlternateKeyColumns createAlternateKeyColumns() {
        return new AlternateKeyColumns();
    }

    /**
     * Create an instance of {@link AlternateKeys }
     * 
     */
    public AlternateKeys createAlternateKeys() {
        return new AlternateKeys();
    }

    /**
     * Create an instance of {@link Index }
     * 
     */
    public Index createIndex() {
        return new Index();
    }

    /**
     * Create an instance of {@link AlternateKey }
     * 
     */
    public AlternateKey createAlternateKey() {
        return new AlternateKey();
    }

    /**
     * Create an instance of {@link ViewDisplayInfo }
     * 
     */
    public ViewDisplayInfo createViewDisplayInfo() {
        return new ViewDisplayInfo();
    }

    /**
     * Create an instance of {@link Counter }
     * 
     */
    public Counter createCounter() {
        return new Counter();
    }

    /**
     * Create an instance of {@link NoteDisplayInfo }
     * 
     */
    public NoteDisplayInfo createNoteDisplayInfo() {
        return new NoteDisplayInfo();
    }

    /**
     * Create an instance of {@link PrimaryKeyColumns }
     * 
     */
    public PrimaryKeyColumns createPrimaryKeyColumns() {
        return new PrimaryKeyColumns();
    }

    /**
     * Create an instance of {@link TableChecks }
     * 
     */
    public TableChecks createTableChecks() {
        return new TableChecks();
    }

    /**
     * Create an instance of {@link ViewColumns }
     * 
     */
    public ViewColumns createViewColumns() {
        return new ViewColumns();
    }

    /**
     * Create an instance of {@link Sequence }
     * 
     */
    public Sequence createSequence() {
        return new Sequence();
    }

    /**
     * Create an instance of {@link AreaDisplayInfo }
     * 
     */
    public AreaDisplayInfo createAreaDisplayInfo() {
        return new AreaDisplayInfo();
    }

    /**
     * Create an instance of {@link Area }
     * 
     */
    public Area createArea() {
        return new Area();
    }

    /**
     * Create an instance of {@link ViewDependencies }
     * 
     */
    public ViewDependencies createViewDependencies() {
        return new ViewDependencies();
    }

    /**
     * Create an instance of {@link IndexColumns }
     * 
     */
    public IndexColumns createIndexColumns() {
        return new IndexColumns();
    }

    /**
     * Create an instance of {@link Note }
     * 
     */
    public Note createNote() {
        return new Note();
    }

    /**
     * Create an instance of {@link ReferenceColumn }
     * 
     */
    public ReferenceColumn createReferenceColumn() {
        return new ReferenceColumn();
    }

    /**
     * Create an instance of {@link ReferenceDisplayInfo }
     * 
     */
    public ReferenceDisplayInfo createReferenceDisplayInfo() {
        return new ReferenceDisplayInfo();
    }

    /**
     * Create an instance of {@link ExternalColumn }
     * 
     */
    public ExternalColumn createExternalColumn() {
        return new ExternalColumn();
    }

    /**
     * Create an instance of {@link ExternalColumns }
     * 
     */
    public ExternalColumns createExternalColumns() {
        return new ExternalColumns();
    }

    /**
     * Create an instance of {@link ViewColumn }
     * 
     */
    public ViewColumn createViewColumn() {
        return new ViewColumn();
    }

    /**
     * Create an instance of {@link PrimaryKey }
     * 
     */
    public PrimaryKey createPrimaryKey() {
        return new PrimaryKey();
    }

    /**
     * Create an instance of {@link DefaultAdditionalPropertyType }
     * 
     */
    public DefaultAdditionalPropertyType createDefaultAdditionalPropertyType() {
        return new DefaultAdditionalPropertyType();
    }

    /**
     * Create an instance of {@link IndexColumn }
     * 
     */
    public IndexColumn createIndexColumn() {
        return new IndexColumn();
    }

    /**
     * Create an instance of {@link ReferenceColumns }
     * 
     */
    public ReferenceColumns createReferenceColumns() {
        return new ReferenceColumns();
    }

    /**
     * Create an instance of {@link Column }
     * 
     */
    public Column createColumn() {
        return new Column();
    }

    /**
     * Create an instance of {@link TableDisplayInfo }
     * 
     */
    public TableDisplayInfo createTableDisplayInfo() {
        return new TableDisplayInfo();
    }

    /**
     * Create an instance of {@link Property }
     * 
     */
    public Property createProperty() {
        return new Property();
    }

    /**
     * Create an instance of {@link Table }
     * 
     */
    public Table createTable() {
        return new Table();
    }

    /**
     * Create an instance of {@link ExternalTable }
     * 
     */
    public ExternalTable createExternalTable() {
        return new ExternalTable();
    }

    /**
     * Create an instance of {@link ReferenceControlPoints }
     * 
     */
    public ReferenceControlPoints createReferenceControlPoints() {
        return new ReferenceControlPoints();
    }

    /**
     * Create an instance of {@link Reference }
     * 
     */
    public Reference createReference() {
        return new Reference();
    }

    /**
     * Create an instance of {@link Columns }
     * 
     */
    public Columns createColumns() {
        return new Columns();
    }

    /**
     * Create an instance of {@link Text }
     * 
     */
    public Text createText() {
        return new Text();
    }

    /**
     * Create an instance of {@link Point }
     * 
     */
    public Point createPoint() {
        return new Point();
    }

    /**
     * Create an instance of {@link Indexes }
     * 
     */
    public Indexes createIndexes() {
        return new Indexes();
    }

    /**
     * Create an instance of {@link View }
     * 
     */
    public View createView() {
        return new View();
    }

    /**
     * Create an instance of {@link TableCheck }
     * 
     */
    public TableCheck createTableCheck() {
        return new TableCheck();
    }

    /**
     * Create an instance of {@link TextDisplayInfo }
     * 
     */
    public TextDisplayInfo createTextDisplayInfo() {
        return new TextDisplayInfo();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Object }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "Column", scope = PrimaryKeyColumns.class)
    @XmlIDREF
    public JAXBElement<Object> createPrimaryKeyColumnsColumn(Object value) {
        // With @XmlIDREF, the value is written as the referenced object's ID, not as nested
        // content. It must therefore be an object with an @XmlID property that is also present
        // elsewhere in the same document, or the reference cannot be written or resolved.
        return new JAXBElement<Object>(_PrimaryKeyColumnsColumn_QNAME, Object.class, PrimaryKeyColumns.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Object }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "Column", scope = AlternateKeyColumns.class)
    @XmlIDREF
    public JAXBElement<Object> createAlternateKeyColumnsColumn(Object value) {
        // This reuses the Column QName. The scope AlternateKeyColumns.class keeps this declaration
        // apart from the PrimaryKeyColumns one, so JAXB picks the factory by the enclosing class.
        return new JAXBElement<Object>(_PrimaryKeyColumnsColumn_QNAME, Object.class, AlternateKeyColumns.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Object }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "View", scope = ViewDependencies.class)
    @XmlIDREF
    public JAXBElement<Object> createViewDependenciesView(Object value) {
        // This is scoped to ViewDependencies, and the value is written as the ID of the referenced
        // view. On read, JAXB resolves that ID back to the view object from the same document.
        return new JAXBElement<Object>(_ViewDependenciesView_QNAME, Object.class, ViewDependencies.class, value);
    }

}
