package app.layout;

/** One run of a text box's text: the character position where it starts and its font index. */
public final class ChildRange {
    public int position;
    public int fontIndex;
}
