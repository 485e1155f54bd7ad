package of;

/** Kotlin's Function1: h is invoke. */
public interface l_2 extends kotlin.jvm.functions.Function1 {
    Object h(Object value);

    @Override
    default Object invoke(Object value) {
        return h(value);
    }
}
