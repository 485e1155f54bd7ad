package of;

/** Kotlin's Function0: k is invoke. */
public interface Function0 extends kotlin.jvm.functions.Function0 {
    Object k();

    @Override
    default Object invoke() {
        return k();
    }
}
