package app.layout;

/** A differential format read from a binary workbook: the format, and whether it sets its borders anew. */
public final class LabelSession {
    public final CellFormat2 session;
    public final boolean ready;

    public LabelSession(CellFormat2 session, boolean ready) {
        this.session = session;
        this.ready = ready;
    }
}
