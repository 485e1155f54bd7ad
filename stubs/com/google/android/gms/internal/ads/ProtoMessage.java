// Stand-in for the protocol-buffer runtime (lite) the Play services ads code carries: a message's
// fields written and read in the wire format (varints and length-delimited values), and the builder
// that copies a message before changing one it has already built.
package com.google.android.gms.internal.ads;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public abstract class ProtoMessage implements Cloneable {
    /** Writes the fields, in field-number order; fields at their default value are left out. */
    abstract void write(Writer out);

    /** Takes the field the reader stands on; fields it does not know are skipped. */
    abstract void read(Reader in) throws og2;

    /** The message in the wire format. */
    public final ze2 c() {
        Writer out = new Writer();
        write(out);
        byte[] bytes = out.out.toByteArray();
        return ze2.w(0, bytes, bytes.length);
    }

    final ProtoMessage copy() {
        try {
            return (ProtoMessage) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    static <T extends ProtoMessage> T parse(T message, byte[] bytes) throws og2 {
        Reader in = new Reader(bytes);
        while (in.next()) {
            message.read(in);
        }
        return message;
    }

    static final class Builder extends xf2 {
        private boolean built;

        Builder(ProtoMessage message) {
            this.w = message;
        }

        @Override
        public void r() {
            if (built) {
                w = ((ProtoMessage) w).copy();
                built = false;
            }
        }

        @Override
        public Object j() {
            built = true;
            return w;
        }
    }

    static final class Writer {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();

        private void varint(long value) {
            while ((value & ~0x7FL) != 0) {
                out.write((int) (value & 0x7F) | 0x80);
                value >>>= 7;
            }
            out.write((int) value);
        }

        Writer uint(int field, long value) {
            if (value != 0) {
                varint(field << 3);
                varint(value);
            }
            return this;
        }

        Writer bytes(int field, byte[] value) {
            if (value.length > 0) {
                varint(field << 3 | 2);
                varint(value.length);
                out.write(value, 0, value.length);
            }
            return this;
        }

        Writer string(int field, String value) {
            return bytes(field, value.getBytes(StandardCharsets.UTF_8));
        }

        Writer message(int field, ProtoMessage value) {
            if (value != null) {
                byte[] bytes = value.c().c();
                varint(field << 3 | 2);
                varint(bytes.length);
                out.write(bytes, 0, bytes.length);
            }
            return this;
        }
    }

    static final class Reader {
        private final byte[] bytes;
        private int position;
        int field;
        private int wireType;

        Reader(byte[] bytes) {
            this.bytes = bytes;
        }

        boolean next() throws og2 {
            if (position >= bytes.length) {
                return false;
            }
            long tag = varint();
            field = (int) (tag >>> 3);
            wireType = (int) (tag & 7);
            if (field == 0) {
                throw new og2("Protocol message contained an invalid tag (zero).");
            }
            return true;
        }

        long varint() throws og2 {
            long value = 0;
            for (int shift = 0; shift < 64; shift += 7) {
                if (position >= bytes.length) {
                    throw new og2("While parsing a protocol message, the input ended unexpectedly in the middle of a field.");
                }
                int b = bytes[position++];
                value |= (long) (b & 0x7F) << shift;
                if ((b & 0x80) == 0) {
                    return value;
                }
            }
            throw new og2("CodedInputStream encountered a malformed varint.");
        }

        int uint() throws og2 {
            return (int) varint();
        }

        byte[] bytes() throws og2 {
            int length = uint();
            if (length < 0 || position + length > bytes.length) {
                throw new og2("While parsing a protocol message, the input ended unexpectedly in the middle of a field.");
            }
            byte[] value = new byte[length];
            System.arraycopy(bytes, position, value, 0, length);
            position += length;
            return value;
        }

        String string() throws og2 {
            return new String(bytes(), StandardCharsets.UTF_8);
        }

        void skip() throws og2 {
            switch (wireType) {
                case 0:
                    varint();
                    break;
                case 1:
                    position += 8;
                    break;
                case 2:
                    bytes();
                    break;
                case 5:
                    position += 4;
                    break;
                default:
                    throw new og2("Protocol message tag had invalid wire type.");
            }
            if (position > bytes.length) {
                throw new og2("While parsing a protocol message, the input ended unexpectedly in the middle of a field.");
            }
        }
    }
}
