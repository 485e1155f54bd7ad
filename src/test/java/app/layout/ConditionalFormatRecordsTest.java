package app.layout;

import static org.junit.Assert.assertEquals;

import app.billing.ImageBufferReader;
import app.io.ByteArrayBuffer;
import org.junit.Test;

/** A conditional format as the binary sheet writer (SheetWriter5) writes it and RecordParser reads it back. */
public class ConditionalFormatRecordsTest {
    @Test
    public void aRuleKeepsItsPriorityAndHasNoFormat() {
        Workbook book = new Workbook();
        Worksheet sheet = book.sheetList.getSheet(0);
        TrackList formats = sheet.getConditionalFormats();
        Table format = formats.get(formats.addNew());
        format.ranges.add(CellRange2.of(0, 0, 4, 0));
        FormatRule rule = new FormatRule(format);
        rule.type = 1;
        rule.priority = 7;
        // an expression rule whose formula is TRUE: its size, the token and an empty extra part
        rule.formula1 = new byte[]{2, 0, 0, 0, 0x1D, 1, 0, 0, 0, 0};
        format.add(rule);
        SheetWriter5 writer = new SheetWriter5(new WorkbookPart(book, null, false, 0, null, true), new SheetContext(0, book));
        writer.buffer = new ByteArrayBuffer();
        writer.writeFormulaRows(sheet);

        Workbook target = new Workbook();
        Worksheet read = target.sheetList.getSheet(0);
        RecordParser parser = new RecordParser(new WorkbookReader(new WorkbookReader2(target, null)));
        parser.document = read;
        parser.reader = new ImageBufferReader(2, writer.buffer.toByteArray());
        assertEquals(461, parser.reader.readVarint());
        read.getMergedRegions().addNew();
        parser.readFormatBlock();
        FormatRule back = read.getMergedRegions().get(0).getRule(0);
        assertEquals(7, back.priority);
        assertEquals(null, back.style);
    }
}
