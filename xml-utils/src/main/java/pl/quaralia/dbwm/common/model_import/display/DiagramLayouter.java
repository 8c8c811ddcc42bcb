/*
 * Lays out a database model diagram. updateLayout sizes every table and view display from its
 * column text and routes each reference between table centers. It then copies the displays into a
 * DiagramGraph whose frame grows with the node count, hands the graph to the GraphLayoutEngine and
 * writes the resulting node positions back, snapped to half pixels. The displays are the shared
 * state: sizing writes width and height onto them before nodes are built, and positions flow back
 * onto them after layout.
 */
package pl.quaralia.dbwm.common.model_import.display;

import com.garrirel.xml.model.Column;
import com.garrirel.xml.model.ControlPointsType;
import com.garrirel.xml.model.DatabaseModel;
import com.garrirel.xml.model.Point;
import com.garrirel.xml.model.Reference;
import com.garrirel.xml.model.ReferenceDisplayInfo;
import com.garrirel.xml.model.Table;
import com.garrirel.xml.model.TableDisplayInfo;
import com.garrirel.xml.model.View;
import com.garrirel.xml.model.ViewColumn;
import com.garrirel.xml.model.ViewDisplayInfo;

import pl.quaralia.dbwm.common.model_import.display.graph.DiagramEdge;
import pl.quaralia.dbwm.common.model_import.display.graph.DiagramGraph;
import pl.quaralia.dbwm.common.model_import.display.graph.DiagramNode;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.JAXBElement;

public class DiagramLayouter {

    /**
     * Floor for any display's width, in pixels, so a box with short names and types is still 104
     * px wide (13 characters at CHAR_WIDTH).
     */
    public static final int MIN_WIDTH = 104;
    public static final int HEADER_HEIGHT = 24;
    /**
     * Height added per table or view column; a table with 4 columns is 4*16 + 24 = 88 px tall.
     */
    public static final int ROW_HEIGHT = 16;
    public static final int CHAR_WIDTH = 8;

    private GraphLayoutEngine layoutEngine;

    public DiagramLayouter(GraphLayoutEngine layoutEngine) {
        this.layoutEngine = layoutEngine;
    }

    /**
     * Order matters: buildGraph sizes the displays before reading their width and height into
     * nodes, and the frame size depends on the node count of the built graph, so neither step can
     * move ahead of buildGraph.
     */
    public void updateLayout(DatabaseModel model) {
        DiagramGraph graph = buildGraph(model);
        int frameSize = computeFrameSize(graph);
        layoutEngine.layout(graph, frameSize, frameSize);
        applyPositions(model, graph);
    }

    /**
     * The size grows with node count: 20 nodes give 1500, 21 give 3000, 81 give 5000, and 201 or
     * more give 10000. The same value is passed as the frame's width and height.
     */
    private int computeFrameSize(DiagramGraph graph) {
        int n = graph.nodeList().size();
        if (n <= 20) {
            return 1500;
        } else if (n <= 80) {
            return 3000;
        } else if (n <= 200) {
            return 5000;
        } else {
            return 10000;
        }
    }

    /**
     * Tables and views are sized before references are routed, because routeReference reads the
     * table widths and heights written here to find each table's center; those centers come from
     * positions held before the layout engine runs.
     */
    private void sizeDisplays(DatabaseModel model) {
        for (TableDisplayInfo display : model.getTableDisplays().getTableDisplay()) {
            sizeTable(display, (Table) display.getTable());
        }
        for (ViewDisplayInfo display : model.getViewDisplays().getViewDisplay()) {
            sizeView(display, (View) display.getView());
        }
        for (ReferenceDisplayInfo display : model.getReferenceDisplays().getReferenceDisplay()) {
            routeReference(display, (Reference) display.getReference());
        }
    }

    private void sizeView(ViewDisplayInfo display, View view) {
        // Views count HEADER_HEIGHT twice and tables once: a view with 3 columns is 3*16 + 24 + 24
        // = 96 px tall.
        display.setHeight(view.getViewColumns().getViewColumn().size() * ROW_HEIGHT + HEADER_HEIGHT + HEADER_HEIGHT);

        int maxLen = MIN_WIDTH;
        for (ViewColumn col : view.getViewColumns().getViewColumn()) {
            // Each row is measured as name, a space and type; a 6-character row such as "id INT"
            // gives 48 px, below the 104 px floor, so the floor stays.
            maxLen = Math.max(maxLen, (col.getName() + " " + col.getType()).length() * CHAR_WIDTH);
        }
        // + 8px for every character
        display.setWidth(Math.max(maxLen, view.getName().length() * CHAR_WIDTH));
    }

    /**
     * Builds an L-shaped path of three points: from the PK table's center straight up or down to
     * the FK center's height, then across to the FK center. Example: a PK display at (0,0) sized
     * 104x72 and an FK display at (300,200) sized 120x56 give points (52,36), (52,228) and
     * (360,228).
     */
    private void routeReference(ReferenceDisplayInfo display, Reference ref) {
        TableDisplayInfo fkTableDisplay = (TableDisplayInfo) display.getFkTableDisplay();
        double fkCenterX = fkTableDisplay.getX() + fkTableDisplay.getWidth() / 2d;
        double fkCenterY = fkTableDisplay.getY() + fkTableDisplay.getHeight() / 2d;

        TableDisplayInfo pkTableDisplay = (TableDisplayInfo) display.getPkTableDisplay();
        double pkCenterX = pkTableDisplay.getX() + pkTableDisplay.getWidth() / 2d;
        double pkCenterY = pkTableDisplay.getY() + pkTableDisplay.getHeight() / 2d;

        display.setType(ControlPointsType.CROSS_3_CP);
        // Old control points are dropped first, so calling this again replaces the route instead
        // of appending to it.
        display.getControlPoints().getControlPoint().clear();

        Point foot = new Point();
        foot.setX(pkCenterX);
        foot.setY(pkCenterY);
        display.getControlPoints().getControlPoint().add(foot);

        Point mid = new Point();
        mid.setX(pkCenterX);
        mid.setY(fkCenterY);
        display.getControlPoints().getControlPoint().add(mid);

        Point head = new Point();
        head.setX(fkCenterX);
        head.setY(fkCenterY);
        display.getControlPoints().getControlPoint().add(head);
    }

    private void sizeTable(TableDisplayInfo display, Table table) {
        // One header row here, unlike views: 5 columns give 5*16 + 24 = 104 px.
        display.setHeight(table.getColumns().getColumn().size() * ROW_HEIGHT + HEADER_HEIGHT);

        // Primary-key columns are collected so their rows get a trailing " PK"; set membership
        // uses Column's equals and hashCode. A table without a primary key leaves the set empty,
        // and no row gets the suffix.
        Set<Column> pkColumnSet = new HashSet<>();
        if (table.getPrimaryKey() != null) {
            for (JAXBElement pkColumn : table.getPrimaryKey().getColumns().getColumn()) {
                pkColumnSet.add((Column) pkColumn.getValue());
            }
        }

        int maxLen = MIN_WIDTH;
        for (Column col : table.getColumns().getColumn()) {
            String text = col.getName() + " " + col.getType();
            if (pkColumnSet.contains(col)) {
                // The suffix widens the row by 3 characters, or 24 px: "customer_id INTEGER PK" is
                // 22 characters, 176 px.
                text += " PK";
            }
            maxLen = Math.max(maxLen, text.length() * CHAR_WIDTH);
        }
        // + 8px for every character
        display.setWidth(Math.max(maxLen, table.getName().length() * CHAR_WIDTH));
    }

    /**
     * Tables become nodes first and are kept in a map keyed by display, so each reference can look
     * up its two endpoints; views are added afterwards as nodes with no edges.
     */
    private DiagramGraph buildGraph(DatabaseModel model) {
        sizeDisplays(model);
        DiagramGraph graph = new DiagramGraph();

        // nodes from table info
        Map<TableDisplayInfo, DiagramNode> tableNodeMap = new HashMap<>();
        for (TableDisplayInfo tableInfo : model.getTableDisplays().getTableDisplay()) {
            double x = tableInfo.getX();
            double y = tableInfo.getY();
            double h = tableInfo.getHeight();
            double w = tableInfo.getWidth();

            DiagramNode node = new DiagramNode(x, y, w, h, tableInfo);
            graph.addNode(node);
            tableNodeMap.put(tableInfo, node);
        }
        // edges
        for (ReferenceDisplayInfo refInfo : model.getReferenceDisplays().getReferenceDisplay()) {
            // Edges run from the primary-key table's node as source to the foreign-key table's
            // node as target.
            DiagramNode srcNode = tableNodeMap.get(refInfo.getPkTableDisplay());
            DiagramNode trgNode = tableNodeMap.get(refInfo.getFkTableDisplay());
            graph.addEdge(new DiagramEdge(srcNode, trgNode, refInfo));
        }
        // rest of nodes
        for (ViewDisplayInfo view : model.getViewDisplays().getViewDisplay()) {
            double x = view.getX();
            double y = view.getY();
            double h = view.getHeight();
            double w = view.getWidth();
            graph.addNode(new DiagramNode(x, y, w, h, view));
        }
        return graph;
    }

    private void applyPositions(DatabaseModel model, DiagramGraph graph) {
        for (Iterator<DiagramNode> it = graph.nodes(); it.hasNext(); ) {
            DiagramNode node = it.next();
            TableDisplayInfo tableDisplayInfo = node.tableInfo();
            // The table and view displays are checked for null separately; whichever is present
            // receives the snapped coordinates.
            if (tableDisplayInfo != null) {
                tableDisplayInfo.setX(snapToHalfPixel(node.x()));
                tableDisplayInfo.setY(snapToHalfPixel(node.y()));
            }
            ViewDisplayInfo viewDisplayInfo = node.viewInfo();
            if (viewDisplayInfo != null) {
                viewDisplayInfo.setX(snapToHalfPixel(node.x()));
                viewDisplayInfo.setY(snapToHalfPixel(node.y()));
            }
        }

        // Control points are only snapped here, not rerouted; they are whatever each edge's
        // reference holds once the layout engine has run.
        for (Iterator<DiagramEdge> it = graph.edges(); it.hasNext(); ) {
            List<Point> cpList = it.next().referenceInfo().getControlPoints().getControlPoint();
            for (Point p : cpList) {
                p.setX(snapToHalfPixel(p.getX()));
                p.setY(snapToHalfPixel(p.getY()));
            }
        }
    }

    // snap drawing to 0.5 pixel
    double snapToHalfPixel(double v) {
        // Rounds up, then steps back half a pixel: 10.2 becomes 10.5 and a whole 10.0 becomes 9.5,
        // so every result ends in .5.
        return Math.ceil(v) - 0.5;
    }

}
