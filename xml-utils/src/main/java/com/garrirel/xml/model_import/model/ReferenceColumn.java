package com.garrirel.xml.model_import.model;

/**
 * One column pair of a reference: the parent (primary key) column and the child (foreign key)
 * column.
 */
public class ReferenceColumn {
    private final Column primaryKeyColumn;
    private final Column foreignKeyColumn;

    public ReferenceColumn(Column primaryKeyColumn, Column foreignKeyColumn) {
        this.primaryKeyColumn = primaryKeyColumn;
        this.foreignKeyColumn = foreignKeyColumn;
    }

    public Column getPrimaryKeyColumn() {
        return primaryKeyColumn;
    }

    public Column getForeignKeyColumn() {
        return foreignKeyColumn;
    }

    @Override
    public String toString() {
        return primaryKeyColumn + " <- " + foreignKeyColumn;
    }
}
