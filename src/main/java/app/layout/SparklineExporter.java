/*
 * Turns a string cursor into an ItemWriter for the reader's workbook, reading its state with the
 * flag off. The sheet is taken from the registry's active sheet when the exporter is built.
 */
package app.layout;

import app.lookup.EnumMaps;

public final class SparklineExporter {
  public WorkbookReader2 reader = null;
  public Worksheet sheet = null;
  public static final EnumMaps KEYS = new EnumMaps("{7E03D99C-DC04-49d9-9315-930204A7B6E9}", "sparklineGroups", "conditionalFormattings", "dataValidations", "slicerList");
  public final Registry registry;

  public SparklineExporter(WorkbookReader2 workbookReader, Registry registry) {
    this.reader = workbookReader;
    this.registry = registry;
    this.sheet = registry.activeSheet;
  }

  public final ItemWriter createExporter(StringCursor stringCursor) {
    Workbook workbook = this.reader.workbook;
    ItemWriter itemWriter = new ItemWriter(workbook);
    itemWriter.state = StateReader.read(stringCursor, false);
    return itemWriter;
  }
}
