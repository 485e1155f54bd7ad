package app.layout;

/** The extension properties of a differential format (OpApplier): theme colours, tints, gradients and the like the DXF itself cannot hold. */
public final class ParsedFormula extends OpApplier {
    /** The properties of a format, or null when it has none (as LabelBinding.createList). */
    public static ParsedFormula of(CellFormat2 format) {
        ParsedFormula properties = new ParsedFormula();
        properties.applyAttributes(format);
        return properties.count() < 1 ? null : properties;
    }
}
