package app.format;
import app.layout.BaseSettings;
import app.layout.ErrorCodeException;
import app.layout.HyperlinkCallback;
import app.layout.Workbook;
import app.io.SeekableStream;

/**
 * Save callback for MHTML (ItemWriter.create, format codes 17, mode 3). The tree has HtmlWorkbookWriter, but it writes from a Workbook3 view and an HtmlWriter that no save path builds from a Workbook, so dispatch
 * reports the format as unsupported with code 19, the code the writers use for a format they
 * cannot produce (see WorkbookRenderer.render).
 */
public final class ModeExporter implements HyperlinkCallback {
  public Workbook workbook;
  public BaseSettings settings;
  /** The HTML flavour: 3 is the single-file MHTML archive. */
  public int mode;

  public ModeExporter(Workbook workbook, int mode, BaseSettings settings) {
    this.workbook = workbook;
    this.mode = mode;
    this.settings = settings;
  }

  @Override
  public final void dispatch(SeekableStream stream) {
    throw new ErrorCodeException("Saving as MHTML is not supported.", 19);
  }

  @Override
  public final void reset() {
    this.workbook = null;
    this.settings = null;
  }
}
