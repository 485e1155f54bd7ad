package app.layout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * What the ODF export collects for one sheet before it writes the sheet's table: the sheet and its
 * cells, its row and column styles by index, its page breaks, merged areas and shapes, and the
 * runs of its header and footer texts. The sheet's master page (its header and footer regions)
 * is registered with the export when the info is made.
 */
public final class SheetInfo {
    public final OpenDocumentSheet context;
    public final Worksheet sheet;
    public final Worksheet2 cells;
    public final String name;
    /** table:print: a hidden sheet is not printed. */
    public final String print;
    public final MasterPage masterPage;
    public final ColumnStyle defaultColumn;
    public HashMap<Integer, RowBreak> rowBreaks;
    public HashMap<Integer, ColumnBreak> columnBreaks;
    public final HashMap<Integer, String> rowStyleNames = new HashMap<>();
    public final HashMap<Integer, String> columnStyleNames = new HashMap<>();
    public boolean hasHiddenColumns;
    public ArrayList<MergedRange> mergedRanges;
    public ArrayList<ShapeEntry> shapes;
    /** The runs (HeaderRun) of the left, center and right parts; null while the sheet has none. */
    public ArrayList[] headers, footers, firstHeaders, firstFooters;
    public boolean differentFirst;

    public SheetInfo(OpenDocumentSheet context, Worksheet sheet) {
        this.context = context;
        this.sheet = sheet;
        this.cells = sheet.cells;
        this.name = sheet.name;
        this.print = sheet.isVisible() ? "true" : "false";
        this.masterPage = new MasterPage(sheet.name, sheet);
        context.masterPages.add(this.masterPage);
        if (this.cells.widths == null) {
            this.cells.widths = new ChartValueSource(this.cells);
        }
        // The default width is the one a column without a record of its own gets.
        int column = 0;
        while (column < 16383 && this.cells.columnStore.findAt(column) != null) {
            column++;
        }
        this.defaultColumn = ColumnStyle.obtain(context.columnStyles, this.cells.widths.columnWidth(column));
    }

    public final void parseHeader(int part, String text, String code) {
        this.headers = parse(this.headers, part, text, code);
        this.masterPage.header = regions(this.headers);
    }

    public final void parseFooter(int part, String text, String code) {
        this.footers = parse(this.footers, part, text, code);
        this.masterPage.footer = regions(this.footers);
    }

    public final void parseFirstHeader(int part, String text, String code) {
        this.firstHeaders = parse(this.firstHeaders, part, text, code);
        this.masterPage.leftHeader = regions(this.firstHeaders);
        this.masterPage.separateLeftPages = this.masterPage.leftHeader != null || this.masterPage.leftFooter != null;
    }

    public final void parseFirstFooter(int part, String text, String code) {
        this.firstFooters = parse(this.firstFooters, part, text, code);
        this.masterPage.leftFooter = regions(this.firstFooters);
        this.masterPage.separateLeftPages = this.masterPage.leftHeader != null || this.masterPage.leftFooter != null;
    }

    /**
     * The runs of one part (code &L, &C or &R names it) of a header or footer text: literal text in
     * the font its codes set (&"name,style", &nn size, &B, &I, &U, &S), the sheet name for &A; the
     * page, page count, date, time and file fields are not text and are left out. An empty part
     * leaves the list as it is.
     */
    private ArrayList[] parse(ArrayList[] parts, int part, String text, String code) {
        if (text == null || text.isEmpty()) {
            return parts;
        }
        if (parts == null) {
            parts = new ArrayList[3];
        }
        ArrayList<HeaderRun> runs = new ArrayList<>();
        Workbook2 book = this.sheet.workbook;
        FontInfo font = null;
        StringBuilder current = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c != '&' || i + 1 >= text.length()) {
                current.append(c);
                continue;
            }
            char next = text.charAt(++i);
            if (next == '&') {
                current.append('&');
                continue;
            }
            if (next == 'A') {
                current.append(this.sheet.name);
                continue;
            }
            if (next == '"' || Character.isDigit(next) || "BIUSEXY".indexOf(next) >= 0) {
                if (current.length() > 0) {
                    runs.add(new HeaderRun(current.toString(), font));
                    current.setLength(0);
                }
                if (font == null) {
                    font = new FontInfo(book, null, false);
                    font.copyFrom(book.defaultFont(), null);
                } else {
                    FontInfo copy = new FontInfo(book, null, false);
                    copy.copyFrom(font, null);
                    font = copy;
                }
                if (next == '"') {
                    int end = text.indexOf('"', i + 1);
                    String spec = end < 0 ? text.substring(i + 1) : text.substring(i + 1, end);
                    i = end < 0 ? text.length() : end;
                    int comma = spec.indexOf(',');
                    String family = comma < 0 ? spec : spec.substring(0, comma);
                    String style = comma < 0 ? "" : spec.substring(comma + 1).toLowerCase();
                    if (!family.isEmpty() && !"-".equals(family)) {
                        font.setFontName(family);
                    }
                    font.setBold(style.contains("bold"));
                    font.setItalic(style.contains("italic"));
                } else if (Character.isDigit(next)) {
                    int end = i;
                    while (end + 1 < text.length() && Character.isDigit(text.charAt(end + 1))) {
                        end++;
                    }
                    font.setFontSize(Integer.parseInt(text.substring(i, end + 1)));
                    i = end;
                } else if (next == 'B') {
                    font.setBold(!font.isBold());
                } else if (next == 'I') {
                    font.setItalic(!font.isItalic());
                } else if (next == 'U') {
                    font.setUnderline(font.getUnderline() == 0 ? 1 : 0);
                } else if (next == 'E') {
                    font.setUnderline(font.getUnderline() == 0 ? 2 : 0);
                } else if (next == 'S') {
                    font.setStrikeout(!font.isStrikeout());
                }
            }
            // &P, &N, &D, &T, &F, &Z and &G are fields, not text.
        }
        if (current.length() > 0) {
            runs.add(new HeaderRun(current.toString(), font));
        }
        parts[part] = runs;
        return parts;
    }

    /** The plain texts of the three parts, as the master page writes its regions. */
    private static String[] regions(ArrayList[] parts) {
        if (parts == null) {
            return null;
        }
        String[] texts = new String[3];
        for (int i = 0; i < 3; i++) {
            if (parts[i] != null) {
                StringBuilder text = new StringBuilder();
                for (Object run : parts[i]) {
                    text.append(((HeaderRun) run).text);
                }
                texts[i] = text.toString();
            }
        }
        return texts;
    }

    /**
     * Adds the fonts of the runs that are not in the list yet (same name, size, weight, slant,
     * underline and strike), numbering each by its place in the list; a run takes the listed
     * font's number.
     */
    public static void collectFonts(ArrayList usedFonts, ArrayList[] parts) {
        for (ArrayList runs : parts) {
            if (runs == null) {
                continue;
            }
            for (Object item : runs) {
                HeaderRun run = (HeaderRun) item;
                if (run.font == null) {
                    continue;
                }
                FontInfo found = null;
                for (Object used : usedFonts) {
                    FontInfo font = (FontInfo) used;
                    if (sameFont(font, run.font)) {
                        found = font;
                        break;
                    }
                }
                if (found == null) {
                    run.font.index = usedFonts.size() + 1;
                    usedFonts.add(run.font);
                } else {
                    run.font.index = found.index;
                }
            }
        }
    }

    private static boolean sameFont(FontInfo a, FontInfo b) {
        return java.util.Objects.equals(a.getFontName(), b.getFontName()) && a.getFontSize() == b.getFontSize()
                && a.isBold() == b.isBold() && a.isItalic() == b.isItalic()
                && a.getUnderline() == b.getUnderline() && a.isStrikeout() == b.isStrikeout();
    }
}
