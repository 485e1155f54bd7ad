package app.layout;

import app.bytes.LittleEndian;
import app.text.ViewFinder;
import java.io.ByteArrayOutputStream;

/**
 * The DV records (0x1BE) of one data validation (Layer): its settings, texts and formulas
 * (headerLength bytes), then its ranges, at most blockSize to a record, so a validation over many
 * ranges goes out as several records with the same settings. The sheet writer fills in the count
 * and the ranges of each record from source.elements, from offset on.
 */
public final class RangeBlockWriter extends BaseLink {
    public final Worksheet sheet;
    public Layer source;
    public int headerLength;
    public int blockSize;
    public int total;
    public int offset;

    public RangeBlockWriter(Worksheet sheet) {
        this.sheet = sheet;
        this.recordType = (short) 0x1BE;
    }

    /** Takes a validation that covers cells; false for one without ranges, which writes nothing. */
    public boolean tryAdd(Layer layer) {
        if (layer.ranges.isEmpty()) {
            return false;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] formula1 = layer.rawA;
        if (formula1 == null && layer.type == 3 && layer.stringList != null) {
            formula1 = listFormula(layer.stringList);
        }
        int flags = (layer.type & 0xF) | (layer.errorStyle & 7) << 4;
        if (layer.type == 3 && layer.rawA == null) {
            flags |= 0x80;
        }
        if (layer.allowBlank) {
            flags |= 0x100;
        }
        if (!layer.showDropDown) {
            flags |= 0x200;
        }
        flags |= (layer.pattern & 0xFF) << 10;
        if (layer.showPrompt) {
            flags |= 0x40000;
        }
        if (layer.showError) {
            flags |= 0x80000;
        }
        flags |= (layer.operator & 0xF) << 20;
        out.write(LittleEndian.intToBytes(flags), 0, 4);
        writeText(out, layer.promptTitle);
        writeText(out, layer.errorTitle);
        writeText(out, layer.promptText);
        writeText(out, layer.errorText);
        writeFormula(out, formula1);
        writeFormula(out, layer.rawB);
        this.headerLength = out.size();
        this.source = layer;
        this.total = layer.ranges.size();
        this.offset = 0;
        // A record holds at most 8224 bytes: the settings, a 2-byte count and 8 bytes a range.
        this.blockSize = Math.max(1, (8224 - this.headerLength - 2) / 8);
        this.length = (short) (this.headerLength + 2 + Math.min(this.total, this.blockSize) * 8);
        this.data = new byte[this.length];
        System.arraycopy(out.toByteArray(), 0, this.data, 0, this.headerLength);
        return true;
    }

    /** A text of the record: its character count, its flag and its characters; an absent text is one NUL character. */
    private static void writeText(ByteArrayOutputStream out, String text) {
        if (text == null || text.isEmpty()) {
            text = "\0";
        }
        byte[] bytes = new byte[2 + ViewFinder.byteLength(text)];
        int written = ViewFinder.writeChars(0, text, bytes);
        out.write(bytes, 0, written);
    }

    /** A formula: the size of its tokens (2 bytes), 2 unused bytes and the tokens, which are stored after a 2-byte size of their own. */
    private static void writeFormula(ByteArrayOutputStream out, byte[] formula) {
        int size = formula == null ? 0 : formula.length - 2;
        out.write(size);
        out.write(size >> 8);
        out.write(0);
        out.write(0);
        if (size > 0) {
            out.write(formula, 2, size);
        }
    }

    /** The values of a list validation as a string token (the values parted by NUL), after its 2-byte size. */
    private static byte[] listFormula(java.util.List values) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < values.size(); i++) {
            if (i > 0) {
                text.append('\0');
            }
            text.append(values.get(i));
        }
        String list = text.toString();
        byte[] chars = ViewFinder.encode(list);
        byte[] formula = new byte[2 + 3 + chars.length];
        int size = formula.length - 2;
        formula[0] = (byte) size;
        formula[1] = (byte) (size >> 8);
        formula[2] = 0x17;
        formula[3] = (byte) list.length();
        formula[4] = (byte) (chars.length == list.length() ? 0 : 1);
        System.arraycopy(chars, 0, formula, 5, chars.length);
        return formula;
    }
}
