package app.layout;

/**
 * The constructor takes length before start. text stays null in both constructors.
 */
public final class TextRun {
    public int start;
    public String text;
    public int length;
    public boolean bold;

    public TextRun(int _length, int _start, boolean _mode) {
        length = _length;
        bold = _mode;
        start = _start;
    }

    public TextRun() {
        this.start = 0;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** The font the run is set in, as a font record of the book. */
    public TextStyle3 style;
}
