/*
 * A list whose removal depends on kind: kind 1 treats entries as pivot tables and clears their
 * cells from the owning worksheet, other kinds use the base removal. owner, model and view all
 * hold the one object given to the constructor.
 */
package app.layout;

import app.util.ListUtil;
import java.util.ArrayList;

public final class RowList extends ItemList5 {
    public final int kind;
    public final Object owner;
    // the owner (the sheet) once more, as a pivot table's filters read their sheet
    public final Object model;

    public RowList(int kind, Object obj) {
        this.kind = kind;
        this.owner = obj;
        this.model = obj;
        this.view = obj;
    }

    /**
     * Unlike attachRow, reports the change through onItemsChanged.
     */
    public final void addItem(LazyValue lazyValue) {
        ListUtil.add(lazyValue, this.items);
        onItemsChanged();
    }

    public final LazyValue getItem(int i) {
        // An out-of-range index gives null, whereas getRow leaves it to the list's own index
        // check.
        if (i < 0 || i >= this.items.size()) {
            return null;
        }
        return (LazyValue) this.items.get(i);
    }

    public final SheetModel getRow(int i) {
        return (SheetModel) this.items.get(i);
    }

    @Override
    public final void removeAt(int i) {
        switch (this.kind) {
            case 1:
                SheetModel row = getRow(i);
                EncodedRecord encodedRecord = row.dataSource;
                if (encodedRecord != null && !encodedRecord.accept(row)) {
                    // A data source that does not accept the row is also dropped from the
                    // workbook's theme color list.
                    ItemList5 themeColors = ((Worksheet) this.owner).workbook.getThemeColors();
                    EncodedRecord dataSource = row.dataSource;
                    themeColors.items.remove(dataSource);
                }
                int count = row.pivotModel.dataField.getCount();
                Worksheet2 worksheet2 = ((Worksheet) row.sheet.owner).cells;
                if (count > 0) {
                    // Clears the count rows above the table, ending two rows above its start;
                    // startRow 10 and count 2 clear rows 7 to 8, leaving row 9.
                    worksheet2.clearRange((row.startRow - count) - 1, row.startCol, row.startRow - 2, row.endCol);
                }
                worksheet2.clearRange(row.startRow, row.startCol, row.endRow, row.endCol);
                row.cachedLayout = null;
                // Removes by object rather than by index, after the cells are cleared.
                this.items.remove(row);
                return;
            default:
                super.removeAt(i);
                return;
        }
    }

    public final void attachRow(SheetModel pivotTable) {
        SheetSettings sheetSettings = ((Worksheet) this.owner).workbook.settings.settings;
        if (sheetSettings.drawingHost == null) {
            sheetSettings.drawingHost = new DrawingHost();
        }
        // The drawing host is made on first use and counts every attached table; no change
        // notification is sent.
        sheetSettings.drawingHost.count++;
        ListUtil.add(pivotTable, this.items);
    }

    public final SheetModel entryAt(int i) {
        return getRow(i);
    }

    /** The pivot table at i, in a pivot list. */
    public final SheetModel get(int i) {
        return getRow(i);
    }

    /** attachRow, as the .xls pivot table reader adds the table it reads. */
    public final void addTable(SheetModel pivotTable) {
        attachRow(pivotTable);
    }

    /** The owner (the sheet) once more, as the pivot table save reads it. */
    public final Object view;
}
