package app.layout;

/** The reader of an ODS document's styles the sheet loader keeps beside it; the frame step reads none of it. */
public final class StyleReader {
}
