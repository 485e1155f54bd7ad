// Stand-in for Google Play services Tasks: Tasks.forException, a task that has failed.
package app.tasks;

public final class Tasks {
    private Tasks() {
    }

    public static Task forException(Exception error) {
        return new Task() {
            @Override
            public boolean isSuccessful() {
                return false;
            }

            @Override
            public boolean isCanceled() {
                return false;
            }

            @Override
            public Exception getException() {
                return error;
            }
        };
    }
}
