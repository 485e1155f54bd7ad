package app.pdf.render;

/** The default palette among the stock objects. */
public final class LogPalette extends MetaRecord {
}
