/*
 * Measures how wide cell text draws in its fonts, widens worksheet columns to fit their contents,
 * and turns binary formula token bytes back into formula text. The three Object fields change
 * meaning with the constructor. For width fitting, owner must hold a Worksheet2, cache maps column
 * to needed width and helper maps column to sheet width; these two are the HashMaps made by the
 * kind-2 constructor. For formulas, cache holds the workbook settings and owner and helper hold
 * the two decoders. computeRowHeights walks rows and cells, calls measureText (which wraps text
 * through maxLineWidth) or collects samples through addSample, then writes the widths back to the
 * column store.
 */
package app.formula;

import app.bytes.LittleEndian;
import androidx.activity.d0_2;
import androidx.fragment.app.a_2;
import androidx.fragment.app.o_2;
import androidx.fragment.app.y0_2;

import app.binding.Binding;
import app.binding.BindingTarget;


import app.chart3.CellAddressFormatter;
import app.chart3.ChartHelper;
import app.chart3.ColumnLabels;

import android.util.Pair;

import app.formula.FunctionNameTable;

import app.layout.Color2;

import app.geometry.ArcHelper;
import app.helpers.SnackbarHelper;

import app.layout.AbstractEditor;
import app.layout.AxisLevel;
import app.layout.ByteEncoder;
import app.layout.Cell2;
import app.layout.CellBase;
import app.layout.CellFormat2;
import app.layout.CellRange2;
import app.layout.CellRecord;
import app.layout.CellValue4;
import app.layout.ColumnInfo3;
import app.layout.Cursor3;
import app.layout.DefinedName;
import app.layout.EncodedRecord;
import app.layout.ErrorCodeException;
import app.layout.ErrorValue;
import app.layout.ExternalLink;
import app.layout.ExternalNameRef;
import app.layout.FontFallback;
import app.layout.Fonts;
import app.layout.FormulaDecoder;
import app.layout.ItemList5;
import app.layout.NameDefinition;
import app.layout.NameReference;
import app.layout.PivotField;
import app.layout.SheetModel;
import app.layout.RowList;
import app.layout.ShapeNodeList;
import app.layout.Preset;
import app.layout.TextValue;
import app.layout.RenderFlags;
import app.layout.RichTextBuffer;
import app.layout.Row;
import app.layout.SecondaryFormulaDecoder;
import app.layout.ShapeList2;
import app.layout.SheetNameRules;
import app.layout.SpanTable;
import app.layout.StreamCursor;
import app.layout.StreamHeader;
import app.layout.StyleRecord2;
import app.layout.SheetRefFormatter;
import app.layout.StyleRuns;
import app.layout.StyledText;
import app.layout.TextMetrics;
import app.layout.TextStyle3;
import app.layout.TextWidthCalculator;
import app.layout.Workbook;
import app.layout.Workbook2;
import app.layout.Worksheet;
import app.layout.Worksheet2;

import app.geometry.PathFactory;

import app.pdf.render.FontEntry;
import app.pdf.render.FontManager;

import app.text.StringUtil;

import app.util.ListUtil;

import com.airbnb.lottie.value.LottieFrameInfo;

import com.google.android.gms.internal.ads.ae0;
import com.google.android.gms.internal.measurement.oa_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Each instance serves one job, and which methods work depends on the constructor used. The fields
 * are cast to different types per job, so calling a method on an instance built for another job
 * fails with a ClassCastException.
 */
public class CellTextLayout {
    /**
     * A Worksheet2 for width fitting, a FormulaDecoder for formulas, a LottieFrameInfo for
     * configure, or the object given to the ae0 and Binding constructors.
     */
    public Object owner;
    /**
     * For width fitting, a HashMap from column to the widest width measured so far; for formulas,
     * the workbook settings, which pick the decoder; for configure, the value handed back for
     * every frame.
     */
    public Object cache;
    /**
     * For width fitting, a HashMap from column to the sheet's column width, filled lazily by
     * measureText; for formulas, the SecondaryFormulaDecoder; otherwise the BindingTarget.
     */
    public Object helper;

    /**
     * Kind 2 prepares the two HashMaps for the width pass and leaves owner for the caller to set
     * to a Worksheet2. Any other kind builds the frame holder that configure fills, with a null
     * cached value.
     */
    public CellTextLayout(int kind) {
        if (kind != 2) {
            owner = new LottieFrameInfo<>();
            cache = null;
            return;
        }
        helper = new HashMap<>();
        cache = new HashMap<>();
    }

    /** The workbook a formula layout decodes for (its cache), as the save reads it. */
    public Object workbook;

    /**
     * Builds both decoders over the same workbook. The settings object stored in cache later
     * decides which of them the formula methods and resetDecoders use.
     */
    public CellTextLayout(Workbook2 workbook) {
        cache = workbook.settings;
        // The public workbook field refers to the same settings object as cache, so either field
        // reaches it.
        this.workbook = cache;
        owner = new FormulaDecoder(workbook);
        helper = new SecondaryFormulaDecoder(workbook);
    }

    public CellTextLayout(ae0 source) {
        owner = source;
    }

    public CellTextLayout(Binding binding, BindingTarget target) {
        owner = binding;
        helper = target;
    }

    /**
     * configure returns this value for every frame, because getCachedValue ignores the frame it is
     * given.
     */
    public CellTextLayout(Color2 value) {
        owner = new LottieFrameInfo<>();
        this.cache = value;
    }

    /**
     * Returns cache whatever the frame holds; configure passes its refreshed frame here only to
     * satisfy the signature.
     */
    public Object getCachedValue(LottieFrameInfo frame) {
        return cache;
    }

    /**
     * Returns the widest wrapped line when the word widths of each line are wrapped at the given width,
     * or -1 when more than the allowed number of lines would be needed.
     */
    public static int maxLineWidth(ArrayList<ArrayList<Integer>> lines, int maxWidth, int maxLines) {
        // usedLines counts wrapped lines and starts at -1, so the first source line makes it 0.
        // Every time a word overflows, a new wrapped line begins at that word and the count rises
        // again. Once the count reaches maxLines the result is -1. With no lines, or with maxLines
        // of 0, the loop never runs and 0 is returned.
        int lineIndex = 0;
        int usedLines = -1;
        int widest = 0;
        boolean fits = true;
        // A source line is handled only while both its index and the wrapped-line count stay under
        // maxLines. Hard line breaks therefore use up the budget just as wrapping does.
        outer: while (lineIndex < maxLines && lineIndex < lines.size()) {
            if (++usedLines >= maxLines) {
                return -1;
            }
            ArrayList words = lines.get(lineIndex);
            int word = 0;
            int width = 0;
            while (true) {
                if (word < words.size()) {
                    int wordWidth = ((Number) words.get(word)).intValue();
                    width += wordWidth;
                    // The word fits on the current wrapped line, so the next word is tried.
                    if (width <= maxWidth) {
                        word++;
                        continue;
                    }
                    // before is the width of the wrapped line just closed, up to the word before
                    // the overflow. It is the only point where a wrapped line's width is known, so
                    // it is compared against widest here.
                    int before = width - wordWidth;
                    if (before > widest) {
                        widest = before;
                    }
                    // the word that overflowed starts the next wrapped line
                    word--;
                    // Example: words 30, 40, 50 with maxWidth 80 and maxLines 2. 30+40 fits;
                    // adding 50 gives 120, so 70 becomes widest and the count goes to 1. The line
                    // restarts at 50, which fits, and the result is 70. A single word wider than
                    // maxWidth overflows again on every restart, so it always ends in -1.
                    if (++usedLines < maxLines) {
                        width = 0;
                        word++;
                        continue;
                    }
                    // There is no line left for the overflowing word, so the scan ends and the
                    // final check returns -1.
                    fits = false;
                    width = 0;
                }
                if (!fits) {
                    break;
                }
                // The last wrapped line of this source line never overflowed, so its width is
                // checked here.
                if (width > widest) {
                    widest = width;
                }
                lineIndex++;
                continue outer;
            }
            break;
        }
        // The final count still has to be under maxLines. A failed fit leaves it equal to maxLines
        // and gives -1.
        if (usedLines < maxLines) {
            return widest;
        }
        return -1;
    }

    /**
     * Remembers the text as a width sample for its font, keeping at most ten samples per font, longest first.
     */
    public static void addSample(ArrayList<Preset> presets, CellFormat2 format, String text) {
        // Samples are grouped by font name, style flags and whole-number size. The flags built
        // below must therefore match the kind stored in each Preset.
        TextStyle3 font = format.font;
        int flags;
        String fontName;
        float size;
        if (font != null) {
            // Bit 1 is bold, 2 is italic, 8 is strikeout and 4 is any underline. For example, bold
            // italic underlined text gives 7.
            flags = font.isBold() ? 1 : 0;
            if (font.isItalic()) {
                flags |= 2;
            }
            if (font.isStrikeout()) {
                flags |= 8;
            }
            if (font.getUnderline() != 0) {
                flags |= 4;
            }
            fontName = font.fontName;
            size = (float) font.getSize();
        } else {
            // Without a font the sample is filed under Arial at size 10 with no flags.
            size = 10.0F;
            fontName = "Arial";
            flags = 0;
        }
        // For wrapped formats only the longest line of the text is kept as the sample.
        // 'ab\ncdef\ng' is stored as 'cdef'. A null first piece starts as empty, and on equal
        // lengths the earlier line wins.
        if (format.isWrapped()) {
            String[] lines = StringUtil.split('\n', text);
            if (lines.length > 1) {
                text = lines[0];
                if (text == null) {
                    text = "";
                }
                for (int i = 1; i < lines.length; i++) {
                    String line = lines[i];
                    if (line != null && line.length() > text.length()) {
                        text = lines[i];
                    }
                }
            }
        }
        for (int i = 0; i < presets.size(); i++) {
            Preset preset = presets.get(i);
            // Sizes are compared after truncation to int, so 10.5 and 10.0 share a preset.
            if (StringUtil.equal(preset.name, fontName) && preset.kind == flags && (int) preset.scale == (int) size) {
                int index = 0;
                ArrayList values;
                // values stays sorted longest first. The text goes in before the first shorter
                // entry, and an identical text ends the call. An insert that makes eleven entries
                // drops the last one, so at most ten remain.
                while (true) {
                    values = preset.values;
                    if (index >= values.size()) {
                        break;
                    }
                    String value = (String) values.get(index);
                    if (StringUtil.equal(value, text)) {
                        return;
                    }
                    // Example: stored ['abcdef', 'abc'] plus 'abcd' becomes ['abcdef', 'abcd',
                    // 'abc'].
                    if (value.length() < text.length()) {
                        values.add(index, text);
                        if (values.size() > 10) {
                            values.remove(10);
                        }
                        return;
                    }
                    index++;
                }
                // Reaching the end means the text is no longer than any stored entry. It is
                // appended only while fewer than ten are kept, otherwise it is dropped.
                if (values.size() < 10) {
                    ListUtil.add(text, values);
                }
                return;
            }
        }
        // The first sample for this font combination starts a new preset holding just this text.
        Preset preset = new Preset();
        preset.name = fontName;
        preset.scale = size;
        preset.kind = flags;
        ListUtil.add(text, preset.values);
        ListUtil.add(preset, presets);
    }

    /**
     * Returns the width a cell's text needs. Unwrapped text gives the sum of its character widths
     * over its style runs plus indent and padding. Wrapped text gives the narrowest wrap width
     * that fits the row height, plus padding. Rotated text is projected through the cosine of its
     * angle. The kind-2 maps must be set up, and cache must already hold an entry for the cell's
     * column, because that entry is unboxed directly; computeRowHeights stores 0 first.
     */
    public final int measureText(int row, CellValue4 cell, CellFormat2 format, String text, boolean withButton, int indentWidth) {
        boolean wrapped = format.isWrapped();
        String fontName = "Arial";
        int width = 0;
        if (wrapped) {
            int length = text.length();
            TextValue runs;
            ArrayList list;
            // Only cells of type 4 whose TextValue reports isLinear get per-run fonts from
            // StyleRuns. Every other cell is measured as a single run.
            if (cell.type == 4 && (runs = (TextValue) cell.value).isLinear()) {
                list = ((StyleRuns) runs).getRuns(((Worksheet2) owner).worksheet.workbook, length, format.getFontIndex());
            } else {
                list = null;
            }
            // A missing run list becomes one run covering the whole text in the format's font.
            if (list == null) {
                list = new ArrayList<>();
                CellBase run = new CellBase(0, length, ((Worksheet2) owner).worksheet.workbook);
                run.style = format.font;
                ListUtil.add(run, list);
            }
            // word widths per line, split at spaces and line breaks
            ArrayList<Integer> words = new ArrayList<>();
            // lines holds one list of word widths per hard line break, and words always refers to
            // the last of them. maxLineWidth later wraps each list separately.
            ArrayList<ArrayList<Integer>> lines = new ArrayList<>();
            lines.add(words);
            Iterator iterator = list.iterator();
            // width is the total of the current hard line, and maxWidth keeps the widest finished
            // hard line.
            int maxWidth = 0;
            int lineHeight = 0;
            int wordWidth = 0;
            int digitWidth = 0;
            while (iterator.hasNext()) {
                CellBase run = (CellBase) iterator.next();
                int pos = run.offset;
                int end = run.length + pos - 1;
                TextStyle3 style = run.style;
                int fontStyle;
                float size;
                if (style != null) {
                    fontStyle = style.getStyle();
                    fontName = format.workbook.settings.settings.resolveFont(style.getFontName());
                    size = (float) style.getSize();
                } else {
                    size = 10.0F;
                    fontStyle = 0;
                }
                FontEntry entry = Fonts.manager().getEntry(fontStyle, fontName);
                digitWidth = TextMetrics.digitWidth(size, fontStyle, fontName);
                // digitWidth and lineHeight keep the values of the last run, so text with mixed
                // sizes uses its final run's metrics for padding and line count.
                lineHeight = (int) FontEntry.metrics(fontName, size, fontStyle).height;
                // Every character adds to both the current word and the current hard line. For 'ab
                // cd', the first word is a+b+space, recorded at the space, and 'cd' is added after
                // the loop.
                for (; pos <= end; pos++) {
                    int charWidth = (int) entry.charWidth(size, text.charAt(pos), fontStyle);
                    wordWidth += charWidth;
                    width += charWidth;
                    char ch = text.charAt(pos);
                    if (ch != '\n') {
                        // Carriage returns take no width and do not end a word.
                        if (ch == '\r') {
                            wordWidth -= charWidth;
                            width -= charWidth;
                            continue;
                        }
                        if (ch != ' ') {
                            continue;
                        }
                        // A run of spaces stays one word. Each further space widens the previous
                        // entry instead of adding an empty word.
                        if (pos != 0 && text.charAt(pos - 1) == ' ') {
                            int last = words.size() - 1;
                            words.set(last, ((Number) words.get(last)).intValue() + charWidth);
                        } else {
                            words.add(Integer.valueOf(wordWidth));
                        }
                    } else {
                        // A line break closes the word without its own width, starts a new line
                        // list and folds the line's width into maxWidth.
                        width -= charWidth;
                        words.add(Integer.valueOf(wordWidth - charWidth));
                        words = new ArrayList<>();
                        lines.add(words);
                        if (width > maxWidth) {
                            maxWidth = width;
                        }
                        width = 0;
                    }
                    // Only spaces and line breaks get here, because other characters continue
                    // above, so the word is complete.
                    wordWidth = 0;
                }
                // fontName is reset after every run so that a run without a style never inherits
                // the previous run's resolved font.
                fontName = "Arial";
            }
            // The last word is added unless ArcHelper.charFromEnd yields a space, since a word
            // ending in a space was already recorded.
            if (ArcHelper.charFromEnd(text, 1) != ' ') {
                words.add(Integer.valueOf(wordWidth));
            }
            // width becomes the widest hard line, which is the width of the whole text without any
            // wrapping.
            if (width <= maxWidth) {
                width = maxWidth;
            }
            int rotation = format.rotation;
            // For rotated wrapped text, indent is added and, for angles other than ±90, the
            // projected value replaces lineHeight. At ±90 the returned value is the last run's
            // line height.
            if (rotation != 0 && rotation != 255) {
                if (format.getIndent() > 0) {
                    width += format.getIndent() * indentWidth;
                }
                if (Math.abs(format.rotation) != 90) {
                    // Degrees are converted to radians. At 45 degrees both cos and sin are about
                    // 0.707.
                    double radians = Math.abs(format.rotation) * 3.141592653589793 / 180.0;
                    double horizontal = Math.cos(radians) * width;
                    lineHeight = y0_2.productPlus(digitWidth, 4, (int) (Math.sin(radians) * lineHeight + horizontal + 6.5), 1);
                }
            } else {
                // Padding is built from the digit width, the factors 4 and 1, and the indent width
                // times the indent level. A button adds 36 when the alignment code is 1 and 18
                // otherwise.
                int padding = y0_2.productPlus(digitWidth, 4, 1, format.getIndent() > 0 ? format.getIndent() * indentWidth + 0 : 0);
                if (withButton) {
                    if (format.getHorizontalAlignment() != 1) {
                        padding += 18;
                    } else {
                        padding += 36;
                    }
                }
                // cache must already map this column, and its value is the widest need found so
                // far in the pass.
                short column = cell.column;
                int current = (Integer) ((HashMap) cache).get((int) column);
                Object stored = ((HashMap) this.helper).get((int) column);
                int columnWidth;
                // helper keeps each column's sheet width, so getColumnWidth runs once per column
                // per pass.
                if (stored != null) {
                    columnWidth = (Integer) stored;
                } else {
                    columnWidth = ((Worksheet2) owner).getColumnWidth(column);
                    ((HashMap) this.helper).put((int) column, columnWidth);
                }
                // The wrap width is the larger of the sheet column width and the widest need so
                // far. A wrapped cell therefore never settles on less room than earlier cells
                // forced.
                if (current < columnWidth) {
                    current = columnWidth;
                }
                int rowHeight = ((Worksheet2) owner).getRowHeight(row);
                // This is how many lines the row height holds: a row of 45 with line height 15
                // gives 3. A positive row lower than one line still allows 1, and a zero height
                // leaves 0.
                int lineCount = (int) Math.floor((double) rowHeight / lineHeight);
                if (lineCount == 0 && rowHeight > 0) {
                    lineCount = 1;
                }
                int available = current - padding;
                // When padding exceeds the column width, 24 is used as the first trial width.
                if (available < 0) {
                    available = 24;
                }
                // If the text already fits into lineCount lines at the available width, its widest
                // wrapped line is the result.
                int best = maxLineWidth(lines, available, lineCount);
                if (best == -1) {
                    // binary search for the narrowest width that fits into the row
                    best = -1;
                    // available starts as a width that failed, and width starts as the unwrapped
                    // width. Each failing midpoint raises available; each midpoint that fits
                    // lowers width to the widest line it produced. Example: 100 and 300 try 200; a
                    // fit with widest 190 next tries 145. The loop ends when the midpoint equals
                    // available, and best keeps that midpoint.
                    while (available <= width) {
                        best = (available + width) / 2;
                        if (best == available) {
                            break;
                        }
                        int fitted = maxLineWidth(lines, best, lineCount);
                        if (fitted == -1) {
                            available = best;
                            continue;
                        }
                        width = fitted;
                    }
                }
                // Long single-run text limited to one line gets 3.5 percent extra: 200 becomes
                // 207.
                if (text.length() >= 50 && list.size() == 1 && lineCount == 1) {
                    CellBase run = (CellBase) list.get(0);
                    best = (int) (best * 1.035);
                }
                // lineHeight is reused as the return value and now holds the chosen wrap width
                // plus padding.
                lineHeight = best + padding;
            }
            return lineHeight;
        }
        // Unwrapped text builds the same run list as the wrapped path but sums widths without
        // splitting words.
        int length = text.length();
        TextValue runs;
        ArrayList list;
        if (cell.type == 4 && (runs = (TextValue) cell.value).isLinear()) {
            list = ((StyleRuns) runs).getRuns(((Worksheet2) owner).worksheet.workbook, length, format.getFontIndex());
        } else {
            list = null;
        }
        if (list == null) {
            list = new ArrayList<>();
            CellBase run = new CellBase(0, length, ((Worksheet2) owner).worksheet.workbook);
            run.style = format.font;
            ListUtil.add(run, list);
        }
        Iterator iterator = list.iterator();
        int digitWidth = 0;
        int total = 0;
        while (iterator.hasNext()) {
            CellBase run = (CellBase) iterator.next();
            int pos = run.offset;
            int end = run.length + pos - 1;
            TextStyle3 style = run.style;
            int fontStyle;
            String runFont;
            float size;
            if (style != null) {
                fontStyle = style.getStyle();
                runFont = format.workbook.settings.settings.resolveFont(style.getFontName());
                size = (float) style.getSize();
            } else {
                size = 10.0F;
                fontStyle = 0;
                runFont = "Arial";
            }
            FontEntry entry = Fonts.manager().getEntry(fontStyle, runFont);
            digitWidth = TextMetrics.digitWidth(size, fontStyle, runFont);
            if (list.size() > 0) {
                for (; pos <= end; pos++) {
                    total += (int) entry.charWidth(size, text.charAt(pos), fontStyle);
                }
            } else {
                for (int i = 0; i < text.length(); i++) {
                    total += (int) entry.charWidth(size, text.charAt(i), fontStyle);
                }
            }
        }
        // The indent is the indent level times the width of three spaces that computeRowHeights
        // passes in.
        if (format.getIndent() > 0) {
            total += format.getIndent() * indentWidth;
        }
        int rotation = format.rotation;
        int result;
        if (rotation != 0 && rotation != 255) {
            // Text turned by ±90 degrees takes no horizontal room, so 0 is returned.
            if (Math.abs(rotation) == 90) {
                return 0;
            }
            double radians = Math.abs(format.rotation) * 3.141592653589793 / 180.0;
            double horizontal = Math.cos(radians) * total;
            // The sin term is multiplied by zero, so only the cosine projection remains. Example:
            // total 100 at 60 degrees gives (int)(50 + 6.5) = 56, plus four digit widths, plus 1
            // below.
            result = digitWidth * 4 + (int) (Math.sin(radians) * 0 + horizontal + 6.5);
        } else {
            // Cells with a filter or pivot button return here, skipping the +1 added at the end.
            if (withButton) {
                int alignment = format.getHorizontalAlignment();
                int padded = y0_2.productPlus(digitWidth, 4, total, 1);
                return alignment != 1 ? padded + 18 : padded + 36;
            }
            // For plain text, four digit widths pad the measured total. A digit width of 7 and
            // text of 60 give 28 + 60 + 1 = 89.
            result = digitWidth * 4 + total;
        }
        return result + 1;
    }

    /**
     * Turns the tokens of a binary formula into formula text, or returns null for an unknown token.
     */
    public final String decompileFormula(int start, int row, int col, boolean absRow, boolean absCol, byte[] data) {
        // When the settings ask for the secondary decoder, the whole job goes to it with the same
        // arguments and nothing below runs.
        if (((Workbook) cache).usesSecondaryDecoder()) {
            return ((SecondaryFormulaDecoder) this.helper).decode(start, row, col, absRow, absCol, data);
        }
        // The FormulaDecoder carries the state shared with its helpers: endOffset, output, mode,
        // indexMap and workbook.
        FormulaDecoder decoder = (FormulaDecoder) owner;
        int pos = start;
        // A start of -1 means data begins with a 2-byte length, and tokens run from offset 2 to
        // that length plus 2; a length of 7 stops at offset 9. Any other start sets endOffset to
        // 0, so only the end of the array bounds the loop.
        if (pos == -1) {
            decoder.endOffset = (LittleEndian.readUnsignedShort(0, data) & 0xffff) + 2;
            pos = 2;
        } else {
            decoder.endOffset = 0;
        }
        int end = decoder.endOffset;
        // Every call starts a fresh builder, so the decoder holds only the text of the latest
        // call.
        decoder.output = new StringBuilder(256);
        // output positions of the operands on the stack
        ArrayList list = new ArrayList<>();
        // Each iteration reads one token byte and moves pos past its payload. Operand handlers
        // record positions in list, and operators place their text at those recorded positions
        // rather than at the end.
        while (pos < data.length) {
            int endOffset = decoder.endOffset;
            // The stop test compares against end, which is fixed before the loop, but applies only
            // while decoder.endOffset is nonzero.
            if (endOffset != 0 && pos >= end) {
                break;
            }
            byte token = data[pos];
            Workbook2 workbook = decoder.workbook;
            // The labelled blocks route each token. binaryChar inserts one symbol; binaryText is
            // used by operators that have already inserted a string. Both then apply
            // o_2.removeFromEnd to list. unary skips that call. All three end with pos++, so
            // operator tokens occupy a single byte.
            unary: {
                binaryText: {
                    int position;
                    char symbol;
                    binaryChar: {
                        tokens: switch (token) {
                            // Tokens 3 to 9, 11 and 13 only pick a symbol and share the insert
                            // below. Tokens 10, 12 and 14 to 17 insert their strings themselves.
                            // In both cases the text goes at a position taken from list, because
                            // operators arrive after their operands.
                            case 3:
                                position = (Integer) a_2.fromEnd(list, 1);
                                symbol = '+';
                                break binaryChar;
                            case 4:
                                position = (Integer) a_2.fromEnd(list, 1);
                                symbol = '-';
                                break binaryChar;
                            case 5:
                                position = (Integer) a_2.fromEnd(list, 1);
                                symbol = '*';
                                break binaryChar;
                            case 6:
                                position = (Integer) a_2.fromEnd(list, 1);
                                symbol = '/';
                                break binaryChar;
                            case 7:
                                position = (Integer) a_2.fromEnd(list, 1);
                                symbol = '^';
                                break binaryChar;
                            case 8:
                                position = (Integer) a_2.fromEnd(list, 1);
                                symbol = '&';
                                break binaryChar;
                            case 9:
                                position = (Integer) a_2.fromEnd(list, 1);
                                symbol = '<';
                                break binaryChar;
                            case 10: {
                                int operatorPosition = (Integer) a_2.fromEnd(list, 1);
                                decoder.output.insert(operatorPosition, "<=");
                                break binaryText;
                            }
                            case 11:
                                position = (Integer) a_2.fromEnd(list, 1);
                                symbol = '=';
                                break binaryChar;
                            case 12: {
                                int operatorPosition = (Integer) a_2.fromEnd(list, 1);
                                decoder.output.insert(operatorPosition, ">=");
                                break binaryText;
                            }
                            case 13:
                                position = (Integer) a_2.fromEnd(list, 1);
                                symbol = '>';
                                break binaryChar;
                            case 14: {
                                int operatorPosition = (Integer) a_2.fromEnd(list, 1);
                                decoder.output.insert(operatorPosition, "<>");
                                break binaryText;
                            }
                            // Tokens 15, 16 and 17 join their operands with a space, a comma or a
                            // colon.
                            case 15: {
                                int operatorPosition = (Integer) a_2.fromEnd(list, 1);
                                decoder.output.insert(operatorPosition, " ");
                                break binaryText;
                            }
                            case 16: {
                                int operatorPosition = (Integer) a_2.fromEnd(list, 1);
                                decoder.output.insert(operatorPosition, ",");
                                break binaryText;
                            }
                            case 17: {
                                int operatorPosition = (Integer) a_2.fromEnd(list, 1);
                                decoder.output.insert(operatorPosition, ":");
                                break binaryText;
                            }
                            // Token 18 puts + and 19 puts - at a recorded operand position, 20
                            // appends %, and 21 wraps the text from a recorded position onward in
                            // parentheses. These go to unary, so list keeps its entries.
                            case 18: {
                                int operandPosition = (Integer) a_2.fromEnd(list, 1);
                                decoder.output.insert(operandPosition, "+");
                                break unary;
                            }
                            case 19: {
                                int operandPosition = (Integer) a_2.fromEnd(list, 1);
                                decoder.output.insert(operandPosition, "-");
                                break unary;
                            }
                            case 20: {
                                decoder.output.append("%");
                                break unary;
                            }
                            case 21: {
                                int operandPosition = (Integer) a_2.fromEnd(list, 1);
                                decoder.output.insert(operandPosition, "(");
                                decoder.output.append(")");
                                break unary;
                            }
                            // Token 22 writes no text; it calls a_2.markOperandStart and takes one
                            // byte.
                            case 22:
                                a_2.markOperandStart(decoder.output, list);
                                break unary;
                            // Token 23 is a string: a count byte, a flag byte, then the
                            // characters, with flag 0 meaning one byte per character and any other
                            // flag two. Count 3 with flag 0 ends 6 bytes after the token; with a
                            // nonzero flag it ends 9 bytes after.
                            case 23:
                                pos++;
                                try {
                                    byte count = data[pos];
                                    int size;
                                    String literal;
                                    if (data[pos + 1] == 0) {
                                        size = count & 0xff;
                                        int doubled = size * 2;
                                        byte[] chars = new byte[doubled];
                                        // One-byte characters are spread to even indexes of a
                                        // two-byte buffer so the same unicode encoder can read
                                        // them. Odd bytes stay zero, and zero characters are
                                        // replaced by byte 44.
                                        for (int i = 0; i < doubled; i++) {
                                            if (i % 2 == 0) {
                                                byte ch = data[i / 2 + pos + 2];
                                                if (ch != 0) {
                                                    chars[i] = ch;
                                                } else {
                                                    chars[i] = 44;
                                                }
                                            }
                                        }
                                        literal = ByteEncoder.unicode().decode(0, chars, doubled);
                                    } else {
                                        ByteEncoder encoder = ByteEncoder.unicode();
                                        size = (count & 0xff) * 2;
                                        literal = encoder.decode(pos + 2, data, size);
                                    }
                                    pos += size + 2;
                                    ListUtil.add(decoder.output.length(), list);
                                    // The literal is written in quotes with inner quotes doubled,
                                    // so a"b becomes "a""b". An empty or null literal gives "".
                                    decoder.output.append("\"");
                                    if (literal != null && !"".equals(literal)) {
                                        String escaped = StringUtil.replace(literal, "\"", "\"\"");
                                        decoder.output.append(escaped);
                                    }
                                    decoder.output.append("\"");
                                    continue;
                                } catch (Exception e) {
                                    throw new ErrorCodeException("Invalid formula", 5);
                                }
                            // Token 24's second byte selects a sub-form, and pos finishes at next,
                            // which each branch sets to its own length. An unknown sub-form writes
                            // #REF! and advances past the token byte only.
                            case 24: {
                                int next = pos;
                                int typeOffset = pos + 1;
                                byte type = data[typeOffset];
                                String value;
                                String label;
                                StringBuilder builder;
                                if (type != 6) {
                                    if (type != 7) {
                                        if (type != 25) {
                                            if (type != 29) {
                                                next = typeOffset;
                                                value = "#REF!";
                                            } else {
                                                // Sub-form 29 reads a 4-byte name index two bytes in
                                                // and spans 6 bytes. A NameReference source resolves
                                                // the index with the decoder mode, an EncodedRecord
                                                // by index alone; anything else, or no source, gives
                                                // #REF!.
                                                pos += 2;
                                                int nameIndex = LittleEndian.readInt(pos, data);
                                                next += 6;
                                                Object source = workbook.nameSource;
                                                if (source != null) {
                                                    if (source instanceof NameReference) {
                                                        value = ((NameReference) source).resolve(nameIndex, decoder.mode);
                                                    } else if (source instanceof EncodedRecord) {
                                                        value = ((EncodedRecord) source).nameAt(nameIndex);
                                                    } else {
                                                        value = "#REF!";
                                                    }
                                                } else {
                                                    value = "#REF!";
                                                }
                                            }
                                        } else {
                                            // SheetRefFormatter may move the token end, so
                                            // endOffset goes in and comes back through a
                                            // one-element array. The sub-form spans 14 bytes
                                            // counted from the token byte.
                                            int[] endHolder = {endOffset};
                                            value = SheetRefFormatter.format(workbook, data, next, row, col, decoder.mode, absCol,
                                                    decoder.indexMap, endHolder);
                                            decoder.endOffset = endHolder[0];
                                            next += 14;
                                        }
                                    } else {
                                        pos += 6;
                                        next = pos;
                                        // Sub-form 7 spans 6 bytes. It turns the byte two before
                                        // the new pos into column letters through
                                        // ColumnLabels.toLetters and repeats them around a colon.
                                        label = ColumnLabels.toLetters(data[pos - 2] & 0xff);
                                        builder = new StringBuilder();
                                        value = a_2.appendAndGet(builder, label, ":", label);
                                    }
                                } else {
                                    pos += 6;
                                    next = pos;
                                    // Sub-form 6 writes the stored 2-byte value plus one, repeated
                                    // around a colon: 4 gives "5:5".
                                    label = Integer.toString((LittleEndian.readUnsignedShort(pos - 4, data) & 0xffff) + 1);
                                    builder = new StringBuilder();
                                    value = a_2.appendAndGet(builder, label, ":", label);
                                }
                                // Sub-form results are ordinary operands, so a position is
                                // recorded before their text is appended.
                                pos = next;
                                a_2.markOperandStart(decoder.output, list);
                                decoder.output.append(value);
                                continue;
                            }
                            // Token 25 inspects the next byte. 4 skips a block whose 2-byte length
                            // sits three bytes further on. 16 inserts SUM( at a position from list
                            // and appends ). Other values write nothing. Apart from 4, the token
                            // takes 4 bytes through the shared pos += 3.
                            case 25: {
                                pos++;
                                byte attribute = data[pos];
                                if (attribute != 4) {
                                    if (attribute == 16) {
                                        int sumPosition = (Integer) o_2.relativeToEnd(list, -1);
                                        decoder.output.insert(sumPosition, "SUM(");
                                        decoder.output.append(")");
                                    }
                                    break;
                                }
                                // pos moves to the length field, and the jump is measured from
                                // that field's start, so a length of 10 lands 10 bytes past it.
                                pos += 3;
                                pos += LittleEndian.readUnsignedShort(pos, data) & 0xffff;
                                continue;
                            }
                            default: {
                                array: {
                                    int namePos;
                                    nameDone: {
                                        name: {
                                            StringBuilder refTarget;
                                            String refText;
                                            refAppend: {
                                                cellRef: {
                                                    areaRef: {
                                                        // The nested switches repeat one set of handlers for
                                                        // codes offset by 32 and 64. For example, 36, 68 and
                                                        // 100 all write a cell, and 57, 89 and 121 all write
                                                        // a name. Any code outside these groups returns
                                                        // null.
                                                        areaRelative: switch (token) {
                                                            // Token 28 writes the error text of the byte at the
                                                            // position SnackbarHelper.markOperand returns, then
                                                            // steps one past it.
                                                            case 28: {
                                                                pos = SnackbarHelper.markOperand(decoder.output, list, pos, 1);
                                                                decoder.output.append(ErrorValue.toText(data[pos]));
                                                                pos += 1;
                                                                continue;
                                                            }
                                                            // Token 29 writes TRUE for any nonzero byte and
                                                            // FALSE for zero, taking two bytes.
                                                            case 29: {
                                                                pos++;
                                                                a_2.markOperandStart(decoder.output, list);
                                                                decoder.output.append(data[pos] == 0 ? "FALSE" : "TRUE");
                                                                pos++;
                                                                continue;
                                                            }
                                                            // Token 30 writes a 2-byte unsigned integer, and the
                                                            // shared pos += 3 below skips the token and the
                                                            // value.
                                                            case 30: {
                                                                int value = LittleEndian.readUnsignedShort(pos + 1, data);
                                                                a_2.markOperandStart(decoder.output, list);
                                                                StringBuilder output = decoder.output;
                                                                String[] functionNames = FunctionNameTable.NAMES;
                                                                output.append(Integer.toString(value & 0xffff));
                                                                break tokens;
                                                            }
                                                            // Token 31 reads an 8-byte double and takes 9 bytes.
                                                            // Values below 1e21, including negative ones of any
                                                            // size, whose magnitude exceeds 1e-21 use
                                                            // ChartHelper.formatNumber. Values of 1e21 and
                                                            // above, zero, and tiny magnitudes use
                                                            // FunctionNameTable.formatDouble.
                                                            case 31: {
                                                                double number = LittleEndian.readDouble(pos + 1, data);
                                                                a_2.markOperandStart(decoder.output, list);
                                                                if (!(number >= 1E21) && !(Math.abs(number) <= 1e-21)) {
                                                                    decoder.output.append(ChartHelper.formatNumber(number));
                                                                    pos += 9;
                                                                    continue;
                                                                }
                                                                decoder.output.append(FunctionNameTable.formatDouble(number));
                                                                pos += 9;
                                                                continue;
                                                            }
                                                            case 32:
                                                                break array;
                                                            // Function calls are written by the decoder itself.
                                                            // The fixed-argument form (33, 65, 97) spans 3 bytes
                                                            // and the variable form (34, 66, 98) spans 4.
                                                            case 33:
                                                                pos++;
                                                                decoder.appendFunction(pos, list, data);
                                                                pos += 2;
                                                                continue;
                                                            case 34:
                                                                pos++;
                                                                decoder.appendVarFunction(pos, list, data);
                                                                pos += 3;
                                                                continue;
                                                            case 35:
                                                                break name;
                                                            case 36:
                                                                break cellRef;
                                                            case 37:
                                                                break areaRef;
                                                            // Tokens 38 to 40, 70 to 72 and 102 to 104 write
                                                            // nothing and skip 7 bytes.
                                                            case 38:
                                                            case 39:
                                                            case 40:
                                                                pos += 7;
                                                                continue;
                                                            case 41:
                                                                break tokens;
                                                            // Tokens 42 and 43 and their offset codes write
                                                            // #REF! as an operand, spanning 5 and 9 bytes
                                                            // respectively.
                                                            case 42: {
                                                                a_2.markOperandStart(decoder.output, list);
                                                                decoder.output.append("#REF!");
                                                                pos += 5;
                                                                continue;
                                                            }
                                                            case 43: {
                                                                a_2.markOperandStart(decoder.output, list);
                                                                decoder.output.append("#REF!");
                                                                pos += 9;
                                                                continue;
                                                            }
                                                            // Token 44 and its offset codes format a cell
                                                            // through FormulaDecoder.formatRelativeCell using
                                                            // the row and col arguments. The shared tail appends
                                                            // the result and skips 4 bytes.
                                                            case 44:
                                                                pos = SnackbarHelper.markOperand(decoder.output, list, pos, 1);
                                                                refTarget = decoder.output;
                                                                refText = FormulaDecoder.formatRelativeCell(pos, row, col, data);
                                                                break refAppend;
                                                            case 45:
                                                                break;
                                                            default: {
                                                                // externalSheet is filled only on the
                                                                // external-workbook name path below and stays null
                                                                // everywhere else.
                                                                String externalSheet = null;
                                                                externalName: {
                                                                    ref3d: {
                                                                        area3d: {
                                                                            refError3d: {
                                                                                areaError3d: switch (token) {
                                                                                    case 57:
                                                                                        break externalName;
                                                                                    case 58:
                                                                                        break ref3d;
                                                                                    case 59:
                                                                                        break area3d;
                                                                                    case 60:
                                                                                        break refError3d;
                                                                                    case 61:
                                                                                        break;
                                                                                    default:
                                                                                        switch (token) {
                                                                                            case 64:
                                                                                                break array;
                                                                                            case 65:
                                                                                                pos++;
                                                                                                decoder.appendFunction(pos, list, data);
                                                                                                pos += 2;
                                                                                                continue;
                                                                                            case 66:
                                                                                                pos++;
                                                                                                decoder.appendVarFunction(pos, list, data);
                                                                                                pos += 3;
                                                                                                continue;
                                                                                            case 67:
                                                                                                break name;
                                                                                            case 68:
                                                                                                break cellRef;
                                                                                            case 69:
                                                                                                break areaRef;
                                                                                            case 70:
                                                                                            case 71:
                                                                                            case 72:
                                                                                                pos += 7;
                                                                                                continue;
                                                                                            case 73:
                                                                                                break tokens;
                                                                                            case 74: {
                                                                                                a_2.markOperandStart(decoder.output, list);
                                                                                                decoder.output.append("#REF!");
                                                                                                pos += 5;
                                                                                                continue;
                                                                                            }
                                                                                            case 75: {
                                                                                                a_2.markOperandStart(decoder.output, list);
                                                                                                decoder.output.append("#REF!");
                                                                                                pos += 9;
                                                                                                continue;
                                                                                            }
                                                                                            case 76:
                                                                                                pos = SnackbarHelper.markOperand(decoder.output, list, pos, 1);
                                                                                                refTarget = decoder.output;
                                                                                                refText = FormulaDecoder.formatRelativeCell(pos, row, col, data);
                                                                                                break refAppend;
                                                                                            case 77:
                                                                                                break areaRelative;
                                                                                            default:
                                                                                                switch (token) {
                                                                                                    case 89:
                                                                                                        break externalName;
                                                                                                    case 90:
                                                                                                        break ref3d;
                                                                                                    case 91:
                                                                                                        break area3d;
                                                                                                    case 92:
                                                                                                        break refError3d;
                                                                                                    case 93:
                                                                                                        break areaError3d;
                                                                                                    default:
                                                                                                        switch (token) {
                                                                                                            case 96:
                                                                                                                break array;
                                                                                                            case 97:
                                                                                                                pos++;
                                                                                                                decoder.appendFunction(pos, list, data);
                                                                                                                pos += 2;
                                                                                                                continue;
                                                                                                            case 98:
                                                                                                                pos++;
                                                                                                                decoder.appendVarFunction(pos, list, data);
                                                                                                                pos += 3;
                                                                                                                continue;
                                                                                                            case 99:
                                                                                                                break name;
                                                                                                            case 100:
                                                                                                                break cellRef;
                                                                                                            case 101:
                                                                                                                break areaRef;
                                                                                                            case 102:
                                                                                                            case 103:
                                                                                                            case 104:
                                                                                                                pos += 7;
                                                                                                                continue;
                                                                                                            case 105:
                                                                                                                break tokens;
                                                                                                            case 106: {
                                                                                                                a_2.markOperandStart(decoder.output, list);
                                                                                                                decoder.output.append("#REF!");
                                                                                                                pos += 5;
                                                                                                                continue;
                                                                                                            }
                                                                                                            case 107: {
                                                                                                                a_2.markOperandStart(decoder.output, list);
                                                                                                                decoder.output.append("#REF!");
                                                                                                                pos += 9;
                                                                                                                continue;
                                                                                                            }
                                                                                                            case 108:
                                                                                                                pos = SnackbarHelper.markOperand(decoder.output, list, pos, 1);
                                                                                                                refTarget = decoder.output;
                                                                                                                refText = FormulaDecoder.formatRelativeCell(pos, row, col, data);
                                                                                                                break refAppend;
                                                                                                            case 109:
                                                                                                                break areaRelative;
                                                                                                            default:
                                                                                                                switch (token) {
                                                                                                                    case 121:
                                                                                                                        break externalName;
                                                                                                                    case 122:
                                                                                                                        break ref3d;
                                                                                                                    case 123:
                                                                                                                        break area3d;
                                                                                                                    case 124:
                                                                                                                        break refError3d;
                                                                                                                    case 125:
                                                                                                                        break areaError3d;
                                                                                                                    default:
                                                                                                                        return null;
                                                                                                                }
                                                                                                        }
                                                                                                }
                                                                                        }
                                                                                }
                                                                                // Tokens 61, 93 and 125 write the sheet name for the
                                                                                // 2-byte index. A name not starting with # is
                                                                                // followed by !#REF!, and one starting with # gets
                                                                                // only !. Both cases skip 10 bytes from the returned
                                                                                // position.
                                                                                pos = SnackbarHelper.markOperand(decoder.output, list, pos, 1);
                                                                                String sheetName = CellAddressFormatter.sheetName(
                                                                                        LittleEndian.readUnsignedShort(pos, data) & 0xffff, workbook,
                                                                                        decoder.mode, decoder.indexMap);
                                                                                decoder.output.append(sheetName);
                                                                                if (sheetName.charAt(0) != '#') {
                                                                                    decoder.output.append("!#REF!");
                                                                                    pos += 10;
                                                                                    continue;
                                                                                }
                                                                                decoder.output.append('!');
                                                                                pos += 10;
                                                                                continue;
                                                                            }
                                                                            // Tokens 60, 92 and 124 write the sheet name the
                                                                            // same way as the case above but skip 6 bytes.
                                                                            pos = SnackbarHelper.markOperand(decoder.output, list, pos, 1);
                                                                            String sheetName = CellAddressFormatter.sheetName(
                                                                                    LittleEndian.readUnsignedShort(pos, data) & 0xffff, workbook,
                                                                                    decoder.mode, decoder.indexMap);
                                                                            decoder.output.append(sheetName);
                                                                            if (sheetName.charAt(0) != '#') {
                                                                                decoder.output.append("!#REF!");
                                                                                pos += 6;
                                                                                continue;
                                                                            }
                                                                            decoder.output.append('!');
                                                                            pos += 6;
                                                                            continue;
                                                                        }
                                                                        // Tokens 59, 91 and 123 write the sheet, then !,
                                                                        // then an area formatted with absRow. In mode 1 a
                                                                        // sheet name starting with # skips the area. The
                                                                        // empty check keeps charAt(0) from throwing. Both
                                                                        // paths advance 10 bytes.
                                                                        pos = SnackbarHelper.markOperand(decoder.output, list, pos, 1);
                                                                        String sheetName = CellAddressFormatter.sheetName(
                                                                                LittleEndian.readUnsignedShort(pos, data) & 0xffff, workbook,
                                                                                decoder.mode, decoder.indexMap);
                                                                        decoder.output.append(sheetName);
                                                                        decoder.output.append('!');
                                                                        if (decoder.mode != 1 || "".equals(sheetName)
                                                                                || sheetName.charAt(0) != '#') {
                                                                            pos += 2;
                                                                            decoder.output.append(FormulaDecoder.formatArea(pos, row, col, absRow, data));
                                                                            pos += 8;
                                                                            continue;
                                                                        }
                                                                        pos += 10;
                                                                        continue;
                                                                    }
                                                                    // Tokens 58, 90 and 122 write the sheet, then a
                                                                    // cell: absRow picks formatRelativeCell with row and
                                                                    // col, otherwise formatCell is used. Both paths
                                                                    // advance 6 bytes.
                                                                    pos = SnackbarHelper.markOperand(decoder.output, list, pos, 1);
                                                                    String sheetName = CellAddressFormatter.sheetName(
                                                                            LittleEndian.readUnsignedShort(pos, data) & 0xffff, workbook,
                                                                            decoder.mode, decoder.indexMap);
                                                                    decoder.output.append(sheetName);
                                                                    decoder.output.append('!');
                                                                    if (decoder.mode != 1 || "".equals(sheetName)
                                                                            || sheetName.charAt(0) != '#') {
                                                                        pos += 2;
                                                                        decoder.output.append(absRow ? FormulaDecoder.formatRelativeCell(pos, row, col, data)
                                                                                : FormulaDecoder.formatCell(pos, data));
                                                                        pos += 4;
                                                                        continue;
                                                                    }
                                                                    pos += 6;
                                                                    continue;
                                                                }
                                                                // name defined in this or in an external workbook
                                                                namePos = SnackbarHelper.markOperand(decoder.output, list, pos, 1);
                                                                // The first 2-byte field is an extern-sheet index
                                                                // mapped to a book. A missing list, an index past
                                                                // its end or an unused book leaves book null, and
                                                                // the name is then looked up in this workbook's own
                                                                // names.
                                                                int externIndex = LittleEndian.readUnsignedShort(namePos, data) & 0xffff;
                                                                int bookIndex = workbook.externSheets.bookIndexOf(externIndex);
                                                                ItemList5 books = workbook.externalBooks;
                                                                ExternalLink book;
                                                                if (books == null || bookIndex >= books.size()
                                                                        || (book = workbook.externalBooks.get(bookIndex)).isUnused()) {
                                                                    book = null;
                                                                }
                                                                namePos += 2;
                                                                int nameIndex = LittleEndian.readUnsignedShort(namePos, data) & 0xffff;
                                                                nameWritten: {
                                                                    if (book == null) {
                                                                        // Name indexes are stored one-based, so a stored 1
                                                                        // selects names.get(0).
                                                                        nameIndex--;
                                                                        NameDefinition definition = workbook.names.get(nameIndex);
                                                                        StreamHeader record = definition.header;
                                                                        int sheetIndex = record.offset;
                                                                        // A header offset of 0 writes the bare name.
                                                                        // Otherwise offset minus one selects the sheet that
                                                                        // prefixes it. The sheet is quoted when it has
                                                                        // spaces, hyphens or ampersands, looks like a cell
                                                                        // reference, or when oa_2.sheetNameNeedsQuotes
                                                                        // returns true. For example, sheet My Data gives 'My
                                                                        // Data'!Total.
                                                                        if (sheetIndex == 0) {
                                                                            decoder.output.append(record.text);
                                                                        } else {
                                                                            sheetIndex--;
                                                                            String sheet = workbook.getSheet(sheetIndex).name;
                                                                            if (sheet.indexOf(" ") != -1
                                                                                    || sheet.indexOf("-") != -1
                                                                                    || sheet.indexOf("&") != -1 || ChartHelper.looksLikeCellRef(sheet)
                                                                                    || oa_2.sheetNameNeedsQuotes(sheet)) {
                                                                                sheet = d0_2.concat("'", sheet, "'");
                                                                            }
                                                                            decoder.output.append(PathFactory.builderOf(sheet, "!").append(definition.header.text)
                                                                                    .toString());
                                                                        }
                                                                    } else {
                                                                        // For external books, type 3 writes a book prefix
                                                                        // and the quoted upper-cased name, then stops. Any
                                                                        // type other than 0 and 3 returns null. Type 0 gets
                                                                        // a sheet-qualified prefix below. Internal books
                                                                        // skip the prefix entirely.
                                                                        if (!book.isInternal()) {
                                                                            int bookType = book.type;
                                                                            if (bookType != 0) {
                                                                                if (bookType == 3) {
                                                                                    // Mode 1 writes the book as the bracketed indexMap
                                                                                    // entry for bookIndex; other modes join the two path
                                                                                    // parts with |.
                                                                                    if (decoder.mode == 1) {
                                                                                        decoder.output.append('[');
                                                                                        decoder.output.append(ListUtil.asString(decoder.indexMap.get(Integer.valueOf(bookIndex))));
                                                                                        decoder.output.append(']');
                                                                                    } else {
                                                                                        String[] parts = book.getPathParts();
                                                                                        decoder.output.append(parts[0]);
                                                                                        decoder.output.append("|");
                                                                                        decoder.output.append(parts[1]);
                                                                                    }
                                                                                    decoder.output.append("!");
                                                                                    ArrayList sheets = book.names;
                                                                                    nameIndex--;
                                                                                    ExternalNameRef entry = (ExternalNameRef) sheets.get(nameIndex);
                                                                                    decoder.output.append('\'');
                                                                                    decoder.output.append(entry.header.text.toUpperCase());
                                                                                    decoder.output.append('\'');
                                                                                    break nameWritten;
                                                                                }
                                                                                return null;
                                                                            }
                                                                            if (book.sheetNames != null) {
                                                                                // The sheet comes from the extern index against the
                                                                                // active sheet and is used only when it falls inside
                                                                                // the book's sheet list.
                                                                                int sheetIndex = workbook.externSheets.sheetIndexOf(externIndex, workbook.activeSheetIndex);
                                                                                if (sheetIndex >= 0) {
                                                                                    String[] sheetNames = book.sheetNames;
                                                                                    if (sheetIndex < sheetNames.length) {
                                                                                        externalSheet = sheetNames[sheetIndex];
                                                                                    }
                                                                                }
                                                                            }
                                                                            // If indexMap maps the book to 2, mode 1 with sheet
                                                                            // Q1 Data needing quotes gives '[2]Q1 Data'!. Other
                                                                            // modes give '[file]Sheet'!, or just 'file'! when no
                                                                            // sheet was found.
                                                                            if (decoder.mode == 1) {
                                                                                boolean quoted = externalSheet != null && SheetNameRules.needsQuotes(externalSheet);
                                                                                if (quoted) {
                                                                                    decoder.output.append('\'');
                                                                                }
                                                                                decoder.output.append('[');
                                                                                decoder.output.append(ListUtil.asString(decoder.indexMap.get(Integer.valueOf(bookIndex))));
                                                                                decoder.output.append(']');
                                                                                if (externalSheet != null) {
                                                                                    decoder.output.append(externalSheet);
                                                                                }
                                                                                if (quoted) {
                                                                                    decoder.output.append('\'');
                                                                                }
                                                                            } else {
                                                                                decoder.output.append('\'');
                                                                                if (externalSheet != null) {
                                                                                    decoder.output.append('[');
                                                                                }
                                                                                decoder.output.append(book.getFileName());
                                                                                if (externalSheet != null) {
                                                                                    decoder.output.append(']');
                                                                                    decoder.output.append(externalSheet);
                                                                                }
                                                                                decoder.output.append('\'');
                                                                            }
                                                                            decoder.output.append("!");
                                                                        }
                                                                        // The entry is looked up one-based in the book's
                                                                        // name list and always written in upper case.
                                                                        ArrayList sheets = book.names;
                                                                        nameIndex--;
                                                                        ExternalNameRef entry = (ExternalNameRef) sheets.get(nameIndex);
                                                                        decoder.output.append(entry.header.text.toUpperCase());
                                                                    }
                                                                }
                                                                // namePos still points at the first field, and the
                                                                // shared tail sets pos four bytes past it.
                                                                break nameDone;
                                                            }
                                                        }
                                                        // Tokens 45, 77 and 109 reach here with true for the
                                                        // flag that tokens 37, 69 and 101 take from absRow.
                                                        // Both forms span 8 bytes after the returned
                                                        // position.
                                                        pos = SnackbarHelper.markOperand(decoder.output, list, pos, 1);
                                                        decoder.output.append(FormulaDecoder.formatArea(pos, row, col, true, data));
                                                        pos += 8;
                                                        continue;
                                                    }
                                                    pos = SnackbarHelper.markOperand(decoder.output, list, pos, 1);
                                                    decoder.output.append(FormulaDecoder.formatArea(pos, row, col, absRow, data));
                                                    pos += 8;
                                                    continue;
                                                }
                                                // Tokens 36, 68 and 100 use
                                                // FormulaDecoder.formatCell, which takes no row or
                                                // column arguments.
                                                pos = SnackbarHelper.markOperand(decoder.output, list, pos, 1);
                                                refTarget = decoder.output;
                                                refText = FormulaDecoder.formatCell(pos, data);
                                            }
                                            // This append is shared by both cell forms, each
                                            // spanning 4 bytes after the returned position.
                                            refTarget.append(refText);
                                            pos += 4;
                                            continue;
                                        }
                                        // Tokens 35, 67 and 99 write a defined name by its
                                        // one-based 2-byte index.
                                        namePos = SnackbarHelper.markOperand(decoder.output, list, pos, 1);
                                        StringBuilder output = decoder.output;
                                        int definitionIndex = (LittleEndian.readUnsignedShort(namePos, data) & 0xffff) - 1;
                                        NameDefinition definition = workbook.names.get(definitionIndex);
                                        String definedName = definition.header.text;
                                        // When functionTable.indexOf gives 0 for the name, IFERROR
                                        // is written. Otherwise a leading _xlfn. is removed, so
                                        // _xlfn.CONCAT becomes CONCAT.
                                        if (FormulaDecoder.functionTable.indexOf(definedName) != 0) {
                                            if (definition.header.text.startsWith("_xlfn.")) {
                                                definedName = definedName.substring(6);
                                            }
                                            output.append(definedName);
                                        } else {
                                            decoder.output.append("IFERROR");
                                        }
                                    }
                                    pos = namePos + 4;
                                    continue;
                                }
                                // constant array
                                if (endOffset == 0) {
                                    decoder.endOffset = pos + 1;
                                }
                                a_2.markOperandStart(decoder.output, list);
                                decoder.output.append('{');
                                int offset = decoder.endOffset;
                                // The header holds columns minus one in one byte and rows minus
                                // one in two bytes. A column byte of 2 and a row value of 1
                                // describe 3 columns by 2 rows.
                                int columns = (data[offset] & 0xff) + 1;
                                int rows = (LittleEndian.readUnsignedShort(decoder.endOffset = offset + 1, data) & 0xffff) + 1;
                                decoder.endOffset += 2;
                                // Values are written row by row with commas between columns and
                                // semicolons between rows, e.g. {1,2;3,4}.
                                for (int r = 0; r < rows; r++) {
                                    for (int c = 0; c < columns; c++) {
                                        int cursor = decoder.endOffset;
                                        byte kind = data[cursor];
                                        // Each value starts with a kind byte. Kind 1 reads a
                                        // double, 2 a string, 4 a boolean, 16 an error code; kind
                                        // 0 writes nothing. Kinds 0, 4 and 16 advance 9 bytes in
                                        // total.
                                        if (kind != 0) {
                                            if (kind != 1) {
                                                if (kind != 2) {
                                                    if (kind != 4) {
                                                        if (kind != 16) {
                                                            continue;
                                                        }
                                                        cursor++;
                                                        decoder.output.append(ErrorValue.toText(data[cursor]));
                                                        if (c != columns - 1) {
                                                            decoder.output.append(',');
                                                        }
                                                    } else {
                                                        cursor++;
                                                        decoder.output.append(data[cursor] == 1 ? "TRUE" : "FALSE");
                                                        if (c != columns - 1) {
                                                            decoder.output.append(',');
                                                        }
                                                    }
                                                    decoder.endOffset += 9;
                                                    continue;
                                                }
                                                // A string has a 2-byte length, a flag byte and the
                                                // characters. Flag 0 means one byte each; otherwise
                                                // the length is doubled. A 5-character one-byte
                                                // string ends 3 + 5 bytes after the kind byte, and
                                                // inner quotes are doubled.
                                                cursor++;
                                                decoder.endOffset = cursor;
                                                int length = LittleEndian.readUnsignedShort(cursor, data) & 0xffff;
                                                decoder.output.append("\"");
                                                if (length != 0) {
                                                    ByteEncoder encoder;
                                                    int from;
                                                    if (data[decoder.endOffset + 2] == 0) {
                                                        encoder = ByteEncoder.compressed();
                                                        from = decoder.endOffset + 3;
                                                    } else {
                                                        encoder = ByteEncoder.unicode();
                                                        from = decoder.endOffset + 3;
                                                        length *= 2;
                                                    }
                                                    String value = encoder.decode(from, data, length);
                                                    int base = decoder.endOffset;
                                                    length += 3;
                                                    decoder.endOffset = length + base;
                                                    if (value != null && !"".equals(value)) {
                                                        value = StringUtil.replace(value, "\"", "\"\"");
                                                    }
                                                    decoder.output.append(value);
                                                } else {
                                                    decoder.endOffset += 3;
                                                }
                                                decoder.output.append("\"");
                                                if (c == columns - 1) {
                                                    continue;
                                                }
                                            } else {
                                                // A number spans 8 bytes after the kind byte and is
                                                // always written through formatDouble.
                                                cursor++;
                                                decoder.endOffset = cursor;
                                                double number = LittleEndian.readDouble(cursor, data);
                                                decoder.output.append(FunctionNameTable.formatDouble(number));
                                                decoder.endOffset += 8;
                                                if (c == columns - 1) {
                                                    continue;
                                                }
                                            }
                                        } else {
                                            // Kind 0 writes nothing but still counts as a cell, so
                                            // commas keep later values in their columns.
                                            cursor += 9;
                                            decoder.endOffset = cursor;
                                            if (c == columns - 1) {
                                                continue;
                                            }
                                        }
                                        decoder.output.append(',');
                                    }
                                    if (r != rows - 1) {
                                        decoder.output.append(';');
                                    }
                                }
                                decoder.output.append('}');
                                // The array token itself is 8 bytes long; its values were read
                                // from endOffset instead.
                                pos += 8;
                                continue;
                            }
                        }
                        // Tokens that break out of the switch (30, 41, 73, 105, and token 25 apart
                        // from 4) advance 3 bytes beyond pos here.
                        pos += 3;
                        continue;
                    }
                    decoder.output.insert(position, symbol);
                }
                o_2.removeFromEnd(list, 1);
            }
            pos++;
        }
        // The = is added only after the loop, because prepending earlier would shift every
        // recorded operand position by one.
        decoder.output.insert(0, '=');
        return ListUtil.asString(decoder.output);
    }

    /**
     * Measures every non-empty cell in columns start to end, keeps each column's largest need in
     * cache, and then writes the widths back to the column store. It needs the kind-2 constructor
     * with owner set to a Worksheet2. flags must be non-null, because growOnly is read at the end
     * whenever a width is nonzero. Cells inside multi-column merges and custom-width columns under
     * skipCustomWidths are left out.
     */
    public final void computeRowHeights(int start, int end, RenderFlags flags) {
        Workbook2 workbook = ((Worksheet2) owner).worksheet.workbook;
        workbook.prepare();
        HashMap skippedColumns = new HashMap<>();
        // Only each ColumnInfo3's firstColumn is recorded, so a custom-width entry covering
        // several columns is skipped only for its first column.
        for (int i = 0; i < ((Worksheet2) owner).columnStore.size(); i++) {
            ColumnInfo3 info = ((Worksheet2) owner).columnStore.get(i);
            short column = info.firstColumn;
            if (column >= start && column <= end && flags.skipCustomWidths && info.hasCustomWidth()) {
                skippedColumns.put((int) info.firstColumn, Boolean.TRUE);
            }
        }
        // On sheets with more than 4096 rows, unrotated, unindented cells that are not linear text
        // and have no button are sampled instead of measured one by one.
        boolean manyRows = ((Worksheet2) owner).getRowCount() > 4096;
        HashMap samples = new HashMap<>();
        HashMap spansByRow = new HashMap<>();
        // The indent unit is the width of three spaces in the workbook's default font, and it is
        // passed to every measureText call.
        int indentWidth = TextWidthCalculator.measure("   ", ((Worksheet2) owner).worksheet.workbook.getDefaultFontName());
        // Merged ranges that overlap start to end are grouped by their first row so they join
        // activeSpans when the walk reaches that row. Ranges with a negative maxRow or a first row
        // past 1048575 are ignored.
        for (CellRange2 range : (Iterable<CellRange2>) ((Worksheet2) owner).mergedRanges) {
            if (range.maxRow >= 0) {
                int firstRow = range.minRow;
                if (firstRow <= 1048575 && range.maxColumn >= start && range.minColumn <= end) {
                    SpanTable spans = (SpanTable) spansByRow.get(firstRow);
                    if (spans == null) {
                        spans = new SpanTable();
                        spansByRow.put(range.minRow, spans);
                    }
                    spans.add(range);
                }
            }
        }
        SpanTable activeSpans = new SpanTable();
        // Every stored row up to 1048575 is visited. Rows whose cellsInRange returns null are
        // passed over.
        AbstractEditor rows = ((Worksheet2) owner).rowStore.rows.iterate(0, 1048575, false);
        // One CellValue4 is reused for every read, so current must be used up before the next
        // readCell.
        CellValue4 cell = new CellValue4();
        CellValue4 current = cell;
        int cellIndex = 0;
        rowLoop: while (rows.hasNext()) {
            StreamCursor rowCursor = rows.getStyle();
            Cursor3 cells = rowCursor.cellsInRange(start, end, false);
            if (cells != null) {
                int rowIndex = rowCursor.getRow();
                // Spans that ended above this row are dropped. The loop runs backwards so a
                // removal never shifts an entry that is still to be checked. Spans starting on
                // this row are added after.
                for (int i = activeSpans.size() - 1; i >= 0; i--) {
                    if (activeSpans.rangeAt(i).maxRow < rowIndex) {
                        activeSpans.removeAt(i);
                    }
                }
                ItemList5 startingSpans = (SpanTable) spansByRow.get(rowIndex);
                if (startingSpans != null) {
                    for (CellRange2 range : (ItemList5<CellRange2>) startingSpans) {
                        activeSpans.add(range);
                    }
                }
                int rowStyle = Row.styleIndexOf(rowCursor);
                CellFormat2 format = null;
                // false when the next cell was already read ahead
                boolean readNext = true;
                cellLoop: while (true) {
                    if (readNext) {
                        cellIndex = cells.nextIndex();
                        if (cellIndex < 0) {
                            break;
                        }
                        current = rowCursor.readCell(cellIndex, 7, cell);
                    }
                    int column = current.column;
                    // Columns recorded as custom width are skipped entirely.
                    if (skippedColumns.get(column) == null) {
                        // A cell inside a merge spanning several columns is skipped, while a
                        // one-column merge is measured. Outside any merge, growOnly skips cells of
                        // kinds 0, 2, 3, 5 and 6.
                        int spanIndex = 0;
                        while (true) {
                            int count = activeSpans.size();
                            boolean skip;
                            if (spanIndex < count) {
                                CellRange2 range = activeSpans.rangeAt(spanIndex);
                                if (range.minRow > rowIndex || range.maxRow < rowIndex) {
                                    spanIndex++;
                                    continue;
                                }
                                int firstColumn = range.minColumn;
                                if (firstColumn > column) {
                                    spanIndex++;
                                    continue;
                                }
                                int lastColumn = range.maxColumn;
                                if (lastColumn < column) {
                                    spanIndex++;
                                    continue;
                                }
                                skip = firstColumn != lastColumn;
                            } else if (flags == null || !flags.growOnly) {
                                skip = false;
                            } else {
                                int kind = current.getKind();
                                skip = kind == 0 || kind == 2 || kind == 3 || kind == 5 || kind == 6;
                            }
                            if (skip) {
                                break;
                            }
                            // format is recomputed only after a fresh read; after a read-ahead it
                            // was already set together with current.
                            if (readNext) {
                                format = Cell2.formatOf((Worksheet2) owner, rowStyle, current);
                            } else {
                                readNext = true;
                            }
                            // Every visited column first gets an entry of 0, which measureText and
                            // the comparisons below unbox.
                            if (((HashMap) cache).get(column) == null) {
                                ((HashMap) cache).put(column, 0);
                            }
                            Worksheet2 sheet = (Worksheet2) owner;
                            // The text produced by Cell2.format decides the width, and a result
                            // flagged as overflow is measured as a single #.
                            RichTextBuffer formatted = Cell2.format(current.getRawValue(), sheet.worksheet.workbook.getDefaultStyle().font,
                                    format, sheet);
                            String text;
                            if (formatted == null) {
                                text = "";
                            } else {
                                text = formatted.overflow ? "#" : formatted.format(1, false);
                            }
                            // An empty display text needs no width, and the cell is passed over.
                            if (!"".equals(text)) {
                                Worksheet2 ownerSheet = (Worksheet2) owner;
                                boolean hasFilter = ownerSheet.worksheet.hasAutoFilter();
                                Worksheet worksheet = ownerSheet.worksheet;
                                // whether the cell shows a filter or pivot button
                                boolean withButton;
                                // withButton is true on the auto-filter header row inside its
                                // columns, or on a table's start row within its columns when the
                                // table's formats carry criteria. It is also true on certain pivot
                                // header cells. When the sheet has any tables, pivot tables are
                                // not checked at all.
                                buttonCheck: {
                                    hasButton: {
                                        if (hasFilter) {
                                            CellRange2 filterRange = worksheet.getAutoFilter().range;
                                            if (rowIndex == filterRange.minRow && column >= filterRange.minColumn
                                                    && column <= filterRange.maxColumn) {
                                                break hasButton;
                                            }
                                        }
                                        if (worksheet.getTables().size() > 0) {
                                            ShapeList2 tables = worksheet.getTables();
                                            for (int i = 0; i < tables.size(); i++) {
                                                DefinedName table = tables.get(i);
                                                CellRecord record = table.formats;
                                                if ((record != null && record.criteria != null) && rowIndex == table.startRow
                                                        && column >= table.startCol
                                                        && column <= table.endCol) {
                                                    withButton = true;
                                                    break buttonCheck;
                                                }
                                            }
                                            withButton = false;
                                            break buttonCheck;
                                        }
                                        // A pivot qualifies only with field headers shown, the row
                                        // between startRow and firstColumn, and the column at or
                                        // right of startCol.
                                        if (worksheet.getPivotTables().size() > 0) {
                                            RowList pivots = worksheet.getPivotTables();
                                            int pivotCount = pivots.size();
                                            for (int i = 0; i < pivotCount; i++) {
                                                SheetModel pivot = pivots.get(i);
                                                // SheetModel keeps the first data row in firstColumn and the first data column in lastColumn
                                                if (pivot.isShowFieldHeaders() && rowIndex >= pivot.startRow && rowIndex < pivot.firstColumn
                                                        && column >= pivot.startCol) {
                                                    int dataColumn = pivot.lastColumn;
                                                    StyleRecord2 layout = pivot.layout;
                                                    // The column must also be within the data column
                                                    // plus the column-field count; data column 3 with
                                                    // two column fields allows columns up to 5.
                                                    if (column <= layout.columnFields.size() + dataColumn) {
                                                        Worksheet pivotSheet = (Worksheet) pivots.owner;
                                                        Cell2 pivotCell = pivotSheet.cells.getCell(rowIndex, column, false);
                                                        // Cells reading Row Labels or Column Labels get a
                                                        // button directly. Left of the data column the text
                                                        // must match a row field's name or caption, and from
                                                        // it onward a column field's.
                                                        if (!"Row Labels".equals(pivotCell.getText())) {
                                                            if (!"Column Labels".equals(pivotCell.getText())) {
                                                                if (column < pivot.lastColumn) {
                                                                    String label = pivotCell.getText();
                                                                    ShapeNodeList fields = layout.rowFields;
                                                                    int fieldCount = fields.size();
                                                                    int fieldIndex = 0;
                                                                    boolean found;
                                                                    while (true) {
                                                                        if (fieldIndex >= fieldCount) {
                                                                            found = false;
                                                                            break;
                                                                        }
                                                                        PivotField field = fields.get(fieldIndex);
                                                                        if (field.getName().equals(label)
                                                                                || field.getCaption() != null && field.getCaption().equals(label)) {
                                                                            found = true;
                                                                            break;
                                                                        }
                                                                        fieldIndex++;
                                                                    }
                                                                    if (found) {
                                                                        break hasButton;
                                                                    }
                                                                    // No row field matches, so the next pivot table is
                                                                    // tried.
                                                                    continue;
                                                                }
                                                                String label = pivotCell.getText();
                                                                ShapeNodeList fields = layout.columnFields;
                                                                int fieldCount = fields.size();
                                                                int fieldIndex = 0;
                                                                boolean found;
                                                                while (true) {
                                                                    if (fieldIndex >= fieldCount) {
                                                                        found = false;
                                                                        break;
                                                                    }
                                                                    PivotField field = fields.get(fieldIndex);
                                                                    if (field.getName().equals(label)
                                                                            || field.getCaption() != null && field.getCaption().equals(label)) {
                                                                        found = true;
                                                                        break;
                                                                    }
                                                                    fieldIndex++;
                                                                }
                                                                if (!found) {
                                                                    continue;
                                                                }
                                                            }
                                                        }
                                                        break hasButton;
                                                    }
                                                }
                                            }
                                        }
                                        withButton = false;
                                        break buttonCheck;
                                    }
                                    withButton = true;
                                }
                                // Cells with a button are always measured exactly, including the
                                // room for the button.
                                if (withButton) {
                                    int needed = measureText(rowIndex, current, format, text, true, indentWidth);
                                    if (((Integer) ((HashMap) cache).get(column)).intValue() < needed) {
                                        ((HashMap) cache).put(column, needed);
                                    }
                                } else {
                                    int rotation = format.rotation;
                                    int needed;
                                    // Rotated or indented cells are measured exactly, and a result
                                    // no larger than the column entry leaves the entry unchanged.
                                    if (rotation != 0 && rotation != 255 || format.getIndent() != 0) {
                                        needed = measureText(rowIndex, current, format, text, false, indentWidth);
                                        if (((Integer) ((HashMap) cache).get(column)).intValue() >= needed) {
                                            continue cellLoop;
                                        }
                                    } else {
                                        // Other cells collect samples per column, which are
                                        // measured together after the walk.
                                        ArrayList presets = (ArrayList) samples.get(column);
                                        if (presets == null) {
                                            presets = new ArrayList<>();
                                            samples.put(column, presets);
                                        }
                                        if (format.getHorizontalAlignment() == 2) {
                                            // At the last column of the range the neighbour is
                                            // only inspected. An empty adjacent alignment-2 cell,
                                            // or an alignment-2 column format when no adjacent
                                            // cell exists, ends the row with no sample; otherwise
                                            // the text is sampled and the row ends.
                                            if (column == end) {
                                                cellIndex = rowCursor.indexAfter(cellIndex, false);
                                                if (cellIndex > -1 && (current = rowCursor.readCell(cellIndex, 7, cell)).column == column + 1) {
                                                    if (current.type == 0 && Cell2.formatOf((Worksheet2) owner, rowStyle, current).getHorizontalAlignment() == 2) {
                                                        break cellLoop;
                                                    }
                                                } else {
                                                    Worksheet2 nextSheet = (Worksheet2) owner;
                                                    Workbook2 book = nextSheet.worksheet.workbook;
                                                    column++;
                                                    if (book.getCellFormat(Cell2.formatIndexAt(nextSheet, rowStyle, column)).getHorizontalAlignment() == 2) {
                                                        break cellLoop;
                                                    }
                                                }
                                                addSample(presets, format, text);
                                            } else {
                                                // Inside the range the next cell is read ahead. An
                                                // adjacent empty cell whose format is not alignment
                                                // 2 becomes the next current, with its format, after
                                                // the text is sampled. An adjacent empty alignment-2
                                                // cell is passed over without a sample. Any other
                                                // neighbour is sampled against and carried into the
                                                // next pass with readNext false.
                                                cellIndex = cells.nextIndex();
                                                if (cellIndex >= 0) {
                                                    current = rowCursor.readCell(cellIndex, 7, cell);
                                                    if (current.column == ++column) {
                                                        if (current.type == 0) {
                                                            CellFormat2 nextFormat = Cell2.formatOf((Worksheet2) owner, rowStyle, current);
                                                            if (nextFormat.getHorizontalAlignment() != 2) {
                                                                addSample(presets, format, text);
                                                                format = nextFormat;
                                                                readNext = false;
                                                            }
                                                            continue cellLoop;
                                                        }
                                                        addSample(presets, format, text);
                                                    } else {
                                                        Worksheet2 nextSheet = (Worksheet2) owner;
                                                        if (nextSheet.worksheet.workbook.getCellFormat(Cell2.formatIndexAt(nextSheet, rowStyle, column)).getHorizontalAlignment() != 2) {
                                                            addSample(presets, format, text);
                                                        }
                                                    }
                                                    format = Cell2.formatOf((Worksheet2) owner, rowStyle, current);
                                                    readNext = false;
                                                    continue cellLoop;
                                                }
                                                // When no cell follows in the row, the column format
                                                // to the right decides whether the text is sampled,
                                                // and the row ends.
                                                Worksheet2 nextSheet = (Worksheet2) owner;
                                                Workbook2 book = nextSheet.worksheet.workbook;
                                                column++;
                                                if (book.getCellFormat(Cell2.formatIndexAt(nextSheet, rowStyle, column)).getHorizontalAlignment() != 2) {
                                                    addSample(presets, format, text);
                                                }
                                            }
                                            continue rowLoop;
                                        }
                                        // On large sheets, cells that are not linear text are
                                        // sampled rather than measured.
                                        if (manyRows && (current.type == 4 ? !((TextValue) current.value).isLinear() : true)) {
                                            addSample(presets, format, text);
                                            continue cellLoop;
                                        }
                                        // The remaining cells are measured exactly and stored only
                                        // when wider than the column's entry.
                                        needed = measureText(rowIndex, current, format, text, false, indentWidth);
                                        if (((Integer) ((HashMap) cache).get(column)).intValue() >= needed) {
                                            continue cellLoop;
                                        }
                                    }
                                    ((HashMap) cache).put(column, needed);
                                }
                            }
                            continue cellLoop;
                        }
                    }
                    readNext = true;
                }
            }
        }
        // Each sampled column is measured from its presets. Every stored text counts four digit
        // widths plus one, plus its character widths rounded per run, and the widest text raises
        // the column entry if it is larger.
        Iterator iterator = samples.keySet().iterator();
        while (true) {
            boolean hasNext = iterator.hasNext();
            Pair entry;
            if (hasNext) {
                Object key = iterator.next();
                entry = new Pair<>(key, samples.get(key));
            } else {
                entry = null;
            }
            if (!hasNext) {
                break;
            }
            ArrayList presets = (ArrayList) (entry != null ? entry.second : null);
            int column = (Integer) (entry != null ? entry.first : null);
            int widest = 0;
            for (int i = 0; i < presets.size(); i++) {
                Preset preset = (Preset) presets.get(i);
                Workbook2 book = ((Worksheet2) owner).worksheet.workbook;
                ArrayList runs = new ArrayList<>();
                int presetWidth = 0;
                for (int v = 0; v < preset.values.size(); v++) {
                    runs.clear();
                    StyledText styled = new StyledText();
                    styled.text = (String) preset.values.get(v);
                    (styled.style = new TextStyle3(book, null, false)).setFontName(preset.name);
                    ListUtil.add(styled, runs);
                    FontFallback.apply(runs, book.settings);
                    TextStyle3 style;
                    int digitWidth;
                    // The digit width uses the style's own point size, while character widths
                    // below use preset.scale and preset.kind.
                    if (runs.size() > 0 && (style = ((StyledText) runs.get(0)).style) != null) {
                        String fontName = style.getFontName();
                        digitWidth = TextMetrics.digitWidth(style.getPointSize(), preset.kind, fontName);
                    } else {
                        digitWidth = 0;
                    }
                    // With a digit width of 7, a text starts at 29 before its characters are
                    // added.
                    int width = digitWidth * 4 + 1;
                    for (StyledText run : (ArrayList<StyledText>) runs) {
                        FontManager manager = Fonts.manager();
                        String fontName = run.style.getFontName();
                        FontEntry fontEntry = manager.getEntry(preset.kind, fontName);
                        String runText = run.text;
                        float textWidth = 0.0F;
                        for (int c = 0; c < runText.length(); c++) {
                            char ch = runText.charAt(c);
                            textWidth += fontEntry.charWidth(preset.scale, ch, preset.kind);
                        }
                        // Each run's width is rounded to the nearest whole value: 41.5 becomes 42.
                        width += (int) (textWidth + 0.5);
                    }
                    if (presetWidth < width) {
                        presetWidth = width;
                    }
                }
                if (widest < presetWidth) {
                    widest = presetWidth;
                }
            }
            if (widest > ((Integer) ((HashMap) cache).get(column)).intValue()) {
                ((HashMap) cache).put(column, widest);
            }
        }
        // In the final pass every nonzero entry is converted by StringUtil.toWidthUnits and set on
        // columnStore.obtain for that column.
        HashMap widths = (HashMap) cache;
        Iterator columnIterator = widths.keySet().iterator();
        ((Worksheet2) owner).worksheet.workbook.settings.usesSecondaryDecoder();
        while (true) {
            boolean hasNext = columnIterator.hasNext();
            Pair entry;
            if (hasNext) {
                Object key = columnIterator.next();
                entry = new Pair<>(key, widths.get(key));
            } else {
                entry = null;
            }
            if (!hasNext) {
                return;
            }
            int width = (Integer) (entry != null ? entry.second : null);
            // Zero entries are columns that produced no width, and those columns keep their
            // current width.
            if (width != 0) {
                // growOnly leaves a column alone when its width is at least the need minus one: a
                // need of 80 against a width of 79 changes nothing.
                if (flags.growOnly && ((Worksheet2) owner).getColumnWidth((Integer) (entry != null ? entry.first : null)) >= width - 1) {
                    continue;
                }
                ((Worksheet2) owner).columnStore.obtain((Integer) (entry != null ? entry.first : null)).setWidth(StringUtil.toWidthUnits(width, workbook));
            }
        }
    }

    /** Puts the decoders back as a save found them (resetDecoders). */
    public final void reset() {
        resetDecoders();
    }

    /**
     * Sets mode to 0 and indexMap to null on whichever decoder the settings select, so the next
     * formula call starts from those values. It needs the Workbook2 constructor, because cache
     * must be a Workbook.
     */
    public final void resetDecoders() {
        if (((Workbook) this.cache).usesSecondaryDecoder()) {
            SecondaryFormulaDecoder decoder = (SecondaryFormulaDecoder) this.helper;
            decoder.mode = 0;
            decoder.indexMap = null;
        } else {
            FormulaDecoder decoder = (FormulaDecoder) this.owner;
            decoder.mode = 0;
            decoder.indexMap = null;
        }
    }

    /**
     * Loads the seven values into the LottieFrameInfo held by owner and returns cache through
     * getCachedValue. It needs a constructor that put a LottieFrameInfo in owner, which means a
     * kind other than 2 or the Color2 one.
     */
    public final Object configure(float start, float end, Object startValue, Object endValue, float linearProgress,
            float easedProgress, float overallProgress) {
        LottieFrameInfo frame = (LottieFrameInfo) this.owner;
        frame.set(start, end, startValue, endValue, linearProgress, easedProgress, overallProgress);
        return getCachedValue(frame);
    }

    /** decompileFormula, as the connections' stored texts call it. */
    public final String decode(int start, int row, int col, boolean absRow, boolean absCol, byte[] data) {
        // Forwards the arguments unchanged, so start -1, the length bound and null for unknown
        // tokens behave exactly as in the method it calls.
        return decompileFormula(start, row, col, absRow, absCol, data);
    }
}
