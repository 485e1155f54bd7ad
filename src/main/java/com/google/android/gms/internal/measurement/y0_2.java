package com.google.android.gms.internal.measurement;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import app.layout.CellRange2;
import com.android.billingclient.api.BillingResult;
import com.google.android.gms.internal.play_billing.e3_2;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Engine helpers of the binary workbook records, moved here by the build tool: wide strings
 * (a 4-byte character count, -1 for none, then UTF-16LE characters), cell ranges (first row,
 * last row, first column, last column as 4-byte integers) and counted range lists.
 */
public final class y0_2 {
    private y0_2() {
    }

    private static ByteBuffer le(byte[] data) {
        return ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * Writes {@code text} as a wide string at {@code offset}; returns the offset after it. A null
     * text is written as the count -1 alone (readWideString reads it back as null).
     */
    public static int writeWideString(int offset, String text, byte[] data) {
        if (text == null) {
            le(data).putInt(offset, -1);
            return offset + 4;
        }
        le(data).putInt(offset, text.length());
        byte[] chars = text.getBytes(StandardCharsets.UTF_16LE);
        System.arraycopy(chars, 0, data, offset + 4, chars.length);
        return offset + 4 + chars.length;
    }

    /** Reads the font height in twips at {@code offset} as whole points. */
    public static int readFontHeightPoints(int offset, byte[] data) {
        return (le(data).getShort(offset) & 0xffff) / 20;
    }

    /** Reads the wide string at {@code offset}; null when its count is -1. */
    public static String readWideString(int offset, byte[] data) {
        int count = le(data).getInt(offset);
        if (count == -1) {
            return null;
        }
        return new String(data, offset + 4, count * 2, StandardCharsets.UTF_16LE);
    }

    /** Reads the wide string at {@code pos[0]} and moves {@code pos[0]} past it. */
    public static String nextWideString(byte[] data, int[] pos) {
        String text = readWideString(pos[0], data);
        pos[0] += 4 + (text == null ? 0 : text.length() * 2);
        return text;
    }

    /** Reads the cell range at {@code offset}. */
    public static CellRange2 readCellRange(int offset, byte[] data) {
        ByteBuffer in = le(data);
        CellRange2 range = new CellRange2();
        range.minRow = in.getInt(offset);
        range.maxRow = in.getInt(offset + 4);
        range.minColumn = in.getInt(offset + 8);
        range.maxColumn = in.getInt(offset + 12);
        return range;
    }

    /** Writes the cell range at {@code offset}. */
    public static void writeCellRange(int offset, CellRange2 range, byte[] data) {
        ByteBuffer out = le(data);
        out.putInt(offset, range.minRow);
        out.putInt(offset + 4, range.maxRow);
        out.putInt(offset + 8, range.minColumn);
        out.putInt(offset + 12, range.maxColumn);
    }

    /** Reads a count at {@code offset} and that many cell ranges after it. */
    public static ArrayList readCellRanges(int offset, byte[] data) {
        int count = le(data).getInt(offset);
        ArrayList<CellRange2> ranges = new ArrayList<>(Math.max(count, 0));
        for (int i = 0; i < count; i++) {
            ranges.add(readCellRange(offset + 4 + i * 16, data));
        }
        return ranges;
    }

    /** Writes the count of {@code ranges} at {@code offset} and the ranges after it. */
    public static void writeCellRanges(int offset, List<?> ranges, byte[] data) {
        le(data).putInt(offset, ranges.size());
        for (int i = 0; i < ranges.size(); i++) {
            writeCellRange(offset + 4 + i * 16, (CellRange2) ranges.get(i), data);
        }
    }

    /**
     * Splits header or footer text into its left, centre and right sections ({@code &L},
     * {@code &C}, {@code &R}; text before any of them is centred). A section never named is null;
     * {@code &&} stays as it is.
     */
    public static String[] splitHeaderFooter(String text) {
        String[] parts = new String[3];
        StringBuilder current = null;
        int section = 1;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '&' && i + 1 < text.length()) {
                char next = text.charAt(i + 1);
                int picked = next == 'L' ? 0 : next == 'C' ? 1 : next == 'R' ? 2 : -1;
                if (picked >= 0) {
                    if (current != null) {
                        parts[section] = current.toString();
                    }
                    section = picked;
                    current = new StringBuilder(parts[section] == null ? "" : parts[section]);
                    i++;
                    continue;
                }
                if (current == null) {
                    current = new StringBuilder();
                }
                current.append(c).append(next);
                i++;
                continue;
            }
            if (current == null) {
                current = new StringBuilder();
            }
            current.append(c);
        }
        if (current != null) {
            parts[section] = current.toString();
        }
        return parts;
    }

    /** The billing log entry of call {@code operation} that ended for {@code reason} with {@code result}. */
    public static e3_2 billingLogEntry(int reason, int operation, BillingResult result) {
        return new e3_2(reason, operation, result.a, result.b);
    }

    /** The coroutine scope tied to {@code owner}'s lifecycle (cancelled when it is destroyed). */
    public static LifecycleCoroutineScope lifecycleScope(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }

    /**
     * Takes in a paragraph spec's pending texts: the first group's (pathKey) becomes its tag and the
     * second group's (label) its name, as FilterSpec.copyFrom groups them; both are then cleared.
     */
    public static void takePendingTexts(app.layout.FilterSpec spec) {
        if (spec.pathKey != null) {
            spec.tag = spec.pathKey;
            spec.pathKey = null;
        }
        if (spec.label != null) {
            spec.name = spec.label;
            spec.label = null;
        }
    }

    /**
     * Fits the runs (ClassEnv) of a rich text to a text of that length: runs that start at or
     * past its end are dropped, each run reaches to the next run's start (the last one to the end
     * of the text), and a run without a font of its own takes the default one.
     */
    public static void fitRuns(ArrayList runs, int length, app.layout.TextStyle3 defaultStyle) {
        for (int i = runs.size() - 1; i >= 0; i--) {
            if (((app.layout.ClassEnv) runs.get(i)).start >= length) {
                runs.remove(i);
            }
        }
        for (int i = 0; i < runs.size(); i++) {
            app.layout.ClassEnv run = (app.layout.ClassEnv) runs.get(i);
            int end = i + 1 < runs.size() ? ((app.layout.ClassEnv) runs.get(i + 1)).start : length;
            run.length = Math.max(0, end - run.start);
            if (run.format == null && defaultStyle != null) {
                run.getAttributes().apply(defaultStyle, null);
            }
        }
    }

    /** The chart's data computed the older way: every cell its formulas name (app.layout.ChartData). */
    public static void refreshChartDataAllCells(app.layout.Chart chart) {
        app.layout.ChartData.refresh(chart, false);
    }

    /** The chart's data computed the newer way: with visible cells only when the chart plots only those. */
    public static void refreshChartData(app.layout.Chart chart) {
        app.layout.ChartData.refresh(chart, chart.isOptionSet());
    }

    /** Icon set names by kind (0 to 19), as its image strip is named. */
    public static final String[] ICON_SET_NAMES = {"3Arrows", "3ArrowsGray", "3Flags", "3TrafficLights1",
            "3TrafficLights2", "3Signs", "3Symbols", "3Symbols2", "4Arrows", "4ArrowsGray", "4RedToBlack", "4Rating",
            "4TrafficLights", "5Arrows", "5ArrowsGray", "5Rating", "5Quarters", "3Stars", "5Boxes", "3Triangles"};

    /** The name of icon set kind (its image strip's name without the extension). */
    public static String iconSetName(int kind) {
        return ICON_SET_NAMES[kind];
    }
}
