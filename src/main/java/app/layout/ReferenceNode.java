/*
 * Represents one token as a window (offset, length) into a shared byte array and resolves it
 * against a sheet. Tokens whose first byte is 24 are read further: subtype 7 carries a two-byte
 * row at offset+2 and a column byte at offset+4, and subtype 29 carries an int that is handed to a
 * name writer. slice looks up the referenced cell once and keeps the result in cache.parent, which
 * readValue, setStrict and setSettings also work through. sameAs compares windows byte by byte.
 */
package app.layout;

import app.bytes.LittleEndian;

public class ReferenceNode extends BaseValue {
    /**
     * Holds the slice result in its parent field; it is null until slice or setStrict creates it.
     */
    public ComponentBuilder cache;
    public final byte[] bytes;
    public final int length;
    public final int offset;

    @Override
    public void appendTo(StringBuilder builder, FormulaDecompiler decompiler) {
        byte[] bytes = this.bytes;
        int offset = this.offset;
        // Nothing is appended unless the first byte is 24; from there, any path that does not
        // return ends in #REF!.
        if (bytes[offset] == 24) {
            byte subtype = bytes[offset + 1];
            if (subtype != 7) {
                // For subtype 29 only writer types 9 and 8 are handled, each receiving the int at
                // offset+2; a null argument or any other type yields #REF!.
                if (subtype == 29 && decompiler != null) {
                    int kind = decompiler.type;
                    if (kind == 9) {
                        int value = LittleEndian.readInt(offset + 2, bytes);
                        ((NameListWriter) decompiler.value).appendName(builder, value);
                        return;
                    }
                    if (kind == 8) {
                        int value = LittleEndian.readInt(offset + 2, bytes);
                        ((NameTableWriter) decompiler.value).appendName(value, builder);
                        return;
                    }
                }
            } else if (decompiler != null) {
                Worksheet2 worksheet = decompiler.sheet.table;
                int row = LittleEndian.readUnsignedShort(offset + 2, bytes) & 0xffff;
                // The column byte is masked to 0–255. Only a String cell value is appended, so
                // missing cells and cells with other values give #REF!.
                Cell2 cell = worksheet.getCell(row, bytes[offset + 4] & 0xff);
                if (cell != null) {
                    Object value = cell.getValue();
                    if (value instanceof String) {
                        builder.append((String) value);
                        return;
                    }
                }
            }
            builder.append("#REF!");
        }
    }

    public ReferenceNode(int offset, byte[] bytes, int length) {
        this.bytes = bytes;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final ComponentBuilder getSettings() {
        return this.cache;
    }

    @Override
    public final byte getTypeCode() {
        return this.bytes[0 + this.offset];
    }

    @Override
    public final int countHits() {
        // Acts as a kind tag: sameAs treats any node returning 9 as a ReferenceNode and casts it.
        return 9;
    }

    @Override
    public final boolean isDone() {
        return false;
    }

    @Override
    public final boolean matchesOption(ReferenceWalker referenceWalker, boolean z) {
        return true;
    }

    @Override
    public final Object readValue(ReferenceWalker referenceWalker) {
        // Goes through slice, so the cached cursor is reused, and that cursor's snapshot supplies
        // the value.
        return slice(referenceWalker).snapshot();
    }

    @Override
    public final void setStrict(boolean z) {
        // Only makes sure a cache exists; the flag itself is not stored.
        if (this.cache == null) {
            this.cache = new ComponentBuilder();
        }
    }

    @Override
    public final void setSettings(ComponentBuilder convertSequenceCB) {
        this.cache = convertSequenceCB;
    }

    @Override
    public TextCursor slice(ReferenceWalker referenceWalker) {
        ComponentBuilder componentBuilder = this.cache;
        // Once parent is set, later calls return it whatever walker is passed; replacing the cache
        // through setSettings forces a fresh lookup.
        if (componentBuilder == null) {
            this.cache = new ComponentBuilder();
        } else {
            Object parent = componentBuilder.parent;
            if (parent != null) {
                return (TextCursor) parent;
            }
        }
        byte[] bytes = this.bytes;
        int offset = this.offset;
        // A cell is fetched only for subtype 7 with a row below the context's maxIndex; for
        // example, row 500 against a maxIndex of 256 falls through to EMPTY.
        if (bytes[0 + offset] == 24 && bytes[1 + offset] == 7 && (LittleEndian.readUnsignedShort(offset + 2, bytes) & 65535) < referenceWalker.context.maxIndex) {
            ComponentBuilder cache = this.cache;
            Worksheet2 worksheet2 = referenceWalker.table;
            int limit = LittleEndian.readUnsignedShort(offset + 2, bytes) & 65535;
            cache.parent = android.support.v4.media.c_2.cellValue(worksheet2, limit, (bytes[offset + 4] & 255) & 255, false, referenceWalker);
            return (TextCursor) this.cache.parent;
        }
        // The empty cursor is cached too, so an out-of-range reference is not checked again.
        ComponentBuilder cache = this.cache;
        EmptyNode emptyNode = EmptyNode.EMPTY;
        cache.parent = emptyNode;
        return emptyNode;
    }

    @Override
    public final boolean sameAs(TextCursor node) {
        if (node.countHits() != 9) {
            return false;
        }
        ReferenceNode referenceNode = (ReferenceNode) node;
        int length = this.length;
        if (length != referenceNode.length) {
            return false;
        }
        byte[] bytes = this.bytes;
        int offset = this.offset;
        byte[] otherBytes = referenceNode.bytes;
        int otherOffset = referenceNode.offset;
        // The same array and offset with equal lengths means the same bytes, so the loop is
        // skipped.
        if (bytes == otherBytes && offset == otherOffset) {
            return true;
        }
        for (int i = 0; i < length; i++) {
            if (bytes[offset + i] != otherBytes[otherOffset + i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Object snapshot() {
        // A reference holds no value of its own; readValue resolves it through slice instead.
        return null;
    }
}
