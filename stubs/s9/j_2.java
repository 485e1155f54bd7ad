// Stand-in for Google Play services Tasks: TaskCompletionSource.
package s9;

public final class j_2 {
    public final i_2 a = new i_2();

    /** setException */
    public void a(Exception error) {
        if (!a.fail(error)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    /** setResult */
    public void b(Object value) {
        if (!a.succeed(value)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    /** trySetException */
    public boolean c(Exception error) {
        return a.fail(error);
    }

    /** trySetResult */
    public boolean d(Object value) {
        return a.succeed(value);
    }
}
