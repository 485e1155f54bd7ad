package app.layout;

/** A part of a chart text that is released with it (as FinishableItem is for a label). */
public interface ListenerItem {
    void setFrozen(boolean frozen);
}
