/**
 * Declares that the starter module depends on the engine, parameter and GUI modules, and on the
 * desktop, logging, management, naming and security modules.
 */
module com.garrirel.reverse.starter {
    requires com.garrirel.reverse.engine;
    requires com.garrirel.reverse.engine_params;
    requires com.garrirel.reverse.gui;
    requires java.desktop;
    requires org.apache.logging.log4j;
    requires java.management;
    requires java.naming;
    requires java.security.jgss;
}
