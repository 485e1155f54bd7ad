package app.datastore;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * AndroidX DataStore's handler of each message the store's actor takes from its queue: an update.
 */
public final class MessageConsumer implements Function2 {
    public final Cell<Object> dataStore;

    public MessageConsumer(Cell<Object> cell) {
        this.dataStore = cell;
    }

    @Override
    public Object invoke(Object message, Object continuation) {
        return Cell.handleUpdate(dataStore, (Cell.Message.Update<Object>) message, (Continuation) continuation);
    }
}
