package app.layout;

import app.util.ListUtil;

/**
 * The line break handler of a header/footer part: lays out the text read so far, then starts a new
 * line, which a line break label gives a text line's height even when nothing follows on it.
 */
public final class Breaker extends TokenHandler {
    public Breaker(TextLayoutBuilder2 builder) {
        this.owner = builder;
    }

    @Override
    public int handle(String[] tokens) {
        TextLayoutBuilder2 builder = (TextLayoutBuilder2) this.owner;
        String text = tokens[0];
        // "\r\n" is one break
        int used = text.startsWith("\r\n") ? 2 : 1;
        tokens[0] = text.substring(used);
        builder.flush();
        ListUtil.addTo(new Extent(), builder.layout.items);
        builder.text = "\n";
        builder.layoutText();
        return 1;
    }
}
