package app.layout;

import app.io.PathNames;
import app.io.StreamSource;
import archive.ArchiveFile;
import archive.JdkZipArchive;

/**
 * Opens a workbook file into a {@link Workbook}: it tells the format, reads an Excel 97-2003 file
 * through its compound file and an Office Open XML package through its zip archive, puts the
 * sheets, cells, row and column sizes, merged ranges and page setups into the workbook's sheet
 * list, and sets the workbook's format and formula mode to the file's.
 */
public final class DocumentLoader implements WorkbookSink {
    public final Workbook workbook;

    public DocumentLoader(Workbook workbook) {
        this.workbook = workbook;
    }

    public final void load(String path, StreamSource stream, DocumentLoaderOptions options) throws Exception {
        // The readers pass cells and their formats but no settings or font table: the book starts
        // from the default settings (and with them the fonts to draw with), styles and font, theme
        // (the colours theme colours name), and its self-reference, as a new one does, without its sheet.
        if (workbook.settings == null) {
            workbook.settings = new SheetSettings(workbook);
        }
        if (workbook.buffer == null) {
            workbook.buffer = new ChartStyle(true);
        }
        workbook.sheetList.initialize(0x31);
        int format = options.format;
        if (format == 0) {
            format = FormatDetector.detectFormat(stream);
        }
        if (format == FormatDetector.UNKNOWN) {
            format = FormatDetector.detectFormat(PathNames.getExtension(path));
        }
        switch (format) {
            case 5:
                new XlsRecordReader(new StorageFile(stream), this).read();
                break;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10: {
                // The package stays open after the read, kept as the workbook's source package: a
                // save copies the parts it does not write from it, and the VBA project is read there.
                ArchiveFile archive = new ArchiveFile(stream);
                try {
                    new XlsxPartReader(archive.zip, this).read();
                } catch (Exception e) {
                    archive.close();
                    throw e;
                }
                if (archive.zip instanceof JdkZipArchive) {
                    PackageSource source = new PackageSource();
                    source.file = archive;
                    workbook.backup = new ResourceMapper();
                    workbook.backup.source = source;
                } else {
                    // A package read from the stream itself can't be read once the stream is closed.
                    archive.close();
                }
                break;
            }
            default:
                throw new IllegalArgumentException("The file format is not supported: " + path);
        }
        computeFormulas();
        options.format = format;
        workbook.mode = format;
        workbook.fileFormat = format;
        workbook.currentMode = FormatDetector.resolveMode(format, workbook.currentMode, false);
    }

    @Override
    public final int addSheet(String name, boolean hidden) {
        Worksheet sheet = workbook.sheetList.addSheet(name);
        if (hidden) {
            sheet.setVisible(false);
        }
        return workbook.sheetList.size() - 1;
    }

    @Override
    public final void setActiveSheet(int sheet) {
        workbook.sheetList.setActiveSheet(sheet);
    }

    @Override
    public final void setDate1904(boolean date1904) {
        workbook.settings.dateValue.is1904 = date1904;
    }

    @Override
    public final void setCell(int sheet, int row, int column, Object value) {
        workbook.sheetList.getSheet(sheet).context.getOrCreateCell(row, column, false).setValue(value);
    }

    /** The workbook's formats made from the file's, one per file format, shared by the cells. */
    private final java.util.IdentityHashMap<CellStyleInfo, CellFormat2> formats = new java.util.IdentityHashMap<>();

    @Override
    public final void setStyle(int sheet, int row, int column, CellStyleInfo style) {
        workbook.sheetList.getSheet(sheet).context.getOrCreateCell(row, column, false).setFormat(formatOf(style));
    }

    /** The workbook's format made from the file's (once per file format). */
    private CellFormat2 formatOf(CellStyleInfo style) {
        CellFormat2 format = formats.get(style);
        if (format == null) {
            format = new CellFormat2(workbook.sheetList);
            format.numberFormatId = style.formatId;
            format.formatCode = style.formatCode;
            format.wrapText = style.wrapText;
            format.horizontalAlignment = style.horizontalAlignment;
            format.verticalAlignment = style.verticalAlignment;
            // the format keeps a downward angle as negative degrees (91-180 as -1 to -90)
            format.rotation = style.rotation > 90 && style.rotation <= 180 ? 90 - style.rotation : style.rotation;
            format.indent = style.indent;
            setFont(format.getFont(), style);
            for (int slot = 0; slot < 3; slot++) {
                if (style.colours[slot] != null) {
                    format.setColor(slot, style.colours[slot]);
                }
            }
            if (style.fillPattern != 0) {
                format.setFillPattern(style.fillPattern);
            }
            for (int side = 0; side < 6; side++) {
                if (style.borderStyles[side] != 0) {
                    format.setBorder(side, style.borderStyles[side], style.borderColours[side]);
                }
            }
            formats.put(style, format);
        }
        return format;
    }

    /** The rule goes into a new conditional format of the sheet over its cells, its formulas compiled at their top-left cell. */
    @Override
    public final void addConditionalFormat(int sheet, java.util.List<int[]> ranges, int type, int operator, java.util.List<String> formulas, CellStyleInfo style) {
        Worksheet worksheet = workbook.sheetList.getSheet(sheet);
        Table format = new Table(worksheet.getConditionalFormats());
        for (int[] range : ranges) {
            format.ranges.add(CellRange2.of(range[0], range[1], range[2], range[3]));
        }
        FormatRule rule = format.getRule(format.createRule(type));
        rule.operator = operator;
        int[] corner = format.getMinCorner();
        ParseContext parser = new ParseContext(worksheet);
        parser.row = corner[0];
        parser.column = (short) corner[1];
        rule.formula1 = parser.compile("=" + formulas.get(0), false);
        rule.formula2 = formulas.size() > 1 ? parser.compile("=" + formulas.get(1), false) : null;
        rule.style = style == null ? null : formatOf(style);
        worksheet.getConditionalFormats().add(format);
    }

    /** The font the file states (name and size where it gives them) into font. */
    private static void setFont(TextStyle3 font, CellStyleInfo style) {
        if (style.fontName != null) {
            font.setFontName(style.fontName);
        }
        if (style.fontSize > 0) {
            font.size = style.fontSize;
        }
        font.setBold(style.bold);
        font.setItalic(style.italic);
        font.setSingleUnderline(style.underline);
        font.setStrikeout(style.strikeout);
    }

    /**
     * The cell's text becomes a string of the book's table with its runs: each in the cell's font, changed as the
     * run's font states (a run without one keeps the cell's font).
     */
    @Override
    public final void setRuns(int sheet, int row, int column, java.util.List<Integer> starts, java.util.List<CellStyleInfo> fonts) {
        Cell2 cell = workbook.sheetList.getSheet(sheet).context.getOrCreateCell(row, column, false);
        // a text that reads as an error value is kept as that error, without runs
        if (!(cell.value.value instanceof TextValue)) {
            return;
        }
        TextValue plain = (TextValue) cell.value.value;
        StyleRuns rich = new StyleRuns(plain.text);
        rich.spans = new java.util.ArrayList();
        for (int i = 0; i < starts.size(); i++) {
            ClassEnv run = new ClassEnv(starts.get(i), 0, workbook.sheetList);
            if (fonts.get(i) != null) {
                run.getAttributes().apply(cell.getProperties().getFont(), null);
                setFont(run.format, fonts.get(i));
                if (fonts.get(i).colours[0] != null) {
                    run.format.color = fonts.get(i).colours[0];
                }
            }
            rich.spans.add(run);
        }
        workbook.sheetList.styleTable.release(plain);
        workbook.sheetList.styleTable.addLast(rich);
        cell.value.value = rich;
        cell.row.node.writeRecord(cell.position, cell.value);
    }

    @Override
    public final void setPaletteColour(int index, int rgb) {
        workbook.sheetList.getFormulaSettings().setEntry(index, rgb);
    }

    @Override
    public final void setThemeColour(int index, int rgb) {
        workbook.buffer.entries[index] = new StyleEntry(Color2.fromInt(rgb | 0xFF000000));
        workbook.buffer.entries[index].tagName = ThemeColor.TAG_NAMES[index];
    }

    @Override
    public final void hideRow(int sheet, int row) {
        workbook.sheetList.getSheet(sheet).context.rowSet.getRowInternal(row, true, true, true).setHidden(true);
    }

    @Override
    public final void setDefaultRowHeight(int sheet, double points) {
        workbook.sheetList.getSheet(sheet).context.defaultRowHeightTwips = (int) Math.round(points * 20);
    }

    /** Ranges that run to the end of the sheet stop at its 1024th column. */
    @Override
    public final void setColumns(int sheet, int firstColumn, int lastColumn, double width, boolean hidden) {
        SparseDoubleIndex columns = workbook.sheetList.getSheet(sheet).context.columnStore;
        for (int column = firstColumn; column <= Math.min(lastColumn, 1023); column++) {
            ColumnInfo3 info = columns.getOrCreate(column);
            if (width >= 0) {
                info.setWidth(width);
            }
            info.setHidden(hidden);
        }
    }

    @Override
    public final void mergeCells(int sheet, int firstRow, int firstColumn, int lastRow, int lastColumn) {
        workbook.sheetList.getSheet(sheet).context.mergedRanges.add(CellRange2.of(firstRow, firstColumn, lastRow, lastColumn));
    }

    @Override
    public final void setPrintArea(int sheet, String area) {
        workbook.sheetList.getSheet(sheet).getDefaultCellStyle().setAddress(area);
    }

    /** The page setup goes to the sheet's; what the file leaves out keeps the sheet's default. */
    @Override
    public final void setPageSetup(int sheet, PageSetupInfo setup) {
        TextFormat page = workbook.sheetList.getSheet(sheet).getDefaultCellStyle();
        page.orientation = setup.landscape ? 0 : 1;
        if (setup.paperSize > 0) {
            page.paperSize = setup.paperSize;
        }
        if (setup.fitToPage) {
            page.fitWidth = setup.fitWidth;
            page.fitHeight = setup.fitHeight;
        } else if (setup.scale > 0) {
            page.zoom = setup.scale;
        }
        if (!Double.isNaN(setup.leftMargin)) {
            page.leftMargin = setup.leftMargin;
            page.rightMargin = setup.rightMargin;
            page.topMargin = setup.topMargin;
            page.bottomMargin = setup.bottomMargin;
        }
        if (!Double.isNaN(setup.headerMargin)) {
            page.headerMargin = setup.headerMargin;
            page.footerMargin = setup.footerMargin;
        }
        page.printGridlines = setup.printGridlines;
        page.centerHorizontally = setup.centerHorizontally;
        page.centerVertically = setup.centerVertically;
        if (setup.header != null) {
            page.headerLabels = com.google.android.gms.internal.measurement.y0_2.splitHeaderFooter(setup.header);
        }
        if (setup.footer != null) {
            page.footerLabels = com.google.android.gms.internal.measurement.y0_2.splitHeaderFooter(setup.footer);
        }
        // the manual page breaks, kept in order, each once
        Worksheet2 cells = workbook.sheetList.getSheet(sheet).context;
        for (int row : setup.rowBreaks) {
            int at = android.support.v4.media.b_2.findKey(cells.rowBreaks, row, 0);
            if (at < 0) {
                cells.rowBreaks.add(-at - 1, new RowBreak(row));
            }
        }
        for (int column : setup.columnBreaks) {
            int at = android.support.v4.media.b_2.findKey(cells.columnBreaks, column, 0);
            if (at < 0) {
                cells.columnBreaks.add(-at - 1, new ColumnBreak(column));
            }
        }
    }

    @Override
    public final void setRowHeight(int sheet, int row, double points) {
        workbook.sheetList.getSheet(sheet).context.rowSet.getRowInternal(row, true, true, true).setHeightPoints(points);
    }

    /** The defined names read, {sheet, name, text}, defined before the formulas are compiled. */
    private final java.util.ArrayList<Object[]> names = new java.util.ArrayList<>();

    @Override
    public final void addName(int sheet, String name, String formula) {
        names.add(new Object[] {sheet, name, formula});
    }

    /** The formulas read, {sheet, row, column, text}, computed once every cell is in. */
    private final java.util.ArrayList<Object[]> formulas = new java.util.ArrayList<>();

    @Override
    public final void setFormula(int sheet, int row, int column, String formula) {
        formulas.add(new Object[] {sheet, row, column, formula});
    }

    /**
     * Each formula compiled for its cell, then computed; a formula that reads one not computed yet
     * computes that one first (BaseShape.refresh), so the order in the file does not matter. The
     * cell keeps both; a formula the run cannot compute keeps the result the file stored.
     */
    private void computeFormulas() {
        // every name first, so a name's formula may name another
        NameRegistry table = workbook.sheetList.definedNameTable;
        int first = table.size();
        for (Object[] name : names) {
            table.add((String) name[1], (Integer) name[0]);
        }
        for (int i = 0; i < names.size(); i++) {
            Worksheet sheet = workbook.sheetList.getSheet(Math.max((Integer) names.get(i)[0], 0));
            try {
                table.get(first + i).header.data = new ParseContext(sheet).compile("=" + names.get(i)[2], false);
            } catch (ErrorCodeException e) {
                // a name whose formula the run cannot read keeps none: a formula using it gives #NAME?
            }
        }
        java.util.ArrayList<BaseShape> shapes = new java.util.ArrayList<>();
        for (Object[] entry : formulas) {
            Worksheet sheet = workbook.sheetList.getSheet((Integer) entry[0]);
            int row = (Integer) entry[1];
            int column = (Integer) entry[2];
            ParseContext parser = new ParseContext(sheet);
            parser.row = row;
            parser.column = (short) column;
            BaseShape shape;
            try {
                shape = new BaseShape(row, parser.compile("=" + entry[3], false), column);
            } catch (ErrorCodeException e) {
                // a formula the run cannot read keeps the result the file stored
                shapes.add(null);
                continue;
            }
            Cell2 cell = sheet.context.getOrCreateCell(row, column, false);
            // the result the file stored, if any, until the formula is computed
            CellValue4 stored = cell.value.resolveReference();
            shape.kind = stored.type;
            shape.value = stored.value;
            cell.value.type = 5;
            cell.value.value = shape;
            cell.update();
            shapes.add(shape);
        }
        for (int i = 0; i < shapes.size(); i++) {
            if (shapes.get(i) != null && shapes.get(i).needsRefresh(0, null)) {
                shapes.get(i).evaluate(new ReferenceWalker(workbook.sheetList.getSheet((Integer) formulas.get(i)[0]), new CalcOptions()));
            }
        }
    }

    /** The picture goes to the sheet's drawing list, anchored by its two cells, or by its start cell and size. */
    @Override
    public final void addPicture(int sheet, int[] place, int[] size, byte[] image) {
        ImageElement picture = workbook.sheetList.getSheet(sheet).getDrawings().addImageAt(place[0], place[2], new app.io.ByteArrayBuffer(image));
        picture.setAnchor(size == null ? 2 : 1, place[2], place[3], place[0], place[1]);
        if (size != null) {
            picture.getAnchor().width = size[0];
            picture.getAnchor().height = size[1];
            picture.update();
            return;
        }
        picture.getAnchor().right = place[4];
        picture.endColumnOffset = place[5];
        picture.getAnchor().bottom = place[6];
        picture.endRowOffset = place[7];
    }
}
