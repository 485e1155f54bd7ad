package app.layout;

/** The cells a sheet has selected, once a file gives them. */
public final class SelectionState {
    /** The number of panes the selection was given for. */
    public final int panes;

    public SelectionState(int panes) {
        this.panes = panes;
    }
}
