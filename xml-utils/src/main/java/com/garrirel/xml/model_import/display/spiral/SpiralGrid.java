package com.garrirel.xml.model_import.display.spiral;

/**
 * Walks the cells of a square grid on a spiral around the origin, each cell once: (0,0), (1,0),
 * (1,1), (0,1), (-1,1), (-1,0), (-1,-1), (0,-1), (1,-1), (2,-1), ... Rows grow downwards, as on
 * the diagram.
 */
public class SpiralGrid {

    private int column;
    private int row;
    private int dx = 1;
    private int dy;
    private int runLength = 1;
    private int steps;

    /**
     * Returns the next cell of the spiral, the origin first.
     */
    public Cell next() {
        Cell cell = new Cell(column, row);
        column += dx;
        row += dy;
        if (++steps == runLength) {
            steps = 0;
            // turn clockwise: right, down, left, up; every second run is one cell longer
            int turned = dx;
            dx = -dy;
            dy = turned;
            if (dy == 0) {
                runLength++;
            }
        }
        return cell;
    }

    /**
     * A grid cell: its column and row counted from the origin.
     */
    public record Cell(int column, int row) {
    }
}
