/**
 * Exports the params package to other modules and requires the Log4j API that ConsoleLogger uses.
 */
module com.garrirel.reverse.engine_params {
    requires org.apache.logging.log4j;

    exports com.garrirel.reverse.params;
}
