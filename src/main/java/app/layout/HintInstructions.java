package app.layout;

import app.formula.PathCursorBase;
import java.util.ArrayList;

/**
 * A formula a chart keeps: a series' name, values, categories or sizes, the linked text of a title
 * or label, a series' condition. Type 1 is a formula (its compiled tokens, which a binary chart
 * record writes as its data); type 2 holds its values literally (items). The values a formula gave
 * when the file was written may be kept in items as well.
 */
public final class HintInstructions {
    public final Chart chart;
    public int type = 2;
    /** the compiled formula (ParseContext's form: a 4-byte length, then the tokens) */
    public byte[] tokens;
    /** the same bytes, as the binary records write them */
    public byte[] data;
    /** the literal values, or the values the formula gave */
    public ArrayList items;

    public HintInstructions(Chart chart) {
        this.chart = chart;
    }

    /** Compiles a formula (without its '='); the values of the formula it replaces are kept until they are read again. */
    public HintInstructions(Chart chart, String formula, HintInstructions previous) {
        this.chart = chart;
        setTokens(new ParseContext(chart.sheet).compile(formula, false));
        if (previous != null && previous.type == 1) {
            this.items = previous.items;
        }
    }

    private void setTokens(byte[] tokens) {
        this.tokens = this.data = tokens;
        this.type = tokens == null ? 2 : 1;
    }

    public final int getType() {
        return this.type;
    }

    /** The offset of the first token: after the length, and after a leading volatile attribute (0x19 with bit 1). */
    public final int getPosition() {
        int position = 4;
        if (this.tokens.length > position + 1 && this.tokens[position] == 0x19 && (this.tokens[position + 1] & 1) != 0) {
            position += 4;
        }
        return position;
    }

    private ReferenceWalker walker() {
        return new ReferenceWalker(this.chart.sheet, new CalcOptions());
    }

    /** The formula's text; literal values give their texts joined by commas. */
    public final String toText() {
        if (this.tokens != null) {
            return walker().formatter().parseToString(this.tokens, -1);
        }
        StringBuilder text = new StringBuilder();
        if (this.items != null) {
            for (int i = 0; i < this.items.size(); i++) {
                if (i > 0) {
                    text.append(',');
                }
                text.append(this.items.get(i));
            }
        }
        return text.toString();
    }

    public final String getText() {
        return toText();
    }

    public final String getSourceText() {
        return toText();
    }

    /** The text the formula's value shows (a linked title's caption). */
    public final String getCaptionText() {
        if (this.tokens == null) {
            return toText();
        }
        ReferenceWalker walker = walker();
        Object value = new Evaluator(walker, this.tokens).evaluate().readValue(walker);
        return value == null ? "" : value.toString();
    }

    /** A condition: whether the formula's value is true. */
    public final boolean evaluate() {
        if (this.tokens == null) {
            return false;
        }
        ReferenceWalker walker = walker();
        BooleanLiteral flag = new Evaluator(walker, this.tokens).evaluate().getSpan(walker);
        return flag != null && flag.isTrue();
    }

    /** How many values the reference or the literal list holds. */
    public final int getCount() {
        if (this.items != null) {
            return this.items.size();
        }
        if (this.tokens == null) {
            return 0;
        }
        ReferenceWalker walker = walker();
        return new Evaluator(walker, this.tokens).evaluate().lengthOf(walker);
    }

    /** Whether the values are known (given literally or kept from the file). */
    public final boolean isResolved() {
        return this.items != null;
    }

    public final boolean isNumeric() {
        if (this.items == null) {
            return false;
        }
        for (Object item : this.items) {
            if (!(item instanceof Number)) {
                return false;
            }
        }
        return true;
    }

    /** Takes the other's formula (moved by the copier) and values. */
    public final void copyFrom(HintInstructions other, SheetCopier copier) {
        this.type = other.type;
        this.tokens = this.data = other.tokens == null ? null : CodeRewriter2.rewriteCode(other.tokens, -1, 0, 0, copier);
        this.items = other.items == null ? null : new ArrayList(other.items);
    }

    /** Hands the formula to the workbook's formula visitor, and keeps what it gives back. */
    public final void apply(PathCursorBase visitor) {
        if (this.tokens != null && visitor.readInto(this, this.tokens, -1)) {
            setTokens(visitor.detach());
        }
    }

    /**
     * The values as runs (TextRun2), one per value kept in items, in General format and shown: the
     * kept values carry no number format or row state. hidden[0] tells whether a run is hidden.
     * The other flags ask for formats, filtering and cached values, which the kept values give as
     * they are.
     */
    public final ArrayList getRuns(boolean withFormats, boolean filtered, boolean[] hidden, boolean cached) {
        ArrayList runs = new ArrayList();
        if (this.items != null) {
            for (Object item : this.items) {
                runs.add(new TextRun2(item));
            }
        }
        hidden[0] = false;
        return runs;
    }

    /** getRuns, as the series writer counts the values. */
    public final ArrayList collect(boolean withFormats, boolean filtered, boolean[] hidden, boolean cached) {
        return getRuns(withFormats, filtered, hidden, cached);
    }
}
