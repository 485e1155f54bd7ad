package app.layout;

/**
 * A defined name of the workbook. The header keeps its text, its options (bit 0x01 hidden, bit
 * 0x20 built in; in the length field), its scope (the sheet index plus one, or 0 for the whole
 * workbook; in the offset field) and its formula bytes. A built-in name is stored as the one-byte
 * code in extra instead of text. flags is the keyboard shortcut; label, tag, alias and comment are
 * the optional menu, description, help and status texts of the name record; note is the name's
 * comment.
 */
public final class NameDefinition {
    public final Workbook2 workbook;
    public final StreamHeader header = new StreamHeader(false);
    // the same header, as the formula text writers read the name by
    public final StreamHeader definition = this.header;
    public byte flags;
    public byte extra;
    public String label;
    public String tag;
    public String alias;
    public String comment;
    public String note;

    public NameDefinition(Workbook2 workbook, String name) {
        this.workbook = workbook;
        this.header.text = name;
    }

    public String getName() {
        return this.header.text;
    }

    public void setName(String name) {
        this.header.text = name;
    }

    /** 0 for a name of the whole workbook, else the index of its sheet plus one. */
    public int getScope() {
        return this.header.offset;
    }

    /** The index of the name's sheet, or -1 for a name of the whole workbook. */
    public int sheetIndex() {
        return getScope() - 1;
    }

    public boolean isHidden() {
        return (this.header.length & 0x01) != 0;
    }

    public void setBuiltIn(boolean builtIn) {
        this.header.length = builtIn ? this.header.length | 0x20 : this.header.length & ~0x20;
    }

    public void setFlags(int flags) {
        this.flags = (byte) flags;
    }

    /** The built-in names in the order of their codes (a name stored as its code holds the position). */
    public static final String[] BUILT_IN = {"Consolidate_Area", "Auto_Open", "Auto_Close", "Extract",
            "Database", "Criteria", "Print_Area", "Print_Titles", "Recorder", "Data_Form", "Auto_Activate",
            "Auto_Deactivate", "Sheet_Title", "_FilterDatabase"};

    /** The built-in name with that code. */
    public static String nameOf(byte code) {
        return BUILT_IN[code];
    }

    /** The code of a built-in name (with or without its "_xlnm." prefix, any case), or -1. */
    public static int findIndex(String name) {
        String bare = name.regionMatches(true, 0, "_xlnm.", 0, 6) ? name.substring(6) : name;
        for (int i = 0; i < BUILT_IN.length; i++) {
            if (BUILT_IN[i].equalsIgnoreCase(bare)) {
                return i;
            }
        }
        return -1;
    }

    /** Sets the given option bits (0x01 hidden, 0x20 built in, ...) of the name. */
    public void setOption(int option) {
        this.header.length |= option;
    }

    /** 0 for a built-in name (stored as its code), 1 for a name stored as text. */
    public int kindCode() {
        return (this.header.length & 0x20) != 0 ? 0 : 1;
    }

    /** the parsed formula and the evaluated range, dropped when the formula or a sheet name changes */
    public Object tokens;
    public Object cache;

    /**
     * Points the name at a range of a sheet: its formula becomes one 3-D area reference (token
     * 0x3B: the sheet reference, first and last row, first and last column).
     */
    public void setRange(int sheetIndex, CellRange2 range) {
        byte[] data = new byte[11];
        data[0] = 0x3B;
        app.util.ListUtil.putShort(1, (short) this.workbook.recordTable.getReferenceIndex(this.workbook.firstSheetIndex, sheetIndex), data);
        app.util.ListUtil.putShort(3, (short) range.minRow, data);
        app.util.ListUtil.putShort(5, (short) range.maxRow, data);
        app.util.ListUtil.putShort(7, (short) range.minColumn, data);
        app.util.ListUtil.putShort(9, (short) range.maxColumn, data);
        this.header.data = data;
        this.tokens = null;
        this.cache = null;
    }

    /**
     * What the name refers to: for kind 17 the ranges of its formula, a union of 3-D cell
     * references (0x3A) and areas (0x3B), each on the first sheet its reference names; null for
     * any other kind or formula.
     */
    public Object getRecord(int kind) {
        byte[] data = this.header.data;
        if (kind != 17 || data == null) {
            return null;
        }
        java.util.ArrayList<CellRange> ranges = new java.util.ArrayList<>();
        for (int i = 0; i < data.length; ) {
            int token = data[i] & 0x1F;
            if (token == 0x10 || token == 0x15) {
                // union, parentheses
                i++;
                continue;
            }
            boolean area = token == 0x1B;
            if (!area && token != 0x1A || i + (area ? 11 : 7) > data.length) {
                return null;
            }
            RefRange reference = this.workbook.recordTable.getRecord(readShort(data, i + 1));
            if (reference == null || reference.firstSheet < 0 || reference.firstSheet >= this.workbook.size()) {
                return null;
            }
            int firstRow = readShort(data, i + 3);
            int lastRow = area ? readShort(data, i + 5) : firstRow;
            int firstColumn = readShort(data, i + (area ? 7 : 5)) & 0x3FFF;
            int lastColumn = area ? readShort(data, i + 9) & 0x3FFF : firstColumn;
            ranges.add(new CellRange(CellRange2.of(firstRow, firstColumn, lastRow, lastColumn),
                    this.workbook.getSheet(reference.firstSheet).worksheetContext));
            i += area ? 11 : 7;
        }
        return ranges.isEmpty() ? null : ranges.toArray(new CellRange[0]);
    }

    /** The first range the name refers to; with single, only when it refers to that range alone. */
    public CellRange getRange(boolean single) {
        CellRange[] ranges = (CellRange[]) getRecord(17);
        return ranges == null || single && ranges.length > 1 ? null : ranges[0];
    }

    private static int readShort(byte[] data, int at) {
        return (data[at] & 0xFF) | (data[at + 1] & 0xFF) << 8;
    }

    /**
     * How many other names are defined as this one: a formula that is one name token (0x23, 0x43
     * or 0x63) with this name's 1-based position.
     */
    public int referenceCount() {
        int position = this.workbook.definedNameTable.items.indexOf(this) + 1;
        int count = 0;
        for (NameDefinition other : this.workbook.definedNameTable) {
            byte[] data = other.header.data;
            if (other != this && data != null && data.length >= 3 && (data[0] & 0x9F) == 0x03
                    && ((data[1] & 0xFF) | (data[2] & 0xFF) << 8) == position) {
                count++;
            }
        }
        return count;
    }

    /** Takes over another name's options, texts and formula (its references moved by the copier); the name and scope stay. */
    public void copyFrom(NameDefinition other, SheetCopier copier) {
        this.header.length = other.header.length;
        this.header.flags = other.header.flags;
        this.header.data = other.header.data == null ? null : CodeRewriter2.rewriteCode(other.header.data, -1, 0, 0, copier);
        this.flags = other.flags;
        this.extra = other.extra;
        this.label = other.label;
        this.tag = other.tag;
        this.alias = other.alias;
        this.comment = other.comment;
        this.note = other.note;
        this.tokens = null;
        this.cache = null;
    }

    /** The name stands for a procedure of the workbook's VBA project (option 0x04), not a macro sheet's. */
    public boolean isLocal() {
        return (this.header.length & 0x04) != 0;
    }

    /** 1 for the name of a function or command macro (option 0x02), which the HTML writer leaves out; else 0. */
    public int getType() {
        return (this.header.length & 0x02) != 0 ? 1 : 0;
    }

    /** The name's formula as text, with its leading '='; null when it has none. */
    public String getFormula() {
        if (this.header.data == null) {
            return null;
        }
        return "=" + new FormulaDecoder(this.workbook).decodeFormula(0, 0, false, this.header.data);
    }
}
