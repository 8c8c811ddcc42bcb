package com.garrirel.xml.model_import.model;

/**
 * A database view with its SQL definition.
 */
public class View extends AbstractTable {
    /**
     * Null until a parser sets it.
     */
    private String definition;

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }
}
