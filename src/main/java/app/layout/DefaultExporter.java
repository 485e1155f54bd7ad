package app.layout;

import app.io.SeekableStream;

/**
 * Save callback for the Excel 97-2003 binary workbook (ItemWriter.create, format codes 2-5, 18, 19
 * and any unlisted code). Code 5 (.xls, and .xlt as a template) is written by XlsWorkbookWriter:
 * the workbook globals, each sheet's records and the compound file around them. The other codes
 * name no format the tree writes, so dispatch reports them as unsupported with code 19, the code
 * the writers use for a format they cannot produce (see WorkbookRenderer.render).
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
    if (settings.scale != 5) {
      throw new ErrorCodeException("Saving in format " + settings.scale + " is not supported.", 19);
    }
    new XlsWorkbookWriter(workbook, settings).write(stream);
  }

  @Override
  public final void reset() {
    this.workbook = null;
    this.settings = null;
  }
}
