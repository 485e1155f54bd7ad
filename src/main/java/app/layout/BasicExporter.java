package app.layout;

import app.io.SeekableStream;

/**
 * Save callback for SpreadsheetML 2003 XML (ItemWriter.create, format codes 15). The tree has no
 * SpreadsheetML writer, so dispatch reports the format as unsupported with code 19, the code the
 * writers use for a format they cannot produce (see WorkbookRenderer.render).
 */
public final class BasicExporter implements HyperlinkCallback {
  public Workbook workbook;
  public BaseSettings settings;

  public BasicExporter(Workbook workbook, BaseSettings settings) {
    this.workbook = workbook;
    this.settings = settings;
  }

  @Override
  public final void dispatch(SeekableStream stream) {
    throw new ErrorCodeException("Saving as SpreadsheetML 2003 XML is not supported.", 19);
  }

  @Override
  public final void reset() {
    this.workbook = null;
    this.settings = null;
  }
}
