package app.shapetext;

import app.graphics.Rect3;
import app.graphics.SizeF2;
import app.layout.AbstractCanvas;
import app.layout.CellStyle3;
import graphics.compat.Font;

import java.util.ArrayList;

/**
 * Lays a shape's text runs (CellStyle3) out in its text area: measure places them left to right in
 * lines, breaking at a line-break run and, with wordWrap, before a run that would pass the right edge;
 * the align steps then move whole lines, and each run's box (bounds) ends where it is drawn.
 */
public final class TextLayout {
    public Rect3 area;
    public final ScanState alignment;
    public final ArrayList runs;
    public final Font font;
    /** The text is in a symbol font (its characters are glyph codes). */
    public final boolean special;
    public float lineSpacing = 1.0F;
    /** The least height of a line (the caller's "A" measured, times the line spacing). */
    public float lineHeight;
    public AbstractCanvas canvas;
    public boolean highQuality;
    /** 2: text may run past the area's sides; 0 and 1 keep it in. */
    public int horizontalMode = 2;
    public int verticalMode = 2;
    public boolean wordWrap;

    public TextLayout(Rect3 area, ScanState alignment, ArrayList runs, Font font, boolean special) {
        this.area = area;
        this.alignment = alignment;
        this.runs = runs;
        this.font = font;
        this.special = special;
    }

    /** Clears the runs' boxes from an earlier layout. */
    public void prepare(ArrayList runs) {
        for (Object o : runs) {
            ((CellStyle3) o).bounds = new Rect3();
        }
    }

    private static boolean isBreak(CellStyle3 run) {
        return run.text != null && run.text.indexOf('\n') >= 0;
    }

    /** Places the runs in lines from the area's top-left corner, each as wide and high as it measures. */
    public void measure(ArrayList runs) {
        float x = area.x;
        float y = area.y;
        float lineMax = lineHeight;
        for (Object o : runs) {
            CellStyle3 run = (CellStyle3) o;
            if (isBreak(run)) {
                run.bounds = new Rect3(x, y, 0.0F, lineMax);
                x = area.x;
                y += lineMax;
                lineMax = lineHeight;
                continue;
            }
            Font runFont = run.font != null ? run.font : font;
            SizeF2 size = run.text == null || run.text.isEmpty() ? new SizeF2(0.0F, lineHeight) : canvas.measureString(run.text, runFont);
            if (wordWrap && x > area.x && x + size.width > area.x + area.width) {
                x = area.x;
                y += lineMax;
                lineMax = lineHeight;
            }
            run.bounds = new Rect3(x, y, size.width, size.height);
            x += size.width;
            lineMax = Math.max(lineMax, size.height);
        }
    }

    /** The runs of each line (runs sharing a top), in order. */
    private static ArrayList<ArrayList<CellStyle3>> lines(ArrayList runs) {
        ArrayList<ArrayList<CellStyle3>> lines = new ArrayList<>();
        ArrayList<CellStyle3> line = null;
        float top = Float.NaN;
        for (Object o : runs) {
            CellStyle3 run = (CellStyle3) o;
            if (line == null || run.bounds.y != top) {
                line = new ArrayList<>();
                lines.add(line);
                top = run.bounds.y;
            }
            line.add(run);
        }
        return lines;
    }

    private float lineWidth(ArrayList<CellStyle3> line) {
        CellStyle3 last = line.get(line.size() - 1);
        return last.bounds.x + last.bounds.width - area.x;
    }

    /** Moves each line to the middle of the area, or to its right edge. */
    public void alignHorizontal(ArrayList runs, boolean centered) {
        for (ArrayList<CellStyle3> line : lines(runs)) {
            float shift = (area.width - lineWidth(line)) * (centered ? 0.5F : 1.0F);
            for (CellStyle3 run : line) {
                run.bounds.x += shift;
            }
        }
    }

    /** Spreads the room left on every line between its runs. */
    public void distribute(ArrayList runs) {
        spread(runs, true);
    }

    /** Spreads the room left between the runs of every line but the last of a paragraph. */
    public void justify(ArrayList runs) {
        spread(runs, false);
    }

    private void spread(ArrayList runs, boolean lastLinesToo) {
        for (ArrayList<CellStyle3> line : lines(runs)) {
            boolean paragraphEnd = isBreak(line.get(line.size() - 1)) || line.get(line.size() - 1) == runs.get(runs.size() - 1);
            if (line.size() < 2 || paragraphEnd && !lastLinesToo) {
                continue;
            }
            float gap = (area.width - lineWidth(line)) / (line.size() - 1);
            for (int i = 1; i < line.size(); i++) {
                line.get(i).bounds.x += gap * i;
            }
        }
    }

    /** Moves the text as a whole to the middle of the area's height, or to its bottom. */
    public void alignVertical(ArrayList runs, boolean centered) {
        float bottom = area.y;
        for (Object o : runs) {
            Rect3 b = ((CellStyle3) o).bounds;
            bottom = Math.max(bottom, b.y + b.height);
        }
        float shift = (area.height - (bottom - area.y)) * (centered ? 0.5F : 1.0F);
        for (Object o : runs) {
            ((CellStyle3) o).bounds.y += shift;
        }
    }

    /** Sets the runs of a line on one baseline: a run lower than its line's tallest drops to its bottom. */
    public void finish(ArrayList runs) {
        for (ArrayList<CellStyle3> line : lines(runs)) {
            float tallest = 0.0F;
            for (CellStyle3 run : line) {
                tallest = Math.max(tallest, run.bounds.height);
            }
            for (CellStyle3 run : line) {
                run.bounds.y += tallest - run.bounds.height;
            }
        }
    }

    /** Lays the runs out at their natural size from the area's corner; the box they take. */
    public Rect3 layout(AbstractCanvas canvas, boolean highQuality) {
        this.canvas = canvas;
        this.highQuality = highQuality;
        if (runs == null || runs.isEmpty()) {
            return new Rect3(area.x, area.y, 0.0F, 0.0F);
        }
        prepare(runs);
        measure(runs);
        finish(runs);
        float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = -Float.MAX_VALUE, bottom = -Float.MAX_VALUE;
        for (Object o : runs) {
            Rect3 b = ((CellStyle3) o).bounds;
            left = Math.min(left, b.x);
            top = Math.min(top, b.y);
            right = Math.max(right, b.x + b.width);
            bottom = Math.max(bottom, b.y + b.height);
        }
        return Rect3.of(left, top, right, bottom);
    }
}
