// Stand-in for Firebase: the direct executor, that runs each task on the calling thread.
package fb;

import java.util.concurrent.Executor;

public enum p_2 implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable task) {
        task.run();
    }
}
