package app.layout;

/** The book a formula read from a record belongs to, as a defined name's copy parses it (ExternalNameRef.parse). */
public final class FormulaContext {
    public final Workbook2 workbook;

    public FormulaContext(Workbook2 workbook) {
        this.workbook = workbook;
    }
}
