/*
 * Suspension state for the updateData method of Cell.InitApi, saving the transform, lock, data,
 * holder and store across suspension points, with label marking the resume point. Each resume
 * stores the result, sets the sign bit of label and calls updateData on the api with a null
 * transform and itself as the continuation.
 */
package app.datastore;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.internal.Ref;

@DebugMetadata(c = "androidx.datastore.core.SingleProcessDataStore$readAndInit$api$1", f = "SingleProcessDataStore.kt", l = {503, 337, 339}, m = "updateData")
public final class UpdateDataContinuation extends ContinuationImpl {
    public Object savedTransform;
    public Object savedLock;
    public Object savedData;
    public Ref.ObjectRef savedRef;
    public Cell savedStore;
    public Object result;
    public final Cell.InitApi api;
    public int label;

    public UpdateDataContinuation(Cell.InitApi initApi, Continuation<? super UpdateDataContinuation> continuation) {
        super((Continuation) continuation);
        this.api = initApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.api.updateData(null, this);
    }
}
