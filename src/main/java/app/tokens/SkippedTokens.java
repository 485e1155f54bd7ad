package app.tokens;

/**
 * How many array values of an unknown type the token readers have stepped over (read by
 * InstructionReader where it stops reading such an array's data).
 */
public final class SkippedTokens {
    private SkippedTokens() {
    }

    public static int count;
}
