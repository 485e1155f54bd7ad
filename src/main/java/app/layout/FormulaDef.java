package app.layout;

import java.util.ArrayList;
import java.util.Stack;

/**
 * A named formula of a shape's path (its '?' operands): the expression text, and once parsed its
 * steps over its operand values. state 0 runs it; another state marks a failed parse or run, after
 * which it gives 0.
 */
public final class FormulaDef {
    public final PathRenderer renderer;
    public final String expression;
    public int state;
    public boolean parsed;
    public boolean valid;
    public final ArrayList steps = new ArrayList();
    public final ArrayList values = new ArrayList();

    public FormulaDef(PathRenderer renderer, String expression) {
        this.renderer = renderer;
        this.expression = expression;
    }

    /** The top three tokens of the parse stack (fewer when it holds fewer), the top one first. */
    public static Token3[] peekTokens(Stack stack) {
        int count = Math.min(3, stack.size());
        Token3[] tokens = new Token3[count];
        for (int i = 0; i < count; i++) {
            tokens[i] = (Token3) stack.get(stack.size() - 1 - i);
        }
        return tokens;
    }

    /**
     * One step of a parsed formula: 1 pushes the number operand at index, 2 the function named by
     * the operand at index, 3 calls the function below its index arguments; the others apply an
     * operator to the two values on top.
     */
    public static final class FormulaStep {
        public final int type;
        public final int index;

        public FormulaStep(int type, int index) {
            this.type = type;
            this.index = index;
        }
    }

    /** The functions a path formula may call. */
    public static final class FormulaOps {
        private static final String[] NAMES = {"abs", "sqrt", "sin", "cos", "tan", "atan", "atan2", "min", "max", "if"};

        private FormulaOps() {
        }

        /** 0 to 9 for abs, sqrt, sin, cos, tan, atan, atan2, min, max and if (any case); -1 for any other name. */
        public static int opCode(String name) {
            for (int i = 0; i < NAMES.length; i++) {
                if (NAMES[i].equalsIgnoreCase(name)) {
                    return i;
                }
            }
            return -1;
        }
    }
}
