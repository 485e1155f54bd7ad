package app.datastore;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * AndroidX DataStore's actor consumer: takes the queued messages one by one and hands each to the
 * actor's transform, until no message is pending.
 */
public final class ConsumeLoop extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final UpdateActor<Object> actor;
    private CoroutineScope scope;
    private int label;

    public ConsumeLoop(UpdateActor<Object> actor, Continuation<? super ConsumeLoop> completion) {
        super(2, (Continuation) completion);
        this.actor = actor;
    }

    @Override
    public Continuation<Unit> create(Object value, Continuation<?> completion) {
        ConsumeLoop loop = new ConsumeLoop(actor, (Continuation) completion);
        loop.scope = (CoroutineScope) value;
        return (Continuation) loop;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((ConsumeLoop) (Object) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        while (true) {
            switch (label) {
                case 0:
                    ResultKt.throwOnFailure(result);
                    if (actor.pending.get() <= 0) {
                        throw new IllegalStateException("Check failed.");
                    }
                    break;
                case 1:
                    ResultKt.throwOnFailure(result);
                    label = 2;
                    result = actor.transform.invoke(result, (Continuation) this);
                    if (result == suspended) {
                        return suspended;
                    }
                    continue;
                case 2:
                    ResultKt.throwOnFailure(result);
                    if (actor.pending.decrementAndGet() == 0) {
                        return Unit.INSTANCE;
                    }
                    break;
                default:
                    throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
            }
            CoroutineScopeKt.ensureActive(scope);
            label = 1;
            result = actor.messages.receive(this);
            if (result == suspended) {
                return suspended;
            }
        }
    }
}
