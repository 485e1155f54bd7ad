package app.layout;

/** A run of a rich text: from start for length chars, in its own font (format). */
public final class ClassEnv {
    public int start;
    public int length;
    public final Workbook2 workbook;
    public TextStyle3 format;

    public ClassEnv(int start, int length, Workbook2 workbook) {
        this.start = start;
        this.length = length;
        this.workbook = workbook;
    }

    /** The run's font, made on first use. */
    public TextStyle3 getAttributes() {
        if (this.format == null) {
            this.format = new TextStyle3(this.workbook);
        }
        return this.format;
    }

    /** The run as a run-length entry: its start and the index of its font in the workbook's font table. */
    public Segment resolve() {
        Segment entry = new Segment();
        entry.start = this.start;
        BaseStyle font = new BaseStyle(this.workbook, null, false);
        font.apply(getAttributes(), null);
        entry.value = this.workbook.cellStyles.addStyle(font);
        return entry;
    }
}
