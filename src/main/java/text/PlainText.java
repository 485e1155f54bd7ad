package text;

/** Text without formatting (a title or name). */
public final class PlainText {
    public final String text;

    public PlainText(String text) {
        this.text = text;
    }
}
