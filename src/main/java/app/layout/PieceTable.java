/*
 * Keeps a text string together with an ordered list of pieces covering offset ranges of it. Run
 * pieces (kind 0) carry character styles, break pieces (kind 1, SheetCell) mark line ends, and
 * kind 2 pieces link to a preceding break piece. setText rebuilds the pieces line by line, and
 * replaceRange restyles a span by splitting and inserting run pieces. applyPending re-applies the
 * pieces queued from dirtyFrom and fits the trailing runs to the text length; collectRuns and
 * normalize call it before runs are read. The format state is parsed lazily by flushPending.
 */
package app.layout;

import app.text.StringUtil;
import app.util.ListUtil;
import java.util.ArrayList;

public final class PieceTable extends ItemList5 {
    /**
     * Holds the paragraph and body layout. Its text field may hold unparsed format data, which
     * flushPending parses on first use.
     */
    public final LayoutState2 formatState;
    /**
     * Created on demand by getFormat.
     */
    public FormatCache format;
    /**
     * Index of the first piece that applyPending must re-apply through replaceRange, or -1 when
     * nothing is pending. setText, clear and applyPending each reset it to -1.
     */
    public int dirtyFrom = -1;
    public int[] offsets;
    public final Workbook2 context;
    public final Object source;
    /**
     * May be null; the length checks in replaceRange, applyPending and setText treat null as
     * empty.
     */
    public String text;
    /** The page the text is laid out on (PageFrame, set as its page draws the sheet's shapes); its sheet is the text's. */
    public PageFrame view;

    public PieceTable(Workbook2 context, Object source) {
        this.context = context;
        this.source = source;
        this.formatState = new LayoutState2(this);
        // Piece 0 is a zero-length SheetCell head. clear keeps it, and getHead, getLineHeight,
        // getFirstStyle and setText read it.
        append(new SheetCell(0, 0, context.settings, this));
    }

    public final FormatCache getFormat() {
        if (this.format == null) {
            this.format = new FormatCache();
        }
        FormatCache format = this.format;
        // A cache is loaded only once, and only when it has a source.
        if (!format.loaded && format.source != null) {
            try {
                FormatUtil.loadFormat(format, this);
            } catch (Exception e) {
            }
            // Any exception from the load is ignored and loaded is still set, so a failing load is
            // not retried.
            this.format.loaded = true;
        }
        return this.format;
    }

    /**
     * Gives the span [start, start+length) newStyle through SpanUtil.apply, splitting run pieces
     * at the span's edges. Text not covered by any run gets new pieces that share one gap style.
     */
    public final void replaceRange(int start, int length, TextStyle3 newStyle, Flags2 attrs) {
        String str = this.text;
        int textLength = str == null ? 0 : str.length();
        // A start at or past the text end is ignored; when text is null, that is every start.
        if (start >= textLength) {
            return;
        }
        TextStyle3 firstStyle = getFirstStyle();
        // Clamps the span to the text: with text length 10, start 8 and length 5, length becomes
        // 2.
        if (start + length > textLength) {
            length = textLength - start;
        }
        // Style shared by the pieces created for text not yet covered by any piece
        TextStyle3 gapStyle = null;
        // Starts at 1 so the head is never restyled, and only run pieces are touched. Each piece
        // that the span covers is restyled and consumed from the front of the span, so start and
        // length shrink as the loop advances.
        for (int i = 1; i < size(); i++) {
            CellBase piece = getPiece(i);
            if (piece.getKind() == 0) {
                // end is inclusive, so a span of start 3 and length 4 ends at 6.
                int end = start + length - 1;
                int pieceStart = piece.offset;
                int pieceEnd = piece.length + pieceStart - 1;
                // When the span matches the piece exactly, the piece is restyled in place and
                // nothing is split.
                if (end == pieceEnd && pieceStart == start) {
                    SpanUtil.apply(newStyle, piece.getStyle(), attrs);
                    return;
                }
                covered:
                {
                    if (start <= pieceStart) {
                        // The span ends before this piece begins, so the remaining span lies in a
                        // gap and gets one new piece inserted ahead of it.
                        if (pieceStart > end) {
                            if (gapStyle == null) {
                                // The gap style starts from the first style with its properties
                                // cleared, then takes newStyle. It is built once and shared by
                                // every gap piece this call creates.
                                gapStyle = new TextStyle3(this.context, this.source, this.source != null);
                                gapStyle.copyFrom(firstStyle, null);
                                gapStyle.properties = 0;
                                SpanUtil.apply(newStyle, gapStyle, attrs);
                            }
                            insertPiece(i, start, length).style = gapStyle;
                            return;
                        }
                        // The span begins in a gap before this piece. The gap part gets its own
                        // piece, and the span is trimmed to begin at the piece.
                        if (start != pieceStart) {
                            if (gapStyle == null) {
                                gapStyle = new TextStyle3(this.context, this.source, this.source != null);
                                gapStyle.copyFrom(firstStyle, null);
                                gapStyle.properties = 0;
                                SpanUtil.apply(newStyle, gapStyle, attrs);
                            }
                            insertPiece(i, start, piece.offset - start).style = gapStyle;
                            // Skips past the inserted gap piece so that i again points at the
                            // current piece.
                            i++;
                            int newStart = piece.offset;
                            length -= newStart - start;
                            start = newStart;
                        }
                        // The piece runs past the span's end. Its front part becomes a new
                        // restyled piece, and the piece keeps the rest with its old style.
                        if (pieceEnd > end) {
                            CellBase head = insertPiece(i, piece.offset, length);
                            head.copyFrom(piece, null);
                            SpanUtil.apply(newStyle, head.getStyle(), attrs);
                            int headLength = head.length;
                            piece.offset += headLength;
                            piece.length -= headLength;
                            return;
                        }
                    } else {
                        // The piece lies wholly before the span and is left alone.
                        if (start > pieceEnd) {
                            break covered;
                        }
                        // Splits off the unstyled front of the piece. For a piece at 0 of length
                        // 10 and a span of start 3, length 4: before covers 0-2 and the piece
                        // becomes 3-9; a middle piece 3-6 then takes the new style and the piece
                        // shrinks to 7-9.
                        CellBase before = insertPiece(i, pieceStart, start - pieceStart);
                        before.copyFrom(piece, null);
                        i++;
                        piece.offset = start;
                        piece.length -= before.length;
                        if (pieceEnd > end) {
                            CellBase middle = insertPiece(i, start, length);
                            middle.copyFrom(piece, null);
                            SpanUtil.apply(newStyle, middle.getStyle(), attrs);
                            piece.length -= length;
                            piece.offset += length;
                            return;
                        }
                    }
                    // The piece lies wholly inside the remaining span, so it is restyled whole and
                    // its length is consumed.
                    SpanUtil.apply(newStyle, piece.getStyle(), attrs);
                    int pieceLength = piece.length;
                    length -= pieceLength;
                    start += pieceLength;
                }
                if (length == 0) {
                    return;
                }
            }
        }
        // A span left over past the last run gets an appended piece, styled with the gap style
        // when one was built.
        if (length != 0) {
            CellBase tail = appendPiece(start, length);
            if (gapStyle != null) {
                tail.style = gapStyle;
            }
        }
    }

    /**
     * Copies a style into this text's workbook and source, keeping a ThemedFont a ThemedFont. A
     * null style gives null.
     */
    public final TextStyle3 copyStyle(TextStyle3 textStyle) {
        if (textStyle == null) {
            return null;
        }
        if (textStyle instanceof ThemedFont) {
            ThemedFont themedFont = new ThemedFont(this.context, this.source);
            themedFont.copyFrom(textStyle, null);
            return themedFont;
        }
        TextStyle3 copy = new TextStyle3(this.context, this.source, this.source != null);
        copy.copyFrom(textStyle, null);
        return copy;
    }

    public final int getLineHeight() {
        CellBase head = getHead();
        // Uses the head's style height when the head has a style, else the head's defaultHeight.
        return head.style != null ? head.style.getHeight() : head.defaultHeight;
    }

    public final LayoutState2 flushPending() {
        LayoutState2 state = this.formatState;
        // Parses the stored format text once from position 0, after its header, into the state,
        // then drops the text so later calls return the state directly.
        if (state.text != null) {
            StringCursor stringCursor = new StringCursor(state.text);
            stringCursor.setPosition(0);
            stringCursor.skipHeader();
            FormatUtil.readFormat(stringCursor, state);
            state.text = null;
        }
        return state;
    }

    /** The paragraphs of the text: its pieces of kind 1 (SheetCell), in order. */
    public final ItemList getParagraphs() {
        // Includes the head piece, since it is a kind 1 piece.
        ItemList paragraphs = new ItemList(1, this);
        for (int i = 0; i < size(); i++) {
            CellBase piece = getPiece(i);
            if (piece.getKind() == 1) {
                paragraphs.items.add(piece);
            }
        }
        return paragraphs;
    }

    /** flushPending under the names the shapes read a text body's layout by. */
    public final LayoutState2 getLayoutState() {
        return flushPending();
    }

    /**
     * Same as flushPending.
     */
    public final LayoutState2 resolve() {
        return flushPending();
    }

    public final void applyPending() {
        String str = this.text;
        int textLength = str == null ? 0 : str.length();
        // Removes every piece from dirtyFrom on, then feeds each one back through replaceRange
        // with its own style. This merges the queued pieces into the pieces that remain.
        if (this.dirtyFrom != -1) {
            ArrayList pending = new ArrayList();
            for (int i = this.dirtyFrom; i < size(); i++) {
                pending.add(getPiece(i));
            }
            ListUtil.removeRange(this.items, this.dirtyFrom, size() - this.dirtyFrom);
            for (int i = 0; i < pending.size(); i++) {
                CellBase piece = (CellBase) pending.get(i);
                TextStyle3 style = piece.getStyle();
                // Flags for replaceRange, set only for the properties 12, 13, 16, 17, 18, 19, 20
                // and 23 present on the piece's style.
                Flags2 flags = new Flags2();
                if (style.hasProperty(13)) {
                    flags.property13 = true;
                }
                if (style.hasProperty(12)) {
                    flags.property12 = true;
                }
                if (style.hasProperty(16)) {
                    flags.property16 = true;
                }
                if (style.hasProperty(18)) {
                    flags.property18 = true;
                }
                if (style.hasProperty(20)) {
                    flags.property20 = true;
                }
                if (style.hasProperty(23)) {
                    flags.property23 = true;
                }
                if (style.hasProperty(19)) {
                    flags.property19 = true;
                }
                if (style.hasProperty(17)) {
                    flags.property17 = true;
                }
                int start = piece.offset;
                int length = piece.length;
                // Skip line breaks at the start and drop those at the end
                for (int pos = 0; pos < piece.length; pos++) {
                    if (this.text.charAt(piece.offset + pos) == '\n') {
                        start++;
                        length--;
                    } else {
                        break;
                    }
                }
                for (int pos = (piece.offset + piece.length) - 1; pos >= start; pos--) {
                    if (this.text.charAt(pos) == '\n') {
                        length--;
                    } else {
                        break;
                    }
                }
                // A piece made only of line breaks is not re-applied.
                if (length > 0) {
                    replaceRange(start, length, piece.getStyle(), flags);
                }
            }
            this.dirtyFrom = -1;
        }
        // Walks the trailing run pieces from the end, stopping at a break piece. Runs that start
        // at or past the text end are removed, and the first run starting inside the text is
        // stretched or cut to end exactly at the text end.
        for (int index = size() - 1; index >= 0 && getPiece(index).getKind() == 0; index--) {
            if (getPiece(index).offset >= textLength) {
                removeAt(index);
            } else {
                getPiece(index).length = textLength - getPiece(index).offset;
                return;
            }
        }
    }

    public final void setText(String text) {
        CellBase stylePiece;
        // An unchanged text keeps the existing pieces and any pending work.
        if (StringUtil.areEqual(this.text, text)) {
            return;
        }
        this.text = text;
        this.dirtyFrom = -1;
        // A null or empty text leaves just the empty head.
        if (text == null || "".equals(text)) {
            clear();
            return;
        }
        // The style to reuse comes from the head when it has length, otherwise from piece 1 when
        // there is one. If that piece has no style, the head's style is used.
        if (getPiece(0).length > 0) {
            stylePiece = getPiece(0);
        } else if (size() <= 1) {
            stylePiece = null;
        } else {
            stylePiece = getPiece(1);
        }
        TextStyle3 baseStyle = stylePiece != null ? stylePiece.style : null;
        TextStyle3 style = (baseStyle != null || size() <= 0) ? baseStyle : getPiece(0).style;
        clear();
        if (this.text == null || "".equals(this.text)) {
            return;
        }
        // Windows line ends become single line feeds, so offsets count one character per line
        // break.
        this.text = StringUtil.replace(this.text, "\r\n", "\n");
        char[] chars = this.text.toCharArray();
        int insertAt = 0;
        boolean extendLast = false;
        // New pieces go after the head, which is emptied.
        if (size() > 0 && getPiece(0).getKind() == 1) {
            if (getPiece(0).length > 0) {
                extendLast = true;
            }
            getPiece(0).length = 0;
            insertAt = 1;
        }
        int lineStart = 0;
        int offset = 0;
        // For "ab\ncd" this builds head(0,0), run(0,3) holding "ab\n", break(3,0) and run(3,2). A
        // text ending in '\n' gets no final run after its last break.
        for (int pos = 0; pos < chars.length; pos++) {
            char c = chars[pos];
            if (c != '\n') {
                // The last line has no line feed, so its run ends at the final character.
                if (pos + 1 == chars.length && pos >= lineStart) {
                    CellBase lastPiece = new CellBase(offset, pos - lineStart + 1, this.context, this);
                    this.items.add(insertAt, lastPiece);
                    lastPiece.style = copyStyle(style);
                    insertAt++;
                    break;
                }
            } else {
                // On an empty line, the '\n' is added to the piece just before it, which is the
                // preceding break piece, instead of getting a run of its own.
                if (pos == lineStart) {
                    getPiece(insertAt - 1).length++;
                    offset++;
                } else {
                    CellBase linePiece = new CellBase(offset, (pos - lineStart) + 1, this.context, this);
                    this.items.add(insertAt, linePiece);
                    linePiece.style = copyStyle(style);
                    insertAt++;
                    offset += linePiece.length;
                }
                // Each line feed is followed by a zero-length break piece at the offset where the
                // next line starts.
                CellBase breakPiece = new SheetCell(offset, 0, this.context.settings, this);
                breakPiece.style = copyStyle(style);
                this.items.add(insertAt, breakPiece);
                insertAt++;
                lineStart = pos + 1;
            }
        }
        if (extendLast) {
            getPiece(insertAt - 1).length++;
        }
        // Any pieces after the inserted ones are shifted by the text length.
        while (insertAt < size()) {
            getPiece(insertAt).offset += chars.length;
            insertAt++;
        }
    }

    public final ArrayList collectRuns(boolean ignored, boolean includeTrailingMark) {
        // Applies pending work first so the runs match the current text.
        applyPending();
        ArrayList runs = new ArrayList(size());
        for (CellBase piece : (Iterable<CellBase>) this) {
            if (piece.length != 0) {
                ListUtil.add(piece, runs);
            }
        }
        // Optionally adds a final empty break piece, which the length filter above would skip.
        if (includeTrailingMark) {
            CellBase last = getPiece(size() - 1);
            if (last.getKind() == 1 && last.length == 0) {
                ListUtil.add(last, runs);
            }
        }
        return runs;
    }

    public final void copyFrom(PieceTable other, SheetCopier copier) {
        this.text = other.text;
        LayoutState2 state = this.formatState;
        LayoutState2 otherState = other.formatState;
        // Unparsed format text is carried over as is and parsed later by flushPending. Only when
        // there is none are the parsed fields copied, and child and valueList are copied into new
        // objects.
        if ((state.text = otherState.text) == null) {
            state.presentMask = otherState.presentMask;
            state.flags = otherState.flags;
            state.level = otherState.level;
            state.alignment = otherState.alignment;
            if (otherState.child != null) {
                (state.child = new LayoutChild(state)).copyFrom(otherState.child);
            }
            if (otherState.valueList != null) {
                (state.valueList = new ValueList()).copyFrom(otherState.valueList);
            }
            state.leftIndent = otherState.leftIndent;
            state.rightIndent = otherState.rightIndent;
            state.firstIndent = otherState.firstIndent;
            state.spacingBefore = otherState.spacingBefore;
            state.spacingAfter = otherState.spacingAfter;
            state.lineSpacing = otherState.lineSpacing;
            state.lineRule = otherState.lineRule;
        }
        this.dirtyFrom = other.dirtyFrom;
        this.offsets = other.offsets;
        // Removes every piece, head included; the loop rebuilds the list piece by piece in the
        // other table's order.
        this.items.clear();
        for (int i = 0; i < other.size(); i++) {
            CellBase piece = other.getPiece(i);
            CellBase cellBase = null;
            switch (piece.getKind()) {
                case 0:
                    cellBase = new CellBase(piece.offset, piece.length, this.context, this);
                    break;
                case 1:
                    cellBase = new SheetCell(piece.offset, piece.length, this.context.settings, this);
                    break;
                case 2:
                    // Link to the nearest preceding break piece, or the first piece
                    int markIndex = size() - 1;
                    while (true) {
                        if (markIndex < 0) {
                            markIndex = 0;
                            break;
                        }
                        if (getPiece(markIndex).getKind() == 1) {
                            break;
                        }
                        markIndex--;
                    }
                    cellBase = new LinkedPiece(this.context.settings, (SheetCell) getPiece(markIndex));
                    break;
            }
            append(cellBase);
            cellBase.copyFrom(piece, copier);
        }
        // When the other table has a single run sharing its style object with the head, the new
        // head shares the new run's style the same way.
        if (other.size() == 2 && other.getPiece(1).getKind() == 0 && other.getPiece(1).style == other.getPiece(0).style) {
            getPiece(0).style = getPiece(1).style;
        }
    }

    /**
     * Creates a run piece over the given range and appends it at the end of the list.
     */
    public final CellBase appendPiece(int offset, int length) {
        CellBase cellBase = new CellBase(offset, length, this.context, this);
        append(cellBase);
        return cellBase;
    }

    /**
     * Creates a run piece over the given range and inserts it at index, shifting later pieces
     * back.
     */
    public final CellBase insertPiece(int index, int offset, int length) {
        CellBase cellBase = new CellBase(offset, length, this.context, this);
        this.items.add(index, cellBase);
        return cellBase;
    }

    public final TextStyle3 getFirstStyle() {
        CellBase piece;
        // With exactly one piece after the head, that piece's style is preferred when set.
        // Otherwise, or with any other count, the head's style is used through getStyle.
        if (size() == 2) {
            piece = getPiece(1).style != null ? getPiece(1) : getPiece(0);
        } else {
            piece = getPiece(0);
        }
        return piece.getStyle();
    }

    /**
     * Picks the piece the same way as getFirstStyle but returns its style field directly, which
     * may be null.
     */
    public final TextStyle3 getLastStyle() {
        CellBase piece;
        if (size() == 2) {
            piece = getPiece(1).style == null ? getPiece(0) : getPiece(1);
        } else {
            piece = getPiece(0);
        }
        return piece.style;
    }

    public final CellBase getPiece(int i) {
        return (CellBase) this.items.get(i);
    }

    public final SheetCell getHead() {
        return (SheetCell) getPiece(0);
    }

    public final int findStyleValue() {
        // The first break piece that is followed by a non-break piece and has mask 4096 set
        // supplies the depth. Otherwise the depth comes from the parsed format state.
        for (int i = 0; i < size(); i++) {
            CellBase piece = getPiece(i);
            if (piece.getKind() == 1) {
                SheetCell sheetCell = (SheetCell) piece;
                if (i + 1 < size() && getPiece(i + 1).getKind() != 1 && sheetCell.isMasked(4096)) {
                    return sheetCell.getDepth();
                }
            }
        }
        return flushPending().resolveDepth();
    }

    @Override
    public final void clear() {
        // Keeps the head with length 0 and drops pending work.
        this.dirtyFrom = -1;
        ListUtil.removeRange(this.items, 1, size() - 1);
        getPiece(0).length = 0;
    }

    public final void append(CellBase cellBase) {
        ListUtil.add(cellBase, this.items);
        size();
    }

    /** Brings the pieces in line with the text before a save (applyPending). */
    public final void normalize() {
        applyPending();
    }

    /** The piece at i (getPiece), as the shape encoder reads the text's pieces. */
    public final CellBase getItem(int i) {
        return getPiece(i);
    }

    /** The text frame's body properties (getLayoutState). */
    public final LayoutState2 bodyProperties() {
        return getLayoutState();
    }

    /** The paragraphs of the text (getParagraphs). */
    public final ItemList paragraphs() {
        return getParagraphs();
    }

    /** The body properties of the text (getLayoutState), as the drawing writer reads its flags. */
    public final LayoutState2 getBodyFlags() {
        return getLayoutState();
    }

    /** The text body's properties (bodyProperties), as the .xls drawing writer reads them. */
    public final LayoutState2 getStyleInfo() {
        return bodyProperties();
    }

    /** The workbook's font index of the text's first style (importFont), the font an .xls text object record names for its text. */
    public final int getDefaultFontIndex() {
        return this.context.importFont(getFirstStyle());
    }

    /** Brings the pieces in line with the text (normalize), as the .xls drawing writer does before reading its runs. */
    public final void normalizeRuns() {
        normalize();
    }

    /** The number of pieces (size), the runs the .xls drawing writer walks. */
    public final int getRunCount() {
        return size();
    }

    /** The piece at i (getPiece), a run of the .xls drawing writer. */
    public final CellBase getRun(int i) {
        return getPiece(i);
    }

    /** The non-empty pieces (collectRuns), as the .xls drawing writer reads them. */
    public final ArrayList getRuns(boolean ignored, boolean includeTrailingMark) {
        return collectRuns(ignored, includeTrailingMark);
    }

    /**
     * The text's horizontal alignment (its body properties' getAnchor: 7 left, 1 centred, 8 right,
     * 6 justified, 3 distributed), as the .xls text object record's alignment bits take it.
     */
    public final int getOrientation() {
        return getLayoutState().getAnchor();
    }
}
