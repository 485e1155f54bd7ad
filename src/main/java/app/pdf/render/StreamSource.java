/*
 * Supplies a seekable stream and reports whether its data is encoded.
 */
package app.pdf.render;

import app.io.SeekableStream;

public abstract class StreamSource {
    public abstract SeekableStream getStream();

    public abstract boolean isEncoded();
}
