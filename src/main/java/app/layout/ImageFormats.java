/*
 * Identifies image data by its leading or trailing bytes, maps the result to integer format codes,
 * and reads pixel size and resolution for each code. detectFormat probes the bytes in a fixed
 * order, each probe on a fresh buffer from offset 0, and the first match wins; readDimensions then
 * parses the header for that code. prepareImage chains the two and may fall back to the file
 * extension or a PNG transcode when detection fails, writing the format, scaled width and height,
 * horizontal resolution and a non-96 flag into the caller's array. The remaining methods convert
 * between codes, the ImageFormat enum and file suffixes.
 */
package app.layout;

import app.bytes.LittleEndian;
import app.lookup.EnumMaps;
import app.graphics.ImageWriter;
import app.graphics.Rect2;
import app.font.FontInput;
import app.io.ByteArrayBuffer;
import app.io.DataReader;
import app.io.PathNames;
import app.io.SeekableStream;
import app.pdf.render.FontBoundsReader;
import app.pdf.render.FontTableHeader;
import app.pdf.render.ImageParsers;
import app.pdf.render.PageSize;
import app.text.StringUtil;
import app.util.ListUtil;

public final class ImageFormats {
    /**
     * Position in this list is what formatFromExtension switches on, so entries must keep this
     * order; each one includes the leading dot.
     */
    public static final EnumMaps supportedExtensions = new EnumMaps(".bmp", ".emf", ".jpg", ".jpeg", ".png", ".wmf", ".pict", ".gif", ".tif", ".tiff", ".svg");

    /**
     * Maps the enum to the integer codes that detectFormat returns; any format without a branch
     * here gives 0.
     */
    public static int codeForFormat(ImageFormat imageFormat) {
        if (imageFormat.equals(ImageFormat.JPEG))
            return 5;
        else if (imageFormat.equals(ImageFormat.PNG))
            return 6;
        else if (imageFormat.equals(ImageFormat.EMF))
            return 2;
        else if (imageFormat.equals(ImageFormat.WMF))
            return 3;
        else if (imageFormat.equals(ImageFormat.BMP))
            return 7;
        else if (imageFormat.equals(ImageFormat.GIF))
            return 66;
        else if (imageFormat.equals(ImageFormat.TIFF))
            return 67;
        else
            return 0;
    }

    /**
     * Returns 3 for WMF, 2 for EMF, 5 for JPEG, 6 for PNG, 7 for BMP, 4 for PICT, 66 for GIF, 67
     * for TIFF, 69 for a VCLMTF prefix, 68 for SVG, 70 for glTF, and 0 for null or unrecognised
     * bytes. Probes run in that order, so an earlier match hides any later one.
     */
    public static int detectFormat(byte[] bytes) {
        if (bytes == null)
            return 0;

        int shortVal;
        ByteArrayBuffer byteBuffer;
        // Placeable and standard metafiles are both reported as code 3; readDimensions tells them
        // apart again.
        if (ImageParsers.isPlaceableMetafile(bytes))
            return 3;
        else if (ImageParsers.isStandardMetafile(bytes))
            return 3;
        else if (ImageParsers.isEmfHeader(bytes))
            return 2;
        else {
            // Each probe wraps a new buffer over the same array so that it reads from offset 0,
            // and closes the buffer in finally even when a read throws.
            byteBuffer = new ByteArrayBuffer(bytes);
            try {
                DataReader dataReader = new DataReader(byteBuffer);
                shortVal = dataReader.readShort();
                if ((shortVal & 0xffff) == 0xD8FF)
                    return 5;       // JPEG
            } finally {
                byteBuffer.close();
            }

            byteBuffer = new ByteArrayBuffer(bytes);
            try {
                DataReader dataReader = new DataReader(byteBuffer);
                if ((dataReader.readUnsignedInt() & 0xffffffffL) == 1196314761L/*\x89PNG*/) {
                    // The next four bytes must match as well, so data that shares only the first
                    // four is not taken as PNG.
                    if ((dataReader.readUnsignedInt() & 0xffffffffL) == 169478669L)
                        return 6;       // PNG
                }
            } finally {
                byteBuffer.close();
            }

            boolean foundBmp = false;
            byteBuffer = new ByteArrayBuffer(bytes);
            try {
                DataReader dataReader = new DataReader(byteBuffer);
                shortVal = dataReader.readShort();
                if ((shortVal & 0xffff) == 0x4d42/*BM*/) {
                    long fileSize = dataReader.readUnsignedInt() & 0xffffffffL;
                    dataReader.readUnsignedInt();       // skip
                    long offsetBits = dataReader.readUnsignedInt() & 0xffffffffL;
                    // A zero file-size field is accepted; otherwise the pixel-data offset must not
                    // lie beyond the stated size.
                    if (fileSize == 0L || offsetBits <= fileSize) {
                        long headerSize = dataReader.readUnsignedInt();
                        // A 12-byte header holds 16-bit dimensions, skipped together as one uint
                        // below; other accepted sizes are at least 16 and hold two 32-bit
                        // dimensions.
                        boolean isCoreHeader = (headerSize == 12L);
                        if (isCoreHeader || (headerSize & 0xffffffffL) >= 16L) {
                            if (isCoreHeader) {
                                dataReader.readUnsignedInt();
                            } else {
                                dataReader.readInt();
                                dataReader.readInt();
                            }

                            // Plane count must be 1 and bit count one of 1, 4, 8, 16, 24 or 32;
                            // for example, a 40-byte header with 1 plane and 24 bits passes.
                            if ((dataReader.readShort() & 0xffff) == 1) {
                                shortVal = dataReader.readShort();
                                long bitCnt = shortVal & 0xffff;
                                if (bitCnt == 1L
                                        || bitCnt == 4L
                                        || bitCnt == 8L
                                        || bitCnt == 16L
                                        || bitCnt == 24L
                                        || bitCnt == 32L) {
                                    foundBmp = true;    // BMP
                                }
                            }
                        }
                    }
                }
            } finally {
                byteBuffer.close();
            }
            if (foundBmp)
                return 7;

            boolean foundPict = false;
            byteBuffer = new ByteArrayBuffer(bytes);
            try {
                DataReader dataReader = new DataReader(byteBuffer);
                // Skips the first ten bytes; the next 16-bit value is the version, compared after
                // ListUtil.reverseShort.
                dataReader.readShort();
                dataReader.readShort();
                dataReader.readShort();
                dataReader.readShort();
                dataReader.readShort();

                int version = ListUtil.reverseShort(dataReader.readShort()) & 0xFFFF;
                // Accepts 0x0111 outright, or 0x0011 only when the following value, reversed the
                // same way, is 767.
                if (version == 0x0111) {
                    foundPict = true;
                } else if (version == 0x0011) {
                    if ((ListUtil.reverseShort(dataReader.readShort()) & 0xFFFF) == 767)
                        foundPict = true;
                }
            } finally {
                byteBuffer.close();
            }
            if (foundPict)
                return 4;       // PICT

            byteBuffer = new ByteArrayBuffer(bytes);
            try {
                DataReader dataReader = new DataReader(byteBuffer);
                if ((dataReader.readInt() & 0xFFFFFF) == 0x464947)   // GIF
                    return 66;
            } finally {
                byteBuffer.close();
            }

            boolean foundTiff = false;
            byteBuffer = new ByteArrayBuffer(bytes);
            try {
                // Uses raw reads instead of DataReader; the loop keeps reading until two bytes are
                // in, and throws when a read returns 0.
                byte[] headerBytes = new byte[16];
                int bytesRead = 0;

                while (true) {
                    int read = byteBuffer.read(headerBytes, bytesRead, 2 - bytesRead);
                    if (read != 0) {
                        bytesRead += read;
                        if (bytesRead < 2)
                            continue;
                        break;
                    }
                    throw new IllegalStateException("End of file reached.");
                }
                // Assembles the bytes low byte first; both accepted values have two equal bytes,
                // so byte order cannot affect the match.
                short headerVal = (short) ((headerBytes[1] & 0xff) << 8
                        | headerBytes[0] & 0xff);

                if (headerVal == 0x4d4d || headerVal == 0x4949)
                    foundTiff = true;

            } finally {
                byteBuffer.close();
            }
            if (foundTiff)
                return 67;      // TIFF

            // Matches a six-byte ASCII prefix; arrays of six bytes or fewer skip this check.
            if (bytes.length > 6 &&
                    ((int)bytes[0]) == 'V' &&
                    ((int)bytes[1]) == 'C' &&
                    ((int)bytes[2]) == 'L' &&
                    ((int)bytes[3]) == 'M' &&
                    ((int)bytes[4]) == 'T' &&
                    ((int)bytes[5]) == 'F') {
                return 69;
            }

            boolean foundSvg = false;
            // Checks the tail rather than the head: the last six bytes must read "</svg>" exactly,
            // so arrays of 12 bytes or fewer, and data with anything after the closing tag, fall
            // through.
            if (bytes.length > 12) {
                int lastIndex = bytes.length - 1;
                if (((int)bytes[lastIndex]) == '>' &&
                    ((int)bytes[lastIndex - 1]) == 'g' &&
                    ((int)bytes[lastIndex - 2]) == 'v' &&
                    ((int)bytes[lastIndex - 3]) == 's' &&
                    ((int)bytes[lastIndex - 4]) == '/') {
                    lastIndex -= 5;
                    if (((int)bytes[lastIndex]) == '<')
                        foundSvg = true;
                }
            }

            if (foundSvg)
                return 68;

            // This is the final probe; data matching nothing here returns 0 below.
            byteBuffer = new ByteArrayBuffer(bytes);
            try {
                DataReader dataReader = new DataReader(byteBuffer);
                boolean foundGlb = dataReader.readUnsignedInt() == 1179937895L;     // glTF
                if (foundGlb)
                    return 70;
            } finally {
                byteBuffer.close();
            }
        }
        return 0;
    }

    /**
     * Lower-cases the argument and returns a code by its position in supportedExtensions, so the
     * string must carry the leading dot. For example, ".JPG" becomes ".jpg", which is index 2 and
     * code 5; any index outside 0 to 10 gives 0.
     */
    public static int formatFromExtension(String str) {
        if (str == null)
            return 0;
        else {
            switch(supportedExtensions.indexOf(str.toLowerCase())) {
                case 0:
                    return 7;
                case 1:
                    return 2;
                case 2:
                case 3:
                    return 5;
                case 4:
                    return 6;
                case 5:
                    return 3;
                case 6:
                    return 4;
                case 7:
                    return 66;
                case 8:
                case 9:
                    return 67;
                case 10:
                    return 68;
                default:
                    return 0;
            }
        }
    }

    /**
     * Reads up to 64 bytes from the start, then rewinds so the caller finds the stream at 0; bytes
     * past a short stream's end stay zero in the array.
     */
    public static int detectFormatFromStream(SeekableStream seekableStream) {
        seekableStream.seek(0L);
        byte[] b = new byte[64];
        seekableStream.read(b, 0, b.length);
        seekableStream.seek(0L);
        return detectFormat(b);
    }

    public static PageSize getDimensions(byte[] bytes) {
        // Detects the format first and then parses dimensions for that code, so unknown data gets
        // the default size.
        return readDimensions(detectFormat(bytes), bytes);
    }

    public static PageSize readDimensions(int formatCode, byte[] bytes) {
        PageSize pageSize1;
        ByteArrayBuffer byteBuffer;
        // Codes without a case below (0, 67 to 70 and any other) get PageSize.of(96, 96, 96, 96).
        switch (formatCode) {
            case 2: {
                byteBuffer = new ByteArrayBuffer(bytes);
                try {
                    DataReader dataReader = new DataReader(byteBuffer);
                    FontBoundsReader boundsReader = new FontBoundsReader();
                    boundsReader.read(dataReader);
                    Rect2 bounds = boundsReader.bounds;
                    int left = (int) bounds.x;
                    int top = (int) bounds.y;
                    int right = (int) bounds.width + left;
                    int bottom = (int) bounds.height + top;
                    // Resolution is xPpem divided by xUnitsPerEm / 25.4, narrowed to float before
                    // widening; for example, 1920 and 508 give 1920 / 20 = 96.
                    double dpiX = (float) (boundsReader.xPpem / (boundsReader.xUnitsPerEm / 25.4));
                    double dpiY = (float) (boundsReader.yPpem / (boundsReader.yUnitsPerEm / 25.4));
                    // Right minus left reduces to the bounds' width truncated to int, and bottom
                    // minus top likewise to the height.
                    pageSize1 = new PageSize(right - left, bottom - top, dpiX, dpiY);
                } finally {
                    byteBuffer.close();
                }
                break;
            }
            case 3:
                int sizeUnits;
                // Placeable metafiles take their size from parsePlaceableSize; any other data must
                // be a standard metafile, or IllegalStateException is thrown.
                if (ImageParsers.isPlaceableMetafile(bytes)) {
                    pageSize1 = ImageParsers.parsePlaceableSize(bytes);
                } else {
                    if (!ImageParsers.isStandardMetafile(bytes)) {
                        throw new IllegalStateException("Unexpected image type.");
                    }
                    byteBuffer = new ByteArrayBuffer(bytes);
                    try {
                        DataReader dataReader = new DataReader(byteBuffer);
                        FontTableHeader metafileHeader = new FontTableHeader();
                        metafileHeader.read(dataReader);
                        int widthUnits = (int) (metafileHeader.getBounds().x + metafileHeader.getBounds().width - metafileHeader.getBounds().x);
                        sizeUnits = (int) (metafileHeader.getBounds().y + metafileHeader.getBounds().height - metafileHeader.getBounds().y);
                        // Both resolutions come from the header's flags field.
                        pageSize1 = new PageSize(widthUnits, sizeUnits, metafileHeader.flags, metafileHeader.flags);
                    } finally {
                        byteBuffer.close();
                    }
                    // The placeable parse is tried instead only when both extents are
                    // non-positive.
                    if (pageSize1.width <= 0 && pageSize1.height <= 0) {
                        pageSize1 = ImageParsers.parsePlaceableSize(bytes);
                    }
                }
                break;
            case 4: {
                byteBuffer = new ByteArrayBuffer(bytes);
                try {
                    DataReader dataReader = new DataReader(byteBuffer);
                    // Skips the first 16-bit value, then reads top, left, bottom and right through
                    // ListUtil.reverseShort; width is right minus left and height is bottom minus
                    // top.
                    dataReader.readShort();
                    int top = ListUtil.reverseShort(dataReader.readShort()) & 0xffff;
                    int left = ListUtil.reverseShort(dataReader.readShort()) & 0xffff;
                    int bottom = ListUtil.reverseShort(dataReader.readShort()) & 0xffff;
                    int width = (ListUtil.reverseShort(dataReader.readShort()) & 0xffff) - left;
                    double widthValue = width;
                    int widthEmu = (int) com.google.android.gms.internal.measurement.oa_2.withoutFloatNoise(widthValue * 12700.0);
                    int height = bottom - top;
                    double heightValue = height;
                    int heightEmu = (int) com.google.android.gms.internal.measurement.oa_2.withoutFloatNoise(12700.0 * heightValue);
                    // Resolution is the extent divided by its EMU value over 914400; if
                    // withoutFloatNoise returns 1270000 for a width of 100, this gives 100 /
                    // (1270000 / 914400) = 72.
                    pageSize1 = new PageSize(width, height, widthValue / (widthEmu / 914400.0), heightValue / (heightEmu / 914400.0));
                } finally {
                    byteBuffer.close();
                }
                break;
            }
            case 5: {
                byteBuffer = new ByteArrayBuffer(bytes);
                try {
                    // Width and height start at zero. The loop leaves only by returning at a frame
                    // marker or by an exception, so control never falls into case 6.
                    PageSize jpegSize = PageSize.of(96.0, 96.0, 0, 0);
                    FontInput input = new FontInput(byteBuffer);
                    // Skips the two-byte start marker that detectFormat matched.
                    input.readShort();
                    while (true) {
                        int marker = input.readShort();
                        int markerValue = marker & 0xffff;
                        // start-of-frame markers, except 0xFFC4 and 0xFFCC
                        if ((0xfff0 & markerValue) == 65472 && markerValue != 65476 && markerValue != 65484) {
                            // jpegSize is handed to readJpegSegment for earlier segments; any
                            // resolution still 0 at this point becomes 96.
                            if (jpegSize.scaleX == 0.0) {
                                jpegSize.scaleX = 96.0;
                            }
                            if (jpegSize.scaleY == 0.0) {
                                jpegSize.scaleY = 96.0;
                            }
                            // From the current position, skips the 2-byte segment length and the
                            // 1-byte sample precision, so the next reads are height and then
                            // width, as in a JPEG frame header.
                            byteBuffer.seekFrom(1, 3);
                            jpegSize.height = input.readShort();
                            jpegSize.width = input.readShort();
                            return jpegSize;
                        }
                        if (!ImageParsers.readJpegSegment(marker, input, jpegSize)) {
                            // For segments that readJpegSegment does not take, reads the length
                            // field and skips the rest; the length counts its own two bytes, hence
                            // the minus 2.
                            byteBuffer.seekFrom(1, (input.readShort() & 0xffff) - 2);
                        }
                    }
                } finally {
                    byteBuffer.close();
                }
            }
            case 6:
                pageSize1 = ImageParsers.parsePngSize(bytes);
                break;
            case 7: {
                byteBuffer = new ByteArrayBuffer(bytes);
                try {
                    // The info header starts after the 14-byte file header. Fields read in order
                    // are header size, width, height, planes, bit count, compression, image size,
                    // and then the two pixels-per-meter values.
                    byteBuffer.seek(14L);
                    DataReader dataReader = new DataReader(byteBuffer);
                    dataReader.readUnsignedInt();
                    int width = dataReader.readInt();
                    int height = dataReader.readInt();
                    dataReader.readShort();
                    dataReader.readShort();
                    dataReader.readUnsignedInt();
                    dataReader.readUnsignedInt();
                    int pixelsPerMeterX = dataReader.readInt();
                    int pixelsPerMeterY = dataReader.readInt();
                    dataReader.readUnsignedInt();
                    dataReader.readUnsignedInt();
                    // Dividing pixels per meter by 39.37 gives pixels per inch; for example, 3780
                    // gives about 96.0 and 2835 about 72.0. A zero field gives 0, which is
                    // replaced by 96 below.
                    pageSize1 = PageSize.of(pixelsPerMeterX / 39.37007874015748, pixelsPerMeterY / 39.37007874015748, width, height);
                    if (pageSize1.scaleX == 0.0) {
                        pageSize1.scaleX = 96.0F;
                    }
                    if (pageSize1.scaleY == 0.0) {
                        pageSize1.scaleY = 96.0F;
                    }
                } finally {
                    byteBuffer.close();
                }
                break;
            }
            case 66: {
                byteBuffer = new ByteArrayBuffer(bytes);
                try {
                    // Width and height are the two 16-bit values at offset 6, masked to unsigned;
                    // resolution is fixed at 96.
                    byteBuffer.seek(6L);
                    DataReader dataReader = new DataReader(byteBuffer);
                    int width = dataReader.readShort();
                    int height = dataReader.readShort();
                    pageSize1 = PageSize.of(96.0F, 96.0F, width & 0xffff, height & 0xffff);
                } finally {
                    byteBuffer.close();
                }
                break;
            }
            default:
                pageSize1 = PageSize.of(96.0F, 96.0F, 96, 96);
        }
        return pageSize1;
    }

    /**
     * Fills sizes, which needs at least five entries: [0] the format code, [1] width and [2]
     * height from productOverPlus on the point extents, dpi, 72 and a factor, [3] scaleX
     * truncated, and [4] 1 when [3] is not 96. Returns the transcoded PNG bytes when that path
     * succeeds, otherwise null; null also follows any exception. sizes[0] is reset first, so a
     * failure before it is written leaves 0 there.
     */
    public static byte[] prepareImage(String sourcePath, ByteArrayBuffer buffer, int dpi, int maxSize, int[] sizes) {
        sizes[0] = 0;

        byte[] imageBytes;
        try {
            int imageLength = (int) buffer.length();
            imageBytes = new byte[imageLength];
            buffer.read(imageBytes, 0, imageLength);

            int imageFormatCode = detectFormat(imageBytes);

            // Dimensions come from the byte-detected code, before any extension fallback, so
            // unknown data keeps the default 96-sized PageSize even when an extension code is
            // found.
            PageSize imageDimensions = readDimensions(imageFormatCode, imageBytes);
            if (imageFormatCode == 0 && !StringUtil.hasExtension(sourcePath)) {
                imageFormatCode = formatFromExtension(PathNames.extensionOf(sourcePath));
            }

            // Only fully unknown data is transcoded, and the buffer is rewound first so the
            // transcoder reads from the start. If transcoding returns null, the method carries on
            // with code 0.
            if (imageFormatCode == 0) {
                buffer.seek(0L);
                imageBytes = transcodeImage(buffer, dpi, sizes);
                if (imageBytes != null)
                    return imageBytes;
            }

            sizes[0] = imageFormatCode;
            // EMF passes 0.9 as the last productOverPlus argument for height; all other formats
            // pass 0.5, and width always passes 0.5.
            double heightFactor = imageFormatCode == 2 ? 0.9D : 0.5D;
            double panelWidth = Math.abs(imageDimensions.widthPoints());
            double targetWidth = dpi;
            sizes[1] = (int) androidx.fragment.app.y0_2.productOverPlus(panelWidth, targetWidth, 72.0D, 0.5D);

            double panelHeight = Math.abs(imageDimensions.heightPoints());
            sizes[2] = (int) androidx.fragment.app.y0_2.productOverPlus(panelHeight, targetWidth, 72.0D, heightFactor);

            sizes[3] = (int) imageDimensions.scaleX;
            boolean scaled = (sizes[3] != 96);
            sizes[4] = scaled ? 1 : 0;

            // Positions the buffer for the caller's next read: 22 bytes in for code 3 when the
            // first little-endian int equals the tested constant, otherwise at 0.
            buffer.seekFrom(0, sizes[0] == 3 && (imageBytes == null || LittleEndian.readInt(0, imageBytes) == -1698247209) ? 22L : 0L);

            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Decodes the buffer with ImageWriter and re-encodes it as PNG into a new buffer, then fills
     * result as prepareImage does with code 6, measured from the PNG's own header. Returns null on
     * any exception, possibly after some result entries are set.
     */
    public static byte[] transcodeImage(
            ByteArrayBuffer buffer, int dpi, int[] result) {
        byte[] transcodedBytes;
        try {
            ByteArrayBuffer output = new ByteArrayBuffer();

            ImageWriter writer = ImageWriter.create(buffer);
            writer.write(output, ImageFormat.PNG);
            writer.finish();

            transcodedBytes = output.toByteArray();
            result[0] = 6;
            PageSize pageSize = ImageParsers.parsePngSize(transcodedBytes);

            double panelWidth = Math.abs(pageSize.widthPoints());
            double targetWidth = dpi;
            result[1] = (int) androidx.fragment.app.y0_2.productOverPlus(panelWidth, targetWidth, 72.0, 0.5);

            panelWidth = Math.abs(pageSize.heightPoints());
            // Height is plain truncation of points × dpi / 72, unlike width; for example, 144
            // points at 96 dpi gives 192.
            result[2] = (int) ((panelWidth * targetWidth) / 72.0);

            result[3] = (int) pageSize.scaleX;
            result[4] = result[3] != 96 ? 1 : 0;
            return transcodedBytes;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Unlike extension, this returns ".jpeg" for 5, also names codes 69 and 70, and falls back to
     * ".bmp", which is how code 7 is covered.
     */
    public static String extensionForCode(int formatCode) {
        String extension;
        switch (formatCode) {
            case 2:
                extension = ".emf";
                break;
            case 3:
                extension = ".wmf";
                break;
            case 4:
                extension = ".pict";
                break;
            case 5:
                extension = ".jpeg";
                break;
            case 6:
                extension = ".png";
                break;
            case 66:
                extension = ".gif";
                break;
            case 67:
                extension = ".tif";
                break;
            case 68:
                extension = ".svg";
                break;
            case 69:
                extension = ".svm";
                break;
            case 70:
                extension = ".glb";
                break;
            default:
                extension = ".bmp";
        }

        return extension;
    }

    /** The file extension of a format code (formatFromExtension's codes); ".png" for a code it does not name. */
    public static String extension(int format) {
        switch (format) {
            case 7:
                return ".bmp";
            case 2:
                return ".emf";
            case 5:
                return ".jpg";
            case 3:
                return ".wmf";
            case 4:
                return ".pict";
            case 66:
                return ".gif";
            case 67:
                return ".tif";
            case 68:
                return ".svg";
            default:
                // Reached by codes 6, 69, 70, 0 and any other code without a case.
                return ".png";
        }
    }
}
