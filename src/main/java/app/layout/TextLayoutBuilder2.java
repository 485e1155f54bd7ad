/*
 * Turns text read from a part into label shapes on a chart layout. The router and helper handlers
 * each receive this builder at construction, and text read but not laid out waits in pending.
 * flush moves pending into text and calls layoutText. layoutText copies the current style, scales
 * its size by factors[1], finds a font that can show the text and appends shapes to the last line
 * in the layout's items, opening a new line when a label would pass the bounds width.
 * Right-to-left or bidi text is shaped, reordered and split into one label per character. Style
 * changes should come before flush, since layoutText copies the style at the moment it runs.
 */
package app.layout;

import app.text.StringUtil;
import app.util.ListUtil;
import app.text.FontTypes;
import java.util.ArrayList;
import java.util.HashMap;

public final class TextLayoutBuilder2 {
    public final Worksheet sheet;
    public final ChartLayout layout;
    /**
     * Scale factors shared with the chart layout; index 1 multiplies the font size in layoutText.
     */
    public final double[] factors;
    public final int rowIndex;
    public final int colIndex;
    /**
     * Text waiting for layoutText, which resets it to an empty string once it is laid out.
     */
    public String text;
    /**
     * When true, layoutText never opens a new line for width overflow; it is read once per
     * segment.
     */
    public boolean wrapped;
    public float scale;
    /**
     * The current style; layoutText copies it on each call, so a change affects only text flushed
     * after it.
     */
    public final TextStyle3 style;
    public TextFormat format;
    /**
     * Each helper is built with this builder, so they all share its pending text, style and
     * position fields.
     */
    public final TokenRouter layoutParts = new TokenRouter(this);
    public final TextLayoutHelper textLayoutHelper = new TextLayoutHelper(this);
    public final Sizer sizer = new Sizer(this);
    public final Breaker breaker = new Breaker(this);
    public final Spacer spacer = new Spacer(this);
    public final HeaderCodeParser headerParser = new HeaderCodeParser(this);
    public TokenHandler handler;
    /**
     * The element styles the caller passed in, kept as given.
     */
    public final HashMap map;

    /**
     * Copies the workbook's default text style into a fresh TextStyle3, so edits to this builder's
     * style leave the style sheet alone; the router starts as the handler.
     */
    public TextLayoutBuilder2(ChartLayout chartSurface, Worksheet sheet, HashMap elementStyles, int row, int col, double scale) {
        this.sheet = sheet;
        this.style = new TextStyle3(sheet.workbook, null, false);
        this.style.copyFrom(sheet.workbook.settings.getDefaultStyleSheet().getTextStyle(), null);
        this.handler = this.layoutParts;
        this.map = elementStyles;
        this.layout = chartSurface;
        this.rowIndex = row;
        this.colIndex = col;
        this.factors = chartSurface.factors;
        this.format = sheet.getDefaultCellStyle();
        this.text = "";
        // The incoming scale is multiplied by 72 and stored, reduced by 0.8, only for start rows
        // 1, 7 and 8; for example scale 1.0 gives 72 and then 57.6.
        float baseScale = (float) scale * 72.0f;
        if (chartSurface.startRow == 1 || chartSurface.startRow == 7 || chartSurface.startRow == 8) {
            this.scale = baseScale * 0.8f;
        }
        // Sheets of type 2 take the text format of their first annotation instead of the sheet's
        // default cell style.
        if (sheet.sheetType == 2) {
            this.format = sheet.annotations.getAnnotationAt(0).getTextFormat();
        }
    }

    /**
     * Lays out this.text as one styled segment, appends its shapes to the layout, re-measures the
     * layout after each segment and finally clears text.
     */
    public final void layoutText() {
        ArrayList<StyledText> segments = new ArrayList<>();
        StyledText styledText = new StyledText();
        ListUtil.addTo(styledText, segments);
        styledText.style = new TextStyle3(this.sheet.workbook, null, false);
        styledText.style.copyFrom(this.style, null);
        // The font size is multiplied by factors[1] and kept at least 1: size 10 with factor 0.05
        // gives 0.5, which becomes 1.0.
        styledText.style.setSize(Math.max(1.0, styledText.style.getSize() * this.factors[1]));
        styledText.text = this.text;
        // The renderer's resolver is first asked for one font covering the whole text; only when
        // it returns null are fallback fonts applied over the segment list.
        if (!FontCache.get().supportsText(styledText.style.getFontName(), styledText.style.getFontStyle(), styledText.text, false)) {
            Workbook2 workbook = this.sheet.workbook;
            workbook.settings.getDefaultStyleSheet();
            String fontName = this.layout.renderer.fontResolver.findFont(styledText.style.getFontName(), styledText.style.getFontStyle(), styledText.text, false);
            if (fontName != null) {
                styledText.style.setFontName(fontName);
            } else {
                TextMetrics.applyFallbackFonts(segments, workbook.settings, false, this.layout.renderer.fontResolver);
            }
        }
        // Each segment goes onto the last line taken from layout.items; that line can change
        // inside the loop when a new one is opened.
        for (StyledText styledText2 : segments) {
            boolean wrapped = this.wrapped;
            Extent line = (Extent) androidx.fragment.app.a_2.fromEnd(this.layout.items, 1);
            // Right-to-left text gives the paragraph a base level of 1; text that only needs bidi
            // handling uses 0.
            boolean right2left = FontTypes.isRightToLeft(styledText2.text);
            if (right2left || FontTypes.needsBidi(styledText2.text)) {
                BidiReorderer bidiReorder = new BidiReorderer();
                ArrayList<StyledText> result = new ArrayList<>();
                char[] textChars = styledText2.text.toCharArray();
                char[] letters = new char[styledText2.text.length()];
                BidiParagraph bidi = new BidiParagraph(textChars, styledText2.text.length(), (byte) (right2left ? 1 : 0));
                bidiReorder.levels = new byte[styledText2.text.length()];
                bidiReorder.order = new int[styledText2.text.length()];
                byte[] levels = bidi.getLevels();
                int validChars;
                // Scans back over trailing characters at or below a space so they are neither
                // shaped nor reordered: for "abc  " the scan stops at index 2 and lineExtent is 3,
                // and all-blank text gives 0.
                for (validChars = textChars.length - 1; validChars >= 0 && textChars[validChars] <= ' '; validChars--) {
                }
                int lineExtent = validChars + 1;
                // order starts as the identity mapping over the kept characters.
                for (int i = 0; i < lineExtent; i++) {
                    bidiReorder.levels[i] = levels[i];
                    bidiReorder.order[i] = i;
                }
                // Arabic and Hebrew runs are shaped in place; the other characters and their levels are moved up behind them.
                int readPos = 0;
                int writePos = 0;
                while (readPos < lineExtent) {
                    char c = textChars[readPos];
                    if ((c < '\u0600' || c > '\u06ff') && (c < '\u0590' || c > '\u05ff')) {
                        if (readPos != writePos) {
                            textChars[writePos] = c;
                            bidiReorder.levels[writePos] = bidiReorder.levels[readPos];
                        }
                        readPos++;
                        writePos++;
                        continue;
                    }
                    int runEnd;
                    // runEnd ends as the first index after the Arabic or Hebrew run, or as
                    // lineExtent.
                    for (runEnd = readPos + 1; runEnd < lineExtent; runEnd++) {
                        char next = textChars[runEnd];
                        if ((next < '\u0600' || next > '\u06ff') && (next < '\u0590' || next > '\u05ff')) {
                            break;
                        }
                    }
                    // shape writes its output at writePos and returns how many chars it wrote; if
                    // a run of 4 chars comes back as 3, writePos trails readPos by 1 and every
                    // later character is copied down.
                    int shapedLength = FontTypes.shape(textChars, readPos, runEnd - readPos, textChars, writePos);
                    // Levels are copied along only when the output moved; readPos advances here
                    // but is then reset to runEnd.
                    if (readPos != writePos) {
                        for (int moved = 0; moved < shapedLength; moved++) {
                            bidiReorder.levels[writePos] = bidiReorder.levels[readPos];
                            writePos++;
                            readPos++;
                        }
                    } else {
                        writePos += shapedLength;
                    }
                    readPos = runEnd;
                }
                // Reorders only the compacted length, so writePos rather than the original length
                // bounds the reorder and the loop below.
                bidiReorder.reorder(writePos - 1);
                bidiReorder.applyTo(textChars);
                // Each reordered char becomes its own StyledText that shares the segment's style
                // object rather than a copy.
                for (int k = 0; k < writePos; k++) {
                    char letter = textChars[bidiReorder.order[k]];
                    StyledText letterStyledText = new StyledText();
                    letterStyledText.style = styledText2.style;
                    letterStyledText.text = "" + letter;
                    ListUtil.addTo(letterStyledText, result);
                }
                // Because every letter shares one style object, setting the font here also changes
                // the segment's style; these letters skip the width check below, so bidi text
                // never opens a new line.
                for (StyledText letterStyledText : result) {
                    letterStyledText.style.setFontName("Times New Roman");
                    line.add(new TextLabelShape(letterStyledText));
                }
            } else {
                LabelShapeBase source = new TextLabelShape(styledText2);
                // A new line opens only when wrapping is not switched off, the line already has
                // labels and the label would pass the bounds width: a total of 180 plus width 30
                // against width 200 moves the label down.
                if (!wrapped && line.values.size() > 0 && line.total + source.width > this.layout.bounds.width) {
                    line = new Extent();
                    ListUtil.addTo(line, this.layout.items);
                    // Leading spaces are dropped at the start of the new line, and the label is
                    // rebuilt so its width matches the trimmed text.
                    if (styledText2.text != null && styledText2.text.startsWith(" ")) {
                        styledText2.text = StringUtil.trimLeading(styledText2.text);
                        source = new TextLabelShape(styledText2);
                    }
                }
                line.add(source);
            }
            // cellSize is recomputed after every segment, so it covers all lines laid out so far.
            this.layout.cellSize = this.layout.measure();
        }
        // Clearing text stops a later call from laying out the same text again.
        this.text = "";
    }

    /** The handler the router picked for the next token; null: the router picks again. */
    public TokenHandler current;
    /**
     * These aliases depend on Java's textual field order: breaker, spacer and textLayoutHelper are
     * initialized above them, and moving these lines earlier would leave the aliases null.
     */
    public final TokenHandler lineBreakHandler = breaker;
    public final TokenHandler ampersandHandler = spacer;
    public final TokenHandler textHandler = textLayoutHelper;
    /** Reads a part token by token (the router, then the handler it picks). */
    public final TokenRouter parser = layoutParts;
    /** The text read but not laid out yet. */
    public final StringBuilder pending = new StringBuilder();
    /** How many characters of the part are read, and where the last code ended. */
    public int position;
    public int mark;

    /** Lays out the text read so far in the current style. */
    public final void flush() {
        // Empty pending text is skipped, so a second flush in a row lays out nothing.
        if (this.pending.length() > 0) {
            this.text = this.pending.toString();
            // pending is emptied before layoutText runs, so text read afterwards starts a new
            // segment.
            this.pending.setLength(0);
            layoutText();
        }
    }
}
