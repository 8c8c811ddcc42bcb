/*
 * Checks that ModelDrawer with a SpiralGrid gives every table and view display a position. The
 * first table must sit at the origin, and no two boxes may overlap. Table sizes vary and views are
 * larger, so the placement has to account for each box's actual size.
 */
package com.garrirel.xml.model_import.display;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.garrirel.xml.model.DatabaseModel;
import com.garrirel.xml.model.TableDisplayInfo;
import com.garrirel.xml.model.TableDisplays;
import com.garrirel.xml.model.ViewDisplayInfo;
import com.garrirel.xml.model.ViewDisplays;
import com.garrirel.xml.model_import.display.spiral.SpiralGrid;

class ModelDrawerTest {

    @Test
    void everyDisplayGetsItsOwnPlaceAroundTheOrigin() {
        DatabaseModel model = new DatabaseModel();
        model.setTableDisplays(new TableDisplays());
        model.setViewDisplays(new ViewDisplays());
        List<double[]> boxes = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            TableDisplayInfo table = new TableDisplayInfo();
            // Widths run from 104 to 374 in steps of 30, and heights cycle through 40, 56, 72 and
            // 88.
            table.setWidth(104 + 30 * i);
            table.setHeight(40 + 16 * (i % 4));
            model.getTableDisplays().getTableDisplay().add(table);
        }
        for (int i = 0; i < 3; i++) {
            ViewDisplayInfo view = new ViewDisplayInfo();
            view.setWidth(400);
            view.setHeight(300);
            model.getViewDisplays().getViewDisplay().add(view);
        }

        new ModelDrawer(new SpiralGrid()).draw(model);

        for (TableDisplayInfo d : model.getTableDisplays().getTableDisplay()) {
            boxes.add(new double[] {d.getX(), d.getY(), d.getWidth(), d.getHeight()});
        }
        for (ViewDisplayInfo d : model.getViewDisplays().getViewDisplay()) {
            boxes.add(new double[] {d.getX(), d.getY(), d.getWidth(), d.getHeight()});
        }
        // Index 0 is the first table, because tables are collected before views.
        assertEquals(0, boxes.get(0)[0]);
        assertEquals(0, boxes.get(0)[1]);
        for (int i = 0; i < boxes.size(); i++) {
            for (int j = i + 1; j < boxes.size(); j++) {
                double[] a = boxes.get(i);
                double[] b = boxes.get(j);
                // The inequalities are strict, so shared edges are allowed. For example, with a at
                // x=0 and width 104 and b at x=104, the test 104 < 0 + 104 fails, so there is no
                // overlap.
                boolean overlap = a[0] < b[0] + b[2] && b[0] < a[0] + a[2] && a[1] < b[1] + b[3] && b[1] < a[1] + a[3];
                assertFalse(overlap, "displays " + i + " and " + j);
            }
        }
    }
}
