/*
 * Builds a small but complete model by hand, writes it with JAXB and reads it back with the XSD
 * set on the unmarshaller. The first test checks that id references in the read tree resolve to
 * the very objects read elsewhere in it, not to copies. The second test breaks one required part
 * at a time and expects the read to fail. The marshaller has no schema, so a broken model still
 * writes and only the validating read can refuse it.
 */
package com.garrirel.xml.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.List;
import java.util.function.Consumer;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.UnmarshalException;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.junit.jupiter.api.Test;

/**
 * The JAXB classes against xsd/DatabaseModel.xsd: what they write validates and reads back with the
 * schema set, as ReverseEngine.validateXml reads it.
 */
class DatabaseModelXmlTest {

    private final ObjectFactory factory = new ObjectFactory();

    @Test
    void modelWritesValidXmlAndReadsBackWithReferencesResolved() throws Exception {
        // Round trip: the assertions below run on the tree read back, not on the one built.
        DatabaseModel read = unmarshal(marshal(model()));

        Table table = read.getTables().getTable().get(0);
        Column id = table.getColumns().getColumn().get(0);
        // Primary key columns are wrapped in JAXBElement, so getValue yields the column object. It
        // must be the same instance as the table's first column.
        assertSame(id, table.getPrimaryKey().getColumns().getColumn().get(0).getValue());
        Reference reference = read.getReferences().getReference().get(0);
        assertSame(table, reference.getPKTable());
        // The reference is a self-reference of dept, so both ends resolve to the one table read.
        assertSame(table, reference.getFKTable());
        assertSame(id, reference.getReferenceColumns().getReferenceColumn().get(0).getPKColumn());
        assertSame(table.getColumns().getColumn().get(1),
                reference.getReferenceColumns().getReferenceColumn().get(0).getFKColumn());
        assertEquals(ConstraintAction.CASCADE, reference.getOnDeleteAction());
        TableDisplayInfo tableDisplay = read.getTableDisplays().getTableDisplay().get(0);
        assertSame(table, tableDisplay.getTable());
        assertSame(read.getViews().getView().get(0), read.getViewDisplays().getViewDisplay().get(0).getView());
        ReferenceDisplayInfo referenceDisplay = read.getReferenceDisplays().getReferenceDisplay().get(0);
        assertSame(reference, referenceDisplay.getReference());
        // Because both ends are the same table, both display links resolve to the single table
        // display.
        assertSame(tableDisplay, referenceDisplay.getPkTableDisplay());
        assertSame(tableDisplay, referenceDisplay.getFkTableDisplay());
        // Sequences and external tables hold no references, so one value of each is checked.
        assertEquals("seq_dept", read.getSequences().getSequence().get(0).getName());
        assertEquals("varchar(20)", read.getExternalTables().getExternalTable().get(0)
                .getColumns().getExternalColumn().get(0).getType());
    }

    @Test
    void modelMissingARequiredPartIsRefused() throws Exception {
        // The three breakers remove a whole container element, a required value inside a nested
        // element and a required enum value.
        for (Consumer<DatabaseModel> breakIt : List.<Consumer<DatabaseModel>>of(
                m -> m.setExternalTables(null),
                m -> m.getTables().getTable().get(0).getColumns().getColumn().get(0).setName(null),
                m -> m.getReferences().getReference().get(0).setOnUpdateAction(null))) {
            // A fresh model for each breaker keeps one breaker's change out of the next.
            DatabaseModel model = model();
            breakIt.accept(model);
            // Marshalling still succeeds because no schema is set on the marshaller.
            String xml = marshal(model);
            // The XML is passed as the failure message, so a breaker that does not trip shows what
            // was written.
            assertThrows(UnmarshalException.class, () -> unmarshal(xml), xml);
        }
    }

    /**
     * Sets every part the schema requires, with empty strings where the value does not matter, so
     * that removing any one part makes the read fail.
     */
    private DatabaseModel model() {
        DatabaseModel model = factory.createDatabaseModel();
        model.setName("shop");
        model.setDescription("");
        DatabaseEngine engine = factory.createDatabaseEngine();
        engine.setName("SQLite");
        engine.setVersion("3");
        model.setDatabaseEngine(engine);
        model.setCounters(factory.createCounters());
        model.setAdditionalSQLBeforeCreate("");
        model.setAdditionalSQLAfterCreate("");
        model.setAdditionalSQLBeforeDrop("");
        model.setAdditionalSQLAfterDrop("");
        model.setTables(factory.createTables());
        model.setExternalTables(factory.createExternalTables());
        model.setViews(factory.createViews());
        model.setReferences(factory.createReferences());
        model.setSequences(factory.createSequences());
        model.setNotes(factory.createNotes());
        model.setAreas(factory.createAreas());
        model.setTexts(factory.createTexts());
        model.setTableDisplays(factory.createTableDisplays());
        model.setViewDisplays(factory.createViewDisplays());
        model.setReferenceDisplays(factory.createReferenceDisplays());

        Table table = factory.createTable();
        // Ids must be unique in the document, because references are written as ids and resolved
        // back through them.
        table.setId("t1");
        table.setName("dept");
        table.setDescription("");
        table.setColumns(factory.createColumns());
        Column id = column("c1", "id");
        Column parent = column("c2", "parent_id");
        table.getColumns().getColumn().add(id);
        table.getColumns().getColumn().add(parent);
        PrimaryKey pk = factory.createPrimaryKey();
        pk.setName("pk_dept");
        pk.setColumns(factory.createPrimaryKeyColumns());
        pk.getColumns().getColumn().add(factory.createPrimaryKeyColumnsColumn(id));
        table.setPrimaryKey(pk);
        table.setAlternateKeys(factory.createAlternateKeys());
        table.setIndexes(factory.createIndexes());
        table.setTableChecks(factory.createTableChecks());
        table.setAdditionalSQLBefore("");
        table.setAdditionalSQLAfter("");
        table.setProperties(factory.createProperties());
        model.getTables().getTable().add(table);

        ExternalTable external = factory.createExternalTable();
        external.setName("ext_dept");
        external.setColumns(factory.createExternalColumns());
        ExternalColumn externalColumn = factory.createExternalColumn();
        externalColumn.setName("code");
        externalColumn.setType("varchar(20)");
        external.getColumns().getExternalColumn().add(externalColumn);
        model.getExternalTables().getExternalTable().add(external);

        View view = factory.createView();
        view.setId("v1");
        view.setName("dept_view");
        view.setDescription("");
        view.setSQLQuery("select id from dept");
        view.setViewColumns(factory.createViewColumns());
        ViewColumn viewColumn = factory.createViewColumn();
        viewColumn.setName("id");
        viewColumn.setType("integer");
        viewColumn.setDescription("");
        viewColumn.setProperties(factory.createProperties());
        view.getViewColumns().getViewColumn().add(viewColumn);
        view.setAdditionalSQLBefore("");
        view.setAdditionalSQLAfter("");
        view.setDependencies(factory.createViewDependencies());
        view.setProperties(factory.createProperties());
        model.getViews().getView().add(view);

        Reference reference = factory.createReference();
        reference.setId("r1");
        reference.setName("fk_parent");
        reference.setDescription("");
        // The PK and FK table are the same table, making parent_id a self-reference to id.
        reference.setPKTable(table);
        reference.setFKTable(table);
        reference.setPKRole("");
        reference.setFKRole("");
        reference.setReferenceColumns(factory.createReferenceColumns());
        ReferenceColumn pair = factory.createReferenceColumn();
        pair.setPKColumn(id);
        pair.setFKColumn(parent);
        reference.getReferenceColumns().getReferenceColumn().add(pair);
        reference.setCardinality("0..*");
        reference.setOnUpdateAction(ConstraintAction.NONE);
        reference.setOnDeleteAction(ConstraintAction.CASCADE);
        reference.setProperties(factory.createProperties());
        model.getReferences().getReference().add(reference);

        Sequence sequence = factory.createSequence();
        sequence.setId("s1");
        sequence.setName("seq_dept");
        sequence.setDescription("");
        sequence.setStartWith("1");
        sequence.setIncrementBy("1");
        sequence.setMinValue("1");
        sequence.setMaxValue("1000");
        // An empty cache is what the converter writes for a sequence without a cache.
        sequence.setCache("");
        sequence.setAdditionalSQLBefore("");
        sequence.setAdditionalSQLAfter("");
        sequence.setProperties(factory.createProperties());
        model.getSequences().getSequence().add(sequence);

        TableDisplayInfo tableDisplay = factory.createTableDisplayInfo();
        tableDisplay.setId("td1");
        tableDisplay.setLineColor("#000000");
        tableDisplay.setFillColor("#ffffff");
        tableDisplay.setTable(table);
        model.getTableDisplays().getTableDisplay().add(tableDisplay);
        ViewDisplayInfo viewDisplay = factory.createViewDisplayInfo();
        viewDisplay.setId("vd1");
        viewDisplay.setLineColor("#000000");
        viewDisplay.setFillColor("#ffffff");
        viewDisplay.setView(view);
        model.getViewDisplays().getViewDisplay().add(viewDisplay);
        ReferenceDisplayInfo referenceDisplay = factory.createReferenceDisplayInfo();
        referenceDisplay.setId("rd1");
        referenceDisplay.setColor("#000000");
        // This is the same type and empty control points that the converter gives every reference
        // display.
        referenceDisplay.setType(ControlPointsType.CROSS_3_CP);
        referenceDisplay.setControlPoints(factory.createReferenceControlPoints());
        // Both ends point at one display, matching the self-reference.
        referenceDisplay.setPkTableDisplay(tableDisplay);
        referenceDisplay.setFkTableDisplay(tableDisplay);
        referenceDisplay.setReference(reference);
        model.getReferenceDisplays().getReferenceDisplay().add(referenceDisplay);
        return model;
    }

    /**
     * Fills every required column value, so a column made here validates as it is.
     */
    private Column column(String id, String name) {
        Column column = factory.createColumn();
        column.setId(id);
        column.setName(name);
        column.setType("integer");
        column.setDescription("");
        column.setDefaultValue("");
        column.setCheckExpression("");
        column.setProperties(factory.createProperties());
        return column;
    }

    private String marshal(DatabaseModel model) throws Exception {
        // No schema is set on this marshaller, so it writes whatever the tree holds.
        Marshaller marshaller = JAXBContext.newInstance(DatabaseModel.class).createMarshaller();
        StringWriter writer = new StringWriter();
        marshaller.marshal(model, writer);
        return writer.toString();
    }

    private DatabaseModel unmarshal(String xml) throws Exception {
        // The schema is read from the classpath through the system class loader.
        Schema schema = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI)
                .newSchema(new StreamSource(ClassLoader.getSystemResourceAsStream("xsd/DatabaseModel.xsd")));
        Unmarshaller unmarshaller = JAXBContext.newInstance(DatabaseModel.class).createUnmarshaller();
        // With a schema set, a document that does not validate is refused with an
        // UnmarshalException.
        unmarshaller.setSchema(schema);
        Object read = unmarshaller.unmarshal(new StringReader(xml));
        // Checks that the root element maps to DatabaseModel before the cast.
        assertTrue(read instanceof DatabaseModel);
        return (DatabaseModel) read;
    }
}
