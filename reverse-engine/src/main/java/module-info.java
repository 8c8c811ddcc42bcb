module com.garrirel.reverse.engine {
    // Only com.garrirel.reverse is visible to other modules.
    exports com.garrirel.reverse;
    requires com.garrirel.xml_utils;
    requires java.sql;
    requires java.xml.bind;
    requires java.rmi;
    requires com.garrirel.reverse.engine_params;

}
