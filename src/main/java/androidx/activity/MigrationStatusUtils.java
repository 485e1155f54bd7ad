package androidx.activity;

/** A static helper the build tool moved here: joins three strings. */
public final class MigrationStatusUtils {
    private MigrationStatusUtils() {
    }

    public static String concatStrings(String first, String second, String third) {
        return first + second + third;
    }
}
