package pl.quaralia.dbwm.common.model_import.display.graph;

import com.garrirel.xml.model.TableDisplayInfo;
import com.garrirel.xml.model.ViewDisplayInfo;

/**
 * One box of the diagram: a table or a view display, its top-left corner and its size in pixels.
 * A layout moves the corner; the size stays.
 */
public class DiagramNode {

    private double x;
    private double y;
    private final double width;
    private final double height;
    private final TableDisplayInfo tableInfo;
    private final ViewDisplayInfo viewInfo;

    public DiagramNode(double x, double y, double width, double height, TableDisplayInfo tableInfo) {
        this(x, y, width, height, tableInfo, null);
    }

    public DiagramNode(double x, double y, double width, double height, ViewDisplayInfo viewInfo) {
        this(x, y, width, height, null, viewInfo);
    }

    private DiagramNode(double x, double y, double width, double height, TableDisplayInfo tableInfo,
            ViewDisplayInfo viewInfo) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.tableInfo = tableInfo;
        this.viewInfo = viewInfo;
    }

    public void moveTo(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double x() {
        return x;
    }

    public double y() {
        return y;
    }

    public double width() {
        return width;
    }

    public double height() {
        return height;
    }

    /**
     * The title is drawn at the centre of the box.
     */
    public double labelX() {
        return x + width / 2;
    }

    public double labelY() {
        return y + height / 2;
    }

    /**
     * The table display of a table box, null for a view box.
     */
    public TableDisplayInfo tableInfo() {
        return tableInfo;
    }

    /**
     * The view display of a view box, null for a table box.
     */
    public ViewDisplayInfo viewInfo() {
        return viewInfo;
    }
}
