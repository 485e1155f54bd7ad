package textruns;

import app.layout.FlexItem;
import java.util.ArrayList;

/** Turns the runs of a chart text into the items a FlexLayout lays out. */
public final class TextRunSplitter {
    private TextRunSplitter() {
    }

    /**
     * Adds the run as one word item in its font, colour and flags; the layout splits it at line
     * breaks and white space itself.
     */
    public static void appendItems(FlexItem run, ArrayList items) {
        items.add(new FlexItem(run.text(), run.font, run.color, run.flags, 2));
    }
}
