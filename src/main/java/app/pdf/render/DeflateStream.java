/*
 * Compresses written bytes with Deflate into the output stream of a ByteArrayBuffer. Reads, seeks
 * and length queries still go straight to that buffer through ForwardingStream. IOExceptions from
 * the compressor are rethrown unchecked, because the overridden methods declare none.
 */
package app.pdf.render;

import app.io.ByteArrayBuffer;
import java.io.IOException;
import java.util.zip.DeflaterOutputStream;

public final class DeflateStream extends ForwardingStream {
    public final DeflaterOutputStream deflated;

    public DeflateStream(ByteArrayBuffer data) {
        super(data);
        // The compressor writes into the delegate's output stream, so compressed bytes end up in
        // the same buffer that reads and seeks use.
        this.deflated = new DeflaterOutputStream(this.delegate.outputStream());
    }

    @Override
    public final void close() {
        try {
            this.deflated.close();
        } catch (IOException e) {
            // sneakyThrow throws the original IOException itself; the throw keyword only tells the
            // compiler the method stops here.
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void write(byte[] buffer, int offset, int length) {
        try {
            DeflaterOutputStream deflated = this.deflated;
            deflated.write(buffer, offset, length);
            deflated.finish();
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
