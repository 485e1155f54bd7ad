package app.layout;

import app.io.SeekableStream;

/**
 * Save callback for the Excel 97-2003 binary workbook (ItemWriter.create, format codes 2-5, 18, 19 and any unlisted code). The tree has only the per-sheet record writers (SheetWriter3, SheetWriter5) and no driver for the workbook globals and compound-file container, so dispatch
 * reports the format as unsupported with code 19, the code the writers use for a format they
 * cannot produce (see WorkbookRenderer.render).
 */
public final class DefaultExporter implements HyperlinkCallback {
  public Workbook workbook;
  public BaseSettings settings;

  public DefaultExporter(Workbook workbook, BaseSettings settings) {
    this.workbook = workbook;
    this.settings = settings;
  }

  @Override
  public final void dispatch(SeekableStream stream) {
    throw new ErrorCodeException("Saving as the Excel 97-2003 binary workbook is not supported.", 19);
  }

  @Override
  public final void reset() {
    this.workbook = null;
    this.settings = null;
  }
}
