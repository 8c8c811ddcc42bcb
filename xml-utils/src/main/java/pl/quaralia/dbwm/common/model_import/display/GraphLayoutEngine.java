package pl.quaralia.dbwm.common.model_import.display;

import pl.quaralia.dbwm.common.model_import.display.graph.DiagramGraph;

/**
 * Moves the nodes of a DiagramGraph to their places inside a frame of the given width and height,
 * whose top-left corner is the origin.
 */
public interface GraphLayoutEngine {

    void layout(DiagramGraph graph, int width, int height);
}
