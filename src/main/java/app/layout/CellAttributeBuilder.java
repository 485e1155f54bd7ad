package app.layout;

import app.chart2.AxisRenderer;
import java.util.Iterator;

/**
 * A workbook's list of named entries; each new entry takes the id after the highest one in use.
 */
public final class CellAttributeBuilder extends NamedItemList {

    public final Workbook2 workbook;

    public CellAttributeBuilder(Workbook2 workbook) {
        this.workbook = workbook;
    }

    public final int nextId() {
        int maxId = 1;
        Iterator it = iterator();
        while (it.hasNext()) {
            CellValue2 entry = (CellValue2) it.next();
            // The mask clears bit 24, so a hidden companion id counts as its base id. Ids 3 and
            // 0x1000003 give a maximum of 3 and a next id of 4. An empty list gives 2.
            maxId = Math.max(maxId, entry.type & 0xfeffffff);
        }
        return maxId + 1;
    }

    /**
     * Add a named formula, replacing any entry of the same name. Its text is taken from the
     * first cell of the range that {@code refersTo} names; a hidden companion entry keeps
     * {@code refersTo} itself.
     */
    public final CellValue2 addNamedFormula(String name, String refersTo) {
        AxisRenderer.checkNotEmpty(name);
        // The old entry is removed before nextId runs. If it held the highest id, the new entry
        // reuses that id.
        removeByName(name);
        // The formula stays empty if refersTo names no defined name, the name has no range, or the
        // top-left cell of the range is missing.
        String formula = "";
        NameDefinition dn = workbook.definedNameTable.findByName(refersTo);
        if (dn != null) {
            CellRange baseRef = dn.getRange(true);
            if (baseRef != null) {
                Worksheet2 baseSheet = baseRef.sheet;
                CellRange2 area = baseRef.area;
                Cell2 baseCell = baseSheet.workbook.mainSheet.getCell(area.minRow, area.minColumn);
                if (baseCell != null) formula = baseCell.getDisplayText();
            }
        }
        CellValue2 entry = addItem(2, nextId(), name, formula, false);
        // The hidden companion entry uses the id with bit 24 set and a generated name.
        int id = entry.type;
        // Setting bit 24 ties the companion to its entry. Id 5 gives 0x1000005, and nextId masks
        // that back to 5.
        int genId = id | 0x1000000;
        addItem(2, genId, androidx.datastore.preferences.protobuf.i_2.join("?_generated_", id, ".", genId), refersTo, true);
        return entry;
    }

    /**
     * Add/replace a named text constant.
     */
    public final void addText(String name, String value) {
        AxisRenderer.checkNotEmpty(name);
        removeByName(name);
        addItem(2, nextId(), name, value, false);
    }

    /** Add/replace a named boolean constant. */
    public final void addFlag(String name, boolean value) {
        AxisRenderer.checkNotEmpty(name);
        removeByName(name);
        addItem(2, nextId(), name, value, false);
    }

    /** Add/replace a named numeric constant. */
    public final void addNumber(double value, String name) {
        AxisRenderer.checkNotEmpty(name);
        removeByName(name);
        addItem(2, nextId(), name, value, false);
    }

    /** Add/replace a named error constant. */
    public final void addError(CalendarSystem error, String name) {
        AxisRenderer.checkNotEmpty(name);
        removeByName(name);
        addItem(2, nextId(), name, error, false);
    }

}
