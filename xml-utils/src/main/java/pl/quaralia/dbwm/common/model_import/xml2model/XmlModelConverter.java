/*
 * Builds a SchemaModel from a parsed XML DatabaseModel, working through tables, views, view
 * dependencies, references and sequences in that order, and then copies the database engine name
 * and version. While it converts, it fills maps from XML element id to the model table, column or
 * view it created. Later steps use these maps to resolve cross-references, such as key, index and
 * reference columns, view dependencies and reference tables. So tables must be converted before
 * references, and all views before their dependencies. The table or view being filled is held in
 * currentTable or currentView, which the per-member converters add to.
 */
package pl.quaralia.dbwm.common.model_import.xml2model;

import com.garrirel.xml.model.AlternateKey;
import com.garrirel.xml.model.Column;
import com.garrirel.xml.model.ConstraintAction;
import com.garrirel.xml.model.DatabaseModel;
import com.garrirel.xml.model.Index;
import com.garrirel.xml.model.PrimaryKey;
import com.garrirel.xml.model.PrimaryKeyColumns;
import com.garrirel.xml.model.Reference;
import com.garrirel.xml.model.ReferenceColumn;
import com.garrirel.xml.model.Sequence;
import com.garrirel.xml.model.Table;
import com.garrirel.xml.model.TableCheck;
import com.garrirel.xml.model.View;
import com.garrirel.xml.model.ViewColumn;

import java.sql.DatabaseMetaData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import pl.quaralia.dbwm.common.model_import.model.Key;
import pl.quaralia.dbwm.common.model_import.model.ModelCheck;
import pl.quaralia.dbwm.common.model_import.model.ModelColumn;
import pl.quaralia.dbwm.common.model_import.model.ColumnPair;
import pl.quaralia.dbwm.common.model_import.model.SchemaModel;
import pl.quaralia.dbwm.common.model_import.model.ModelIndex;
import pl.quaralia.dbwm.common.model_import.model.ModelIndexColumn;
import pl.quaralia.dbwm.common.model_import.model.ModelReference;
import pl.quaralia.dbwm.common.model_import.model.ModelSequence;
import pl.quaralia.dbwm.common.model_import.model.ModelTable;
import pl.quaralia.dbwm.common.model_import.model.ModelView;

/**
 * Holds mutable per-conversion state, so an instance serves one convert call; a second call would
 * pass newly built copies of every table, view, reference and sequence to the same SchemaModel.
 */
public class XmlModelConverter {

    /**
     * Cardinality strings as written in the XML reference; only the two forms ending in "..*"
     * count as many in isManyCardinality.
     */
    private static final String ZERO_OR_ONE_CARDINALITY = "0..1";

    private static final String ZERO_OR_MANY_CARDINALITY = "0..*";

    private static final String ONE_CARDINALITY = "1..1";

    private static final String ONE_OR_MANY_CARDINALITY = "1..*";

    private SchemaModel schemaModel;

    private DatabaseModel databaseModel;

    /**
     * Table whose members are being converted; set at the start of convertTable and read by the
     * column, key, index and check converters.
     */
    private ModelTable currentTable;

    /**
     * Model columns keyed by XML column id across all tables, so keys, indexes and references can
     * resolve a column of any table; view columns are not stored here.
     */
    private Map<String, ModelColumn> columnsById;

    /**
     * View being filled by convertView, and in the second pass the view that
     * convertViewDependencies attaches dependencies to.
     */
    private ModelView currentView;

    /**
     * Read only after convertViews has finished, so a view may depend on a view that appears later
     * in the XML.
     */
    private Map<String, ModelView> viewsById;

    /**
     * Read by convertReferences after every table is registered, so a reference may name tables in
     * any XML order.
     */
    private Map<String, ModelTable> tablesById;

    public XmlModelConverter(DatabaseModel databaseModel) {
        this.schemaModel = new SchemaModel();

        this.columnsById = new HashMap<>();
        this.viewsById = new HashMap<>();
        this.tablesById = new HashMap<>();

        this.databaseModel = databaseModel;
    }

    /**
     * The order is required: convertViewDependencies needs every view in viewsById and in
     * schemaModel, and convertReferences needs tablesById and columnsById from convertTables.
     */
    public SchemaModel convert() {
        convertTables();
        convertViews();

        convertViewDependencies();

        convertReferences();

        convertSequences();

        schemaModel.setDatabaseEngineName(databaseModel.getDatabaseEngine().getName());
        schemaModel.setDatabaseEngineVersion(databaseModel.getDatabaseEngine().getVersion());

        return schemaModel;
    }

    private void convertTables() {
        List<Table> tables = databaseModel.getTables().getTable();
        tables.forEach(this::convertTable);
    }

    private void convertTable(Table table) {
        currentTable = new ModelTable();
        currentTable.setName(table.getName());
        currentTable.setDescription(table.getDescription());

        // Registered before the members are converted; references look tables up by this id later.
        tablesById.put(table.getId(), currentTable);

        // Columns come first because alternate keys, indexes and the primary key resolve their
        // columns through columnsById.
        table.getColumns().getColumn().forEach(this::convertColumn);
        table.getAlternateKeys().getAlternateKey().forEach(this::convertAlternateKey);
        table.getIndexes().getIndex().forEach(this::convertIndex);
        table.getTableChecks().getTableCheck().forEach(this::convertTableCheck);
        table.getProperties().getProperty().forEach(property -> {
            currentTable.addProperty(property.getName(), property.getValue());
        });
        // setPrimaryKey is only called when the XML table has a primary key; it runs last so all
        // its columns are already in columnsById.
        Optional.ofNullable(table.getPrimaryKey()).ifPresent(this::convertPrimaryKey);

        schemaModel.addTable(currentTable);
    }

    private void convertColumn(Column column) {
        // Blank default values become null; name, type and nullability are copied unchanged, and
        // the column is owned by currentTable.
        ModelColumn modelColumn = new ModelColumn(
                column.getName(),
                column.getType(),
                column.isNullable(),
                emptyToNull(column.getDefaultValue()),
                currentTable
        );

        modelColumn.setDescription(emptyToNull(column.getDescription()));

        // Column check constraints are unnamed
        if (!isBlank(column.getCheckExpression())) {
            modelColumn.setCheck(new ModelCheck(null, column.getCheckExpression()));
        }

        // Keyed by XML id so later keys, indexes and references reuse this exact ModelColumn
        // instance.
        columnsById.put(column.getId(), modelColumn);

        column.getProperties().getProperty().forEach(property -> {
            modelColumn.addProperty(property.getName(), property.getValue());
        });

        currentTable.addColumn(modelColumn);
    }

    private void convertAlternateKey(AlternateKey alternateKey) {
        // Columns keep the XML order; an id that was never converted puts a null entry into the
        // list, since the map returns null for it.
        List<ModelColumn> columns = new ArrayList<>();
        alternateKey.getColumns().getColumn().forEach(column -> {
            Column xmlColumn = column.getValue();
            ModelColumn modelColumn = columnsById.get(xmlColumn.getId());
            columns.add(modelColumn);
        });

        // Built with the two-argument Key constructor, unlike the primary key, which passes
        // Key.Type.PRIMARY.
        Key alternateKeyModel = new Key(alternateKey.getName(), columns);

        alternateKey.getProperties().getProperty().forEach(property -> {
            alternateKeyModel.addProperty(property.getName(), property.getValue());
        });

        currentTable.addKey(alternateKeyModel);
    }

    private void convertIndex(Index index) {
        ModelIndex indexModel = new ModelIndex(currentTable, index.getName());
        indexModel.setDescription(emptyToNull(index.getDescription()));

        index.getColumns().getColumn().forEach(indexColumn -> {
            // The index column's target is cast to Column to get its id; each entry keeps its own
            // ascending flag.
            Column xmlColumn = (Column) indexColumn.getColumn();
            ModelColumn modelColumn = columnsById.get(xmlColumn.getId());
            indexModel.addColumn(new ModelIndexColumn(modelColumn, indexColumn.isAscending()));
        });

        index.getProperties().getProperty().forEach(property -> {
            indexModel.addProperty(property.getName(), property.getValue());
        });

        currentTable.addIndex(indexModel);
    }

    private void convertTableCheck(TableCheck tableCheck) {
        // Table checks keep their XML name, unlike column checks.
        ModelCheck modelTableCheck = new ModelCheck(tableCheck.getName(), tableCheck.getCheckExpression());
        modelTableCheck.setDescription(emptyToNull(tableCheck.getDescription()));

        tableCheck.getProperties().getProperty().forEach(property -> {
            modelTableCheck.addProperty(property.getName(), property.getValue());
        });

        currentTable.addCheck(modelTableCheck);
    }

    private void convertPrimaryKey(PrimaryKey primaryKey) {
        PrimaryKeyColumns pkColumns = primaryKey.getColumns();

        List<ModelColumn> modelPkColumns = new ArrayList<>();
        pkColumns.getColumn().forEach(pkColumn -> {
            Column column = pkColumn.getValue();
            ModelColumn modelColumn = columnsById.get(column.getId());
            modelPkColumns.add(modelColumn);
        });

        Key pk = new Key(Key.Type.PRIMARY, primaryKey.getName(), modelPkColumns);
        currentTable.setPrimaryKey(pk);
    }

    private void convertViews() {
        List<View> views = databaseModel.getViews().getView();
        views.forEach(this::convertView);
    }

    private void convertView(View view) {
        currentView = new ModelView();
        currentView.setName(view.getName());

        // View columns are built as nullable with no default and are owned by the view, so they
        // are not added to columnsById.
        view.getViewColumns().getViewColumn().forEach(this::convertViewColumn);

        currentView.setQuery(view.getSQLQuery());
        currentView.setDescription(emptyToNull(view.getDescription()));

        view.getProperties().getProperty().forEach(property -> {
            currentView.addProperty(property.getName(), property.getValue());
        });

        schemaModel.addView(currentView);

        // A dependency is not resolved here but in the later convertViewDependencies pass, once
        // every view is in this map.
        viewsById.put(view.getId(), currentView);
    }

    private void convertViewColumn(ViewColumn viewColumn) {
        ModelColumn modelColumn =
                new ModelColumn(viewColumn.getName(), viewColumn.getType(), true, null, currentView);

        modelColumn.setDescription(emptyToNull(viewColumn.getDescription()));

        viewColumn.getProperties().getProperty().forEach(property -> {
            modelColumn.addProperty(property.getName(), property.getValue());
        });

        currentView.addColumn(modelColumn);
    }

    private void convertViewDependencies() {
        List<View> views = databaseModel.getViews().getView();
        Set<ModelView> modelViews = schemaModel.getViews();

        // The XML views and the model views are paired by position, which requires getViews() to
        // iterate in the order addView was called; a set holding a different count fails here with
        // IllegalStateException.
        if (views.size() != modelViews.size()) {
            throw new IllegalStateException();
        }

        Iterator<View> viewIterator = views.iterator();
        Iterator<ModelView> modelIterator = modelViews.iterator();

        while (viewIterator.hasNext()) {
            View view = viewIterator.next();
            // currentView is reassigned here so addViewDependency attaches to the matching model
            // view.
            currentView = modelIterator.next();

            view.getDependencies().getView().forEach(dependency -> addViewDependency(dependency.getValue()));
        }
    }

    private void addViewDependency(View view) {
        // Dependencies are found by XML id in the map filled by convertViews.
        ModelView dependency = viewsById.get(view.getId());

        currentView.addDependency(dependency);
    }

    private void convertReferences() {
        List<Reference> references = databaseModel.getReferences().getReference();
        references.forEach(this::convertReference);
    }

    private void convertReference(Reference reference) {
        // The PK and FK tables are cast to Table, and their model tables are then looked up by XML
        // id.
        Table pkTable = (Table) reference.getPKTable();
        Table fkTable = (Table) reference.getFKTable();

        ModelTable pkModelTable = tablesById.get(pkTable.getId());
        ModelTable fkModelTable = tablesById.get(fkTable.getId());

        // For example, "1..*" gives true and "0..1" gives false.
        boolean manyCardinality = isManyCardinality(reference.getCardinality());

        // Each reference column becomes a ColumnPair of the PK-side and FK-side model columns, in
        // XML order.
        List<ColumnPair> referenceColumns = reference.getReferenceColumns().getReferenceColumn()
                .stream().map(this::convertReferenceColumn)
                .collect(Collectors.toList());
        // Either action is null when convertConstraintAction has no mapping for the XML value.
        Integer onUpdateAction = convertConstraintAction(reference.getOnUpdateAction());
        Integer onDeleteAction = convertConstraintAction(reference.getOnDeleteAction());

        ModelReference refModel = new ModelReference(reference.getName(),
                pkModelTable, fkModelTable,
                reference.getPKRole(), reference.getFKRole(),
                manyCardinality,
                referenceColumns,
                onUpdateAction, onDeleteAction,
                reference.isMandatory());

        // Copied as is, so a blank description is not turned into null here.
        refModel.setDescription(reference.getDescription());

        reference.getProperties().getProperty().forEach(property -> {
            refModel.addProperty(property.getName(), property.getValue());
        });

        schemaModel.addReference(refModel);
    }

    /**
     * A null cardinality throws NullPointerException; any other string, such as "1..1", gives
     * false.
     */
    private boolean isManyCardinality(String cardinality) {
        return cardinality.equals(ZERO_OR_MANY_CARDINALITY) || cardinality.equals(ONE_OR_MANY_CARDINALITY);
    }

    private ColumnPair convertReferenceColumn(ReferenceColumn referenceColumn) {
        Column xmlPkColumn = (Column) referenceColumn.getPKColumn();
        Column xmlFkColumn = (Column) referenceColumn.getFKColumn();

        ModelColumn pkColumn = columnsById.get(xmlPkColumn.getId());
        ModelColumn fkColumn = columnsById.get(xmlFkColumn.getId());

        return new ColumnPair(pkColumn, fkColumn);
    }

    // Maps a constraint action to its numeric code in the model
    private Integer convertConstraintAction(ConstraintAction constraintAction) {
        // Returns the JDBC importedKey codes, which are the same codes
        // DatabaseMetaData.getImportedKeys reports for update and delete rules; any other enum
        // constant yields null.
        switch (constraintAction) {
            case NONE:
                return DatabaseMetaData.importedKeyNoAction;
            case SET_DEFAULT:
                return DatabaseMetaData.importedKeySetDefault;
            case RESTRICT:
                return DatabaseMetaData.importedKeyRestrict;
            case SET_NULL:
                return DatabaseMetaData.importedKeySetNull;
            case CASCADE:
                return DatabaseMetaData.importedKeyCascade;
            default:
                return null;
        }
    }

    private void convertSequences() {
        List<Sequence> sequences = databaseModel.getSequences().getSequence();
        sequences.forEach(this::convertSequence);
    }

    private void convertSequence(Sequence sequence) {
        ModelSequence modelSequence = new ModelSequence(sequence.getName());

        modelSequence.setStartWith(sequence.getStartWith());
        modelSequence.setIncrementBy(sequence.getIncrementBy());
        modelSequence.setMaxValue(sequence.getMaxValue());
        modelSequence.setMinValue(sequence.getMinValue());
        // The cache size is kept only when the sequence uses a cache; for example, useCache false
        // with cache 20 stores null.
        modelSequence.setCache(sequence.isUseCache() ? sequence.getCache() : null);
        modelSequence.setCycle(sequence.isCycle());
        // Copied without emptyToNull, like the reference description.
        modelSequence.setDescription(sequence.getDescription());

        sequence.getProperties().getProperty().forEach(property -> {
            modelSequence.addProperty(property.getName(), property.getValue());
        });

        schemaModel.addSequence(modelSequence);
    }

    private boolean isBlank(String str) {
        // Whitespace-only strings count as blank, because "  " trims to ""; the argument must not
        // be null, since trim is called on it.
        return str.trim().equals("");
    }

    private String emptyToNull(String str) {
        // Stores "" and whitespace-only values as null, while any other value is kept untrimmed.
        return isBlank(str) ? null : str;
    }

}
