package app.layout;

import java.util.ArrayList;
import java.util.Iterator;

/** What the text layouts share: the zoom text is measured at and how runs are prepared. */
public abstract class LayoutUtil2 {
    /** The zoom text is measured at when none is given: 100 %. */
    public static final float defaultScale = 1.0F;
    /** The size of subscript and superscript text, as a share of the run's size. */
    public static final float scriptScale = 2.0F / 3.0F;

    /** Drops the runs without text and joins neighbouring runs that share one style. */
    public static void normalizeRuns(ArrayList<StyledText> runs) {
        StyledText previous = null;
        for (Iterator<StyledText> it = runs.iterator(); it.hasNext(); ) {
            StyledText run = it.next();
            if (run.text == null || run.text.isEmpty()) {
                it.remove();
            } else if (previous != null && previous.style == run.style) {
                previous.text = previous.text + run.text;
                it.remove();
            } else {
                previous = run;
            }
        }
    }
}
