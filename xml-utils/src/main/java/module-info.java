/**
 * The XML model, the import model, the layout and the engines' additional properties.
 */
module com.garrirel.xml_utils {
    // Supplies the JAXB annotations and runtime used by the XML model classes.
    requires java.xml.bind;
    requires java.desktop;
    // Supplies DatabaseMetaData, whose rule codes the converter maps to constraint actions.
    requires java.sql;

    // Only exported packages can be read by other modules.
    exports com.garrirel.xml.model;
    exports com.garrirel.xml.model.elements;
    exports com.garrirel.xml.model_import.display;
    exports com.garrirel.xml.model_import.display.spiral;
    exports com.garrirel.autolayout_tool.algorithm.mps;
    exports pl.quaralia.dbwm.common.model_import.display;
    exports pl.quaralia.dbwm.common.model_import.display.graph;
    exports com.garrirel.xml.model_import.model;
    exports com.garrirel.xml.model_import.model2xml;
    exports pl.quaralia.dbwm.common.additional_properties.amazon_redshift;
    exports pl.quaralia.dbwm.common.additional_properties.hsqldb;
    exports pl.quaralia.dbwm.common.additional_properties.ibm_db2;
    exports pl.quaralia.dbwm.common.additional_properties.mysql;
    exports pl.quaralia.dbwm.common.additional_properties.oracle;
    exports pl.quaralia.dbwm.common.additional_properties.postgresql;
    exports pl.quaralia.dbwm.common.additional_properties.sql_server;
    exports pl.quaralia.dbwm.common.additional_properties.sqlite;

    // Opening the package, not just exporting it, lets JAXB reach the model's non-public annotated
    // fields by reflection at run time.
    opens com.garrirel.xml.model to java.xml.bind;
}
