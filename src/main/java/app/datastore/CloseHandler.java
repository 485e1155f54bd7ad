/*
 * Runs when the actor's scope Job completes. It first calls the file-release handler with the
 * cause, then closes the actor's channel with that cause. It then drains every message still
 * queued, passing each one with the cause to CancelMessageHandler. Closing before draining stops
 * new sends from succeeding while the drain runs.
 */
package app.datastore;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.channels.ChannelResult;

public final class CloseHandler extends Lambda implements Function1 {
    public final Function1<Throwable, Unit> onComplete;
    public final UpdateActor<Object> actor;
    public final Function2<Object, Throwable, Unit> onUndeliveredElement;

    public CloseHandler(FileReleaseHandler fileReleaseHandler, UpdateActor updateActor) {
        super(1);
        CancelMessageHandler handler = CancelMessageHandler.INSTANCE;
        this.onComplete = fileReleaseHandler;
        this.actor = updateActor;
        this.onUndeliveredElement = (Function2<Object, Throwable, Unit>) (Function2) handler;
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        this.onComplete.invoke(th);
        UpdateActor<Object> updateActor = this.actor;
        updateActor.messages.close(th);
        Unit unit;
        // tryReceive yields a failed result once nothing is left, which nulls the message and ends
        // the loop; each other value is a queued message.
        do {
            Object message = updateActor.messages.tryReceive();
            boolean failed = message instanceof ChannelResult.Failed;
            unit = null;
            if (failed) {
                message = null;
            }
            if (message != null) {
                this.onUndeliveredElement.invoke(message, th);
                unit = Unit.INSTANCE;
            }
        } while (unit != null);
        return Unit.INSTANCE;
    }
}
