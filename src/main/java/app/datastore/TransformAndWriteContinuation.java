/*
 * Suspension state for Cell.transformAndWrite, saving the store, transform and current data across
 * suspension points, with label marking the resume point. Each resume stores the result, sets the
 * sign bit of label and calls transformAndWrite on the store with itself first and nulls for the
 * other arguments.
 */
package app.datastore;

import java.util.LinkedHashSet;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "androidx.datastore.core.SingleProcessDataStore", f = "SingleProcessDataStore.kt", l = {402, 410}, m = "transformAndWrite")
public final class TransformAndWriteContinuation extends ContinuationImpl {
    public Cell savedStore;
    public Object savedTransform;
    public Object savedData;
    public Object result;
    public final Cell<Object> dataStore;
    public int label;

    public TransformAndWriteContinuation(Cell<Object> cell, Continuation<? super TransformAndWriteContinuation> continuation) {
        super((Continuation) continuation);
        this.dataStore = cell;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        LinkedHashSet activeFiles = Cell.activeFiles;
        return this.dataStore.transformAndWrite(this, null, null);
    }
}
