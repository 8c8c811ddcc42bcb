package com.garrirel.xml.model_import.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * A database table: an AbstractTable with indexes and check constraints.
 */
public class Table extends AbstractTable {
    private final List<Index> indexes = new ArrayList<>();
    private final List<CheckConstraint> checks = new ArrayList<>();

    public void addIndex(Index index) {
        indexes.add(index);
    }

    /**
     * The first index with this name (which may be null), or null when there is none.
     */
    public Index getIndex(String name) {
        for (Index index : indexes) {
            if (name == null ? index.getName() == null : name.equals(index.getName())) {
                return index;
            }
        }
        return null;
    }

    public void removeIndex(Index index) {
        indexes.remove(index);
    }

    public List<Index> getIndexes() {
        return indexes;
    }

    /**
     * The alternate keys; the primary key is not among them.
     */
    public Set<Key> getUniqueKeys() {
        return getKeys();
    }

    public void addCheck(CheckConstraint check) {
        checks.add(check);
    }

    public List<CheckConstraint> getChecks() {
        return checks;
    }
}
