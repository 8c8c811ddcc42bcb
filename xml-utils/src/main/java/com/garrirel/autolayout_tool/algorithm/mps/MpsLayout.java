package com.garrirel.autolayout_tool.algorithm.mps;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import com.garrirel.xml.model.Point;

import pl.quaralia.dbwm.common.model_import.display.GraphLayoutEngine;
import pl.quaralia.dbwm.common.model_import.display.graph.DiagramEdge;
import pl.quaralia.dbwm.common.model_import.display.graph.DiagramGraph;
import pl.quaralia.dbwm.common.model_import.display.graph.DiagramNode;

/**
 * Lays the boxes out on a grid, the same way for the same graph. Connected boxes are placed
 * together, the largest group first, breadth-first from its most connected box; each box takes the
 * free cell nearest to the cells of its neighbours placed so far (a box with none, the free cell
 * nearest the middle), one with free cells beside it for its neighbours still to come if there is
 * one. A column is as wide as its widest box and a row as high as its highest,
 * with a gap between them, so no two boxes overlap; columns and rows left empty take no room. The
 * grid takes the frame's shape and the block is centred in the frame; boxes that need more room
 * than the frame gives run past its right and bottom edges.
 */
public class MpsLayout implements GraphLayoutEngine {

    /**
     * The room, in pixels, between neighbouring columns and rows.
     */
    public static final double GAP = 40;

    @Override
    public void layout(DiagramGraph graph, int width, int height) {
        List<DiagramNode> nodes = graph.nodeList();
        int n = nodes.size();
        if (n == 0) {
            return;
        }
        List<Set<Integer>> neighbours = neighbours(graph, nodes);
        int columns = columnCount(nodes, width, height);
        // one spare column and row, so that a box at the block's edge can still sit beside its
        // neighbours
        int rows = (n + columns - 1) / columns + 1;
        columns++;

        int[] column = new int[n];
        int[] row = new int[n];
        boolean[] placed = new boolean[n];
        boolean[][] taken = new boolean[rows][columns];
        for (int i : placementOrder(neighbours)) {
            double targetColumn = (columns - 1) / 2d;
            double targetRow = (rows - 1) / 2d;
            int count = 0;
            int waiting = 0;
            double columnSum = 0;
            double rowSum = 0;
            for (int j : neighbours.get(i)) {
                if (placed[j]) {
                    columnSum += column[j];
                    rowSum += row[j];
                    count++;
                } else {
                    waiting++;
                }
            }
            if (count > 0) {
                targetColumn = columnSum / count;
                targetRow = rowSum / count;
            }
            // a cell with free cells beside it for the neighbours still to come goes before a
            // nearer one without
            int room = Math.min(4, waiting);
            double best = Double.MAX_VALUE;
            for (int r = 0; r < rows; r++) {
                for (int c = 0; c < columns; c++) {
                    double distance = (c - targetColumn) * (c - targetColumn) + (r - targetRow) * (r - targetRow);
                    if (freeBeside(taken, r, c) < room) {
                        distance += rows * rows + columns * columns;
                    }
                    if (!taken[r][c] && distance < best) {
                        best = distance;
                        column[i] = c;
                        row[i] = r;
                    }
                }
            }
            taken[row[i]][column[i]] = true;
            placed[i] = true;
        }

        double[] columnWidth = new double[columns];
        double[] rowHeight = new double[rows];
        boolean[] columnUsed = new boolean[columns];
        boolean[] rowUsed = new boolean[rows];
        for (int i = 0; i < n; i++) {
            columnWidth[column[i]] = Math.max(columnWidth[column[i]], nodes.get(i).width());
            rowHeight[row[i]] = Math.max(rowHeight[row[i]], nodes.get(i).height());
            columnUsed[column[i]] = true;
            rowUsed[row[i]] = true;
        }
        double[] left = starts(columnWidth, columnUsed);
        double[] top = starts(rowHeight, rowUsed);
        double offsetX = Math.max(0, (width - left[columns]) / 2);
        double offsetY = Math.max(0, (height - top[rows]) / 2);
        for (int i = 0; i < n; i++) {
            nodes.get(i).moveTo(offsetX + left[column[i]], offsetY + top[row[i]]);
        }
        // The reference lines follow their moved boxes, through the three points DiagramLayouter
        // routed them on: the PK box's centre, the corner below or above it, the FK box's centre.
        for (Iterator<DiagramEdge> it = graph.edges(); it.hasNext(); ) {
            DiagramEdge edge = it.next();
            List<Point> points = edge.referenceInfo().getControlPoints().getControlPoint();
            double[] source = centre(edge.source());
            double[] target = centre(edge.target());
            double[][] route = {source, {source[0], target[1]}, target};
            for (int i = 0; i < points.size() && i < route.length; i++) {
                points.get(i).setX(route[i][0]);
                points.get(i).setY(route[i][1]);
            }
        }
    }

    private static double[] centre(DiagramNode node) {
        return new double[] {node.x() + node.width() / 2, node.y() + node.height() / 2};
    }

    /**
     * The neighbours of each node, by index in the node list; a reference of a table to itself
     * adds none.
     */
    private List<Set<Integer>> neighbours(DiagramGraph graph, List<DiagramNode> nodes) {
        Map<DiagramNode, Integer> index = new IdentityHashMap<>();
        List<Set<Integer>> neighbours = new ArrayList<>();
        for (DiagramNode node : nodes) {
            index.put(node, index.size());
            neighbours.add(new TreeSet<>());
        }
        for (Iterator<DiagramEdge> it = graph.edges(); it.hasNext(); ) {
            DiagramEdge edge = it.next();
            int source = index.get(edge.source());
            int target = index.get(edge.target());
            if (source != target) {
                neighbours.get(source).add(target);
                neighbours.get(target).add(source);
            }
        }
        return neighbours;
    }

    private int freeBeside(boolean[][] taken, int r, int c) {
        int free = 0;
        for (int[] step : new int[][] {{-1, 0}, {1, 0}, {0, -1}, {0, 1}}) {
            int r2 = r + step[0];
            int c2 = c + step[1];
            if (r2 >= 0 && r2 < taken.length && c2 >= 0 && c2 < taken[0].length && !taken[r2][c2]) {
                free++;
            }
        }
        return free;
    }

    /**
     * So many columns that the block of cells, each as large as the average box plus the gap, has
     * about the frame's shape.
     */
    private int columnCount(List<DiagramNode> nodes, int width, int height) {
        double cellWidth = 0;
        double cellHeight = 0;
        for (DiagramNode node : nodes) {
            cellWidth += node.width() + GAP;
            cellHeight += node.height() + GAP;
        }
        long columns = Math.round(Math.sqrt(nodes.size() * cellHeight / cellWidth * width / height));
        return (int) Math.max(1, Math.min(nodes.size(), columns));
    }

    /**
     * Connected groups one after the other, the largest first; each breadth-first from its most
     * connected node. Ties go to the node added first.
     */
    private List<Integer> placementOrder(List<Set<Integer>> neighbours) {
        List<Integer> byDegree = new ArrayList<>();
        for (int i = 0; i < neighbours.size(); i++) {
            byDegree.add(i);
        }
        byDegree.sort(Comparator.comparingInt((Integer i) -> -neighbours.get(i).size()));

        boolean[] seen = new boolean[neighbours.size()];
        List<List<Integer>> groups = new ArrayList<>();
        for (int start : byDegree) {
            if (seen[start]) {
                continue;
            }
            List<Integer> group = new ArrayList<>();
            Deque<Integer> queue = new ArrayDeque<>();
            queue.add(start);
            seen[start] = true;
            while (!queue.isEmpty()) {
                int i = queue.poll();
                group.add(i);
                for (int j : neighbours.get(i)) {
                    if (!seen[j]) {
                        seen[j] = true;
                        queue.add(j);
                    }
                }
            }
            groups.add(group);
        }
        groups.sort(Comparator.comparingInt(group -> -group.size()));

        List<Integer> order = new ArrayList<>();
        groups.forEach(order::addAll);
        return order;
    }

    /**
     * Where each column (row) starts, given their sizes; the last entry is the size of the whole
     * block.
     */
    private double[] starts(double[] sizes, boolean[] used) {
        double[] starts = new double[sizes.length + 1];
        double position = 0;
        for (int k = 0; k < sizes.length; k++) {
            starts[k] = position;
            if (used[k]) {
                position += sizes[k] + GAP;
            }
        }
        starts[sizes.length] = position - GAP;
        return starts;
    }
}
