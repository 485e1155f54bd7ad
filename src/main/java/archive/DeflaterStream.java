package archive;

import java.io.OutputStream;
import java.util.zip.Deflater;
import java.util.zip.ZipOutputStream;

/** A zip stream whose deflater, which compresses its entries, is open to setting its level. */
public final class DeflaterStream extends ZipOutputStream {
    public final Deflater deflater;

    public DeflaterStream(OutputStream out) {
        super(out);
        this.deflater = this.def;
    }
}
