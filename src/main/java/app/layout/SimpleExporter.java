package app.layout;

import app.io.SeekableStream;

/**
 * Save callback for HTML (ItemWriter.create, format codes 12). HtmlExport writes the workbook's
 * page on the stream through HtmlWorkbookWriter; with several sheets it is a frameset page over
 * the sheets' pages, which go to the folder beside the file the workbook is saved to. With no such
 * file the page holds the active sheet alone.
 */
public final class SimpleExporter implements HyperlinkCallback {
  public Workbook workbook;
  public BaseSettings settings;

  public SimpleExporter(Workbook workbook, BaseSettings settings) {
    this.workbook = workbook;
    this.settings = settings;
  }

  @Override
  public final void dispatch(SeekableStream stream) {
    DefaultStyleSettings style =
        (settings instanceof DefaultStyleSettings) ? (DefaultStyleSettings) settings : new DefaultStyleSettings();
    String path = workbook.filePath == null ? "" : workbook.filePath;
    String sheetName =
        path.length() > 0 ? null : workbook.sheetList.getSheet(workbook.sheetList.activeSheetIndex).name;
    Workbook3 book = HtmlExport.open(workbook, path, sheetName, style);
    book.stream = stream;
    book.keepOpen = true;
    HtmlExport.writeFiles(book, sheetName);
  }

  @Override
  public final void reset() {
    this.workbook = null;
    this.settings = null;
  }
}
