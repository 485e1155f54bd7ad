/*
 * Exports a Workbook as an OpenDocument spreadsheet package written through an ArchiveWriter. The
 * workbook constructor builds an OpenDocumentSheet context. dispatch then runs openDocumentWrite,
 * which first gathers number styles, row and column styles, merged ranges, header and footer
 * fonts, shapes and suffixed sheet-local names into that context. It then writes content.xml,
 * styles.xml, settings.xml, embedded objects, meta.xml and finally the manifest, built from the
 * manifestEntries list that every writer appends to. When the workbook settings hold a password,
 * dispatch writes the package to memory first and repacks it with encrypted parts. The second
 * constructor and onViewAttached reuse the same five Object fields for other objects, and release
 * clears all five.
 */
package app.layout;

import android.view.View;

import app.chart3.CellAddressFormatter;
import app.chart3.CommonUtils;
import app.common.DefaultHandler;
import app.common.NumberedName;
import app.device.Device;
import app.format.SheetSettings2;
import app.io.ByteArrayBuffer;
import app.io.DataReader;
import app.io.EntryStream;
import app.io.SeekableStream;
import app.util.ListUtil;
import app.util2.ResourceSource;
import app.shape.TextInsets;
import app.helpers.SnackbarHelper;
import app.styles.ContentStylesWriter;
import app.text.StringUtil;
import app.ui.ExportTarget;
import android.util.Pair;

import archive.ArchiveEntry;
import archive.ArchiveReader;
import archive.ArchiveWriter;
import archive.EntryIterator;

import com.google.android.gms.internal.ads.ea1;
import com.google.android.gms.internal.ads.fa1;
import com.google.android.gms.internal.ads.nl1;
import com.google.android.gms.internal.ads.ul1;
import com.google.android.gms.internal.ads.y91;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.zip.CRC32;


/**
 * The five public fields are declared as Object and cast at each use. After the workbook
 * constructor they hold the manifest list, the archive writer, the Workbook, the OpenDocumentSheet
 * context and the XmlWriter currently open. After the second constructor they hold the objects
 * that onViewAttached casts back to its own types. Code that reads a field must know which
 * constructor filled it.
 */
public final class OdsExporter implements HyperlinkCallback, ExportTarget {
    /**
     * Holds ManifestEntry objects in the order they are added. openDocumentWrite hands this list
     * to the ManifestDocument written last, so a part written into the archive but not added here
     * is not listed in META-INF/manifest.xml.
     */
    public Object manifestEntries;
    /**
     * Stays null until openDocumentWrite creates the ArchiveWriter. writeContentXml,
     * writeEmbeddedObjects, writeMetaXml and writeBinaryEntry all cast and write through it, so
     * they can only run after that point.
     */
    public Object zipOutput;
    public Object document;
    /**
     * The OpenDocumentSheet created in the constructor. openDocumentWrite fills its lists
     * (SheetInfo objects in mergedCells, column and row styles, font faces, number and cell
     * styles, saved names), and the XML writers read them back. release nulls it, so an exporter
     * cannot export after release.
     */
    public Object context;
    /**
     * Reassigned by each XML part writer: writeContentXml stores the content.xml writer here and
     * writeMetaXml replaces it with the meta.xml one.
     */
    public Object xmlWriter;

    /**
     * Prepares an export: the workbook is recalculated and its sheet list passed through one extra
     * call before the context is built, so the context sees the workbook after both steps. The
     * package is not written until dispatch is called.
     */
    public OdsExporter(Workbook workbook, BaseSettings settings) {
        zipOutput = null;
        this.document = null;
        workbook.recalculateIfNeeded();
        android.support.v4.media.b_2.F(workbook.sheetList);
        this.document = workbook;
        // A TagBuffer is used as it is. Any other BaseSettings is wrapped in a new TagBuffer, so
        // OpenDocumentSheet only ever receives a TagBuffer.
        TagBuffer options = !(settings instanceof TagBuffer) ? new TagBuffer(settings) : (TagBuffer) settings;
        context = new OpenDocumentSheet((Workbook) this.document, options);
        manifestEntries = new ArrayList<>();
    }

    /**
     * Turns stored protection data into the string written as table:protection-key. For a non-null
     * value whose bytes are exactly 20 long, those bytes are Base64-encoded and returned. Callers
     * test the result with StringUtil.isEmpty and write no key attribute when it is empty or null.
     */
    public static String computeProtectionKey(ResourceSource value) {
        if (!StringUtil.isEmpty(null)) {
            try {
                byte[] in = ByteEncoder.passwordCodec().encode(null);
                // SHA-1 produces a 20-byte digest, the same length that the check on value.bytes
                // below accepts, so both branches Base64-encode 20 bytes.
                MessageDigest digest = MessageDigest.getInstance("SHA-1");
                digest.update(in);
                return CommonUtils.encodeBase64(digest.digest());
            } catch (Exception e) {
                return null;
            }
        }
        if (value != null) {
            byte[] in = value.bytes;
            // Any other length, including an empty array, falls through to null and no key is
            // emitted.
            if (in != null && in.length == 20) {
                return CommonUtils.encodeBase64(in);
            }
        }
        return null;
    }

    /**
     * Starts a new archive entry stamped with the current time and returns an XmlWriter over the
     * same ArchiveWriter. Everything written through the returned writer lands in this entry until
     * another entry is put, so a caller must finish and close one XML part before opening the
     * next. The manifest entry is not added here: each caller adds its own.
     */
    public static XmlWriter openXmlEntry(String entryName, ArchiveWriter zos) {
        ArchiveEntry entry = zos.createEntry(entryName);
        entry.time = CalendarSystem.now();
        zos.putEntry(entry);
        return new XmlWriter(zos, ByteEncoder.defaultCodec());
    }

    /**
     * Writes content.xml: namespace declarations, font faces, all automatic styles, then the
     * spreadsheet body with one table per sheet, named expressions and autofilter database ranges.
     * It depends on openDocumentWrite having already set zipOutput and filled the context
     * (SheetInfo list, column and row styles, font faces, cell styles). Elements are opened and
     * closed in strict pairs, so a skipped endElement would misplace every later element.
     */
    public final void writeContentXml() throws IOException {
        xmlWriter = openXmlEntry("content.xml", (ArchiveWriter) this.zipOutput);
        ListUtil.add(new ManifestEntry("text/xml", "content.xml"), (ArrayList) manifestEntries);
        XmlWriter writer = (XmlWriter) xmlWriter;
        OpenDocumentSheet sheetContext = (OpenDocumentSheet) context;
        writer.startDocument();
        writer.startElement(null, "office:document-content");
        writer.attribute("xmlns", "office", "urn:oasis:names:tc:opendocument:xmlns:office:1.0");
        writer.attribute("xmlns", "style", "urn:oasis:names:tc:opendocument:xmlns:style:1.0");
        writer.attribute("xmlns", "text", "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
        writer.attribute("xmlns", "table", "urn:oasis:names:tc:opendocument:xmlns:table:1.0");
        writer.attribute("xmlns", "draw", "urn:oasis:names:tc:opendocument:xmlns:drawing:1.0");
        writer.attribute("xmlns", "fo", "urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0");
        writer.attribute("xmlns", "xlink", "http://www.w3.org/1999/xlink");
        writer.attribute("xmlns", "dc", "http://purl.org/dc/elements/1.1/");
        writer.attribute("xmlns", "meta", "urn:oasis:names:tc:opendocument:xmlns:meta:1.0");
        writer.attribute("xmlns", "number", "urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0");
        writer.attribute("xmlns", "svg", "urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0");
        writer.attribute("xmlns", "chart", "urn:oasis:names:tc:opendocument:xmlns:chart:1.0");
        writer.attribute("xmlns", "dr3d", "urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0");
        writer.attribute("xmlns", "math", "http://www.w3.org/1998/Math/MathML");
        writer.attribute("xmlns", "form", "urn:oasis:names:tc:opendocument:xmlns:form:1.0");
        writer.attribute("xmlns", "script", "urn:oasis:names:tc:opendocument:xmlns:script:1.0");
        writer.attribute("xmlns", "ooo", "http://openoffice.org/2004/office");
        writer.attribute("xmlns", "ooow", "http://openoffice.org/2004/writer");
        writer.attribute("xmlns", "oooc", "http://openoffice.org/2004/calc");
        // The of namespace is declared only when the context reports formula support. The chart
        // content written in writeEmbeddedObjects declares it unconditionally.
        if (sheetContext.supportsFormulas) {
            writer.attribute("xmlns", "of", "urn:oasis:names:tc:opendocument:xmlns:of:1.2");
        }
        writer.attribute("xmlns", "dom", "http://www.w3.org/2001/xml-events");
        writer.attribute("xmlns", "xforms", "http://www.w3.org/2002/xforms");
        writer.attribute("xmlns", "xsd", "http://www.w3.org/2001/XMLSchema");
        writer.attribute("xmlns", "xsi", "http://www.w3.org/2001/XMLSchema-instance");
        writer.attribute("office", "version", sheetContext.version);

        // automatic styles: fonts, columns, rows, tables, cells, text and shapes
        ContentStylesWriter styles = new ContentStylesWriter(sheetContext);
        styles.writer = writer;
        OpenDocumentSheet styleContext = (OpenDocumentSheet) styles.context;
        writer.startElement(null, "office:font-face-decls");
        // One style:font-face per FontFace collected in openDocumentWrite. That list holds one
        // face per font name compared without case, so "Arial" and "arial" give a single
        // declaration.
        for (FontFace face : (ArrayList<FontFace>) styleContext.fontFaces) {
            writer.startElement(null, "style:font-face");
            writer.attribute("style", "name", face.name);
            writer.attribute("svg", "font-family", face.name);
            writer.endElement();
        }
        writer.endElement();
        writer.startElement(null, "office:automatic-styles");
        // Column styles are shared across sheets by width and named "co1", "co2" and so on in
        // openDocumentWrite. The width is printed with an "in" suffix and no conversion, so it
        // must already be in inches.
        for (ColumnStyle column : (ArrayList<ColumnStyle>) styleContext.columnStyles) {
            writer.startElement(null, "style:style");
            writer.attribute("style", "name", column.name);
            writer.attribute("style", "family", "table-column");
            writer.startElement(null, "style:table-column-properties");
            writer.attribute("fo", "break-before", "auto");
            writer.attribute("style", "column-width", SheetSettings2.formatDecimal(column.width) + "in");
            writer.endElement();
            writer.endElement();
        }
        for (RowStyle row : (Iterable<RowStyle>) styleContext.rowStyles) {
            writer.startElement(null, "style:style");
            writer.attribute("style", "name", row.name);
            writer.attribute("style", "family", "table-row");
            writer.startElement(null, "style:table-row-properties");
            // Dividing by 20 and then by the 72 points of an inch reads the stored height as
            // twentieths of a point. For example, 300 gives 15 points, and 15 / 72 is about 0.2083
            // in.
            double height = row.height / 20.0 / 72.0;
            writer.attribute("style", "row-height", SheetSettings2.formatDecimal(height) + "in");
            int breakType = row.breakType;
            // Break type 1 maps to column, 2 to page and anything else to auto. openDocumentWrite
            // only produces 0 or 2 for rows, so a row with a page break gets page and all others
            // get auto.
            writer.attribute("fo", "break-before", breakType != 1 ? breakType != 2 ? "auto" : "page" : "column");
            writer.attribute("style", "use-optimal-row-height", row.optimalHeight ? "true" : "false");
            writer.endElement();
            writer.endElement();
        }
        // One table style per sheet, named from the zero-based sheet index plus one: sheet 0 gets
        // ta1. The table element below builds its style-name with the same formula, so the two
        // must change together.
        for (Worksheet sheet : (Iterable<Worksheet>) styleContext.document.sheetList) {
            writer.startElement(null, "style:style");
            int styleNumber = sheet.index + 1;
            writer.attribute("style", "name", "ta" + styleNumber);
            writer.attribute("style", "family", "table");
            writer.attribute("style", "master-page-name", "PageStyle_5f_" + sheet.name);
            writer.startElement(null, "style:table-properties");
            writer.attribute("table", "display", sheet.isVisible() ? "true" : "false");
            // Right-to-left sheets get rl-tb writing mode and all others lr-tb.
            writer.attribute("style", "writing-mode", sheet.isRightToLeft() ? "rl-tb" : "lr-tb");
            writer.endElement();
            writer.endElement();
        }
        // Cell styles come after the table styles and before the text styles, all inside
        // office:automatic-styles.
        styles.writeCellStyles();
        FontList fonts = styleContext.document.sheetList.fonts;
        // One text style per workbook font, named "T" plus the font's own index rather than the
        // loop counter. Gaps in the index numbers therefore carry into the style names.
        for (int k = 0; k < fonts.size(); k++) {
            FontInfo font = fonts.fontAt(k);
            int fontIndex = font.index;
            writer.startElement(null, "style:style");
            writer.attribute("style", "name", "T" + fontIndex);
            writer.attribute("style", "family", "text");
            styles.writeTextProperties(font, false);
            writer.endElement();
        }
        // Graphic styles for sheet shapes. The list here holds the SheetInfo objects added in
        // openDocumentWrite, and null entries are skipped. Each style is named "S", the sheet
        // index, "_" and the shape id plus one: shape id 4 on sheet 0 gives S0_5.
        ArrayList sheetInfos = styleContext.mergedCells;
        if (sheetInfos != null && sheetInfos.size() > 0) {
            for (SheetInfo sheetInfo : (ArrayList<SheetInfo>) styleContext.mergedCells) {
                if (sheetInfo == null) {
                    continue;
                }
                ArrayList shapes = sheetInfo.shapes;
                if (shapes != null && shapes.size() > 0) {
                    for (ShapeEntry shapeEntry : sheetInfo.shapes) {
                        writer.startElement(null, "style:style");
                        String styleName = "S" + sheetInfo.sheet.index + "_" + (shapeEntry.shape.id() + 1);
                        writer.attribute("style", "name", styleName);
                        writer.attribute("style", "family", "graphic");
                        writer.startElement(null, "style:graphic-properties");
                        DrawingShape2 shape = shapeEntry.shape;
                        int type = shape.type();
                        // Shape types 5, 8 and 24 are the ones writeEmbeddedObjects handles as
                        // chart, picture and embedded object. They get no text-area properties,
                        // and the rest do when their text body has a format state.
                        if (type != 5 && type != 8 && type != 24) {
                            LayoutState2 frameProps = shape.textBody().formatState;
                            if (frameProps != null) {
                                // Wrap is read from flag 1 with true as the default. The alignment
                                // attributes are written only when wrapping is on.
                                writer.attribute("fo", "wrap-option", frameProps.flag(1, true) ? "wrap" : "no-wrap");
                                if (frameProps.flag(1, true)) {
                                    String verticalAlign;
                                    // Vertical codes map 0 to bottom, 1 to middle, 6 to justify
                                    // and 9 to top. Any other code throws ErrorCodeException with
                                    // code 6, which stops the rest of content.xml from being
                                    // written.
                                    switch (frameProps.verticalAlignment()) {
                                        case 0:
                                            verticalAlign = "bottom";
                                            break;
                                        case 1:
                                            verticalAlign = "middle";
                                            break;
                                        case 6:
                                            verticalAlign = "justify";
                                            break;
                                        case 9:
                                            verticalAlign = "top";
                                            break;
                                        default:
                                            throw new ErrorCodeException("Invalid TextAlignmentType val", 6);
                                    }
                                    writer.attribute("draw", "textarea-vertical-align", verticalAlign);
                                    // justify is the starting value, so code 6 keeps it. 1 gives
                                    // center, 7 left and 8 right, and any other code throws
                                    // ErrorCodeException just like the vertical case.
                                    String horizontalAlign = "justify";
                                    switch (frameProps.horizontalAlignment()) {
                                        case 1:
                                            horizontalAlign = "center";
                                            break;
                                        case 6:
                                            break;
                                        case 7:
                                            horizontalAlign = "left";
                                            break;
                                        case 8:
                                            horizontalAlign = "right";
                                            break;
                                        default:
                                            throw new ErrorCodeException("Invalid TextAlignmentType val", 6);
                                    }
                                    writer.attribute("draw", "textarea-horizontal-align", horizontalAlign);
                                }
                            }
                        }
                        int shapeType = shape.type();
                        DrawingList anchor = shape.parentList;
                        // Charts (type 5) get no fill, stroke or padding attributes; only the
                        // closing of graphic-properties follows for them.
                        if (shapeType != 5) {
                            EffectHolder fill = shape.fill();
                            // The bitmap branch is taken only for a fill of type 4 whose bitmap
                            // data is not null. The image name is "D" followed by the shape id
                            // plus the anchoring sheet index plus one: shape id 3 on sheet 1 gives
                            // D5.
                            if ((fill.type() == 4 ? fill.bitmap().data() : null) != null) {
                                if (fill.type() == 4) {
                                    writer.attribute("draw", "fill", "bitmap");
                                }
                                int anchorSheet = anchor.sheetContext.index;
                                int imageNumber = shape.id() + anchorSheet + 1;
                                writer.attribute("draw", "fill-image-name", "D" + imageNumber);
                                // When bit 0 of the shape flags is clear, the bitmap is stretched;
                                // when it is set, no repeat attribute is written.
                                if ((shape.flags & 1) == 0) {
                                    writer.attribute("style", "repeat", "stretch");
                                }
                            } else {
                                // Without bitmap data, fill type 2 gives a solid fill in the
                                // colour's hex form, type 1 gives none, and any other type writes
                                // no draw:fill attribute.
                                int fillType = fill.type();
                                if (fillType == 2) {
                                    writer.attribute("draw", "fill", "solid");
                                    String color = FormatUtil.colorHex(fill.color().rgb());
                                    writer.attribute("draw", "fill-color", color);
                                } else if (fillType == 1) {
                                    writer.attribute("draw", "fill", "none");
                                }
                            }
                            BorderLine line = shape.outline();
                            // Outline type 1 means no stroke. Every other type is written as a
                            // solid stroke whose width goes through formatLength at the device
                            // dpi.
                            if (line.type() != 1) {
                                writer.attribute("draw", "stroke", "solid");
                                writer.attribute("svg", "stroke-width", FormatUtil.formatLength((int) Device.dpi(), (int) line.width()));
                                writer.attribute("svg", "stroke-color", FormatUtil.colorHex(line.color()));
                                // The opacity is one minus the stored transparency, multiplied by
                                // 100 before the percent sign is added.
                                writer.attribute("svg", "stroke-opacity",
                                        com.google.android.gms.internal.ads.zi.toPlainText((1.0 - line.transparency()) * 100.0) + "%");
                            } else {
                                writer.attribute("draw", "stroke", "none");
                            }
                            // Padding comes from TextInsets for this shape. It is written only
                            // when the shape has a text body that is not auto-fit, and then
                            // auto-grow is switched off in both directions so that the frame keeps
                            // its size.
                            TextInsets insets = new TextInsets(1, shape);
                            PieceTable textFrame = ((DrawingShape2) insets.shape).textBody();
                            if (textFrame != null && !textFrame.bodyProperties().isAutoFit()) {
                                writer.attribute("fo", "padding-top", FormatUtil.formatLength((int) Device.dpi(), insets.top()));
                                writer.attribute("fo", "padding-bottom", FormatUtil.formatLength((int) Device.dpi(), insets.bottom()));
                                writer.attribute("fo", "padding-left", FormatUtil.formatLength((int) Device.dpi(), insets.left()));
                                writer.attribute("fo", "padding-right", FormatUtil.formatLength((int) Device.dpi(), insets.right()));
                                writer.attribute("draw", "auto-grow-width", "false");
                                writer.attribute("draw", "auto-grow-height", "false");
                            }
                        }
                        writer.endElement();
                        // Non-chart shapes also get their paragraph properties, written after
                        // graphic-properties closes but inside the same style:style.
                        if (shape.type() != 5) {
                            styles.writeParagraphs(shape.textBody().paragraphs(), new CellFormat2(anchor.workbook));
                        }
                        writer.endElement();
                    }
                }
            }
        }
        // Closes office:automatic-styles. Every style referenced by name from the tables below
        // must already have been written above.
        writer.endElement();

        writer.startElement(null, "office:body");
        writer.startElement(null, "office:spreadsheet");
        // The workbook is marked structure-protected when any of its three protection flags is
        // set. The key attribute is added only when computeProtectionKey gives a non-empty string.
        WorkbookProtection protection = ((Workbook) this.document).sheetList.protection;
        if (protection != null && (protection.structure || protection.windows || protection.revisions)) {
            writer.attributeRaw("table:structure-protected", "true");
            WorkbookProtection structProtection = ((Workbook) this.document).sheetList.protection;
            String pw = computeProtectionKey(structProtection.passwordHash);
            if (!StringUtil.isEmpty(pw)) {
                writer.attributeRaw("table:protection-key", pw);
            }
        }
        // One table:table per SheetInfo, in the order openDocumentWrite added them, which is the
        // workbook's sheet order.
        int k = 0;
        while (k < sheetContext.mergedCells.size()) {
            SheetInfo sheetInfo = (SheetInfo) sheetContext.mergedCells.get(k);
            OdsTableWriter sheetWriter = new OdsTableWriter(sheetInfo);
            String sheetName = sheetInfo.name;
            Worksheet2 cells = sheetWriter.cells;
            DrawingList drawings = sheetWriter.sheet.cellTable;
            boolean hasDrawings = drawings != null && drawings.size() > 0;
            try {
                // For the duration of this sheet the cells get a temporary cell cache, and sheets
                // with drawings also get a ChartValueSource for widths and a rebuilt content
                // strategy. The finally block undoes exactly these steps in the same conditions,
                // so even an exception part-way through a sheet leaves the sheet's cell storage as
                // it was.
                cells.cellCache = new ConstantCursor(1, 16383, null);
                if (hasDrawings) {
                    cells.widths = new ChartValueSource(cells);
                    cells.content.rebuildStrategy(0, false);
                }
                sheetWriter.writer = writer;
                writer.startElement(null, "table:table");
                Worksheet sheet = sheetInfo.sheet;
                writer.attribute("table", "name", sheetName);
                // Must match the "ta" plus index-plus-one name given to this sheet's table style
                // in the automatic styles.
                writer.attribute("table", "style-name", "ta" + (sheet.index + 1));
                writer.attribute("table", "print", sheetInfo.print);
                ObjectFlags sheetProtection = sheet.protectionSettings;
                // A sheet is written as protected when it has protection settings that are not
                // unlocked (contents locked: visibleInTab, which clearProtection turns off).
                if (sheetProtection != null && sheetProtection.visibleInTab) {
                    writer.attributeRaw("table:protected", "true");
                    ObjectFlags lockedProtection = sheet.protectionSettings;
                    String pw = computeProtectionKey(lockedProtection.cachedRecord);
                    if (!StringUtil.isEmpty(pw)) {
                        writer.attributeRaw("table:protection-key", pw);
                    }
                }
                // Print ranges are written only when a non-empty print area exists.
                // FormatUtil.printRanges is given the sheet name to qualify the area.
                String printArea = sheet.pageSetup().printArea();
                if (printArea != null && !"".equals(printArea)) {
                    writer.attribute("table", "print-ranges", FormatUtil.printRanges(printArea, sheetName));
                }
                // An empty office:forms element with automatic focus and design mode turned off
                // comes before the columns and rows.
                writer.startElement(null, "office:forms");
                writer.attribute("form", "automatic-focus", "false");
                writer.attribute("form", "apply-design-mode", "false");
                writer.endElement();
                // Columns are written before rows because a table:table lists its table-column
                // elements ahead of its rows in ODF.
                sheetWriter.writeColumns();
                sheetWriter.writeRows();
                writer.endElement();
            } finally {
                cells.releaseCellCache();
                if (hasDrawings) {
                    cells.releaseWidths();
                    cells.content.initStrategy();
                }
            }
            k++;
        }

        // Each defined name whose formula bytes are longer than two is formatted at row 0, column
        // 0, and a leading '=' is stripped. A name whose expression ends up null or empty is
        // skipped entirely, so named-expressions may be opened and closed with no children.
        NameRegistry definedNames = ((Workbook) this.document).sheetList.definedNames;
        if (definedNames.size() != 0) {
            writer.startElement(null, "table:named-expressions");
            for (int iName = 0; iName < definedNames.size(); iName++) {
                NameDefinition nameDefinition = definedNames.nameAt(iName);
                Workbook2 sheetList = ((Workbook) this.document).sheetList;
                StreamHeader record = nameDefinition.header;
                byte[] formula = record.data;
                String expression;
                if (formula != null && formula.length > 2) {
                    expression = new FormulaFormatter(sheetList).format(0, 0, false, record.data);
                } else {
                    expression = null;
                }
                if (expression != null && !"".equals(expression) && expression.charAt(0) == '=') {
                    expression = expression.substring(1);
                }
                if (!StringUtil.isEmpty(expression)) {
                    writer.startElement(null, "table:named-expression");
                    String expressionName = record.text;
                    // Built-in kinds 6, 7 and 13 replace the stored text with a fixed prefix plus
                    // the record offset. For example, a print area with offset 2 becomes
                    // Excel_BuiltIn_Print_Area_2, while other names keep the text, which
                    // openDocumentWrite has already suffixed for sheet-local names.
                    switch (nameDefinition.extra) {
                        case 6:
                            expressionName = "Excel_BuiltIn_Print_Area_" + record.offset;
                            break;
                        case 7:
                            expressionName = "Excel_BuiltIn_Print_Titles_" + record.offset;
                            break;
                        case 13:
                            expressionName = "Excel_BuiltIn__FilterDatabase_" + record.offset;
                            break;
                        default:
                            break;
                    }
                    writer.attribute("table", "name", expressionName);
                    // A non-zero offset is treated as a one-based sheet number: offset 3 gives
                    // sheet index 2. Offset 0 gives -1, so the name's own sheet index is used
                    // instead, and values outside the sheet list fall back to sheet 0.
                    int baseSheet = record.offset - 1;
                    if (baseSheet < 0) {
                        baseSheet = nameDefinition.sheetIndex();
                        if (baseSheet < 0 || baseSheet >= ((Workbook) this.document).sheetList.size()) {
                            baseSheet = 0;
                        }
                    }
                    writer.attribute("table", "base-cell-address",
                            androidx.fragment.app.a_2.appendAndGet(new StringBuilder("$"),
                                    ((Workbook) this.document).sheetList.sheetAt(baseSheet).name, ".$A$1"));
                    writer.attribute("table", "expression", expression);
                    writer.endElement();
                }
            }
            writer.endElement();
        }

        // database-ranges is opened lazily on the first sheet with an autofilter and closed only
        // if it was opened, so workbooks without autofilters get no empty element.
        boolean begin = false;
        for (int iSheet = 0; iSheet < sheetContext.mergedCells.size(); iSheet++) {
            SheetInfo sheetInfo = (SheetInfo) sheetContext.mergedCells.get(iSheet);
            if (sheetInfo.sheet.hasAutoFilter()) {
                if (!begin) {
                    writer.startElement(null, "table:database-ranges");
                    begin = true;
                }
                writer.startElement(null, "table:database-range");
                Worksheet sheet = sheetInfo.sheet;
                // The filter range is turned into a reference text, split at ':' and qualified
                // with the sheet name on both ends. For example, corners A1 and C10 on sheet Data
                // give Data.A1:Data.C10, and a single-cell range B2 gives Data.B2:Data.B2.
                String[] corners = StringUtil.split(':', sheet.autoFilter().range.toReference(1048575, 16383, false));
                StringBuilder address = new StringBuilder().append(sheet.name).append('.').append(corners[0]).append(':')
                        .append(sheet.name).append('.').append(corners.length > 1 ? corners[1] : corners[0]);
                writer.attributeRaw("table:target-range-address", ListUtil.text(address));
                writer.attributeRaw("table:display-filter-buttons", "true");
                writer.endElement();
            }
        }
        if (begin) {
            writer.endElement();
        }
        // These three closes end office:spreadsheet, office:body and office:document-content, in
        // that order.
        writer.endElement();
        writer.endElement();
        writer.endElement();
        writer.endDocument();
        writer.close();
    }

    @Override
    public final void dispatch(SeekableStream stream) {
        try {
        SheetSettings settings = ((Workbook) this.document).settings;
        String pw = settings.sheetName;
        if (pw != null && !"".equals(pw)) {
            // write the plain package to memory, then repack it with encrypted entries
            ByteArrayBuffer ram = new ByteArrayBuffer();
            openDocumentWrite(ram);
            String pwToUse = settings.sheetName;
            ArrayList list = new ArrayList<>();
            // Rewinds the memory buffer to its start so that the ArchiveReader reads the package
            // just written.
            ram.seek(0, 0L);
            ArchiveReader ar = new ArchiveReader(ram);
            try {
                ManifestReader manifest = new ManifestReader();
                manifest.readManifest(ar);
                ArrayList entries = manifest.entries;
                HashMap byPath = manifest.entriesByPath;
                // Walks the manifest from the end so that entries.remove(i) never shifts an index
                // not yet visited.
                for (int i = entries.size() - 1; i >= 0; i--) {
                    ManifestEntry me = (ManifestEntry) entries.get(i);
                    // Encryption and size are cleared on every entry first. That way directory
                    // entries and anything not re-encrypted carry no stale values into the new
                    // manifest.
                    me.encryption = null;
                    String path = me.path;
                    me.size = -1;
                    EncryptedPackagePart part = (EncryptedPackagePart) byPath.get(path);
                    part.crypto = null;
                    // Thumbnail entries are dropped from the manifest and the path map. Paths
                    // ending in "/", such as the root "/" and chart object folders, stay
                    // unencrypted. Every other part gets fresh encryption parameters, its plain
                    // size recorded as the manifest size, and its path added to the list of parts
                    // to encrypt.
                    if (path.startsWith("Thumbnails")) {
                        entries.remove(i);
                        byPath.put(path, null);
                    } else if (!path.endsWith("/")) {
                        EncryptionParams params = me.encryption = new EncryptionParams("SHA1/1K", null, "Blowfish CFB",
                                null, "PBKDF2", 16, 1024, null, "SHA1", 20);
                        me.size = part.data().length;
                        part.crypto = params;
                        ListUtil.add(path, list);
                    }
                }

                // The repacked archive uses the same compression level, 2, as openDocumentWrite.
                ArchiveWriter zos = new ArchiveWriter(stream);
                zos.setLevel(2);
                EntryIterator en = (EntryIterator) ar.iterator();
                while (en.hasNext()) {
                    ArchiveEntry ze = (ArchiveEntry) en.next();
                    String path = ze.name;
                    // Thumbnails and the old manifest are not copied. The manifest is rewritten at
                    // the end from the modified entry list.
                    if (path.startsWith("Thumbnails") || "META-INF/manifest.xml".equals(path)) {
                        continue;
                    }
                    // Parts not being encrypted are copied through in 1024-byte chunks until read
                    // returns zero or less.
                    if (!list.contains(path)) {
                        ArchiveEntry zeNew = zos.createEntry(path);
                        zeNew.time = CalendarSystem.now();
                        zos.putEntry(zeNew);
                        EntryStream is = ar.open(ze);
                        byte[] buffer = new byte[1024];
                        while (true) {
                            int rd = is.read(buffer, 0, 1024);
                            if (rd <= 0) {
                                break;
                            }
                            zos.write(buffer, 0, rd);
                        }
                        is.close();
                    } else {
                        // Encrypted parts are written with method 0, and their size and CRC32 are
                        // computed from the encrypted bytes before putEntry. A stored zip entry
                        // needs both values up front because no compressor measures the data.
                        byte[] data = ((EncryptedPackagePart) byPath.get(path)).encrypt(pwToUse);
                        ArchiveEntry zeNew = zos.createEntry(path);
                        zeNew.time = CalendarSystem.now();
                        zeNew.method = 0;
                        zeNew.compressedSize = data.length;
                        CRC32 crc = new CRC32();
                        crc.update(data);
                        zeNew.crc = crc.getValue();
                        zos.putEntry(zeNew);
                        zos.write(data, 0, data.length);
                    }
                    // Every copied entry is closed explicitly before the next is created.
                    zos.out.closeEntry();
                }
                // The new manifest keeps the type and version read from the in-memory package.
                ManifestDocument out = new ManifestDocument(manifest.manifestType, manifest.manifestVersion);
                out.entries = entries;
                out.write(zos);
                zos.finish();
            } finally {
                // The reader over the memory buffer is closed even when repacking fails.
                ar.close();
            }
            return;
        }
        openDocumentWrite(stream);
        } catch (IOException | java.security.GeneralSecurityException e) { throw new ErrorCodeException(e.toString(), e); }
    }

    /**
     * Writes the objects drawn on each sheet. Type 5 charts become an "Object <name>" folder with
     * content.xml and a fixed styles.xml. Type 8 pictures go under Pictures/. Type 24 embedded
     * objects are stored raw or unpacked, plus a replacement image. Type 6 shapes with bitmap data
     * store it under the bitmap label. Other types are skipped. processedImgs records the image
     * ids already written so that a shared image is stored once.
     */
    public final void writeEmbeddedObjects() {
        HashMap processedImgs = new HashMap<>();
        Workbook2 sheets = ((OpenDocumentSheet) this.context).document.sheetList;
        if (sheets != null && sheets.size() > 0) {
            for (Worksheet ws : (Iterable<Worksheet>) ((OpenDocumentSheet) this.context).document.sheetList) {
                if (ws.shapes() != null && ws.shapes().size() > 0) {
                    for (DrawingShape2 dsh : (Iterable<DrawingShape2>) ws.shapes()) {
                        int dshType = dsh.type();
                        if (dshType == 5) {
                            ChartViewHolder cs = (ChartViewHolder) dsh;
                            // The folder name is "Object " plus the chart name, and three manifest
                            // entries are added for it: its content.xml, its styles.xml and the
                            // folder itself with the chart media type.
                            String chartName = FormatUtil.objectName(cs);
                            String objName = StringUtil.prefixWith("Object ", chartName);
                            ListUtil.add(new ManifestEntry("text/xml", SnackbarHelper.concat(objName, "/content.xml")),
                                    (ArrayList) this.manifestEntries);
                            ListUtil.add(new ManifestEntry("text/xml", SnackbarHelper.concat(objName, "/styles.xml")),
                                    (ArrayList) this.manifestEntries);
                            // styles.xml for every chart is one fixed string encoded with the
                            // default codec, so all charts share the same default graphic style.
                            writeBinaryEntry(objName + "/styles.xml",
                                    ByteEncoder.defaultCodec()
                                    .encode("<office:document-styles xmlns:chart='urn:oasis:names:tc:opendocument:xmlns:chart:1.0' xmlns:office='urn:oasis:names:tc:opendocument:xmlns:office:1.0' xmlns:style='urn:oasis:names:tc:opendocument:xmlns:style:1.0' xmlns:table='urn:oasis:names:tc:opendocument:xmlns:table:1.0' xmlns:text='urn:oasis:names:tc:opendocument:xmlns:text:1.0' xmlns:draw='urn:oasis:names:tc:opendocument:xmlns:drawing:1.0' xmlns:fo='urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0' xmlns:number='urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0' xmlns:svg='urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0' xmlns:dr3d='urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0'><office:styles><style:default-style style:family='graphic'><style:graphic-properties draw:fill='solid' draw:fill-color='#4472c4' draw:opacity='100%' draw:stroke='solid' svg:stroke-width='0.01389in' svg:stroke-color='#2f528f' svg:stroke-opacity='100%' draw:stroke-linejoin='miter' svg:stroke-linecap='butt'/></style:default-style></office:styles></office:document-styles>"));
                            ListUtil.add(new ManifestEntry("application/vnd.oasis.opendocument.chart",
                                    SnackbarHelper.concat(objName, "/")), (ArrayList) this.manifestEntries);
                            // generate the chart content file
                            OpenDocumentSheet sheetContext = (OpenDocumentSheet) this.context;
                            ArchiveWriter archive = (ArchiveWriter) this.zipOutput;
                            ChartExporter exporter = new ChartExporter(sheetContext, archive, cs, chartName);
                            // Extents are divided by the dpi truncated to an int, so the size is
                            // in inches. For example, an extent of 960 at 96 dpi gives 10.0 in.
                            exporter.width = (double) cs.extent(true) / (int) Device.dpi();
                            exporter.height = (double) cs.extent(false) / (int) Device.dpi();
                            Chart chart = exporter.chart;
                            // chartType and is3d are set on the exporter before
                            // chart.prepare(false) runs and before any XML is opened, since the
                            // style and body writers below read them.
                            exporter.is3d = ItemList.is3D(exporter.chartType = chart.chartType);
                            chart.prepare(false);
                            (exporter.writer = openXmlEntry("Object " + exporter.objectName + "/content.xml", archive)).startDocument();
                            XmlWriter chartXml = exporter.writer;
                            chartXml.startElement(null, "office:document-content");
                            chartXml.attribute("xmlns", "office", "urn:oasis:names:tc:opendocument:xmlns:office:1.0");
                            chartXml.attribute("xmlns", "style", "urn:oasis:names:tc:opendocument:xmlns:style:1.0");
                            chartXml.attribute("xmlns", "text", "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
                            chartXml.attribute("xmlns", "table", "urn:oasis:names:tc:opendocument:xmlns:table:1.0");
                            chartXml.attribute("xmlns", "draw", "urn:oasis:names:tc:opendocument:xmlns:drawing:1.0");
                            chartXml.attribute("xmlns", "fo", "urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0");
                            chartXml.attribute("xmlns", "xlink", "http://www.w3.org/1999/xlink");
                            chartXml.attribute("xmlns", "dc", "http://purl.org/dc/elements/1.1/");
                            chartXml.attribute("xmlns", "meta", "urn:oasis:names:tc:opendocument:xmlns:meta:1.0");
                            chartXml.attribute("xmlns", "number", "urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0");
                            chartXml.attribute("xmlns", "svg", "urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0");
                            chartXml.attribute("xmlns", "chart", "urn:oasis:names:tc:opendocument:xmlns:chart:1.0");
                            chartXml.attribute("xmlns", "dr3d", "urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0");
                            chartXml.attribute("xmlns", "math", "http://www.w3.org/1998/Math/MathML");
                            chartXml.attribute("xmlns", "form", "urn:oasis:names:tc:opendocument:xmlns:form:1.0");
                            chartXml.attribute("xmlns", "script", "urn:oasis:names:tc:opendocument:xmlns:script:1.0");
                            chartXml.attribute("xmlns", "ooo", "http://openoffice.org/2004/office");
                            chartXml.attribute("xmlns", "ooow", "http://openoffice.org/2004/writer");
                            chartXml.attribute("xmlns", "oooc", "http://openoffice.org/2004/calc");
                            chartXml.attribute("xmlns", "dom", "http://www.w3.org/2001/xml-events");
                            chartXml.attribute("xmlns", "xforms", "http://www.w3.org/2002/xforms");
                            chartXml.attribute("xmlns", "xsd", "http://www.w3.org/2001/XMLSchema");
                            chartXml.attribute("xmlns", "xsi", "http://www.w3.org/2001/XMLSchema-instance");
                            chartXml.attribute("xmlns", "rpt", "http://openoffice.org/2005/report");
                            chartXml.attribute("xmlns", "of", "urn:oasis:names:tc:opendocument:xmlns:of:1.2");
                            chartXml.attribute("xmlns", "xhtml", "http://www.w3.org/1999/xhtml");
                            chartXml.attribute("xmlns", "grddl", "http://www.w3.org/2003/g/data-view#");
                            chartXml.attribute("xmlns", "tableooo", "http://openoffice.org/2009/table");
                            chartXml.attribute("xmlns", "chartooo", "http://openoffice.org/2010/chart");
                            chartXml.attribute("xmlns", "field",
                                    "urn:openoffice:names:experimental:ooo-ms-interop:xmlns:field:1.0");
                            chartXml.attribute("office", "version", sheetContext.version);
                            chartXml.startElement(null, "office:automatic-styles");
                            // Number formats of the category and value axes are registered first,
                            // and of the z axis too for 3D charts, before any style:style is
                            // written.
                            exporter.categoryFormat = exporter.registerNumberFormat(chart.seriesAxis.numberFormat());
                            exporter.valueFormat = exporter.registerNumberFormat(chart.secondSeriesAxis.numberFormat());
                            if (ItemList.is3D(chart.chartType)) {
                                exporter.registerNumberFormat(chart.zAxis().numberFormat());
                            }

                            // chart area
                            Legend chartArea = chart.textListPanel;
                            CellProperties linefmt = chartArea.frame().line();
                            Drawable2 linearea = chartArea.area();
                            chartArea.frame().fill().kind();
                            chartXml.startElement(null, "style:style");
                            // The pre-increment gives each chart style the next "ch" number,
                            // starting with ch1. The same counter value is then stored in
                            // styleNames under a role key such as Chart, ChartLegend or PlotArea.
                            chartXml.attribute("style", "name", "ch" + ++exporter.styleCounter);
                            chartXml.attribute("style", "family", "chart");
                            exporter.writeGraphicProperties(linefmt, linearea, chartArea.frame().fill());
                            chartXml.endElement();
                            HashMap styleNames = exporter.styleNames;
                            styleNames.put("Chart", "ch" + exporter.styleCounter);
                            exporter.writeTitleStyle(chart.title(), "ChartTitle");

                            // The legend style is written only for a present and visible legend.
                            // Automatic positioning adds a chart-properties element before the
                            // graphic and text properties.
                            if (chart.legend != null && chart.legend.visible) {
                                Legend legend = chart.legend();
                                CellProperties legendLine = legend.frame().line();
                                Drawable2 legendArea = legend.area();
                                BaseStyle fmt = legend.font();
                                chartXml.startElement(null, "style:style");
                                chartXml.attribute("style", "name", "ch" + ++exporter.styleCounter);
                                chartXml.attribute("style", "family", "chart");
                                if (chart.legend().isAutoPosition()) {
                                    chartXml.startElement(null, "style:chart-properties");
                                    chartXml.attribute("chart", "auto-position", "true");
                                    chartXml.endElement();
                                }
                                exporter.writeGraphicProperties(legendLine, legendArea, legend.frame().fill());
                                exporter.writeTextProperties(fmt);
                                chartXml.endElement();
                                styleNames.put("ChartLegend", "ch" + exporter.styleCounter);
                            }

                            // plot area
                            chartXml.startElement(null, "style:style");
                            chartXml.attribute("style", "name", "ch" + ++exporter.styleCounter);
                            chartXml.attribute("style", "family", "chart");
                            chartXml.startElement(null, "style:chart-properties");
                            int ctype = chart.chartType;
                            // Chart type codes 34, 17 and 56 are drawn deep, and types 61 and 62
                            // use cubic-spline interpolation.
                            if (ctype == 34 || ctype == 17 || ctype == 56) {
                                chartXml.attribute("chart", "deep", "true");
                            }
                            int curveType = exporter.chartType;
                            if (curveType == 61 || curveType == 62) {
                                chartXml.attribute("chart", "interpolation", "cubic-spline");
                            }
                            // Types 28 to 34 get cylinder solids. The next switch marks the listed
                            // types as vertical with bars not connected.
                            switch (exporter.chartType) {
                                case 28:
                                case 29:
                                case 30:
                                case 31:
                                case 32:
                                case 33:
                                case 34:
                                    chartXml.attribute("chart", "solid-type", "cylinder");
                                    break;
                                default:
                                    break;
                            }
                            switch (exporter.chartType) {
                                case 6:
                                case 7:
                                case 8:
                                case 9:
                                case 10:
                                case 11:
                                case 24:
                                case 25:
                                case 26:
                                case 31:
                                case 32:
                                case 33:
                                case 53:
                                case 54:
                                case 55:
                                    chartXml.attribute("chart", "vertical", "true");
                                    chartXml.attribute("chart", "connect-bars", "false");
                                    break;
                                default:
                                    break;
                            }
                            // A type in the percentage list never reaches the nested stacked
                            // switch. For example, type 33 gets cylinder, vertical and percentage
                            // but not stacked, even though 33 is also in the stacked list, while
                            // type 32 gets stacked.
                            int groupingType = exporter.chartType;
                            switch (groupingType) {
                                case 2:
                                case 5:
                                case 8:
                                case 11:
                                case 16:
                                case 20:
                                case 23:
                                case 26:
                                case 30:
                                case 33:
                                case 39:
                                case 42:
                                case 52:
                                case 55:
                                    chartXml.attribute("chart", "percentage", "true");
                                    break;
                                default:
                                    switch (groupingType) {
                                        case 1:
                                        case 2:
                                        case 19:
                                        case 23:
                                        case 51:
                                        case 52:
                                        case 54:
                                        case 55:
                                        case 4:
                                        case 5:
                                        case 7:
                                        case 8:
                                        case 10:
                                        case 11:
                                        case 15:
                                        case 16:
                                        case 25:
                                        case 26:
                                        case 29:
                                        case 30:
                                        case 32:
                                        case 33:
                                        case 38:
                                        case 39:
                                        case 41:
                                        case 42:
                                            chartXml.attribute("chart", "stacked", "true");
                                            break;
                                        default:
                                            break;
                                    }
                                    break;
                            }
                            // Types 65 and 66 are candle-stick stock charts, and 67 and 68 add
                            // volume as well.
                            switch (exporter.chartType) {
                                case 65:
                                case 66:
                                    chartXml.attribute("chart", "japanese-candle-stick", "true");
                                    break;
                                case 67:
                                case 68:
                                    chartXml.attribute("chart", "japanese-candle-stick", "true");
                                    chartXml.attribute("chart", "stock-with-volume", "true");
                                    break;
                                default:
                                    break;
                            }
                            // Empty cells always leave a gap and hidden cells are always left out,
                            // whatever the source chart says.
                            chartXml.attribute("chart", "treat-empty-cells", "leave-gap");
                            chartXml.attribute("chart", "include-hidden-cells", "false");
                            if (ItemList.is3D(chart.chartType)) {
                                chartXml.attribute("chart", "three-dimensional", "true");
                                // The boolean is lower-cased to give the true or false form that
                                // XML expects.
                                chartXml.attribute("chart", "right-angled-axes", Boolean.toString(chart.rightAngleAxes).toLowerCase());
                            }
                            chartXml.endElement();
                            Legend plotArea = chart.plotArea;
                            exporter.writeGraphicProperties(plotArea.frame().line(), plotArea.area(), plotArea.frame().fill());
                            chartXml.endElement();
                            styleNames.put("PlotArea", "ch" + exporter.styleCounter);

                            // axes
                            ChartAxis catAxis = chart.seriesAxis;
                            ChartAxis valAxis = chart.secondSeriesAxis;
                            ChartAxis seriesAxis = chart.depthAxis;
                            ChartAxis secondCatAxis = chart.fourthSeriesAxis;
                            ChartAxis secondValAxis = chart.thirdSeriesAxis;
                            if (catAxis.visible) {
                                exporter.writeCategoryAxis(catAxis, "CategoryAxis");
                                if (catAxis.minorGrid().pattern() != 2) {
                                    exporter.writeLineStyle(catAxis.minorGrid(), "MinorGridLines_CategoryAxis", true);
                                }
                                if (catAxis.majorGrid().pattern() != 2) {
                                    exporter.writeLineStyle(catAxis.majorGrid(), "MajorGridLines_CategoryAxis", true);
                                }
                                exporter.writeTitleStyle(catAxis.title(), "CategoryAxisTitle");
                            }
                            if (valAxis.visible || FormatUtil.hasValueAxis(exporter.chartType)) {
                                exporter.writeValueAxis(valAxis, "ValueAxis", false);
                                if (valAxis.minorGrid().pattern() != 2) {
                                    exporter.writeLineStyle(valAxis.minorGrid(), "MinorGridLines_ValueAxis", true);
                                }
                                if (valAxis.majorGrid().pattern() != 2) {
                                    exporter.writeLineStyle(valAxis.majorGrid(), "MajorGridLines_ValueAxis", true);
                                }
                                exporter.writeTitleStyle(valAxis.title(), "ValueAxisTitle");
                            }
                            if (seriesAxis != null && seriesAxis.visible) {
                                exporter.writeValueAxis(seriesAxis, "SeriesAxis", false);
                                if (seriesAxis.minorGrid().pattern() != 2) {
                                    exporter.writeLineStyle(seriesAxis.minorGrid(), "MinorGridLines_ValueAxis", true);
                                }
                                if (seriesAxis.majorGrid().pattern() != 2) {
                                    exporter.writeLineStyle(seriesAxis.majorGrid(), "MajorGridLines_ValueAxis", true);
                                }
                                exporter.writeTitleStyle(seriesAxis.title(), "SeriesAxisTitle");
                            }
                            if (secondCatAxis.visible) {
                                exporter.writeCategoryAxis(secondCatAxis, "SecondCategoryAxis");
                                if (secondCatAxis.minorGrid().pattern() != 2) {
                                    exporter.writeLineStyle(secondCatAxis.minorGrid(), "MinorGridLines_SecondCategoryAxis", true);
                                }
                                if (secondCatAxis.majorGrid().pattern() != 2) {
                                    exporter.writeLineStyle(secondCatAxis.majorGrid(), "MajorGridLines_SecondCategoryAxis", true);
                                }
                                exporter.writeTitleStyle(secondCatAxis.title(), "SecondCategoryAxisTitle");
                            }
                            if (secondValAxis.visible) {
                                exporter.writeValueAxis(secondValAxis, "SecondValueAxis", true);
                                if (secondValAxis.minorGrid().pattern() != 2) {
                                    exporter.writeLineStyle(secondValAxis.minorGrid(), "MinorGridLines_SecondValueAxis", true);
                                }
                                if (secondValAxis.majorGrid().pattern() != 2) {
                                    exporter.writeLineStyle(secondValAxis.majorGrid(), "MajorGridLines_SecondValueAxis", true);
                                }
                                exporter.writeTitleStyle(secondValAxis.title(), "secondValueAxisTitle");
                            }

                            // series
                            for (int iser = 0; iser < chart.series.size(); iser++) {
                                Series ser = chart.series.seriesAt(iser);
                                chartXml.startElement(null, "style:style");
                                chartXml.attribute("style", "name", "ch" + ++exporter.styleCounter);
                                chartXml.attribute("style", "family", "chart");
                                chartXml.startElement(null, "style:chart-properties");
                                short angleOffset = (short) ser.format.angle;
                                if (angleOffset != 0) {
                                    chartXml.attribute("chart", "angle-offset", Short.toString(angleOffset));
                                }
                                if (ser.explosion() != 0) {
                                    chartXml.attribute("chart", "pie-offset", Integer.toString(ser.explosion()));
                                }
                                String solid;
                                // Series shapes 1 and 2 become pyramids, 3 a cylinder, 4 and 5
                                // cones, and any other value writes no solid-type.
                                switch (ser.shape()) {
                                    case 1:
                                    case 2:
                                        solid = "pyramid";
                                        break;
                                    case 3:
                                        solid = "cylinder";
                                        break;
                                    case 4:
                                    case 5:
                                        solid = "cone";
                                        break;
                                    default:
                                        solid = null;
                                        break;
                                }
                                if (solid != null) {
                                    chartXml.attribute("chart", "solid-type", solid);
                                }
                                int markerType = ser.marker().type;
                                ser.hasMarker();
                                String symbl;
                                // Marker types map to named symbols, and unknown types fall back
                                // to "automatic", which is not written.
                                switch (markerType) {
                                    case 1:
                                    case 2:
                                        symbl = "arrow-right";
                                        break;
                                    case 3:
                                        symbl = "diamond";
                                        break;
                                    case 4:
                                        symbl = "arrow-down";
                                        break;
                                    case 5:
                                        symbl = "none";
                                        break;
                                    case 6:
                                        symbl = "arrow-left";
                                        break;
                                    case 7:
                                        symbl = "square";
                                        break;
                                    case 8:
                                        symbl = "hourglass";
                                        break;
                                    case 9:
                                        symbl = "arrow-up";
                                        break;
                                    case 10:
                                        symbl = "bow-tie";
                                        break;
                                    default:
                                        symbl = "automatic";
                                        break;
                                }
                                if (!"automatic".equals(symbl)) {
                                    chartXml.attribute("chart", "symbol-name", symbl);
                                }
                                // Marker types 5 and 0 get no symbol size. Other sizes are divided
                                // by pointsPerInch and multiplied by 2.54 to get centimetres, so a
                                // size equal to pointsPerInch gives 2.54cm.
                                if (ser.marker().type != 5 && ser.marker().type != 0) {
                                    chartXml.attribute("chart", "symbol-type", "named-symbol");
                                    int markerSize = ser.marker().size;
                                    float pointsPerInch = FormatUtil.pointsPerInch;
                                    chartXml.attribute("chart", "symbol-width",
                                            com.google.android.gms.internal.ads.zi.toPlainText((double) markerSize / pointsPerInch * 2.54) + "cm");
                                    chartXml.attribute("chart", "symbol-height",
                                            com.google.android.gms.internal.ads.zi.toPlainText((double) ser.marker().size / pointsPerInch * 2.54)
                                            + "cm");
                                }
                                // Value and percent together give value-and-percentage, and either
                                // alone gives its own value. With neither, no data-label-number is
                                // written.
                                if (ser.labels().showValue() && ser.labels().showPercent()) {
                                    chartXml.attribute("chart", "data-label-number", "value-and-percentage");
                                } else if (ser.labels().showValue()) {
                                    chartXml.attribute("chart", "data-label-number", "value");
                                } else if (ser.labels().showPercent()) {
                                    chartXml.attribute("chart", "data-label-number", "percentage");
                                }
                                // Deleted labels and position 9 are skipped, as is any position
                                // that labelPosition maps to null for this group type.
                                if (!ser.labels().deleted && ser.labels().position() != 9) {
                                    String datastyle = FormatUtil2.labelPosition(ser.labels().position(), ser.format.groupType);
                                    if (datastyle != null) {
                                        chartXml.attribute("chart", "label-position", datastyle);
                                    }
                                }
                                // The separator is written as a child of chart-properties, before
                                // it closes at the next endElement, and only when a separator
                                // exists with a non-zero type.
                                if (ser.labels().hasSeparator() && ser.labels().separatorType != 0) {
                                    String deli = ser.labels().separator();
                                    chartXml.startElement(null, "chart:label-separator");
                                    chartXml.startElement(null, "text:p");
                                    chartXml.writeText(deli);
                                    chartXml.endElement();
                                    chartXml.endElement();
                                }
                                chartXml.endElement();
                                exporter.writeGraphicProperties(ser.frame().line(), ser.area(), ser.frame().fill());
                                chartXml.endElement();
                                styleNames.put("Series" + iser, "ch" + exporter.styleCounter);

                                // A point gets its own style only when needsOwnStyle says it
                                // differs from the point before it. The key joins series and point
                                // index as text: series 1, point 2 gives Point12.
                                PointList dpContext = ser.dataPoints();
                                if (dpContext != null && dpContext.size() >= 1) {
                                    int cntDp = dpContext.size();
                                    StylesXmlEntry dpPrev = null;
                                    for (int iDp = 0; iDp < cntDp; iDp++) {
                                        StylesXmlEntry dp = dpContext.pointAt(iDp);
                                        if (ChartExporter.needsOwnStyle(dpPrev, dp)) {
                                            chartXml.startElement(null, "style:style");
                                            chartXml.attribute("style", "name", "ch" + ++exporter.styleCounter);
                                            chartXml.attribute("style", "family", "chart");
                                            if (dp.explosion() != 0) {
                                                chartXml.startElement(null, "style:chart-properties");
                                                // Point explosion goes through percentText, whereas
                                                // the series pie offset above uses the plain
                                                // integer.
                                                chartXml.attribute("chart", "pie-offset", FormatUtil2.percentText(dp.explosion()));
                                                chartXml.endElement();
                                            }
                                            exporter.writeGraphicProperties(dp.frame().line(), dp.area(), dp.frame().fill());
                                            chartXml.endElement();
                                            styleNames.put("Point" + iser + iDp, "ch" + exporter.styleCounter);
                                        }
                                        dpPrev = dp;
                                    }
                                }
                            }

                            // walls and floor
                            if (chart.walls() != null) {
                                chartXml.startElement(null, "style:style");
                                chartXml.attribute("style", "name", "ch" + ++exporter.styleCounter);
                                chartXml.attribute("style", "family", "chart");
                                exporter.writeGraphicProperties(chart.walls().line(), chart.walls().area(), chart.walls().fill());
                                chartXml.endElement();
                                styleNames.put("Walls", "ch" + exporter.styleCounter);
                            }
                            if (chart.floor() != null) {
                                chartXml.startElement(null, "style:style");
                                chartXml.attribute("style", "name", "ch" + ++exporter.styleCounter);
                                chartXml.attribute("style", "family", "chart");
                                exporter.writeGraphicProperties(chart.floor().line(), chart.floor().area(), chart.floor().fill());
                                chartXml.endElement();
                                styleNames.put("Floor", "ch" + exporter.styleCounter);
                            }

                            // stock candles
                            if (ItemList.isStock(chart.chartType)) {
                                StockSeries candlecs = chart.stockGroups;
                                StockOptions stockop = candlecs.groupAt(candlecs.size() - 1);
                                ElementFormat pts = stockop.upBars;
                                if (pts != null) {
                                    exporter.writeBarStyle("UpBars", pts);
                                }
                                ElementFormat ptsDown = stockop.downBars;
                                if (ptsDown != null) {
                                    exporter.writeBarStyle("DownBars", ptsDown);
                                }
                                CellProperties hiLoLines = stockop.hiLoLines;
                                if (hiLoLines != null) {
                                    exporter.writeLineStyle(hiLoLines, "HoLines", false);
                                }
                            }
                            // Closes automatic-styles before writeBody writes the chart body, then
                            // closes document-content and the entry.
                            chartXml.endElement();
                            exporter.writeBody();
                            chartXml.endElement();
                            chartXml.endDocument();
                            chartXml.close();
                            // The chart is marked clean once its object has been written.
                            chart.dirty = false;
                        } else if (dshType != 6) {
                            int imageId;
                            if (dshType != 8) {
                                if (dshType != 24) {
                                    continue;
                                }
                                EmbeddedObject im = (EmbeddedObject) dsh;
                                // The object name is MSO_OLE_OBJ followed by the formatted object
                                // id.
                                String objName = "MSO_OLE_OBJ" + SheetSettings2.formatId(im.objectId);
                                byte[] embedded = im.data;
                                boolean armode;
                                if (embedded != null) {
                                    ByteArrayBuffer buf = new ByteArrayBuffer(embedded);
                                    // The first four bytes are read as an int, and the seek moves
                                    // back by those four bytes so that an ArchiveReader sees the
                                    // data from its first byte.
                                    int signature = new DataReader(buf).readInt();
                                    buf.seek(1, -4L);
                                    // zip local file header: the object is an OpenDocument package
                                    if (signature == 67324752) {
                                        ArchiveReader ar = new ArchiveReader(buf);
                                        EntryIterator en = (EntryIterator) ar.iterator();
                                        while (en.hasNext()) {
                                            ArchiveEntry ze = (ArchiveEntry) en.next();
                                            // Each non-directory part other than the manifest is
                                            // read until ze.size bytes arrive or the stream ends.
                                            // It is copied under the object name as a folder and
                                            // listed as text/xml.
                                            if (!ze.isDirectory) {
                                                String deName = ze.name;
                                                if (!"META-INF/manifest.xml".equals(deName)) {
                                                    EntryStream is = ar.open(ze);
                                                    int l = (int) ze.size;
                                                    byte[] data = new byte[l];
                                                    int off = 0;
                                                    while (off < l) {
                                                        int rd = is.read(data, off, l - off);
                                                        if (rd <= 0) {
                                                            break;
                                                        }
                                                        off += rd;
                                                    }
                                                    is.close();
                                                    ArchiveEntry deNew = ((ArchiveWriter) this.zipOutput).createEntry(objName + "/" + deName);
                                                    deNew.time = CalendarSystem.now();
                                                    ((ArchiveWriter) this.zipOutput).putEntry(deNew);
                                                    ((ArchiveWriter) this.zipOutput).write(data, 0, l);
                                                    ((ArchiveWriter) this.zipOutput).flush();
                                                    ListUtil.add(new ManifestEntry("text/xml",
                                                            com.google.android.gms.internal.ads.ll.concat(objName, "/", deName)),
                                                            (ArrayList) this.manifestEntries);
                                                }
                                            }
                                        }
                                        buf.close();
                                        ar.close();
                                        armode = true;
                                    } else {
                                        armode = false;
                                    }
                                } else {
                                    armode = false;
                                }
                                // Data that is not a package is written as one raw entry with the
                                // OLE media type. An unpacked package instead gets a folder entry
                                // with the OpenDocument text media type.
                                if (!armode) {
                                    writeBinaryEntry(objName, im.data);
                                    ListUtil.add(new ManifestEntry("application/vnd.sun.star.oleobject", objName),
                                            (ArrayList) this.manifestEntries);
                                } else {
                                    ListUtil.add(new ManifestEntry("application/vnd.oasis.opendocument.text", objName),
                                            (ArrayList) this.manifestEntries);
                                }
                                // The replacement image is written at most once per image id,
                                // under ObjectReplacements/Object plus that id.
                                if (processedImgs.get(im.imageId()) != null) {
                                    continue;
                                }
                                String secondName = "ObjectReplacements/Object " + im.imageId();
                                PreviewImage preview = im.preview();
                                writeBinaryEntry(secondName, preview == null ? null : preview.bytes());
                                ListUtil.add(new ManifestEntry("application/x-openoffice-wmf;windows_formatname=&quot;Image WMF&quot;",
                                        "ObjectReplacements/Object " + im.imageId()), (ArrayList) this.manifestEntries);
                                imageId = im.imageId();
                            } else {
                                ImageElement im = (ImageElement) dsh;
                                // Pictures without data, or whose id has already been written, are
                                // skipped. The entry name is Pictures/ plus the id plus the
                                // extension for its format.
                                if (im.data() == null || processedImgs.get(im.id()) != null) {
                                    continue;
                                }
                                String secondName = "Pictures/" + im.id() + ImageFormats.extension(im.format());
                                writeBinaryEntry(secondName, im.data());
                                ListUtil.add(new ManifestEntry("image/jpeg", secondName), (ArrayList) this.manifestEntries);
                                imageId = im.id();
                            }
                            // Both picture and embedded-object ids go into the same map, so the
                            // two kinds share one id space for skipping.
                            processedImgs.put(imageId, Boolean.TRUE);
                        } else {
                            // Type 6 shapes store the bitmap under its label, and only when the
                            // fill is type 4 with data present.
                            EffectHolder fillDsh = dsh.fill();
                            if (fillDsh.type() == 4) {
                                ImageState binfo = fillDsh.bitmap();
                                if (binfo.data() != null) {
                                    String objName = binfo.label;
                                    writeBinaryEntry(objName, fillDsh.type() == 4 ? fillDsh.bitmap().data() : null);
                                    ListUtil.add(new ManifestEntry("image/jpeg", objName), (ArrayList) this.manifestEntries);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onViewAttached(View view) {
        com.google.android.gms.internal.ads.sk0 controller = (com.google.android.gms.internal.ads.sk0) this.context;
        fa1 factory = ((y91) xmlWriter).d;
        ul1 request = (ul1) this.zipOutput;
        nl1 config = (nl1) this.document;
        ea1 listener = new ea1(new DefaultHandler());
        com.google.android.gms.internal.ads.a10 params = new com.google.android.gms.internal.ads.a10(request, config, null);
        com.google.android.gms.internal.ads.ne0 task = factory.a.c(params, listener);
        TaskCallback callback = new TaskCallback(15, task, 0);
        // The callback is assigned while holding the controller's monitor, so other code locking
        // the same object sees the assignment.
        synchronized (controller) {
            controller.w = callback;
        }
        com.google.android.gms.internal.ads.bq0 result = task.V();
        ((com.google.android.gms.internal.ads.a80) manifestEntries).a(result);
    }

    /**
     * Writes meta.xml and lists it as text/xml. String properties are written only when not blank,
     * dates only when present, and custom properties either as meta elements or as
     * meta:user-defined entries.
     */
    public final void writeMetaXml() {
        xmlWriter = openXmlEntry("meta.xml", (ArchiveWriter) this.zipOutput);
        ListUtil.add(new ManifestEntry("text/xml", "meta.xml"), (ArrayList) manifestEntries);
        MetaWriter metaWriter = new MetaWriter((OpenDocumentSheet) this.context);
        XmlWriter writer = (XmlWriter) xmlWriter;
        metaWriter.writer = writer;
        writer.startDocument();
        writer.startElement(null, "office:document-meta");
        writer.attribute("xmlns", "office", "urn:oasis:names:tc:opendocument:xmlns:office:1.0");
        writer.attribute("xmlns", "xlink", "http://www.w3.org/1999/xlink");
        writer.attribute("xmlns", "dc", "http://purl.org/dc/elements/1.1/");
        writer.attribute("xmlns", "meta", "urn:oasis:names:tc:opendocument:xmlns:meta:1.0");
        writer.attribute("xmlns", "ooo", "http://openoffice.org/2004/office");
        metaWriter.writer.startElement(null, "office:meta");
        Workbook doc = metaWriter.workbook;
        DocProps dp = doc.sheetList.docProps();
        if (!ListUtil.isBlank(ListUtil.text(dp.get("LastSavedBy")))) {
            metaWriter.writer.textElement("meta:generator", ListUtil.text(dp.get("LastSavedBy")));
        }
        if (!ListUtil.isBlank(ListUtil.text(dp.get("Author")))) {
            metaWriter.writer.textElement("meta:initial-creator", ListUtil.text(dp.get("Author")));
        }
        if (!ListUtil.isBlank(ListUtil.text(dp.get("Subject")))) {
            metaWriter.writer.textElement("dc:subject", ListUtil.text(dp.get("Subject")));
        }
        if (!ListUtil.isBlank(ListUtil.text(dp.get("Keywords")))) {
            metaWriter.writer.textElement("meta:keyword", ListUtil.text(dp.get("Keywords")));
        }
        if (!ListUtil.isBlank(ListUtil.text(dp.get("Title")))) {
            metaWriter.writer.textElement("dc:title", ListUtil.text(dp.get("Title")));
        }
        if (!ListUtil.isBlank(ListUtil.text(dp.get("Comments")))) {
            metaWriter.writer.textElement("dc:description", ListUtil.text(dp.get("Comments")));
        }
        // The three dates are converted with odfDateTime from each property's date value.
        if (dp.contains("CreateTime")) {
            metaWriter.writer.textElement("meta:creation-date",
                    com.google.android.gms.internal.ads.zi.odfDateTime(dp.get("CreateTime").dateValue()));
        }
        if (dp.contains("LastSavedTime")) {
            metaWriter.writer.textElement("dc:date",
                    com.google.android.gms.internal.ads.zi.odfDateTime(dp.get("LastSavedTime").dateValue()));
        }
        if (dp.contains("LastPrinted")) {
            metaWriter.writer.textElement("meta:print-date",
                    com.google.android.gms.internal.ads.zi.odfDateTime(dp.get("LastPrinted").dateValue()));
        }
        CustomProps cp = doc.sheetList.customProps();
        for (int k = 0; k < cp.count(); k++) {
            CustomProp p = cp.items.get(k);
            String propName = p.name;
            // Custom names at positions 0, 1 or 2 of builtInNames are written as a plain meta:
            // element with that name. Any other position, including -1 for a name not in the list,
            // gives meta:user-defined: a custom Budget property, for example, becomes
            // user-defined.
            int nLocation = MetaWriter.builtInNames.indexOf(propName);
            String nName = p.name;
            if (nLocation != 0 && nLocation != 1 && nLocation != 2) {
                metaWriter.writer.startElement(null, "meta:user-defined");
                metaWriter.writer.attributeRaw("meta:name", nName);
                String value;
                String nType;
                // Type 0 is written as a boolean, type 1 as a date in local date-time form, types
                // 2 and 3 as float, and any other type with no meta:value-type attribute.
                switch (p.type()) {
                    case 0:
                        value = ((Boolean) p.value).booleanValue() ? "true" : "false";
                        nType = "boolean";
                        break;
                    case 1:
                        value = ((CalendarSystem) p.value).format("yyyy-MM-dd'T'HH:mm:ss");
                        nType = "date";
                        break;
                    case 2:
                    case 3:
                        value = ListUtil.text(p);
                        nType = "float";
                        break;
                    default:
                        value = ListUtil.text(p);
                        nType = null;
                        break;
                }
                if (nType != null) {
                    metaWriter.writer.attributeRaw("meta:value-type", nType);
                }
                metaWriter.writer.writeText(value);
                metaWriter.writer.endElement();
            } else {
                metaWriter.writer.textElement(StringUtil.prefixWith("meta:", nName), ListUtil.text(p));
            }
        }
        metaWriter.writer.endElement();
        writer.endElement();
        writer.endDocument();
        ((XmlWriter) xmlWriter).close();
    }

    /**
     * Null data writes nothing, not even an empty entry. Callers add their own manifest entry and
     * do so whether or not data was present.
     */
    public final void writeBinaryEntry(String entryName, byte[] data) {
        if (data == null) {
            return;
        }
        ArchiveEntry entry = ((ArchiveWriter) zipOutput).createEntry(entryName);
        entry.time = CalendarSystem.now();
        ((ArchiveWriter) zipOutput).putEntry(entry);
        ((ArchiveWriter) zipOutput).write(data, 0, data.length);
        ((ArchiveWriter) zipOutput).flush();
    }

    /**
     * Builds the whole package on the given stream. Sheet data is first collected into the
     * context, because content.xml, styles.xml and settings.xml all read it. The parts are then
     * written, and the manifest goes last since it lists every part the earlier steps registered.
     * Sheet and defined names changed for export are restored after the archive is finished.
     */
    public final void openDocumentWrite(SeekableStream stream) throws IOException {
        ArchiveWriter archive = new ArchiveWriter(stream);
        this.zipOutput = archive;
        archive.setLevel(2);
        // Raw parts kept on the workbook are copied into the archive first, each listed as
        // text/xml.
        if (((Workbook) this.document).entries.size() > 0) {
            HashMap stIt = ((Workbook) this.document).entries;
            for (Object key : stIt.keySet()) {
                Pair stElem = new Pair<>(key, stIt.get(key));
                byte[] attachContent = (byte[]) stElem.second;
                ArchiveEntry attachEntry = ((ArchiveWriter) this.zipOutput).createEntry((String) stElem.first);
                attachEntry.time = CalendarSystem.now();
                ((ArchiveWriter) this.zipOutput).putEntry(attachEntry);
                ((ArchiveWriter) this.zipOutput).write(attachContent, 0, attachContent.length);
                String attachName = (String) stElem.first;
                ListUtil.add(new ManifestEntry("text/xml", attachName), (ArrayList) this.manifestEntries);
            }
        }

        // collect number formats, styles and per-sheet data before writing
        OpenDocumentSheet sheetContext = (OpenDocumentSheet) this.context;
        Workbook workbook = sheetContext.document;
        TagBuffer options = sheetContext.options;
        // Options are applied to the sheet list before any formats or styles are read from it.
        workbook.sheetList.applyOptions(options);
        Workbook2 sheetList = workbook.sheetList;
        FontList fonts = sheetList.fonts;
        SlotTable formats = sheetList.sheetOrder;
        ArrayList numberFormats = new ArrayList<>();
        int formatCount = formats.count();
        // Collects the distinct non-zero number format ids in ascending order by insertion. For
        // example, formats with ids 164, 14 and 164 give the list 14, 164, each kept with the code
        // from its first occurrence.
        for (int f = 0; f < formatCount; f++) {
            CellFormat2 format = formats.formatAt(f);
            int formatId = format.numberFormatId;
            String formatCode = format.numberFormat;
            if (formatId > 0) {
                // keep the list sorted by id and free of duplicates
                int position = 0;
                boolean found = false;
                while (position < numberFormats.size()) {
                    int id = ((NumberFormatEntry) numberFormats.get(position)).id;
                    if (id == formatId) {
                        found = true;
                        break;
                    }
                    if (id > formatId) {
                        break;
                    }
                    position++;
                }
                if (!found) {
                    NumberFormatEntry entry = new NumberFormatEntry();
                    entry.id = formatId;
                    entry.code = formatCode;
                    if (position >= numberFormats.size()) {
                        ListUtil.add(entry, numberFormats);
                    } else {
                        numberFormats.add(position, entry);
                    }
                }
            }
        }

        // For each sheet the name is saved in sheetNameList for the restore at the end. A
        // SheetInfo is built, and row and column breaks are indexed by position, ignoring null
        // breaks.
        for (int sheetIndex = 0; sheetIndex < sheetContext.document.sheetList.size(); sheetIndex++) {
            Worksheet sheet = sheetContext.document.sheetList.sheetAt(sheetIndex);
            sheetContext.sheetNameList[sheetIndex] = sheet.name;
            SheetInfo info = new SheetInfo(sheetContext, sheet);
            Worksheet2 storage = sheet.cells;
            ObjectList rowBreaks = storage.rowBreaks;
            if (rowBreaks != null && rowBreaks.size() > 0) {
                int count = storage.rowBreaks.size();
                info.rowBreaks = new HashMap<>();
                for (int i = 0; i < count; i++) {
                    RowBreak rowBreak = storage.rowBreaks.rowBreakAt(i);
                    if (rowBreak != null) {
                        info.rowBreaks.put(rowBreak.index, rowBreak);
                    }
                }
            }
            ObjectList columnBreaks = storage.columnBreaks;
            if (columnBreaks != null && columnBreaks.size() > 0) {
                int count = storage.columnBreaks.size();
                info.columnBreaks = new HashMap<>();
                for (int i = 0; i < count; i++) {
                    ColumnBreak columnBreak = storage.columnBreaks.columnBreakAt(i);
                    if (columnBreak != null) {
                        info.columnBreaks.put(columnBreak.index, columnBreak);
                    }
                }
            }

            // row styles
            Worksheet2 sheetCells = info.cells;
            LayoutSource rows = sheetCells.content.rows;
            AbstractEditor rowIterator = rows.iterator(-1, -1, false);
            RowInfo rowInfo = new RowInfo();
            RowStyle rowStyle = null;
            while (true) {
                // Rows come from the iterator until it returns a negative index. A row reuses the
                // previous row's style when optimal-height flag, height and break type all match.
                // Otherwise RowStyle.obtain supplies one from the shared list, and the name is
                // recorded per row index.
                int rowIndex = rowIterator.nextRow();
                if (rowIndex < 0) {
                    break;
                }
                Row row = rows.rowAt(rowIndex);
                RowInfo current = row.readInfo(rowInfo, 15);
                // Height is treated as optimal when bit 0x40 of the row flags is clear, and as
                // fixed when it is set.
                boolean optimalHeight = (current.flags & 0xff & 0x40) == 0;
                short height = current.height;
                HashMap breaks = info.rowBreaks;
                int breakType;
                // A row with an entry in the row break map gets break type 2, which the row style
                // writer emits as a page break.
                if (breaks != null && (breaks.containsKey(Integer.valueOf(row.index()))
                        ? info.rowBreaks.get(Integer.valueOf(row.index())) : null) != null) {
                    breakType = 2;
                } else {
                    breakType = 0;
                }
                if (rowStyle == null || optimalHeight != rowStyle.optimalHeight || height != rowStyle.height
                        || breakType != rowStyle.breakType) {
                    rowStyle = RowStyle.obtain(info.context.rowStyles, height, breakType, optimalHeight);
                }
                info.rowStyleNames.put(row.index(), rowStyle.name);
            }
            OpenDocumentSheet owner = info.context;

            // column styles
            for (ColumnRecord column : sheetCells.columnInfos) {
                if (!info.hasHiddenColumns && column.isHidden()) {
                    info.hasHiddenColumns = true;
                }
                short columnNumber = column.column;
                ColumnIndex.check(columnNumber);
                double width = sheetCells.widths.columnWidth(columnNumber);
                if (info.defaultColumn.width != width) {
                    HashMap styleNames = info.columnStyleNames;
                    boolean found = false;
                    for (int i = 0; i < owner.columnStyles.size(); i++) {
                        ColumnStyle style = (ColumnStyle) owner.columnStyles.get(i);
                        short currentColumn = column.column;
                        ColumnIndex.check(currentColumn);
                        double currentWidth = sheetCells.widths.columnWidth(currentColumn);
                        if (style.width == currentWidth) {
                            styleNames.put((int) column.column, style.name);
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        short currentColumn = column.column;
                        ColumnIndex.check(currentColumn);
                        double currentWidth = sheetCells.widths.columnWidth(currentColumn);
                        ColumnStyle style = new ColumnStyle(currentWidth);
                        ListUtil.add(style, owner.columnStyles);
                        style.name = "co" + owner.columnStyles.size();
                        styleNames.put((int) column.column, style.name);
                    }
                }
            }

            // merged ranges
            ArrayList merged = sheetCells.mergedRanges;
            ArrayList ranges = new ArrayList<>();
            ranges.addAll(merged);
            int rangeCount = ranges.size();
            info.mergedRanges = new ArrayList<>(rangeCount);
            Workbook2 ownerSheets = owner.document.sheetList;
            for (int i = 0; i < ranges.size(); i++) {
                CellRange2 range = (CellRange2) ranges.get(i);
                MergedRange mergedRange = new MergedRange(range);
                ListUtil.add(mergedRange, info.mergedRanges);
                int firstFormat = sheetCells.formatIndexAt(range.minRow, range.minColumn);
                if (firstFormat == -1) {
                    firstFormat = 15;
                }
                int firstRow = range.minRow;
                int lastRow = range.maxRow;
                int lastFormat;
                if (firstRow == lastRow && range.minColumn == range.maxColumn) {
                    lastFormat = firstFormat;
                } else {
                    lastFormat = sheetCells.formatIndexAt(lastRow, range.maxColumn);
                    if (lastFormat == -1) {
                        lastFormat = 15;
                    }
                }
                if (firstFormat != lastFormat) {
                    CellFormat2 first = owner.document.sheetList.sheetOrder.formatAt(firstFormat);
                    CellFormat2 last = owner.document.sheetList.sheetOrder.formatAt(lastFormat);
                    if (first.hasBorders()) {
                        if (!last.hasBorders()) {
                            mergedRange.styleIndex = firstFormat;
                            continue;
                        }
                        CellFormat2 combined = new CellFormat2(ownerSheets);
                        combined.copyFrom(first, null);
                        combined.borders().side(2).copy(last.borders().side(2));
                        combined.borders().side(8).copy(last.borders().side(8));
                        lastFormat = ownerSheets.addFormat(combined);
                    } else if (!last.hasBorders()) {
                        continue;
                    }
                }
                mergedRange.styleIndex = lastFormat;
            }

            // headers and footers
            PageSetup pageSetup = sheet.pageSetup();
            info.parseHeader(0, pageSetup.header(0), "&L");
            info.parseHeader(1, pageSetup.header(1), "&C");
            info.parseHeader(2, pageSetup.header(2), "&R");
            info.parseFooter(0, pageSetup.footer(0), "&L");
            info.parseFooter(1, pageSetup.footer(1), "&C");
            info.parseFooter(2, pageSetup.footer(2), "&R");
            ArrayList[] headers = info.headers;
            Workbook2 sheetOwner = sheet.workbook;
            if (headers != null || info.footers != null) {
                ArrayList usedFonts = owner.headerFooterFonts;
                if (usedFonts.size() == 0) {
                    FontInfo font = new FontInfo(sheetOwner, null, false);
                    font.copyFrom(sheetOwner.defaultFont(), null);
                    font.index = 1;
                    ListUtil.add(font, usedFonts);
                }
                ArrayList[] headerParts = info.headers;
                if (headerParts != null) {
                    SheetInfo.collectFonts(usedFonts, headerParts);
                }
                ArrayList[] footerParts = info.footers;
                if (footerParts != null) {
                    SheetInfo.collectFonts(usedFonts, footerParts);
                }
            }
            // differentFirst is assigned inside the condition, so it is stored on every sheet;
            // first-page headers and footers are parsed only when it is true.
            if (info.differentFirst = pageSetup.hasDifferentFirst()) {
                info.parseFirstHeader(0, pageSetup.firstHeader(0), "&L");
                info.parseFirstHeader(1, pageSetup.firstHeader(1), "&C");
                info.parseFirstHeader(2, pageSetup.firstHeader(2), "&R");
                info.parseFirstFooter(0, pageSetup.firstFooter(0), "&L");
                info.parseFirstFooter(1, pageSetup.firstFooter(1), "&C");
                info.parseFirstFooter(2, pageSetup.firstFooter(2), "&R");
                if (info.firstHeaders != null || info.firstFooters != null) {
                    ArrayList usedFonts = owner.headerFooterFonts;
                    if (usedFonts.size() == 0) {
                        FontInfo font = new FontInfo(sheetOwner, null, false);
                        font.copyFrom(sheetOwner.defaultFont(), null);
                        font.index = 1;
                        ListUtil.add(font, usedFonts);
                    }
                    ArrayList[] firstHeaderParts = info.firstHeaders;
                    if (firstHeaderParts != null) {
                        SheetInfo.collectFonts(usedFonts, firstHeaderParts);
                    }
                    ArrayList[] firstFooterParts = info.firstFooters;
                    if (firstFooterParts != null) {
                        SheetInfo.collectFonts(usedFonts, firstFooterParts);
                    }
                }
            }
            // Shapes of type 25 are left out of the per-sheet list that the graphic styles in
            // content.xml are built from.
            if (sheet.cellTable != null && sheet.shapes().size() != 0) {
                info.shapes = new ArrayList<>();
                for (int i = 0; i < sheet.shapes().size(); i++) {
                    DrawingShape2 shape = sheet.shapes().shapeAt(i);
                    if (shape.type() != 25) {
                        ArrayList shapes = info.shapes;
                        ListUtil.add(new ShapeEntry(shape), shapes);
                    }
                }
            }
            // The context's mergedCells list receives the SheetInfo, and content.xml iterates over
            // this list for its tables.
            ListUtil.add(info, sheetContext.mergedCells);
        }

        // give sheet-local names a unique suffix; restored after writing
        NameRegistry definedNames = sheetContext.document.sheetList.definedNames;
        for (int i = 0; i < definedNames.size(); i++) {
            NameDefinition nameDefinition = definedNames.nameAt(i);
            if (nameDefinition.header.offset != 0) {
                HashMap savedNames = sheetContext.savedNames;
                Integer key = i;
                StreamHeader record = nameDefinition.header;
                savedNames.put(key, record.text);
                record.text = record.text + "_" + record.offset;
            }
        }

        // number styles
        sheetContext.addGeneralStyle(0);
        for (int i = 0; i < numberFormats.size(); i++) {
            NumberFormatEntry entry = (NumberFormatEntry) numberFormats.get(i);
            int formatId = entry.id;
            String code = entry.code;
            // A format with an id but no code takes the built-in code for that id from the
            // workbook settings.
            if (FormatUtil.isEmpty(code) && formatId > 0) {
                code = sheetContext.document.settings.formats.builtIn(formatId);
            }
            if (!FormatUtil.isEmpty(code)) {
                // Any code containing General maps to the general style for its id instead of
                // being parsed.
                if (code.indexOf("General") != -1) {
                    sheetContext.addGeneralStyle(formatId);
                } else {
                    // A multi-section code becomes one NumberStyle per section. All but the last
                    // are named N, the id, P and the section number, and marked volatile; the last
                    // is plain N and the id. For example, id 164 with three sections gives N164P0,
                    // N164P1 and N164, and only N164 receives the section count.
                    String[] sections = FormatUtil.splitSections(code);
                    if (sections.length > 1) {
                        NumberStyle style = null;
                        for (int p = 0; p < sections.length; p++) {
                            StringBuilder builder;
                            if (p == sections.length - 1) {
                                builder = new StringBuilder("N");
                                builder.append(formatId);
                            } else {
                                builder = new StringBuilder("N");
                                builder.append(formatId);
                                builder.append("P");
                                builder.append(p);
                            }
                            String styleName = builder.toString();
                            style = new NumberStyle();
                            style.init(formatId, styleName, sections[p]);
                            if (p != sections.length - 1) {
                                ArrayList attributes = style.attributes;
                                ListUtil.add(new String[]{"style:volatile", "true"}, attributes);
                            }
                            ListUtil.add(style, sheetContext.numberStyles);
                        }
                        style.setSectionCount(sections.length);
                    } else {
                        NumberStyle style = new NumberStyle();
                        style.init(formatId, "N" + formatId, code);
                        ListUtil.add(style, sheetContext.numberStyles);
                    }
                }
            } else if (formatId > 0) {
                NumberStyle style = new NumberStyle();
                style.id = formatId;
                style.name = NumberedName.of("N", formatId);
                ListUtil.add(style, sheetContext.numberStyles);
            }
        }

        // font faces
        for (int i = 0; i < fonts.size(); i++) {
            FontInfo font = fonts.fontAt(i);
            boolean known = false;
            for (int j = 0; j < sheetContext.fontFaces.size(); j++) {
                FontFace face = (FontFace) sheetContext.fontFaces.get(j);
                if (StringUtil.compare(font.name(), face.name, true) == 0) {
                    known = true;
                    break;
                }
            }
            if (!known) {
                ArrayList fontFaces = sheetContext.fontFaces;
                ListUtil.add(new FontFace(font), fontFaces);
            }
        }

        // value type of each number style, keyed by format id
        HashMap styleTypes = new HashMap<>();
        for (int i = sheetContext.numberStyles.size() - 1; i >= 0; i--) {
            NumberStyle style = (NumberStyle) sheetContext.numberStyles.get(i);
            if (style.multiSection) {
                int id = style.id;
                while (--i >= 0) {
                    NumberStyle section = (NumberStyle) sheetContext.numberStyles.get(i);
                    if (section.id != id) {
                        i++;
                        break;
                    }
                    int sectionType = section.type;
                    if (sectionType == 2 || sectionType == 3) {
                        int mainType = style.type;
                        if (mainType == 5 || mainType == 7) {
                            styleTypes.put(style.id, 1);
                            continue;
                        }
                    }
                    styleTypes.put(style.id, section.type);
                }
            } else {
                styleTypes.put(style.id, style.type);
            }
        }
        // One OdsCellStyle and one value-type slot per cell format index. A format whose number
        // format id has no mapped type gets 7.
        sheetContext.cellStyleFormats = new int[formats.count()];
        for (int i = 0; i < formats.count(); i++) {
            CellFormat2 format = formats.formatAt(i);
            ArrayList cellStyles = sheetContext.cellStyles;
            ListUtil.add(new OdsCellStyle(i, format), cellStyles);
            Object type = styleTypes.get(format.numberFormatId);
            if (type == null) {
                sheetContext.cellStyleFormats[i] = 7;
            } else {
                sheetContext.cellStyleFormats[i] = (Integer) type;
            }
        }

        // The root entry "/" with the spreadsheet media type is listed before any part is written.
        ListUtil.add(new ManifestEntry("application/vnd.oasis.opendocument.spreadsheet", "/"), (ArrayList) this.manifestEntries);
        writeContentXml();
        OpenDocumentSheet styleContext = (OpenDocumentSheet) this.context;
        // StylesXmlWriter writes styles.xml into the same archive and adds its own manifest
        // entries to the shared list.
        StylesXmlWriter formatWriter = new StylesXmlWriter(styleContext);
        formatWriter.writeStylesXml((ArchiveWriter) this.zipOutput, (ArrayList) this.manifestEntries);

        // settings.xml
        OpenDocumentSheet settingsContext = (OpenDocumentSheet) this.context;
        // Writes settings.xml with one view entry per sheet and then workbook-wide view items
        // taken from the active sheet.
        SettingsWriter settings = new SettingsWriter(settingsContext);
        ArrayList manifestList = (ArrayList) this.manifestEntries;
        settings.writer = openXmlEntry("settings.xml", (ArchiveWriter) this.zipOutput);
        ListUtil.add(new ManifestEntry("text/xml", "settings.xml"), manifestList);
        XmlWriter settingsXml = (XmlWriter) settings.writer;
        settingsXml.startDocument();
        settingsXml.startElement(null, "office:document-settings");
        settingsXml.attribute("xmlns", "office", "urn:oasis:names:tc:opendocument:xmlns:office:1.0");
        settingsXml.attribute("xmlns", "xlink", "http://www.w3.org/1999/xlink");
        settingsXml.attribute("xmlns", "config", "urn:oasis:names:tc:opendocument:xmlns:config:1.0");
        settingsXml.attribute("xmlns", "ooo", "http://openoffice.org/2004/office");
        settingsXml.attribute("office", "version", settingsContext.version);
        settingsXml.startElement(null, "office:settings");
        settingsXml.startElement(null, "config:config-item-set");
        settingsXml.attribute("config", "name", "ooo:view-settings");
        settingsXml.startElement(null, "config:config-item-map-indexed");
        settingsXml.attribute("config", "name", "Views");
        settingsXml.startElement(null, "config:config-item-map-entry");
        settings.item("ViewId", "string", "View1");
        settingsXml.startElement(null, "config:config-item-map-named");
        settingsXml.attribute("config", "name", "Tables");
        Workbook settingsWorkbook = (Workbook) settings.workbook;
        for (Worksheet sheet : (Iterable<Worksheet>) settingsWorkbook.sheetList) {
            settingsXml.startElement(null, "config:config-item-map-entry");
            settingsXml.attribute("config", "name", sheet.name);
            // A cursor outside A1 is parsed into a column and a row, written as CursorPositionX
            // and CursorPositionY.
            String cursor = sheet.activeCell();
            if (!"A1".equals(cursor)) {
                int[] cursorRow = {0};
                int[] cursorColumn = {0};
                CellAddressFormatter.parse(cursor, cursorRow, cursorColumn);
                int row = cursorRow[0];
                settings.item("CursorPositionX", "int", FormatUtil.intToString(cursorColumn[0]));
                settings.item("CursorPositionY", "int", FormatUtil.intToString(row));
            }
            PaneInfo pane = sheet.pane;
            int bottom;
            if (pane != null) {
                int splitMode;
                // Split mode 2 is written for frozen panes and 1 for plain splits.
                if (sheet.isFrozen()) {
                    splitMode = 2;
                } else {
                    splitMode = 1;
                }
                if (pane.verticalSplit != 0) {
                    if (pane.horizontalSplit == 0) {
                        settings.item("HorizontalSplitMode", "short", "0");
                        settings.item("VerticalSplitMode", "short", Integer.toString(splitMode));
                        settings.item("HorizontalSplitPosition", "int", "0");
                        settings.item("VerticalSplitPosition", "int",
                                FormatUtil.intToString(sheet.isFrozen() ? pane.splitRow : (int) (pane.verticalSplit * 4 / 60.0F + 0.5)));
                        // Each split layout maps the active pane to its own ActiveSplitRange
                        // value, and a pane not listed for that layout writes no ActiveSplitRange
                        // item.
                        byte activePane = pane.activePane;
                        if (activePane == 2) {
                            settings.item("ActiveSplitRange", "short", "2");
                        } else if (activePane == 3) {
                            settings.item("ActiveSplitRange", "short", "0");
                        }
                    } else {
                        settings.item("HorizontalSplitMode", "short", Integer.toString(splitMode));
                        settings.item("VerticalSplitMode", "short", Integer.toString(splitMode));
                        int position;
                        if (sheet.isFrozen()) {
                            settings.item("HorizontalSplitPosition", "int", FormatUtil.intToString(pane.splitColumn));
                            position = pane.splitRow;
                        } else {
                            settings.item("HorizontalSplitPosition", "int",
                                    FormatUtil.intToString((int) (pane.horizontalSplit * 4 / 60.0F + 0.5)));
                            position = (int) (pane.verticalSplit * 4 / 60.0F + 0.5);
                        }
                        settings.item("VerticalSplitPosition", "int", FormatUtil.intToString(position));
                        byte activePane = pane.activePane;
                        if (activePane == 0) {
                            settings.item("ActiveSplitRange", "short", "3");
                        } else if (activePane == 1) {
                            settings.item("ActiveSplitRange", "short", "1");
                        } else if (activePane == 2) {
                            settings.item("ActiveSplitRange", "short", "2");
                        } else if (activePane == 3) {
                            settings.item("ActiveSplitRange", "short", "0");
                        }
                    }
                } else {
                    settings.item("HorizontalSplitMode", "short", Integer.toString(splitMode));
                    settings.item("VerticalSplitMode", "short", "0");
                    settings.item("HorizontalSplitPosition", "int",
                            FormatUtil.intToString(sheet.isFrozen() ? pane.splitColumn : (int) (pane.horizontalSplit * 4 / 60.0F + 0.5)));
                    settings.item("VerticalSplitPosition", "int", "0");
                    byte activePane = pane.activePane;
                    if (activePane == 1) {
                        settings.item("ActiveSplitRange", "short", "3");
                    } else if (activePane == 3) {
                        settings.item("ActiveSplitRange", "short", "2");
                    }
                }
                // With panes, frozen sheets place the right and bottom edges at the top-left cell
                // plus the split size, and split sheets use the split column and row. Without
                // panes, top and right are 0 and bottom is the top row.
                settings.item("PositionLeft", "int", FormatUtil.intToString(sheet.leftColumn));
                settings.item("PositionTop", "int", FormatUtil.intToString(sheet.topRow));
                if (sheet.isFrozen()) {
                    settings.item("PositionRight", "int", FormatUtil.intToString(sheet.leftColumn + pane.horizontalSplit));
                    bottom = sheet.topRow + pane.verticalSplit;
                } else {
                    settings.item("PositionRight", "int", FormatUtil.intToString(pane.splitColumn));
                    bottom = pane.splitRow;
                }
            } else {
                settings.item("PositionLeft", "int", FormatUtil.intToString(sheet.leftColumn));
                settings.item("PositionTop", "int", "0");
                settings.item("PositionRight", "int", "0");
                bottom = sheet.topRow;
            }
            settings.item("PositionBottom", "int", FormatUtil.intToString(bottom));
            // Zoom type 0 with the sheet zoom repeated for page view, plus the gridline flag per
            // sheet.
            settings.item("ZoomType", "short", "0");
            settings.item("ZoomValue", "int", FormatUtil.intToString(sheet.zoom()));
            settings.item("PageViewZoomValue", "int", FormatUtil.intToString(sheet.zoom()));
            settings.item("ShowGrid", "boolean", sheet.showGridlines() ? "true" : "false");
            settingsXml.endElement();
        }
        settingsXml.endElement();
        Workbook2 settingsSheets = settingsWorkbook.sheetList;
        // The global items describe the sheet at activeSheetIndex.
        Worksheet activeSheet = settingsSheets.sheetAt(settingsSheets.activeSheetIndex);
        settings.item("ActiveTable", "string", activeSheet.name);
        settings.item("ShowPageBreakPreview", "boolean", activeSheet.pageBreakPreview() ? "true" : "false");
        settings.item("ShowZeroValues", "boolean", activeSheet.showZeros() ? "true" : "false");
        settings.item("HasColumnRowHeaders", "boolean", activeSheet.showHeaders() ? "true" : "false");
        settings.item("ShowGrid", "boolean", activeSheet.showGridlines() ? "true" : "false");
        // An automatic grid colour writes a fixed value. Otherwise the low 24 bits of rgb are
        // written in decimal: 0xFF808080 gives 8421504.
        settings.item("GridColor", "long",
                activeSheet.gridColor().automatic ? "12632256" : FormatUtil.intToString(activeSheet.gridColor().rgb & 0xffffff));
        settings.item("HasSheetTabs", "boolean", settingsWorkbook.settings.showSheetTabs ? "true" : "false");
        settings.item("HorizontalScrollbarWidth", "int", FormatUtil.intToString(settingsWorkbook.settings.scrollbarWidth));
        // In page break preview, page breaks are shown and the zoom values are repeated at
        // workbook level.
        if (activeSheet.pageBreakPreview()) {
            settings.item("ShowPageBreaks", "boolean", "true");
            settings.item("ZoomValue", "int", FormatUtil.intToString(activeSheet.zoom()));
            settings.item("PageViewZoomValue", "int", FormatUtil.intToString(activeSheet.zoom()));
        }
        if (!activeSheet.showOutline()) {
            settings.item("IsOutlineSymbolsSet", "boolean", "false");
        }
        // These five closes end the views map entry, the indexed Views map, the item set,
        // office:settings and office:document-settings.
        settingsXml.endElement();
        settingsXml.endElement();
        settingsXml.endElement();
        settingsXml.endElement();
        settingsXml.endElement();
        settingsXml.endDocument();
        settingsXml.close();

        // Embedded objects and meta.xml add their manifest entries before the manifest is written,
        // which is why the manifest comes after them.
        writeEmbeddedObjects();
        writeMetaXml();
        ManifestDocument manifest = new ManifestDocument("urn:oasis:names:tc:opendocument:xmlns:manifest:1.0", null);
        manifest.entries = (ArrayList) this.manifestEntries;
        manifest.write((ArchiveWriter) this.zipOutput);
        ((ArchiveWriter) this.zipOutput).finish();

        // restore the original sheet and defined names
        OpenDocumentSheet restoreContext = (OpenDocumentSheet) this.context;
        for (int i = 0; i < restoreContext.sheetNameList.length; i++) {
            restoreContext.document.sheetList.sheetAt(i).name = restoreContext.sheetNameList[i];
        }
        Iterator iterator = restoreContext.savedNames.keySet().iterator();
        while (iterator.hasNext()) {
            int nameIndex = (Integer) iterator.next();
            NameDefinition nameDefinition = restoreContext.document.sheetList.definedNames.nameAt(nameIndex);
            String savedName = (String) restoreContext.savedNames.get(nameIndex);
            nameDefinition.header.text = savedName;
        }
    }

    /**
     * Stores five objects for onViewAttached into the fields the export path uses for its own
     * state. Neither the export methods nor onViewAttached work with the values of the other
     * constructor.
     */
    public OdsExporter(y91 owner, com.google.android.gms.internal.ads.a80 listener, ul1 request, nl1 config,
            com.google.android.gms.internal.ads.sk0 controller) {
        manifestEntries = listener;
        zipOutput = request;
        document = config;
        context = controller;
        xmlWriter = owner;
    }

    @Override
    public final void onStart() {}

    @Override
    public final void dispose() {
        release();
    }

    @Override
    public final void onStop() {}

    @Override
    public final void reset() {
        release();
    }

    @Override
    public final void release() {
        Object current = this.context;
        if (current != null) {
            ((OpenDocumentSheet) current).release();
        }
        this.context = null;
        manifestEntries = null;
        document = null;
        xmlWriter = null;
        zipOutput = null;
    }
}
