package jf;

import kotlin.coroutines.Continuation;

/** Kotlin's SuspendLambda under its short names: l is create, n is invokeSuspend. */
public abstract class i_2 extends kotlin.coroutines.jvm.internal.SuspendLambda {
    public i_2(int arity, Continuation<Object> completion) {
        super(arity, completion);
    }

    public abstract Continuation<ff.g_2> l(Object value, Continuation<?> completion);

    public abstract Object n(Object result);

    @Override
    @SuppressWarnings("unchecked")
    public final Continuation<kotlin.Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<kotlin.Unit>) (Continuation<?>) l(value, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        return n(result);
    }
}
