/*
 * Turns an encoded image into a record of uncompressed pixel rows and writes it out. encodePixels
 * decodes the image through ImageWriter and Bitmap2 and puts a 20-byte header from buildHeader in
 * front. If the pixels fit, it stores them with the header in data; otherwise data keeps only the
 * header and the pixels are split into chunks. writeTo emits whichever form encodePixels left, so
 * encodePixels must run first.
 */
package app.layout;

import app.bytes.LittleEndian;
import app.graphics.Bitmap2;
import app.graphics.ImageWriter;
import app.io.ByteSink;
import app.io.ByteArrayBuffer;
import app.util.ListUtil;
import java.util.ArrayList;

public final class BitmapChunk extends BaseLink {
    /**
     * byte[] pieces of pixel data from the split path of encodePixels; while this is null, data
     * holds the whole record body.
     */
    public ArrayList chunks;

    public BitmapChunk() {
        this.recordType = (short) 233;
    }

    @Override // app.layout.BaseLink
    public void writeTo(ByteSink out) {
        out.writeShort(this.recordType);
        if (this.chunks == null) {
            out.writeShort(this.length);
            out.write(this.data);
            return;
        }
        // Split form: the first record carries the header plus the first chunk, so its length is
        // 20 + 8200 = 8220. Each later chunk follows the short 60 and its own length; no chunk
        // exceeds 8212 bytes, so the short casts keep their values.
        byte[] data = (byte[]) this.chunks.get(0);
        out.writeShort((short) (this.length + data.length));
        out.write(this.data);
        out.write(data);
        for (int i = 1; i < this.chunks.size(); i++) {
            out.writeShort((short) 60);
            byte[] data2 = (byte[]) this.chunks.get(i);
            out.writeShort((short) data2.length);
            out.write(data2);
        }
    }

    public void encodePixels(byte[] bitmap) {
        Bitmap2 decode = new Bitmap2(ImageWriter.decode(new ByteArrayBuffer(bitmap)));
        int width = decode.getWidth();
        int height = decode.getHeight();
        int width2 = width & 65535;
        int height2 = height & 65535;
        // Rows are padded to a multiple of 4 bytes at 3 bytes a pixel: width 10 gives 30 bytes
        // plus 2 pad bytes, 32 in all. With height 5 the pixels take 160 bytes, stride2 is 172 and
        // the single-record path allocates 180.
        int rowMod = (width2 * 3) % 4;
        int stride = rowMod != 0 ? ((width2 * 3) + (4 - rowMod)) * height2 : (width2 * 3) * height2;
        int stride2 = stride + 12;
        byte[] header = buildHeader(stride2, width, height);
        if (stride2 < 8212) {
            this.data = new byte[8 + stride2];
            this.length = (short) (8 + stride2);
            System.arraycopy(header, 0, this.data, 0, 20);
            int offset = 20;
            // Rows go bottom row first, each pixel as blue, green, red; an argb of 0 is written as
            // white, and alpha is otherwise not applied on this path.
            for (int y = height2 - 1; y >= 0; y--) {
                for (int x = 0; x < width2; x++) {
                    Color2 pixel = decode.getPixel(x, y);
                    if (pixel.argb == 0) {
                        pixel = Color2.white();
                    }
                    byte[] body = this.data;
                    int greenAt = offset + 1;
                    body[offset] = (byte) (pixel.argb & 255);
                    int redAt = greenAt + 1;
                    body[greenAt] = pixel.greenByte();
                    this.data[redAt] = pixel.redByte();
                    offset = redAt + 1;
                }
                if (rowMod != 0) {
                    for (int r = 0; r < 4 - rowMod; r++) {
                        this.data[offset] = 0;
                        offset++;
                    }
                }
            }
            return;
        }
        // Split path: the first chunk holds 8200 bytes and later ones at most 8212. remainder
        // counts the bytes owed from the start of the current chunk, so each new chunk gets
        // min(remainder - finished chunk size, 8212).
        this.data = buildHeader(stride2, width, height);
        this.length = (short) 20;
        this.chunks = new ArrayList();
        byte[] data = new byte[8200];
        int remainder = stride2 - 12;
        int count = 0;
        for (int y2 = height2 - 1; y2 >= 0; y2--) {
            for (int x2 = 0; x2 < width2; x2++) {
                int argb2 = decode.getPixel(x2, y2).argb;
                int alpha = (argb2 >> 24) & 255;
                int red = (argb2 >> 16) & 255;
                int green = (argb2 >> 8) & 255;
                int blue = argb2 & 255;
                // Partial transparency blends toward white by (255 - alpha) / 255: alpha 128 moves
                // red 55 up by (int)(200 * 127 / 255) = 99 to 154, and alpha 0 gives 255.
                if (alpha != 255) {
                    double alpha2 = (255 - alpha) / 255.0f;
                    red += (int) ((255 - red) * alpha2);
                    green += (int) ((255 - green) * alpha2);
                    blue += (int) ((255 - blue) * alpha2);
                }
                // Every byte write checks for a full chunk and starts the next one before the
                // following byte, so one pixel may straddle two chunks.
                int afterBlue = count + 1;
                data[count] = (byte) blue;
                if (afterBlue == data.length) {
                    ListUtil.append(data, this.chunks);
                    int len = remainder - data.length;
                    data = new byte[len > 8212 ? 8212 : len];
                    remainder = len;
                    afterBlue = 0;
                }
                int afterGreen = afterBlue + 1;
                data[afterBlue] = (byte) green;
                if (afterGreen == data.length) {
                    ListUtil.append(data, this.chunks);
                    int len2 = remainder - data.length;
                    data = new byte[len2 > 8212 ? 8212 : len2];
                    remainder = len2;
                    afterGreen = 0;
                }
                count = afterGreen + 1;
                data[afterGreen] = (byte) red;
                if (count == data.length) {
                    ListUtil.append(data, this.chunks);
                    int len3 = remainder - data.length;
                    data = new byte[len3 > 8212 ? 8212 : len3];
                    remainder = len3;
                    count = 0;
                }
            }
            if (rowMod != 0) {
                for (int r2 = 0; r2 < 4 - rowMod; r2++) {
                    int afterPad = count + 1;
                    data[count] = 0;
                    if (afterPad == data.length) {
                        ListUtil.append(data, this.chunks);
                        int len4 = remainder - data.length;
                        data = new byte[len4 > 8212 ? 8212 : len4];
                        remainder = len4;
                        count = 0;
                    } else {
                        count = afterPad;
                    }
                }
            }
        }
        // The chunk still being filled when the rows end is appended last.
        ListUtil.append(data, this.chunks);
    }

    /**
     * Writes size little-endian into offsets 4 to 7, and the first two bytes of
     * LittleEndian.toBytes of width and height at 12 and 14, plus fixed values at 0, 2, 8, 16 and
     * 18; all other bytes stay 0.
     */
    public static byte[] buildHeader(int size, int width, int height) {
        byte[] data = new byte[20];
        data[0] = 9;
        data[2] = 1;
        System.arraycopy(LittleEndian.toBytes(size), 0, data, 4, 4);
        data[8] = 12;
        System.arraycopy(LittleEndian.toBytes(width), 0, data, 12, 2);
        System.arraycopy(LittleEndian.toBytes(height), 0, data, 14, 2);
        data[16] = 1;
        data[18] = 24;
        return data;
    }
}
