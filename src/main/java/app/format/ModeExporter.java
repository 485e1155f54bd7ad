package app.format;
import app.io.SeekableStream;
import app.layout.BaseSettings;
import app.layout.DefaultStyleSettings;
import app.layout.HyperlinkCallback;
import app.layout.HtmlExport;
import app.layout.Workbook;

/**
 * Save callback for MHTML (ItemWriter.create, format codes 17, mode 3): the workbook's HTML export
 * (HtmlWorkbookWriter's pages, as SimpleExporter writes them) as the parts of one single-file
 * archive on the stream.
 */
public final class ModeExporter implements HyperlinkCallback {
  /** The HTML flavour: 3 is the single-file MHTML archive. */
  public int mode;
  public Workbook workbook;
  public BaseSettings settings;

  public ModeExporter(Workbook workbook, int mode, BaseSettings settings) {
    this.workbook = workbook;
    this.mode = mode;
    this.settings = settings;
  }

  @Override
  public final void dispatch(SeekableStream stream) {
    DefaultStyleSettings style =
        (settings instanceof DefaultStyleSettings) ? (DefaultStyleSettings) settings : new DefaultStyleSettings();
    HtmlExport.writeArchive(
        HtmlExport.open(workbook, workbook.filePath == null ? "" : workbook.filePath, null, style), stream);
  }

  @Override
  public final void reset() {
    this.workbook = null;
    this.settings = null;
  }
}
