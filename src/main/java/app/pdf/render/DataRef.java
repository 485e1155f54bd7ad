package app.pdf.render;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import app.imaging.Cursor2;

/**
 * An image XObject: JPEG data goes in as it is (DCTDecode), any other image as its 8-bit RGB
 * samples, Flate-compressed.
 */
public final class DataRef extends ObjectBase {
    public final Cursor2 image;
    public final boolean jpeg;
    public final int width;
    public final int height;
    private final boolean decoded;

    public DataRef(PdfObjectContext context, Cursor2 image) {
        super(context, !isJpeg(image.data));
        this.image = image;
        this.jpeg = isJpeg(image.data);
        byte[] samples = jpeg ? image.data : samplesOf(image);
        this.decoded = samples != image.data;
        this.width = image.getWidth();
        this.height = image.getHeight();
        body.stream.write(samples, 0, samples.length);
    }

    @Override
    public final int getResourceKind() {
        return 4;
    }

    @Override
    public final void writeDictionary(PdfObjectWriter writer) {
        writer.writeKeyValue("/Type", "/XObject");
        writer.writeKeyValue("/Subtype", "/Image");
        writer.writeIntEntry("/Width", width);
        writer.writeIntEntry("/Height", height);
        if (image.isImageMask()) {
            writer.writeKeyValue("/ImageMask", "true");
        } else {
            writer.writeKeyValue("/ColorSpace", jpeg ? (jpegComponents(image.data) == 1 ? "/DeviceGray" : "/DeviceRGB")
                    : decoded ? "/DeviceRGB" : "/Device" + colorSpaceOf(image));
            writer.writeIntEntry("/BitsPerComponent", jpeg || decoded ? 8 : image.getBitsPerComponent());
        }
        if (jpeg) {
            writer.writeKeyValue("/Filter", "/DCTDecode");
        }
        if (image.isInterpolated()) {
            writer.writeKeyValue("/Interpolate", "true");
        }
    }

    /** BI ... ID ... EI: the image written into the content itself, its data in hex. */
    public static void writeInline(ObjectBase output, Cursor2 image) {
        boolean jpeg = isJpeg(image.data);
        byte[] samples = jpeg ? image.data : samplesOf(image);
        boolean decoded = samples != image.data;
        StringBuilder sb = new StringBuilder(samples.length * 2 + 96);
        sb.append("BI /W ").append(image.getWidth()).append(" /H ").append(image.getHeight());
        if (image.isImageMask()) {
            sb.append(" /IM true");
        } else {
            sb.append(" /CS /").append(jpeg ? (jpegComponents(image.data) == 1 ? "G" : "RGB")
                    : !decoded && colorSpaceOf(image).equals("Gray") ? "G" : "RGB")
                    .append(" /BPC ").append(jpeg || decoded ? 8 : image.getBitsPerComponent());
        }
        sb.append(jpeg ? " /F [/AHx /DCT]" : " /F /AHx").append(" ID ");
        for (byte b : samples) {
            sb.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
        }
        sb.append("> EI");
        output.writeLine(sb.toString());
    }

    static boolean isJpeg(byte[] data) {
        return data != null && data.length > 2 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8;
    }

    private static int jpegComponents(byte[] data) {
        int i = 2;
        while (i + 9 < data.length) {
            int marker = data[i + 1] & 0xff;
            if ((data[i] & 0xff) != 0xff || marker == 0xff) {
                i++;
            } else if (marker >= 0xc0 && marker <= 0xcf && marker != 0xc4 && marker != 0xc8 && marker != 0xcc) {
                return data[i + 9] & 0xff;
            } else {
                i += 2 + ((data[i + 2] & 0xff) << 8 | (data[i + 3] & 0xff));
            }
        }
        return 3;
    }

    static String colorSpaceOf(Cursor2 image) {
        return image.getEncoding() == ColorSpace.GRAY ? "Gray" : "RGB";
    }

    /** The samples as they are when they fill the image, else the encoded image decoded to RGB. */
    static byte[] samplesOf(Cursor2 image) {
        byte[] data = image.data;
        int channels = image.getEncoding() == ColorSpace.GRAY ? 1 : 3;
        long raw = ((long) image.getWidth() * image.getBitsPerComponent() * channels + 7) / 8 * image.getHeight();
        if (data.length == raw) {
            return data;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            throw new IllegalArgumentException("Unreadable image data.");
        }
        int w = image.getWidth();
        int h = image.getHeight();
        Bitmap scaled = bitmap.getWidth() == w && bitmap.getHeight() == h ? bitmap
                : Bitmap.createScaledBitmap(bitmap, w, h, true);
        byte[] rgb = new byte[w * h * 3];
        int[] row = new int[w];
        for (int y = 0; y < h; y++) {
            scaled.getPixels(row, 0, w, 0, y, w, 1);
            for (int x = 0; x < w; x++) {
                int p = row[x];
                int at = (y * w + x) * 3;
                rgb[at] = (byte) (p >> 16);
                rgb[at + 1] = (byte) (p >> 8);
                rgb[at + 2] = (byte) p;
            }
        }
        return rgb;
    }
}
