/*
 * Evaluates formula cells against a workbook through one shared run state (context), which holds a
 * stack of cell keys with its base and limit, open-node records and several caches. execute pushes
 * a cell's key and lets a NodeVisitor evaluate it, turning failures into aborts, rethrows or a
 * call to resolveCycle. resolveCycle re-evaluates a circular chain for a bounded number of passes,
 * and unwind pops and re-evaluates entries after a TypeCastException. Copies from the copy
 * constructor share context, so the stack, caches and formatter are common to all of them; release
 * clears that shared state.
 */
package app.layout;

import app.chart3.CellAddressFormatter;
import java.util.Arrays;
import java.util.HashMap;

public final class ReferenceWalker extends FormulaToken2 {
    public Worksheet2 table;
    /**
     * Run state shared with every copy of this walker; release sets this walker's reference to it
     * to null.
     */
    public CellFlags context;
    /**
     * Sheet index of the attached sheet, -1 until attach runs. execute builds stack keys from it,
     * and those keys are read back with entry >> 32 as the sheet index.
     */
    public int depth = -1;
    public RefRange cursor;
    /**
     * Follows isShared of the cell given to setCell; the copies cloneAdjusted makes have it set.
     */
    public boolean inverted = false;
    public boolean tracing = false;
    public boolean pending2 = false;
    public CellRange2 range = CellRange2.DEFAULT_AREA;
    /**
     * Shape code from updateState, narrowed by mergeFlags; reset sets it back to 0.
     */
    public int state = 0;
    /** Set once the walker stands on a cell of its own (a copy made to evaluate a defined name). */
    public boolean positionSet = false;
    /** The run's calculation options (context.calc), as the values read their switches. */
    public CalcOptions settings;
    /**
     * The same object as settings in every constructor.
     */
    public CalcOptions options;
    /** The run (context) as the table references read it. */
    public CellFlags evaluation;

    /**
     * Evaluates next and, on failure, once more. After a TypeCastException the entries pushed
     * since t0 are unwound first; after a ReferenceCycleException the retry runs with calc.precise
     * off.
     */
    public TextCursor resolve(TextCursor next) {
        if (next.isDone()) {
            return next;
        }
        int t0 = this.context.count;
        try {
            return next.evaluate(this);
        } catch (TypeCastException mg) {
            // unwind pops while count >= base, so base t0 + 1 stops it at count t0: with t0 = 4
            // and count 7 it re-evaluates entries 6, 5 and 4.
            int s0 = this.context.base;
            this.context.base = t0 + 1;
            unwind();
            this.context.base = s0;
            return next.evaluate(this);
        } catch (ReferenceCycleException ig) {
            this.context.calc.precise = false;
            TextCursor res = next.evaluate(this);
            this.context.calc.precise = true;
            return res;
        }
    }

    /**
     * Prefers the record table's entry for the cell. Otherwise one RefRange per sheet, row and
     * column is kept in refCache, so repeat calls return the same object.
     */
    public RefRange lookupCell(int sheetIndex, int r, int c) {
        RecordTable rs = this.context.book.recordTable;
        int seg = rs.findRecord(sheetIndex, r, c, false);
        if (seg > -1) {
            return rs.getRecord(seg);
        }
        // Sheet 2, row 5, column 3 gives the key (2 << 32) | 0x00030005.
        long key = ((long) sheetIndex << 32) | ((c << 16 | r) & 0xffffffffL);
        if (this.context.refCache != null) {
            RefRange res = (RefRange) this.context.refCache.get(key);
            if (res != null) {
                return res;
            }
        } else {
            // The new cache is seeded with createStack's cell under the same key form: 4294901758
            // is 0xFFFEFFFE, that is column 65534 and row 65534.
            this.context.refCache = new HashMap<>();
            RefRange seg2 = createStack();
            if (seg2 != null) {
                this.context.refCache.put(((long) (65535 & seg2.bookIndex) << 32) | 4294901758L, seg2);
            }
        }
        RefRange res2 = new RefRange(sheetIndex & 65535, r & 65535, c & 65535);
        this.context.refCache.put(key, res2);
        return res2;
    }

    /**
     * No sheet is attached, so depth stays -1 and cursor comes from createStack.
     */
    public ReferenceWalker(Workbook workbook, int recursionLimit, CalcOptions calcOptions) {
        this.context = new CellFlags(workbook, recursionLimit, calcOptions);
        this.settings = this.options = this.context.calc;
        this.evaluation = this.context;
        this.cursor = createStack();
    }

    public ReferenceWalker(Worksheet worksheet, CalcOptions options) {
        this.context = new CellFlags(worksheet.workbook.settings, 3, options);
        this.settings = this.options = this.context.calc;
        this.evaluation = this.context;
        attach(worksheet);
    }

    /**
     * context is shared, not duplicated, so the copy pushes onto the same stack and uses the same
     * caches.
     */
    public ReferenceWalker(ReferenceWalker other) {
        copyFrom(other);
        this.table = other.table;
        this.inverted = other.inverted;
        this.tracing = other.tracing;
        this.range = other.range;
        this.depth = other.depth;
        this.cursor = other.cursor;
        this.context = other.context;
        this.settings = this.options = other.settings;
        this.evaluation = other.context;
    }

    /**
     * Returns the record at row and column 65534 for the first colorPalette entry with type 5, or
     * a new RefRange there if the table has none; returns null when no entry has type 5.
     */
    public RefRange createStack() {
        ValueList ns = this.context.book.colorPalette;
        int s = ns.size();
        for (int i = 0; i < s; i++) {
            if (ns.getRecord(i).type == 5) {
                RecordTable records = this.context.book.recordTable;
                int seg = records.findRecord(i, 65534, 65534, false);
                if (seg > -1) {
                    return records.getRecord(seg);
                }
                return new RefRange(i & 65535, 65534, 65534);
            }
        }
        return null;
    }

    /**
     * State 3 with flags 1 gives 1, state 2 with flags 1 gives 0, and state 1 with flags 3 stays
     * 1. A state whose bits all lie in flags, 0 included, is kept.
     */
    public void mergeFlags(int flags) {
        int state = this.state;
        if ((state & flags) != state) {
            this.state = state == 3 ? flags : 0;
        }
    }

    public ReferenceWalker cloneAdjusted() {
        // An inverted walker is copied only for a single-cell range, which the copy widens with
        // CellRange2.of to two past its row and column. A multi-cell range returns this same
        // object.
        if (this.inverted) {
            if (this.range.isSingleCell()) {
                ReferenceWalker other = new ReferenceWalker(this);
                other.range = CellRange2.of(this.row, this.column, this.row + 2, this.column + 2);
                if (this.tracing) {
                    other.updateState();
                }
                return other;
            }
            return this;
        }
        // A non-inverted walker always yields an inverted copy, widened the same way when its
        // range is inverted or single. In this branch only an unwidened copy gets updateState, and
        // only when tracing.
        ReferenceWalker other2 = new ReferenceWalker(this);
        other2.inverted = true;
        if (this.range.isInverted() || this.range.isSingleCell()) {
            other2.range = CellRange2.of(this.row, this.column, this.row + 2, this.column + 2);
        } else if (this.tracing) {
            other2.updateState();
        }
        return other2;
    }

    @Override // app.layout.FormulaToken2
    public void setCell(BaseShape cell) {
        super.setCell(cell);
        this.inverted = cell.isShared();
    }

    @Override // app.layout.FormulaToken2
    public Workbook2 getSheets() {
        return this.context.book;
    }

    @Override // app.layout.FormulaToken2
    public int getCount() {
        return 3;
    }

    @Override // app.layout.FormulaToken2
    public boolean isArray() {
        // newIterator reads the same lazy switch to pick ParsedTokenReader over InstructionReader.
        return this.context.lazy;
    }

    @Override // app.layout.FormulaToken2
    public void reset() {
        // This body leaves context, depth, cursor and table as they are.
        super.reset();
        this.inverted = false;
        this.tracing = false;
        this.range = CellRange2.DEFAULT_AREA;
        this.state = 0;
    }

    /**
     * With maxIndex 10, the values 0 and 9.5 pass while 10 and -0.5 fail; NaN fails too.
     */
    public boolean isInRange(double value) {
        return value >= 0.0d && value < ((double) this.context.maxIndex);
    }

    public void clearErrors() {
        this.context.calc.settings.getClass();
    }

    public NumberValue getOrCreateHelper(CalendarSystem colors) {
        return new NumberValue(Utils.unwrap(colors, this.context.locale));
    }

    public CalendarSystem scalarToValue(double value) {
        // -0.0 == 0.0 in Java, so negative zero also returns the shared zeroValue.
        if (value == 0.0d) {
            return this.context.zeroValue;
        }
        return Utils.wrap(value, this.context.locale);
    }

    /**
     * Returns true when the visit completes and false when a failure is absorbed. cell.depth gets
     * the stack height before the push, and finish runs on every exit.
     */
    public boolean execute(NodeVisitor visitor, BaseShape cell) {
        RuntimeException pending;
        try {
            try {
                cell.depth = this.context.count;
                this.context.push(BaseShape.key(this.depth, cell.id));
                visitor.visit(this, cell);
                this.context.pop();
                return true;
            } catch (TypeCastException mg) {
                throw mg;
            } catch (ReferenceCycleException ig) {
                ReferenceCycleException ig2 = ig;
                if (this.context.errorMode) {
                    if (!this.context.inRecalc && ig2.cell == cell) {
                        ig2 = null;
                    }
                } else {
                    visitor.abort(this, cell);
                    this.context.pop();
                    if (ig2.cell == cell) {
                        CalcOptions calcOptions = this.context.calc;
                        calcOptions.settings.getClass();
                        return false;
                    }
                }
                pending = ig2;
            } catch (StopException lg) {
                visitor.stop(cell);
                this.context.pop();
                throw lg;
            } catch (ErrorCodeException x) {
                if (this.context.calc.autoCalc && x.errorCode != 17) {
                    this.context.calc.settings.getClass();
                    visitor.abort(this, cell);
                    this.context.pop();
                    return false;
                }
                throw x;
            } catch (Exception e2) {
                if (this.context.calc.autoCalc) {
                    clearErrors();
                    visitor.abort(this, cell);
                    this.context.pop();
                    return false;
                }
                // Without autoCalc, other failures become code 5 with the failure text and the
                // cell appended by errorText, thrown after finish.
                pending = new ErrorCodeException(errorText(com.google.android.gms.internal.ads.zi.failureText(e2)), 5);
            }
        } finally {
            visitor.finish(this);
        }
        if (pending != null) {
            throw pending;
        }
        resolveCycle(cell);
        return false;
    }

    /**
     * Takes the chain as the stack from the first occurrence of this cell's key to the top, then
     * re-evaluates it pass by pass until comparer sees no change or iterations run out. While it
     * runs, inRecalc is set and base sits one above count. Afterwards every entry from first
     * upward is set to state 2, which later passes and unwinds skip, and is optionally logged; the
     * stack is then cut back to start.
     */
    public void resolveCycle(BaseShape cell) {
        long key = BaseShape.key(this.depth, cell.id);
        int start = 0;
        CellFlags calculation;
        int count;
        // find where the cycle starts on the evaluation stack
        while (true) {
            calculation = this.context;
            count = calculation.count;
            if (start >= count || calculation.stack[start] == key) {
                break;
            }
            start++;
        }
        CalcOptions options = calculation.calc;
        if (start == count) {
            options.settings.getClass();
            return;
        }
        options.getClass();
        calculation = this.context;
        calculation.inRecalc = true;
        int savedBase = calculation.base;
        calculation.base = calculation.count + 1;
        long[] cycle = calculation.stackFrom(start);
        calculation = this.context;
        // step caps how far each evaluation may push: before every try, limit becomes count +
        // step, and the array grows by growth when the limit passes its length.
        int step = Math.min(calculation.growth, calculation.limit - start);
        ReferenceWalker helper = new ReferenceWalker(this);
        calculation = this.context;
        ValueComparer comparer = new ValueComparer(calculation.owner.settings.tolerance);
        int first = start;
        // re-evaluate the cells of the cycle until no value changes or the passes run out
        for (int pass = calculation.iterations; pass > 0; pass--) {
            // With iterations 100 and values steady on the fourth pass, four passes run; each pass
            // first puts every chain cell into state 1.
            for (long entry : cycle) {
                this.context.book.getSheet((int) (entry >> 32)).table.cellTable.getCell(BaseShape.cellIndex(entry)).setState((byte) 1);
            }
            boolean converged = true;
            for (int n = 0; n < cycle.length; n++) {
                long entry = cycle[n];
                Worksheet sheet = this.context.book.getSheet((int) (entry >> 32));
                BaseShape data = sheet.table.cellTable.getCell(BaseShape.cellIndex(entry));
                if (data.getState() != 2) {
                    if (sheet != helper.sheet) {
                        helper.attach(sheet);
                    }
                    int oldType = data.kind;
                    Object oldValue = data.value;
                    while (true) {
                        boolean retry;
                        try {
                            CellFlags current = this.context;
                            int used = current.count;
                            int limit = current.limit = step + used;
                            long[] stack = current.stack;
                            if (limit > stack.length) {
                                long[] grown = new long[stack.length + current.growth];
                                System.arraycopy(stack, 0, grown, 0, used);
                                current.stack = grown;
                            }
                            data.evaluate(helper);
                            retry = false;
                        } catch (TypeCastException mg) {
                            retry = true;
                        } catch (ReferenceCycleException ig) {
                            // The target's position is searched from the top, falling back to
                            // first, and first drops to it when lower, so the rebuilt chain may
                            // reach below start.
                            long target = BaseShape.key(ig.code, ig.cell.id);
                            int pos = this.context.count - 1;
                            while (pos > -1 && this.context.stack[pos] != target) {
                                pos--;
                            }
                            if (pos < 0) {
                                this.context.calc.settings.getClass();
                                pos = first;
                            }
                            this.context.calc.getClass();
                            CellFlags current = this.context;
                            int top;
                            // drop the entry just below the base by shifting the rest down
                            do {
                                long[] stack = current.stack;
                                int base = current.base;
                                stack[base - 1] = stack[base];
                                current.base = base + 1;
                                top = current.count;
                            } while (current.base != top);
                            // The shift ends with base at the old count, so this decrement
                            // restores base = count + 1 as set before the passes.
                            current.count = top - 1;
                            if (pos < first) {
                                first = pos;
                            }
                            cycle = this.context.stackFrom(first);
                            // start over with the widened cycle
                            n = -1;
                            break;
                        } catch (StopException lg) {
                            throw lg;
                        } catch (ErrorCodeException x) {
                            CalcOptions calc = this.context.calc;
                            if (!calc.autoCalc || x.errorCode == 17) {
                                throw x;
                            }
                            calc.settings.getClass();
                            retry = false;
                        } catch (Exception e2) {
                            if (!this.context.calc.autoCalc) {
                                throw new ErrorCodeException(errorText("Error in calculating circular references"), 5);
                            }
                            clearErrors();
                            retry = false;
                        }
                        if (!retry) {
                            break;
                        }
                        unwind();
                        CellFlags current = this.context;
                        step = Math.min(current.growth, current.limit - 0);
                    }
                    // One change anywhere in a pass forces another pass.
                    if (converged && comparer.changed(oldType, data.kind, oldValue, data.value)) {
                        converged = false;
                    }
                }
            }
            if (converged) {
                break;
            }
        }
        CellFlags calculation2 = this.context;
        calculation2.inRecalc = false;
        int added = calculation2.count - first;
        boolean record = calculation2.recordCycles;
        if (record) {
            // When createLog is set and no log exists, the log is created at max(16, added);
            // otherwise it grows to the larger of double its length and size + added. Length 16,
            // size 10 and added 20 give 36.
            if (calculation2.createLog && calculation2.cycleLog == null) {
                calculation2.cycleLog = new long[Math.max(16, added)];
            } else {
                long[] log = calculation2.cycleLog;
                if (log.length < calculation2.cycleLogSize + added) {
                    long[] grown = new long[Math.max(log.length << 1, log.length + added)];
                    System.arraycopy(calculation2.cycleLog, 0, grown, 0, calculation2.cycleLogSize);
                    calculation2.cycleLog = grown;
                }
            }
        }
        for (; first < calculation2.count; first++) {
            long entry = calculation2.stack[first];
            if (record) {
                calculation2.cycleLog[calculation2.cycleLogSize] = entry;
                calculation2.cycleLogSize++;
            }
            calculation2.book.getSheet((int) (entry >> 32)).table.cellTable.getCell(BaseShape.cellIndex(entry)).setState((byte) 2);
        }
        // Cutting count to start drops the chain and anything above it. base is then restored, and
        // limit is set as before each evaluation.
        calculation2.count = start;
        CellFlags calculation3 = this.context;
        calculation3.base = savedBase;
        int used = calculation3.count;
        int limit = calculation3.limit = step + used;
        long[] stack = calculation3.stack;
        if (limit > stack.length) {
            long[] grown = new long[stack.length + calculation3.growth];
            System.arraycopy(stack, 0, grown, 0, used);
            calculation3.stack = grown;
        }
    }

    /** updateState under the name the operators call it by. */
    public void getState() {
        updateState();
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * A one-row range gives 2 even if it is a single column; a taller single column gives 1, and
     * anything wider gives 3.
     */
    public void updateState() {
        CellRange2 r = this.range;
        int firstRow = r.minRow;
        int lastRow = r.maxRow;
        if (this.context.recordCycles) {
            this.state = 0;
        }
        this.state = firstRow == lastRow ? 2 : r.isSingleColumn() ? 1 : 3;
    }

    /**
     * Pops entries from the top while count stays at or above base, and re-evaluates each cell not
     * in state 2 with a helper copy after setting it to state 0. Open nodes registered at or above
     * the new top are closed first, and with the trace flag on, one trace character is dropped per
     * pop.
     */
    public void unwind() {
        ReferenceWalker helper = new ReferenceWalker(this);
        CellFlags calculation2 = this.context;
        int reset = calculation2.reset();
        do {
            CellFlags calculation3 = this.context;
            // The inner loop runs one past the last node to close, and the increment after it
            // restores openCount.
            if (calculation3.openCount > 0 && calculation3.openAt[calculation3.openCount - 1] >= calculation3.count) {
                calculation3.openNodes[calculation3.openCount - 1].setOpen(false);
                calculation3.openCount--;
                while (true) {
                    calculation3.openCount--;
                    if (calculation3.openCount <= -1 || calculation3.openAt[calculation3.openCount] < calculation3.count) {
                        break;
                    } else {
                        calculation3.openNodes[calculation3.openCount].setOpen(false);
                    }
                }
                calculation3.openCount++;
            }
            calculation3.count--;
            CalcOptions datasets = calculation3.calc;
            FlaggedText trace = datasets.settings;
            if (trace.isFlag() && trace.text.length() > 0) {
                StringBuilder value = trace.text;
                value.setLength(value.length() - 1);
            }
            long index = calculation3.stack[calculation3.count];
            int aid = (int) (index >> 32);
            Worksheet sheet = this.context.book.getSheet(aid);
            BaseShape data = sheet.table.cellTable.getCell(BaseShape.cellIndex(index));
            if (data.getState() != 2) {
                data.setState((byte) 0);
                if (sheet != helper.sheet) {
                    helper.attach(sheet);
                }
                BaseShape cycleCell = null;
                // round becomes -2 after a TypeCastException, -1 after success, or the cycle's
                // code.
                int round = -2;
                try {
                    data.evaluate(helper);
                    round = -1;
                } catch (TypeCastException e) {
                } catch (ReferenceCycleException ig2) {
                    round = ig2.code;
                    cycleCell = ig2.cell;
                }
                if (round == -2) {
                    reset = this.context.reset();
                } else if (round > -1) {
                    CellFlags calculation4 = this.context;
                    if (calculation4.inRecalc) {
                        do {
                            long[] stack = calculation4.stack;
                            stack[calculation4.base - 1] = stack[calculation4.base];
                            calculation4.base++;
                        } while (calculation4.base != calculation4.count);
                        calculation4.count--;
                        return;
                    } else if (calculation4.errorMode) {
                        helper.resolveCycle(cycleCell);
                    } else {
                        data.setState((byte) 2);
                        if (data.kind == 0) {
                            data.kind = 6;
                            data.value = 2;
                        }
                        this.context.calc.settings.getClass();
                    }
                }
            }
            calculation2 = this.context;
            // limit shrinks by one per popped entry. At the end it is reset to growth, and
            // openCount is set one above the last reset value.
            calculation2.limit--;
        } while (calculation2.count >= calculation2.base);
        if (calculation2.inRecalc) {
            calculation2.pop();
        }
        calculation2 = this.context;
        calculation2.limit = calculation2.growth;
        int i = reset + 1;
        calculation2.openCount = i;
    }

    /**
     * For type 1 with more than one stack entry, the top stack cell follows '<-'. It carries its
     * sheet name and '!' when it lies on a sheet other than depth, stands bare when it is another
     * cell of this sheet, and is omitted when it is this token's own cell.
     */
    @Override // app.layout.FormulaToken2
    public void appendWrapped(StringBuilder b) {
        b.append('(');
        describe(b);
        if (this.type == 1) {
            CellFlags calculation = this.context;
            if (calculation.count > 1) {
                long kw = calculation.stack[calculation.count - 1];
                int aid = (int) (kw >> 32);
                if (aid != this.depth) {
                    Worksheet sheet = calculation.book.getSheet(aid);
                    b.append("<-");
                    b.append(sheet.name);
                    b.append('!');
                    BaseShape data = sheet.table.cellTable.getCell(BaseShape.cellIndex(kw));
                    CellAddressFormatter.append(data.row, data.col, b);
                } else if (BaseShape.cellIndex(kw) != ((BaseShape) this.value).id) {
                    b.append("<-");
                    BaseShape data2 = this.table.cellTable.getCell(BaseShape.cellIndex(kw));
                    CellAddressFormatter.append(data2.row, data2.col, b);
                }
            }
        }
        b.append(')');
    }

    /**
     * depth must be set before lookupCell, which takes it as both row and column, with
     * context.repeat as the sheet index.
     */
    public void attach(Worksheet sheet) {
        this.sheet = sheet;
        this.depth = this.sheet.sheetIndex;
        this.cursor = lookupCell(this.context.repeat, this.depth, this.depth);
        this.table = sheet.table;
    }

    /** attach under the name the sheet references call it by. */
    public void setSheet(Worksheet sheet) {
        attach(sheet);
    }

    /**
     * The caches cleared belong to the shared context, so copies still holding it lose them too.
     * Only this walker's context field becomes null, after which its methods that read context
     * throw NullPointerException.
     */
    public void release() {
        this.sheet = null;
        this.table = null;
        this.value = null;
        this.cursor = null;
        if (this.context.pool != null) {
            Arrays.fill(this.context.pool.items, (Object) null);
            this.context.pool = null;
        }
        if (this.context.cache != null) {
            this.context.cache.releaseResources();
            this.context.cache = null;
        }
        if (this.context.resultCache != null) {
            this.context.resultCache.clear();
        }
        if (this.context.valueCache != null) {
            this.context.valueCache.clear();
        }
        if (this.context.refCache != null) {
            this.context.refCache.clear();
        }
        if (this.context.textCache != null) {
            this.context.textCache.clear();
        }
        if (this.context.nameCache != null) {
            this.context.nameCache.clear();
        }
        this.context.bufferA.clear();
        this.context.bufferB.clear();
        this.context.anchor.target = null;
        this.context = null;
    }

    /**
     * One formatter exists per context, created on first use and rebound on each call, so it stays
     * bound to whichever walker asked last.
     */
    public FormulaDecompiler formatter() {
        if (this.context.formatter == null) {
            this.context.formatter = new FormulaDecompiler(3, this.context.owner);
        }
        this.context.formatter.bind(this);
        this.context.formatter.bound = true;
        return this.context.formatter;
    }

    public CodeIterator newIterator() {
        if (this.context.lazy) {
            return new ParsedTokenReader();
        }
        return new InstructionReader();
    }

    /** The message with the cell being evaluated appended, as errors report it. */
    public String errorText(String message) {
        return wrapText(message);
    }

    public void describe(StringBuilder b) {
        appendDescription(b);
    }

    /** updateState, as the criteria ranges set the array state from the range. */
    public void prepare() {
        updateState();
    }

    /** formatter, as the range caches write a formula into a key. */
    public FormulaDecompiler getSettings() {
        return formatter();
    }
}
