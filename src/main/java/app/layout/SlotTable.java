package app.layout;

public interface SlotTable {

    public CellFormat2 getSlot(int pos);

    public CellFormat2 getSlotAt(int pos);

    public void setSlot(int pos, CellFormat2 slot);

    public CellFormat2 findSlot(String uniqueName);

    public int indexOfSlot(CellFormat2 slot);

    public int countSlot(CellFormat2 uniqueName);

    public int lastIndexOfSlot(CellFormat2 slot);

    public int size();

    public boolean isReady();

}
