package graphics;

/** A set known by its name (built from the name alone). */
public final class ColorSet {
    public final String name;

    public ColorSet(String name) {
        this.name = name;
    }
}
