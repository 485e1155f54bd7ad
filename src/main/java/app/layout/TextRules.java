package app.layout;

/** Text a number format writes as it stands, whatever its sections: the error values. */
public final class TextRules {
    private TextRules() {
    }

    public static boolean isLiteral(String text) {
        return ErrorValues.isError(text);
    }
}
