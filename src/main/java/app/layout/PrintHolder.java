package app.layout;

/** The workbook's calculation chain, made when first asked for. */
public final class PrintHolder {
}
