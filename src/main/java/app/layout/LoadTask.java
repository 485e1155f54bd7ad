package app.layout;

/**
 * The HTML save of a workbook to a file path (Workbook.save with DefaultStyleSettings): the page
 * of the named sheet, or of every sheet when sheetName is null. The tree's HTML page writer
 * (HtmlWorkbookWriter) writes from a Workbook3 view that no save path builds from a Workbook, so
 * execute reports the format as unsupported with code 19, as SimpleExporter does for code 12.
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
    throw new ErrorCodeException("Saving as HTML is not supported: " + filepath, 19);
  }
}
