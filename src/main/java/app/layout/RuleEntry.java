package app.layout;

/**
 * A conditional format rule on its way into the .xls sheet stream: the index of its format in the
 * sheet's list, the rule, its place among the format's CF records (kind: 0 to 2; -1 for a rule a
 * CF record cannot hold, which goes only as a CF12 record), its differential format block and the
 * extension properties of that format.
 */
public final class RuleEntry {
    public final int index;
    public final FormatRule rule;
    public final int kind;
    public final BaseLink format;
    public final ParsedFormula formula;
    /** An expression that stands for the rule in a CF record, or null to use the rule's own formula1. */
    public byte[] formulaBytes;

    public RuleEntry(int index, FormatRule rule, int count) {
        this.index = index;
        this.rule = rule;
        // A CONDFMT holds at most three CF records, of cell value (0) and expression (1) rules.
        this.kind = (rule.type == 0 || rule.type == 1) && count < 3 ? count : -1;
        if (rule.style != null || rule.reference != null) {
            CellFormat2 style = rule.getFormat();
            this.format = new ParagraphPropertiesWriter(style);
            this.formula = ParsedFormula.of(style);
        } else {
            this.format = null;
            this.formula = null;
        }
    }
}
