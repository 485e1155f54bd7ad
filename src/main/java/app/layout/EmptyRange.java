/*
 * throw null raises a NullPointerException, so the constructor and every throwing member end in
 * that exception. isReady always reports false, and countSlot reports -1 whatever element is
 * given.
 */
package app.layout;

/**
 * Stub slot table: construction and most calls throw, only isReady and
 * countSlot return a value.
 */
public final class EmptyRange implements SlotTable {
    public EmptyRange() {
        throw null;
    }

    @Override
    public CellFormat2 getSlot(int index) {
        throw null;
    }

    @Override
    public CellFormat2 getSlotAt(int index) {
        throw null;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void setSlot(int index, CellFormat2 element) {
        throw null;
    }

    @Override
    public CellFormat2 findSlot(String name) {
        throw null;
    }

    @Override
    public int indexOfSlot(CellFormat2 element) {
        throw null;
    }

    @Override
    public int lastIndexOfSlot(CellFormat2 element) {
        throw null;
    }

    @Override
    public int countSlot(CellFormat2 element) {
        return -1;
    }

    @Override
    public int size() {
        throw null;
    }
}
