/*
 * Holds a label and a name text for one entry of a defined-name group and turns each into bytes in
 * bindLabels, through either a shared reader on a StringLookup or the workbook drawing manager's
 * formula renderer, as Constants.useExtended selects. The row comes from the entry's position in
 * its group plus the defined name's start row; the label uses the column after startCol, the name
 * uses endCol. The font getters read indices into the workbook's row cache.
 */
package app.layout;

public final class LabelBinding {
    public String label;
    public boolean labelRtl;
    public byte[] labelBytes;
    public String name;
    public byte[] nameBytes;
    public boolean hasName;
    public NameEntry context;
    public String fontName;
    public final DocumentList parentGroup;
    public String fontFamily;
    public String groupName;
    public int fontIndex = -1;
    public int styleIndex = -1;
    public int sizeIndex = -1;
    public int depthLevel = -1;
    public int lineIndex = -1;
    public int bindFlags = 0;
    public int tag;

    public LabelBinding(DocumentList bindingGroup) {
        this.parentGroup = bindingGroup;
    }

    public LabelBinding(DocumentList bindingGroup, String str, int i) {
        this.groupName = str;
        this.parentGroup = bindingGroup;
        // Stored one higher than the given depth, so passing 0 yields 1.
        this.depthLevel = i + 1;
    }

    /**
     * Returns null rather than an empty applier when the format adds no attributes.
     */
    public static OpApplier createList(CellFormat2 cellFormat2) {
        OpApplier opApplier = new OpApplier();
        opApplier.applyAttributes(cellFormat2);
        if (opApplier.count() < 1) {
            return null;
        }
        return opApplier;
    }

    public final void bindLabels(StringLookup stringLookup) {
        BoolRef boolRef;
        // With neither text set there is nothing to encode, and earlier byte arrays are kept.
        if (this.label == null && this.name == null) {
            return;
        }
        DefinedName definedName = (DefinedName) this.parentGroup.lookup;
        if (Constants.useExtended) {
            // The reader is made, cleared and given the sheet only on first use per StringLookup;
            // later calls reuse it and only repoint its binding.
            if (stringLookup.reader == null) {
                stringLookup.initReader();
                stringLookup.reader.clear();
                stringLookup.reader.binding = this;
                stringLookup.reader.sheet = (Worksheet) definedName.host.lookup;
            } else {
                boolRef = stringLookup.reader;
                boolRef.binding = this;
            }
            if (this.label != null) {
                boolRef = stringLookup.reader;
                boolRef.rtl = this.labelRtl;
                boolRef.level = definedName.startCol + 1;
                // With startRow 5 and this entry at index 2 in its group the row is 7; the sum is
                // narrowed to a short.
                boolRef.index = (short) (indexInParent() + definedName.startRow);
                this.labelBytes = stringLookup.reader.resolve(this.label, false);
            }
            if (this.name != null) {
                boolRef = stringLookup.reader;
                boolRef.rtl = this.hasName;
                boolRef.level = definedName.endCol;
                boolRef.index = (short) (indexInParent() + definedName.startRow);
                this.nameBytes = stringLookup.reader.resolve(this.name, false);
                return;
            }
            return;
        }
        // Without the extended reader the RTL flags are passed as 1 or 0, with the same columns
        // and rows as above.
        Worksheet worksheet = (Worksheet) definedName.host.lookup;
        if (this.label != null) {
            this.labelBytes = worksheet.workbook.drawingManager.renderFormulaBytes(worksheet.sheetIndex, this.label, definedName.startCol + 1, indexInParent() + definedName.startRow, this.labelRtl ? 1 : 0, 64, false, true, false);
        }
        if (this.name != null) {
            this.nameBytes = worksheet.workbook.drawingManager.renderFormulaBytes(worksheet.sheetIndex, this.name, definedName.endCol, indexInParent() + definedName.startRow, this.hasName ? 1 : 0, 64, false, true, false);
        }
    }

    public final CellFormat2 getLeftFont() {
        Workbook2 document;
        int entry;
        // Any negative index gives null here, while the right and top getters treat only exactly
        // -1 as unset.
        if (this.fontIndex > -1) {
            document = getDocument();
            entry = this.fontIndex;
        } else {
            return null;
        }
        return document.rowCache.getEntry(entry);
    }

    public final CellFormat2 getRightFont() {
        Workbook2 document;
        int entry;
        if (this.styleIndex != -1) {
            document = getDocument();
            entry = this.styleIndex;
        } else {
            return null;
        }
        return document.rowCache.getEntry(entry);
    }

    public final CellFormat2 getTopFont() {
        Workbook2 document;
        int entry;
        if (this.sizeIndex != -1) {
            document = getDocument();
            entry = this.sizeIndex;
        } else {
            return null;
        }
        return document.rowCache.getEntry(entry);
    }

    /**
     * Linear search by identity; an entry missing from its group gets 0, the same as the first
     * entry.
     */
    public final int indexInParent() {
        for (int i = 0; i < this.parentGroup.size(); i++) {
            if (this.parentGroup.getEntry(i) == this) {
                return i;
            }
        }
        return 0;
    }

    public final Workbook2 getDocument() {
        return ((Worksheet) ((DefinedName) this.parentGroup.lookup).host.lookup).workbook;
    }

    /** The binding's column within its table (indexInParent). */
    public final int getOffset() {
        return indexInParent();
    }
}
