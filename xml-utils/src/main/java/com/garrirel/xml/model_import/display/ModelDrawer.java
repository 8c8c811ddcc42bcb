package com.garrirel.xml.model_import.display;

import com.garrirel.xml.model.DatabaseModel;
import com.garrirel.xml.model.TableDisplayInfo;
import com.garrirel.xml.model.ViewDisplayInfo;
import com.garrirel.xml.model_import.display.spiral.SpiralGrid;

/**
 * Gives every table and view display its first position: one grid cell each, tables first, cell
 * after cell on the spiral. A cell is as large as the largest display plus a gap, so no two
 * displays overlap.
 */
public class ModelDrawer {

    /**
     * The room, in pixels, left between the largest displays of neighbouring cells.
     */
    public static final double GAP = 40;

    private final SpiralGrid grid;

    public ModelDrawer(SpiralGrid grid) {
        this.grid = grid;
    }

    public void draw(DatabaseModel model) {
        double cellWidth = 0;
        double cellHeight = 0;
        for (TableDisplayInfo display : model.getTableDisplays().getTableDisplay()) {
            cellWidth = Math.max(cellWidth, display.getWidth());
            cellHeight = Math.max(cellHeight, display.getHeight());
        }
        for (ViewDisplayInfo display : model.getViewDisplays().getViewDisplay()) {
            cellWidth = Math.max(cellWidth, display.getWidth());
            cellHeight = Math.max(cellHeight, display.getHeight());
        }
        cellWidth += GAP;
        cellHeight += GAP;

        for (TableDisplayInfo display : model.getTableDisplays().getTableDisplay()) {
            SpiralGrid.Cell cell = grid.next();
            display.setX(cell.column() * cellWidth);
            display.setY(cell.row() * cellHeight);
        }
        for (ViewDisplayInfo display : model.getViewDisplays().getViewDisplay()) {
            SpiralGrid.Cell cell = grid.next();
            display.setX(cell.column() * cellWidth);
            display.setY(cell.row() * cellHeight);
        }
    }
}
