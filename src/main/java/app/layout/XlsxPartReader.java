package app.layout;

import app.chart3.CellAddressFormatter;
import app.io.PathNames;
import archive.ZipArchive;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import javax.xml.parsers.SAXParserFactory;
import org.apache.poi.util.IOUtils;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the parts of an .xlsx package into a sink: the package and workbook relationships, the
 * workbook part (its sheets, their order, visibility and the active one), the shared strings, the
 * cell formats of the styles part and each sheet's cells, row heights, hidden rows, column
 * widths, merged ranges and page setup.
 */
public final class XlsxPartReader {
    private final ZipArchive archive;
    private final WorkbookSink sink;
    private final ArrayList<String> sharedStrings = new ArrayList<>();
    /** The runs of each shared string that has them (else null). */
    private final ArrayList<TextRuns> sharedRuns = new ArrayList<>();
    private final ArrayList<SheetEntry> sheets = new ArrayList<>();
    /** The cell formats (cellXfs), which a cell's s attribute points at; 0 is the default. */
    private final ArrayList<CellStyleInfo> formats = new ArrayList<>();
    /** The differential formats (dxfs) the sheets' conditional formatting rules apply. */
    private final ArrayList<CellStyleInfo> dxfs = new ArrayList<>();
    /** The main part, as the package relationships name it. */
    public String workbookPath = "xl/workbook.xml";

    public XlsxPartReader(ZipArchive archive, WorkbookSink sink) {
        this.archive = archive;
        this.sink = sink;
    }

    /** One sheet of the workbook part: its name, relationship and visibility. */
    private static final class SheetEntry {
        String name;
        String relationshipId;
        boolean hidden;
        String printArea;
    }

    /**
     * The runs of a rich string: where each starts in its text and its font (null: the cell's). The file gives each
     * run's font in its rPr element.
     */
    static final class TextRuns {
        final ArrayList<Integer> starts = new ArrayList<>();
        final ArrayList<CellStyleInfo> fonts = new ArrayList<>();
        private boolean inProperties;

        /** Reads an element of a string item (si or is) whose text so far is length chars long. */
        void start(String name, Attributes attributes, int length) {
            if ("r".equals(name)) {
                starts.add(length);
                fonts.add(null);
            } else if ("rPr".equals(name)) {
                inProperties = true;
                fonts.set(fonts.size() - 1, new CellStyleInfo());
            } else if (inProperties) {
                fontProperty(fonts.get(fonts.size() - 1), name, attributes);
            }
        }

        void end(String name) {
            inProperties = inProperties && !"rPr".equals(name);
        }
    }

    /** A font's property element (b, i, strike, u, sz, name or rFont, color) into font; false for any other. */
    static boolean fontProperty(CellStyleInfo font, String name, Attributes attributes) {
        String val = attribute(attributes, "val");
        switch (name) {
            case "b":
                font.bold = val == null || isTrue(val);
                return true;
            case "i":
                font.italic = val == null || isTrue(val);
                return true;
            case "strike":
                font.strikeout = val == null || isTrue(val);
                return true;
            case "u":
                font.underline = !"none".equals(val);
                return true;
            case "sz":
                font.fontSize = Double.parseDouble(val);
                return true;
            case "name":
            case "rFont":
                font.fontName = val;
                return true;
            case "color":
                font.colours[0] = colour(attributes);
                return true;
            default:
                return false;
        }
    }

    public void read() {
        HashMap<String, String> packageRels = readRelationships("_rels/.rels", "");
        for (String target : packageRels.values()) {
            if (target.endsWith(".xml") && target.contains("workbook")) {
                workbookPath = target;
            }
        }
        HashMap<String, String> workbookRels = readRelationships(relsPathOf(workbookPath), folderOf(workbookPath));
        int activeTab = readWorkbook();
        for (String target : workbookRels.values()) {
            if (target.endsWith("sharedStrings.xml")) {
                readSharedStrings(target);
            } else if (target.endsWith("styles.xml")) {
                readStyles(target);
            } else if (target.contains("theme/")) {
                readTheme(target);
            }
        }
        for (SheetEntry entry : sheets) {
            int sheet = sink.addSheet(entry.name, entry.hidden);
            String path = workbookRels.get(entry.relationshipId);
            if (path != null) {
                readSheet(path, sheet);
                readPictures(path, sheet);
            }
            if (entry.printArea != null) {
                sink.setPrintArea(sheet, entry.printArea);
            }
        }
        if (activeTab >= 0 && activeTab < sheets.size()) {
            sink.setActiveSheet(activeTab);
        }
    }

    /** Parses a part; false when the package has no such part. */
    private boolean parse(String path, DefaultHandler handler) {
        try (InputStream in = archive.openStream(path)) {
            if (in == null) {
                return false;
            }
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(false);
            // an entity that stands for an outside file or address is not read into the part
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            factory.newSAXParser().parse(in, handler);
            return true;
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read part " + path + ": " + e.getMessage(), e);
        }
    }

    private static String localName(String qName) {
        int colon = qName.indexOf(':');
        return colon < 0 ? qName : qName.substring(colon + 1);
    }

    /** The value of the attribute of this local name, whatever its prefix. */
    private static String attribute(Attributes attributes, String name) {
        for (int i = 0; i < attributes.getLength(); i++) {
            if (localName(attributes.getQName(i)).equals(name)) {
                return attributes.getValue(i);
            }
        }
        return null;
    }

    /**
     * A colour element: an ARGB, a palette index or a theme colour, with its tint; null when
     * automatic. The file numbers the theme's first four light 1, dark 1, light 2, dark 2; the
     * theme lists each dark before its light.
     */
    private static Colour colour(Attributes attributes) {
        return StateReader.colour(attribute(attributes, "rgb"), attribute(attributes, "indexed"),
                attribute(attributes, "theme"), attribute(attributes, "tint"));
    }

    private static String folderOf(String path) {
        String folder = PathNames.directoryOf(path);
        return folder == null ? "" : folder + "/";
    }

    private static String relsPathOf(String path) {
        return folderOf(path) + "_rels/" + PathNames.getFileName(path) + ".rels";
    }

    /** Resolves a relationship target against the folder of its source part ("../" steps up). */
    static String resolveTarget(String folder, String target) {
        if (target.startsWith("/")) {
            return target.substring(1);
        }
        String path = folder + target;
        while (path.contains("../")) {
            int up = path.indexOf("../");
            int parent = path.lastIndexOf('/', up - 2);
            path = path.substring(0, parent + 1) + path.substring(up + 3);
        }
        return path;
    }

    /** The internal relationships of a part: id to target path in the package. */
    private HashMap<String, String> readRelationships(String relsPath, String folder) {
        HashMap<String, String> rels = new HashMap<>();
        parse(relsPath, new DefaultHandler() {
            @Override
            public void startElement(String uri, String local, String qName, Attributes attributes) {
                if ("Relationship".equals(localName(qName)) && !"External".equals(attribute(attributes, "TargetMode"))) {
                    rels.put(attribute(attributes, "Id"), resolveTarget(folder, attribute(attributes, "Target")));
                }
            }
        });
        return rels;
    }

    /** Reads the sheets of the workbook part into the state; returns the active tab, or -1. */
    private int readWorkbook() {
        int[] activeTab = {-1};
        parse(workbookPath, new DefaultHandler() {
            private StringBuilder printArea;
            private int printAreaSheet;
            // a name of the book's own ({sheet or -1, name}) and its formula, as far as read
            private Object[] definedName;
            private StringBuilder formula;

            @Override
            public void characters(char[] ch, int start, int length) {
                if (printArea != null) {
                    printArea.append(ch, start, length);
                } else if (formula != null) {
                    formula.append(ch, start, length);
                }
            }

            @Override
            public void endElement(String uri, String local, String qName) {
                if (printArea != null && "definedName".equals(localName(qName))) {
                    if (printAreaSheet < sheets.size()) {
                        sheets.get(printAreaSheet).printArea = withoutSheetNames(printArea.toString());
                    }
                    printArea = null;
                } else if (formula != null && "definedName".equals(localName(qName))) {
                    sink.addName((Integer) definedName[0], (String) definedName[1], formula.toString());
                    formula = null;
                }
            }

            @Override
            public void startElement(String uri, String local, String qName, Attributes attributes) {
                String name = localName(qName);
                if ("sheet".equals(name)) {
                    SheetEntry entry = new SheetEntry();
                    entry.name = attribute(attributes, "name");
                    entry.relationshipId = attribute(attributes, "id");
                    String visibility = attribute(attributes, "state");
                    entry.hidden = "hidden".equals(visibility) || "veryHidden".equals(visibility);
                    sheets.add(entry);
                } else if ("definedName".equals(name) && "_xlnm.Print_Area".equals(attribute(attributes, "name"))
                        && attribute(attributes, "localSheetId") != null) {
                    printArea = new StringBuilder();
                    printAreaSheet = Integer.parseInt(attribute(attributes, "localSheetId"));
                } else if ("definedName".equals(name) && !attribute(attributes, "name").startsWith("_xlnm.")) {
                    String sheet = attribute(attributes, "localSheetId");
                    definedName = new Object[] {sheet == null ? -1 : Integer.parseInt(sheet), attribute(attributes, "name")};
                    formula = new StringBuilder();
                } else if ("workbookPr".equals(name) && attribute(attributes, "date1904") != null) {
                    // the x15 extension's workbookPr, after the workbook's own, names no date system
                    sink.setDate1904("1".equals(attribute(attributes, "date1904")) || "true".equals(attribute(attributes, "date1904")));
                } else if ("workbookView".equals(name) && activeTab[0] < 0) {
                    String tab = attribute(attributes, "activeTab");
                    activeTab[0] = tab == null ? 0 : Integer.parseInt(tab);
                }
            }
        });
        return activeTab[0];
    }

    /** "Data!$A$1:$D$20,'My Sheet'!$F$1:$G$4" as "A1:D20,F1:G4". */
    static String withoutSheetNames(String reference) {
        StringBuilder area = new StringBuilder();
        for (String part : reference.split(",")) {
            if (area.length() > 0) {
                area.append(',');
            }
            area.append(part.substring(part.lastIndexOf('!') + 1).replace("$", ""));
        }
        return area.toString();
    }

    private static final java.util.List<String> SCHEME_COLOURS = java.util.Arrays.asList(
            "dk1", "lt1", "dk2", "lt2", "accent1", "accent2", "accent3", "accent4", "accent5", "accent6", "hlink", "folHlink");

    /** Reads the theme's colour scheme: each colour an RGB value or a system colour with its last value. */
    private void readTheme(String path) {
        parse(path, new DefaultHandler() {
            private int index = -1;

            @Override
            public void startElement(String uri, String local, String qName, Attributes attributes) {
                String name = localName(qName);
                if (SCHEME_COLOURS.contains(name)) {
                    index = SCHEME_COLOURS.indexOf(name);
                } else if (index >= 0 && ("srgbClr".equals(name) || "sysClr".equals(name))) {
                    String rgb = attribute(attributes, "srgbClr".equals(name) ? "val" : "lastClr");
                    if (rgb != null) {
                        sink.setThemeColour(index, Integer.parseInt(rgb, 16));
                    }
                    index = -1;
                }
            }
        });
    }

    /** Reads the shared strings; a rich string is the text of its runs (kept with their fonts), phonetic runs left out. */
    private void readSharedStrings(String path) {
        parse(path, new DefaultHandler() {
            private StringBuilder item;
            private TextRuns runs;
            private boolean inText;
            private int phonetic;

            @Override
            public void startElement(String uri, String local, String qName, Attributes attributes) {
                String name = localName(qName);
                if ("si".equals(name)) {
                    item = new StringBuilder();
                    runs = new TextRuns();
                } else if ("rPh".equals(name)) {
                    phonetic++;
                } else if ("t".equals(name)) {
                    inText = phonetic == 0;
                } else if (phonetic == 0 && item != null) {
                    runs.start(name, attributes, item.length());
                }
            }

            @Override
            public void characters(char[] ch, int start, int length) {
                if (inText && item != null) {
                    item.append(ch, start, length);
                }
            }

            @Override
            public void endElement(String uri, String local, String qName) {
                String name = localName(qName);
                if ("t".equals(name)) {
                    inText = false;
                } else if ("rPh".equals(name)) {
                    phonetic--;
                } else if ("si".equals(name)) {
                    sharedStrings.add(item.toString());
                    sharedRuns.add(runs.starts.isEmpty() ? null : runs);
                    item = null;
                } else if (runs != null) {
                    runs.end(name);
                }
            }
        });
    }

    /** Reads the styles part: number formats, fonts, fills, borders and the cell formats made of them. */
    private void readStyles(String path) {
        HashMap<Integer, String> formatCodes = new HashMap<>();
        ArrayList<CellStyleInfo> fonts = new ArrayList<>();
        ArrayList<CellStyleInfo> fills = new ArrayList<>();
        ArrayList<CellStyleInfo> borders = new ArrayList<>();
        parse(path, new DefaultHandler() {
            private boolean inCellFormats;
            /** The differential format being read (a dxf): its font colour and fill. */
            private CellStyleInfo dxf;
            private CellStyleInfo font;
            private CellStyleInfo fill;
            private CellStyleInfo border;
            /** The border side being read, at CellFormat2.setBorder's index; -1 for none. */
            private int side = -1;

            @Override
            public void startElement(String uri, String local, String qName, Attributes attributes) {
                String name = localName(qName);
                if (font != null && fontProperty(font, name, attributes)) {
                    return;
                }
                switch (name) {
                    case "numFmt":
                        formatCodes.put(Integer.parseInt(attribute(attributes, "numFmtId")), attribute(attributes, "formatCode"));
                        break;
                    case "font":
                        font = new CellStyleInfo();
                        break;
                    case "color":
                        if (border != null && side >= 0) {
                            border.borderColours[side] = colour(attributes);
                        }
                        break;
                    case "fill":
                        fill = new CellStyleInfo();
                        break;
                    case "patternFill":
                        fill.fillPattern = Math.max(FontUtil.enumMaps.indexOf(attribute(attributes, "patternType")), 0);
                        break;
                    case "fgColor":
                    case "bgColor":
                        fill.colours["fgColor".equals(name) ? 1 : 2] = colour(attributes);
                        break;
                    case "border":
                        border = new CellStyleInfo();
                        break;
                    case "left":
                    case "right":
                    case "top":
                    case "bottom":
                        side = "bottom".equals(name) ? 0 : "left".equals(name) ? 3 : "right".equals(name) ? 4 : 5;
                        border.borderStyles[side] = Math.max(java.util.Arrays.asList(CellFormat2.LINE_STYLES).indexOf(attribute(attributes, "style")), 0);
                        break;
                    case "cellXfs":
                        inCellFormats = true;
                        break;
                    case "dxf":
                        dxf = new CellStyleInfo();
                        break;
                    case "xf":
                        if (inCellFormats) {
                            String fontId = attribute(attributes, "fontId");
                            CellStyleInfo source = fontId == null || fonts.isEmpty() ? new CellStyleInfo() : fonts.get(Math.min(Integer.parseInt(fontId), fonts.size() - 1));
                            CellStyleInfo format = new CellStyleInfo();
                            format.fontName = source.fontName;
                            format.fontSize = source.fontSize;
                            format.bold = source.bold;
                            format.italic = source.italic;
                            format.underline = source.underline;
                            format.strikeout = source.strikeout;
                            format.colours[0] = source.colours[0];
                            String fillId = attribute(attributes, "fillId");
                            if (fillId != null && Integer.parseInt(fillId) < fills.size()) {
                                CellStyleInfo from = fills.get(Integer.parseInt(fillId));
                                format.fillPattern = from.fillPattern;
                                format.colours[1] = from.colours[1];
                                format.colours[2] = from.colours[2];
                            }
                            String borderId = attribute(attributes, "borderId");
                            if (borderId != null && Integer.parseInt(borderId) < borders.size()) {
                                CellStyleInfo from = borders.get(Integer.parseInt(borderId));
                                System.arraycopy(from.borderStyles, 0, format.borderStyles, 0, 6);
                                System.arraycopy(from.borderColours, 0, format.borderColours, 0, 6);
                            }
                            String id = attribute(attributes, "numFmtId");
                            format.formatId = id == null ? 0 : Integer.parseInt(id);
                            format.formatCode = formatCodes.get(format.formatId);
                            formats.add(format);
                        }
                        break;
                    case "alignment":
                        if (inCellFormats && !formats.isEmpty()) {
                            CellStyleInfo format = formats.get(formats.size() - 1);
                            format.wrapText = isTrue(attribute(attributes, "wrapText"));
                            format.horizontalAlignment = Math.max(java.util.Arrays.asList("general", "left", "center", "right", "fill", "justify",
                                    "centerContinuous", "distributed").indexOf(attribute(attributes, "horizontal")), 0);
                            String vertical = attribute(attributes, "vertical");
                            format.verticalAlignment = vertical == null ? 2 : java.util.Arrays.asList("top", "center", "bottom", "justify", "distributed").indexOf(vertical);
                            format.rotation = attribute(attributes, "textRotation") == null ? 0 : Integer.parseInt(attribute(attributes, "textRotation"));
                            format.indent = attribute(attributes, "indent") == null ? 0 : Integer.parseInt(attribute(attributes, "indent"));
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void endElement(String uri, String local, String qName) {
                String name = localName(qName);
                if ("cellXfs".equals(name)) {
                    inCellFormats = false;
                } else if ("dxf".equals(name)) {
                    dxfs.add(dxf);
                    dxf = null;
                } else if (dxf != null && "font".equals(name)) {
                    dxf.colours[0] = font.colours[0];
                    font = null;
                } else if (dxf != null && "fill".equals(name)) {
                    // a differential fill's colour is its bgColor (fgColor when only that is given), solid unless it says otherwise
                    dxf.colours[1] = fill.colours[2] != null ? fill.colours[2] : fill.colours[1];
                    dxf.fillPattern = dxf.colours[1] == null ? fill.fillPattern : Math.max(fill.fillPattern, 1);
                    fill = null;
                } else if ("font".equals(name) && font != null) {
                    fonts.add(font);
                    font = null;
                } else if ("fill".equals(name)) {
                    fills.add(fill);
                    fill = null;
                } else if ("border".equals(name)) {
                    borders.add(border);
                    border = null;
                } else if (border != null) {
                    side = -1;
                }
            }
        });
    }

    /** A range as "A1:B2" (or one cell) as its first row, first column, last row and last column. */
    private static int[] range(String ref) {
        String[] ends = ref.split(":");
        int[] first = {0, 0};
        int[] last = {0, 0};
        CellAddressFormatter.parseAddress(ends[0], first, last);
        int firstRow = first[0];
        int firstColumn = last[0];
        CellAddressFormatter.parseAddress(ends[ends.length - 1], first, last);
        return new int[] {firstRow, firstColumn, first[0], last[0]};
    }

    /** Reads a sheet part's cells (their stored values), row heights, column widths and merged ranges into sheet. */
    private void readSheet(String path, int sheet) {
        PageSetupInfo setup = new PageSetupInfo();
        parse(path, new DefaultHandler() {
            private int row = -1;
            private int column = -1;
            private String type;
            private int xf;
            private StringBuilder value;
            private StringBuilder inline;
            private TextRuns inlineRuns;
            private StringBuilder formula;
            private boolean inFormula;
            private boolean inValue;
            private boolean inInlineText;
            /** The text of the oddHeader or oddFooter being read. */
            private StringBuilder pageText;
            /** The page breaks being read: the setup's row or column breaks. */
            private java.util.ArrayList<Integer> breaks;
            /** The cells of the conditional formatting being read, its rule's type, operator and differential format, and the rule's formulas. */
            private ArrayList<int[]> formatRanges;
            private String[] rule;
            private ArrayList<String> ruleFormulas;
            private StringBuilder ruleFormula;

            @Override
            public void startElement(String uri, String local, String qName, Attributes attributes) {
                switch (localName(qName)) {
                    case "row": {
                        String r = attribute(attributes, "r");
                        row = r == null ? row + 1 : Integer.parseInt(r) - 1;
                        column = -1;
                        String height = attribute(attributes, "ht");
                        if (height != null) {
                            sink.setRowHeight(sheet, row, Double.parseDouble(height));
                        }
                        if (isTrue(attribute(attributes, "hidden"))) {
                            sink.hideRow(sheet, row);
                        }
                        break;
                    }
                    case "oddHeader":
                    case "oddFooter":
                        pageText = new StringBuilder();
                        break;
                    case "pageSetUpPr":
                        setup.fitToPage = isTrue(attribute(attributes, "fitToPage"));
                        break;
                    case "pageMargins":
                        setup.leftMargin = Double.parseDouble(attribute(attributes, "left"));
                        setup.rightMargin = Double.parseDouble(attribute(attributes, "right"));
                        setup.topMargin = Double.parseDouble(attribute(attributes, "top"));
                        setup.bottomMargin = Double.parseDouble(attribute(attributes, "bottom"));
                        setup.headerMargin = Double.parseDouble(attribute(attributes, "header"));
                        setup.footerMargin = Double.parseDouble(attribute(attributes, "footer"));
                        break;
                    case "printOptions":
                        setup.printGridlines = isTrue(attribute(attributes, "gridLines"));
                        setup.centerHorizontally = isTrue(attribute(attributes, "horizontalCentered"));
                        setup.centerVertically = isTrue(attribute(attributes, "verticalCentered"));
                        break;
                    case "pageSetup": {
                        String paper = attribute(attributes, "paperSize");
                        String scale = attribute(attributes, "scale");
                        String width = attribute(attributes, "fitToWidth");
                        String height = attribute(attributes, "fitToHeight");
                        setup.paperSize = paper == null ? 0 : Integer.parseInt(paper);
                        setup.scale = scale == null ? 0 : Integer.parseInt(scale);
                        setup.fitWidth = width == null ? 1 : Integer.parseInt(width);
                        setup.fitHeight = height == null ? 1 : Integer.parseInt(height);
                        setup.landscape = "landscape".equals(attribute(attributes, "orientation"));
                        break;
                    }
                    case "rowBreaks":
                        breaks = setup.rowBreaks;
                        break;
                    case "colBreaks":
                        breaks = setup.columnBreaks;
                        break;
                    case "brk":
                        // id: the row (column) the break stands before; only manual breaks are kept
                        if (isTrue(attribute(attributes, "man"))) {
                            breaks.add(Integer.parseInt(attribute(attributes, "id")));
                        }
                        break;
                    case "sheetFormatPr": {
                        String height = attribute(attributes, "defaultRowHeight");
                        if (height != null) {
                            sink.setDefaultRowHeight(sheet, Double.parseDouble(height));
                        }
                        break;
                    }
                    case "col": {
                        String width = attribute(attributes, "width");
                        // a form control's or an object's anchor has col elements (xdr:col) too; a column record has min and max
                        if (attribute(attributes, "min") != null) {
                            sink.setColumns(sheet, Integer.parseInt(attribute(attributes, "min")) - 1,
                                    Integer.parseInt(attribute(attributes, "max")) - 1,
                                    width == null ? -1 : Double.parseDouble(width), isTrue(attribute(attributes, "hidden")));
                        }
                        break;
                    }
                    case "mergeCell": {
                        int[] range = range(attribute(attributes, "ref"));
                        sink.mergeCells(sheet, range[0], range[1], range[2], range[3]);
                        break;
                    }
                    case "conditionalFormatting":
                        formatRanges = new ArrayList<>();
                        // an x14 extension's conditional format (a data bar's) names its cells in an xm:sqref element; its rules are not read
                        if (attribute(attributes, "sqref") != null) {
                            for (String ref : attribute(attributes, "sqref").trim().split("\\s+")) {
                                formatRanges.add(range(ref));
                            }
                        }
                        break;
                    case "cfRule":
                        rule = new String[] {attribute(attributes, "type"), attribute(attributes, "operator"), attribute(attributes, "dxfId")};
                        ruleFormulas = new ArrayList<>();
                        break;
                    case "formula":
                        ruleFormula = rule == null ? null : new StringBuilder();
                        break;
                    case "c": {
                        String reference = attribute(attributes, "r");
                        if (reference == null) {
                            column++;
                        } else {
                            int[] rowOut = {0};
                            int[] columnOut = {0};
                            CellAddressFormatter.parseAddress(reference, rowOut, columnOut);
                            row = rowOut[0];
                            column = columnOut[0];
                        }
                        type = attribute(attributes, "t");
                        String style = attribute(attributes, "s");
                        xf = style == null ? 0 : Integer.parseInt(style);
                        value = null;
                        inline = null;
                        inlineRuns = null;
                        formula = null;
                        break;
                    }
                    case "f":
                        formula = new StringBuilder();
                        inFormula = true;
                        break;
                    case "v":
                        value = new StringBuilder();
                        inValue = true;
                        break;
                    case "is":
                        inline = new StringBuilder();
                        inlineRuns = new TextRuns();
                        break;
                    case "t":
                        inInlineText = inline != null;
                        break;
                    default:
                        if (inline != null) {
                            inlineRuns.start(localName(qName), attributes, inline.length());
                        }
                        break;
                }
            }

            @Override
            public void characters(char[] ch, int start, int length) {
                if (ruleFormula != null) {
                    ruleFormula.append(ch, start, length);
                } else if (inValue) {
                    value.append(ch, start, length);
                } else if (inFormula) {
                    formula.append(ch, start, length);
                } else if (inInlineText) {
                    inline.append(ch, start, length);
                } else if (pageText != null) {
                    pageText.append(ch, start, length);
                }
            }

            @Override
            public void endElement(String uri, String local, String qName) {
                switch (localName(qName)) {
                    case "f":
                        inFormula = false;
                        break;
                    case "v":
                        inValue = false;
                        break;
                    case "t":
                        inInlineText = false;
                        break;
                    case "formula":
                        if (ruleFormula != null) {
                            ruleFormulas.add(ruleFormula.toString());
                            ruleFormula = null;
                        }
                        break;
                    case "cfRule": {
                        // cell value (cellIs) and formula (expression) rules; the operators in the model's order
                        int type = java.util.Arrays.asList("cellIs", "expression").indexOf(rule[0]);
                        int dxfId = rule[2] == null ? -1 : Integer.parseInt(rule[2]);
                        if (type >= 0 && !ruleFormulas.isEmpty()) {
                            sink.addConditionalFormat(sheet, formatRanges, type, java.util.Arrays.asList("between", "equal", "greaterThan",
                                    "greaterThanOrEqual", "lessThan", "lessThanOrEqual", "", "notBetween", "notEqual").indexOf(rule[1]),
                                    ruleFormulas, dxfId >= 0 && dxfId < dxfs.size() ? dxfs.get(dxfId) : null);
                        }
                        rule = null;
                        break;
                    }
                    case "oddHeader":
                        setup.header = pageText.toString();
                        pageText = null;
                        break;
                    case "oddFooter":
                        setup.footer = pageText.toString();
                        pageText = null;
                        break;
                    case "c": {
                        Object cellValue = valueOf(type, value == null ? null : value.toString(), inline);
                        if (cellValue != null) {
                            sink.setCell(sheet, row, column, cellValue);
                        }
                        // a formula saved without its result keeps its format for the value it computes
                        if (cellValue != null || formula != null && formula.length() > 0) {
                            if (xf > 0 && xf < formats.size()) {
                                sink.setStyle(sheet, row, column, formats.get(xf));
                            }
                        }
                        if (formula != null && formula.length() > 0) {
                            sink.setFormula(sheet, row, column, formula.toString());
                        }
                        TextRuns runs = "s".equals(type) && value != null ? sharedRuns.get(Integer.parseInt(value.toString().trim()))
                                : "inlineStr".equals(type) ? inlineRuns : null;
                        if (cellValue instanceof String && runs != null && !runs.starts.isEmpty()) {
                            sink.setRuns(sheet, row, column, runs.starts, runs.fonts);
                        }
                        break;
                    }
                    default:
                        if (inlineRuns != null) {
                            inlineRuns.end(localName(qName));
                        }
                        break;
                }
            }
        });
        sink.setPageSetup(sheet, setup);
    }

    /**
     * The pictures of a sheet's drawing parts: each anchor's cells and offsets (EMU, 9525 a pixel), or its start
     * cell and size, and the image its blip names through the drawing's relationships.
     */
    private void readPictures(String sheetPath, int sheet) {
        for (String drawing : readRelationships(relsPathOf(sheetPath), folderOf(sheetPath)).values()) {
            if (!drawing.contains("drawings/") || !drawing.endsWith(".xml")) {
                continue;
            }
            HashMap<String, String> media = readRelationships(relsPathOf(drawing), folderOf(drawing));
            parse(drawing, new DefaultHandler() {
                private final int[] place = new int[8];
                private int[] size;
                private int corner;
                private int field = -1;
                private StringBuilder text;
                private String embed;

                @Override
                public void startElement(String uri, String local, String qName, Attributes attributes) {
                    String name = localName(qName);
                    int at = java.util.Arrays.asList("col", "colOff", "row", "rowOff").indexOf(name);
                    if (name.endsWith("CellAnchor")) {
                        embed = null;
                        size = null;
                    } else if (name.equals("from") || name.equals("to")) {
                        corner = name.equals("from") ? 0 : 4;
                    } else if (at >= 0) {
                        field = corner + at;
                        text = new StringBuilder();
                    } else if (name.equals("ext") && embed == null && size == null && attribute(attributes, "cx") != null) {
                        size = new int[] {(int) (Long.parseLong(attribute(attributes, "cx")) / 9525),
                                (int) (Long.parseLong(attribute(attributes, "cy")) / 9525)};
                    } else if (name.equals("blip")) {
                        embed = media.get(attribute(attributes, "embed"));
                    }
                }

                @Override
                public void characters(char[] ch, int start, int length) {
                    if (text != null) {
                        text.append(ch, start, length);
                    }
                }

                @Override
                public void endElement(String uri, String local, String qName) {
                    String name = localName(qName);
                    if (text != null) {
                        long value = Long.parseLong(text.toString().trim());
                        place[field] = (int) (field % 2 == 1 ? value / 9525 : value);
                        text = null;
                    } else if (name.endsWith("CellAnchor") && embed != null) {
                        try (InputStream in = archive.openStream(embed)) {
                            if (in != null) {
                                sink.addPicture(sheet, place.clone(), name.equals("oneCellAnchor") ? size : null, IOUtils.toByteArray(in));
                            }
                        } catch (java.io.IOException e) {
                            throw new IllegalStateException("Cannot read part " + embed + ": " + e.getMessage(), e);
                        }
                    }
                }
            });
        }
    }

    private static boolean isTrue(String value) {
        return "1".equals(value) || "true".equals(value);
    }

    /** A cell's value from its type attribute and its stored text: Double, Boolean or String. */
    Object valueOf(String type, String text, StringBuilder inline) {
        if ("inlineStr".equals(type)) {
            return inline == null ? null : inline.toString();
        }
        if (text == null) {
            return null;
        }
        if (type == null || "n".equals(type)) {
            return text.isEmpty() ? null : Double.valueOf(text);
        }
        switch (type) {
            case "s":
                return sharedStrings.get(Integer.parseInt(text.trim()));
            case "b":
                return "1".equals(text) || "true".equals(text);
            case "d": {
                // An ISO 8601 date or date and time, as the day number dates are kept as: days since
                // 30 December 1899, the time of day as the fraction.
                java.time.LocalDateTime at = text.contains("T")
                        ? java.time.LocalDateTime.parse(text.endsWith("Z") ? text.substring(0, text.length() - 1) : text)
                        : java.time.LocalDate.parse(text).atStartOfDay();
                return java.time.temporal.ChronoUnit.SECONDS.between(java.time.LocalDateTime.of(1899, 12, 30, 0, 0), at) / 86400.0;
            }
            default:
                // "str" (a formula's text result) and "e" (an error such as #N/A) keep their text.
                return text;
        }
    }
}
