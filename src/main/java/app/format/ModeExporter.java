package app.format;
import app.layout.BaseSettings;
import app.layout.DefaultExporter;
import app.layout.Workbook;

/**
 * Save callback for MHTML (ItemWriter.create, format codes 17, mode 3). The tree has HtmlWorkbookWriter, but it writes from a Workbook3 view and an HtmlWriter that no save path builds from a Workbook, so dispatch
 * reports the format as unsupported with code 19, as DefaultExporter does.
 */
public final class ModeExporter extends DefaultExporter {
  /** The HTML flavour: 3 is the single-file MHTML archive. */
  public int mode;

  public ModeExporter(Workbook workbook, int mode, BaseSettings settings) {
    super(workbook, settings, "MHTML");
    this.mode = mode;
  }
}
