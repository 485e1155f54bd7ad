package app.layout;

/**
 * The code handler of a header/footer part (a token starting with '&'): "&&" is an ampersand, the
 * field codes (page, pages, date, time, sheet, file, path, picture) go to the field handler, every
 * other code (font, size, colour, bold, ...) to the header code parser, after the text read so far
 * is laid out in the style it was written in.
 */
public final class Spacer extends TokenHandler {
    public Spacer(TextLayoutBuilder2 builder) {
        this.owner = builder;
    }

    @Override
    public int handle(String[] tokens) {
        TextLayoutBuilder2 builder = (TextLayoutBuilder2) this.owner;
        String text = tokens[0];
        if (text.length() < 2) {
            // a lone '&' at the end stands for nothing
            tokens[0] = "";
            return 1;
        }
        switch (text.charAt(1)) {
            case '&':
                builder.pending.append('&');
                tokens[0] = text.substring(2);
                return 1;
            case 'P':
            case 'N':
            case 'D':
            case 'T':
            case 'A':
            case 'F':
            case 'Z':
            case 'G':
                return builder.sizer.handle(tokens);
            default:
                builder.flush();
                return builder.headerParser.handle(tokens);
        }
    }
}
