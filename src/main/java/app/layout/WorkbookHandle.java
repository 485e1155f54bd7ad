/*
 * Sets up the state for processing one workbook: an output path built from the settings' family, a
 * wrapper per worksheet in sheet-list order, and an initialised CodeState per theme-colour record.
 * release clears these, then puts the context's order and formula tables back on the workbook's
 * sheet list and rebinds each sheet to the formula table. When the replaced formula table still
 * reported remaining entries, release also counts formula-cell references, rebuilds the table and
 * rewrites each cell's slot. The context is cleared last.
 */
package app.layout;

import app.engine.Engine;
import ids.Guid;
import java.util.Iterator;
import app.util.ListUtil;

public final class WorkbookHandle implements Engine {
    public String outputPath = null;
    public Workbook workbookRef;
    public ExtendedLimits dataSource;
    public ElementWrapper[] sheets;
    public KeyInfo calcChain;
    public KeyDerivation sharedStrings;
    public CodeState[] tables;
    // The caller's context if given, else a fresh one built from the workbook.
    public SheetContext context;

    /**
     * settings must not be null, because its family is read unconditionally. emitPackaging is read
     * from the workbook's strictMode setting.
     */
    public WorkbookHandle(SheetContext sheetContext, Workbook workbook, BaseSettings settings) {
        boolean emitPackaging;
        this.workbookRef = workbook;
        emitPackaging = this.workbookRef.settings.strictMode;
        if (settings instanceof ExtendedLimits) {
            this.dataSource = (ExtendedLimits) settings;
        }
        this.context = sheetContext != null ? sheetContext : new SheetContext(5, workbook);
        String basePath = settings.family;
        // A null family leaves outputPath null. Otherwise a separator is added unless the family
        // already ends in '/' or '\\'. For example, "out" becomes "out/" followed by the fixed
        // prefix and the formatted version.
        if (basePath != null) {
            this.outputPath = basePath;
            // An empty family adds no separator.
            char lastChar = basePath.isEmpty() ? '/' : basePath.charAt(basePath.length() - 1);
            if (lastChar != '/' && lastChar != '\\') {
                this.outputPath = this.outputPath + "/";
            }

            this.outputPath = this.outputPath + "Aspose.Cells" + ListUtil.formatVersion(Guid.version());
        }

        // The array is sized from sheetCount and filled in iterator order, with sheetIndex
        // advanced by the loop header.
        this.sheets = new ElementWrapper[this.workbookRef.sheetList.sheetCount()];
        int sheetIndex = 0;

        for (Iterator iterator = this.workbookRef.sheetList.iterator(); iterator.hasNext(); ++sheetIndex) {
            Worksheet sheet = (Worksheet) iterator.next();
            this.sheets[sheetIndex] = new ElementWrapper(sheet);
        }

        ItemList5 themeColors = this.workbookRef.sheetList.getThemeColors();
        // tables stays null when there are no theme-colour records.
        if (themeColors != null && themeColors.size() > 0) {
            this.tables = new CodeState[themeColors.size()];
            int tableIndex = 0;

            for (EncodedRecord record : (ItemList5<EncodedRecord>) themeColors) {
                CodeState state = new CodeState(record);
                state.initialize();
                this.tables[tableIndex++] = state;
            }
        }

    }

    /**
     * Uses context after the other fields are cleared and sets it to null at the end, so it
     * expects to run once per handle.
     */
    @Override
    public final void release() {
        this.outputPath = null;
        this.tables = null;
        this.sheets = null;
        this.dataSource = null;

        this.calcChain = null;
        this.sharedStrings = null;
        this.workbookRef = null;

        // Put the context's tables back on the workbook and rewrite cell indices that
        // pointed into the replaced tables.
        SheetContext cs = this.context;
        Workbook wb = cs.sheet;
        Workbook2 ws = wb.sheetList;
        // Never set: swapping the order table alone asks for no remap.
        boolean sheetTableClobbered = false;
        boolean formulaTableClobbered = false;

        // (a) Restore the order table.
        SlotTable graphClobber = ws.sheetOrder;
        // The order table is swapped back only when the workbook currently holds a different one.
        if (graphClobber != cs.styleRefs) {
            ws.sheetOrder = cs.styleRefs;
        }

        // (b) Restore the formula table and rebind every sheet to it.
        LayoutSource2 sftClobber = ws.calcSettings;
        if (sftClobber != cs.formulaRefs) {
            // remaining is read as an unsigned 32-bit count; for example, -1 becomes 4294967295,
            // which is greater than 0 and so marks the table as clobbered.
            formulaTableClobbered = sftClobber instanceof ResourceTracker
                    && (((ResourceTracker) sftClobber).remaining & 4294967295L) > 0L;
            ws.calcSettings = cs.formulaRefs;

            // Each sheet's cell store and cursor are pointed at the restored formula table,
            // walking from the last sheet to the first.
            for (int i = ws.sheetCount() - 1; i > -1; --i) {
                Worksheet2 ws2 = ws.sheets.get(i).sheetData;
                ws2.cellStore.setOwner(cs.formulaRefs);
                ws2.cellGrid.cursor.restoreState(cs.formulaRefs);
            }
        }

        // (c) Rewrite cell indices into the restored tables.
        boolean indicesChanged = sheetTableClobbered || formulaTableClobbered;
        if (indicesChanged) {
            int sheetCount = cs.columnCount;
            if (sheetTableClobbered) {
                int[] remap = cs.styleRefs.getIndexMap();
                if (remap != null) {
                    for (int s = sheetCount - 1; s > -1; --s) {
                        SheetBridge cs1 = ws.getSheet(s).sheetData.cellStore;
                        Cursor3 it = cs1.openCursor();
                        int row;
                        while ((row = it.getIndex()) >= 0) {
                            StreamCursor cur = cs1.getRowAt(row);
                            int oldOrd = cur.getLimit();
                            int newOrd = remap[oldOrd];
                            if (oldOrd != newOrd) {
                                cur.seek(newOrd);
                            }
                            if (cur.count() > 0) {
                                Cursor3 iter2 = cur.openCursor();
                                int pos;
                                while ((pos = iter2.getIndex()) >= 0) {
                                    int oldId = cur.getOffsetOf(pos);
                                    int newId = remap[oldId];
                                    if (oldId != newId) {
                                        cur.setRange(pos, newId);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (formulaTableClobbered) {
                // mapping holds one counter per slot of the replaced table, and each counter is
                // incremented for every formula cell (tag 4) that refers to that slot.
                int n = sftClobber.size();
                int[] mapping = new int[n];
                // First pass: count the references to each formula slot; cells without a slot
                // get one written through the counter.
                {
                    CellValue4 counter = new CellValue4();
                    int s = sheetCount - 1;
                    while (s > -1) {
                        SheetBridge cs1 = ws.getSheet(s).sheetData.cellStore;
                        Cursor3 it = cs1.openCursor();
                        int row;
                        while ((row = it.getIndex()) >= 0) {
                            StreamCursor cur = cs1.getRowAt(row);
                            if (cur.count() > 0) {
                                Cursor3 iter2 = cur.openCursor();
                                int pos;
                                while ((pos = iter2.getIndex()) >= 0) {
                                    int tag = cur.getLengthOf(pos);
                                    if (tag == 4) {
                                        int oldIndex = cur.getIndexOf(pos);
                                        // A cell with a negative slot is written through the
                                        // shared counter record instead of being counted.
                                        if (oldIndex < 0) {
                                            cur.writeRecord(pos, counter);
                                        } else {
                                            ++mapping[oldIndex];
                                        }
                                    }
                                }
                            }
                        }
                        --s;
                    }
                }
                // Second pass: rebuild the restored table and point cells at the new slots.
                int[] remap2 = new int[n];
                // rebuild fills remap2 with each old slot's new position and returns a count. The
                // second pass runs only when that count is above zero.
                int count = cs.formulaRefs.rebuild(mapping, remap2, sftClobber);
                if (count > 0) {
                    for (int s = sheetCount - 1; s > -1; --s) {
                        SheetBridge cs1 = ws.getSheet(s).sheetData.cellStore;
                        Cursor3 it = cs1.openCursor();
                        int row;
                        while ((row = it.getIndex()) >= 0) {
                            StreamCursor cur = cs1.getRowAt(row);
                            if (cur.count() > 0) {
                                Cursor3 iter2 = cur.openCursor();
                                int pos;
                                while ((pos = iter2.getIndex()) >= 0) {
                                    int tag = cur.getLengthOf(pos);
                                    // Only tag-4 cells are rewritten, and only when their slot
                                    // actually moves under remap2.
                                    if (tag == 4) {
                                        int oldIndex = cur.getIndexOf(pos);
                                        int newIndex = remap2[oldIndex];
                                        if (oldIndex != newIndex) {
                                            cur.setLength(pos, newIndex);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Cleared last, because every step above reads from the context.
        this.context = null;
    }
}
