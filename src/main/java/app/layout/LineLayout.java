/*
 * Flows a list of LabelSpec pieces into the bounds rectangle and then adjusts the positions it
 * assigned. layoutLine moves a cursor through the list, treating kind 0 as a row break, kind 1 as
 * a fixed box and kind 2 as text; it wraps rows and splits over-wide text through splitToFit and
 * TextMeasurer. alignHorizontal and alignVertical then shift the margins written by layoutLine by
 * the leftover width or height. adjustBaselines moves shorter text pieces within each row using
 * font metrics. All measuring goes through the paint field, so it has to be assigned before any
 * call that measures text.
 */
package app.layout;

import app.text.StringUtil;
import graphics.compat.Font;
import app.graphics.Point3;
import app.graphics.Rect2;
import app.graphics.SizeF2;
import java.util.ArrayList;

public final class LineLayout {
    /**
     * Area the pieces are laid out in: x and width bound each row, and width and height give the
     * slack that the align methods distribute.
     */
    public final Rect2 bounds;

    /**
     * Measurement source handed to TextMeasurer and read by measureWidth; the constructor leaves
     * it null.
     */
    public AbstractCanvas paint;
    public final IntPair2 context;
    /**
     * Row advance used when a wrap happens before any text piece has set a row height;
     * alignVertical also adds it as a gap after some breaks.
     */
    public float lineSpacing;
    /**
     * Passed through to every TextMeasurer.measureText call in this class.
     */
    public boolean hyphenate = false;

    /**
     * Rounds the paint's text width for the font up to a whole number; adjustBaselines uses the
     * result as the factor applied to raw font metrics before dividing by 2048.
     */
    public final float measureWidth(Font font) {
        return (int) Math.ceil(paint.delegate.textWidth(font));
    }

    /**
     * Shifts each row of placed items right by the row's unused width, or by half of it when
     * centered. A row is recognised by margins.y rising past that of the previous non-kind-0 item,
     * so margins must already hold positions from layoutLine.
     */
    public final void alignHorizontal(ArrayList<LabelSpec> items, boolean centered) {
        float trailing = 0;
        // Starting at Float.MAX_VALUE means the first item can never close a row.
        float prevRight = Float.MAX_VALUE;
        int markIndex = 0;
        for (int i = 0; i < items.size(); i++) {
            LabelSpec item = items.get(i);
            if (item.kind == 0) {
                continue;
            }
            float left = item.margins.y;
            // A larger y than the previous item means a new row starts at i, so items
            // markIndex..i-1 form the finished row.
            if (left > prevRight) {
                // Kind 1 boxes that come after the row's last text piece do not count toward its
                // width; the scan stops at the first kind 2 and never reaches markIndex itself.
                for (int j = i - 1; j > markIndex; j--) {
                    LabelSpec it = items.get(j);
                    if (it.kind == 2) {
                        break;
                    } else if (it.kind == 1) {
                        trailing -= it.fillStyle.width;
                    }
                }
                // Example: bounds.width 100 and a row of widths 30 and 20 give trailing 50, so the
                // offset is 25 when centered and 50 otherwise.
                float offset = centered ? (bounds.width - trailing) / 2.0F : bounds.width - trailing;
                // Every item of the row moves, kind 0 items included.
                for (int j = markIndex; j < i; j++) {
                    LabelSpec it = items.get(j);
                    it.margins.x += offset;
                }
                markIndex = i;
                trailing = 0.0F;
            }
            trailing += item.fillStyle.width;
            prevRight = item.margins.y;
        }
        // The last row never meets a larger y, so it is closed here with the same trailing-box
        // rule.
        for (int j = items.size() - 1; j > markIndex; j--) {
            LabelSpec it = items.get(j);
            if (it.kind == 2) {
                break;
            } else if (it.kind == 1) {
                trailing -= it.fillStyle.width;
            }
        }
        float offset = centered ? (bounds.width - trailing) / 2.0F : bounds.width - trailing;
        for (int j = markIndex; j < items.size(); j++) {
            LabelSpec it = items.get(j);
            it.margins.x += offset;
        }
    }

    /**
     * Splits text at the longest prefix whose measured width does not exceed maxWidth and returns
     * {head, tail}. Null or empty text gives two empty strings, and a single character comes back
     * alone in a one-element array, so callers check the length before reading a tail. Example: at
     * 10 units per character, maxWidth 25 and "abcd" measure 10, 20 and 30, giving {"ab", "cd"}.
     */
    public final String[] splitToFit(String text, float maxWidth, Font font) {
        if (text == null || text.length() < 1) {
            return new String[]{"", ""};
        } else if (text.length() == 1) {
            return new String[]{text};
        } else {
            // If no prefix is wider than maxWidth, both entries stay null; if the first character
            // alone is too wide, the head is empty and the tail is the whole text.
            final String[] retval = new String[2];
            for (int i = 1; i <= text.length(); i++) {
                String head = text.substring(0, i + 0);
                SizeF2 sizes = TextMeasurer.measureText(font, paint, head, hyphenate);
                if (sizes.width > maxWidth) {
                    retval[0] = text.substring(0, i - 1 + 0);
                    retval[1] = text.substring(i - 1);
                    break;
                }
            }
            return retval;
        }
    }

    /**
     * Sums the height of the placed rows by scanning from the end, then moves every kind 2 item
     * down by the leftover height, or by half of it when centered. Kind 0 and kind 1 items keep
     * their y.
     */
    public final void alignVertical(ArrayList<LabelSpec> items, boolean centered) {
        float runWidth = 0.0F;
        // nextGap holds the tallest kind 2 height of the row being scanned, and prevBound holds
        // that row's y; -Float.MAX_VALUE in both means no row is open.
        float nextGap = -Float.MAX_VALUE;
        float prevBound = -Float.MAX_VALUE;
        for (int i = items.size() - 1; i >= 0; i--) {
            LabelSpec item = items.get(i);
            if (item.kind == 0) {
                // A break that is not the last item adds the row after it: that row's tallest
                // height when a text piece follows, otherwise lineSpacing.
                if (i < (items.size() - 1)) {
                    if (items.get(i + 1).kind != 2) {
                        nextGap = lineSpacing;
                    }
                    runWidth += nextGap;
                }
                // When not centered, a break at index 0 adds one more lineSpacing at the top.
                if (i == 0 && !centered) {
                    runWidth += lineSpacing;
                }
                nextGap = -Float.MAX_VALUE;
                prevBound = -Float.MAX_VALUE;
            } else if (item.kind == 2) {
                float bound = item.margins.y;
                // Scanning backwards, a smaller y means the row below has ended, so its height is
                // added before the new row is measured.
                if (bound < prevBound) {
                    runWidth += nextGap;
                    nextGap = -Float.MAX_VALUE;
                }
                nextGap = (item.fillStyle.height > nextGap) ? item.fillStyle.height : nextGap;
                prevBound = bound;
            }
        }
        // Closes the first row, which has no earlier item to flush it.
        if (nextGap != -Float.MAX_VALUE) {
            runWidth += nextGap;
        }
        // Example: rows of heights 20 and 30 in bounds.height 100 give runWidth 50, so the offset
        // is 25 when centered and 50 otherwise.
        float offset;
        if (centered) {
            LabelSpec first = items.isEmpty() ? null : items.get(0);
            LabelSpec last = items.isEmpty() ? null : items.get(items.size() - 1);
            offset = (bounds.height - runWidth) / 2.0F;
        } else {
            offset = bounds.height - runWidth;
        }
        for (int i = items.size(); --i >= 0; ) {
            LabelSpec item = items.get(i);
            if (item.kind == 2) {
                item.margins.y += offset;
            }
        }
    }

    /**
     * Assigns margins to the items by moving a cursor from the top-left of bounds and wrapping to
     * a new row when a piece does not fit. The list is changed in place: an over-wide text piece
     * is split, and a new head item is inserted before the piece that keeps the rest of the text.
     */
    public final void layoutLine(ArrayList<LabelSpec> items) {
        final Rect2 margin = bounds;
        // Tallest text height in the current row; while it is -Float.MAX_VALUE, a wrap advances by
        // lineSpacing, or by the break's own height for kind 0.
        float maxHeight = -Float.MAX_VALUE;
        Point3 topLeft = margin.topLeft();
        for (int i = 0; i < items.size(); i++) {
            LabelSpec item = items.get(i);
            // Space left on the current row, recomputed from the cursor for each item.
            final float remaining = margin.x + margin.width - topLeft.x;
            // A kind 0 item spans the full row width at the cursor's y and ends the row.
            if (item.kind == 0) {
                item.margins = new Rect2(margin.x, topLeft.y, margin.width, item.fillStyle.height);
                topLeft.x = margin.topLeft().x;
                topLeft.y += ((maxHeight == -Float.MAX_VALUE) ? item.fillStyle.height : maxHeight);
                maxHeight = -Float.MAX_VALUE;
            } else if (item.kind == 1) {
                if (item.fillStyle.width < remaining) {
                    item.margins.x = topLeft.x;
                    item.margins.y = topLeft.y;
                    item.margins.setSize(item.fillStyle);
                    topLeft.x += item.fillStyle.width;
                } else {
                    item.fillStyle.width = remaining;
                    item.margins.x = topLeft.x;
                    item.margins.y = topLeft.y;
                    item.margins.setSize(item.fillStyle);
                    topLeft.x = margin.x;
                    topLeft.y += ((maxHeight == -Float.MAX_VALUE) ? lineSpacing : maxHeight);
                    maxHeight = -Float.MAX_VALUE;
                }
            } else if (item.kind == 2) {
                LabelSpec prev = (i > 0) ? items.get(i - 1) : null;
                int end = i + 1;
                LabelSpec next = (end < items.size()) ? items.get(end) : null;
                // Text right after a kind 1 box is kept together with the text pieces that follow
                // it, as long as the run fits.
                if ((prev != null) && (prev.kind == 1)) {
                    float width = item.fillStyle.width;
                    if (width <= remaining) {
                        // extend the run over the following text pieces that still fit
                        for (; end < items.size() && next.kind == 2; end++) {
                            // next is fetched again at the top of each step, so the first step
                            // rereads items[i + 1].
                            next = items.get(end);
                            if (!(next.kind == 2)) {
                                break;
                            }
                            String text = next.text;
                            // a piece starting with a CJK ideograph may begin a new line
                            boolean zh = !"".equals(text) && !StringUtil.isSameText(text, "")
                                    && '一' < text.charAt(0) && text.charAt(0) < '龥';
                            if (zh) {
                                break;
                            }
                            width += next.fillStyle.width;
                            // When a following piece overflows, end is not advanced, so width
                            // exceeds remaining while the run stops before that piece; this leads
                            // to the wrapping branch below.
                            if (width > remaining) {
                                break;
                            }
                        }
                        // The run fits: place pieces i..end-1 side by side. After the loop i
                        // equals end, and the i -= 1 before continue makes the next pass start at
                        // end.
                        if (width < remaining) {
                            for (; i < end; ++i) {
                                LabelSpec itemm = items.get(i);
                                itemm.margins.x = topLeft.x;
                                itemm.margins.y = topLeft.y;
                                itemm.margins.setSize(itemm.fillStyle);
                                maxHeight = maxHeight < itemm.fillStyle.height ? itemm.fillStyle.height : maxHeight;
                                topLeft.x += itemm.fillStyle.width;
                            }
                        } else if (width == remaining) {
                            for (; i < end; ++i) {
                                LabelSpec itemm = items.get(i);
                                itemm.margins.x = topLeft.x;
                                itemm.margins.y = topLeft.y;
                                itemm.margins.setSize(itemm.fillStyle);
                                maxHeight = maxHeight < itemm.fillStyle.height ? itemm.fillStyle.height : maxHeight;
                                topLeft.x += itemm.fillStyle.width;
                            }
                        } else {
                            // The run is too wide but the row already holds something: wrap, then
                            // retry item i on the fresh row, where remaining is the full width.
                            if (topLeft.x != margin.x) {
                                topLeft.x = margin.x;
                                topLeft.y += ((maxHeight == -Float.MAX_VALUE) ? lineSpacing : maxHeight);
                                maxHeight = -Float.MAX_VALUE;
                                i -= 1;
                                continue;
                            }
                            // At the row start, pieces are placed while titleWidth, the space
                            // still left, stays non-negative.
                            float titleWidth = remaining;
                            for (; i < end; ++i) {
                                LabelSpec piece = items.get(i);
                                titleWidth -= piece.fillStyle.width;
                                if (titleWidth < 0) {
                                    // A later piece that overflows after earlier ones were placed
                                    // wraps the row and is handled on the next pass.
                                    if (topLeft.x != margin.x) {
                                        topLeft.x = margin.x;
                                        topLeft.y += ((maxHeight == -Float.MAX_VALUE) ? lineSpacing : maxHeight);
                                        maxHeight = -Float.MAX_VALUE;
                                        break;
                                    }
                                    // The first piece alone is wider than the row: its text is cut
                                    // at the row width, the head becomes a new kind 2 item
                                    // inserted before it, and i and end are raised so the original
                                    // piece, now holding the tail, is placed at the start of the
                                    // next row.
                                    String[] sp = splitToFit(piece.text, margin.width, piece.fontSpec);
                                    LabelSpec newItem = new LabelSpec(sp[0], piece.fontSpec, piece.sizeSpec, 2);
                                    // titleWidth plus the piece width restores the space that was
                                    // left before this piece, so the head fills the rest of the
                                    // row.
                                    newItem.margins = new Rect2(topLeft, new SizeF2(titleWidth + piece.fillStyle.width, piece.fillStyle.height));
                                    newItem.fillStyle = newItem.margins.size();
                                    items.add(i, newItem);
                                    i++;
                                    end++;
                                    piece.text = (sp.length > 1) ? sp[1] : "";
                                    piece.fillStyle = TextMeasurer.measureText(piece.fontSpec, paint, piece.text, hyphenate);
                                    maxHeight = maxHeight < piece.fillStyle.height ? piece.fillStyle.height : maxHeight;
                                    topLeft.x = margin.x;
                                    topLeft.y += ((maxHeight == -Float.MAX_VALUE) ? lineSpacing : maxHeight);
                                    maxHeight = -Float.MAX_VALUE;
                                }
                                piece.margins.x = topLeft.x;
                                piece.margins.y = topLeft.y;
                                piece.margins.setSize(piece.fillStyle);
                                maxHeight = maxHeight < piece.fillStyle.height ? piece.fillStyle.height : maxHeight;
                                topLeft.x += piece.fillStyle.width;
                            }
                        }
                        // Undoes the loop's i++ so the next pass starts at the first item not yet
                        // placed.
                        i -= 1;
                        continue;
                    }
                    // the piece does not fit on the current line: start a new one
                    topLeft.x = margin.x;
                    topLeft.y += ((maxHeight == -Float.MAX_VALUE) ? lineSpacing : maxHeight);
                    // Seeding maxHeight with this item's height makes a later wrap from this row
                    // advance by at least that much.
                    maxHeight = item.fillStyle.height;
                    // The two margin.x terms cancel, so fullWidth equals margin.width.
                    final float fullWidth = margin.width + margin.x - margin.x;
                    if (width < fullWidth) {
                        item.margins.x = topLeft.x;
                        item.margins.y = topLeft.y;
                        item.margins.setSize(item.fillStyle);
                        // When the list is just a kind 1 box followed by this text, the text is
                        // moved to the right end of the first row.
                        if (prev.kind == 1 && items.size() == 2 && item.kind != 1) {
                            item.margins.x = margin.x + fullWidth - item.fillStyle.width;
                            item.margins.y = margin.y;
                        }
                        topLeft.x += item.fillStyle.width;
                    } else if (width == fullWidth) {
                        item.margins.x = topLeft.x;
                        item.margins.y = topLeft.y;
                        item.margins.setSize(item.fillStyle);
                        topLeft.x = margin.x;
                        topLeft.y += ((maxHeight == -Float.MAX_VALUE) ? lineSpacing : maxHeight);
                        maxHeight = -Float.MAX_VALUE;
                    } else {
                        item.margins.x = topLeft.x;
                        item.margins.y = topLeft.y;
                        item.margins.setSize(item.fillStyle);
                        topLeft.x = margin.x;
                        topLeft.y += ((maxHeight == -Float.MAX_VALUE) ? lineSpacing : maxHeight);
                        maxHeight = -Float.MAX_VALUE;
                    }
                } else {
                    // Text not preceded by a kind 1 box is placed if it fits, placed with a move
                    // down to the next row on an exact fit, and split otherwise.
                    if (item.fillStyle.width < remaining) {
                        item.margins.x = topLeft.x;
                        item.margins.y = topLeft.y;
                        item.margins.setSize(item.fillStyle);
                        maxHeight = maxHeight < item.fillStyle.height ? item.fillStyle.height : maxHeight;
                        topLeft.x += item.fillStyle.width;
                    } else if (item.fillStyle.width == remaining) {
                        item.margins.x = topLeft.x;
                        item.margins.y = topLeft.y;
                        item.margins.setSize(item.fillStyle);
                        maxHeight = maxHeight < item.fillStyle.height ? item.fillStyle.height : maxHeight;
                        topLeft.x += item.fillStyle.width;
                        topLeft.y += ((maxHeight == -Float.MAX_VALUE) ? lineSpacing : maxHeight);
                        maxHeight = -Float.MAX_VALUE;
                    } else {
                        // Splits at the remaining width; the head replaces item at i, and the
                        // tail, if any, goes back in at i + 1, so the next pass lays it out and
                        // may split it again.
                        final String[] sp = splitToFit(item.text, remaining, item.fontSpec);
                        final LabelSpec newItem = new LabelSpec(sp[0], item.fontSpec, item.sizeSpec, 2);
                        newItem.margins = new Rect2(topLeft, new SizeF2(remaining, item.fillStyle.height));
                        newItem.fillStyle = TextMeasurer.measureText(item.fontSpec, paint, sp[0], hyphenate);
                        // A head still wider than remaining, as with a one-character text, starts
                        // on the next row.
                        if (newItem.fillStyle.width > remaining) {
                            topLeft.x = margin.x;
                            topLeft.y += ((maxHeight == -Float.MAX_VALUE) ? lineSpacing : maxHeight);
                        }
                        newItem.margins.x = topLeft.x;
                        newItem.margins.y = topLeft.y;
                        // Inserting and then removing at i + 1 replaces the original item with the
                        // head at index i.
                        items.add(i, newItem);
                        items.remove(i + 1);
                        topLeft.x += newItem.fillStyle.width;
                        if (sp.length > 1) {
                            item.text = sp[1];
                            item.fillStyle = TextMeasurer.measureText(item.fontSpec, paint, item.text, hyphenate);
                            maxHeight = maxHeight < item.fillStyle.height ? item.fillStyle.height : maxHeight;
                            // remaining is still the space measured before the head was placed;
                            // the tail's position is assigned again on the next pass.
                            if (item.fillStyle.width > remaining) {
                                topLeft.x = margin.x;
                                topLeft.y += ((maxHeight == -Float.MAX_VALUE) ? lineSpacing : maxHeight);
                            }
                            item.margins.x = topLeft.x;
                            item.margins.y = topLeft.y;
                            items.add(i + 1, item);
                        }
                        maxHeight = -Float.MAX_VALUE;
                    }
                }
            }
        }
    }

    /**
     * Groups kind 2 pieces into rows by a rise in margins.y and, in any row whose heights differ,
     * shifts the shorter pieces by an amount derived from the tallest piece's font metrics and
     * their own ascent.
     */
    public final void adjustBaselines(ArrayList<LabelSpec> items) {
        float startBaseline = Float.MAX_VALUE;
        float maxBaseline = -Float.MAX_VALUE;
        float prevTop = Float.MAX_VALUE;
        int scannedIndex = 0;
        // Tallest piece of the current row; its font supplies the reference metrics.
        LabelSpec alBaseline = null;
        for (int i = 0; i < items.size(); i++) {
            LabelSpec item = items.get(i);
            if (item.kind == 2) {
                float top = item.margins.y;
                if (top > prevTop) {
                    // A row whose pieces all share one height needs no shift.
                    if (startBaseline != maxBaseline) {
                        Font c = alBaseline.fontSpec;
                        // Each metric is multiplied by measureWidth(font) and then divided by 2048
                        // to get layout units.
                        float capHeight = c.metrics.getAscent(c.key()) * measureWidth(c);
                        float underline = c.metrics.getDescent(c.key()) * measureWidth(c);
                        float lineGap = c.metrics.getLineHeight(c.key()) * measureWidth(c);
                        capHeight *= (1 / 2048.0F);
                        lineGap *= (1 / 2048.0F);
                        underline *= (1 / 2048.0F);
                        // lift is the part of the line height not taken up by ascent and descent.
                        float lift = lineGap - capHeight - underline;
                        for (int j = scannedIndex; j < i; j++) {
                            LabelSpec l = items.get(j);
                            // Only pieces more than 1 unit shorter than the tallest height move.
                            // Example: scaled ascent 16, descent 4 and line height 24 give lift 4,
                            // so a piece with scaled ascent 10 moves down by 16 - 10 - 4 = 2.
                            if (l.kind == 2 && l.margins.height + 1 < maxBaseline) {
                                Font p = l.fontSpec;
                                float s = p.metrics.getAscent(p.key()) * measureWidth(p);
                                s *= (1 / 2048.0F);
                                l.margins.y += (capHeight - s - lift) * (1 - 0);
                            }
                        }
                    }
                    // The next row starts at i, so the next shifted range begins here.
                    scannedIndex = i;
                    startBaseline = Float.MAX_VALUE;
                    maxBaseline = -Float.MAX_VALUE;
                }
                prevTop = item.margins.y;
                // startBaseline and maxBaseline track the smallest and largest fillStyle height in
                // the row.
                float h = item.fillStyle.height;
                if (h < startBaseline) {
                    startBaseline = h;
                }
                if (h > maxBaseline) {
                    maxBaseline = h;
                    alBaseline = item;
                }
            }
        }
        // The last row has no later rise in y, so it is handled here; the extra checks skip the
        // work when no kind 2 piece was seen.
        if ((startBaseline != maxBaseline) && (startBaseline != Float.MAX_VALUE) && (maxBaseline != -Float.MAX_VALUE) && (alBaseline != null)) {
            Font c = alBaseline.fontSpec;
            float capHeight = c.metrics.getAscent(c.key()) * measureWidth(c);
            float underline = c.metrics.getDescent(c.key()) * measureWidth(c);
            float lineGap = c.metrics.getLineHeight(c.key()) * measureWidth(c);
            capHeight *= (1 / 2048.0F);
            lineGap *= (1 / 2048.0F);
            underline *= (1 / 2048.0F);
            float lift = lineGap - capHeight - underline;
            for (int j = scannedIndex; j < items.size(); j++) {
                LabelSpec l = items.get(j);
                if (l.kind == 2 && l.margins.height + 1 < maxBaseline) {
                    Font p = l.fontSpec;
                    float s = p.metrics.getAscent(p.key()) * measureWidth(p);
                    s *= (1 / 2048.0F);
                    l.margins.y += (capHeight - s - lift) * (1 - 0);
                }
            }
        }
    }

    /**
     * Stores bounds and context; paint stays null and lineSpacing 0 until they are assigned.
     */
    public LineLayout(Rect2 margin, IntPair2 context, ArrayList<LabelSpec> pieces, Font font) {
        this.bounds = margin;
        this.context = context;
    }
}
