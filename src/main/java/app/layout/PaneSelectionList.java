package app.layout;

import java.util.ArrayList;

/**
 * The selections of a sheet's panes (PaneSelection), one per pane at most.
 */
public final class PaneSelectionList extends ArrayList<PaneSelection> {
    public final Worksheet sheet;

    public PaneSelectionList(Worksheet sheet) {
        this.sheet = sheet;
    }
}
