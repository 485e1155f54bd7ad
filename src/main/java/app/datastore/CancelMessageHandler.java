/*
 * Singleton two-argument function applied to a message that was never processed. For an update
 * message, it completes the message's ack deferred exceptionally so whoever awaits it gets an
 * error. Other message types are ignored.
 */
package app.datastore;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CancelMessageHandler extends Lambda implements Function2 {
    public static final CancelMessageHandler INSTANCE = new CancelMessageHandler();

    public CancelMessageHandler() {
        super(2);
    }

    @Override
    public final Object invoke(Object msgObj, Object causeObj) {
        Throwable th;
        Cell.Message message = (Cell.Message) msgObj;
        Throwable cause = (Throwable) causeObj;
        Intrinsics.checkNotNullParameter(message, "msg");
        if (message instanceof Cell.Message.Update) {
            Cell.Message.Update update = (Cell.Message.Update) message;
            // With no cause, as when the scope's Job finished without error, a
            // CancellationException with a fixed message is used.
            if (cause == null) {
                th = new CancellationException("DataStore scope was cancelled before updateData could complete");
            } else {
                th = cause;
            }
            update.ack.completeExceptionally(th);
        }
        return Unit.INSTANCE;
    }
}
