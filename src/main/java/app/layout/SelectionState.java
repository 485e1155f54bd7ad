package app.layout;

/** The cells a sheet has selected, once a file gives them. */
public final class SelectionState {
}
