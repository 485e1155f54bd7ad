/*
 * Serves three unrelated jobs, chosen by which constructor built the object, and each constructor
 * gives the four Object fields a different meaning. The writer, sheet and workbook constructor
 * feeds writeConditionalFormatting, which writes a sheet's conditional formats as XML with inline
 * CSS. The no-argument constructor feeds e, which may inflate a payload and then parse typed
 * segments (palette, object data, size and position, end marker) into bitmap cues for a callback.
 * The four-value constructor feeds l, which copies its values into a request's nested builders.
 * Calling a method on an object built by another constructor fails its casts.
 */
package app.layout;

import android.graphics.Bitmap;

import app.geometry.ArcHelper;
import app.text.StringUtil;

import com.google.android.gms.internal.ads.ao;
import com.google.android.gms.internal.ads.b41;
import com.google.android.gms.internal.ads.bo;
import com.google.android.gms.internal.ads.cl;
import com.google.android.gms.internal.ads.e7_2;
import com.google.android.gms.internal.ads.fm;
import com.google.android.gms.internal.ads.g7_2;
import com.google.android.gms.internal.ads.hl;
import com.google.android.gms.internal.ads.il;
import com.google.android.gms.internal.ads.jl;
import com.google.android.gms.internal.ads.kj0;
import com.google.android.gms.internal.ads.r7_2;
import com.google.android.gms.internal.ads.un;
import com.google.android.gms.internal.ads.vn;
import com.google.android.gms.internal.ads.wk0;
import com.google.android.gms.internal.ads.xf2;
import com.google.android.gms.internal.ads.z6_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public final class SpreadsheetExporter implements e7_2, cl
{
    /**
     * The type of target, source, options and cache depends on the constructor used, and every
     * method casts them to what it expects.
     */
    public final Object target;
    public final Object source;
    public final Object options;
    public Object cache;

	/**
	 * Writes one x:ConditionalFormatting element for each format that has ranges and at least one
	 * rule. Each rule becomes an x:Condition holding Value1, an optional Value2 and an x:Format
	 * whose Style combines font, border and fill CSS.
	 */
	public final void writeConditionalFormatting()
	{
		Worksheet sheet = (Worksheet) this.source;
		ItemList5 formats = sheet.mergeHolder;
		if (formats == null || formats.size() == 0) {
			return;
		}

		XmlWriter writer = (XmlWriter) this.target;

        for(int i = 0; i < sheet.mergeHolder.size(); ++i) {
            Table conditionalFormat = sheet.mergeHolder.get(i);
            if (conditionalFormat.ranges != null && conditionalFormat.getRuleCount() != 0) {
                writer.startElement((String)null, "x:ConditionalFormatting");
                writer.attribute("x:Range", FormatUtils.formatRanges(conditionalFormat.ranges, conditionalFormat.ranges.size()));
                int[] corner = conditionalFormat.getMinCorner();
                int firstRow = corner[0];
                int firstColumn = corner[1];

                for(int j = 0; j < conditionalFormat.getRuleCount(); ++j) {
                    FormatRule rule = conditionalFormat.getRule(j);
                    writer.startElement((String)null, "x:Condition");
                    int code = rule.type;
                    // A qualifier is written only when the rule type is 0, and then only when the
                    // operator is not 6.
                    if (code == 0) {
                        code = rule.operator;
                        if (code != 6) {
                            writer.attribute("x:Qualifier", FormatUtils.qualifierName(code));
                        }
                    }

                    writer.startElement((String)null, "x:Value1");
                    if (this.cache == null) {
                        FormulaDecompiler decompiler = new FormulaDecompiler((Workbook)this.options, 2, 15);
                        decompiler.sheet = sheet;
                        this.cache = decompiler;
                    }

                    writer.text(FontUtil.encodeValue(rule.getFormula(false, (FormulaDecompiler)this.cache)));
                    writer.endElement();
                    code = rule.operator;
                    // Only operators 0 and 7 carry a second formula, which goes into Value2.
                    if (code == 0 || code == 7) {
                        writer.startElement((String)null, "x:Value2");
                        writer.text(FontUtil.encodeValue(rule.getFormula(true, (FormulaDecompiler)this.cache)));
                        writer.endElement();
                    }

                    CellFormat2 cellFormat = rule.getFormat();
                    String fontStyle;
                    // Each font declaration is gated by its own flag (16 colour, 17 weight, 19
                    // underline, 20 strikeout), but italic is written whenever the font is italic.
                    // For example, an italic bold font with flags 11 and 17 set gives
                    // "font-style:italic;font-weight:700;".
                    if (cellFormat.isSet(11)) {
                        TextStyle3 font = cellFormat.getFont();
                        StringBuilder builder = new StringBuilder(100);
                        if (cellFormat.isSet(16)) {
                            builder.append(font.hasAutoColor() ? "color:windowtext;" : "color:#" + FontUtil.toHex(font.getColor().resolveColor((Workbook) this.options)) + ";");
                        }
                        if (font.isItalic()) {
                            builder.append("font-style:italic;");
                        }
                        if (cellFormat.isSet(17)) {
                            builder.append(font.isBold() ? "font-weight:700;" : "font-weight:400;");
                        }
                        if (cellFormat.isSet(19)) {
                            String underline;
                            // Underline codes 1 and 3 map to single, 2 and 4 to double, and any
                            // other code to none.
                            switch (font.getUnderline()) {
                                case 1:
                                case 3:
                                    underline = "single";
                                    break;
                                case 2:
                                case 4:
                                    underline = "double";
                                    break;
                                default:
                                    underline = "none";
                                    break;
                            }
                            builder.append("text-underline-style:" + underline + ";");
                        }
                        if (cellFormat.isSet(20)) {
                            builder.append(font.isStrikeout() ? "text-line-through:single;" : "text-line-through:none;");
                        }
                        fontStyle = StringUtil.fromBuilder(builder);
                    } else {
                        fontStyle = "";
                    }

                    String borderStyle;
                    if (cellFormat.isSet(1)) {
                        StringBuilder builder = new StringBuilder(100);
                        String last;
                        // Sides are written in CSS order top, right, bottom, left, using codes 4,
                        // 2, 8 and 1 for borderCss.
                        if (cellFormat.hasBorders()) {
                            builder.append("border-top:" + FormatUtils.borderCss(4, cellFormat) + ";");
                            builder.append("border-right:" + FormatUtils.borderCss(2, cellFormat) + ";");
                            builder.append("border-bottom:" + FormatUtils.borderCss(8, cellFormat) + ";");
                            last = "border-left:" + FormatUtils.borderCss(1, cellFormat) + ";";
                        } else {
                            last = "border:none;";
                        }
                        borderStyle = StringUtil.fromBuilder(builder.append(last));
                    } else {
                        borderStyle = "";
                    }

                    String fillStyle;
                    // Any one of flags 33, 34 or 35 is enough to emit the fill CSS.
                    if (cellFormat.isSet(33) || cellFormat.isSet(35) || cellFormat.isSet(34)) {
                        fillStyle = FormatUtils.fillCss(cellFormat);
                    } else {
                        fillStyle = "";
                    }

                    String style = com.google.android.gms.internal.ads.ll.concat(fontStyle, borderStyle, fillStyle);
                    // Every declaration ends in a semicolon, so the joined string is trimmed at
                    // its end before being used as the Style attribute; "border:none;" alone
                    // becomes "border:none".
                    if (style.endsWith(";")) {
                        style = ArcHelper.trimEnd(style, 1, 0, 0);
                    }

                    writer.startElement((String)null, "x:Format");
                    writer.attributeNode("Style", style);
                    writer.endElement();
                    writer.endElement();
                }

                writer.endElement();
            }
        }

	}

    /**
     * Copies the bytes from start to start plus length into the target buffer and may replace them
     * with their inflated form. It clears the decoder state, walks the segments and gives the
     * callback one z6_2 holding every cue built, which is an empty list if none was built.
     */
    @Override
    public final void e(byte[] data, int start, int length, g7_2 callback)
    {
    b41 buffer = (b41) this.target;
    buffer.h(start + length, data);
    buffer.j(start);

    // A leading 0x78 byte marks a zlib-compressed payload
    if ((buffer.c - buffer.b) > 0 && (buffer.a[buffer.b] & 0xFF) == 'x')
    {
        // The Inflater is created once and kept in cache; the finally block resets it so the next
        // payload can reuse it.
        if ((Inflater) this.cache == null)
        {
            this.cache = new Inflater();
        }
        b41 decoded = (b41) this.source;
        Inflater inflater = (Inflater) this.cache;

    int available = buffer.c - buffer.b;
    boolean inflated;
    if (available <= 0) {
        inflated = false;
    } else {
        // The output starts at twice the compressed size, so 100 compressed bytes give room for at
        // least 200, and it is doubled again each time the loop fills it.
        if (decoded.a.length < available) {
            decoded.e(available + available);
        }

        if (inflater == null) {
            inflater = new Inflater();
        }

        byte[] inputData = buffer.a;
        int offset = buffer.b;
        int remaining = buffer.c - buffer.b;
        inflater.setInput(inputData, offset, remaining);

        int decodedOffset = 0;
        boolean completed = false;

        try {
            while (true) {
                byte[] outputBuffer = decoded.a;
                decodedOffset += inflater.inflate(outputBuffer, decodedOffset, outputBuffer.length - decodedOffset);

                if (inflater.finished()) {
                    decoded.i(decodedOffset);
                    completed = true;
                    break;
                }

                // A stream that still wants a dictionary or more input is treated as not inflated.
                // A DataFormatException does the same, so in both cases the original bytes are
                // parsed unchanged.
                if (inflater.needsDictionary() || inflater.needsInput()) {
                    break;
                }

                if (decodedOffset == decoded.a.length) {
                    int sizeNeeded = decoded.a.length;
                    decoded.e(sizeNeeded + sizeNeeded);
                }
            }
        } catch (DataFormatException error) {
        } finally {
            inflater.reset();
        }
        inflated = completed;
    }

    // Only a stream that reached its end replaces the buffer contents, using decoded.c as the new
    // length.
    if (inflated) {
        byte[] decodedData = decoded.a;
        buffer.h(decoded.c, decodedData);
    }
}

        // All parser state is cleared at the start of each call, so a partial segment set from an
        // earlier payload cannot reach this one.
        r7_2 options = (r7_2) this.options;
options.d = 0;
options.e = 0;
options.f = 0;
options.g = 0;
options.h = 0;
options.i = 0;
options.a.g(0);
options.c = false;
ArrayList<wk0> allCues = new ArrayList<>();

// Parsing stops once fewer than three bytes remain between b and c.
while (buffer.c - buffer.b >= 3) {
    int type = buffer.v();
    int segmentLength = buffer.y();
    int segmentStart = buffer.b;
    int nextSegmentPosition = segmentStart + segmentLength;

    wk0 completeCue = null;

    // A segment whose declared end goes past c moves the position to c, which ends the loop
    // without building a cue.
    if (nextSegmentPosition > buffer.c) {
        buffer.j(buffer.c);
    } else {
        if (type != 128) {
            switch (type) {
                case 20:
                    // Palette entries in YCbCr with alpha
                    if (segmentLength % 5 == 2) {
                        buffer.k(2);
                        Arrays.fill(options.b, 0);
                        // The two leading bytes are skipped, then each entry takes five bytes. For
                        // example, a length of 17 satisfies 17 % 5 == 2 and gives 17 / 5 = 3
                        // entries.
                        int numEntries = segmentLength / 5;
                        for (int j = 0; j < numEntries; j++) {
                            int index = buffer.v();
                            int y = buffer.v();
                            int cr = buffer.v();
                            int cb = buffer.v();
                            int alpha = buffer.v();

                            double blueContribution = 1.772 * (cb - 128);
                            int red = (int) (y + 1.402 * (cr - 128));

                            int clampedRed = Math.min(red, 255);
                            // Each channel is clamped to at most 255 here and at least 0 below.
                            // For example, y = cr = cb = 128 with alpha 255 gives the grey
                            // 0xFF808080.
                            int clampedGreen = Math.min((int) (y - 0.34414 * (cb - 128) - 0.71414 * (cr - 128)), 255);
                            int clampedBlue = Math.min((int) (y + blueContribution), 255);

                            int color = (alpha << 24) | (Math.max(0, clampedRed) << 16)
                                    | (Math.max(0, clampedGreen) << 8) | Math.max(0, clampedBlue);

                            options.b[index] = color;
                        }
                        // Marks the palette as present, which the end-marker check requires.
                        options.c = true;
                    }
                    break;

                case 21:
                    if (segmentLength >= 4) {
                        buffer.k(3);
                        int flags = buffer.v();
                        int remaining = segmentLength - 4;
                        // With flag bit 0x80 set, the segment needs seven more bytes: an object
                        // length of at least 4, then width into h and height into i. The data
                        // buffer is sized to objectLength - 4, so 104 leaves room for 100 bytes.
                        if ((flags & 0x80) != 0) {
                            if (remaining < 7) {
                                break;
                            }
                            int objectLength = buffer.w();
                            if (objectLength < 4) {
                                break;
                            }
                            options.h = buffer.y();
                            options.i = buffer.y();
                            options.a.g(objectLength - 4);
                            remaining -= 7;
                        }
                        b41 dataStream = options.a;
                        int position = dataStream.b;
                        int limit = dataStream.c;
                        // Copies only what fits in the space left and moves the data position
                        // forward, so later segments of this type append the rest.
                        if (position < limit && remaining > 0) {
                            int bytesToRead = Math.min(remaining, limit - position);
                            buffer.f(position, dataStream.a, bytesToRead);
                            options.a.j(position + bytesToRead);
                        }
                    }
                    break;

                case 22:
                    // This needs at least 19 bytes. It reads d and e, skips 11 bytes, then reads f
                    // and g, which later set the cue's position and size as fractions of d by e.
                    if (segmentLength >= 19) {
                        options.d = buffer.y();
                        options.e = buffer.y();
                        buffer.k(11);
                        options.f = buffer.y();
                        options.g = buffer.y();
                    }
                    break;
            }
        } else {
            // A cue is built only when the sizes are non-zero, the object data buffer is non-empty
            // and completely filled (b equals c), and a palette has arrived; otherwise all state
            // is discarded.
            if (options.d == 0 || options.e == 0 || options.h == 0 || options.i == 0 ||
                    options.a.c == 0 || options.a.b != options.a.c || !options.c) {
                options.d = 0;
                options.e = 0;
                options.f = 0;
                options.g = 0;
                options.h = 0;
                options.i = 0;
                options.a.g(0);
                options.c = false;
            } else {
                // Rewinds the filled data so decoding starts at its first byte.
                options.a.j(0);
                int totalPixels = options.h * options.i;
                int[] pixelData = new int[totalPixels];
                int pixelIndex = 0;
                // Run-length encoded palette indices
                while (pixelIndex < totalPixels) {
                    // A non-zero byte is one pixel with that palette index. A zero byte introduces
                    // a code: code 0 adds no pixel, the low six bits give a run length, bit 0x40
                    // extends it with the next byte, and bit 0x80 reads a colour index instead of
                    // using entry 0. For example, 0x45 then 0x10 gives (5 << 8) | 0x10 = 1296
                    // pixels.
                    int run = options.a.v();
                    if (run != 0) {
                        pixelData[pixelIndex++] = options.b[run];
                    } else {
                        int code = options.a.v();
                        if (code != 0) {
                            int runLength = code & 0x3F;
                            if ((code & 0x40) != 0) {
                                runLength = runLength << 8 | options.a.v();
                            }
                            int color = (code & 0x80) == 0 ? options.b[0] : options.b[options.a.v()];
                            // Runs are clipped at totalPixels, so an oversized run cannot write
                            // past the array.
                            int runEnd = Math.min(pixelIndex + runLength, totalPixels);
                            Arrays.fill(pixelData, pixelIndex, runEnd, color);
                            pixelIndex = runEnd;
                        }
                    }
                }

                Bitmap bitmap = Bitmap.createBitmap(pixelData, options.h, options.i, Bitmap.Config.ARGB_8888);
                kj0 cueBuilder = new kj0();
                cueBuilder.b = bitmap;
                // Position and size are fractions of d by e. For example, f = 480 with d = 1920
                // gives 0.25.
                cueBuilder.h = (float) options.f / options.d;
                cueBuilder.i = 0;
                cueBuilder.e = (float) options.g / options.e;
                cueBuilder.f = 0;
                cueBuilder.g = 0;
                cueBuilder.l = (float) options.h / options.d;
                cueBuilder.m = (float) options.i / options.e;

                completeCue = cueBuilder.a();

                // State is cleared after each cue, so the next set must send its segments again.
                options.d = 0;
                options.e = 0;
                options.f = 0;
                options.g = 0;
                options.h = 0;
                options.i = 0;
                options.a.g(0);
                options.c = false;
            }
        }

        // The position always jumps to the declared segment end, so unknown types and partly read
        // segments leave the next header aligned.
        buffer.j(nextSegmentPosition);
    }

    if (completeCue != null) {
        allCues.add(completeCue);
    }
}

z6_2 subtitle = new z6_2(allCues, -9223372036854775807L, -9223372036854775807L);

callback.i_4(subtitle);

    }

	/**
	 * Needs the four-value constructor. It copies target into the builder taken from N, puts
	 * source and options into the builder taken from O, hands that builder to u, and finally
	 * stores cache as the timestamp.
	 */
	@Override
    public final void l(ao request)
    {
        xf2 builder = request.w.N().u();
        hl value = (hl) this.target;
        builder.r();
        jl.E((jl) builder.w, value);
        request.r();
        bo.G(request.w, (jl) builder.j());
        un nameBuilder = request.w.O().u();
        String name = (String) this.source;
        nameBuilder.r();
        vn.E(nameBuilder.w, name);
        fm format = (fm) this.options;
        nameBuilder.r();
        vn.F(nameBuilder.w, format);
        request.u(nameBuilder);
        String timestamp = (String) this.cache;
        request.r();
        bo.L(request.w, timestamp);
    }

    /**
     * Used by e: target receives the raw bytes, source receives the inflated output, options holds
     * the segment state, and cache stays null until an Inflater is needed.
     */
    public SpreadsheetExporter() {
        this.target = new b41();
        this.source = new b41();
        this.options = new r7_2();
    }

    /**
     * Used by l; cache holds the timestamp string instead of a lazily built helper.
     */
    public SpreadsheetExporter(hl value, String name, fm format, String timestamp) {
        this.target = value;
        this.source = name;
        this.options = format;
        this.cache = timestamp;
    }

    public SpreadsheetExporter(XmlWriter writer, Worksheet sheet, Workbook workbook) {
        this.target = writer;
        this.source = sheet;
        this.options = workbook;
    }
}
