package app.layout;

/** The records nested in a revision record (a ChildWriter), under the name the revision token gives them. */
public final class TextFrame extends ChildWriter {
    public TextFrame(int kind, Object owner) {
        super(kind, owner);
    }
}
