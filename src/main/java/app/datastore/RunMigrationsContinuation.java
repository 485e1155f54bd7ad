/*
 * Suspension state for MigrationInitializer.Companion.runMigrations, keeping the iterator over
 * migrations and a saved value between suspension points, with label marking the resume point.
 * Each resume stores the result, sets the sign bit of label and re-enters runMigrations with the
 * companion, nulls for the other arguments and itself as the continuation.
 */
package app.datastore;

import java.io.Serializable;
import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "androidx.datastore.core.DataMigrationInitializer$Companion", f = "DataMigrationInitializer.kt", l = {42, 57}, m = "runMigrations")
public final class RunMigrationsContinuation<T> extends ContinuationImpl {
    public Iterator iterator;
    public Serializable savedState;
    public Object result;
    public final MigrationInitializer.Companion companion;
    public int label;

    public RunMigrationsContinuation(MigrationInitializer.Companion companion, Continuation<? super RunMigrationsContinuation> continuation) {
        super((Continuation) continuation);
        this.companion = companion;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return MigrationInitializer.Companion.runMigrations(this.companion, null, null, this);
    }
}
