package app.layout;

import app.io.SeekableStream;

/**
 * Save callback for HTML (ItemWriter.create, format codes 12). The tree has HtmlWorkbookWriter, but it writes from a Workbook3 view and an HtmlWriter that no save path builds from a Workbook, so dispatch
 * reports the format as unsupported with code 19, the code the writers use for a format they
 * cannot produce (see WorkbookRenderer.render).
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
    throw new ErrorCodeException("Saving as HTML is not supported.", 19);
  }

  @Override
  public final void reset() {
    this.workbook = null;
    this.settings = null;
  }
}
