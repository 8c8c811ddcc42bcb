package com.garrirel.xml.model_import.model;

/**
 * An Oracle materialized view. Its query is the view definition.
 */
public class MaterializedView extends View {
}
