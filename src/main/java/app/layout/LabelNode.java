package app.layout;

import java.util.ArrayList;

public final class LabelNode extends SizeDefaults {
    /**
     * parentIndex and index stay -1 until assigned.
     */
    public int parentIndex = -1;
    public String label;
    public int depth;
    public ErrorReporter owner;
    public ArrayList children = new ArrayList();
    public int index = -1;
    public boolean hasMark;
    public boolean flagged;

    @Override
    public final int defaultSize() {
        return 6;
    }
}
