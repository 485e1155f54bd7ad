/*
 * Handles one chunk, chosen by header bytes 4 to 7. For the matching type it skips the first 11
 * data bytes, copies the remaining chunkSize() minus 11 bytes into data, and returns false. Any
 * other chunk is skipped as chunkSize() plus 4 bytes, and parse returns true. On a short or
 * truncated chunk, data becomes null and parse returns false.
 */
package app.pdf.render;

import java.io.ByteArrayOutputStream;

public final class ChunkReader extends ChunkBase {
    public byte[] data;

    @Override
    public final boolean parse() {
        // "msOG" chunk: its data after the first 11 bytes is kept.
        if (this.header[4] == 109 && this.header[5] == 115 && this.header[6] == 79 && this.header[7] == 71) {
            // A declared size below 11 leaves no payload, so the chunk is rejected before anything
            // is read.
            int size = chunkSize() - 11;
            if (size < 0) {
                this.data = null;
                return false;
            }
            long skipped;
            // Repeats readAt until the 11 bytes are used up or a call reports no progress.
            for (long remaining = 11; remaining > 0 && (skipped = this.stream.readAt(1, remaining)) > 0; remaining -= skipped) {
            }
            // The buffer grows with the bytes actually read rather than the declared size.
            ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(size, 8192));
            byte[] buffer = new byte[8192];
            int left = size;
            while (left > 0) {
                int read = this.stream.read(buffer, 0, Math.min(buffer.length, left));
                // If the stream ends before size bytes arrive, the partial data is discarded.
                if (read <= 0) {
                    this.data = null;
                    return false;
                }
                out.write(buffer, 0, read);
                left -= read;
            }
            this.data = out.toByteArray();
            return false;
        } else {
            long skipped;
            for (long remaining = chunkSize() + 4; remaining > 0 && (skipped = this.stream.readAt(1, remaining)) > 0; remaining -= skipped) {
            }
            return true;
        }
    }
}
