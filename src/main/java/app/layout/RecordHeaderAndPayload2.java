package app.layout;

/** A record part made ready to write: its bytes and their count. */
public abstract class RecordHeaderAndPayload2 {
    public byte[] data;
    public int length;
}
