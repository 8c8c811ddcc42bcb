/*
 * Builds a complete XML DatabaseModel, as a JAXB object tree, from an import-model Schema2 in one
 * pass. Every required part is filled, with empty strings or empty containers where the import
 * model has nothing. convert drives the pass. Tables go first and record each import table and
 * column against the XML object built for it in two maps, which convertReference then uses to
 * point references at those same XML objects. Table displays are kept in a third map so that
 * reference displays can point at them. All ids come from one counter shared by every element
 * kind, and optional text goes through text so that null never reaches a required element.
 */
package com.garrirel.xml.model_import.model2xml;

import com.garrirel.xml.model.AlternateKey;
import com.garrirel.xml.model.ConstraintAction;
import com.garrirel.xml.model.ControlPointsType;
import com.garrirel.xml.model.DatabaseEngine;
import com.garrirel.xml.model.DatabaseModel;
import com.garrirel.xml.model.ObjectFactory;
import com.garrirel.xml.model.PrimaryKey;
import com.garrirel.xml.model.Properties;
import com.garrirel.xml.model.Property;
import com.garrirel.xml.model.Reference;
import com.garrirel.xml.model.ReferenceDisplayInfo;
import com.garrirel.xml.model.TableCheck;
import com.garrirel.xml.model.TableDisplayInfo;
import com.garrirel.xml.model.ViewColumn;
import com.garrirel.xml.model.ViewDisplayInfo;
import com.garrirel.xml.model_import.model.CheckConstraint;
import com.garrirel.xml.model_import.model.Column;
import com.garrirel.xml.model_import.model.Constraint;
import com.garrirel.xml.model_import.model.ExternalColumn;
import com.garrirel.xml.model_import.model.ExternalTable;
import com.garrirel.xml.model_import.model.Index;
import com.garrirel.xml.model_import.model.IndexColumn;
import com.garrirel.xml.model_import.model.Key;
import com.garrirel.xml.model_import.model.ReferenceColumn;
import com.garrirel.xml.model_import.model.Schema2;
import com.garrirel.xml.model_import.model.Sequence;
import com.garrirel.xml.model_import.model.Table;
import com.garrirel.xml.model_import.model.View;

import java.sql.DatabaseMetaData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Turns the import model read by a parser into the XML model.
 */
public class ModelToXmlConverter {

    /**
     * Cardinality of the child (foreign key) side of a reference.
     */
    private static final String MANY_CARDINALITY = "0..*";
    /**
     * Cardinality of a constraint that is not multi-valued; convertReference chooses between this
     * and MANY_CARDINALITY by isMultiValued.
     */
    private static final String SINGLE_CARDINALITY = "0..1";

    /**
     * The dialect a model was read from, with the engine name and version written to the XML
     * DatabaseEngine element.
     */
    public enum ModelSource {
        /**
         * Each of the eight constants pairs an engine name with a version given as free text,
         * which may be a range or a list rather than a single number.
         */
        DB2("IBM DB2", "9.7"),
        HSQLDB("HSQLDB", "2.3.x"),
        MYSQL("MySQL", "5.x, 8.x"),
        ORACLE("Oracle Database", "12c/18c/19c/21c"),
        POSTGRESQL("PostgreSQL", "9.x, 10+"),
        REDSHIFT("Amazon Redshift", "1.0"),
        SQLITE("SQLite", "3.x"),
        SQL_SERVER("Microsoft SQL Server", "2012+");

        private final String databaseEngine;
        private final String databaseVersion;

        ModelSource(String databaseEngine, String databaseVersion) {
            this.databaseEngine = databaseEngine;
            this.databaseVersion = databaseVersion;
        }

        public String getDatabaseEngine() {
            return databaseEngine;
        }

        public String getDatabaseVersion() {
            return databaseVersion;
        }
    }

    /**
     * Receives the debug lines of a conversion.
     */
    private final Consumer<String> debug;

    /**
     * Number of the last id handed out. It starts at 0 and nextId pre-increments it, so the first
     * id ends in 1. It is never reset, so a second convert on the same converter continues the
     * numbering instead of restarting it.
     */
    private int lastId;

    /**
     * convert calls debug.accept for each table, view, reference and sequence with no null check,
     * so a caller that wants no output passes a consumer that does nothing rather than null.
     */
    public ModelToXmlConverter(Consumer<String> debug) {
        this.debug = debug;
    }

    /**
     * Builds the XML model: the engine, tables, external tables, views (materialized ones too),
     * references and sequences, and one display per table, view and reference. What nothing in the
     * import model feeds is left empty. Ids are unique across the whole model.
     */
    public DatabaseModel convert(Schema2 schema) {
        ObjectFactory factory = new ObjectFactory();
        DatabaseModel model = factory.createDatabaseModel();
        // The import model carries no model name or description, so both are written empty to fill
        // required elements.
        model.setName("");
        model.setDescription("");
        DatabaseEngine engine = factory.createDatabaseEngine();
        // The engine name and version come from the schema itself; text turns a missing one into
        // an empty string.
        engine.setName(text(schema.getDatabaseEngine()));
        engine.setVersion(text(schema.getDatabaseVersion()));
        model.setDatabaseEngine(engine);
        // Counters are created empty and are never filled here. All other containers are created
        // up front so that the loops below can add straight to them.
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
        // Notes, areas and texts have no source in the import model and stay empty.
        model.setNotes(factory.createNotes());
        model.setAreas(factory.createAreas());
        model.setTexts(factory.createTexts());
        model.setTableDisplays(factory.createTableDisplays());
        model.setViewDisplays(factory.createViewDisplays());
        model.setReferenceDisplays(factory.createReferenceDisplays());

        // These maps link import objects to the XML objects built for them. The table loop fills
        // them and the reference loop reads them, so tables must be converted before constraints
        // or every lookup would return null.
        Map<Table, com.garrirel.xml.model.Table> tables = new HashMap<>();
        Map<Column, com.garrirel.xml.model.Column> columns = new HashMap<>();
        // Keyed by XML table, because a reference holds XML tables and its display needs the
        // displays of both ends.
        Map<com.garrirel.xml.model.Table, TableDisplayInfo> tableDisplays = new HashMap<>();
        // Ids follow visiting order. A table with two columns and no keys, indexes or checks gets
        // T1, its columns get C2 and C3, and its display gets TD4, so the next table starts at T5.
        for (Table table : schema.getTables()) {
            debug.accept("Converting table " + table.getName());
            com.garrirel.xml.model.Table xmlTable = convertTable(factory, table, columns);
            tables.put(table, xmlTable);
            model.getTables().getTable().add(xmlTable);

            TableDisplayInfo display = factory.createTableDisplayInfo();
            display.setId(nextId("TD"));
            display.setLineColor("");
            display.setFillColor("");
            display.setTable(xmlTable);
            tableDisplays.put(xmlTable, display);
            model.getTableDisplays().getTableDisplay().add(display);
        }
        // External tables get no id, no display and no debug line, and each of their columns
        // carries only a name and a type.
        for (ExternalTable table : schema.getExternalTables()) {
            com.garrirel.xml.model.ExternalTable xmlTable = factory.createExternalTable();
            xmlTable.setName(text(table.getName()));
            xmlTable.setColumns(factory.createExternalColumns());
            for (ExternalColumn column : table.getColumns()) {
                com.garrirel.xml.model.ExternalColumn xmlColumn = factory.createExternalColumn();
                xmlColumn.setName(text(column.getName()));
                xmlColumn.setType(text(column.getDataType()));
                xmlTable.getColumns().getExternalColumn().add(xmlColumn);
            }
            model.getExternalTables().getExternalTable().add(xmlTable);
        }
        // Materialized views are appended after the ordinary ones and converted the same way, so
        // the XML does not tell them apart, and their ids follow those of the ordinary views.
        List<View> views = new ArrayList<>(schema.getViews());
        views.addAll(schema.getMaterializedViews());
        for (View view : views) {
            debug.accept("Converting view " + view.getName());
            com.garrirel.xml.model.View xmlView = convertView(factory, view);
            model.getViews().getView().add(xmlView);

            // Each view gets one display with empty colours. View displays are not kept in a map
            // because no reference display points at a view.
            ViewDisplayInfo display = factory.createViewDisplayInfo();
            display.setId(nextId("VD"));
            display.setLineColor("");
            display.setFillColor("");
            display.setView(xmlView);
            model.getViewDisplays().getViewDisplay().add(display);
        }
        // Each reference display links to the displays of its two tables through the map filled in
        // the table loop, so a self-reference gets the same display at both ends.
        for (Constraint constraint : schema.getConstraints()) {
            debug.accept("Converting reference " + constraint.getName());
            Reference reference = convertReference(factory, constraint, tables, columns);
            model.getReferences().getReference().add(reference);

            ReferenceDisplayInfo display = factory.createReferenceDisplayInfo();
            display.setId(nextId("RD"));
            display.setColor("");
            // Every reference display starts as a three-point cross with an empty set of control
            // points.
            display.setType(ControlPointsType.CROSS_3_CP);
            display.setControlPoints(factory.createReferenceControlPoints());
            display.setPkTableDisplay(tableDisplays.get(reference.getPKTable()));
            display.setFkTableDisplay(tableDisplays.get(reference.getFKTable()));
            display.setReference(reference);
            model.getReferenceDisplays().getReferenceDisplay().add(display);
        }
        // Sequences come last and get no display.
        for (Sequence sequence : schema.getSequences()) {
            debug.accept("Converting sequence " + sequence.getName());
            model.getSequences().getSequence().add(convertSequence(factory, sequence));
        }
        return model;
    }

    /**
     * Columns are converted and put in the shared map before keys, indexes and checks, because
     * those look up their columns in that map.
     */
    private com.garrirel.xml.model.Table convertTable(ObjectFactory factory, Table table,
                                                      Map<Column, com.garrirel.xml.model.Column> columns) {
        com.garrirel.xml.model.Table xmlTable = factory.createTable();
        xmlTable.setId(nextId("T"));
        xmlTable.setName(text(table.getName()));
        xmlTable.setDescription(text(table.getComment()));
        xmlTable.setColumns(factory.createColumns());
        for (Column column : table.getColumns()) {
            com.garrirel.xml.model.Column xmlColumn = factory.createColumn();
            xmlColumn.setId(nextId("C"));
            xmlColumn.setName(text(column.getName()));
            xmlColumn.setType(text(column.getType()));
            xmlColumn.setDescription(text(column.getComment()));
            xmlColumn.setNullable(column.isNullable());
            xmlColumn.setDefaultValue(text(column.getDefaultValue()));
            // Column check expressions are always written empty; check constraints from the import
            // model become table checks further down.
            xmlColumn.setCheckExpression("");
            xmlColumn.setProperties(properties(factory, column.getProperties()));
            columns.put(column, xmlColumn);
            xmlTable.getColumns().getColumn().add(xmlColumn);
        }
        // The primary key is optional and gets no id, unlike alternate keys, indexes and checks.
        if (table.getPrimaryKey() != null) {
            PrimaryKey primaryKey = factory.createPrimaryKey();
            primaryKey.setName(text(table.getPrimaryKey().getName()));
            primaryKey.setColumns(factory.createPrimaryKeyColumns());
            for (Column column : table.getPrimaryKey().getColumns()) {
                primaryKey.getColumns().getColumn().add(factory.createPrimaryKeyColumnsColumn(columns.get(column)));
            }
            xmlTable.setPrimaryKey(primaryKey);
        }
        // The alternate key, index and check containers are set even when the table has none,
        // because the loops add to them directly.
        xmlTable.setAlternateKeys(factory.createAlternateKeys());
        for (Key key : table.getKeys()) {
            AlternateKey alternateKey = factory.createAlternateKey();
            alternateKey.setId(nextId("AK"));
            alternateKey.setName(text(key.getName()));
            alternateKey.setDescription("");
            alternateKey.setColumns(factory.createAlternateKeyColumns());
            for (Column column : key.getColumns()) {
                alternateKey.getColumns().getColumn().add(factory.createAlternateKeyColumnsColumn(columns.get(column)));
            }
            alternateKey.setProperties(properties(factory, key.getProperties()));
            xmlTable.getAlternateKeys().getAlternateKey().add(alternateKey);
        }
        xmlTable.setIndexes(factory.createIndexes());
        for (Index index : table.getIndexes()) {
            com.garrirel.xml.model.Index xmlIndex = factory.createIndex();
            xmlIndex.setId(nextId("I"));
            xmlIndex.setName(text(index.getName()));
            xmlIndex.setDescription("");
            xmlIndex.setColumns(factory.createIndexColumns());
            // Each index column keeps its own sort direction and points at the XML column found
            // through the map.
            for (IndexColumn indexColumn : index.getColumns()) {
                com.garrirel.xml.model.IndexColumn xmlIndexColumn = factory.createIndexColumn();
                xmlIndexColumn.setColumn(columns.get(indexColumn.getColumn()));
                xmlIndexColumn.setAscending(indexColumn.isAscending());
                xmlIndex.getColumns().getColumn().add(xmlIndexColumn);
            }
            xmlIndex.setProperties(properties(factory, index.getProperties()));
            xmlTable.getIndexes().getIndex().add(xmlIndex);
        }
        xmlTable.setTableChecks(factory.createTableChecks());
        for (CheckConstraint check : table.getChecks()) {
            TableCheck tableCheck = factory.createTableCheck();
            tableCheck.setId(nextId("CH"));
            tableCheck.setName(text(check.getName()));
            tableCheck.setDescription("");
            tableCheck.setCheckExpression(text(check.getExpression()));
            tableCheck.setProperties(properties(factory, check.getProperties()));
            xmlTable.getTableChecks().getTableCheck().add(tableCheck);
        }
        xmlTable.setAdditionalSQLBefore("");
        xmlTable.setAdditionalSQLAfter("");
        xmlTable.setProperties(properties(factory, table.getProperties()));
        return xmlTable;
    }

    /**
     * View columns get their own VC ids and are not put in the column map, so no key or reference
     * can point at them.
     */
    private com.garrirel.xml.model.View convertView(ObjectFactory factory, View view) {
        com.garrirel.xml.model.View xmlView = factory.createView();
        xmlView.setId(nextId("V"));
        xmlView.setName(text(view.getName()));
        xmlView.setDescription(text(view.getComment()));
        // A view whose definition was never set gets an empty SQL query.
        xmlView.setSQLQuery(text(view.getDefinition()));
        xmlView.setViewColumns(factory.createViewColumns());
        for (Column column : view.getColumns()) {
            ViewColumn viewColumn = factory.createViewColumn();
            viewColumn.setId(nextId("VC"));
            viewColumn.setName(text(column.getName()));
            viewColumn.setType(text(column.getType()));
            viewColumn.setDescription(text(column.getComment()));
            viewColumn.setProperties(properties(factory, column.getProperties()));
            xmlView.getViewColumns().getViewColumn().add(viewColumn);
        }
        xmlView.setAdditionalSQLBefore("");
        xmlView.setAdditionalSQLAfter("");
        // Dependencies start empty because nothing in the import view names them.
        xmlView.setDependencies(factory.createViewDependencies());
        xmlView.setProperties(properties(factory, view.getProperties()));
        return xmlView;
    }

    private Reference convertReference(ObjectFactory factory, Constraint constraint,
                                       Map<Table, com.garrirel.xml.model.Table> tables,
                                       Map<Column, com.garrirel.xml.model.Column> columns) {
        Reference reference = factory.createReference();
        reference.setId(nextId("R"));
        reference.setName(text(constraint.getName()));
        reference.setDescription("");
        // The PK side is the table the constraint refers to, and the FK side is the table that
        // owns the constraint. Both come from the table map, so a table missing from the schema's
        // table list gives null here.
        reference.setPKTable(tables.get(constraint.getReferencedTable()));
        reference.setFKTable(tables.get(constraint.getTable()));
        reference.setPKRole(text(constraint.getParentRole()));
        reference.setFKRole(text(constraint.getChildRole()));
        reference.setReferenceColumns(factory.createReferenceColumns());
        // Each pair maps the referenced column and the referencing column through the column map,
        // keeping the import model's pair order.
        for (ReferenceColumn pair : constraint.getColumns()) {
            com.garrirel.xml.model.ReferenceColumn xmlPair = factory.createReferenceColumn();
            xmlPair.setPKColumn(columns.get(pair.getPrimaryKeyColumn()));
            xmlPair.setFKColumn(columns.get(pair.getForeignKeyColumn()));
            reference.getReferenceColumns().getReferenceColumn().add(xmlPair);
        }
        // A multi-valued constraint gives 0..*; any other gives 0..1.
        reference.setCardinality(constraint.isMultiValued() ? MANY_CARDINALITY : SINGLE_CARDINALITY);
        reference.setMandatory(constraint.isMandatory());
        reference.setOnUpdateAction(action(constraint.getUpdateRule()));
        reference.setOnDeleteAction(action(constraint.getDeleteRule()));
        reference.setProperties(properties(factory, constraint.getProperties()));
        return reference;
    }

    private com.garrirel.xml.model.Sequence convertSequence(ObjectFactory factory, Sequence sequence) {
        com.garrirel.xml.model.Sequence xmlSequence = factory.createSequence();
        xmlSequence.setId(nextId("S"));
        xmlSequence.setName(text(sequence.getName()));
        xmlSequence.setDescription(text(sequence.getComment()));
        xmlSequence.setStartWith(text(sequence.getStartValue()));
        xmlSequence.setIncrementBy(text(sequence.getIncrement()));
        xmlSequence.setMinValue(text(sequence.getMinValue()));
        xmlSequence.setMaxValue(text(sequence.getMaxValue()));
        xmlSequence.setCycle(sequence.isCycle());
        // A null cache means the sequence does not cache.
        xmlSequence.setCache(text(sequence.getCache()));
        // A cache of "20" is written as cache 20 with use-cache on; a null cache is written as an
        // empty string with use-cache off.
        xmlSequence.setUseCache(sequence.getCache() != null);
        xmlSequence.setAdditionalSQLBefore("");
        xmlSequence.setAdditionalSQLAfter("");
        xmlSequence.setProperties(properties(factory, sequence.getProperties()));
        return xmlSequence;
    }

    /**
     * JDBC importedKey* rule codes: CASCADE=0, RESTRICT=1, SET_NULL=2, NO_ACTION=3, SET_DEFAULT=4;
     * no rule is no action.
     */
    private ConstraintAction action(Integer rule) {
        // A constraint with no recorded rule gets NONE.
        if (rule == null) {
            return ConstraintAction.NONE;
        }
        // NO_ACTION (3) has no case of its own and falls to the default, as does any code outside
        // the JDBC set. For example, rule 2 gives SET_NULL and rule 3 gives NONE.
        switch (rule) {
            case DatabaseMetaData.importedKeyCascade:
                return ConstraintAction.CASCADE;
            case DatabaseMetaData.importedKeyRestrict:
                return ConstraintAction.RESTRICT;
            case DatabaseMetaData.importedKeySetNull:
                return ConstraintAction.SET_NULL;
            case DatabaseMetaData.importedKeySetDefault:
                return ConstraintAction.SET_DEFAULT;
            default:
                return ConstraintAction.NONE;
        }
    }

    /**
     * Adds one property per map entry, in the map's own iteration order. Names are written as
     * given and null values are written empty, and an empty map gives an empty Properties element.
     */
    private Properties properties(ObjectFactory factory, Map<String, String> values) {
        Properties properties = factory.createProperties();
        values.forEach((name, value) -> {
            Property property = factory.createProperty();
            property.setName(name);
            property.setValue(text(value));
            properties.getProperty().add(property);
        });
        return properties;
    }

    /**
     * The number is shared across prefixes. If two ids were already issued, prefix T gives T3, and
     * no C3 or I3 can follow.
     */
    private String nextId(String prefix) {
        return prefix + (++lastId);
    }

    /**
     * Every text element of the schema is required, so a missing value is written empty.
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }
}
