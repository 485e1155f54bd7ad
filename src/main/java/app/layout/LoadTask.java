package app.layout;

/**
 * The HTML save of a workbook to a file path (Workbook.saveWithOptions with DefaultStyleSettings): the page
 * of the named sheet, or of every sheet when sheetName is null (then, with several sheets, a
 * frameset page and the folder of the sheets' pages beside it), written by HtmlExport through
 * HtmlWorkbookWriter.
 */
public final class LoadTask {
  public final Workbook workbook;
  public final String filepath;
  public final String sheetName;
  public final DefaultStyleSettings settings;

  public LoadTask(Workbook workbook, String filepath, String sheetName, DefaultStyleSettings settings) {
    this.workbook = workbook;
    this.filepath = filepath;
    this.sheetName = sheetName;
    this.settings = settings;
  }

  public final void execute() {
    HtmlExport.writeFiles(HtmlExport.open(workbook, filepath, sheetName, settings), sheetName);
  }
}
