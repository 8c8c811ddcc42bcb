/*
 * Draws a DiagramGraph as a PNG image: exportPng renders it onto a fixed 2000x2000 white canvas
 * and writes the file under OUTPUT_PREFIX plus the file id, so id "7" gives /tmp/graph7.png. Edges
 * are drawn before nodes, so each node's white fill hides the edge segments under its box and
 * lines show only between boxes. Anything placed outside 0..2000 on either axis is cut off by the
 * canvas.
 */
package pl.quaralia.dbwm.common.model_import.display;

import com.garrirel.xml.model.Point;
import com.garrirel.xml.model.Table;
import com.garrirel.xml.model.TableDisplayInfo;
import com.garrirel.xml.model.View;
import com.garrirel.xml.model.ViewDisplayInfo;

import pl.quaralia.dbwm.common.model_import.display.graph.DiagramEdge;
import pl.quaralia.dbwm.common.model_import.display.graph.DiagramGraph;
import pl.quaralia.dbwm.common.model_import.display.graph.DiagramNode;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;

public class GraphImageExporter {

    public static final String OUTPUT_PREFIX = "/tmp/graph";

    /**
     * The constructor always replaces this initial value.
     */
    private String fileId = "1000";

    public GraphImageExporter(String fileId) {
        this.fileId = fileId;
    }

    public void exportPng(DiagramGraph graph) {
        try {
            BufferedImage img = renderGraph(graph);
            ImageIO.write(img, "png", new File(OUTPUT_PREFIX + fileId + ".png"));
        } catch (IOException ex) {
            // A write failure reaches the caller as an unchecked RuntimeException wrapping the
            // IOException, so callers need no throws clause.
            throw new RuntimeException(ex);
        }
    }

    private BufferedImage renderGraph(DiagramGraph graph) {
        BufferedImage img = new BufferedImage(2000, 2000, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2d = img.createGraphics();
        g2d.setColor(Color.WHITE);
        g2d.fillRect(0, 0, 2000, 2000);

        Font f = g2d.getFont();
        // Multiplies the current font size by 10; all titles use this font.
        g2d.setFont(f.deriveFont(f.getSize() * 10f));

        for (Iterator<DiagramEdge> it = graph.edges(); it.hasNext(); ) {
            DiagramEdge edge = it.next();
            drawEdge(g2d, edge);
        }
        for (Iterator<DiagramNode> it = graph.nodes(); it.hasNext(); ) {
            DiagramNode node = it.next();
            drawNode(g2d, node);
        }
        return img;
    }

    private void drawNode(Graphics2D g2d, DiagramNode node) {
        int x = (int) Math.round(node.x());
        int y = (int) Math.round(node.y());
        int w = (int) Math.round(node.width());
        int h = (int) Math.round(node.height());
        g2d.setColor(Color.WHITE);
        g2d.fillRect(x, y, w, h);
        g2d.setColor(Color.BLACK);
        g2d.drawRect(x, y, w, h);
        // Three rectangles offset by 0, 1 and 2 px form a border three pixels thick that extends
        // down and to the right of the node's box.
        g2d.drawRect(x + 1, y + 1, w, h);
        g2d.drawRect(x + 2, y + 2, w, h);

        int lx = (int) Math.round(node.labelX());
        int ly = (int) Math.round(node.labelY());
        TableDisplayInfo tableInfo = node.tableInfo();
        String title = "";
        if (tableInfo != null) {
            title = ((Table) tableInfo.getTable()).getName();
        }
        ViewDisplayInfo viewInfo = node.viewInfo();
        // When a node holds both displays, the view name wins because it is assigned last; with
        // neither, the title stays empty.
        if (viewInfo != null) {
            title = ((View) viewInfo.getView()).getName();
        }

        g2d.drawString(title, lx, ly);
        // Marks the label anchor, which drawString uses as the start of the text's baseline, with
        // a tiny square.
        g2d.drawRect(lx, ly, 1, 1);
    }

    private void drawEdge(Graphics2D g2d, DiagramEdge edge) {
        List<Point> cpList = edge.referenceInfo().getControlPoints().getControlPoint();
        // Draws one straight segment between each consecutive pair of control points; a list with
        // fewer than two points draws nothing.
        for (int i = 0; i < cpList.size() - 1; i++) {
            g2d.setColor(Color.BLACK);
            Point2D.Double p1 = new Point2D.Double(cpList.get(i).getX(), cpList.get(i).getY());
            Point2D.Double p2 = new Point2D.Double(cpList.get(i + 1).getX(), cpList.get(i + 1).getY());
            g2d.draw(new Line2D.Double(p1, p2));
        }
    }

}
