package app.layout;

/** An item of a label's record list that is told when the label is finished. */
public interface FinishableItem {
    void setFinished(boolean finished);
}
