package channels;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.channels.ChannelResult;

/**
 * A Kotlin coroutine channel as Java code reaches it: trySend and tryReceive answer a ChannelResult
 * failure (Closed with the close cause once closed) where the channel takes or gives nothing, and
 * receive suspends until a message comes.
 */
public final class MessageChannel<E> {
    private final BufferedChannel<E> channel;
    private volatile boolean closed;
    private volatile Throwable closeCause;

    public MessageChannel(int capacity, Function1<? super E, Unit> onUndeliveredElement) {
        this.channel = new BufferedChannel<>(capacity, onUndeliveredElement);
    }

    /** Unit when the element was queued. */
    @SuppressWarnings("deprecation")
    public Object trySend(E element) {
        if (closed) {
            return new ChannelResult.Closed(closeCause);
        }
        try {
            return channel.offer(element) ? Unit.INSTANCE : new ChannelResult.Failed();
        } catch (Throwable closedMeanwhile) {
            return new ChannelResult.Closed(closeCause);
        }
    }

    /** The next queued element. */
    @SuppressWarnings("deprecation")
    public Object tryReceive() {
        try {
            E element = channel.poll();
            return element != null ? element : new ChannelResult.Failed();
        } catch (Throwable closedWithCause) {
            return new ChannelResult.Closed(closedWithCause);
        }
    }

    public Object receive(Continuation<? super E> continuation) {
        return channel.receive(continuation);
    }

    public boolean close(Throwable cause) {
        closeCause = cause;
        closed = true;
        return channel.close(cause);
    }
}
