/*
 * Suspension state for Cell.handleUpdate: the saved fields keep the value, store and ack deferred
 * across suspension points, and label records where to resume. On resume, invokeSuspend stores the
 * result, sets the sign bit of label and re-enters handleUpdate with a null message and itself as
 * the continuation.
 */
package app.datastore;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlinx.coroutines.CompletableDeferred;

@DebugMetadata(c = "androidx.datastore.core.SingleProcessDataStore", f = "SingleProcessDataStore.kt", l = {276, 281, 284}, m = "handleUpdate")
public final class HandleUpdateContinuation extends ContinuationImpl {
    public Object savedValue;
    public Cell savedStore;
    public CompletableDeferred savedAck;
    public Object result;
    public final Cell<Object> dataStore;
    public int label;

    public HandleUpdateContinuation(Cell<Object> cell, Continuation<? super HandleUpdateContinuation> continuation) {
        super((Continuation) continuation);
        this.dataStore = cell;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return Cell.handleUpdate(this.dataStore, null, this);
    }
}
