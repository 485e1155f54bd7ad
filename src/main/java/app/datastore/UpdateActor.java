/*
 * Queues update messages for a store on a channel and has them consumed by a launched ConsumeLoop
 * coroutine. processMessage sends a message, increments the pending counter, and launches a
 * ConsumeLoop only when the counter was 0 before the increment. When the scope's Job completes,
 * CloseHandler releases the file, closes the channel and fails any updates still queued. A scope
 * with no Job gets no such handler.
 */
package app.datastore;

import java.util.concurrent.atomic.AtomicInteger;

import channels.MessageChannel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.channels.ChannelResult;
import kotlinx.coroutines.channels.ClosedSendChannelException;

public final class UpdateActor<T> {

    public final CoroutineScope scope;

    public final Function2<T, Continuation<? super Unit>, Object> transform;

    /**
     * Holds Cell.Message values; created with capacity Integer.MAX_VALUE.
     */
    public final MessageChannel messages;

    /**
     * Incremented once per accepted message; reading 0 before the increment is what launches a
     * consumer.
     */
    public final AtomicInteger pending;

    public UpdateActor(CoroutineScope coroutineScope, FileReleaseHandler fileReleaseHandler, MessageConsumer messageConsumer) {
        this.scope = coroutineScope;
        this.transform = (Function2<T, Continuation<? super Unit>, Object>) messageConsumer;
        this.messages = new MessageChannel<>(Integer.MAX_VALUE, null);
        this.pending = new AtomicInteger(0);
        Job job = coroutineScope.getCoroutineContext().get(Job.Key);
        // Without a Job the close handler is never registered, so nothing here closes the channel
        // or frees the file path.
        if (job != null) {
            job.invokeOnCompletion(new CloseHandler(fileReleaseHandler, this));
        }
    }

    public final void processMessage(Cell.Message message) {
        try {
            Object result = this.messages.trySend(message);
            // A closed channel makes this throw its close cause, or a ClosedSendChannelException
            // when it was closed without one.
            if (result instanceof ChannelResult.Closed) {
                Throwable th = null;
                if (!(result instanceof ChannelResult.Closed)) {
                    result = null;
                }
                ChannelResult.Closed closed = (ChannelResult.Closed) result;
                if (closed != null) {
                    th = closed.cause;
                }
                if (th == null) {
                    th = new ClosedSendChannelException("Channel was closed normally");
                }
                throw th;
            }
            // Any other failed send is reported as IllegalStateException.
            if (!(!(result instanceof ChannelResult.Failed))) {
                throw new IllegalStateException("Check failed.".toString());
            }
            // Example: with pending at 0 the first message launches ConsumeLoop and pending
            // becomes 1. A second message that finds pending at 1 is only queued.
            if (this.pending.getAndIncrement() == 0) {
                ConsumeLoop consumeLoop = new ConsumeLoop((UpdateActor<Object>) this, null);
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, consumeLoop);
            }
        } catch (Throwable thrown) {
            // Passes the original Throwable to the caller unchanged, whether checked or not.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows without declaring the checked exception
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
