package app.layout;

public final class ImageHeader {
    public byte[] data;
    public byte[] thumbnail;
    public final WmfImage header;
    public int blipType;
    public short recordSize;
    public byte compression;
    public byte filter;
    public int offset;
    public byte layerId;
    // The blip record's instance and type, its second 16-byte id, the tag byte of a bitmap, and a
    // metafile's uncompressed size and its compression and filter bytes.
    public short kind;
    public int flags;
    public byte[] extra;
    public byte mode = (byte) 0xFF;
    public int size;
    public byte xScale;
    public byte yScale = (byte) 0xFE;
    // A bitmap's pixels: rows of stride bytes, bits per pixel, planes and palette.
    public byte[] pixels;
    public int width;
    public int height;
    public int stride;
    public int depth;
    public int planes;
    public byte[] palette;

    /** Metafiles (EMF, WMF, PICT) carry the placeable block of sizes instead of a tag byte. */
    public final boolean isPlaceable() {
        return isMetafile();
    }

    /** The length of the record's data: its ids, the block after them and the image data. */
    public final long getTotalLength() {
        long length = 16 + (this.extra == null ? 0 : this.extra.length) + (isPlaceable() ? 34 : 1);
        return length + (this.data == null ? 0 : this.data.length);
    }

    /**
     * Without data the size is 0. Otherwise it adds 16 for a thumbnail, 0x32 (50) for a metafile
     * or 0x11 (17) for any other format, then the data length. A metafile with a thumbnail and 100
     * data bytes gives 166.
     */
    public final long size() {
        if (this.data == null) {
            return 0;
        }
        long size = 0;
        if (this.data != null) {
            if (thumbnail != null) {
                size = 16;
            }
            size += this.isMetafile() ? 0x32 : 0x11;
        }
        return size + (long) this.data.length;
    }

    public final boolean isMetafile() {
        return this.header.format == 2 || this.header.format == 3 || this.header.format == 4;
    }

    public ImageHeader(WmfImage wmfImage) {
        this.thumbnail = null;
        this.layerId = -1;
        header = wmfImage;
    }

    /**
     * Only formats 2-7 are accepted and anything else throws, so blipType and recordSize are
     * always set on success.
     */
    public ImageHeader(WmfImage wmfImage, byte[] array, int n) {
        this.thumbnail = null;
        this.layerId = -1;
        this.header = wmfImage;
        this.data = array;
        this.compression = 0;
        this.filter = -2;
        this.offset = n;
        switch (wmfImage.format) {
            case 2: {
                blipType = 0xF01A;
                recordSize = (short) 0x3d4;
                break;
            }
            case 3: {
                blipType = 0xF01B;
                recordSize = (short) 0x216;
                break;
            }
            case 4: {
                blipType = 0xF01C;
                recordSize = (short) 0x542;
                break;
            }
            case 5: {
                blipType = 0xF01D;
                recordSize = (short) 0x46A;
                break;
            }
            case 6: {
                blipType = 0xF01E;
                recordSize = (short) 0x6E0;
                break;
            }
            case 7: {
                blipType = 0xF01F;
                recordSize = (short) 0x7A8;
                break;
            }
            default: {
                throw new IllegalArgumentException("Unsupported image format.");
            }
        }
    }
}
