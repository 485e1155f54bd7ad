/*
 * Walks a rectangular block of cells and evaluates each formula cell against values taken from the
 * block's first row, its start column, or its corner cell. walkBlock is the entry point. It builds
 * a FrameSnapshot that swaps the context's tracking keys, mark maps, slots and bindings for this
 * analyzer's. It then either walks the range through BranchVisitor or enters one cell through
 * enterCell, and puts the saved state back in a finally. BranchVisitor.visit runs once per cell
 * the table reads, fills stack, current and outer, and hands formula cells to processInstruction.
 */
package app.layout;

import app.util3.Constants;
import app.engine.Engine;
import java.util.Arrays;
import java.util.HashMap;

public final class FlowAnalyzer extends AnalyzerBase {
    /**
     * Mark map registered in the context's pageCache under primaryKey, so analyzers with the same
     * key share one map; it is null when hasPrimary is false, and a FrameSnapshot installs it as
     * the tracker's primary marks.
     */
    public final HashMap frameCache;
    /**
     * Receives the table walk's cells; a nested walk can replace it with a copy, and enterCell
     * reads its lastKind to tell whether a cell is on the row already loaded.
     */
    public BranchVisitor visitor;
    /**
     * Same as frameCache but keyed by secondaryKey and installed as the tracker's secondary marks,
     * null when hasSecondary is false.
     */
    public final HashMap sharedCache;
    /**
     * One cursor per column, indexed by column minus startColumn; it starts as EmptyNode and is
     * filled from the start row's cells.
     */
    public final TextCursor[] stack;
    /**
     * Value of the block's corner cell (startRow, startColumn), set only when useOuter is true.
     */
    public TextCursor outer;
    /**
     * Value of the start-column cell of the row being processed; it is published under
     * secondaryKey when useOuter or hasSecondary.
     */
    public TextCursor current;
    public short epoch;
    /**
     * This field and tracksMerges hold the tracker's enabled flags from before the snapshot, so
     * processInstruction records marks for the enclosing frame, not this one.
     */
    public boolean tracksEquals;
    public boolean tracksMerges;
    public HashMap mergeMarks;
    public HashMap compareMarks;
    /**
     * Per-sheet arrays allocated by the first snapshot and installed as context.slots; restore
     * writes any non-null entry back into the matching cell.
     */
    public TokenSnapshot[][] slotSnapshots;
    /**
     * Copy of the context bindings taken by the first snapshot; restore refills the bindings from
     * savedKeys and savedValues.
     */
    public Object[] savedKeys;
    public Object[] savedValues;

    /**
     * Evaluates one cell outside a table walk. When the cell's row differs from the last row seen,
     * the row's start-column value is reloaded; otherwise the current one is flushed and published
     * again.
     */
    public final void enterCell(BaseShape cell) {
        if (this.visitor.lastKind != cell.row) {
            loadRow(this.walker.table.rowSet.getRow(cell.row).node, false);
        } else {
            this.current.flush();
            this.walker.context.store(this.secondaryKey, this.walker.resolve(this.current));
        }
        processInstruction(cell);
    }

    public final void processInstruction(BaseShape cell) {
        if ((this.walker.context.settings.trace.flags & 255 & 52) == 20) {
            if (-1 == this.walker.depth) {
                if (-1 == cell.row) {
                    if (-1 == cell.col) {
                        this.walker.context.settings.trace.setFlag(true);
                        cell.toString();
                        int traceLevel = Constants.DEFAULT_FLAGS;
                    }
                }
            }
        }
        // The cache range is collapsed to the current count for the evaluation and put back
        // afterwards; if ensureRoom throws, FrameSnapshot.restore in walkBlock resets both fields
        // instead.
        int savedStart = this.walker.context.cache.rangeStart;
        int savedEnd = this.walker.context.cache.rangeEnd;
        this.walker.context.cache.rangeStart = this.walker.context.count;
        this.walker.context.cache.rangeEnd = this.walker.context.count;
        // Three modes. With useOuter, the column value goes under primaryKey and the cell is
        // evaluated against outer. Without a primary, walker.column is set and the cell is
        // evaluated against the column value. Otherwise walker.row is set, the column value goes
        // under primaryKey, and the cell is evaluated against the row's current value.
        if (this.useOuter) {
            // A cell left of startColumn gives a negative index and an
            // ArrayIndexOutOfBoundsException.
            TextCursor textCursor = this.stack[cell.col - this.startColumn];
            textCursor.flush();
            this.walker.context.store(this.primaryKey, this.walker.resolve(textCursor));
            this.outer.flush();
            // The room check comes after the flushes but before evaluate, so a full context throws
            // before the cell runs.
            ensureRoom(cell);
            cell.evaluate(this.walker, this.walker.resolve(this.outer));
        } else if (!this.hasPrimary) {
            this.walker.column = cell.col;
            TextCursor textCursor2 = this.stack[cell.col - this.startColumn];
            textCursor2.flush();
            ensureRoom(cell);
            cell.evaluate(this.walker, this.walker.resolve(textCursor2));
        } else {
            this.walker.row = cell.row;
            TextCursor textCursor3 = this.stack[cell.col - this.startColumn];
            textCursor3.flush();
            this.walker.context.store(this.primaryKey, this.walker.resolve(textCursor3));
            this.current.flush();
            ensureRoom(cell);
            cell.evaluate(this.walker, this.walker.resolve(this.current));
        }
        boolean tracing = false;
        // The mask keeps bits 4, 16 and 32 and matches when 4 and 16 are set and 32 is clear; the
        // flag is then reset and bit 16 cleared by ANDing with -17.
        if ((this.walker.context.settings.trace.flags & 255 & 52) == 20) {
            tracing = true;
        }
        if (tracing) {
            if (this.walker.context.settings.trace.isFlag()) {
                this.walker.context.settings.trace.setFlag(false);
                this.walker.context.settings.trace.flags = (byte) ((this.walker.context.settings.trace.flags & 255) & -17);
            }
        }
        this.walker.context.enter(this.walker.depth, cell);
        this.walker.context.cache.rangeStart = savedStart;
        this.walker.context.cache.rangeEnd = savedEnd;
        // The key combines depth and cell id. SEEN is stored when the key is absent or holds
        // Boolean true; an entry holding false is left as it is.
        if (tracksEquals || tracksMerges) {
            long key = BaseShape.keyOf(this.walker.depth, cell.id);
            if (tracksEquals) {
                Object seen = mergeMarks.get(key);
                if (seen == null || ((Boolean) seen).booleanValue()) {
                    mergeMarks.put(key, Markers.SEEN);
                }
            }
            if (tracksMerges) {
                Object seen2 = compareMarks.get(key);
                if (seen2 == null || ((Boolean) seen2).booleanValue()) {
                    compareMarks.put(key, Markers.SEEN);
                }
            }
        }
    }

    /**
     * Turns a value read from a row into a cursor; loadRow and BranchVisitor both use it.
     */
    public final TextCursor resolveValue(CellValue4 cellValue) {
        int type = cellValue.type;
        switch (type) {
            // type 5 holds a BaseShape that is evaluated with a fresh walker
            case 5:
                // The cell runs on a copy of the walker, so this.walker keeps its own cell.
                ReferenceWalker cellWalker = new ReferenceWalker(this.walker);
                BaseShape cell = (BaseShape) cellValue.value;
                cellWalker.setCell(cell);
                return cell.compute(cellWalker);
            default:
                return android.support.v4.media.c_2.toFormulaValue(type, cellValue.value);
        }
    }

    public final void ensureRoom(BaseShape cell) {
        // Needs five free entries beyond count. With count 96 and limit 100, 101 > 100, so the
        // overflow is reported with the cell's key and FormatException is thrown; with count 95
        // the check passes.
        if (this.walker.context.count + 5 > this.walker.context.limit) {
            this.walker.context.overflow(BaseShape.keyOf(this.walker.depth, cell.id));
            throw new FormatException();
        }
    }

    public final void walkBlock(BaseShape cell) {
        // The constructor swaps in this analyzer's state at once; the outer finally always runs
        // restore, including when ensureRoom throws.
        FrameSnapshot snapshot = new FrameSnapshot();
        this.walker.context.enter(this.walker.depth, cell);
        try {
            if (this.rescan) {
                // Only the copy is widened by one row and one column toward the top left, so range
                // itself is left unchanged and the decremented bounds are the walk's start.
                CellRange2 copy = CellRange2.copy(range);
                int left = --copy.minColumn;
                int top = --copy.minRow;
                this.walker.table.walkRange(copy, top, left, this.visitor, false, false);
            } else if (nested) {
                // The walker is replaced by a copy for the nested entry, and the outer walker and
                // current row value are put back afterwards.
                ReferenceWalker savedWalker = this.walker;
                TextCursor savedCurrent = this.current;
                this.walker = new ReferenceWalker(savedWalker);
                if (this.rescan) {
                    this.rescan = false;
                    BranchVisitor previous = this.visitor;
                    this.endRow = previous.lastKind;
                    this.endColumn = previous.lastType;
                    BranchVisitor copy = this.visitor = new BranchVisitor(previous);
                    this.walker.table.walkRange(range, range.maxRow, range.maxColumn, copy, true, true);
                } else {
                    enterCell(cell);
                    // remaining counts cells still to process; FrameSnapshot.restore writes the
                    // cell state back only once it drops below 1.
                    this.remaining--;
                }
                this.walker = savedWalker;
                this.current = savedCurrent;
            } else {
                // nested is raised during entry so that a reentrant walkBlock takes the branch
                // above, and lowered again even when the room check throws.
                this.nested = true;
                try {
                    enterCell(cell);
                } finally {
                    this.nested = false;
                }
                this.remaining--;
            }
        } finally {
            snapshot.restore();
        }
    }

    public final boolean loadRow(StreamCursor reader, boolean flag) {
        // Finds the start-column cell in the row; a negative index means the row has none.
        int index = reader.indexOfColumn(this.startColumn);
        if (index > -1) {
            CellValue4 cellValue = reader.readValue(index, 5, new CellValue4());
            reader.getCount();
            this.current = resolveValue(cellValue);
            // With neither useOuter nor hasSecondary nothing is published, and flag comes back
            // unchanged.
            if (!this.useOuter && !this.hasSecondary) {
                return flag;
            }
            // When the caller passes true and the new value is not done, the epoch is bumped here
            // and false is returned. BranchVisitor then skips its own bump, so a row change costs
            // one bump, not two.
            if (flag && !this.current.isDone()) {
                bumpEpoch();
                flag = false;
            }
            this.walker.context.store(this.secondaryKey, this.walker.resolve(this.current));
            return flag;
        }
        // A row with no start-column cell leaves current empty, and that empty value is published
        // too.
        EmptyNode empty = EmptyNode.INSTANCE;
        this.current = empty;
        if (this.useOuter || this.hasSecondary) {
            this.walker.context.store(this.secondaryKey, empty);
        }
        return flag;
    }

    /**
     * Keeps the context's epoch equal to this analyzer's counter after each increment.
     */
    public final void bumpEpoch() {
        short next = ++this.epoch;
        this.walker.context.epoch = next;
    }

    public FlowAnalyzer(ReferenceWalker walker, BaseShape cell) {
        super(walker, cell);
        this.epoch = 0;
        // One slot per owner column; for example a lastIndex of 9 gives 10 slots.
        int size = cell.getOwner().columns.lastIndex() + 1;
        this.stack = new TextCursor[size];
        Arrays.fill(this.stack, 0, size, EmptyNode.INSTANCE);
        this.current = EmptyNode.INSTANCE;
        this.visitor = new BranchVisitor(this);
        this.outer = EmptyNode.INSTANCE;
        // pageCache is created lazily and shared across analyzers on the same context, so an
        // existing map under a key is reused rather than replaced.
        if (walker.context.cache.pageCache == null) {
            walker.context.cache.pageCache = new HashMap();
        }
        if (this.hasPrimary) {
            HashMap hashMap = (HashMap) walker.context.cache.pageCache.get(this.primaryKey);
            if (hashMap == null) {
                this.frameCache = new HashMap();
                walker.context.cache.pageCache.put(this.primaryKey, this.frameCache);
            } else {
                this.frameCache = hashMap;
            }
        } else {
            this.frameCache = null;
        }
        if (this.hasSecondary) {
            HashMap hashMap2 = (HashMap) walker.context.cache.pageCache.get(this.secondaryKey);
            if (hashMap2 == null) {
                this.sharedCache = new HashMap();
                walker.context.cache.pageCache.put(this.secondaryKey, this.sharedCache);
                return;
            }
            this.sharedCache = hashMap2;
            return;
        }
        this.sharedCache = null;
    }

    /**
     * Table-walk callback: visit returns true only to stop the walk at endRow and endColumn, and
     * false for every other cell.
     */
    public final class BranchVisitor implements Token2 {
        public final CellValue4 scratch = new CellValue4();
        public boolean firstKind = true;
        public boolean firstRow = true;
        public int lastKind;
        public int lastType;
        public FlowAnalyzer owner;

        @Override
        public final boolean visit(StreamCursor reader, int index) {
            // The scratch value is reused across visits, so its contents are valid only during one
            // call.
            CellValue4 cellValue = reader.readValue(index, 5, this.scratch);
            int row = reader.getCount();
            short column = cellValue.style;
            this.lastType = column;
            if (row == this.owner.endRow && column == this.owner.endColumn) {
                return true;
            }
            // Only the first visited cell can be the corner. If it sits at startRow and
            // startColumn, outer takes its value (when useOuter), and a done value turns on
            // propagation. A first cell on another row also clears firstRow, so no column stack is
            // built.
            if (this.firstKind) {
                if (row != this.owner.startRow) {
                    this.firstKind = false;
                    this.firstRow = false;
                    if (this.owner.useOuter) {
                        this.owner.propagateOuter = true;
                    }
                } else if (column != this.owner.startColumn) {
                    this.firstKind = false;
                    if (this.owner.useOuter) {
                        this.owner.propagateOuter = true;
                    }
                }
                if (this.firstKind) {
                    if (this.owner.useOuter) {
                        this.owner.propagateOuter = (this.owner.outer = this.owner.resolveValue(cellValue)).isDone();
                    }
                    this.firstKind = false;
                    return false;
                }
            }
            // While propagating, each formula cell is assigned outer's value instead of being
            // evaluated, and remaining is not decremented.
            if (this.owner.propagateOuter) {
                if (cellValue.type == 5) {
                    BaseShape cell = (BaseShape) cellValue.value;
                    TextCursor resolved = this.owner.walker.resolve(this.owner.outer);
                    cell.assign(this.owner.walker, resolved);
                }
                return false;
            }
            // cells of the first row fill the column stack
            if (this.firstRow) {
                if (row == this.owner.startRow) {
                    TextCursor resolved = this.owner.resolveValue(cellValue);
                    // Same column-minus-startColumn index that processInstruction reads back.
                    this.owner.stack[column - this.owner.startColumn] = resolved;
                    return false;
                }
                this.firstRow = false;
            }
            boolean readPending;
            // A new row: lastKind tracks it. A start-column cell becomes current, with a bump when
            // it is not done. Otherwise the row's start value is fetched through loadRow when
            // endRow > -1, or cleared to empty.
            if (row != this.lastKind) {
                this.lastKind = row;
                if (column == this.owner.startColumn) {
                    TextCursor resolved = this.owner.current = this.owner.resolveValue(cellValue);
                    if (this.owner.useOuter || this.owner.hasSecondary) {
                        if (!resolved.isDone()) {
                            this.owner.bumpEpoch();
                        }
                        this.owner.walker.context.store(this.owner.secondaryKey, this.owner.walker.resolve(this.owner.current));
                    }
                    return false;
                }
                if (this.owner.endRow > -1) {
                    readPending = this.owner.loadRow(reader, true);
                } else {
                    EmptyNode empty = EmptyNode.INSTANCE;
                    this.owner.current = empty;
                    if (this.owner.useOuter || this.owner.hasSecondary) {
                        this.owner.walker.context.store(this.owner.secondaryKey, empty);
                    }
                    readPending = true;
                }
            } else {
                readPending = true;
            }
            // The start-column cell is only the row's value and is never evaluated itself.
            if (this.lastType == this.owner.startColumn) {
                return false;
            }
            // Every other cell counts toward remaining, including those that are not formulas.
            this.owner.remaining--;
            if (cellValue.type != 5) {
                return false;
            }
            // readPending is true for later cells of the same row too, so the epoch moves before
            // each of their formulas; it is false only when loadRow already bumped.
            if (readPending) {
                this.owner.bumpEpoch();
            }
            this.owner.processInstruction((BaseShape) cellValue.value);
            return false;
        }

        /**
         * Copies the walk position and first-cell flags; scratch is a new instance.
         */
        public BranchVisitor(BranchVisitor other) {
            this.lastKind = other.lastKind;
            this.lastType = other.lastType;
            this.firstKind = other.firstKind;
            this.firstRow = other.firstRow;
        }

        /**
         * lastKind starts at startRow, so before any walk enterCell treats a start-row cell as on
         * the loaded row and reuses the empty current value.
         */
        public BranchVisitor(FlowAnalyzer owner) {
            this.lastKind = owner.startRow;
            this.owner = owner;
        }
    }

    /** Swaps the context's tracking state for this analyzer's and puts the saved state back in restore(). */
    public final class FrameSnapshot implements Engine {
        public final short savedEpoch;
        public final int savedDepth;
        public final int savedStackTop;
        public final TokenSnapshot[][] savedSlots;
        public final long savedCacheB;
        public final long savedCacheA;
        public final FlowAnalyzer owner = FlowAnalyzer.this;

        /**
         * Saves the context's slots, epoch, range and keys in this snapshot. The tracker's
         * previous enabled flags and mark maps go into the owner's fields instead, and then the
         * owner's keys and maps are installed.
         */
        public FrameSnapshot() {
            CellFlags context = FlowAnalyzer.this.walker.context;
            CacheHolder2 tracker = context.cache;
            this.savedSlots = context.slots;
            this.savedEpoch = context.epoch;
            this.savedStackTop = tracker.rangeStart;
            this.savedDepth = tracker.rangeEnd;
            this.savedCacheA = tracker.primaryKey;
            this.savedCacheB = tracker.secondaryKey;
            FlowAnalyzer.this.tracksEquals = tracker.primaryEnabled;
            FlowAnalyzer.this.tracksMerges = tracker.secondaryEnabled;
            FlowAnalyzer.this.mergeMarks = tracker.primaryMarks;
            FlowAnalyzer.this.compareMarks = tracker.secondaryMarks;
            boolean hasPrimary = FlowAnalyzer.this.hasPrimary;
            tracker.primaryEnabled = hasPrimary;
            boolean hasSecondary = FlowAnalyzer.this.hasSecondary;
            tracker.secondaryEnabled = hasSecondary;
            long primaryKey = FlowAnalyzer.this.primaryKey;
            tracker.primaryKey = primaryKey;
            long secondaryKey = FlowAnalyzer.this.secondaryKey;
            tracker.secondaryKey = secondaryKey;
            tracker.primaryMarks = FlowAnalyzer.this.frameCache;
            tracker.secondaryMarks = FlowAnalyzer.this.sharedCache;
            // Slot and binding setup runs only when the context is not already using this
            // analyzer's slot arrays.
            if (this.savedSlots == null || this.savedSlots != FlowAnalyzer.this.slotSnapshots) {
                // The first snapshot allocates one slot array per sheet and copies all bindings
                // aside. It then keeps only the values already bound to primaryKey or
                // secondaryKey; a key that kept its value is not computed again below.
                if (FlowAnalyzer.this.slotSnapshots == null) {
                    Workbook2 workbook = context.workbook;
                    FlowAnalyzer.this.slotSnapshots = new TokenSnapshot[workbook.sheetCount()][];
                    if (context.hasBindings) {
                        int size = context.bindings.size();
                        Object[] keys = FlowAnalyzer.this.savedKeys = new Object[size];
                        Object[] values = FlowAnalyzer.this.savedValues = new Object[size];
                        int i = 0;
                        for (Object next : context.bindings.keySet()) {
                            keys[i] = next;
                            values[i] = context.bindings.get(next);
                            i++;
                        }
                        Object primaryValue = hasPrimary ? context.bindings.get(primaryKey) : null;
                        Object secondaryValue = hasSecondary ? context.bindings.get(secondaryKey) : null;
                        context.bindings.clear();
                        context.hasBindings = false;
                        if (primaryValue != null) {
                            context.bindings.put(primaryKey, primaryValue);
                            context.hasBindings = true;
                            hasPrimary = false;
                        }
                        if (secondaryValue != null) {
                            context.bindings.put(secondaryKey, secondaryValue);
                            context.hasBindings = true;
                            hasSecondary = false;
                        }
                    }
                    if (hasPrimary) {
                        if (context.hasBindings) {
                            context.hasBindings = false;
                        } else if (context.bindings == null) {
                            context.bindings = new HashMap();
                        }
                        // The key packs the sheet in its low 16 bits and the row above bit 32; for
                        // example (3L << 32) | 2 reads sheet 2, row 3, with the column from
                        // Cell.columnOf.
                        context.bindings.put(primaryKey, android.support.v4.media.c_2.cellValue(workbook.getSheet((int) (primaryKey & 65535)).grid, (int) (primaryKey >> 32), Cell.columnOf(primaryKey), false, FlowAnalyzer.this.walker));
                        context.hasBindings = true;
                    }
                    if (hasSecondary) {
                        if (context.hasBindings) {
                            context.hasBindings = false;
                        } else if (context.bindings == null) {
                            context.bindings = new HashMap();
                        }
                        context.bindings.put(secondaryKey, android.support.v4.media.c_2.cellValue(workbook.getSheet((int) (65535 & secondaryKey)).grid, (int) (secondaryKey >> 32), Cell.columnOf(secondaryKey), false, FlowAnalyzer.this.walker));
                        context.hasBindings = true;
                    }
                }
                // The owner's slot arrays are installed even when they existed before this
                // snapshot.
                context.slots = this.owner.slotSnapshots;
            }
        }

        @Override
        public final void restore() {
            CellFlags context = this.owner.walker.context;
            CacheHolder2 tracker = context.cache;
            context.slots = this.savedSlots;
            context.epoch = this.savedEpoch;
            tracker.rangeStart = this.savedStackTop;
            tracker.rangeEnd = this.savedDepth;
            tracker.primaryKey = this.savedCacheA;
            tracker.secondaryKey = this.savedCacheB;
            tracker.primaryEnabled = this.owner.tracksEquals;
            tracker.secondaryEnabled = this.owner.tracksMerges;
            tracker.primaryMarks = this.owner.mergeMarks;
            tracker.secondaryMarks = this.owner.compareMarks;
            // While cells remain, only the tracker state is put back; cell contents and bindings
            // wait for the last restore.
            if (this.owner.remaining >= 1) {
                return;
            }
            // put the saved token state back into the cells
            for (int i = 0; i < this.owner.slotSnapshots.length; i++) {
                if (this.owner.slotSnapshots[i] != null) {
                    CellTable region = context.workbook.getSheet(i).grid.cellTable;
                    TokenSnapshot[] snapshots = this.owner.slotSnapshots[i];
                    for (int i2 = 0; i2 < snapshots.length; i2++) {
                        TokenSnapshot snapshot = snapshots[i2];
                        if (snapshot != null) {
                            BaseShape cell = region.getPage(i2);
                            cell.setFlags(snapshot.flags);
                            cell.kind = snapshot.row;
                            cell.value = snapshot.payload;
                        }
                    }
                }
            }
            // Bindings are rebuilt from the copy taken by the first snapshot; with no copy the
            // context is marked as having none.
            if (context.hasBindings) {
                context.bindings.clear();
                Object[] keys = this.owner.savedKeys;
                if (keys == null) {
                    context.hasBindings = false;
                    return;
                }
                Object[] values = this.owner.savedValues;
                for (int i3 = 0; i3 < keys.length; i3++) {
                    context.bindings.put(keys[i3], values[i3]);
                }
            }
        }
    }
}
