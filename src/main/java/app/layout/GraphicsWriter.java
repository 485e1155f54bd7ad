package app.layout;

import app.io.ByteSink;

/**
 * The header and footer pictures of a sheet as its HFPicture record: the drawing ChunkEncoder
 * builds from the picture list (buildPayload) and writes as a drawing frame (writeFrame).
 */
public final class GraphicsWriter {
    private final ChunkEncoder encoder = new ChunkEncoder();

    public void setItems(DrawingList pictures) {
        this.encoder.buildPayload(pictures);
    }

    public void write(ByteSink sink) {
        this.encoder.writeFrame(sink);
    }
}
