package app.layout;

/**
 * Turns a compiled formula (its token bytes, as a cell or a defined name keeps them) into the value
 * tree a walker computes: the run's formatter writes the tokens out as formula text, and the
 * formula reader (ParseContext, in the same text kind) reads the text back into nodes, whose
 * toTree gives the tree. Reading the tree's value (readValue, slice) computes it for the walker's
 * cell.
 */
public final class Evaluator {
    public final ReferenceWalker walker;
    public final byte[] formula;
    public final int version;

    public Evaluator(ReferenceWalker walker, byte[] formula) {
        this(walker, formula, -1);
    }

    public Evaluator(ReferenceWalker walker, byte[] formula, int version) {
        this.walker = walker;
        this.formula = formula;
        this.version = version;
    }

    /** The value tree of the formula; a formula the reader cannot read gives #NAME?. */
    public TextCursor evaluate() {
        // in the file's kind, which writes names whole (kind 3 drops a prefix from them)
        FormulaDecompiler formatter = new FormulaDecompiler(2, this.walker.context.owner);
        formatter.bind(this.walker);
        char[] text = formatter.parseToString(this.formula, this.version).toCharArray();
        ParseContext reader = new ParseContext(this.walker.context.owner, formatter.category);
        reader.copyFrom(this.walker);
        reader.setInput(text, text.length > 0 && text[0] == '=' ? 1 : 0, text.length);
        TextNode node = reader.parseFormula();
        TextCursor tree = node == null ? null : node.toTree(text, reader);
        return tree == null ? ErrorValue.NAME : tree;
    }

    public TextCursor parse() {
        return evaluate();
    }

    /** The value tree of the formula for a walker (evaluate, run for that walker). */
    public TextCursor readNode(ReferenceWalker walker) {
        return walker == this.walker ? evaluate() : new Evaluator(walker, this.formula, this.version).evaluate();
    }
}
