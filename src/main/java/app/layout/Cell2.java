package app.layout;

/**
 * A cell as a row hands it out: its row and column, and its value record (type, value, style).
 */
public final class Cell2 {
    public final Row row;
    public final Worksheet2 sheet;
    /** The cell's place among its row's stored cells (its column: getColumnIndex). */
    public int position;
    public CellValue4 value;
    /** The value record is one the reader passes on to later cells too. */
    public final boolean shared;
    public final CellAttributes attributes = new CellAttributes();
    /** The cell's worksheet, as the rich text copy reads it (owner.workbook). */
    public final Worksheet owner;

    public Cell2(Row row, int position, CellValue4 value, boolean shared) {
        this.row = row;
        this.sheet = row == null ? null : row.sheet;
        this.owner = this.sheet == null ? null : this.sheet.workbook;
        this.position = position;
        this.value = value;
        this.shared = shared;
        this.attributes.offset = position;
        // not yet resolved against its row and column
        this.attributes.styleFlags = -1;
    }

    /**
     * A cell's key in the run's tables: the row in the upper 32 bits, the column in bits 16 to 31,
     * the sheet index in the lowest 16.
     */
    public static long key(int sheet, int row, int column) {
        return ((long) row << 32) | ((long) (column & 0xffff) << 16) | (sheet & 0xffff);
    }

    public static int columnOf(long key) {
        return (int) (key >>> 16) & 0xffff;
    }

    /** The cell of a row at a column, its value read from the row. */
    public Cell2(int position, Row row) {
        this(row, position, row.node.readValue(position, 7, new CellValue4()), false);
    }

    /** Makes sure the cell's value is read (load). */
    public final void touch() {
        load();
    }

    /** Reads the value from the row when the cell has none yet. */
    public final void load() {
        if (value == null) {
            value = row.node.readValue(position, 7, new CellValue4());
        }
    }

    /** The formula the cell holds (its value is of type 5), or null. */
    public final BaseShape getFormula() {
        return this.value != null && this.value.type == 5 ? (BaseShape) this.value.value : null;
    }

    public final int getColumnIndex() {
        return row == null ? position : row.node.positionOf(position);
    }

    public final int getPosition() {
        return position;
    }

    /** The value: a formula's result, shared text as its string, numbers as Double. */
    public final Object getValue() {
        return value == null ? null : value.resolveReference().value;
    }

    /** The value's type code (getType): 0 boolean, 1 date, 2 error, 3 none, 4 number, 5 text. */
    public final int getCellType() {
        return getType();
    }

    /** The value's type code (getType), as the form controls read it: 4 a number. */
    public final int getValueType() {
        return getType();
    }

    /** The value's type code (CellValue4.getTypeCode). */
    public final int getType() {
        return value == null ? 3 : value.getTypeCode();
    }

    /** The value as the sheet shows it. */
    public final String getText() {
        if (value == null) {
            return "";
        }
        CellValue4 shown = value.resolveReference();
        return CellValue4.toDisplayString(shown.type, shown.value, false, sheet.worksheet.workbook.workbook.settings);
    }

    public final String getDisplayText() {
        return getText();
    }

    public final double getNumber() {
        Object v = getValue();
        return v instanceof Number ? ((Number) v).doubleValue() : 0.0;
    }

    public final double getNumericValue() {
        return getNumber();
    }

    public final int getIntValue() {
        return (int) getNumber();
    }

    /** The value as text: a string's own characters, other values as they print. */
    public final String getStringValue() {
        Object v = getValue();
        return v == null ? null : v instanceof String ? (String) v : getText();
    }

    /** A TRUE logical value. */
    public final boolean getBoolean() {
        return Boolean.TRUE.equals(getValue());
    }

    public final boolean getBooleanValue() {
        return getBoolean();
    }

    public final int getStyleIndex() {
        return value == null ? -1 : value.index;
    }

    /** The cell's format, or null when it has none of its own. */
    public final CellFormat2 getFormat() {
        int style = getStyleIndex();
        return style < 0 ? null : sheet.worksheet.workbook.sheetOrder.getSlot(style);
    }

    /** The format the cell is shown in: its own, else the workbook's default one. */
    public final CellFormat2 getProperties() {
        CellFormat2 format = getFormat();
        return format != null ? format : sheet.worksheet.workbook.getDefaultStyle();
    }

    /** A copy of the cell's format (of the workbook's default one when it has none) to change. */
    public final CellFormat2 getFormatCopy() {
        Workbook2 workbook = sheet.worksheet.workbook;
        CellFormat2 format = getFormat();
        CellFormat2 copy = new CellFormat2(workbook);
        copy.copyFrom(format != null ? format : workbook.getDefaultStyle(), null);
        return copy;
    }

    /** The cell takes the style its row or column gives (-1: none); its style is then resolved. */
    public final void setOutlineLevel(int styleIndex) {
        if (styleIndex >= 0 && value != null) {
            value.index = styleIndex;
        }
        attributes.styleFlags = 0;
    }

    /** Puts a value in the cell and stores it in the row. */
    public final void setValue(Object newValue) {
        value.setObject(newValue, false);
        if (value.type == 4 && value.value instanceof String) {
            // a row holds its strings as entries of the workbook's string table
            value.value = sheet.worksheet.workbook.styleTable.getByName((String) value.value);
        }
        row.node.writeRecord(position, value);
    }

    /** Gives the cell a format of the workbook's table and stores it in the row. */
    public final void setFormat(CellFormat2 format) {
        value.index = sheet.worksheet.workbook.indexOfStyle(format);
        row.node.writeValue(position, 2, value);
    }

    public final int getStyleKey() {
        return getStyleIndex();
    }

    /** Gives the cell the format at an index of the workbook's table and stores it in the row. */
    public final void setStyleIndex(int styleIndex) {
        value.index = styleIndex;
        row.node.writeValue(position, 2, value);
    }

    public final void setStyle(int styleIndex) {
        setStyleIndex(styleIndex);
    }

    public final void applyFormat(CellFormat2 format) {
        setFormat(format);
    }

    public final void applyNewFormat(CellFormat2 format) {
        setFormat(format);
    }

    public final String getValueString() {
        return getText();
    }

    public final String getValueText() {
        return getText();
    }

    public final void setValueText(String text) {
        setText(text);
    }

    public final void setText(String text) {
        setValue(text);
    }

    public final void setIntValue(int number) {
        setValue(number);
    }

    /** The value as the row stores it (shared text and formulas unresolved). */
    public final Object getRawValue() {
        return value == null ? null : value.value;
    }

    /** The format index a cell without its own takes in a column: the row's (rowStyle, -1 for none), else the column's, else the default 15. */
    public static int formatIndexAt(Worksheet2 sheet, int rowStyle, int column) {
        if (rowStyle >= 0) {
            return rowStyle;
        }
        int columnStyle = sheet.getDefaultColumnStyle((short) column);
        return columnStyle >= 0 ? columnStyle : 15;
    }

    /** The format a cell value read from a row is shown in: its own, else the one formatIndexAt gives its column. */
    public static CellFormat2 formatOf(Worksheet2 sheet, int rowStyle, CellValue4 cell) {
        int style = cell.index >= 0 ? cell.index : formatIndexAt(sheet, rowStyle, cell.column);
        return sheet.worksheet.workbook.getCellFormat(style);
    }

    /** The format of the cell at an index of a row, as getProperties gives a cell's: its own, else the book's default. */
    public static CellFormat2 styleOf(Worksheet2 sheet, StreamCursor row, int index) {
        int style = row.readValue(index, 2, new CellValue4()).index;
        Workbook2 book = sheet.worksheet.workbook;
        return style < 0 ? book.getDefaultStyle() : book.sheetOrder.getSlot(style);
    }

    /** The cell's row index. */
    public final int getRow() {
        return row.getRowIndex();
    }

    /** The cell holds a formula (its value is of type 5). */
    public final boolean isFormula() {
        return getFormula() != null;
    }

    /** The compiled formula's bytes, or null when the cell holds none. */
    public final byte[] getFormulaBytes() {
        BaseShape formula = getFormula();
        return formula == null ? null : formula.formulaBytes;
    }

    /**
     * Gives the cell a link's look (its format takes the hyperlink style) or, with null, takes it
     * off: a format on the hyperlink style goes back to the normal style.
     */
    public final void setHyperlink(Hyperlink link) {
        if (link != null) {
            Hyperlink.insertHyperlink(this);
            return;
        }
        CellFormat2 format = getFormat();
        SlotTable styles = sheet.worksheet.workbook.sheetOrder;
        if (format != null && format.position > 0 && format.position < styles.size()
                && styles.getSlot(format.position).type == 8) {
            format.position = 0;
            setFormat(format);
        }
    }

    /**
     * The text a cell's stored value shows in its cell format (a formula its cached value, a number through
     * the format code, a text through its text section), as the column width pass measures it; null for an
     * empty cell. The font does not change the text.
     */
    public static RichTextBuffer format(Object raw, TextStyle3 font, CellFormat2 format, Worksheet2 sheet) {
        if (raw instanceof BaseShape) {
            raw = ((BaseShape) raw).value;
        }
        if (raw == null) {
            return null;
        }
        SheetSettings settings = sheet.worksheet.workbook.workbook.settings;
        DateValue dates = settings.dateValue;
        // a built-in format (id below 50) is known by its id, without a code of its own
        String code = format == null ? null : format.formatCode != null ? format.formatCode : settings.formats.builtIn(format.numberFormatId);
        String text;
        if (raw instanceof TextValue) {
            text = dates.format(code, ((TextValue) raw).text);
        } else if (raw instanceof Byte) {
            // an error code (a Byte is a Number too)
            text = CellValue4.formatError(raw);
        } else if (raw instanceof Integer) {
            // a whole number as the row keeps it (ViewFinder.storeLong)
            text = dates.format(code, app.text.ViewFinder.decodeNumber((Integer) raw));
        } else if (raw instanceof Number) {
            text = dates.format(code, ((Number) raw).doubleValue());
        } else if (raw instanceof Boolean) {
            text = (Boolean) raw ? "TRUE" : "FALSE";
        } else {
            text = app.util.ListUtil.toText(raw);
        }
        RichTextBuffer buffer = new RichTextBuffer();
        buffer.setText(text, 1);
        return buffer;
    }

    /** Stores the cell's value record (value and style) in its row again. */
    public final void update() {
        row.node.writeRecord(position, value);
    }

    /** The text a value read from a row shows in its cell's format ("" for an empty cell), as the filters compare it. */
    public static String cellValueOf(Worksheet2 sheet, StreamCursor row, CellValue4 cell) {
        RichTextBuffer text = format(cell.value, null, formatOf(sheet, -1, cell), sheet);
        return text == null ? "" : text.toText();
    }

    /** The format a value read from a row is shown in (formatOf for a row without a style of its own). */
    public static CellFormat2 evaluateCell(Worksheet2 sheet, StreamCursor row, CellValue4 cell) {
        return formatOf(sheet, -1, cell);
    }

    /** The cell's own format (getFormat), as the HTML cell state reads it. */
    public final CellFormat2 getStyle() {
        return getFormat();
    }

    /** An error cell's error as its text (#NULL!, #DIV/0!, ...). */
    public final String getErrorValue() {
        return CellValue4.formatError(this.value.value);
    }

    /** A formula cell's last result (getValue). */
    public final Object getCachedValue() {
        return getValue();
    }

    /** The type of a formula cell's last result (getType: 0 boolean, 1 date, 2 error, 3 none, 4 number, 5 text). */
    public final int getCachedType() {
        return getType();
    }

    /**
     * Whether the cell is the top-left cell of an array or shared formula, whose area and formula
     * are written after the cell.
     */
    public final boolean hasPayload() {
        BaseShape formula = getFormula();
        return formula != null && formula.isArrayFormula() && formula.isEnabled();
    }

    /** Whether that formula is an array formula (not a shared one). */
    public final boolean isInlinePayload() {
        return hasPayload() && !getFormula().isShared();
    }

    /** The area and formula of the array or shared formula the cell starts. */
    public final CertificateHolder getPayload() {
        return getFormula().getCellInfo();
    }
}
