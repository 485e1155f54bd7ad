package app.layout;

/** The item a playback layout state (LayoutState.item) points at; no member of it is read yet. */
public final class LayoutItem {
}
