/*
 * Translates index references from a source workbook into a target workbook during a copy:
 * reference-record indexes through mapCell, defined-name indexes through mapName, and
 * external-name numbers through the per-link remapTables. The maps are built lazily and cached in
 * fields that are never reset. buildValueMap fills valueCache once according to mode.
 * buildRowMapping adds a link back to the source workbook in the target and maps the source's
 * own-book records to it, and getRemapPair reads what it left in remapTables and mainSheetIndex.
 * Several steps append links, names or records to the target workbook as a side effect, so results
 * depend on which calls come first.
 */
package app.layout;

import io.PathUtil;
import java.util.ArrayList;
import java.util.HashMap;
import app.util.ListUtil;

public final class SheetCopier {
    public boolean isEmbedded;

    // индекс имени в исходной книге → индекс имени в целевой
    public HashMap parser;

    // индекс ссылки в исходной книге → индекс ссылки в целевой
    public HashMap valueCache;

    // по индексу внешней ссылки: номер внешнего имени в источнике → номер в цели
    public HashMap[] remapTables;

    public PasteOptions options;

    // бит 16 — сравнение стилей уже выполнено, бит 0 — его результат
    public int padding;

    public boolean started = false;

    public boolean enabled = true;

    public final HashMap cellMap = new HashMap<>();

    public HashMap outLine = null;

    /**
     * Final and set to true by every constructor, so it is always true.
     */
    public final boolean flagged;

    public boolean targetSheetExists;

    public boolean copyNames;

    public boolean copyStyles;

    /**
     * -1 means not yet computed; getDefaultIndex fills it on first use and then keeps it.
     */
    public int defaultIndex;

    /**
     * Stays -1 until buildRowMapping runs against a source that has defined names. It then holds
     * the target record index for the source book's whole-book range (sheets 65534..65534), which
     * getRemapPair returns as its first element.
     */
    public int mainSheetIndex;

    /**
     * Final and set to true by every constructor, so buildValueMap's pass that matches other
     * sheets by name runs whenever the two workbooks differ.
     */
    public final boolean topVis;

    /**
     * Selects the mapping strategy. 0 is base mode, where mapCell returns indexes unchanged and
     * buildValueMap does nothing. 1 and 2 map references around one copied sheet; the pane
     * constructor always uses 2. 3 maps every reference of a whole-workbook copy.
     */
    public final int mode;

    /**
     * Compared by identity in isSameContext; with the no-argument constructor both contexts stay
     * null, which makes isSameContext true.
     */
    public Workbook sourceContext;

    public Workbook targetContext;

    /**
     * Created only when mode is not 0.
     */
    public HashMap nameTable;

    /**
     * Null when the copier is built from workbooks or with no arguments, and isSameTarget then
     * returns false.
     */
    public Worksheet sourceRef;

    /**
     * mapName and buildValueMap read its sheetIndex in modes 1 and 2, so those modes take their
     * sheets from the sheet or pane constructors.
     */
    public Worksheet targetRef;

    // the colour a copied theme colour (scheme index 12) takes instead; none unless a caller sets one
    public Colour overrideColour;

    /**
     * Copies between two given sheets with a caller-chosen mode. Each side's workbook settings
     * become its context, so two sheets of one workbook make isSameContext true.
     */
    public SheetCopier(int i, Worksheet worksheet, Worksheet worksheet2) {
        this.flagged = true;
        this.targetSheetExists = false;
        this.copyNames = true;
        this.copyStyles = true;
        this.defaultIndex = -1;
        this.mainSheetIndex = -1;
        this.topVis = true;
        this.mode = i;
        this.sourceContext = worksheet.workbook.settings;
        this.targetContext = worksheet2.workbook.settings;
        if (!isBaseMode()) {
            this.nameTable = new HashMap<>();
        }
        this.sourceRef = worksheet;
        this.targetRef = worksheet2;
    }

    /**
     * Uses the active sheet of each pane's view and fixes mode at 2. In this mode mapName may
     * reuse an existing global name, and buildValueMap does not redirect self-references when both
     * sheets share one workbook.
     */
    public SheetCopier(SheetPane sourcePane, SheetPane targetPane) {
        this.flagged = true;
        this.targetSheetExists = false;
        this.copyNames = true;
        this.copyStyles = true;
        this.defaultIndex = -1;
        this.mainSheetIndex = -1;
        this.topVis = true;
        this.mode = 2;
        Worksheet worksheet = sourcePane.view.activeSheet;
        Worksheet worksheet2 = targetPane.view.activeSheet;
        this.sourceContext = worksheet.workbook.settings;
        this.targetContext = worksheet2.workbook.settings;
        if (!isBaseMode()) {
            this.nameTable = new HashMap<>();
        }
        this.sourceRef = worksheet;
        this.targetRef = worksheet2;
    }

    /**
     * Leaves both contexts and both sheets null in base mode, so mapCell returns every index
     * unchanged.
     */
    public SheetCopier() {
        this.flagged = true;
        this.targetSheetExists = false;
        this.copyNames = true;
        this.copyStyles = true;
        this.defaultIndex = -1;
        this.mainSheetIndex = -1;
        this.topVis = true;
        this.mode = 0;
    }

    /**
     * Base-mode copier between two workbooks. Because mode is set to 0 just before the check, the
     * nameTable branch does not run and nameTable stays null.
     */
    public SheetCopier(Workbook sourceContext, Workbook targetContext) {
        this.flagged = true;
        this.targetSheetExists = false;
        this.copyNames = true;
        this.copyStyles = true;
        this.defaultIndex = -1;
        this.mainSheetIndex = -1;
        this.topVis = true;
        this.mode = 0;
        this.sourceContext = sourceContext;
        this.targetContext = targetContext;
        if (!isBaseMode()) {
            this.nameTable = new HashMap<>();
        }
    }

    public final boolean isBaseMode() {
        return this.mode == 0;
    }

    /** The copy stays in one workbook, so style indexes mean the same on both sides. */
    public final boolean sharesStyles() {
        return isSameContext();
    }

    /** A copy in base mode, treated as one within the source's own workbook (isBaseMode). */
    public final boolean isInternalCopy() {
        return isBaseMode();
    }

    /**
     * Identity comparison of the two settings objects, not a comparison of their content.
     */
    public final boolean isSameContext() {
        return this.sourceContext == this.targetContext;
    }

    /**
     * True only for a copy onto the very same sheet. mapCell then returns indexes unchanged, and
     * in modes 1 and 2 buildValueMap leaves valueCache null.
     */
    public final boolean isSameTarget() {
        return this.sourceRef != null && this.sourceRef == this.targetRef;
    }

    /**
     * Records that external name i2 of source link i becomes name i3 in the target. The array is
     * sized once to the source's link count, so i must be below that count. Each link's table is
     * created on first use, and a repeated i2 overwrites the earlier entry.
     */
    public final void addRemap(int i, int i2, int i3) {
        if (this.remapTables == null) {
            this.remapTables = new HashMap[this.sourceContext.sheetList.colorPalette.size()];
        }
        if (this.remapTables[i] == null) {
            this.remapTables[i] = new HashMap<>();
        }
        this.remapTables[i].put(i2, i3);
    }

    /**
     * Maps a source reference-record index to a target one by reading valueCache. On a miss it
     * fills the cache for the record's whole link at once, reads again, and falls back to
     * getDefaultIndex if the index is still unmapped. In mode 3, a record on a link already
     * present in the target is resolved by buildValueMap, while one on an unmatched link reaches
     * the copying branch below.
     */
    public final int mapCell(int i) {
        if (isBaseMode() || isSameTarget()) {
            return i;
        }
        if (this.valueCache == null) {
            buildValueMap();
        }
        Object obj = this.valueCache.get(i);
        // Inside one workbook a miss keeps the index, since both sides share one record table.
        if (obj == null) {
            if (isSameContext()) {
                return i;
            }
            Workbook workbook = this.sourceContext;
            RefRange record = workbook.sheetList.recordTable.getRecord(i);
            // Masked to the low 16 bits, so a stored -2 reads as 65534, the whole-book value
            // tested elsewhere.
            int linkIndex = record.bookIndex & 0xFFFF;
            // The record points into the source's own book. A sheet number within range triggers
            // buildRowMapping, which maps every unmapped own-book record through a link to the
            // source workbook. A sheet number out of range, such as the whole-book value 65534,
            // goes to the default index.
            if (linkIndex == workbook.sheetList.firstSheetIndex) {
                int i2 = record.firstSheet & 0xFFFF;
                if (i2 >= 0 && i2 < workbook.sheetList.size()) {
                    buildRowMapping();
                } else {
                    this.valueCache.put(i, getDefaultIndex());
                }
            } else {
                // Looks for an equal external link in the target. -1 means there is none, so the
                // source link is rebuilt for the target with its sheet names, its external names
                // (header bytes copied into new arrays) and its cached record lists (buffers
                // copied).
                int indexOfMatch = this.targetContext.sheetList.colorPalette.indexOfMatch(workbook.sheetList.colorPalette.getRecord(linkIndex));
                if (indexOfMatch == -1) {
                    int i4 = record.bookIndex & 0xFFFF;
                    ExternalLink record2 = this.sourceContext.sheetList.colorPalette.getRecord(i4);
                    ExternalLink externalLink = new ExternalLink(this.targetContext);
                    externalLink.label = record2.label;
                    externalLink.target = record2.target;
                    externalLink.type = record2.type;
                    externalLink.source = record2.source;
                    if (record2.sheetNames != null) {
                        externalLink.sheetNames = new String[record2.sheetNames.length];
                        for (int i5 = 0; i5 < record2.sheetNames.length; i5++) {
                            externalLink.sheetNames[i5] = record2.sheetNames[i5];
                        }
                    }
                    if (record2.names != null && record2.names.size() > 0) {
                        externalLink.names = new ArrayList();
                        for (int i6 = 0; i6 < record2.names.size(); i6++) {
                            ExternalNameRef externalNameRef = (ExternalNameRef) record2.names.get(i6);
                            ExternalNameRef externalNameRef2 = new ExternalNameRef(externalLink);
                            externalNameRef2.kind = externalNameRef.kind;
                            externalNameRef2.header.length = externalNameRef.header.length;
                            externalNameRef2.header.text = externalNameRef.header.text;
                            externalNameRef2.header.offset = externalNameRef.header.offset;
                            StreamHeader streamHeader = externalNameRef.header;
                            if (streamHeader.data != null) {
                                externalNameRef2.header.data = new byte[streamHeader.data.length];
                                byte[] bArr = externalNameRef.header.data;
                                System.arraycopy(bArr, 0, externalNameRef2.header.data, 0, bArr.length);
                            }
                            ListUtil.append(externalNameRef2, externalLink.names);
                        }
                    }
                    if (record2.records != null) {
                        externalLink.records = new ArrayList();
                        for (int i7 = 0; i7 < record2.records.size(); i7++) {
                            SortedRecordList sortedRecordList = (SortedRecordList) record2.records.get(i7);
                            // Null entries stay null, so positions in the new records list line up
                            // with the source list.
                            SortedRecordList orderedMap = sortedRecordList == null ? null : new SortedRecordList();
                            if (sortedRecordList != null) {
                                orderedMap.dirty = sortedRecordList.dirty;
                                orderedMap.entries = new ArrayList(sortedRecordList.entries.size());
                                for (int i8 = 0; i8 < sortedRecordList.entries.size(); i8++) {
                                    RecordStream recordStream = (RecordStream) sortedRecordList.entries.get(i8);
                                    RecordStream recordStream2 = new RecordStream(recordStream.getLength());
                                    ListUtil.append(recordStream2, orderedMap.entries);
                                    recordStream2.buffer = new byte[recordStream.buffer.length];
                                    byte[] bArr2 = recordStream.buffer;
                                    System.arraycopy(bArr2, 0, recordStream2.buffer, 0, bArr2.length);
                                }
                            }
                            ListUtil.append(orderedMap, externalLink.records);
                        }
                    }
                    // Once the new link is added, each source record on the same link that is not
                    // yet mapped gets a new target record under the new link, with the same first
                    // and last sheet.
                    int addEntry = this.targetContext.sheetList.colorPalette.addEntry(externalLink);
                    for (int i9 = 0; i9 < this.sourceContext.sheetList.recordTable.size(); i9++) {
                        RefRange record3 = this.sourceContext.sheetList.recordTable.getRecord(i9);
                        if ((record3.bookIndex & 0xFFFF) == i4 && this.valueCache.get(i9) == null) {
                            this.valueCache.put(i9, this.targetContext.sheetList.recordTable.addRecord(addEntry & 0xFFFF, record3.firstSheet & 0xFFFF, record3.lastSheet & 0xFFFF));
                        }
                    }
                } else {
                    // The link already exists in the target, so each unmapped source record on the
                    // same link is matched to a target record with the same sheet span through
                    // findRecord.
                    for (int i10 = 0; i10 < this.sourceContext.sheetList.recordTable.size(); i10++) {
                        RefRange record4 = this.sourceContext.sheetList.recordTable.getRecord(i10);
                        if (record4.bookIndex == record.bookIndex && this.valueCache.get(i10) == null) {
                            this.valueCache.put(i10, this.targetContext.sheetList.recordTable.findRecord(0xFFFF & indexOfMatch, record4.firstSheet & 0xFFFF, 0xFFFF & record4.lastSheet, true));
                        }
                    }
                }
            }
            // Read again after the branch above has filled the cache for the record's link.
            obj = this.valueCache.get(i);
        }
        if (obj == null) {
            return getDefaultIndex();
        }
        return ((Integer) obj).intValue();
    }

    /**
     * Fetches the target's record for its own book through getOrAddRecord and caches it, so
     * repeated fallbacks reuse one record.
     */
    public final int getDefaultIndex() {
        if (this.defaultIndex == -1) {
            this.defaultIndex = this.targetContext.sheetList.recordTable.getOrAddRecord(this.targetContext.sheetList.firstSheetIndex, true);
        }
        return this.defaultIndex;
    }

    /**
     * Maps a source defined-name index to the target, caching created names in parser. In one
     * context the index is kept. Otherwise the name text is looked up as a global name (scope -1),
     * and if absent a global name is added and the source definition copied into it with this
     * copier passed along. If a global name exists, modes other than 1 and 2 return -1. Modes 1
     * and 2 reuse a same-text name scoped to the target sheet, or otherwise fall back as below.
     */
    public final int mapName(int i) {
        HashMap hashMap = this.parser;
        if (hashMap != null && hashMap.get(i) != null) {
            return ((Integer) this.parser.get(i)).intValue();
        }
        if (isSameContext()) {
            return i;
        }
        NameDefinition definition = this.sourceContext.sheetList.definedNameTable.get(i);
        NameRegistry nameRegistry = this.targetContext.sheetList.definedNameTable;
        String str = definition.header.text;
        int w = nameRegistry.find(-1, str, false);
        if (w == -1) {
            int added = nameRegistry.add(str, -1);
            if (this.parser == null) {
                this.parser = new HashMap();
            }
            // Stored before copyFrom runs, so any lookup of this name made during the copy already
            // gets the new index.
            this.parser.put(i, added);
            nameRegistry.get(added).copyFrom(definition, this);
            return added;
        }
        int i2 = this.mode;
        if (i2 != 1 && i2 != 2) {
            return -1;
        }
        // A same-text name scoped to the target sheet wins. This result is not put in parser, so
        // it is looked up again on each call.
        int z = nameRegistry.find(this.targetRef.sheetIndex, str, false);
        if (z != -1) {
            return z;
        }
        // Mode 2 reuses the global name found above instead of adding a sheet-scoped copy.
        if (i2 == 2 && w != -1) {
            return w;
        }
        // Mode 1 adds a sheet-scoped name. For example, source name 5 "Rate", already global in
        // the target, becomes a new "Rate" scoped to targetRef.sheetIndex, cached under 5.
        int G = nameRegistry.add(str, this.targetRef.sheetIndex);
        if (this.parser == null) {
            this.parser = new HashMap();
        }
        this.parser.put(i, G);
        nameRegistry.get(G).copyFrom(definition, this);
        return G;
    }

    /**
     * Returns {mainSheetIndex, mapped external-name number} for a source name. It returns null
     * when the name has no definition bytes, is hidden, or has a null or empty name.
     * buildRowMapping runs first while mainSheetIndex is still -1, and it sets that index because
     * the source has at least this name.
     */
    public final int[] getRemapPair(int i) {
        NameDefinition definition = this.sourceContext.sheetList.definedNameTable.get(i);
        if (definition.header.data == null || definition.isHidden() || definition.getName() == null || "".equals(definition.getName())) {
            return null;
        }
        if (this.mainSheetIndex == -1) {
            buildRowMapping();
        }
        int i2 = this.mainSheetIndex;
        int i3 = i;
        HashMap[] hashMapArr = this.remapTables;
        // buildRowMapping's existing-link branch fills this table under the source's
        // firstSheetIndex; when no such table exists, the name index passes through unchanged.
        if (hashMapArr != null && hashMapArr[this.sourceContext.sheetList.firstSheetIndex] != null) {
            i3 = ((Integer) this.remapTables[this.sourceContext.sheetList.firstSheetIndex].get(i)).intValue();
        }
        return new int[]{i2, i3};
    }

    /** Colours are copied as they are when both sides share one workbook and so one palette. */
    public final boolean preservesColours() {
        return isSameContext();
    }

    /** Theme colours are kept when both workbooks' theme colours match. */
    public final boolean preservesSchemeColours() {
        return hasSameStyles();
    }

    /**
     * Compares the two workbooks' style colour entries by ARGB value, position by position over
     * the target's entry count, and caches the answer in padding so the comparison runs once.
     * After a match padding holds 0x10001 and later calls return true from the cache; after a
     * mismatch bit 0 is cleared and they return false.
     */
    public final boolean hasSameStyles() {
        if (isBaseMode()) {
            return true;
        }
        if (((this.padding >> 16) & 1) != 0) {
            return ((this.padding >> 16) & 1) != 0 && (this.padding & 1) != 0;
        }
        ChartStyle chartStyle = this.sourceContext.buffer;
        ChartStyle chartStyle2 = this.targetContext.buffer;
        // getClass() throws a NullPointerException here if the source has no style buffer, before
        // any entry is read.
        chartStyle.getClass();
        int i = 0;
        boolean z = true;
        while (true) {
            StyleEntry[] styleEntryArr = chartStyle2.entries;
            if (i >= styleEntryArr.length) {
                break;
            }
            if (((Color2) chartStyle.entries[i].value).argb != ((Color2) styleEntryArr[i].value).argb) {
                z = false;
                break;
            }
            i++;
        }
        // 65536 is bit 16, which marks the result as computed; -2 clears bit 0 when the colours
        // differ.
        this.padding |= 65536;
        if (z) {
            this.padding |= 1;
        } else {
            this.padding &= -2;
        }
        return z;
    }

    /**
     * Builds valueCache once according to mode, and later calls return at once. Modes 1 and 2 map
     * references around one copied sheet and mode 3 maps a whole-workbook copy. Any other mode
     * leaves valueCache null.
     */
    public final void buildValueMap() {
        if (this.valueCache != null) {
            return;
        }
        int i = this.mode;
        if (i == 1 || i == 2) {
            if (isSameTarget()) {
                return;
            }
            int i2 = this.sourceContext.sheetList.firstSheetIndex;
            int i3 = this.targetContext.sheetList.firstSheetIndex;
            RecordTable sourceRecords = this.sourceContext.sheetList.recordTable;
            RecordTable targetRecords = this.targetContext.sheetList.recordTable;
            // Finds the source records that point at the copied sheet in the own book, and the
            // target record for the destination sheet. Every such source record is redirected to
            // the destination sheet, except in mode 2 within one workbook, where a miss in mapCell
            // keeps the original index.
            int[] ownRecordIndices = sourceRecords.findRecordIndices(i2, this.sourceRef.sheetIndex);
            int ownTargetIndex = targetRecords.indexOf(i3, this.targetRef.sheetIndex);
            this.valueCache = new HashMap();
            if (i != 2 || !isSameContext()) {
                for (int index : ownRecordIndices) {
                    this.valueCache.put(index, ownTargetIndex);
                }
            }
            // Across workbooks, other sheets are matched by name. A reference to a source sheet
            // "Data" maps to the target's record for its own "Data" sheet, and a 3D range maps
            // only when both end sheets exist by name in the target. References with no same-named
            // sheet stay unmapped here.
            if (!isSameContext() && this.topVis) {
                Workbook2 sourceBook = this.sourceRef.workbook;
                Workbook2 targetBook = this.targetRef.workbook;
                for (int i6 = 0; i6 < sourceRecords.size(); i6++) {
                    RefRange record = sourceRecords.getRecord(i6);
                    if ((record.bookIndex & 0xFFFF) == i2) {
                        int first = record.firstSheet;
                        int last = record.lastSheet;
                        if (first == last) {
                            if ((first & 0xFFFF) >= 0 && (last & 0xFFFF) < sourceBook.size()) {
                                Worksheet sheet = sourceBook.getSheet(record.firstSheet & 0xFFFF);
                                // References to the copied sheet are skipped, so the mapping to
                                // targetRef set above stays.
                                if (sheet != this.sourceRef) {
                                    Worksheet sheetByName = targetBook.getSheetByName(sheet.name);
                                    if (sheetByName != null) {
                                        this.valueCache.put(i6, targetBook.recordTable.indexOf(targetBook.firstSheetIndex, sheetByName.sheetIndex));
                                    }
                                }
                            }
                        } else if ((first & 0xFFFF) >= 0 && (last & 0xFFFF) < sourceBook.size()) {
                            int lastIndex = record.lastSheet & 0xFFFF;
                            if (lastIndex >= 0 && lastIndex < sourceBook.size()) {
                                Worksheet sheet3 = sourceBook.getSheet(record.firstSheet & 0xFFFF);
                                Worksheet sheet4 = sourceBook.getSheet(record.lastSheet & 0xFFFF);
                                Worksheet sheetByName3 = targetBook.getSheetByName(sheet3.name);
                                Worksheet sheetByName4 = targetBook.getSheetByName(sheet4.name);
                                if (sheetByName3 != null && sheetByName4 != null) {
                                    this.valueCache.put(i6, targetBook.recordTable.findRecord(targetBook.firstSheetIndex, sheetByName3.sheetIndex, sheetByName4.sheetIndex, true));
                                }
                            }
                        }
                    }
                }
                // Every source record pointing at a sheet that has a same-named sheet in the
                // target is set to that sheet's target record, including records the loop above
                // already filled.
                for (int i4 = 0; i4 < sourceBook.size(); i4++) {
                    Worksheet sheet = sourceBook.getSheet(i4);
                    if (sheet != this.sourceRef) {
                        Worksheet sheetByName = targetBook.getSheetByName(sheet.name);
                        if (sheetByName != null) {
                            int[] findRecordIndices = sourceBook.recordTable.findRecordIndices(sourceBook.firstSheetIndex, sheet.sheetIndex);
                            int indexOf = targetBook.recordTable.indexOf(targetBook.firstSheetIndex, sheetByName.sheetIndex);
                            for (int i5 : findRecordIndices) {
                                this.valueCache.put(i5, indexOf);
                            }
                        }
                    }
                }
            }
        } else if (i == 3) {
            // Mode 3 first brings every external link that has a target and a type other than 1
            // into the target. It then maps the source's own-book records sheet by sheet.
            this.valueCache = new HashMap();
            int i8 = this.sourceContext.sheetList.firstSheetIndex;
            int i9 = this.targetContext.sheetList.firstSheetIndex;
            ValueList nameTable3 = this.sourceContext.sheetList.colorPalette;
            ValueList nameTable4 = this.targetContext.sheetList.colorPalette;
            for (int i10 = 0; i10 < nameTable3.size(); i10++) {
                ExternalLink record3 = nameTable3.getRecord(i10);
                // Links of type 1, or with no target, are skipped, and their records get no entry
                // in this loop.
                if (record3.type != 1 && record3.getTarget() != null) {
                    int indexOfMatch = nameTable4.indexOfMatch(record3);
                    if (indexOfMatch == -1) {
                        Workbook2 targetList = this.targetContext.sheetList;
                        boolean z = record3.refersToSelf();
                        ArrayList arrayList = nameTable4.items;
                        if (z) {
                            ExternalLink externalLink = new ExternalLink();
                            arrayList.size();
                            ListUtil.append(externalLink, arrayList);
                            String str = targetList.settings.filePath;
                            if (str == null || "".equals(str)) {
                                str = "Book1" + (targetList.settings.isXlsx() ? ".xlsx" : ".xls");
                            }
                            String[] strArr = new String[targetList.size()];
                            for (int i11 = 0; i11 < targetList.size(); i11++) {
                                strArr[i11] = targetList.getSheet(i11).name;
                            }
                            externalLink.target = str;
                            if (PathUtil.isUrl(str)) {
                                externalLink.source = null;
                            } else if (externalLink.target.startsWith("file:///")) {
                                externalLink.target = externalLink.target.substring(8);
                            }
                            if (!PathUtil.isUrl(str)) {
                                externalLink.source = ExternalLink.buildSource(0, str, true);
                            }
                            externalLink.sheetNames = strArr;
                        } else {
                            // Other unmatched links are appended with their fields copied and a
                            // new sheet-name array, while the names list itself is assigned to the
                            // new link.
                            ExternalLink externalLink2 = new ExternalLink();
                            externalLink2.source = record3.source;
                            externalLink2.target = record3.target;
                            externalLink2.label = record3.label;
                            externalLink2.type = record3.type;
                            arrayList.size();
                            ListUtil.append(externalLink2, arrayList);
                            if (record3.sheetNames != null) {
                                String[] strArr2 = new String[record3.sheetNames.length];
                                System.arraycopy(record3.sheetNames, 0, strArr2, 0, strArr2.length);
                                externalLink2.sheetNames = strArr2;
                            }
                            externalLink2.names = record3.names;
                        }
                    } else {
                        // The link already exists. A source link without names takes the target
                        // link's list. Otherwise each source name is looked up in the target link
                        // (hinted by its position) and appended when missing, and addRemap records
                        // any change of position. For example, source name 0 found at target
                        // position 3 stores 0→3 for link i10.
                        ExternalLink sourceLink = this.sourceContext.sheetList.colorPalette.getRecord(i10);
                        ExternalLink record4 = this.targetContext.sheetList.colorPalette.getRecord(indexOfMatch);
                        ArrayList arrayList2 = sourceLink.names;
                        if (arrayList2 == null || arrayList2.size() == 0) {
                            sourceLink.names = record4.names;
                        } else if (record4.names != null) {
                            for (int i12 = 0; i12 < sourceLink.names.size(); i12++) {
                                ExternalNameRef externalNameRef = (ExternalNameRef) sourceLink.names.get(i12);
                                int indexOfRef = record4.indexOfRef(externalNameRef, i12);
                                if (indexOfRef != i12) {
                                    if (indexOfRef == -1) {
                                        if (record4.names == null) {
                                            record4.names = new ArrayList();
                                        }
                                        ListUtil.append(externalNameRef, record4.names);
                                        indexOfRef = record4.names.size() - 1;
                                    }
                                    addRemap(i10, i12, indexOfRef);
                                }
                            }
                        }
                        // This link's source records then map to target records with the same
                        // sheet span under the matched link, through findRecord.
                        RecordTable sourceRecords = this.sourceContext.sheetList.recordTable;
                        RecordTable targetRecords = this.targetContext.sheetList.recordTable;
                        for (int i13 = 0; i13 < sourceRecords.size(); i13++) {
                            RefRange record5 = sourceRecords.getRecord(i13);
                            if ((record5.bookIndex & 0xFFFF) == i10) {
                                this.valueCache.put(i13, targetRecords.findRecord(indexOfMatch, record5.firstSheet & 0xFFFF, record5.lastSheet & 0xFFFF, true));
                            }
                        }
                    }
                }
            }
            // Own-book records (link i8) map by sheet position, sheet n to target sheet n. A
            // single-sheet record 2..2 resolves to the target's record for sheet 2, and a range
            // adds a record with the same span. Sheet numbers at or past the source's sheet count
            // use the default index.
            RecordTable sourceRecords = this.sourceContext.sheetList.recordTable;
            RecordTable targetRecords = this.targetContext.sheetList.recordTable;
            for (int i14 = 0; i14 < sourceRecords.size(); i14++) {
                RefRange record6 = sourceRecords.getRecord(i14);
                if ((record6.bookIndex & 0xFFFF) == i8) {
                    int first = record6.firstSheet & 0xFFFF;
                    int mapped;
                    // 65534 — ссылка на саму книгу без конкретного листа
                    if (first == 65534) {
                        Workbook2 targetList = this.targetContext.sheetList;
                        mapped = targetList.recordTable.getOrAddRange(targetList.firstSheetIndex & 0xFFFF);
                    } else if (first < this.sourceContext.sheetList.size()) {
                        int firstSheet = record6.firstSheet;
                        int sheetIndex = firstSheet & 0xFFFF;
                        if (sheetIndex >= 0) {
                            int lastSheet = record6.lastSheet;
                            sheetIndex += 0;
                            mapped = firstSheet == lastSheet ? targetRecords.indexOf(i9, sheetIndex) : targetRecords.addRecord(i9, sheetIndex, (lastSheet & 0xFFFF) + 0);
                        } else {
                            mapped = getDefaultIndex();
                        }
                    } else {
                        mapped = getDefaultIndex();
                    }
                    this.valueCache.put(i14, mapped);
                }
            }
        }
    }

    /**
     * Makes the target hold an external link to the source workbook and maps the source's own-book
     * records onto it. With a fresh link, every unmapped own-book record gets a new target record.
     * With a link already present, each source defined name is matched or added among the link's
     * names, its position is recorded under the source's firstSheetIndex, and records are found or
     * created through findRecord.
     */
    public final void buildRowMapping() {
        Workbook workbook = this.sourceContext;
        ExternalLink selfLink = new ExternalLink(workbook);
        Workbook workbook2 = this.targetContext;
        int linkIndex = workbook2.sheetList.colorPalette.indexOfMatch(selfLink);
        int i1 = 0;
        boolean existed = linkIndex != -1;
        if (linkIndex == -1) {
            linkIndex = workbook2.sheetList.colorPalette.addEntry(selfLink);
        } else {
            selfLink = workbook2.sheetList.colorPalette.getRecord(linkIndex);
        }
        if (this.valueCache == null) {
            this.valueCache = new HashMap();
        }
        if (!existed) {
            int i3 = workbook.sheetList.firstSheetIndex;
            for (; i1 < workbook.sheetList.recordTable.size(); i1++) {
                RefRange record = workbook.sheetList.recordTable.getRecord(i1);
                if ((record.bookIndex & 0xFFFF) == i3 && this.valueCache.get(i1) == null) {
                    this.valueCache.put(i1, workbook2.sheetList.recordTable.addRecord(linkIndex & 0xFFFF, record.firstSheet & 0xFFFF, record.lastSheet & 0xFFFF));
                }
            }
        } else {
            Workbook2 sheetList = workbook.sheetList;
            int i3 = sheetList.firstSheetIndex;
            NameRegistry nameRegistry = sheetList.definedNameTable;
            if (nameRegistry.size() > 0) {
                if (selfLink.names == null) {
                    selfLink.names = new ArrayList();
                }
                ArrayList references = selfLink.names;
                for (int i4 = 0; i4 < nameRegistry.size(); i4++) {
                    NameDefinition nameDefinition = nameRegistry.get(i4);
                    ExternalNameRef externalNameRef = new ExternalNameRef(selfLink);
                    StreamHeader header = nameDefinition.header;
                    externalNameRef.header.text = header.text;
                    externalNameRef.header.offset = header.offset;
                    // The search is hinted with the name's own position i4; -1 means the link
                    // lacks this name.
                    int indexOfRef = selfLink.indexOfRef(externalNameRef, i4);
                    if (indexOfRef == -1) {
                        Workbook2 ownList = workbook.sheetList;
                        StreamHeader definitionHeader = nameDefinition.header;
                        // определение имени ещё не разобрано — разбираем его байты в ссылку
                        if (!definitionHeader.isResolved(ownList)) {
                            FormulaContext formulaContext = new FormulaContext(workbook.sheetList);
                            FormulaReader formulaReader = workbook.getFormulaReader();
                            formulaReader.load(0, definitionHeader.data, -1);
                            externalNameRef.parse(formulaReader, formulaContext);
                        }
                        ListUtil.append(externalNameRef, references);
                        indexOfRef = references.size() - 1;
                    }
                    // Recorded even when the position is unchanged, so getRemapPair finds an entry
                    // for every source name.
                    addRemap(i3, i4, indexOfRef);
                }
            }
            int i4 = workbook.sheetList.firstSheetIndex;
            for (; i1 < workbook.sheetList.recordTable.size(); i1++) {
                RefRange record = workbook.sheetList.recordTable.getRecord(i1);
                if ((record.bookIndex & 0xFFFF) == i4 && this.valueCache.get(i1) == null) {
                    this.valueCache.put(i1, workbook2.sheetList.recordTable.findRecord(linkIndex & 0xFFFF, record.firstSheet & 0xFFFF, record.lastSheet & 0xFFFF, true));
                }
            }
        }
        if (workbook.sheetList.definedNameTable.size() > 0) {
            Workbook2 sheetList = workbook.sheetList;
            // Looks up the source's whole-book record (sheets 65534..65534). If it exists, its
            // mapping in valueCache becomes mainSheetIndex; otherwise a new record is added under
            // the link.
            int rangeIndex = sheetList.recordTable.indexOfRange(sheetList.firstSheetIndex, 65534, 65534);
            this.mainSheetIndex = rangeIndex != -1 ? ((Integer) this.valueCache.get(Integer.valueOf(rangeIndex))).intValue() : workbook2.sheetList.recordTable.addRecord(0xFFFF & linkIndex, 65534, 65534);
        }
    }

    /** A shallow copy shares the source's parts instead of copying them (isBaseMode). */
    public final boolean isShallow() {
        return isBaseMode();
    }

    /** The target's ids of tables already copied, by their source ids (formulas' table references follow them). */
    public HashMap nameCache;

    /** Whether a copy takes the shapes' format mode over too; on, as copyNames and copyStyles are. */
    public boolean copyFormats = true;
}
