package app.layout;

/**
 * The item a chart group's Timeline keeps for one of its series (by the series index, id): the
 * series element, its kind (group: 1 or 2, the two runs Timeline.orderedItems sorts into) and
 * whether it is left out (muted). A detached item no longer follows its owner.
 */
public final class TimelineItem implements Entry {
    public final ShapeNode owner;
    public final EventHandler handler;
    public final int id;
    public Element element;
    public int group = 1;
    public boolean muted;
    public boolean detached;

    public TimelineItem(ShapeNode owner, EventHandler handler, int id) {
        this.owner = owner;
        this.handler = handler;
        this.id = id;
        ElementCollection series = owner.children;
        if (series != null && id >= 0 && id < series.size()) {
            this.element = series.getItem(id);
        }
    }

    public void setDetached(boolean detached) {
        this.detached = detached;
    }
}
