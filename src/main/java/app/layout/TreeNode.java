package app.layout;

/**
 * A node of a value tree (a filter or pivot item list): its parent and children, value, text and
 * type, and its enabled, selected and expanded states.
 */
public interface TreeNode {
    TreeNode getParent();

    StackSink getChildren();

    Object getValue();

    String getText();

    int getType();

    boolean isEnabled();

    boolean isSelected();

    boolean isExpanded();

    void setType(int type);

    void setText(String text);

    void setSelected(boolean selected);

    void setExpanded(boolean expanded);
}
