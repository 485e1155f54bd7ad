package app.layout;

import app.bytes.LittleEndian;
import app.io.ByteSink;

/**
 * Writes a pivot rule's record (0xF0, as TextRunsRecord lays it out); made with
 * a value, the COMPRESSPICTURES record (0x89B: pictures are compressed on save when 1), or, given a name (setRef),
 * the EXTERNNAME record (0x23) of an external link's name.
 */
public final class ExceptionEmitter {
    public final FlagSet2 rule;
    public final int value;
    public ExternalNameRef name;

    public ExceptionEmitter(FlagSet2 rule) {
        this.rule = rule;
        this.value = -1;
    }

    public ExceptionEmitter(int value) {
        this.rule = null;
        this.value = value;
    }

    public void setRef(ExternalNameRef name) {
        this.name = name;
    }

    public void write(ByteSink sink) {
        if (this.name != null) {
            writeExternalName(sink);
            return;
        }
        if (this.value != -1) {
            byte[] record = new byte[20];
            System.arraycopy(LittleEndian.shortToBytes(0x89B), 0, record, 0, 2);
            record[2] = 16;
            System.arraycopy(LittleEndian.shortToBytes(0x89B), 0, record, 4, 2);
            System.arraycopy(LittleEndian.intToBytes(this.value), 0, record, 16, 4);
            sink.writeBytes(record);
            return;
        }
        new TextRunsRecord(this.rule).writeTo(sink);
    }

    /**
     * EXTERNNAME: the options (bit 0 a built-in name), then for a book's name the sheet (+1) it belongs to, two
     * reserved bytes, the name (a one-byte count, a flag byte, the characters) and its formula (a two-byte size and
     * the tokens; #REF! when it has none); an add-in's function: four reserved bytes, the name and an empty formula;
     * a DDE or OLE item: four reserved bytes and the name.
     */
    private void writeExternalName(ByteSink sink) {
        StreamHeader header = this.name.header;
        String text = header.text == null ? "" : header.text;
        ExternalLink link = this.name.owner;
        boolean book = link == null || link.isExternalBook();
        boolean addin = link != null && link.isAddinRef();
        byte[] formula = header.data;
        if (book && formula == null) {
            formula = new byte[]{28, 23};
        }
        int formulaSize = book ? 2 + formula.length : addin ? 2 : 0;
        int size = 2 + 4 + 1 + app.text.ViewFinder.encodedLength(text) + formulaSize;
        byte[] data = new byte[4 + size];
        System.arraycopy(LittleEndian.shortToBytes(0x23), 0, data, 0, 2);
        System.arraycopy(LittleEndian.shortToBytes(size), 0, data, 2, 2);
        data[4] = (byte) ((header.length & 0x20) != 0 ? 1 : 0);
        if (book) {
            System.arraycopy(LittleEndian.shortToBytes(header.offset), 0, data, 6, 2);
        }
        int offset = 10 + app.text.ViewFinder.writeEncoded(10, text, data);
        if (book) {
            System.arraycopy(LittleEndian.shortToBytes(formula.length), 0, data, offset, 2);
            System.arraycopy(formula, 0, data, offset + 2, formula.length);
        }
        sink.writeBytes(data);
    }
}
