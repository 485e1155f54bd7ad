package formula;

import java.util.List;

/** Formula text steps of the formula renderer. */
public final class FunctionText {
    private FunctionText() {
    }

    /**
     * Puts name (with its "(") in front of the call's first argument at start and ")" after the
     * last; returns the position, in the argument-start list, of the call's second argument, from
     * which the entries of the arguments after the first are removed.
     */
    public static int insertName(StringBuilder text, int start, String name, List<?> argStarts, int argCount) {
        text.insert(start, name);
        text.append(')');
        return argStarts.size() - argCount + 1;
    }
}
