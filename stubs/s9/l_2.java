// Stand-in for Google Play services Tasks: Tasks.
package s9;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class l_2 {
    private l_2() {
    }

    /** call: the callable runs on the executor and its value completes the task. */
    public static i_2 c(Callable<?> callable, Executor executor) {
        j_2 source = new j_2();
        executor.execute(() -> {
            try {
                source.d(callable.call());
            } catch (Exception e) {
                source.c(e);
            }
        });
        return source.a;
    }

    /** forException */
    public static i_2 d(Exception error) {
        i_2 task = new i_2();
        task.fail(error);
        return task;
    }

    /** forResult */
    public static i_2 e(Object value) {
        i_2 task = new i_2();
        task.succeed(value);
        return task;
    }
}
