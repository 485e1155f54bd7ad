package app.layout;

/** The four insets of a text box or frame (left, top, right, bottom), in the units of its owner. */
public final class Margins extends GlyphMetrics {
}
