package yf;

/** Kotlin coroutines' Dispatchers: a is Default. */
public final class k0_2 {
    public static final kotlinx.coroutines.CoroutineDispatcher a = kotlinx.coroutines.Dispatchers.getDefault();

    private k0_2() {
    }
}
