package bf;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

/** Kotlin coroutines' BuildersKt: g1 is launch; bit 1 of the mask leaves the context empty. */
public final class l_2 {
    private l_2() {
    }

    @SuppressWarnings("unchecked")
    public static yf.LaunchedJob g1(kotlinx.coroutines.CoroutineScope scope, CoroutineContext context,
            kotlin.jvm.functions.Function2 block, int mask) {
        CoroutineContext used = (mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context;
        return new yf.LaunchedJob(kotlinx.coroutines.BuildersKt.launch(scope, used,
                kotlinx.coroutines.CoroutineStart.DEFAULT, block));
    }
}
