// Stand-in for Firebase's concurrent scheduled future: a future that the task it was scheduled
// with completes through its completer; s sets its value, u its failure.
package fb;

import java.util.concurrent.CompletableFuture;

public final class l_2<V> extends CompletableFuture<V> {
    public final a completer = new a(this);

    public boolean s(V value) {
        return complete(value);
    }

    public boolean u(Throwable failure) {
        return completeExceptionally(failure);
    }

    /** The completer a scheduled task is handed. */
    public interface b_2 {
    }

    /** The completer of one future: this$0 is the future it completes. */
    public static final class a implements b_2 {
        public final l_2 this$0;

        a(l_2 future) {
            this.this$0 = future;
        }
    }
}
