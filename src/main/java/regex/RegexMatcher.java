package regex;

import app.regex.RegexPattern;

/** The text layout's name for a regular-expression search, app.regex.RegexMatcher. */
public final class RegexMatcher extends app.regex.RegexMatcher {
    public RegexMatcher(RegexPattern pattern, CharSequence text) {
        super(pattern, text);
    }
}
