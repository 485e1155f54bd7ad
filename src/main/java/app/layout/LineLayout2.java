/*
 * Lays out one line of a cell's styled text segments, measuring each with its font and turning it
 * into a SegmentEntry at a running x position through appendSegment. When LayoutUtil2.isRotated is
 * false, every segment goes on the line. When it is true, layout walks the code points until the
 * width left along the rotated base line, less a margin derived from the font, runs out. It then
 * picks a break point, places the segments before it, and leaves the unplaced rest in
 * context.segments for a later call. The flags array carries whether the previous line ended on a
 * forced break into the next call.
 */
package app.layout;

import app.text.StringUtil;
import app.graphics.SizeF2;
import app.pdf.render.FontCache;
import app.pdf.render.FontEntry;
import app.pdf.render.IntPair;
import app.pdf.render.SurrogatePairs;
import app.util.ListUtil;
import java.util.ArrayList;

/**
 * Line layout: measures the styled text segments of a cell and, for rotated
 * text, breaks them where the line no longer fits. Each laid out segment
 * becomes a SegmentEntry in this.items, placed after the previous ones.
 */
public abstract class LineLayout2 extends TextWidthCalculator {

    public LineLayout2(boolean isVert, boolean[] keepSpaces, float maxWidth, float textWidth, LineState ctx, float availWidth, double[] ratios) {
        super(isVert, keepSpaces, maxWidth, textWidth, ctx, availWidth, ratios);
    }

    /**
     * Expects context.segments to hold the segments still to be placed; in the rotated branch only
     * the segments put on this line are taken out of the list.
     */
    public final void layout() {
        LineState context = this.styleRef;
        ArrayList segments = context.segments;
        BaseStyle defaultStyle = context.cellFormat.getBaseStyle();
        CellFormat2 cellFormat = context.cellFormat;

        int isVert;
        // Rotation 255 marks vertical text: no space or hyphen break candidates are recorded and
        // leading blanks are kept.
        if (cellFormat.rotation == 255) {
            isVert = 1;
        } else {
            isVert = 0;
        }
        boolean isRotated = LayoutUtil2.isRotated(cellFormat);

        double[] ratio = this.ratios;
        // flags[0] is read before it is cleared, so the value left by the previous call decides
        // whether the first segment loses its leading blanks; it ends up in visible.
        boolean[] hasBreak = this.flags;

        int wrapped;
        float cursorX;

        if (isRotated) {
            // segment and character offset where the line is broken
            int[] breakSegment = {-1};
            int[] breakOffset = {-1};
            SizeF2[] lineSize = new SizeF2[1];
            lineSize[0] = this.holder;

            int rotValue = context.cellFormat.rotation;
            breakOffset[0] = -1;
            breakSegment[0] = -1;
            // The SizeF2 receiving the line's width and height is replaced by a fresh one before
            // the scan and stored into holder afterwards.
            lineSize[0] = new SizeF2();

            int segmentCount = segments.size();
            float adjustedDefaultWidth = this.baseSize;
            // digitWidth is a margin subtracted from the available width, taken from the first
            // segment's font: three font and size pairs get fixed values and an empty list gets 2.
            float digitWidth;
            float bodyFontSize;
            if (segmentCount > 0) {
                StyledText first = (StyledText) segments.get(0);
                if (first.style == null) {
                    first.style = defaultStyle;
                }

                bodyFontSize = scaledSize(first.style.getFontSize(), adjustedDefaultWidth);
                String fontName = first.style.getFontName();
                int fontWeight = first.style.getFontWeight();

                // fixed margins for a few known fonts
                if (bodyFontSize == 6.48f && adjustedDefaultWidth == 1.0f && fontName.equals("Arial")) {
                    digitWidth = 0.0f;
                } else if (bodyFontSize == 6.96f && fontName.equals("Arial Cyr")) {
                    digitWidth = 2.2f;
                } else if (bodyFontSize == 10.0f && fontName.equals("DFKai-SB")) {
                    digitWidth = 8.0f;
                } else {
                    digitWidth = -1.0f;
                }
                // -1 marks "no fixed value"; for example, a measureDigits result of 5 gives a
                // margin of 11.
                if (!(digitWidth > -1.0f)) {
                    digitWidth = TextWidthCalculator.measureDigits(bodyFontSize, fontWeight, fontName) * 2 + 1;
                }
            } else {
                digitWidth = 2.0f;
                bodyFontSize = 0.0f;
            }

            int segmentIndex = 0;
            TextStyle3 currentStyle = null;
            // charIndex counts code points across all scanned segments, so only the line's very
            // first character has index 0.
            int charIndex = -1;
            // breakCharIndex holds the charIndex of the last space or hyphen, or -1 while none has
            // been seen.
            int breakCharIndex = -1;
            float maxHeight = 0.0f;
            FontEntry font = null;

            // last space or hyphen seen: its segment, character offset and x position
            int insertAtIndex = -1;
            int arrayIndex = -1;
            float extraX = 0.0f;
            float textEnd = 0.0f;

            // Each pass scans one segment and continues to the next; leaving the found block ends
            // the scan, and the placement code after it always exits the loop.
            while (true) {
                int size = segments.size();
                found: {
                    if (segmentIndex < size) {
                        StyledText run = (StyledText) segments.get(segmentIndex);

                        // leading blanks of the first segment are dropped for horizontal text
                        if (isVert == 0 && segmentIndex == 0 && !keepLeadingSpace && !hasBreak[0]) {
                            run.text = StringUtil.normalize(run.text);
                        }
                        hasBreak[0] = false;
                        // breakSegment[0] tracks the index of the segment being scanned until a
                        // break decision rewrites it.
                        breakSegment[0]++;

                        if (run.style == null) {
                            run.style = defaultStyle;
                        }

                        // Font change detection
                        if (font == null || currentStyle == null || run.style != currentStyle) {
                            FontCache cache = FontProvider.cache();
                            String fontName = run.style.getFontName();
                            font = cache.getEntry(run.style.getFontWeight(), fontName);
                            bodyFontSize = scaledSize(run.style.getFontSize(), adjustedDefaultWidth);
                            // maxHeight keeps the tallest font met so far; it becomes the line
                            // height and enters the rotated width formula.
                            float fontHeight = measureFont(font, run);
                            if (maxHeight < fontHeight) {
                                maxHeight = fontHeight;
                            }
                            currentStyle = run.style;
                        }

                        // segments of type 16 force a break
                        if (run.type != 16) {
                            String text = run.text = StringUtil.replace(run.text, "\0", "");
                            // The second value of each pair is used as a char offset into the text
                            // when the segment is split.
                            IntPair[] codePoints = SurrogatePairs.INSTANCE.splitCodePoints(text);

                            int j = 0;
                            while (j < codePoints.length) {
                                charIndex++;
                                int cp = codePoints[j].first;
                                float charWidth = glyphAdvance(font, cp, bodyFontSize);
                                // Italic and underlined runs are measured at the SCALE_FACTOR
                                // size, as appendSegment does, so scanned and placed widths agree.
                                if (run.style.isItalic() || run.style.isUnderlined()) {
                                    charWidth = glyphAdvance(font, cp, LayoutUtil2.SCALE_FACTOR * bodyFontSize);
                                }

                                // Line break candidate (horizontal only)
                                if (isVert == 0 && (cp == 45 || cp == 32) && breakCharIndex < charIndex && j < codePoints.length) {
                                    // textEnd records the x before the space or hyphen, so that
                                    // character's width is left out if the line breaks here.
                                    insertAtIndex = breakSegment[0];
                                    arrayIndex = codePoints[j].second;
                                    textEnd = extraX;
                                    breakCharIndex = charIndex;
                                }

                                // width available along the rotated base line
                                float available;
                                if (rotValue != 0 && rotValue != 255) {
                                    available = this.maxWidth;
                                    if (rotValue != 90 && rotValue != -90) {
                                        // For rotation 45 with maxWidth 100, maxHeight 10 and
                                        // ratio[1] 1: 100 / 0.7071 - 10 / 1 gives about 131.4; at
                                        // 90 or -90 the formula is skipped and maxWidth is used.
                                        double angle = rotValue / 180.0f * Math.PI;
                                        available = (float) Math.abs(available / Math.sin(angle) - maxHeight * ratio[1] / Math.tan(angle));
                                    }
                                } else {
                                    // Rotation 0 and the vertical value 255 use minWidth.
                                    available = this.minWidth;
                                }

                                // Overflow detection
                                float nextX = extraX + charWidth;
                                // The 1e-4 tolerance keeps a width equal to the limit from
                                // breaking on float rounding. Vertical text passes only its first
                                // code point here, so each later code point ends the line.
                                if (!(nextX - 1.0E-4f > available - digitWidth) && (isVert == 0 || charIndex <= 0)) {
                                    j++;
                                    extraX = nextX;
                                    continue;
                                }

                                SizeF2 result;
                                // Breaking before the segment happens only at its first code
                                // point, and only when that code point lies in the listed ranges
                                // (unless strictBreaks), is a space or hyphen, or is the line's
                                // first character.
                                if (j == 0 && (!context.strictBreaks && (cp >= 11904 && cp <= 40959 || cp >= 63744 && cp <= 64255
                                        || cp >= 65280 && cp <= 65519)
                                        || cp == 45 || cp == 32 || charIndex < 1)) {
                                    // break before this segment
                                    breakSegment[0]--;
                                    int previous = breakSegment[0];
                                    // With no earlier segment the line must still take something:
                                    // the split falls after the first code point, or at the end of
                                    // segment 0 when it has only one, so each call makes progress.
                                    if (previous < 0) {
                                        int nextChar = j + 1;
                                        if (nextChar >= codePoints.length) {
                                            breakSegment[0] = 0;
                                            breakOffset[0] = ((StyledText) segments.get(0)).text.length();
                                        } else {
                                            breakSegment[0] = 0;
                                            breakOffset[0] = codePoints[nextChar].second;
                                        }
                                        result = lineSize[0];
                                    } else {
                                        // Otherwise the previous segment ends the line whole,
                                        // split at its own length.
                                        breakOffset[0] = ((StyledText) segments.get(previous)).text.length();
                                        result = lineSize[0];
                                    }
                                    result.width = extraX;
                                } else if (breakCharIndex >= 0) {
                                    // break after the last space or hyphen
                                    breakSegment[0] = insertAtIndex;
                                    // One past the space or hyphen, so that character stays on
                                    // this line (later trimmed off) and the next line starts after
                                    // it.
                                    arrayIndex++;
                                    breakOffset[0] = arrayIndex;
                                    result = lineSize[0];
                                    result.width = textEnd;
                                } else {
                                    // No candidate was seen: the line ends at the previous
                                    // segment, whose MAX_VALUE offset means "place whole, trailing
                                    // blanks trimmed", or, in the first segment, the segment is
                                    // split before the overflowing code point.
                                    int current = breakSegment[0];
                                    if (current > 0) {
                                        breakSegment[0] = current - 1;
                                        breakOffset[0] = Integer.MAX_VALUE;
                                        result = lineSize[0];
                                    } else {
                                        breakOffset[0] = codePoints[j].second;
                                        result = lineSize[0];
                                    }
                                    result.width = extraX;
                                }
                                result.height = maxHeight;
                                wrapped = 1;
                                break found;
                            }
                            // Every code point fitted, so the scan moves on to the next segment.
                            segmentIndex++;
                            continue;
                        }

                        // A type-16 segment forces a break. If the last character was a space or
                        // hyphen, the line ends after it and the type-16 segment is removed;
                        // otherwise the split is at offset 0 of the type-16 segment with a nominal
                        // width of 1.
                        hasBreak[0] = true;
                        if (breakCharIndex >= 0 && breakCharIndex == charIndex) {
                            breakSegment[0] = insertAtIndex;
                            arrayIndex++;
                            breakOffset[0] = arrayIndex;
                            SizeF2 result = lineSize[0];
                            result.width = textEnd;
                            result.height = maxHeight;
                            segments.remove(segmentIndex);
                        } else {
                            SizeF2 result = lineSize[0];
                            result.width = 1.0f;
                            result.height = maxHeight;
                            breakOffset[0] = 0;
                        }
                        wrapped = 1;
                    } else {
                        // All segments fitted: wrapped 0 and the scanned width.
                        SizeF2 result = lineSize[0];
                        result.width = extraX;
                        result.height = maxHeight;
                        wrapped = 0;
                    }
                }

                int lastSegment = breakSegment[0];
                int splitAt = breakOffset[0];
                this.holder = lineSize[0];

                // A negative segment or offset is not used for a split; in that case every segment
                // is placed as in the no-break path.
                if (wrapped != 0 && splitAt >= 0 && lastSegment >= 0) {
                    cursorX = 0.0f;
                    // segments before the break go on this line whole
                    for (int idx = 0; idx < lastSegment; idx++) {
                        // Index 0 each time, because each placed segment is removed right after
                        // it.
                        StyledText run = (StyledText) segments.get(0);
                        String text = run.text;
                        if (text != null && text.length() > 0) {
                            float[] offset = {cursorX};
                            appendSegment(run, offset);
                            cursorX = offset[0];
                        }
                        segments.remove(0);
                    }
                    if (segments.size() > 0) {
                        StyledText run = (StyledText) segments.get(0);
                        String text = run.text;
                        if (text != null && text.length() > 0) {
                            StyledText head = new StyledText();
                            // MAX_VALUE is the whole-segment marker set when the break falls at
                            // the previous segment's end.
                            if (splitAt == Integer.MAX_VALUE) {
                                run.text = StringUtil.trimEnd(run.text);
                                float[] offset = {cursorX};
                                appendSegment(run, offset);
                                cursorX = offset[0];
                                segments.remove(0);
                            } else {
                                // the head goes on this line, the rest stays for the next one
                                head.text = run.text.substring(0, splitAt);
                                // For example, "ab cd" split at 3 gives a head "ab " trimmed to
                                // "ab" and a rest "cd" that stays at the front of the list for the
                                // next line.
                                run.text = StringUtil.normalize(run.text.substring(splitAt));
                                head.style = run.style;
                                head.text = StringUtil.trimEnd(head.text);
                                // A split that leaves nothing after it drops the segment, so no
                                // empty segment starts the next line.
                                if (run.text.length() == 0) {
                                    segments.remove(run);
                                }
                                if (head.text.length() != 0) {
                                    float[] offset = {cursorX};
                                    appendSegment(head, offset);
                                    cursorX = offset[0];
                                }
                            }
                        } else {
                            segments.remove(0);
                        }
                    }
                    if (segments.size() > 0) {
                        StyledText run = (StyledText) segments.get(0);
                        // A type-16 segment left at the front is dropped when this line did not
                        // itself end on a forced break.
                        if (!hasBreak[0] && run.type == 16) {
                            segments.remove(0);
                        }
                    }
                    break;
                }

                // no break: everything goes on this line
                cursorX = 0.0f;
                // No break: every segment goes on the line; empty ones only when includeEmpty is
                // set, with the default style filled in.
                for (int idx = 0; idx < segments.size(); idx++) {
                    StyledText run = (StyledText) segments.get(idx);
                    String text = run.text;
                    if (text != null && text.length() > 0 || context.includeEmpty) {
                        if (run.style == null) {
                            run.style = defaultStyle;
                        }
                        float[] offset = {cursorX};
                        appendSegment(run, offset);
                        cursorX = offset[0];
                    }
                }
                ListUtil.trimRange(segments, 0, segments.size());
                break;
            }
        } else {
            // Unrotated text goes on one line unbroken, and holder.height only grows to the
            // tallest font, starting from what holder already holds.
            TextStyle3 currentStyle = null;
            cursorX = 0.0f;
            FontEntry font = null;

            // === Main segment iteration ===
            for (int i = 0; i < segments.size(); i++) {
                StyledText run = (StyledText) segments.get(i);

                if (run.style == null) {
                    run.style = defaultStyle;
                }

                if (font == null || currentStyle == null || run.style != currentStyle) {
                    FontCache cache = FontProvider.cache();
                    String fontName = run.style.getFontName();
                    font = cache.getEntry(run.style.getFontWeight(), fontName);
                    float fontHeight = measureFont(font, run);
                    SizeF2 size = this.holder;
                    if (size.height < fontHeight) {
                        size.height = fontHeight;
                    }
                    currentStyle = run.style;
                }

                // Blank segments are skipped unless includeEmpty is set; NULs are stripped before
                // measuring.
                if (!StringUtil.isBlank(run.text) || context.includeEmpty) {
                    run.text = StringUtil.replace(run.text, "\0", "");
                    float[] offset = {cursorX};
                    appendSegment(run, offset);
                    cursorX = offset[0];
                }
            }

            ListUtil.trimRange(segments, 0, segments.size());
            wrapped = 0;
        }

        // For example, a height of 20 at dpi 96 with ratio[1] of 1 gives an offsetX of 15.
        this.offsetX = this.holder.height * 72.0f / TextWidthCalculator.dpi * (float) ratio[1];
        // height receives the total x advance of the placed segments, not a vertical size.
        this.height = cursorX;
        // A wrapped horizontal line that placed nothing and did not end on a forced break gets no
        // offset.
        if (this.items.size() == 0 && !hasBreak[0] && wrapped != 0 && isVert == 0) {
            this.offsetX = 0.0f;
        }

        // true when the scan stopped at a type-16 segment, false after any other scanned segment;
        // with no segments the earlier value remains.
        visible = hasBreak[0];
    }

    // appendSegment: creates a SegmentEntry at xOffset[0] and advances xOffset by its width
    public final void appendSegment(StyledText segment, float[] xOffset) {
        // Measures with the segment's own style rather than the scan's current font, so a split
        // head sharing the original style measures the same.
        FontCache cache = FontProvider.cache();
        String fontName = segment.style.getFontName();
        FontEntry font = cache.getEntry(segment.style.getFontWeight(), fontName);
        float fontSize = scaledSize(segment.style.getFontSize(), this.baseSize);
        float extent = lineExtent(font, fontSize, segment);
        // maxExtent keeps the largest lineExtent of any segment placed so far.
        if (maxExtent < extent) {
            maxExtent = extent;
        }

        String text;
        // Only italic or underlined runs are measured at the SCALE_FACTOR size, matching the scan.
        if (!segment.style.isUnderlined() && !segment.style.isItalic()) {
            text = segment.text;
        } else {
            text = segment.text;
            fontSize *= LayoutUtil2.SCALE_FACTOR;
        }

        float totalCharWidth = measureText(font, text, fontSize);
        ArrayList segments = this.items;
        ListUtil.addItem(new SegmentEntry(segment, xOffset[0], totalCharWidth), segments);

        // Advancing through the array lets the caller's running cursorX pick up the new position.
        xOffset[0] += totalCharWidth;
    }

}
