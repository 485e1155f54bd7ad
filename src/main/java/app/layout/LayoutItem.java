package app.layout;

/** The item a layout state stands at (LayoutState.item); nothing sets or reads it yet. */
public final class LayoutItem {
}
