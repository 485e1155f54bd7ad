/*
 * Holds a Colour and a duration in milliseconds for an ItemList3 host. copyFrom copies both values
 * from another state, and createEntry wraps this state's colour in an ItemWriter for the host's
 * workbook.
 */
package app.layout;

public final class TimerState {
    public Colour data;
    public final ItemList3 host;
    public int timeMs = 0;

    public TimerState(ItemList3 itemList) {
        this.host = itemList;
        data = new Colour(true);
    }

    public final void copyFrom(TimerState timer, SheetCopier copier) {
        TimerState src = timer;
        Colour oldData = this.data;
        Colour newData = src.data;
        // The copier's override colour replaces the source rgb only when the source colour has
        // type 4 and rgb value 12; otherwise the source rgb is copied.
        oldData.rgb = (copier == null || copier.overrideColour == null || newData.getType() != 4 || newData.getRgbValue() != 12) ? newData.rgb : copier.overrideColour.rgb;
        oldData.flags = newData.flags;
        if (newData.effects != null) {
            // A new PageBreakList receives the effects, so the two states hold separate list
            // objects.
            oldData.effects = new PageBreakList(2);
            oldData.effects.copyFrom(newData.effects);
        } else {
            oldData.effects = null;
        }
        oldData.empty = newData.empty;
        this.timeMs = src.timeMs;
    }

    public final ItemWriter createEntry() {
        // The host payload must be a GradientState, or the cast throws ClassCastException.
        Workbook workbook = ((GradientState) this.host.payload).workbook;
        ItemWriter entry = new ItemWriter(workbook);
        entry.state = this.data;
        return entry;
    }

    public final double getSeconds() {
        return ((double) this.timeMs) / 1000.0d;
    }

    public final void setSeconds(double seconds) {
        // Rounds to the nearest millisecond, so 0.0026 seconds gives 3; a negative result is
        // truncated toward zero after the 0.5 is added.
        this.timeMs = (int) ((seconds * 1000.0d) + 0.5d);
    }
}
