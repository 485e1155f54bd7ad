package app.pdf.render;

import app.io.ByteArrayBuffer;

/**
 * Writes the PNG a picture (a GIF) was rendered to: the rendered stream from its signature on. The
 * decoder already turned the source's transparent colour into alpha, so the PNG keeps it.
 */
public final class PngWriter {
    private final ByteArrayBuffer out;
    /** The bytes of the picture the PNG was rendered from. */
    public final byte[] source;

    public PngWriter(ByteArrayBuffer out, byte[] source) {
        this.out = out;
        this.source = source;
    }

    /** Copies the rendered PNG, read from its current position to its end, to the output. */
    public void writeSignature(ByteArrayBuffer rendered) {
        byte[] chunk = new byte[8192];
        int read;
        while ((read = rendered.read(chunk, 0, chunk.length)) > 0) {
            this.out.write(chunk, 0, read);
        }
    }
}
