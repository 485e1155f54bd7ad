package app.layout;

/** The text handler of a header/footer part: takes the plain text up to the next code or line break. */
public final class TextLayoutHelper extends TokenHandler {
    public TextLayoutHelper(TextLayoutBuilder2 builder) {
        this.owner = builder;
    }

    @Override
    public int handle(String[] tokens) {
        String text = tokens[0];
        int end = 0;
        while (end < text.length() && text.charAt(end) != '&' && text.charAt(end) != '\r' && text.charAt(end) != '\n') {
            end++;
        }
        ((TextLayoutBuilder2) this.owner).pending.append(text, 0, end);
        tokens[0] = text.substring(end);
        return 1;
    }
}
