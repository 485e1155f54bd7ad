package yf;

/** Kotlin coroutines' CoroutineScopeKt */
public final class a0_2 {
    private a0_2() {
    }

    /** CoroutineScope(context) */
    public static kotlinx.coroutines.CoroutineScope a(kotlin.coroutines.CoroutineContext context) {
        return kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(context);
    }
}
