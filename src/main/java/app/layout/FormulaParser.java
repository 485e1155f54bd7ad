package app.layout;

/**
 * The text scanning MetafileInterpreter.parseFormula asks for: quoted names and strings, error
 * literals, bracketed parts, parenthesised parts and array constants are taken whole, each helper
 * returning the index of the last character it took. The pieces are put back together as text
 * (appendText) for ParseContext to compile.
 */
public final class FormulaParser {
    private static final String[] ERRORS = {"#NULL!", "#DIV/0!", "#VALUE!", "#REF!", "#NAME?", "#NUM!", "#N/A", "#GETTING_DATA"};

    public final Workbook2 workbook;

    public FormulaParser(Workbook2 workbook) {
        this.workbook = workbook;
    }

    /** "..." with "" standing for one quote. */
    public static int parseStringLiteral(char[] chars, StringBuilder text, int index) {
        return copyQuoted(text, chars, index, '"');
    }

    /** 'sheet name' with '' standing for one quote. */
    public static int parseSingleQuoted(StringBuilder text, char[] chars, int index) {
        return copyQuoted(text, chars, index, '\'');
    }

    private static int copyQuoted(StringBuilder text, char[] chars, int index, char quote) {
        text.append(quote);
        for (int i = index + 1; i < chars.length; i++) {
            text.append(chars[i]);
            if (chars[i] == quote) {
                if (i + 1 < chars.length && chars[i + 1] == quote) {
                    text.append(quote);
                    i++;
                } else {
                    return i;
                }
            }
        }
        throw new ErrorCodeException("Invalid formula:", 5);
    }

    /** One of the error literals (#REF!, #N/A, ...); an unknown one leaves the # alone. */
    public static int parseErrorLiteral(StringBuilder text, char[] chars, int index) {
        String rest = new String(chars, index, chars.length - index).toUpperCase();
        for (String error : ERRORS) {
            if (rest.startsWith(error)) {
                text.append(error);
                return index + error.length() - 1;
            }
        }
        text.append(chars[index]);
        return index;
    }

    /** [...] with the brackets nested inside it. */
    public static int parseBracketed(StringBuilder text, char[] chars, int index) {
        int end = closing(chars, index, '[', ']');
        text.append(chars, index, end - index + 1);
        return end;
    }

    /** {...}: an array constant, kept whole in the node. */
    public static int parseBraces(TypeNode node, char[] chars, int index) {
        int end = closing(chars, index, '{', '}');
        node.value = new String(chars, index, end - index + 1);
        return end;
    }

    /** (...) after a function name (the collected text) or alone; the collected text is used up. */
    public final int parseParenthesized(TypeNode node, StringBuilder text, char[] chars, int index) {
        int end = closing(chars, index, '(', ')');
        node.value = text.toString() + new String(chars, index, end - index + 1);
        text.setLength(0);
        return end;
    }

    // The index of the bracket closing the one at index; quoted text is skipped.
    private static int closing(char[] chars, int index, char open, char close) {
        int depth = 0;
        for (int i = index; i < chars.length; i++) {
            char c = chars[i];
            if (c == '"' || (c == '\'' && open != '[')) {
                i = copyQuoted(new StringBuilder(), chars, i, c);
            } else if (c == open) {
                depth++;
            } else if (c == close && --depth == 0) {
                return i;
            }
        }
        throw new ErrorCodeException("Invalid formula:", 5);
    }

    /** A sign right after the E of a number's exponent (1E+5) belongs to the number. */
    public static boolean isOperandContext(StringBuilder text, char[] chars, int index) {
        return text.toString().matches("(\\d+\\.?\\d*|\\.\\d+)[Ee]");
    }

    /** A colon is the range operator unless a sheet follows it (Sheet1:Sheet3!A1). */
    public final boolean isRangeColon(char[] chars, int index, StringBuilder text) {
        for (int i = index + 1; i < chars.length; i++) {
            char c = chars[i];
            if (c == '\'') {
                i = copyQuoted(new StringBuilder(), chars, i, c);
            } else if (c == '!') {
                return false;
            } else if ("+-*/^&=<>,:;() %{}\"".indexOf(c) >= 0) {
                return true;
            }
        }
        return true;
    }

    /** The nodes from first to last under one node, at the given level. */
    public static TypeNode buildTree(TypeNode[] nodes, int first, int last, int level) {
        TypeNode tree = new TypeNode();
        tree.count = level;
        for (int i = first; i <= last; i++) {
            tree.addChild(nodes[i]);
        }
        return tree;
    }

    /** The formula text of a node and those under it. */
    public static void appendText(TypeNode node, StringBuilder text) {
        if (node.value != null) {
            text.append(node.value);
        }
        if (node.children != null) {
            for (Object child : node.children) {
                appendText((TypeNode) child, text);
            }
        }
    }
}
