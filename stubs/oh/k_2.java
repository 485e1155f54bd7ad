package oh;

/** Apache POI's log factory: gives the loggers of the document classes. */
public final class k_2 {
    private k_2() {
    }

    public static l_2 a(Class<?> owner) {
        return new l_2(owner.getSimpleName());
    }
}
