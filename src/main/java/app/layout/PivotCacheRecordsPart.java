/*
 * Writes a pivot cache's records as a pivotCacheRecords XML document. The namespaces come from the
 * cache definition's context, and the rows come from the pivot cache's cachedPart. Each row is an
 * Object array that becomes one r element, whose children are tagged by the Java class of each
 * value.
 */
package app.layout;

import java.util.ArrayList;

import app.format.FormatLocale;
import app.formula.FunctionNameTable;
import util.BorderApplier;

public final class PivotCacheRecordsPart extends AbstractDrawingWriter {

    public final ChunkList cacheDefinition;
    public final EncodedRecord pivotCache;

    @Override
    public final void writeContent(XmlWriter writer) {
        EncodedRecord pivotCache = this.pivotCache;
        // The cast requires the pivot cache's font to belong to a Workbook2; any other workbook
        // type throws ClassCastException.
        Workbook2 workbook = (Workbook2) pivotCache.font.workbook;
        workbook.settings.getClass(); // the workbook settings must be present
        writer.startDocument(true);
        String rootEn = "pivotCacheRecords";
        writer.startElement(null, rootEn);
        ChunkList cacheDefinition = this.cacheDefinition;
        String mainNs = cacheDefinition.context.mainNamespace();
        writer.attribute("xmlns", mainNs);
        String relNs = cacheDefinition.context.relNamespace();
        writer.namespace("xmlns", "r", relNs);

        ColumnState cacheState = pivotCache.cachedPart;
        // Without a cached part or a row list, neither a count attribute nor any rows are written,
        // only the root element and its namespaces.
        ArrayList<Object[]> records = cacheState == null ? null : cacheState.rows;
        if(records != null) {
            final int count = records.size();
            writer.attribute("count", FontUtil.formatInt(count));
            for(int i = 0; i < count; ++i) {
                writer.startElement(null, "r");
                final Object[] values = records.get(i);
                for(final Object item : values) {
                    String tag;
                    String valueString;
                    // A null value becomes an empty m element; it then fails every type test below
                    // and reaches continue, so no second element is written for it.
                    if(item == null) {
                        tag = "m";
                        writer.emptyElement(tag, null);
                    }
                    if(item instanceof String) {
                        tag = "s";
                        valueString = (String) item;
                    } else if(item instanceof Double) {
                        tag = "n";
                        valueString = FunctionNameTable.formatDouble((Double) item);
                    } else if(item instanceof Integer) {
                        // Integers become x elements, while Short and Double values both become n
                        // elements.
                        tag = "x";
                        valueString = FontUtil.formatInt((Integer) item);
                    } else if(item instanceof Short) {
                        tag = "n";
                        valueString = FontUtil.formatShort((Short) item);
                    } else if(item instanceof CalendarSystem) {
                        tag = "d";
                        // Dates are formatted with the fixed US locale and a pattern that puts a
                        // literal T between the date and the time.
                        valueString = ((CalendarSystem)item).format(FormatLocale.DEFAULT_US, "yyyy-MM-dd\\THH:mm:ss.fff");
                    } else if(item instanceof Boolean) {
                        tag = "b";
                        valueString = ((Boolean)item).booleanValue() ? "1" : "0";
                    } else {
                        continue; // Note: omit the value!
                    }
                    writer.startElement(null, tag);
                    writer.attribute("v", valueString);
                    writer.endElement();
                }
                writer.endElement();
            }
        }
        BorderApplier.apply(writer);
    }

    public PivotCacheRecordsPart(ChunkList cacheDefinition, EncodedRecord pivotCache) {
        super();
        this.cacheDefinition = cacheDefinition;
        this.pivotCache = pivotCache;
    }
}
