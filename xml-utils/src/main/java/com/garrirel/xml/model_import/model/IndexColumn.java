/*
 * Pairs one column of an index with its sort direction, both fixed at construction.
 */
package com.garrirel.xml.model_import.model;

/**
 * A column of an index and its sort direction.
 */
public class IndexColumn {
    private final Column column;
    private final boolean ascending;

    public IndexColumn(Column column, boolean ascending) {
        this.column = column;
        this.ascending = ascending;
    }

    public Column getColumn() {
        return column;
    }

    public boolean isAscending() {
        return ascending;
    }

    @Override
    public String toString() {
        // Gives the column name and then " asc" or " desc", e.g. "id desc"; a null column prints
        // as "null asc" or "null desc".
        return (column == null ? null : column.getName()) + (ascending ? " asc" : " desc");
    }
}
