/*
 * Keeps a selected index and name for an item list. Setting the name stores it, then scans the
 * charts of each sheet in the owner's workbook and stops at the first chart whose header name
 * equals it.
 */
package app.layout;

public final class SelectionTracker {
	public SelectionTracker(ItemList e) {
		this.owner = e;
	}

	public final ItemList owner;
	public int selectedIndex = -1;
	public String selectedName = "";

	public void setSelectedName(String name) {
		this.selectedName = name;
		Workbook2 w = (Workbook2)((SheetLayout)owner.owner).host.defaultColumnWidth;
		for (int i=0; i<w.size(); i++) {
			Worksheet sh = w.getSheet(i);
			for (int j=0; j<sh.getSheetCharts().size(); j++) {
				if (sh.getSheetCharts().get(j).header.name.equals(selectedName)) {
					return;
				}
			}
		}
	}
}
