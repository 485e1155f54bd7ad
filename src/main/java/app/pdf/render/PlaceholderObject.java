package app.pdf.render;

/** Holds a stock object slot that draws with nothing of its own. */
public final class PlaceholderObject extends MetaRecord {
}
