package pl.quaralia.dbwm.common.model_import.display.graph;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The boxes of a diagram and the references between them, both in the order they were added.
 */
public class DiagramGraph {

    private final List<DiagramNode> nodes = new ArrayList<>();
    private final List<DiagramEdge> edges = new ArrayList<>();

    public void addNode(DiagramNode node) {
        nodes.add(node);
    }

    public void addEdge(DiagramEdge edge) {
        edges.add(edge);
    }

    public List<DiagramNode> nodeList() {
        return Collections.unmodifiableList(nodes);
    }

    public Iterator<DiagramNode> nodes() {
        return nodeList().iterator();
    }

    public Iterator<DiagramEdge> edges() {
        return Collections.unmodifiableList(edges).iterator();
    }
}
