/*
 * Pairs each constant with a camel-case tag text, from Name and Description through groups such as
 * Tables, Views and References to the display and property groups; toString returns that text.
 */
package com.garrirel.xml.model.elements;

public enum DatabaseModel implements Tag {
    NAME("Name"),
    DESCRIPTION("Description"),
    DATABASE_ENGINE("DatabaseEngine"),
    COUNTERS("Counters"),
    /**
     * These constant names run SQL and the following word together, but their texts keep full
     * casing, as in AdditionalSQLBeforeCreate.
     */
    ADDITIONAL_SQLBEFORE_CREATE("AdditionalSQLBeforeCreate"),
    ADDITIONAL_SQLAFTER_CREATE("AdditionalSQLAfterCreate"),
    ADDITIONAL_SQLBEFORE_DROP("AdditionalSQLBeforeDrop"),
    ADDITIONAL_SQLAFTER_DROP("AdditionalSQLAfterDrop"),
    TABLES("Tables"),
    EXTERNAL_TABLES("ExternalTables"),
    VIEWS("Views"),
    REFERENCES("References"),
    SEQUENCES("Sequences"),
    NOTES("Notes"),
    AREAS("Areas"),
    TEXTS("Texts"),
    TABLE_DISPLAYS("TableDisplays"),
    VIEW_DISPLAYS("ViewDisplays"),
    REFERENCE_DISPLAYS("ReferenceDisplays"),
    PROPERTIES("Properties"),
    DEFAULT_ADDITIONAL_PROPERTIES("DefaultAdditionalProperties");

    private final String tagName;

    DatabaseModel(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public String toString() {
        return tagName;
    }
}
