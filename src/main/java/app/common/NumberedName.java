package app.common;

/** A name made of a prefix and a number (N164 for number style 164), as the ODF writers name their styles. */
public final class NumberedName {
    private NumberedName() {
    }

    public static String of(String prefix, int number) {
        return prefix + number;
    }
}
