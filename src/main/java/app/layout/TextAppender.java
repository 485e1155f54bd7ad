package app.layout;

/** Applies one word of a header or footer font's style ("Bold", "Italic", "Regular") to a text style. */
public final class TextAppender {
    private TextAppender() {
    }

    public static void apply(TextStyle3 style, String word) {
        if ("Bold".equalsIgnoreCase(word)) {
            style.setBold(true);
        } else if ("Italic".equalsIgnoreCase(word) || "Oblique".equalsIgnoreCase(word)) {
            style.setItalic(true);
        }
    }
}
