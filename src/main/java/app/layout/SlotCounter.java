/*
 * Tracks a count and a limit for a slot id. The one-argument constructor puts the limit at the end
 * of the id's 1024-wide block, so id 2 gives 3072.
 */
package app.layout;

public final class SlotCounter {

    public int count;
    public int limit;
    public int id;

    public SlotCounter(int id) {
        this.id = id;
        this.count = 1;
        this.limit = id * 1024 + 1024;
    }

    public SlotCounter(int count, int slotSize) {
        this.id = count;
        this.count = 1;
        this.limit = slotSize;
    }

	public final void update(TextMeasurer measurer) {
		this.count++;
		this.limit++;
        // findSlot is asked for the low 16 bits of id, and any result other than -1 replaces the
        // incremented limit.
        int w = ((SlotAllocator) measurer.extra).findSlot(this.id & 65535, 1);
        if (w != -1) {
            this.limit = w;
        }
    }
}
