/*
 * Tracks traversal state for one cell or index: visit and done flags, depth and level, a parent
 * link, a child list and a cache. Defaults are index -1, position -1, depth and level 1, and
 * everything else cleared; the Cell2 constructor then fills index, position, style and a label key
 * from the cell.
 */
package app.layout;

import java.util.ArrayList;
import java.util.HashMap;

public final class NodeState {
    public int index;
    public boolean visited;
    public boolean done;
    public int depth;
    public int level;
    public Hyperlink parent;
    public Cell2 owner;
    public int position;
    public CellFormat2 style;
    public boolean dirty;
    public ArrayList children;
    public String key;
    public HashMap cache;

    public NodeState(Cell2 cell, Workbook3 context) {
        this.index = -1;
        this.visited = false;
        this.done = false;
        this.depth = 1;
        this.level = 1;
        this.parent = null;
        this.owner = null;
        this.position = -1;
        this.style = null;
        this.dirty = false;
        this.children = null;
        this.key = null;
        this.owner = cell;
        cell.getColumnIndex();
        this.index = this.owner.getRow();
        this.position = this.owner.getPosition();
        this.style = this.owner.getStyle();
        // Looks up context.labels by book name, row and column joined with #, e.g. B#3#4 for book
        // B, row 3, column 4.
        this.key = (String) context.labels.get(new StringBuilder().append(this.owner.sheet.book.name).append("#").append(this.index).append("#").append(this.owner.getColumnIndex()).toString());
    }

    public NodeState(int index) {
        this.index = -1;
        this.visited = false;
        this.done = false;
        this.depth = 1;
        this.level = 1;
        this.parent = null;
        this.owner = null;
        this.position = -1;
        this.style = null;
        this.dirty = false;
        this.children = null;
        this.key = null;
        this.index = index;
    }
}
