package app.layout;

/** Hands out shape ids to a sheet's drawing. */
public interface SlotAllocator {
    /** The first of count new shape ids for the drawing, or -1 when none is free. */
    int findSlot(int drawingId, int count);
}
