/*
 * Gathers one evaluated result per slot from paired range and criteria arguments, checks that
 * every range has the shape of the first, and combines the results with collapse. Each processNode
 * call moves index to the next slot and writes results there. The value comes from a node kept in
 * nodes from an earlier round, a shared range cache or a fresh scan. execute then walks the kept
 * nodes with a new walker and resets index and the recorded shape, so the next round starts again
 * at slot 0.
 */
package app.layout;

import app.util.ListUtil;
import app.chart.ChartUtils;
import java.util.HashMap;
import refs.RangeText;

public final class StepChain implements RenderTask {
    /**
     * These hold the shape of the first range seen this round and stay -1 until it is recorded;
     * later ranges must match it.
     */
    public int firstHeight;
    public int firstWidth;
    public final Context2[] results;
    /**
     * Holds the slot last written and is -1 between rounds, so the first processNode call lands on
     * slot 0.
     */
    public int index;
    public final TextCursorExtended[] nodes;

    public StepChain(int size) {
        this.nodes = new TextCursorExtended[size];
        this.results = new Context2[size];
        this.firstWidth = -1;
        this.firstHeight = -1;
        this.index = -1;
    }

    /**
     * The given shape only holds until the first execute, which resets both values to -1.
     */
    public StepChain(int size, int width, int height) {
        this.nodes = new TextCursorExtended[size];
        this.results = new Context2[size];
        this.firstWidth = -1;
        this.firstHeight = -1;
        this.index = -1;
        this.firstWidth = width;
        this.firstHeight = height;
    }

    @Override
    public final void execute(ReferenceWalker walker) {
        this.index = 0;
        while (true) {
            if (this.index >= this.nodes.length) {
                break;
            }

            if (this.nodes[this.index] != null) {
                TextCursorExtended node = this.nodes[this.index];
                TextCursorExtended updated = node.update(walker);
                // When update hands back a different node, the replacement is enabled and stored;
                // an unchanged node is left in place.
                if (updated != node) {
                    node = updated;
                    node.setEnabled(true);
                    this.nodes[this.index] = node;
                }
            }

            ++this.index;
        }

        // Resetting here makes the next processNode round start at slot 0 and record its shape
        // afresh.
        this.index = -1;
        this.firstWidth = -1;
        this.firstHeight = -1;
    }

    /**
     * Reads results by array length, not by index. One result is returned as it is and two are
     * paired. More results become a TiledImage when neither first dimension is 1, as with three
     * 3x4 ranges, or a Conjunction otherwise, as with three 1x5 ranges.
     */
    public final Context2 collapse(ReferenceWalker walker) {
        if (this.results.length == 1) {
            return this.results[0];
        }

        if (this.results.length == 2) {
            Context2 first = this.results[0];
            Context2 second = this.results[1];
            return android.support.v4.media.b_2.pairCursors(walker, new ArrayScope(walker, true), first, second);
        }

        if (this.firstWidth != 1 && this.firstHeight != 1) {
            return new TiledImage(this.results, new ArrayScope(walker, true), walker);
        }

        return new Conjunction(this.results, new ArrayScope(walker, true), walker);
    }

    @Override
    public final void setEnabled(boolean enabled) {
        TextCursorExtended[] nodes = this.nodes;
        int length = nodes.length;
        for (int i = 0; i < length; ++i) {
            RenderTask node = nodes[i];
            if (node != null) {
                node.setEnabled(enabled);
            }
        }
    }

    /**
     * Returns null once the slot is filled. Otherwise it returns the value to use instead, either
     * a resolved value whose kind is not 8 or MISMATCH.
     */
    public final TextCursor processNode(TextCursor node, TextCursor argument, ReferenceWalker walker) {
        int slot = ++this.index;
        TextCursorExtended[] nodes = this.nodes;
        TextCursorExtended existing = nodes[slot];
        String key = null;
        Context2[] results = this.results;
        // A node kept from an earlier round skips evaluation: its cached value, copied first
        // unless idle, is executed and stored, and it may set the first shape.
        if (existing != null) {
            Context2 cached = existing.getCached(walker);
            if (cached != null) {
                if (!cached.isIdle()) {
                    cached = cached.copyWith(walker);
                }
                cached.execute(walker);
                results[this.index] = cached;
                if (this.firstWidth < 0) {
                    this.firstWidth = cached.getColumns();
                    this.firstHeight = cached.getRows();
                }
                return null;
            }
        }

        TextCursor resolved = android.support.v4.media.c_2.resolve(walker, node);
        // Any kind other than 8 stops the chain. When index is above 0, the earlier results get
        // setEnabled(true) from the slot below index down to 0, leaving index at -1, and the
        // resolved value is returned.
        if (resolved.getKind() != 8) {
            // release the results collected so far
            if (this.index > 0) {
                while (--this.index > -1) {
                    results[this.index].setEnabled(true);
                }
            }
            return resolved;
        }

        FormulaReference bounds = ((PtgWrapper) resolved).bounds;
        if (this.firstWidth < 0) {
            // firstWidth takes the range width and firstHeight its height. The comparison below
            // uses the same pairing.
            this.firstWidth = bounds.getWidth();
            this.firstHeight = bounds.getHeight();
        } else if (bounds.getWidth() != this.firstWidth || bounds.getHeight() != this.firstHeight) {
            if (this.index > 0) {
                while (--this.index > -1) {
                    results[this.index].setEnabled(true);
                }
            }
            return ErrorValues.MISMATCH;
        }

        CellRule argumentRef = android.support.v4.media.c_2.criteria(walker, argument);
        // The tracing branch below overwrites walker.state, so savedState is restored after the
        // switch.
        int savedState = walker.state;
        boolean arrayMode = walker.tracing;
        ChartUtils sentinel = ChartUtils.SECOND_INSTANCE;
        Context2 value;
        if (arrayMode) {
            // A sentinel left in this slot by an earlier traced round forces state 0, which the
            // switch below maps back to the sentinel.
            if (nodes[this.index] == sentinel) {
                walker.state = 0;
            } else {
                walker.prepare();
                int state = walker.state;
                walker.state = argument.evaluateFlags(walker, false) & state;
            }
            // The traced path scans the original node argument, not the resolved one.
            value = node.scan(walker, false);
        } else {
            cacheLookup: {
                // large ranges are cached by key unless one of their cells has changed
                if (this.firstWidth > 100 || this.firstHeight > 100) {
                    RefRange sheet = bounds.getSheet();
                    if (sheet == null) {
                        sheet = walker.cursor;
                    }
                    CellRange2 range = bounds.getBounds();
                    CellFlags flags = walker.context;
                    boolean changed = false;
                    // With tracking on, a changed cell inside the range skips the cache. A changed
                    // key matches when its low 16 bits equal the sheet index, its high 32 bits
                    // give a row inside the range, and Cell2.columnOf gives a column inside it.
                    if (flags.tracking) {
                        int sheetIndex = sheet.firstSheet & 0xffff;
                        for (Object entry : flags.changedCells.keySet()) {
                            long cellKey = (Long) entry;
                            if ((int) (cellKey & 0xffffL) != sheetIndex) {
                                continue;
                            }
                            int row = (int) (cellKey >> 32);
                            if (!(row >= range.minRow && row <= range.maxRow)) {
                                continue;
                            }
                            int column = Cell2.columnOf(cellKey);
                            if (!(column >= range.minColumn && column <= range.maxColumn)) {
                                continue;
                            }
                            changed = true;
                            break;
                        }
                    }

                    if (!changed) {
                        // The key joins book index, sheet index, the range text, the criteria
                        // target and its options, so the same range with other criteria gets its
                        // own entry.
                        StringBuilder builder = new StringBuilder(32);
                        builder.append(Integer.toString(sheet.bookIndex & 0xffff));
                        builder.append('-');
                        builder.append(Integer.toString(sheet.firstSheet & 0xffff));
                        builder.append('-');
                        RangeText.appendRange(builder, range.minRow, range.minColumn, range.maxRow, range.maxColumn);
                        builder.append(argumentRef.target.describe());
                        argumentRef.getOptions().appendTo(builder, walker.getSettings());
                        key = ListUtil.toText(builder);
                        CellFlags cacheOwner = walker.context;
                        HashMap rangeCache = cacheOwner.rangeCache;
                        // A missing map is created and the lookup is treated as a miss. break
                        // keeps key, so the scan result is stored under it below.
                        if (rangeCache == null) {
                            cacheOwner.rangeCache = new HashMap<>();
                            break cacheLookup;
                        }

                        Object hit = rangeCache.get(key);
                        if (hit != null) {
                            TextCursorExtended stored = (Context2) hit;
                            // A hit is refreshed with update. A new object replaces the entry, an
                            // unchanged idle one is disabled and reused, and a busy one is copied
                            // and stored.
                            Context2 current = (Context2) stored.update(walker);
                            if (current != stored) {
                                walker.context.rangeCache.put(key, current);
                            } else {
                                if (current.isIdle()) {
                                    current.setEnabled(false);
                                } else {
                                    current = current.copyWith(walker);
                                    walker.context.rangeCache.put(key, current);
                                }

                                // A CachedCursor entry is rewound and drained to its end before a
                                // final update, which is enabled and stored in its place.
                                if (current instanceof CachedCursor) {
                                    current.reset();
                                    while (current.hasMore() && current.cursor().moveNext()) {
                                    }

                                    Context2 updated = (Context2) current.update(walker);
                                    current.setEnabled(true);
                                    walker.context.rangeCache.put(key, updated);
                                    current = updated;
                                }
                            }

                            results[this.index] = current;
                            return null;
                        }
                        break cacheLookup;
                    }
                }
                key = null;
            }
            value = resolved.scan(walker, false);
        }

        AbstractLayout evaluated = new CachedView(value, new EvalScope(walker, argumentRef, walker.row, walker.column), walker);
        if (walker.tracing) {
            // Traced rounds decide what the slot keeps. State 1 keeps a sentinel for a single-row
            // walker range and the layout for a single-column one; otherwise it adds the layout to
            // a CellArray built with false. State 2 does the same with rows and columns swapped
            // and true. State 3 keeps the layout, and any other state keeps the sentinel.
            switch (walker.state) {
                case 1: {
                    if (walker.range.rowCount() <= 1) {
                        nodes[this.index] = sentinel;
                    } else {
                        evaluated = android.support.v4.media.b_2.cachedLayout(walker, evaluated);
                        if (walker.range.columnCount() <= 1) {
                            nodes[this.index] = evaluated;
                        } else {
                            if (nodes[this.index] == null) {
                                nodes[this.index] = new CellArray(walker, false);
                            }

                            nodes[this.index].add(walker, evaluated);
                        }
                    }
                    break;
                }
                case 2: {
                    if (walker.range.columnCount() <= 1) {
                        nodes[this.index] = sentinel;
                    } else {
                        evaluated = android.support.v4.media.b_2.cachedLayout(walker, evaluated);
                        if (walker.range.rowCount() <= 1) {
                            nodes[this.index] = evaluated;
                        } else {
                            if (nodes[this.index] == null) {
                                nodes[this.index] = new CellArray(walker, true);
                            }

                            nodes[this.index].add(walker, evaluated);
                        }
                    }
                    break;
                }
                case 3: {
                    evaluated = android.support.v4.media.b_2.cachedLayout(walker, evaluated);
                    nodes[this.index] = evaluated;
                    break;
                }
                default: {
                    nodes[this.index] = sentinel;
                    break;
                }
            }

            walker.state = savedState;
        } else if (key != null) {
            evaluated = android.support.v4.media.b_2.cachedLayout(walker, evaluated);
            walker.context.rangeCache.put(key, evaluated);
        }

        results[this.index] = evaluated;
        return null;
    }

    /** Finished when every filled slot is. */
    @Override
    public final boolean isFinished() {
        // An array with no filled slots, as in a new chain, counts as finished.
        for (RenderTask node : this.nodes) {
            if (node != null && !node.isFinished()) {
                return false;
            }
        }
        return true;
    }
}
