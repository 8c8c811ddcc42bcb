/*
 * Collects everything a parser reads from one database, with the engine name and version as text.
 * Tables, views and materialized views sit in insertion-ordered sets, so adding the same object
 * twice keeps one entry at its first place; because tables compare by identity, two distinct
 * tables with the same name both stay. References, sequences and external tables sit in lists that
 * keep duplicates. Every getter returns the live collection, so changes made through it show in
 * this object.
 */
package com.garrirel.xml.model_import.model;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * What a parser reads from one database: tables, views, materialized views, references,
 * sequences and external tables, each in the order they were added, and the engine they come
 * from.
 */
public class Schema2 {
    private String databaseEngine;
    private String databaseVersion;
    private final Set<Table> tables = new LinkedHashSet<>();
    private final Set<View> views = new LinkedHashSet<>();
    private final Set<MaterializedView> materializedViews = new LinkedHashSet<>();
    private final List<Constraint> references = new ArrayList<>();
    private final List<Sequence> sequences = new ArrayList<>();
    private final List<ExternalTable> externalTables = new ArrayList<>();

    public String getDatabaseEngine() {
        return databaseEngine;
    }

    public void setDatabaseEngine(String databaseEngine) {
        this.databaseEngine = databaseEngine;
    }

    public String getDatabaseVersion() {
        return databaseVersion;
    }

    public void setDatabaseVersion(String databaseVersion) {
        this.databaseVersion = databaseVersion;
    }

    public void addTable(Table table) {
        tables.add(table);
    }

    public Set<Table> getTables() {
        return tables;
    }

    public void addView(View view) {
        views.add(view);
    }

    public Set<View> getViews() {
        return views;
    }

    public void addMaterializedView(MaterializedView view) {
        materializedViews.add(view);
    }

    public Set<MaterializedView> getMaterializedViews() {
        return materializedViews;
    }

    public void addReference(Constraint reference) {
        references.add(reference);
    }

    /**
     * The references, in the order they were added.
     */
    public List<Constraint> getConstraints() {
        return references;
    }

    public void addSequence(Sequence sequence) {
        sequences.add(sequence);
    }

    public List<Sequence> getSequences() {
        return sequences;
    }

    /**
     * External tables have no add method; callers add them through this live list.
     */
    public List<ExternalTable> getExternalTables() {
        return externalTables;
    }

    @Override
    public String toString() {
        // Prints tables and views through their own toString but gives only counts for references
        // and sequences; external tables are left out.
        return "Schema2 [" + databaseEngine + " " + databaseVersion + ", tables=" + tables + ", views=" + views
                + ", materializedViews=" + materializedViews + ", references=" + references.size()
                + ", sequences=" + sequences.size() + "]";
    }
}
