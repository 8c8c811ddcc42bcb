/**
 * Exports only the GUI package; needs the desktop module and engine parameters.
 */
module com.garrirel.reverse.gui {
    exports com.garrirel.reverse.gui;
    requires java.desktop;
    requires com.garrirel.reverse.engine_params;
}
