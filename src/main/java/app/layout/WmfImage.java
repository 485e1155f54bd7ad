/*
 * Holds one image's bytes with its width in offset, height in count and DPI in capacity, plus a
 * digest of the stored bytes kept in state. configure turns incoming image bytes into the stored
 * form: types 5 and 6 are kept, types 2 to 4 are deflated, and other types are re-encoded as PNG,
 * after which the digest, format and sizes are set. parseHeader reads the same fields back from a
 * serialized record, and getData writes header, digest, size block and data in that layout.
 * getChecksum and getPosition derive the returned bytes and a format code from format, while seek,
 * skip and getLength share the position counter in state.
 */
package app.layout;

import app.bytes.LittleEndian;
import app.text.FontTypes;
import app.formats.ExtensionSet;
import app.hash.CellRefLetter;
import app.imaging.ImageReader;
import app.graphics.ImageWriter;
import app.io.ByteArrayBuffer;
import app.geometry.PathFactory;
import app.pdf.render.ImageParsers;
import app.pdf.render.PageSize;
import app.pdf.render.PngWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class WmfImage extends ByteStream {
    /**
     * Carries the digest in data, the format in both version fields and the position counter in
     * count.
     */
    public BinaryHeader state;
    public byte format = 5; // 格式类型
    /**
     * Set to null by reset, so getChecksum then returns null and getPosition returns 7, while
     * getData needs it non-null.
     */
    public ImageHeader header;

    @Override
    public final void configure(int width, int height, String name, byte[] data) {
        // Null input leaves an empty image: a 16-byte zero digest, format 0 and 96 for width,
        // height and DPI.
        if (data == null) {
            reset();
            return;
        }
        int size = data.length;
        ByteArrayBuffer in = new ByteArrayBuffer(data);
        // Filled by prepareImage with type, width, height, DPI and a flag that is 0 when the size
        // must still be measured; data2, when non-null, replaces the input bytes.
        int[] result = new int[5];
        byte[] data2 = ImageFormats.prepareImage(name, in, width, height, result);
        if (data2 != null) {
            data = data2;
        }
        byte type = (byte) result[0];
        int imgWidth = result[1];
        int imgHeight = result[2];
        int dpi = result[3];
        // 0 means the size still has to be measured from the converted image
        int sizeKnown = result[4];
        // Stays the input length except for types 2 to 4, which replace it with the uncompressed
        // remainder.
        int imgSize = size;
        WmfImage image = this;
        switch (result[0]) {
            case 5:
            case 6:
                // Copies in.size() bytes read from in, so this result replaces data2 as well.
                byte[] content = new byte[in.size()];
                in.read(content, 0, content.length);
                data = content;
                break;
            case 2:
            case 3:
            case 4:
                // Takes only what is left after the current position, for example 80 bytes when
                // size is 100 and position is 20, and stores it deflated.
                imgSize = (int) (in.size() - in.position());
                byte[] buffer = new byte[imgSize];
                in.read(buffer, 0, imgSize);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                DeflateOutputStream outputStream = new DeflateOutputStream(byteArrayOutputStream);
                try {
                    outputStream.write(buffer, 0, buffer.length);
                    outputStream.close();
                } catch (IOException e) {
                    throw new ErrorCodeException("Failed to read image data", e);
                }
                data = byteArrayOutputStream.toByteArray();
                break;
            default:
                // Every other type except 66 is converted to PNG; any failure resets the image and
                // returns without setting the digest.
                if (result[0] != 66) {
                    ByteArrayBuffer out;
                    PageSize viewport = null;
                    double scaledWidth = 0;
                    try {
                        out = new ByteArrayBuffer();
                        ImageWriter writer = (ImageReader) ImageWriter.open(in);
                        // With no known size the writer runs at 96 DPI, and the size is then
                        // measured from the PNG's point size combined with the requested width or
                        // height and the constants 72.0 and 0.5.
                        if (sizeKnown == 0) {
                            writer.dpiX = 96.0F;
                            writer.dpiY = 96.0F;
                        }
                        writer.write(out, ImageFormat.PNG);
                        writer.finish();
                        data = out.toByteArray();
                        if (sizeKnown == 0) {
                            viewport = ImageParsers.fromBytes(data);
                            scaledWidth = androidx.fragment.app.y0_2.productOverPlus(viewport.widthPoints(), width, 72.0, 0.5);
                        }
                    } catch (Exception e) {
                        reset();
                        return;
                    }
                    if (sizeKnown == 0) {
                        imgWidth = (int) scaledWidth;
                        imgHeight = (int) androidx.fragment.app.y0_2.productOverPlus(viewport.heightPoints(), height, 72.0, 0.5);
                    }
                    try {
                        out.close();
                    } catch (Exception e) {
                        reset();
                        return;
                    }
                    // After conversion the image is treated as type 6 by getChecksum and
                    // getPosition.
                    type = 6;
                    break;
                }
                // Type 66 runs the same conversion without a catch, so exceptions reach the
                // caller; the PNG is then rewound and passed with the current data to PngWriter,
                // whose output becomes the stored bytes.
                ByteArrayBuffer out3 = new ByteArrayBuffer();
                ImageWriter writer2 = (ImageReader) ImageWriter.open(in);
                if (sizeKnown == 0) {
                    writer2.dpiX = 96.0F;
                    writer2.dpiY = 96.0F;
                }
                writer2.write(out3, ImageFormat.PNG);
                writer2.finish();
                type = 6;
                if (sizeKnown == 0) {
                    PageSize viewport2 = ImageParsers.fromBytes(out3.toByteArray());
                    imgWidth = (int) androidx.fragment.app.y0_2.productOverPlus(viewport2.widthPoints(), width, 72.0, 0.5);
                    imgHeight = (int) androidx.fragment.app.y0_2.productOverPlus(viewport2.heightPoints(), height, 72.0, 0.5);
                }
                out3.seek(0);
                ByteArrayBuffer out4 = new ByteArrayBuffer();
                new PngWriter(out4, data).writeSignature(out3);
                out3.close();
                data = out4.toByteArray();
                out4.close();
                break;
        }
        // The digest is computed from the final bytes, after any deflating or conversion.
        byte[] digest = CellRefLetter.transform(data);
        BinaryHeader header = new BinaryHeader();
        image.state = header;
        header.data = digest;
        image.format = type;
        header.majorVersion = type;
        header.minorVersion = type;
        // Width, height and DPI are stored last, in offset, count and capacity.
        image.header = new ImageHeader(image, data, imgSize);
        image.capacity = dpi;
        image.count = imgHeight;
        image.offset = imgWidth;
    }

    @Override
    public final byte[] getChecksum() {
        // No header or no header data gives null before format is checked.
        byte[] data = header == null ? null : header.data;
        if (data == null) {
            return null;
        }
        byte type = format;
        // Format 32 and formats 5 and 6 return the bytes unchanged.
        if (type != 32) {
            switch (type) {
                // Types 2, 3 and 4 rebuild bytes from width, height and DPI, differing only in the
                // two flags: false/false, true/false and false/true.
                case -1:
                case 0:
                case 1:
                    return data;
                case 2:
                    return com.google.android.gms.internal.ads.zi.restoreMetafile(offset, count, capacity, false, false, data);
                case 3:
                    return com.google.android.gms.internal.ads.zi.restoreMetafile(offset, count, capacity, true, false, data);
                case 4:
                    return com.google.android.gms.internal.ads.zi.restoreMetafile(offset, count, capacity, false, true, data);
                case 5:
                case 6:
                    break;
                case 7: {
                    ExtensionSet extensions = ImageFormats.supportedExtensions;
                    // already starts with a bitmap file header ("BM")
                    if (data[0] == 66 && data[1] == 77) {
                        break;
                    }
                    // Builds an array 54 bytes longer with 66, 77 at 0, the total length at 2, 54
                    // at 10 and the data from 14; a 40-byte input gives 94 bytes. If any step
                    // throws, the original bytes are returned.
                    try {
                        LittleEndian.readInt(20, data);
                        int length = data.length + 54;
                        byte[] bmpData = new byte[length];
                        bmpData[0] = 66;
                        bmpData[1] = 77;
                        System.arraycopy(LittleEndian.intToBytes(length), 0, bmpData, 2, 4);
                        bmpData[10] = 54;
                        System.arraycopy(data, 0, bmpData, 14, data.length);
                        data = bmpData;
                        break;
                    } catch (Exception e) {
                        break;
                    }
                }
                default:
                    // Only 64, 65 and 66 return raw data; every other value returns null.
                    switch (type) {
                        case 64:
                        case 65:
                        case 66:
                            return data;
                        default:
                            return null;
                    }
            }
        }
        return data;
    }

    @Override
    public final int getPosition() {
        ImageHeader imgHeader = header;
        // Without header data the code is 7.
        if (imgHeader != null && imgHeader.data != null) {
            byte type = format;
            if (type != 32) {
                // Code mapping: 65 gives 66, 2 and 4 give 2, 3 gives 3, 5 and 6 keep their value,
                // and unlisted formats give 7; only 32, -1, 0 and 1 open the stored bytes to read
                // their real format.
                if (type == 65) {
                    return 66;
                }
                switch (type) {
                    case -1:
                    case 0:
                    case 1:
                        break;
                    case 2:
                        return 2;
                    case 3:
                        return 3;
                    case 4:
                        return 2;
                    case 5:
                        return 5;
                    case 6:
                        return 6;
                    default:
                        return 7;
                }
            }
            return ImageFormats.codeForFormat(ImageWriter.open(new ByteArrayBuffer(imgHeader.data)).format);
        }
        return 7;
    }

    @Override
    public final byte[] getData() {
        BinaryHeader old = state;
        // The total length is read as unsigned 32-bit, and the array holds it plus the 8 leading
        // bytes, so it must cover every field written after them.
        long full = header.getTotalLength();
        long expand = full & 4294967295L;
        byte[] data = new byte[(int) (8 + expand)];
        // Two bytes of kind shifted left by 4, two bytes of flags, then four bytes of the total
        // length.
        byte[] temp = LittleEndian.intToBytes(header.kind << 4);
        System.arraycopy(temp, 0, data, 0, 2);
        temp = LittleEndian.intToBytes(header.flags);
        System.arraycopy(temp, 0, data, 2, 2);
        temp = LittleEndian.longToBytes(full);
        System.arraycopy(temp, 0, data, 4, 4);
        int n = 8;
        byte[] bytes = header.extra;
        if (bytes != null) {
            System.arraycopy(bytes, 0, data, 8, bytes.length);
            n = header.extra.length + 8;
        }
        // The 16-byte digest from state follows the optional extra bytes, so state.data must hold
        // at least 16 bytes.
        System.arraycopy(old.data, 0, data, n, 16);
        n += 16;
        int n2;
        // Non-placeable records carry just the mode byte; placeable ones carry size, two zero
        // values, width, height, both scaled sizes, the data length and the two scale bytes, each
        // helper call returning the index for the next field.
        if (!header.isPlaceable()) {
            data[n++] = header.mode;
        } else {
            n2 = PathFactory.copyRange(header.size, 0, data, n, 4, n, 4);
            System.arraycopy(LittleEndian.intToBytes(0), 0, data, n2, 4);
            System.arraycopy(LittleEndian.intToBytes(0), 0, data, n2 + 4, 4);
            int offsetRight = offset;
            // For format 3 the sizes are rescaled from 96 DPI to capacity: width 100 at 192 DPI is
            // written as 200.
            if (format == 3) {
                int dpi = capacity;
                if (dpi != 96) {
                    offsetRight = (int) (offsetRight * dpi / 96.0F + 0.5);
                }
            }
            byte[] bytes2 = LittleEndian.intToBytes(offsetRight);
            System.arraycopy(bytes2, 0, data, n2 + 8, 4);
            int countBottom = count;
            if (format == 3) {
                int dpi = capacity;
                if (dpi != 96) {
                    countBottom = (int) (countBottom * dpi / 96.0F + 0.5);
                }
            }
            bytes2 = LittleEndian.intToBytes(countBottom);
            n2 = androidx.datastore.preferences.protobuf.i_2.copyBytes(n2, 12, bytes2, 0, data, 4, n2, 16);
            // Width and height are also written multiplied by 914400/96, so 96 becomes 914400.
            bytes2 = LittleEndian.intToBytes((int) (offset / 96.0F * 914400.0F + 0.5));
            System.arraycopy(bytes2, 0, data, n2, 4);
            n2 = androidx.datastore.preferences.protobuf.i_2.copyBytes(n2, 4,
                    LittleEndian.intToBytes((int) (count / 96.0F * 914400.0F + 0.5)), 0, data, 4, n2, 8);
            n = PathFactory.copyRange(header.data.length, 0, data, n2, 4, n2, 4);
            data[n] = header.xScale;
            data[n + 1] = header.yScale;
            n += 2;
        }
        byte[] bytes3 = header.data;
        if (bytes3 != null) {
            System.arraycopy(bytes3, 0, data, n, bytes3.length);
        }
        return data;
    }

    @Override
    public final void seek(int pos) {
        // Only the position counter changes; the stored bytes are untouched.
        state.count = pos;
    }

    @Override
    public final byte[] readAll() {
        return state.data;
    }

    @Override
    public final int skip(int count) {
        // Returns the new position, for example 10 after skip(4) from 6.
        return state.count += count;
    }

    @Override
    public final int getLength() {
        return state.count;
    }

    @Override
    public final boolean isEnd() {
        // Always reports the end, whatever the position.
        return true;
    }

    @Override
    public final byte readByte() {
        // Returns the header's mode byte, not a byte at the current position.
        return header.mode;
    }

    public final void reset() {
        BinaryHeader header = new BinaryHeader();
        state = header;
        header.data = new byte[16];
        format = 0;
        header.majorVersion = 0;
        header.minorVersion = 0;
        capacity = 96;
        count = 96;
        offset = 96;
        this.header = null;
    }

    public WmfImage() {
        capacity = 96;
        state = new BinaryHeader();
        header = new ImageHeader(this);
    }

    /**
     * Must get the whole record starting with its 8-byte lead, since every field below is read at
     * a fixed index from 0.
     */
    public final void parseHeader(int dpi, byte[] data) {
        capacity = dpi;
        state = new BinaryHeader();
        header = new ImageHeader(this);
        // The first unsigned short shifted right by 4 gives the kind, and the second short is the
        // flags.
        header.kind = (short) ((LittleEndian.readUnsignedShort(0, data) & 65535) >> 4);
        header.flags = LittleEndian.readUnsignedShort(2, data);
        // Kinds come in pairs mapping to one format, for example 534 and 535 to 3; an unlisted
        // kind leaves format at its previous value.
        switch (header.kind) {
            case 534:
            case 535:
                format = 3;
                break;
            case 980:
            case 981:
                format = 2;
                break;
            case 1130:
            case 1131:
                format = 5;
                break;
            case 1346:
            case 1347:
                format = 4;
                break;
            case 1760:
            case 1761:
                format = 6;
                break;
            case 1960:
            case 1961:
                format = 7;
                break;
        }
        state.majorVersion = format;
        state.minorVersion = format;
        LittleEndian.readInt(4, data);
        int type = header.kind;
        boolean extraBytesExist = false;
        switch (format) {
            case 4:
                // Extra bytes exist only for the odd member of a pair in formats 4, 6 and 7: kind
                // 1347 XOR 0x542 is 1, kind 1346 gives 0.
                extraBytesExist = (type ^ 0x542) == 1;
                break;
            case 6:
                extraBytesExist = (type ^ 0x6e0) == 1;
                break;
            case 7:
                extraBytesExist = (type ^ 0x7a8) == 1;
                break;
            default:
                extraBytesExist = false;
                break;
        }
        byte[] buffer;
        int offset = 24;
        // Non-placeable: 16 extra bytes at 8 when present, then 16 digest bytes, then the mode
        // byte; without extras the mode is at 24 and data starts at 25.
        if (!header.isPlaceable()) {
            if (extraBytesExist) {
                buffer = new byte[16];
                header.extra = buffer;
                System.arraycopy(data, 8, buffer, 0, 16);
            } else {
                offset = 8;
            }
            byte mode = data[offset + 16];
            offset = offset + 16 + 1;
            header.mode = mode;
        } else {
            if (extraBytesExist) {
                buffer = new byte[16];
                header.extra = buffer;
                System.arraycopy(data, 24, buffer, 0, 16);
                offset = 40;
            }
            // Width is the value 8 bytes after the start minus the value at the start; the next
            // pair is scaled by dpi/914400, so 914400 at 96 DPI gives 96.
            header.size = LittleEndian.readInt(offset, data);
            int size = offset + 4;

            int width = LittleEndian.readInt(size + 8, data) - LittleEndian.readInt(size, data);
            size += 16;

            this.offset = (int) (LittleEndian.readInt(size, data) * (long) dpi / 914400 + 0.5);
            count = (int) (LittleEndian.readInt(size + 4, data) * (long) dpi / 914400 + 0.5);
            if (format == 3 && this.offset != 0) {
                // Format 3 derives DPI from the two widths: 200 against a scaled width of 100
                // gives 192.
                capacity = width * 96 / this.offset;
            }
            // Skips the 8 bytes of scaled sizes and the 4-byte data length before the two scale
            // bytes.
            size += 8 + 4;
            header.xScale = data[size];
            header.yScale = data[size + 1];
            offset = size + 2;
        }

        // Everything after the header fields becomes the data, and its transform becomes the
        // digest.
        int left = data.length - offset;
        buffer = new byte[left];
        header.data = buffer;
        System.arraycopy(data, offset, buffer, 0, left);
        buffer = CellRefLetter.transform(header.data);
        state.data = buffer;
        // Non-placeable records measure their size from the data, using the DPI and whether format
        // is 64; format 7 instead reads width and height at 4 and 8 of the data, and placeable
        // records keep the scaled sizes read above.
        if (!header.isPlaceable() && format != 7) {
            try {
                int[] dims = FontTypes.parseFont(dpi, format == 64, header.data);
                this.offset = dims[0];
                count = dims[1];
            } catch (Exception e) {
                // the previous size is kept
            }
        } else if (!header.isPlaceable()) {
            this.offset = LittleEndian.readInt(4, header.data);
            count = LittleEndian.readInt(8, header.data);
        }
    }
}
