/*
 * Lays out a cell's styled text runs into wrapped lines and paints each run as a positioned
 * TextLabel into a PathOperation. layoutRows first drops trailing blank runs from wrapped text,
 * then layout turns state.segments into WrappedLine objects until none remain. paint then walks
 * those lines, so it has something to draw only after layout. Underline kinds 3 and 4 are drawn
 * once, by an extra empty label on the last line, and createLabel wraps a lone character in
 * 255-rotated text in a path turned by 90 degrees.
 */
package app.layout;

import app.pdf.render.Annotation;
import app.text.StringUtil;
import app.drawing.Matrix2;
import app.geometry.Transform2D;
import app.graphics.Point2;
import graphics.compat.Font;
import app.pdf.render.PathOperation;
import app.pdf.render.TextLabel;
import app.util.ListUtil;
import app.text.ViewFinder;
import java.util.ArrayList;

public final class LabelRenderer extends LabelLayout2 {
    public LabelRenderer(LineState format, float width, float gap, float scale, double[] weights) {
        super(format, width, gap, scale, weights);
    }

    @Override
    public final void layout(double[] weights) {
        // The loop stops only once state.segments is empty, so it relies on each line's layout
        // taking runs from that list.
        while (this.state.segments.size() > 0) {
            // Only the first line is built with firstLine set.
            boolean firstLine = this.lines.size() == 0;
            boolean[] flags = this.flags;
            // The indent is in points and is converted to pixels: with DPI at 96, an indent of 9
            // gives 12, and the line gets the width minus 12.
            float indent = this.state.indent * LayoutUtil2.DPI / 72.0f;
            LineLayout2 segmentLayout = new WrappedLine(firstLine, flags, this.width - indent, this.spacing, this.state, this.scale, weights);
            segmentLayout.layout();
            ListUtil.add(segmentLayout, this.lines);
        }
    }

    @Override
    public final void paint(PathOperation operation) {
        ArrayList lines = this.lines;
        float dpi = LayoutUtil2.DPI;
        float width = this.width;
        float boldScale = LayoutUtil2.BOLD_SCALE;
        float scale = this.scale;
        LineState state = this.state;
        // An empty label carrying the cell style's kind 3 or 4 is emitted first.
        if (lines.size() != 0 && state.sheetRef != null) {
            CellFormat2 format = state.format;
            if (format != null && format.getStyle() != null) {
                BaseStyle style = state.format.getStyle();
                if (style.getUnderline() == 3 || style.getUnderline() == 4) {
                    Color2 color = style.getRgbColor();
                    // Font size never drops below 0.1, and superscript or subscript text is scaled
                    // by BOLD_SCALE.
                    float size = Math.max(0.1f, ViewFinder.scaledSize(style.getSize(), scale));
                    float fontSize = style.isSuperscript() || style.isSubscript() ? size * boldScale : size;
                    Annotation font = Annotation.create(fontSize, style.getFontStyle(), style.fontFamily);
                    TextWidthCalculator lastLine = (TextWidthCalculator) androidx.fragment.app.a_2.fromEnd(lines, 1);
                    // The label starts 2 in from the edge for alignment 8 and 1 otherwise. It
                    // moves past the first box when that run has spacing 4.
                    float x = this.align == 8 ? 2.0f : 1.0f;
                    ArrayList items = lastLine.items;
                    if (items.size() > 0) {
                        LayoutBox firstBox = (LayoutBox) items.get(0);
                        if (firstBox.owner.spacing == 4) {
                            x += firstBox.right;
                        }
                    }
                    LayoutBox lastBox;
                    float trailing;
                    // A trailing spacing-4 run on the last line shortens the label by its width
                    // plus 1.
                    if (items.size() > 1 && (lastBox = (LayoutBox) androidx.fragment.app.a_2.fromEnd(items, 1)).owner.spacing == 4) {
                        trailing = lastBox.right + 1.0f;
                    } else {
                        trailing = 1.0f;
                    }
                    TextLabel label = new TextLabel(font, color, new Point2(x, lastLine.width - lastLine.scale), "", style.isBold(), style.isItalic());
                    float end;
                    // When endIndex - startIndex is not exactly 1 and the state is not full, the
                    // label reaches the row's height scaled by weights[0]. Otherwise it reaches
                    // the cell width converted to points.
                    if (state.endIndex - state.startIndex != 1 && !state.isFull()) {
                        end = (float) (TextMetrics.rowHeightPoints(state.rowIndex, state.sheetRef.sheet) * this.weights[0]);
                    } else {
                        end = width / dpi * 72.0f;
                    }
                    label.spacing = end - trailing;
                    label.mode = style.getUnderline();
                    operation.addChild(label);
                }
            }
        }
        // gap and rotated live outside the line loop, so a gap set by a spacing-1 run carries over
        // to the runs and lines after it.
        int i = 0;
        float gap = 0.0f;
        PathOperation rotated = null;
        while (true) {
            // index counts the runs placed on the current line and restarts at 0 for each line.
            int index = 0;
            if (i >= lines.size()) {
                return;
            }
            TextWidthCalculator line = (TextWidthCalculator) lines.get(i);
            float offset = line.offsetY;
            for (LayoutBox box : (ArrayList<LayoutBox>) line.items) {
                if (box == null) {
                    continue;
                }
                StyledText run = box.owner;
                // A spacing-1 run resets gap to the free room in points. For example, width 192 at
                // DPI 96 is 144 points, and with textWidth 100 the gap is 144 - 2 - 100 = 42.
                // textWidth then grows to at least the line width.
                if (run.spacing == 1) {
                    float lineWidth = width / dpi * 72.0f;
                    float maxWidth = this.textWidth;
                    gap = lineWidth - 2.0f - maxWidth;
                    if (gap < 0.0f) {
                        gap = 0.0f;
                    }
                    if (maxWidth < lineWidth) {
                        this.textWidth = lineWidth;
                    }
                }
                Color2 color = run.style.getRgbColor();
                int fontStyle = run.style.getFontStyle();
                // Carriage returns become spaces, and the cleaned text is stored back into the
                // run.
                String text = run.text.replace('\r', ' ');
                run.text = text;
                // A run with no text is still drawn when it carries an underline.
                if (text.length() != 0 || run.style.getUnderline() != 0) {
                    float size = Math.max(0.1f, ViewFinder.scaledSize(run.style.getSize(), scale));
                    if (run.style.isSuperscript() || run.style.isSubscript()) {
                        size *= boldScale;
                    }
                    Annotation font = Annotation.create(size, fontStyle, run.style.getFontName());
                    float right = box.right;
                    float left = box.left;
                    TextLabel label;
                    // Reversed text mirrors x from textWidth and steps back by lastWidth for each
                    // run already placed on the line.
                    if (state.reversed) {
                        float x = this.textWidth - (line.offsetY + left + right) - index * line.lastWidth;
                        label = new TextLabel(font, color, new Point2(x, line.width - line.scale), text, run.style.isBold(), run.style.isItalic());
                    } else {
                        float start = line.offsetY + left;
                        int align = this.align;
                        // Except for alignments 3 and 6, runs are placed left to right from
                        // offset, which grows by each box's width. Spacing-1 runs are placed
                        // without the gap.
                        if (align != 3 && align != 6) {
                            label = new TextLabel(font, color, new Point2(run.spacing == 1 ? offset : offset + gap, line.width - line.scale), text, run.style.isBold(), run.style.isItalic());
                            rotated = createLabel(line, box, label);
                            offset += right;
                            label.spacing = offset + gap;
                        } else {
                            label = new TextLabel(font, color, new Point2(androidx.fragment.app.a_2.productPlus(index, line.lastWidth, start, gap), line.width - line.scale), text, run.style.isBold(), run.style.isItalic());
                            rotated = createLabel(line, box, label);
                        }
                    }
                    // Kinds 3 and 4 were already drawn by the label emitted first, so each run's
                    // own label drops them.
                    int kind = run.style.getUnderline();
                    if (kind == 3 || kind == 4) {
                        kind = 0;
                    }
                    label.mode = kind;
                    // Spacing-4 runs are positioned but never added. When a rotated wrapper was
                    // made, it is added in place of the plain label.
                    if (run.spacing != 4) {
                        if (rotated != null) {
                            operation.addChild(rotated);
                            rotated = null;
                        } else {
                            operation.addChild(label);
                        }
                    }
                    index++;
                }
            }
            i++;
        }
    }

    /** Wraps a single rotatable character in a path rotated by 90 degrees, or returns null. */
    public final PathOperation createLabel(TextWidthCalculator line, LayoutBox box, TextLabel label) {
        String text = label.text;
        PathOperation operation;
        // Only a one-character label in a cell with rotation 255, whose character passes the
        // vertical-text test, is wrapped. Any other label gives null, and the caller adds it
        // plainly.
        if (this.state.format != null && this.state.format.rotation == 255 && text.length() == 1 && com.google.android.gms.internal.ads.zi.isTurnedInVerticalText(text.charAt(0))) {
            float x = label.position.x;
            float offsetX = line.offsetX;
            // Example: line width 20, offsetX 6 and box right 4 give y = 20 - 3 - 2 = 15.
            float y = line.width - offsetX / 2.0f - box.right / 2.0f;
            int align = this.align;
            if (align == 1) {
                x = androidx.appcompat.widget.a_2.centred(offsetX, line.height, 2.0f, x);
            } else if (align == 8) {
                // Alignment 8 moves x left by how far the text's bounding height exceeds the line
                // height.
                x -= label.measureTextBounds().height - line.height;
            }
            operation = new PathOperation();
            // The matrix translates to (x, y) and then rotates by 90 degrees, so the label is
            // reset to (0, -scale) inside that rotated frame.
            Transform2D transform = (operation.path = new Matrix2(1.0f, 0.0f, 0.0f, 1.0f, x, y)).matrix;
            transform.rotate(90.0f, 0.0d, 0.0d);
            label.position = new Point2(0.0f, -line.scale);
            operation.addChild(label);
        } else {
            operation = null;
        }
        return operation;
    }

    public final void trimTrailing(LineState format) {
        ArrayList segments = format.segments;
        CellFormat2 cellFormat = format.format;
        if (cellFormat != null && cellFormat.isWrapped()) {
            // The walk goes back from the last run but stops before index 0, so the first run is
            // never removed.
            for (int size = segments.size() - 1; size > 0; size--) {
                StyledText run = (StyledText) segments.get(size);
                // A run ends the trim unless it is removable. Removable runs are spacing-8 runs
                // whose non-null text normalizes to empty, and spacing-4 runs in an alignment-8
                // cell that does not overflow.
                if ((run.spacing != 8 || run.text == null || StringUtil.normalize(run.text).length() != 0) && (run.spacing != 4 || cellFormat.getAlign() != 8 || format.overflow)) {
                    return;
                }
                // A run that follows a spacing-16 run is kept as well. For example, runs [A, B],
                // with B a blank spacing-8 run and A not spacing 16, leave only [A].
                if (((StyledText) segments.get(size - 1)).spacing != 16) {
                    segments.remove(size);
                } else {
                    return;
                }
            }
        }
    }

    // The layout base's steps, done by this layout's own: the trailing runs a wrapped text drops
    // are trimmed before the runs are broken into lines.
    @Override
    public final void layoutRows(double[] heights) {
        trimTrailing(this.state);
        layout(heights);
    }

    @Override
    public final void onStyleApplied(PathOperation operation) {
        // With no lines laid out, painting adds nothing.
        paint(operation);
    }
}
