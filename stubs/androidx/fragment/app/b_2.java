package androidx.fragment.app;

/**
 * BackStackRecord as the app reads it: a back stack entry known by its name.
 */
public final class b_2 {
    public final String name;

    b_2(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }
}
