package app.layout;

/** A node whose children are walked in order: its first child, then each child's next sibling. */
public interface NodeSource {
    BaseNode firstChild();
}
