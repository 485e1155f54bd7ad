package app.layout;

/**
 * Save callback for SpreadsheetML 2003 XML (ItemWriter.create, format codes 15). The tree has no SpreadsheetML writer, so dispatch
 * reports the format as unsupported with code 19, as DefaultExporter does.
 */
public final class BasicExporter extends DefaultExporter {

  public BasicExporter(Workbook workbook, BaseSettings settings) {
    super(workbook, settings, "SpreadsheetML 2003 XML");
  }
}
