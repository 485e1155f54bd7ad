package app.layout;

/** Handles one code of a header or footer text, split into its tokens; returns how many it used. */
public abstract class TokenHandler {
    /** The layout builder this handler works for. */
    public Object owner;

    public abstract int handle(String[] tokens);
}
