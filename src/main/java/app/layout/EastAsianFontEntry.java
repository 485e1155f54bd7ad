package app.layout;

/** A text style's East Asian font entry (SpanFactory kind 1, "ea"): code 1, the entry ThemedFont picks for Chinese, Japanese and Korean. */
public final class EastAsianFontEntry extends NamedEntry {
    @Override
    public final int getCode() {
        return 1;
    }
}
