package regex;

/** The style text parser's name for a compiled regular expression, app.regex.RegexPattern. */
public final class CompiledPattern extends app.regex.RegexPattern {
    public CompiledPattern(String expression, int options) {
        super(expression, options);
    }
}
