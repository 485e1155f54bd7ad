package app.layout;

/** The workbook's shared hyperlink records, made when first asked for. */
public final class HyperlinkHolder {
}
