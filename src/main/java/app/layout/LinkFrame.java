package app.layout;

/**
 * The drawing a header/footer picture record carries (ChunkEncoder.buildPayload): its bytes, their length and the
 * connector rules that follow the shapes (none when null).
 */
public final class LinkFrame {
    public final ConnectorRules tableWriter;
    public int length;
    public byte[] bytes;

    public LinkFrame(ConnectorRules tableWriter) {
        this.tableWriter = tableWriter;
    }
}
