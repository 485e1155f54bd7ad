package app.layout;

/**
 * Both fields are mutable and start null.
 */
public final class NamedRef {

    public String name;
    public RefTarget target;
}
