/*
 * Adapts a FileListHandler to a LiveData Observer by passing each emitted value straight to it.
 */
package app.exceltopdf;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class FileListObserver implements Observer, FunctionAdapter {
    private final Function1 handler;

    public FileListObserver(FileListHandler function) {
        handler = function;
    }

    @Override
    public final Function1 getFunctionDelegate() {
        return handler;
    }

    @Override
    public final void onChanged(Object obj) {
        handler.invoke(obj);
    }

    @Override
    public final boolean equals(Object other) {
        // Two observers are equal when they wrap equal handlers, and hashCode follows the handler,
        // so two wrappers of the same handler compare equal.
        if (!(other instanceof Observer && other instanceof FunctionAdapter)) {
            return false;
        }
        Function1 otherFunction = (Function1) ((FunctionAdapter) other).getFunctionDelegate();
        return Intrinsics.areEqual(handler, otherFunction);
    }

    @Override
    public final int hashCode() {
        return handler.hashCode();
    }
}
