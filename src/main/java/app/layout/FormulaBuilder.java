package app.layout;

import java.util.ArrayList;
import java.util.function.Supplier;

/**
 * The pieces of one formula level as MetafileInterpreter.parseFormula reads them, in order:
 * operands (the text collected so far), operators and parenthesised or array parts. Each node's
 * value is its text, an operator's count its precedence.
 */
public final class FormulaBuilder {
    public final ArrayList nodes;

    public FormulaBuilder(int capacity) {
        this.nodes = new ArrayList(capacity);
    }

    public final int size() {
        return nodes.size();
    }

    public final void addNode(TypeNode node) {
        nodes.add(node);
    }

    /** The collected text becomes an operand node; the collector is emptied. */
    public final void flush(StringBuilder text) {
        TypeNode operand = new TypeNode();
        operand.value = text.toString();
        text.setLength(0);
        nodes.add(operand);
    }

    /**
     * Ends the operand collected so far and adds the binary operator; the maker is the engine
     * operator the symbol stands for, kept only as its name.
     */
    public final void appendOperator(StringBuilder text, String symbol, int precedence, Supplier<Operation> maker) {
        if (text.length() != 0) {
            flush(text);
        }
        TypeNode operator = new TypeNode();
        operator.name = "operator";
        operator.value = symbol;
        operator.count = precedence;
        nodes.add(operator);
    }

    /** + or -: binary after an operand, a sign otherwise. */
    public final void appendSign(StringBuilder text, String symbol, boolean plus) {
        if (text.length() != 0 || (!nodes.isEmpty() && !"operator".equals(((TypeNode) nodes.get(nodes.size() - 1)).name))) {
            appendOperator(text, symbol, 3, null);
            return;
        }
        TypeNode sign = new TypeNode();
        sign.name = "operator";
        sign.value = symbol;
        sign.count = 6;
        nodes.add(sign);
    }

    /** A trailing % ends the operand and divides it by 100. */
    public final void appendPercent(StringBuilder text) {
        if (text.length() != 0) {
            flush(text);
        }
        TypeNode percent = new TypeNode();
        percent.value = "%";
        nodes.add(percent);
    }
}
