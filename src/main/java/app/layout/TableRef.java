/*
 * Models structured table references in formulas and serializes them into one byte token. toTree
 * calls measure to size two regions and allocates one array; encode then writes a fixed header at
 * io.capacity, while AreaRef also appends its name texts at io.size. During parsing, bindTarget
 * fills up to two column operands and addFlag accumulates the section specifier in kind.
 * appendFormula rebuilds the text form from that same state. The three subclasses differ in what
 * writeData emits, in dataSize and in whether the index slots are filled.
 */
package app.layout;

import app.util.ListUtil;

public abstract class TableRef implements TextNode {
    /**
     * Section specifier bits combined by addFlag. encode stores them shifted left by two, with the
     * child count in the low two bits. The bit 0x10 marks the '@' form, whose leading character is
     * dropped from column names.
     */
    public byte kind;

    /**
     * Reference printed as token!base, whose base name and columns are encoded as text in the tail
     * region rather than resolved to indexes.
     */
    public static final class AreaRef extends TableRef {
        public final Operand2 base;
        public FormulaToken token;
        public Operand2 first, second;

        public AreaRef(FormulaToken token, Operand2 base) {
            this.token = token;
            this.base = base;
        }

        @Override
        public final byte childCount() {
            // 0 with no operand bound, 1 after one bind, 2 after two. bindTarget only sets second
            // once first is set.
            return (byte) (first == null ? 0 : second == null ? 1 : 2);
        }

        @Override
        public final void writeData(ParseContext ctx, GrowableBuffer io) {
            // Replaces the token with what writeTo returns, so later appendFormula calls print the
            // written token.
            token = token.writeTo(ctx, io);
        }

        @Override
        public final boolean bindTarget(char[] text, Operand2 operand) {
            // Every operand is accepted; a third call replaces second.
            if (first == null) {
                first = operand;
            } else {
                second = operand;
            }
            return true;
        }

        @Override
        public final TextNode encode(char[] text, ParseContext ctx, GrowableBuffer io) {
            // The header goes first, at io.capacity; the steps below write the tail region
            // starting at io.size, whose room measure reserved.
            super.encode(text, ctx, io);
            byte[] buf = (byte[]) io.values;
            {
                // Tail layout: a byte that is 1 when columns follow, the kind byte, a skipped
                // byte, then the base name length as a short at offset 3, so the characters start
                // 5 bytes in.
                int pos = io.size;
                buf[pos++] = (byte) (first == null ? 0 : 1);
                buf[pos] = kind;
                // one byte after the kind is left untouched
                pos += 2;
                ListUtil.writeShort(pos, (short) base.getLength(), buf);
                io.size = pos + 2;
            }
            // encodeInto returns the number of bytes written, which measure counts as two per
            // character.
            io.size += base.encodeInto(text, ByteEncoder.create(), 0, base.getLength(), (byte[]) io.values, io.size);

            if (first != null) {
                // Column block: a count byte two bytes past the current end (1, or 2 followed by
                // 1), then a 2 at offset 4, then the first name length at offset 6, so its
                // characters start 8 bytes in.
                int pos = io.size + 2;
                if (second == null) {
                    buf[pos] = 1;
                } else {
                    buf[pos] = 2;
                    buf[pos + 1] = 1;
                }
                pos += 2;

                buf[pos] = 2;
                pos += 2;

                // In the '@' form the leading '@' is dropped: the stored length is one less and
                // encoding starts at offset 1. For example, '@Price' has length 6 and stores
                // length 5 and five characters, 8 + 10 = 18 bytes, matching 6*2+6 in measure.
                if ((kind & 0xFF & 0x10) != 0 && text[first.start] == '@') {
                    ListUtil.writeShort(pos, (short) (first.getLength() - 1), buf);
                    io.size = pos + 2;
                    io.size += first.encodeInto(text, ByteEncoder.create(), 1, first.getLength() - 1,
                            (byte[]) io.values, io.size);
                } else {
                    ListUtil.writeShort(pos, (short) first.getLength(), buf);
                    io.size = pos + 2;
                    io.size += first.encodeInto(text, ByteEncoder.create(), 0, first.getLength(), (byte[]) io.values,
                            io.size);
                }

                if (second != null) {
                    // Second name: a 2 at offset 1, the length at offset 3 and the characters from
                    // offset 5, matching the +5 in measure.
                    buf[io.size + 1] = 2;
                    io.size += 3;
                    ListUtil.writeShort(io.size, (short) second.getLength(), buf);
                    io.size += 2;
                    io.size += second.encodeInto(text, ByteEncoder.create(), 0, second.getLength(), (byte[]) io.values,
                            io.size);
                }
            }
            return this;
        }

        @Override
        public final TextNode measure(char[] text, ParseContext ctx, GrowableBuffer io) {
            // Same 14 header bytes as the base measure, plus the tail bytes encode writes at
            // io.size. For example, a 4-character base with no columns gives 4*2+5 = 13 tail
            // bytes.
            io.capacity += 0xE;
            io.size += (base.getLength() << 1) + 5;

            if (first != null) {
                if ((kind & 0xFF & 0x10) != 0 && text[first.start] == '@') {
                    io.size += (first.getLength() << 1) + 6;
                } else {
                    // 8 bytes of column block header plus two per character.
                    io.size += (first.getLength() << 1) + 8;
                }

                if (second != null) {
                    io.size += (second.getLength() << 1) + 5;
                }
            }

            return this;
        }

        @Override
        public final void appendFormula(char[] text, ParseContext ctx, StringBuilder sb) {
            // Produces token!base[spec[first]:[second]]; with kind 0 and columns A and B it reads
            // token!base[[A]:[B]].
            sb.append(token);
            sb.append('!');
            base.appendFormula(text, ctx, sb);
            sb.append('[');
            appendSpec(ctx, sb);

            if (first != null) {
                sb.append('[');
                first.appendFormula(text, ctx, sb);
                sb.append(']');
                if (second != null) {
                    sb.append(":[");
                    second.appendFormula(text, ctx, sb);
                    sb.append(']');
                }
            }
            sb.append(']');
        }

        @Override
        public final void appendTo(StringBuilder sb) {
            // With no context, appendSpec takes its non-absolute branches.
            appendFormula(null, null, sb);
        }
    } // End of AreaRef class

    /**
     * Reference to columns of a defined table, stored as column indexes resolved against
     * tableDef.records instead of as text.
     */
    public static final class ColumnRef extends TableRef {
        public final DefinedName tableDef;
        /**
         * -1 means unbound; childCount and appendFormula test the sign.
         */
        public short columnIndex = -1;
        public short secondIndex = -1;

        public ColumnRef(DefinedName def) {
            tableDef = def;
        }

        @Override
        public final byte childCount() {
            return (byte) (columnIndex < 0 ? 0 : secondIndex < 0 ? 1 : 2);
        }

        @Override
        public final void writeData(ParseContext ctx, GrowableBuffer io) {
            // Writes the token for the name of the worksheet two host levels above the table
            // definition; the cast requires that owner to be a Worksheet.
            ctx.lookupName(((Worksheet) tableDef.host.host).name).writeTo(ctx, io);
        }

        @Override
        public final boolean bindTarget(char[] text, Operand2 operand) {
            LabelBinding label;

            // In the '@' form the name is read with readQuoted; otherwise the raw operand text is
            // looked up.
            if ((kind & 0xFF & 0x10) != 0 && text[operand.start] == '@') {
                label = tableDef.records.findByName(operand.readQuoted(text));
            } else {
                label = tableDef.records.findByName(operand.getText(text));
            }

            // An unknown column name rejects the bind and leaves both indexes untouched.
            if (label == null) {
                return false;
            }

            // The first bind sets columnIndex; every later one overwrites secondIndex.
            if (columnIndex < 0) {
                columnIndex = (short) label.indexInParent();
            } else {
                secondIndex = (short) label.indexInParent();
            }

            return true;
        }

        @Override
        public final void appendFormula(char[] text, ParseContext ctx, StringBuilder sb) {
            sb.append(tableDef.getName());
            sb.append('[');
            appendSpec(ctx, sb);

            if (columnIndex >= 0) {
                sb.append('[');
                // Indexes are turned back into the entries' groupName values, so with kind 0 and
                // two indexes the text reads Name[[X]:[Y]].
                sb.append(tableDef.records.getEntry(columnIndex).groupName);
                sb.append(']');

                if (secondIndex >= 0) {
                    sb.append(":[");
                    sb.append(tableDef.records.getEntry(secondIndex).groupName);
                    sb.append(']');
                }
            }
            sb.append(']');
        }

        @Override
        public final void appendTo(StringBuilder sb) {
            appendFormula(null, null, sb);
        }

        @Override
        public final int dataSize() {
            // encode stores this in the header's four-byte data field; AreaRef and InvalidRef keep
            // the default -1.
            return tableDef.position;
        }

        @Override
        public final short firstIndex() {
            return columnIndex;
        }

        @Override
        public final short secondIndex() {
            return secondIndex;
        }
    }

    /**
     * Placeholder reference that accepts any bind and writes no indexes; encode gives it flag 16.
     */
    public static final class InvalidRef extends TableRef {
        @Override
        public final void writeData(ParseContext ctx, GrowableBuffer io) {
            // Writes two 0xFF bytes at the header cursor in place of a name token.
            byte[] buf = (byte[]) io.values;
            int pos = io.capacity;
            buf[pos++] = (byte) -1;
            buf[pos++] = (byte) -1;
            io.capacity = pos;
        }

        @Override
        public final void appendTo(StringBuilder s) {
            s.append("InvalidTableRef");
        }

        @Override
        public final boolean bindTarget(char[] text, Operand2 operand) {
            return true;
        }

        @Override
        public final void appendFormula(char[] text, ParseContext ctx, StringBuilder s) {
            s.append("InvalidTableRef");
        }
    }

    @Override
    public final byte getTypeCode() {
        return -9;
    }

    @Override
    public TextNode encode(char[] text, ParseContext ctx, GrowableBuffer io) {
        // Header layout at io.capacity: bytes 24 and 25, the writeData bytes, a kind/count byte, a
        // flag byte, a four-byte dataSize, then four bytes of column indexes.
        byte[] buf = (byte[]) io.values;
        {
            int pos = io.capacity;
            buf[pos++] = 24;
            buf[pos++] = 25;
            io.capacity = pos;
        }
        writeData(ctx, io);
        // fetch the array again after writeData
        buf = (byte[]) io.values;
        {
            int pos = io.capacity;
            // Kind shifted left by two with the child count below it; for example, kind 4 with one
            // column gives 4<<2|1 = 17.
            buf[pos++] = (byte) ((kind & 0xFF) << 2 | childCount() & 0xFF);

            boolean invalid = this instanceof InvalidRef;
            boolean area = this instanceof AreaRef;
            // flag byte: 32 for area refs, 16 for invalid refs, 4 or 8 by ctx.formatId
            int flags = (area ? 32 : 0) | (invalid ? 16 : 0);
            if (ctx.formatId == 64) {
                flags |= 4;
            } else if (ctx.formatId == 96) {
                flags |= 8;
            }
            buf[pos++] = (byte) flags;
            ListUtil.writeInt(buf, pos, dataSize());
            io.capacity = pos + 4;

            // Only ColumnRef stores indexes here. A single column is written as first and last
            // equal, so column 3 gives 3 and 3.
            if (!invalid && !area) {
                byte count = childCount();
                if (count != 0) {
                    ListUtil.writeShort(io.capacity, firstIndex(), buf);
                    ListUtil.writeShort(io.capacity + 2, count == 2 ? secondIndex() : firstIndex(), buf);
                }
            }
            // The four index bytes are stepped over in every case, so unused slots keep what the
            // array held (zero in the array toTree allocates).
            io.capacity += 4;
        }
        return this;
    }

    @Override
    public TextNode measure(char[] text, ParseContext ctx, GrowableBuffer io) {
        // Only the fixed 14-byte header; ColumnRef and InvalidRef write nothing into the tail
        // region.
        io.capacity += 0xE;
        return this;
    }

    @Override
    public final boolean isOperand() {
        return false;
    }

    @Override
    public final boolean isOperator() {
        return true;
    }

    @Override
    public final boolean validateChild(TextNode ast, ParseContext ctx) {
        // Table references take no children, so any attempt is reported through ctx and rejected.
        ctx.errorWrapString("Table reference should not have child.");
        return false;
    }

    @Override
    public final int rank() {
        return 32;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        appendTo(sb);
        return ListUtil.toText(sb);
    }

    @Override
    public abstract void appendTo(StringBuilder sb);

    public abstract boolean bindTarget(char[] text, Operand2 operand);

    public abstract void writeData(ParseContext ctx, GrowableBuffer io);

    public byte childCount() {
        return 0;
    }

    public short firstIndex() {
        return 0;
    }

    public short secondIndex() {
        return 0;
    }

    /**
     * -1 unless overridden; ColumnRef returns the table's position.
     */
    public int dataSize() {
        return -1;
    }

    /**
     * Prints the section part of the bracket text for kind. Kinds 6 and 12 close and reopen
     * brackets, so with the caller's brackets the text reads [#Headers],[#Data] or
     * [#Data],[#Totals]. Kind 0 and any unlisted value print nothing.
     */
    public final void appendSpec(ParseContext ctx, StringBuilder sb) {
        switch (kind) {
        case 1:
            if (ctx != null && ctx.absolute) {
                sb.append('#');
                sb.append("All");
            } else {
                sb.append("#All");
            }
            break;
        case 2:
        case 4:
        case 8: {
            String label;
            switch (kind) {
            case 2:
                label = "Headers";
                break;
            case 4:
                label = "Data";
                break;
            default:
                label = "Totals";
                break;
            }
            if (ctx != null && ctx.absolute) {
                sb.append('#');
                sb.append(label);
            } else {
                sb.append("#" + label);
            }
            break;
        }
        case 6:
            if (ctx != null && ctx.absolute) {
                sb.append("#");
                sb.append("Headers");
                sb.append("],[#");
                sb.append("Data");
            } else {
                sb.append("#Headers],[#Data");
            }
            break;
        case 12:
            if (ctx != null && ctx.absolute) {
                sb.append("#");
                sb.append("Data");
                sb.append("],[#");
                sb.append("Totals");
            } else {
                sb.append("#Data],[#Totals");
            }
            break;
        case 16:
            // 16 is the '@' form, printed as a bare '@' before the column brackets.
            sb.append('@');
            break;
        case 0:
        default:
            break;
        }
    }

    public final boolean addFlag(byte flag) {
        // ORs the new flag in and reports whether the union is an allowed combination. For
        // example, 2 then 4 gives 6 (true), but 1 then 4 gives 5 (false), and kind keeps 5.
        kind = (byte) ((flag & 0xFF) | (kind & 0xFF));
        return kind == 0 || kind == 1 || kind == 2 || kind == 4 || kind == 6 || kind == 8 || kind == 12 || kind == 16;
    }

    @Override
    public final TextCursor toTree(char[] text, ParseContext ctx) {
        // The array holds the 14-byte header and, after it, the data an area reference writes at
        // io.size; measure gives both sizes.
        GrowableBuffer io = new GrowableBuffer(new byte[0]);
        measure(text, ctx, io);
        io.values = new byte[io.capacity + io.size];
        // size becomes the tail cursor just past the header, and capacity restarts at 0 as the
        // header cursor. For example, an AreaRef with a 3-character base and no columns measures
        // 14 and 11, giving a 25-byte array whose tail starts at 14.
        io.size = io.capacity;
        io.capacity = 0;
        encode(text, ctx, io);
        return new ReferenceToken(0, (byte[]) io.values);
    }

    @Override
    public final TextNode normalize(char[] text, ParseContext ctx) {
        return this;
    }

}
