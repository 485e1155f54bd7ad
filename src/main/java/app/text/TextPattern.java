package app.text;

import app.regex.RegexPattern;

/** A regular expression the string writers test text against (find: the first match, if any). */
public final class TextPattern {
    private final RegexPattern pattern;

    public TextPattern(String expression) {
        this.pattern = new RegexPattern(expression);
    }

    public RegexPattern.Match find(String text) {
        return pattern.match(text);
    }
}
