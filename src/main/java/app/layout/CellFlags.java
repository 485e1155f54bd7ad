package app.layout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

/**
 * The state of one calculation run, shared by every walker that takes part in it: the stack of
 * the cells being evaluated (sheet index in the high 32 bits, cell index in the low 32), the room
 * that stack may take before the run unwinds (TypeCastException), the cells of resolved circular
 * references, and the caches the formula tokens keep for the run.
 */
public final class CellFlags {

    /** Stack slots one evaluation may take before the run unwinds and evaluates again. */
    public static final int STACK_ROOM = 64;

    public final Workbook owner;
    public final Workbook2 book;
    public final Workbook2 workbook;
    public final Workbook2 sheets;
    public final CalcOptions calc;
    public final CalcOptions calcOptions;
    /** calc, as the data tables read the trace flags. */
    public final CalcOptions settings;
    /** The formula text kind the run reports in (3: the A1 text of the workbook's locale). */
    public final int kind;
    public final int growth = STACK_ROOM;
    /** Passes over a circular reference before its values are taken as they are. */
    public int iterations;
    /** Indexes at or above it are past the rows of a sheet. */
    public final int maxIndex = 1048576;
    /** The index of the workbook's own entry in its external book list; -1 without one. */
    public int repeat = -1;
    public int currentSheet;
    /** currentSheet as the operators compare it. */
    public int sheetId;

    public long[] stack = new long[STACK_ROOM];
    public int count;
    public int base;
    public int limit = STACK_ROOM;

    public boolean inRecalc;
    public boolean recalculating;
    public boolean errorMode;
    public boolean recordCycles;
    public boolean createLog;
    public boolean lazy;
    public boolean cacheEnabled;
    public boolean tracking;
    public boolean readOnly;
    public boolean suppressCache;
    /** The formula being computed reached a function the run does not compute (MathFunctions). */
    public boolean uncomputed;
    public boolean deferResolve;
    public boolean cursorsShared;

    /** The cells of every circular reference resolved in this run, when recordCycles is set. */
    public long[] cycleLog;
    public int cycleLogSize;

    /** Nodes opened by the frames on the stack, with the stack depth each was opened at. */
    public int openCount;
    public int[] openAt = new int[8];
    public OpenNode[] openNodes = new OpenNode[8];

    /**
     * The values a data table puts in its input cells while it evaluates (cell key to value): the
     * map the sheet references read a cell's value from in read-only mode (shapes).
     */
    public HashMap bindings;
    public boolean hasBindings;
    public HashMap refCache;
    public HashMap resultCache;
    public HashMap valueCache;
    public HashMap textCache;
    public HashMap nameCache;
    public HashMap rangeCache;
    public HashMap changedCells = new HashMap();
    public HashMap shapes = new HashMap();
    /** Two bits per sheet: evaluated, and the cached result. */
    public byte[] flags;
    public CacheHolder2 cache;
    /** The worksheet functions the run computes calls with. */
    public final MathFunctions functions = new MathFunctions();
    public CacheHolder2 layoutCache;
    public ObjectRingQueue ringCache;
    public Pool pool;
    public final ArrayList bufferA = new ArrayList();
    public final ArrayList bufferB = new ArrayList();
    public final Anchor anchor = new Anchor();
    public final Locale locale = Locale.getDefault();
    public final CalendarSystem zeroValue;
    public FormulaDecompiler formatter;
    public int tileIndex;
    /** Counts the input values a data table has set; a new value bumps it (FlowAnalyzer). */
    public short epoch;
    /**
     * While a data table evaluates: per sheet, per formula cell (its id), the state the cell is to
     * be given back when the table is done (null where there is none).
     */
    public TokenSnapshot[][] slots;
    /** The run key of the last cell that found no room on the stack (ensureRoom). */
    public long overflowKey = -1L;

    public CellFlags(Workbook workbook, int kind, CalcOptions calcOptions) {
        this.owner = workbook;
        this.book = this.workbook = this.sheets = workbook.sheetList;
        this.calc = this.calcOptions = this.settings = calcOptions;
        this.bindings = this.shapes;
        this.kind = kind;
        this.iterations = workbook.settings.maxIterations;
        ValueList books = this.book.colorPalette;
        for (int i = 0; books != null && i < books.size(); i++) {
            if (books.getRecord(i).type == 1) {
                this.repeat = this.currentSheet = this.sheetId = i;
                break;
            }
        }
        this.zeroValue = Utils.wrap(0.0d, this.locale);
    }

    /** The defined names under evaluation, innermost last. */
    public final ArrayList<StreamHeader> nameStack = new ArrayList<>();
    /** The cells read while tracking, keyed as changedCells keys them (Cell2.key: row, column, sheet). */
    public final java.util.HashSet<Long> accessedCells = new java.util.HashSet<>();

    public void pushName(StreamHeader name) {
        nameStack.add(name);
    }

    public void popName() {
        nameStack.remove(nameStack.size() - 1);
    }

    /**
     * Notes a formula cell of a sheet whose value the run set (while tracking): ranges cached
     * over it are read anew (StepChain).
     */
    public void register(int sheet, BaseShape cell) {
        changedCells.put(Cell2.key(sheet, cell.row, cell.col), cell);
    }

    /** Notes that the walker's evaluation read a cell of a sheet. */
    public void trackAccess(int sheet, int row, int column, ReferenceWalker walker) {
        accessedCells.add(Cell2.key(sheet, row, column));
    }

    /** Puts a cell on the stack; past the room the run has, the run unwinds first. */
    public void push(long key) {
        if (this.count >= this.limit) {
            throw new TypeCastException();
        }
        if (this.count == this.stack.length) {
            this.stack = Arrays.copyOf(this.stack, this.stack.length + this.growth);
        }
        this.stack[this.count++] = key;
    }

    public void pop() {
        this.count--;
    }

    /**
     * Gives the frames on the stack fresh room for their evaluation again and returns the index of
     * the last node they keep open.
     */
    public int reset() {
        this.limit = this.count + this.growth;
        return this.openCount - 1;
    }

    /** The cells on the stack from start to the top. */
    public long[] stackFrom(int start) {
        return Arrays.copyOfRange(this.stack, start, this.count);
    }

    /** A node that stays open while the frame that opened it is on the stack. */
    public interface OpenNode {
        void setOpen(boolean open);
    }

    /** Values kept for reuse during the run. */
    public static final class Pool {
        public final Object[] items = new Object[16];
    }

    /** The cell the run started from. */
    public static final class Anchor {
        public Object target;
    }

    /**
     * Puts a value in a data table's input cell: the sheet references read it in place of the
     * cell's own (read-only mode) until the table's frame gives the cell back (FlowAnalyzer).
     */
    public void store(long key, TextCursor value) {
        this.bindings.put(key, value);
        this.hasBindings = true;
        this.readOnly = true;
    }

    /**
     * Keeps the state a formula cell of a sheet has now as the one it is given back when the data
     * table being evaluated is done; outside a data table (no slots) nothing is kept.
     */
    public void enter(int sheet, BaseShape cell) {
        if (this.slots == null) {
            return;
        }
        TokenSnapshot[] kept = this.slots[sheet];
        int size = this.book.getSheet(sheet).table.cellTable.pageLimit;
        if (kept == null || kept.length <= cell.id) {
            kept = this.slots[sheet] = kept == null ? new TokenSnapshot[Math.max(size, cell.id + 1)] : Arrays.copyOf(kept, Math.max(size, cell.id + 1));
        }
        kept[cell.id] = new TokenSnapshot(cell);
    }

    /**
     * Notes the cell that found no room left on the stack for its evaluation and gives the frames
     * on the stack fresh room (reset), so the cell can be evaluated again once the caller unwinds.
     */
    public void overflow(long key) {
        this.overflowKey = key;
        reset();
    }
}
