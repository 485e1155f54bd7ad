package app.layout;

import androidx.datastore.preferences.protobuf.f_2;

/** The output context of a PDF writer: the compressor for its streams, or null to write them plain. */
public final class OutputSink extends f_2 {
    public final Object compressor;

    public OutputSink(Object compressor) {
        super(0);
        this.compressor = compressor;
    }
}
