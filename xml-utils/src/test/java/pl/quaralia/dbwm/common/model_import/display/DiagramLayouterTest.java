/*
 * Builds a small model of eight tables, five references and one view, and places it with
 * ModelDrawer. It then runs DiagramLayouter with MpsLayout on it. The test checks four things: the
 * layout repeats exactly on an identical model, every box lies inside the frame without overlaps,
 * referenced table pairs end up closer than unconnected pairs on average, and reference lines are
 * anchored at the centres of their tables.
 */
package pl.quaralia.dbwm.common.model_import.display;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.garrirel.autolayout_tool.algorithm.mps.MpsLayout;
import com.garrirel.xml.model.Column;
import com.garrirel.xml.model.Columns;
import com.garrirel.xml.model.DatabaseModel;
import com.garrirel.xml.model.Reference;
import com.garrirel.xml.model.Point;
import com.garrirel.xml.model.ReferenceControlPoints;
import com.garrirel.xml.model.ReferenceDisplayInfo;
import com.garrirel.xml.model.ReferenceDisplays;
import com.garrirel.xml.model.Table;
import com.garrirel.xml.model.TableDisplayInfo;
import com.garrirel.xml.model.TableDisplays;
import com.garrirel.xml.model.View;
import com.garrirel.xml.model.ViewColumn;
import com.garrirel.xml.model.ViewColumns;
import com.garrirel.xml.model.ViewDisplayInfo;
import com.garrirel.xml.model.ViewDisplays;
import com.garrirel.xml.model_import.display.ModelDrawer;
import com.garrirel.xml.model_import.display.spiral.SpiralGrid;

class DiagramLayouterTest {

    /** DiagramLayouter's frame for up to 20 boxes. */
    private static final int FRAME = 1500;

    /**
     * Eight tables added as a, c, e, g, b, d, f, h, with references a-b, c-d, e-f, g-h and one on
     * itself, and a view; first placed by ModelDrawer as ReverseEngine does.
     */
    private DatabaseModel model() {
        DatabaseModel model = new DatabaseModel();
        model.setTableDisplays(new TableDisplays());
        model.setViewDisplays(new ViewDisplays());
        model.setReferenceDisplays(new ReferenceDisplays());
        // Index i pairs with i + 4 (a with b, c with d and so on), so related tables are not added
        // next to each other.
        String[] names = {"a", "c", "e", "g", "b", "d", "f", "h"};
        for (int i = 0; i < names.length; i++) {
            Table table = new Table();
            table.setName("table_" + names[i]);
            table.setColumns(new Columns());
            // Table i gets i + 1 columns, alternating between integer and varchar(40k); for
            // example, column_3 is varchar(120).
            for (int k = 0; k <= i; k++) {
                Column column = new Column();
                column.setName("column_" + k);
                column.setType(k % 2 == 0 ? "integer" : "varchar(" + (40 * k) + ")");
                table.getColumns().getColumn().add(column);
            }
            TableDisplayInfo display = new TableDisplayInfo();
            display.setTable(table);
            model.getTableDisplays().getTableDisplay().add(display);
        }
        List<TableDisplayInfo> tables = model.getTableDisplays().getTableDisplay();
        for (int i = 0; i < 4; i++) {
            reference(model, tables.get(i), tables.get(i + 4));
        }
        // Table e, at index 2, references itself.
        reference(model, tables.get(2), tables.get(2));

        View view = new View();
        view.setName("a_view");
        view.setViewColumns(new ViewColumns());
        ViewColumn column = new ViewColumn();
        column.setName("id");
        column.setType("integer");
        view.getViewColumns().getViewColumn().add(column);
        ViewDisplayInfo display = new ViewDisplayInfo();
        display.setView(view);
        model.getViewDisplays().getViewDisplay().add(display);

        new ModelDrawer(new SpiralGrid()).draw(model);
        return model;
    }

    private void reference(DatabaseModel model, TableDisplayInfo pk, TableDisplayInfo fk) {
        ReferenceDisplayInfo display = new ReferenceDisplayInfo();
        display.setReference(new Reference());
        display.setPkTableDisplay(pk);
        display.setFkTableDisplay(fk);
        display.setControlPoints(new ReferenceControlPoints());
        model.getReferenceDisplays().getReferenceDisplay().add(display);
    }

    /** x, y, width and height of every table box, then of the view box. */
    private List<double[]> boxes(DatabaseModel model) {
        List<double[]> boxes = new ArrayList<>();
        for (TableDisplayInfo d : model.getTableDisplays().getTableDisplay()) {
            boxes.add(new double[] {d.getX(), d.getY(), d.getWidth(), d.getHeight()});
        }
        for (ViewDisplayInfo d : model.getViewDisplays().getViewDisplay()) {
            boxes.add(new double[] {d.getX(), d.getY(), d.getWidth(), d.getHeight()});
        }
        return boxes;
    }

    private double distance(double[] a, double[] b) {
        // Measures between box centres, where a centre is x + width/2 and y + height/2. For
        // example, boxes (0,0,100,40) and (200,0,100,40) are 200 apart.
        return Math.hypot(a[0] + a[2] / 2 - b[0] - b[2] / 2, a[1] + a[3] / 2 - b[1] - b[3] / 2);
    }

    @Test
    void mpsLayoutPlacesBoxesApartInsideTheFrameWithConnectedTablesTogether() {
        DatabaseModel model = model();
        new DiagramLayouter(new MpsLayout()).updateLayout(model);
        List<double[]> boxes = boxes(model);

        // A second, independently built model must get identical positions, so the layout must be
        // deterministic.
        DatabaseModel again = model();
        new DiagramLayouter(new MpsLayout()).updateLayout(again);
        List<double[]> boxesAgain = boxes(again);
        for (int i = 0; i < boxes.size(); i++) {
            // The coordinates are boxed into lists so they are compared exactly, with no
            // tolerance.
            assertEquals(List.of(boxes.get(i)[0], boxes.get(i)[1]), List.of(boxesAgain.get(i)[0], boxesAgain.get(i)[1]));
        }

        for (int i = 0; i < boxes.size(); i++) {
            double[] a = boxes.get(i);
            // Each box must lie inside [0, FRAME] on both axes.
            assertTrue(a[0] >= 0 && a[1] >= 0 && a[0] + a[2] <= FRAME && a[1] + a[3] <= FRAME, "box " + i);
            for (int j = i + 1; j < boxes.size(); j++) {
                double[] b = boxes.get(j);
                boolean overlap = a[0] < b[0] + b[2] && b[0] < a[0] + a[2] && a[1] < b[1] + b[3] && b[1] < a[1] + a[3];
                assertFalse(overlap, "boxes " + i + " and " + j);
            }
        }

        // This sums distances over every pair of the eight tables except the four referenced
        // pairs; 28 pairs minus 4 leaves 24. The view and the self-reference take no part.
        double unconnected = 0;
        int pairs = 0;
        for (int i = 0; i < 8; i++) {
            for (int j = i + 1; j < 8; j++) {
                if (j != i + 4) {
                    unconnected += distance(boxes.get(i), boxes.get(j));
                    pairs++;
                }
            }
        }
        for (int i = 0; i < 4; i++) {
            // Each referenced pair must be closer than the mean distance of the unconnected pairs.
            assertTrue(distance(boxes.get(i), boxes.get(i + 4)) < unconnected / pairs, "tables " + i + " and " + (i + 4));
        }

        // Each reference line runs from the centre of its PK box to the centre of its FK box.
        for (ReferenceDisplayInfo reference : model.getReferenceDisplays().getReferenceDisplay()) {
            // Only points 0 and 2 are checked, so each reference needs at least three points. For
            // the self-reference on e, both ends are e's centre.
            List<Point> points = reference.getControlPoints().getControlPoint();
            TableDisplayInfo pk = (TableDisplayInfo) reference.getPkTableDisplay();
            TableDisplayInfo fk = (TableDisplayInfo) reference.getFkTableDisplay();
            // The tolerance of 1 allows for rounding of the computed centre.
            assertEquals(pk.getX() + pk.getWidth() / 2, points.get(0).getX(), 1);
            assertEquals(pk.getY() + pk.getHeight() / 2, points.get(0).getY(), 1);
            assertEquals(fk.getX() + fk.getWidth() / 2, points.get(2).getX(), 1);
            assertEquals(fk.getY() + fk.getHeight() / 2, points.get(2).getY(), 1);
        }
    }
}
