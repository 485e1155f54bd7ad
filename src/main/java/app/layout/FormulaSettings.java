package app.layout;

/** The workbook's formula settings, once a file gives them. */
public final class FormulaSettings {
}
