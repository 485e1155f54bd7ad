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
}
