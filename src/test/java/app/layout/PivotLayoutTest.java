package app.layout;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;

/** A pivot table laid out into its sheet's cells (LayoutWriter). */
public class PivotLayoutTest {
    @Test
    public void aTableWithADataFieldOnlyTotalsAllItsRecords() {
        Workbook book = new Workbook();
        SheetModel table = new SheetModel(book.sheetList.getSheet(0).getPivotTables());
        table.dataSource = new PivotModel(null);
        table.dataSource.children = new ArrayList();
        AxisLevel amount = new AxisLevel(table.pivotModel.strikeFont);
        amount.index = 1;
        table.pivotModel.strikeFont.add(amount);
        CalendarBuilder builder = new CalendarBuilder(table);
        builder.baseCells = new ArrayList(Arrays.asList(new ObjectBuffer(new Object[] {"north", 2.0}),
                new ObjectBuffer(new Object[] {"south", 3.0})));
        // no row or column field: each axis has one line that fixes nothing
        LayoutWriter writer = new LayoutWriter(builder);
        writer.writeData();
        assertEquals(5.0, writer.values[0][0]);
    }
}
