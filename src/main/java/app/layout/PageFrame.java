package app.layout;

import app.drawing.Matrix2;
import app.graphics.ChartPainter;
import app.graphics.Point3;
import app.graphics.SizeF2;
import app.pdf.render.Annotation;
import app.pdf.render.ElementVisitor;
import app.pdf.render.ImageStream;
import app.pdf.render.MarkerOperation;
import app.pdf.render.MoveOperation;
import app.pdf.render.Options2;
import app.pdf.render.PathOperation;
import app.pdf.render.SheetModel;
import app.pdf.render.StrokeStyle;
import app.pdf.render.TextLabel;
import app.pdf.render.XpsPageWriter;
import app.text.ViewFinder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * One printed page of a sheet: the block of cells its slot names, drawn inside the page margins
 * at the sheet's print scale: cell fills, gridlines when the sheet prints them, borders and the
 * cells' text (a merged range's over the whole range). A visitor walks it as one page element holding the drawing.
 */
public final class PageFrame implements TextVisitable {
    public Worksheet sheet;
    public SheetSlot slot;
    public int pageNumber;
    public int pageCount;
    public int pageIndex;
    public PdfDocumentWriter document;
    /** A page with nothing on it. */
    public boolean emptyPage;
    /** The page size in inches. */
    public double width = PageSequencer.DEFAULT_WIDTH;
    public double height = PageSequencer.DEFAULT_HEIGHT;
    /** The page size in points. */
    public final double[] mediaBox = new double[2];
    public HashMap objectRefs;
    public HashMap fieldSet;
    public HashMap fieldDefinitions;
    public HashMap refNames;
    public HashMap refAliases;

    public PageFrame() {
    }

    public PageFrame(Worksheet sheet, SheetSlot slot, int pageNumber, int pageCount, ArrayList pages,
                     ImageOptions options, PdfDocumentWriter document, int pageIndex, ReferenceWalker images, Pair2 params) {
        this.sheet = sheet;
        this.slot = slot;
        this.pageNumber = pageNumber;
        this.pageCount = pageCount;
        this.pageIndex = pageIndex;
        this.document = document;
        double[] w = {width};
        double[] h = {height};
        ViewFinder.getPageSize(sheet.getDefaultCellStyle(), w, h);
        width = w[0];
        height = h[0];
        mediaBox[0] = width * 72;
        mediaBox[1] = height * 72;
    }

    public final void draw(XpsPageWriter writer) {
        writer.visitText(this);
    }

    @Override
    public final void accept(ElementVisitor visitor) {
        MarkerOperation page = new MarkerOperation((float) mediaBox[0], (float) mediaBox[1]);
        if (!emptyPage && sheet != null && slot != null) {
            page.addChild(drawCells());
            drawHeaderFooter(page, visitor);
        }
        page.accept(visitor);
    }

    /** The slot's cells, placed at the top-left margin and scaled by the sheet's print scale. */
    public final PathOperation drawCells() {
        TextFormat setup = sheet.getDefaultCellStyle();
        PercentData layout = (PercentData) document.pageLayouts.get(sheet.sheetIndex);
        float scale = layout == null ? 1.0f : layout.getPercent();
        float left = (float) (PageSequencer.margin(setup.getLeftMargin(), 0.7) * 72.0);
        float top = (float) (PageSequencer.margin(setup.getTopMargin(), 0.75) * 72.0);
        PathOperation content = new PathOperation();
        content.path = new Matrix2(scale, 0f, 0f, scale, left, top);
        Worksheet2 cells = sheet.context;
        Workbook workbook = document.context;
        boolean gridlines = setup.printGridlines;
        float y = 0f;
        for (int row = slot.row; row <= slot.lastRow; row++) {
            float rowHeight = (float) PageSequencer.rowHeightPoints(cells, row);
            if (rowHeight <= 0f) {
                continue;
            }
            float x = 0f;
            for (int column = slot.firstColumn; column <= slot.lastColumn; column++) {
                float columnWidth = (float) PageSequencer.columnWidthPoints(cells, column);
                if (columnWidth <= 0f) {
                    continue;
                }
                Cell2 cell = cells.cellAt(row, column);
                CellFormat2 format = cell == null ? null : cell.getFormat();
                format = withConditionalFormat(sheet, cell, row, column, format);
                // a merged range shows the fill and text of its first cell over the whole range, none of its others
                float width = columnWidth;
                float height = rowHeight;
                boolean covered = false;
                for (CellRange2 range : cells.mergedRanges) {
                    if (range.minRow == row && range.minColumn == column) {
                        for (int c = column + 1; c <= range.maxColumn; c++) {
                            width += (float) PageSequencer.columnWidthPoints(cells, c);
                        }
                        for (int r = row + 1; r <= range.maxRow; r++) {
                            height += (float) PageSequencer.rowHeightPoints(cells, r);
                        }
                    } else if (range.contains(row, column)) {
                        covered = true;
                    }
                }
                if (format != null && format.hasFill() && !covered) {
                    Color2 fill = format.resolveForegroundColor().resolveColor(workbook);
                    content.addChild(rectangle(x, y, width, height, new ChartPainter(fill), null));
                }
                if (gridlines) {
                    content.addChild(rectangle(x, y, columnWidth, rowHeight, null, new StrokeStyle(Color2.fromRgb(192, 192, 192))));
                }
                if (format != null && format.hasBorders()) {
                    drawBorders(content, format, workbook, x, y, columnWidth, rowHeight);
                }
                if (cell != null && !covered) {
                    drawText(content, cell, format, workbook, x, y, width, height);
                }
                x += columnWidth;
            }
            y += rowHeight;
        }
        drawPictures(content);
        return content;
    }

    /**
     * The sheet's printed pictures whose start cell lies on the page, from their anchor's start to its end.
     * The sheet's shapes' text is laid out in this page's view of the sheet.
     */
    final void drawPictures(PathOperation content) {
        DrawingList drawings = sheet.dataTable;
        Worksheet2 cells = sheet.context;
        for (int i = 0; drawings != null && i < drawings.size(); i++) {
            DrawingShape2 shape = drawings.getAt(i);
            if (shape.textBody != null) {
                shape.textBody.view = this;
            }
            LayoutRect anchor = shape.getAnchor();
            if (!(shape instanceof ImageElement) || !shape.isPrintable() || ((ImageElement) shape).data() == null
                    || anchor.top < slot.row || anchor.top > slot.lastRow || anchor.left < slot.firstColumn || anchor.left > slot.lastColumn) {
                continue;
            }
            float x = distance(cells, true, anchor.left, shape.startColumnOffset);
            float y = distance(cells, false, anchor.top, shape.startRowOffset);
            SizeF2 size = new SizeF2(distance(cells, true, anchor.right, shape.endColumnOffset) - x,
                    distance(cells, false, anchor.bottom, shape.endRowOffset) - y);
            content.drawImage(new ImageStream(new Point3(x, y), size, ((ImageElement) shape).data()));
        }
    }

    /** Points from the page's first column (row) to a column (row) and an offset into it in pixels (3/4 point). */
    final float distance(Worksheet2 cells, boolean column, int index, int offset) {
        double points = offset * 0.75;
        for (int i = column ? slot.firstColumn : slot.row; i < index; i++) {
            points += column ? PageSequencer.columnWidthPoints(cells, i) : PageSequencer.rowHeightPoints(cells, i);
        }
        return (float) points;
    }

    /**
     * The sheet's header and footer with this page's number and the page count: the builder places them just
     * inside the top and bottom margins, so each is moved out to the header (footer) margin's distance from the edge.
     */
    final void drawHeaderFooter(MarkerOperation page, ElementVisitor visitor) {
        TextFormat setup = sheet.getDefaultCellStyle();
        double[] shifts = {setup.headerMargin - setup.topMargin, setup.bottomMargin - setup.footerMargin};
        for (int i = 0; i < 2; i++) {
            ChartSource source = new ChartSource();
            source.theme = new PathOperation();
            source.theme.path = new Matrix2(1f, 0f, 0f, 1f, 0f, (float) (shifts[i] * 72.0));
            HeaderFooterBuilder builder = new HeaderFooterBuilder(document.context, source, width, height, visitor,
                    (PercentData) document.pageLayouts.get(sheet.sheetIndex));
            builder.sectionProps = setup;
            // the builder takes the header's texts when useEvenPages is set, the footer's otherwise
            builder.useEvenPages = i == 0;
            builder.buildHeaderFooter(pageNumber, pageCount, new Section(sheet.sheetIndex));
            if (!source.theme.children.isEmpty()) {
                page.addChild(source.theme);
            }
        }
    }

    /** A rectangle path, filled and/or stroked. */
    static SheetModel rectangle(float x, float y, float w, float h, ChartPainter fill, StrokeStyle stroke) {
        SheetModel path = new SheetModel();
        MoveOperation figure = new MoveOperation(new Point3(x, y));
        figure.closePath = true;
        figure.addChild(new Options2(new float[] {x + w, y, x + w, y + h, x, y + h, x, y}));
        path.addChild(figure);
        path.fill = fill;
        path.stroke = stroke;
        return path;
    }

    /** The left (1), right (2), top (4) and bottom (8) borders that have a line style. */
    static void drawBorders(PathOperation content, CellFormat2 format, Workbook workbook, float x, float y, float w, float h) {
        int[] sides = {1, 2, 4, 8};
        float[][] lines = {{x, y, x, y + h}, {x + w, y, x + w, y + h}, {x, y, x + w, y}, {x, y + h, x + w, y + h}};
        for (int i = 0; i < sides.length; i++) {
            ViewState side = format.getBorders().sideAt(sides[i]);
            if (side == null || side.level == 0) {
                continue;
            }
            StrokeStyle stroke = new StrokeStyle(side.sink == null ? Color2.black() : side.sink.resolveColor(workbook));
            // thin, hair, dashed and dotted lines 0.5 pt; medium 1 pt; thick and double 1.5 pt
            stroke.width = side.level == 2 || side.level == 8 || side.level == 10 || side.level == 12 ? 1.0f
                    : side.level == 5 || side.level == 6 ? 1.5f : 0.5f;
            SheetModel path = new SheetModel();
            MoveOperation figure = new MoveOperation(new Point3(lines[i][0], lines[i][1]));
            figure.addChild(new Options2(new float[] {lines[i][2], lines[i][3]}));
            path.addChild(figure);
            path.stroke = stroke;
            content.addChild(path);
        }
    }

    /**
     * The cell's displayed text (its value in its number format) in its font and colour: left,
     * centred or right in the cell (numbers right and text left when the alignment is general), at
     * the top, middle or bottom.
     */
    static void drawText(PathOperation content, Cell2 cell, CellFormat2 format, Workbook workbook, float x, float y, float w, float h) {
        RichTextBuffer shown = Cell2.format(cell.getRawValue(), null, format, cell.sheet);
        String text = shown == null ? null : shown.toText();
        if (text == null || text.length() == 0) {
            return;
        }
        // text that may break into lines, turned by an angle or indented, or whose runs have fonts of their own, is
        // laid out by the label layout
        if (format != null && (LayoutUtil2.isRotated(format) || format.rotation != 0 || format.indent != 0)
                || cell.getRawValue() instanceof StyleRuns && ((StyleRuns) cell.getRawValue()).spans != null) {
            drawLines(content, cell, format == null ? cell.getProperties() : format, text, x, y, w, h);
            return;
        }
        TextStyle3 style = format == null ? null : format.getFont();
        float size = style == null ? 11f : (float) style.getSize();
        Annotation font = Annotation.create(size, style == null ? 0 : style.getFontStyle(), style == null ? "Calibri" : style.getFontName());
        Color2 color = style == null || style.getColor() == null ? Color2.black() : style.getColor().resolveColor(workbook);
        float textWidth = font.font != null ? font.font.measureWidth(text, size) : text.length() * size * 0.5f;
        int horizontal = format == null ? 0 : format.getHorizontalAlignment();
        if (horizontal == 0) {
            horizontal = cell.getType() == 4 ? 3 : 1;
        }
        float pad = 2f;
        float tx = horizontal == 2 ? x + (w - textWidth) / 2f : horizontal == 3 ? x + w - pad - textWidth : x + pad;
        int vertical = format == null ? 2 : format.getVerticalAlignment();
        float lineHeight = font.getHeight();
        float ty = vertical == 0 ? y + 1f : vertical == 1 ? y + (h - lineHeight) / 2f : y + h - lineHeight;
        TextLabel label = new TextLabel(font, color, new Point3(tx, ty), text, (font.flags & 1) != 0, (font.flags & 2) != 0);
        // the text stays inside its cell
        PathOperation clipped = new PathOperation();
        clipped.clip = rectangle(x, y, w, h, null, null);
        clipped.addChild(label);
        content.addChild(clipped);
    }

    /**
     * Text that may break into lines (wrapped, justified, distributed or stacked), turned by an angle or indented,
     * laid out by the label layout in the cell's box: its lines (a line break starts a new one) placed by the
     * horizontal alignment and indent, turned by the angle, the block at the top, middle or bottom.
     */
    static void drawLines(PathOperation content, Cell2 cell, CellFormat2 format, String text, float x, float y, float w, float h) {
        LineState state = new LineState(format);
        // the text's runs, each in its font: a rich text's own, else one run in the cell's font
        java.util.List<ClassEnv> runs = cell.getRawValue() instanceof StyleRuns
                ? ((StyleRuns) cell.getRawValue()).getSpans(cell.sheet.worksheet.workbook, text.length(), format.getFont()) : null;
        if (runs == null) {
            ClassEnv whole = new ClassEnv(0, text.length(), cell.sheet.worksheet.workbook);
            whole.format = format.getFont();
            runs = java.util.Collections.singletonList(whole);
        }
        for (ClassEnv span : runs) {
            String[] parts = text.substring(span.start, span.start + span.length).split("\n", -1);
            for (int i = 0; i < parts.length; i++) {
                StyledText run = new StyledText();
                run.text = parts[i];
                run.style = span.format;
                if (i > 0) {
                    StyledText lineBreak = new StyledText();
                    lineBreak.type = 16;
                    state.segments.add(lineBreak);
                }
                state.segments.add(run);
            }
        }
        // text turned by an angle (degrees, up positive; stacked text stands upright) runs along lines as long
        // as the cell's height allows at that angle
        int angle = format.rotation == 255 ? 0 : format.rotation;
        float sin = (float) Math.sin(Math.toRadians(angle));
        float cos = (float) Math.cos(Math.toRadians(angle));
        float length = angle == 0 ? w : h / Math.abs(sin);
        double[] weights = {1, 1};
        LabelRenderer layout = new LabelRenderer(state, length * LayoutUtil2.dpi / 72f, h * LayoutUtil2.dpi / 72f, LayoutUtil2.defaultScale, weights);
        layout.layoutRows(weights);
        layout.measure();
        layout.applyLayout(state);
        if (layout.lines.isEmpty()) {
            return;
        }
        PathOperation lines = new PathOperation();
        layout.onStyleApplied(lines);
        int horizontal = format.getHorizontalAlignment();
        if (horizontal == 0) {
            horizontal = cell.getType() == 4 ? 3 : 1;
        }
        // the lines' block turned about its top-left corner, the turned block's bounds placed in the cell
        float blockWidth = layout.textWidth * cos + layout.textHeight * Math.abs(sin);
        float blockHeight = layout.textWidth * Math.abs(sin) + layout.textHeight * cos;
        int vertical = format.getVerticalAlignment();
        float top = vertical == 1 ? y + (h - blockHeight) / 2f : vertical == 2 ? y + h - blockHeight : y + 1f;
        top -= Math.min(0f, -layout.textWidth * sin);
        // the layout gives each line's top as its distance above the last line's
        float first = ((TextWidthCalculator) layout.lines.get(0)).width;
        float left = horizontal == 2 || horizontal == 6 ? x + (w - blockWidth) / 2f : horizontal == 3 ? x + w - blockWidth - 1f : x + 1f;
        left -= Math.min(0f, layout.textHeight * sin);
        lines.path = new Matrix2(cos, -sin, sin, cos, left - sin * first, top - cos * first);
        PathOperation clipped = new PathOperation();
        clipped.clip = rectangle(x, y, w, h, null, null);
        clipped.addChild(lines);
        content.addChild(clipped);
    }

    /**
     * The cell's format with the fill and font colour of the first (by priority) cell value or formula rule of the
     * sheet's conditional formats that holds for the cell drawn over it; the format itself when none holds.
     */
    static CellFormat2 withConditionalFormat(Worksheet sheet, Cell2 cell, int row, int column, CellFormat2 format) {
        if (sheet.conditionalFormats == null || cell == null) {
            return format;
        }
        FormatRule found = null;
        for (int i = 0; i < sheet.conditionalFormats.count(); i++) {
            Table table = sheet.conditionalFormats.getTable(i);
            for (Object item : table.ranges) {
                CellRange2 range = (CellRange2) item;
                if (row < range.minRow || row > range.maxRow || column < range.minColumn || column > range.maxColumn) {
                    continue;
                }
                for (Object each : table.rules) {
                    FormatRule rule = (FormatRule) each;
                    if (rule.style != null && (found == null || rule.priority < found.priority) && holds(sheet, rule, cell, row, column)) {
                        found = rule;
                    }
                }
            }
        }
        if (found == null) {
            return format;
        }
        CellFormat2 shown = new CellFormat2(found.style.workbook);
        if (format != null) {
            shown.copyFrom(format, null);
        }
        if (found.style.hasFill()) {
            shown.setFillPattern(found.style.fillPattern);
            shown.setColor(1, found.style.resolveForegroundColor());
        }
        if (found.style.isSet(27)) {
            shown.setColor(0, found.style.getFont().getColor());
        }
        return shown;
    }

    /** Whether a cell value rule (type 0: the value against its formulas by its operator) or a formula rule (1) holds for the cell. */
    static boolean holds(Worksheet sheet, FormatRule rule, Cell2 cell, int row, int column) {
        if (rule.type != 0 && rule.type != 1 || rule.formula1 == null) {
            return false;
        }
        Object first = compute(sheet, rule.formula1, row, column);
        if (rule.type == 1) {
            return first instanceof Boolean ? (Boolean) first : first instanceof Double && (Double) first != 0;
        }
        int low = compare(cell.getValue(), first);
        if (low == Integer.MIN_VALUE) {
            return false;
        }
        switch (rule.operator) {
            case 0:
            case 7: {
                int high = rule.formula2 == null ? Integer.MIN_VALUE : compare(cell.getValue(), compute(sheet, rule.formula2, row, column));
                boolean between = high != Integer.MIN_VALUE && low >= 0 && high <= 0;
                return rule.operator == 0 ? between : high != Integer.MIN_VALUE && !between;
            }
            case 1:
                return low == 0;
            case 2:
                return low > 0;
            case 3:
                return low >= 0;
            case 4:
                return low < 0;
            case 5:
                return low <= 0;
            case 8:
                return low != 0;
            default:
                return false;
        }
    }

    /** A rule's formula computed by the engine for the cell. */
    static Object compute(Worksheet sheet, byte[] formula, int row, int column) {
        BaseShape shape = new BaseShape(row, formula, column);
        shape.evaluate(new ReferenceWalker(sheet, new CalcOptions()));
        return shape.value;
    }

    /** Two numbers, or two texts without regard to case, compared; Integer.MIN_VALUE when they can't be. */
    static int compare(Object value, Object other) {
        if (value instanceof Double && other instanceof Double) {
            return Double.compare((Double) value, (Double) other);
        }
        if (value instanceof String && other instanceof String) {
            return Integer.signum(((String) value).compareToIgnoreCase((String) other));
        }
        return Integer.MIN_VALUE;
    }
}
