// Stand-in for Google Play services Tasks: Tasks; of is forResult.
package tasks;

public final class AsyncValues {
    private AsyncValues() {
    }

    public static AsyncValue of(Object value) {
        return s9.l_2.e(value);
    }
}
