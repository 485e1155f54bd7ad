/*
 * Turns a workbook's sheets into PDF pages through a content stream writer, or draws the first
 * prepared page frame into a bitmap. The constructor refreshes references and sizes the per-sheet
 * snapshot arrays to the sheet count. writeDocument resolves hyperlink targets, snapshots each
 * sheet's rows and swaps in page models (initPages), fills the security values, sequences visible
 * sheets into page slots and streams every frame's buffered content to `stream`, which must be set
 * beforehand. renderFirstPage reinstates those snapshots around drawing, and restoreAllPages then
 * rebuilds the live row state and puts back the drawing-shape anchor types kept in
 * savedPageValues.
 */
package app.layout;

import app.buffer.RandomAccessStream;
import app.chart3.CellAddressFormatter;
import app.chart3.ChartHelper;
import app.lookup.EnumMaps;
import app.graphics.Bitmap2;
import app.graphics.IntPair;
import app.graphics.Point3;
import app.graphics.RasterContext;
import app.image.RasterTarget;
import app.io.SeekableStream;
import app.pdf.render.ContentStreamWriter;
import app.pdf.render.DestinationObject;
import app.pdf.render.DigestContext;
import app.pdf.render.DisplayInfo;
import app.pdf.render.ElementVisitor;
import app.pdf.render.NameDirectory;
import app.pdf.render.NameTree;
import app.pdf.render.NullObject;
import app.pdf.render.PdfDocument;
import app.pdf.render.PdfEncryption;
import app.pdf.render.PdfName;
import app.pdf.render.PdfRenderer2;
import app.pdf.render.PdfSettings;
import app.pdf.render.StandardSecurityHandler;
import app.raster.PixelBuffer;
import app.text.StringUtil;
import app.text.ViewFinder;
import graphics.compat.AbstractGraphics2D;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Writes the sheets of a workbook as PDF pages, or renders the first page
 * frame into a bitmap.
 */
public final class PdfDocumentWriter {

  /**
   * Destination of all page and trailer bytes; writeDocument throws IOException("stream") if it is
   * still null when the first buffered content is flushed.
   */
  public SeekableStream stream = null;

  /**
   * Settings taken from the options in writeDocument; its title, author, subject and keywords are
   * filled from the workbook properties there.
   */
  public PdfSettings documentInfo = null;

  public final HashMap entries = new HashMap ();

  /**
   * Total JVM memory recorded at the last forced collection; the page loop forces another
   * collection only once total memory exceeds this by more than 100 MB.
   */
  public long lastMemoryUsed = 100 * 1000000; //100 mb

  /**
   * Both this field and workbook refer to the same Workbook instance passed to the constructor.
   */
  public final Workbook context;

  /** The book, under the name the workbook renderer reads it by. */

  public final Workbook workbook;

  /**
   * Page frames drawn by renderFirstPage and walked by restorePages; only the first is rendered to
   * a bitmap.
   */
  public ArrayList frames;

  // hyperlink -> target cell
  public HashMap objectRefs;

  /**
   * Maps a field-definition key to the PdfName whose value is rewritten to the real destination
   * name after all pages are written.
   */
  public final HashMap refAliases;
  // cell -> destination name
  public final HashMap refNames;
  /**
   * The snapshot arrays below are indexed by sheet position, and their length is fixed at the
   * sheet count when the writer is built.
   */
  public PdfEncryption encryption = null;

  /**
   * Keys only, used as a set; writeDocument adds the open-action slot with a null value.
   */
  public final HashMap fieldSet;
  /**
   * Maps a key to the target Cell2 whose destination name, looked up in refNames, becomes a named
   * destination at the end of writeDocument.
   */
  public final HashMap fieldDefinitions;

  /**
   * Page content collects here and is copied to stream after each frame; writeDocument sets it to
   * null once the document is finished.
   */
  public ContentBuffer buffer;
  /**
   * Created as a ContentStreamWriter in writeDocument; renderFirstPage casts it to PdfRenderer2,
   * so it must hold that type before rendering.
   */
  public ElementVisitor writer = null;

  //snapshot of context
  public final LayoutSource[] pageStates;
  /**
   * Page filter installed as the sheet's defaults by initPage, and reinstalled by restorePages.
   */
  public final PageFilter[] pageFilters;
  /**
   * Row model installed by initPage; restorePages puts it back only for sheets that have a
   * strategy in pageFonts.
   */
  public final MetricProvider[] pageHandlers;
  /**
   * Row strategy captured after rebuildStrategy; a null entry marks a sheet that initPage never
   * prepared, such as a hidden one.
   */
  public final RowLayout[] pageFonts;
  /**
   * Holds an empty map for each sheet whose hyperlink list is non-empty when the page is prepared.
   */
  public final HashMap[] pageLinks;

  //anchor types of drawing shapes, saved while pages are rendered
  public final HashMap savedPageValues = new HashMap();

  private static final EnumMaps IMAGE_EXTENSIONS = new EnumMaps(".bmp", ".emf", ".jpg",
          ".jpeg", ".png", ".gif", ".tif", ".tiff");

  /**
   * Sheet index to PercentData whose percent becomes the text-fit size; the page loop needs an
   * entry for every sheet that yields pages, since it calls getPercent on the lookup result
   * directly.
   */
  public final HashMap pageLayouts;//percent

  /**
   * Runs updateAllRefs before anything else, so references are current when later snapshots are
   * taken.
   */
  public PdfDocumentWriter(Workbook context) {
    this.context = context;
    this.workbook = context;
    context.sheetList.updateAllRefs();
    frames = new ArrayList();
    refAliases = new HashMap();
    refNames = new HashMap();
    fieldDefinitions = new HashMap();
    fieldSet = new HashMap();
    int len = context.sheetList.size();
    pageStates = new LayoutSource[len];
    pageFilters = new PageFilter[len];
    pageHandlers = new MetricProvider[len];
    pageFonts = new RowLayout[len];
    pageLinks = new HashMap[len];
    pageLayouts = new HashMap();
  }

  /**
   * Renders the first page frame into a bitmap.
   *
   * @param params image options
   * @return the rendered bitmap, or null if there are no frames
   */
  public final Bitmap2 renderFirstPage(ImageOptions params) throws ErrorCodeException {
    // Pixel size of the bitmap, filled from bi.size once the bitmap exists.
    int[] bufferSize = new int[] {1, 1};
    PageFrame frame;
    Bitmap2 bi;
    RasterTarget g = null;
    try {
      // No frames means nothing to draw, so null is returned before any sheet state is touched.
      if (frames.size() <= 0) {
        return null;
      }
      if (frames.size() > 0) {
        params.enabled = true;
      }
      // Row snapshots must be in place before drawing; the finally block undoes this through
      // restoreAllPages even if rendering fails.
      restorePages();
      frame = (PageFrame) frames.get(0);
      // Frame sizes appear to be in inches, as createDefaultFrame sets them that way; for example,
      // an A4 width of 8.2677 at 96 dpi gives ceil(793.7) = 794 pixels.
      int w = (int) Math.ceil(frame.width * params.dpiX);
      int h = (int) Math.ceil(frame.height * params.dpiY);
      bi = new Bitmap2(w, h, params.seed);

      float zoom;
      float yzoom;
      // Normally scale is dpi over the bitmap's float size; an oversized bitmap scales dpi against
      // the display dpi instead.
      if (!CellAddressFormatter.isOversized(bi)) {
        zoom = params.dpiX / bi.widthF;
        yzoom = params.dpiY / bi.heightF;
      } else {
        zoom = (params.dpiX / (int) DisplayInfo.getDpi());
        yzoom = (params.dpiY / (int) DisplayInfo.getDpi());
      }
      IntPair d = bi.size;
      bufferSize[0] = d.first;
      bufferSize[1] = d.second;

      g = RasterContext.forBitmap(bi);
      AbstractGraphics2D graphics = g.graphics;
      // A transparent request gets a default Color2 background, and any other request a white one.
      g.mode = 2;
      g.setBackground(params.transparent ?
              new Color2() :
              Color2.white());
      graphics.scale2(zoom, yzoom);

      ((PdfRenderer2) writer).format = params.format;
      ((PdfRenderer2) writer).renderPage(frame, graphics, PdfRenderer2.createState(graphics));

      // After drawing, the bitmap's float size fields are overwritten with the dpi values.
      bi.widthF = params.dpiX;
      bi.heightF = params.dpiY;
    }
    catch (ErrorCodeException e1) {
      throw e1;
    }
    catch (Exception e) {
      // Any other failure is wrapped as error code 4, keeping only the message; ErrorCodeException
      // passes through unchanged.
      throw new ErrorCodeException (e.getMessage(), 4);
    }
    finally {
      // The graphics context is finished only if it was created, so a failure before forBitmap
      // skips it.
      if (g != null) {
        g.finish();
      }
      restoreAllPages();
    }
    // Grayscale applies only to a real page whose sheet default style has the scaled flag set;
    // empty default pages keep their colour.
    if (!frame.emptyPage && frame.sheet.getDefaultCellStyle().scaled) {
      //Create another bitmap which have to be filled with same
      //image but grayscaled.
      int length;
      int bw;
      int bh;

      /*Creates new PixelBuffer to work with*/
      PixelBuffer pixels = bi.toPixelBuffer();

      bw = pixels.width();
      bh = pixels.height();

      length = bw;
      for (int y = 0; y < bh; y++) {
        for (int x = 0; x < length; x++) {
          int p = pixels.getPixel(x, y);
          int a = (p >> 24) & 0xff;
          int r = (p >> 16) & 0xff;
          int gr = (p >> 8) & 0xff;
          int b = p & 0xff;

          //weighted luminance of red, green and blue
          int avg = (int) ((0.3 * r) + (0.59 * gr) + (0.11 * b));
          p = (a << 24) | (avg << 16) | (avg << 8) | avg;
          pixels.setPixel(x, y, p);
        }
      }

      /*Creates new PixelBuffer and copies pixels to it*/
      PixelBuffer pixels2 = new PixelBuffer(length, bh, pixels.format);
      pixels2.createGraphics().drawImage(pixels, 0, 0);
      Bitmap2 bi2 = new Bitmap2(pixels2, bi.colorType);
      bi.release();
      return bi2;
    }
    return bi;
  }

  /**
   * Prepares one visible sheet for paging: it pins the drawing-shape anchors, keeps the current
   * rows in pageStates, rebuilds the row strategy and replaces the sheet's row model and defaults
   * with page versions kept in the snapshot arrays.
   */
  public final void initPage(int ind, Worksheet sheet) {
    savePageState(sheet);

    int sheetIndex = ind;
    Worksheet2 ctx = sheet.worksheetContext;

    // Visible sheets refresh with 17 and hidden ones with 16 in initPages; both store the
    // resulting rows as the page snapshot.
    ctx.rowSet.refresh(17); //make as the page base provider
    RowSet rowSet = ctx.rowSet;

    pageStates[sheetIndex] = rowSet.rows; //update page

    rowSet.rebuildStrategy(2, true);
    pageFonts[sheet.sheetIndex] = ctx.rowSet.strategy;

    ctx.rowModel = pageHandlers[sheetIndex] = new ChartValueSource(ctx);
    ctx.defaults = pageFilters[sheetIndex] = new PageFilter(16383, ctx);
    ShapeList2 links = sheet.hyperlinks;
    // Only sheets with at least one hyperlink get a link map and have their link items
    // initialised.
    if (links != null && links.size() > 0) {
      HashMap map = new HashMap();
      pageLinks[sheetIndex] = map;
      links.initItems();
    }
  }

  /**
   * Maps a hyperlink to the cell its address points at and stores it in objectRefs. A
   * sheet-qualified cell address is parsed directly; otherwise, or if parsing fails, the address
   * is looked up as a defined name. A link already mapped, or one with a null address, is left
   * alone.
   */
  public final void resolveDestination(Hyperlink li, Worksheet sheet, boolean force) {
    if (objectRefs.get(li) != null) {
      return;
    }
    String address = li.address;
    if (address == null) {
      return;
    }
    // The address is lowercased, so sheet and name lookups get lowercase text.
    address = address.toLowerCase();
    //find the destination
    int active = -1;
    int exclam = address.indexOf("!");
    // A '!' at position 0 or missing means no sheet part, and active stays -1 for the name lookup.
    if (exclam > 0) {
      String[] part = StringUtil.split('!', address);
      String sheetname = part[0];
      address = address.substring(exclam + 1);

      //need to first find the worksheet for this
      if (sheetname.charAt(0) == '\'') {
        // Drops the first and last characters, so "'my sheet'" becomes "my sheet".
        sheetname = sheetname.substring(1, sheetname.length() - 2 + 1);
      }
      Worksheet shw = context.sheetList.findSheet(sheetname);
      active = shw != null ? shw.sheetIndex : -1;
      //check if we have a cell address
      if (part[1] != null && !"".equals(part[1]) && part[1].indexOf(":") == -1 && shw != null) {
        if (RangeUtil.isRange(part[1])) {
          try {
            //e.g. Sheet1!$D$9
            part[1] = StringUtil.replace(part[1], "$", "");
            int[] rowr = new int[] {0};
            int[] colr = new int[] {0};
            CellAddressFormatter.parseCell(part[1], rowr, colr);
            int row = rowr[0];
            int column = colr[0];
            //get the cell
            Worksheet2 target = shw.worksheetContext;
            // The false argument is passed to getOrCreateCell for the target cell, which is then
            // stored as this link's destination.
            Cell2 c = target.getOrCreateCell(row, column, false);
            objectRefs.put(li, c);
            // With a source sheet, each cell in the link's own range is visited; hyperlinks are
            // inserted there only when force is true.
            if (sheet != null) {
              RowSet rowSet = sheet.worksheetContext.rowSet;
              CellRange2 area = li.cell;
              int startRow = area.minRow;
              int endRow = area.maxRow;
              int startCol = area.minColumn;
              int endCol = area.maxColumn;
              for (int rr = startRow; rr <= endRow; rr++) {
                Row r = rowSet.getRowInternal(rr, false, true, false);
                for (int cc = startCol; cc <= endCol; cc++) {
                  c = r.peekCell(cc);
                  if (force) {
                    Hyperlink.insertHyperlink(c);
                  }
                }
              }
            }
            // A resolved cell address ends here; a parse failure is swallowed and falls through to
            // the defined-name lookup.
            return;
          } catch (Exception e) {
          }
        }
      }
    }
    // Looks the address up as a defined name, scoped by the sheet index found above, or -1 when no
    // sheet was given or found.
    int index = context.sheetList.names.find(active, address, true);
    if (index != -1) {
      CellRange[] defs = (CellRange[]) context.sheetList.names.get(index).getRecord(17);
      if (defs != null && defs.length != 0) {
        // Only the first range of the name is used, and its top-left cell becomes the destination.
        CellRange r = defs[0];
        int sheetIndex = r.sheet.sheetVersion.sheetIndex;
        Worksheet2 target = context.sheetList.getSheet(sheetIndex).worksheetContext;
        CellRange2 area = r.area;
        Cell2 c = target.getOrCreateCell(area.minRow, area.minColumn, false);
        if (objectRefs.get(li) == null) {
          objectRefs.put(li, c);
        }
      }
    }

  }

  /**
   * Builds the whole PDF: document info, writer, destinations, page snapshots, optional security
   * values, then every page frame of the visible sheets, named destinations and the trailer. Page
   * content is buffered and copied to stream per frame, and the chart helper is released even on
   * failure.
   */
  public final void writeDocument(ParserState options) throws Exception {
    Workbook ctx = context;
    documentInfo = options.settings;
    documentInfo.openAction = null;
    documentInfo.version = 0;
    // Property values are trimmed; any exception here is swallowed, leaving the remaining fields
    // as they stood when it was thrown.
    try {
      documentInfo.author =
              (String) ctx.sheetList.getDocumentProperties().getProperty("Author")
              .value;
      if (documentInfo.author != null) {
        documentInfo.author = documentInfo.author.trim();
      }
      documentInfo.title =
              (String) ctx.sheetList.getDocumentProperties().getProperty("Title")
              .value;
      if (documentInfo.title != null) {
        documentInfo.title = documentInfo.title.trim();
      }
      documentInfo.subject =
              (String) ctx.sheetList.getDocumentProperties().getProperty("Subject")
              .value;
      if (documentInfo.subject != null) {
        documentInfo.subject = documentInfo.subject.trim();
      }
      documentInfo.keywords =
              (String) ctx.sheetList.getDocumentProperties().getProperty("Keywords")
              .value;
      if (documentInfo.keywords != null) {
        documentInfo.keywords = documentInfo.keywords.trim();
      }
    } catch (Exception e) {
    }
    buffer = new ContentBuffer();
    ImageOptions options1 = options.options;
    // The workbook's compressor is used only when flagQ is set; otherwise the sink gets null.
    OutputSink out =
            new OutputSink(options1.flagQ ?
            ctx.sheetList.getSettings().getCompressor() :
            null);
    writer = new ContentStreamWriter(out, buffer, documentInfo);
    ((ContentStreamWriter) writer).layoutMode = options.defaultStyle;
    // Hyperlink destinations must exist before pages are laid out, since each PageFrame receives
    // objectRefs.
    buildDestinations();

    // Refresh the charts of visible sheets
    for (int pc = 0; pc < pageStates.length; pc++) {
      Worksheet sheet = ctx.sheetList.getSheet(pc);
      if (sheet.isVisibleState() && sheet.getSheetCharts() != null && sheet.getSheetCharts().size() > 0) {
        for (int j = 0; j < sheet.getSheetCharts().size(); j++) {
          if (sheet.isVisibleState() &&
                  !sheet.getSheetCharts().getChart(j).dirty) {
            sheet.getSheetCharts().getChart(j).refresh();
          }
        }
      }
    }

    // Snapshots must be taken after the chart refresh and before the pages are sequenced.
    initPages();

    SlotInfo dest = documentInfo.openAction;
    if (dest != null) {
      fieldSet.put(dest, null);
    }
    ctx.getDataModel();
    PdfSecurity info = documentInfo.security;
    // Security values are built only when the settings carry a PdfSecurity object.
    if (info != null) //we can encrypt
    {
      documentInfo.standardSecurity =
              new StandardSecurityHandler(((ContentStreamWriter) writer).writerState,
              info);
      StandardSecurityHandler see = documentInfo.standardSecurity;
      PdfSecurity sec = see.security;
      int flags;
      // Copy permission sets 16 and print permission adds 4, so allowing both gives 20 before the
      // reserved bits are added.
      if (sec.allowCopy) {
        flags = 16;
      } else {
        flags = 0;
      }
      see.permissions = sec.allowPrint ? flags | 4 : flags;
      String userPwd = sec.userPassword;
      // A null or empty user password becomes the empty string, and a missing owner password falls
      // back to the user password.
      if (userPwd == null || userPwd.length() == 0) {
        sec.userPassword = "";
      }
      String ownerPwd = sec.ownerPassword;
      if (ownerPwd == null || ownerPwd.length() == 0) {
        sec.ownerPassword = sec.userPassword;
      }
      // set the reserved permission bits and clear the two lowest ones
      see.permissions = (see.permissions | (int) 4294963392L) & ~3;
      byte[] userPad = StandardSecurityHandler.padPassword(sec.userPassword);
      byte[] ownerPad = StandardSecurityHandler.padPassword(sec.ownerPassword);
      DigestContext hasher = see.hasher;
      hasher.reset();
      byte[] ownerValue = new byte[32];
      Object md = hasher.digest;
      // Owner value: the padded owner password is hashed, then rehashed 50 more times; the padded
      // user password is then run through 20 cipher passes, each keyed with the hash's first 16
      // bytes XORed with the pass number.
      byte[] ownerHash = ((MessageDigest) md).digest(ownerPad);
      byte[] roundKey = new byte[16];
      for (int n = 0; n < 50; n++) {
        ownerHash = ((MessageDigest) md).digest(ownerHash);
      }
      System.arraycopy(userPad, 0, ownerValue, 0, 32);
      for (int n = 0; n < 20; n++) {
        for (int k = 0; k < 16; k++) {
          roundKey[k] = (byte) (ownerHash[k] & 0xff ^ n);
        }
        see.initCipher(roundKey, 16);
        see.process(32, ownerValue, ownerValue);
      }
      see.ownerValue = ownerValue;
      byte[] fileId = see.document.fileId;
      String userPassword = sec.userPassword;
      int perms = see.permissions;
      // Encryption key input, in order: padded user password, owner value, permissions as 4
      // little-endian bytes, then the file id.
      byte[] userPad2 = StandardSecurityHandler.padPassword(userPassword);
      see.ownerValue = ownerValue;
      see.encryptionKey = new byte[16];
      hasher.reset();
      hasher.update(32, userPad2);
      hasher.update(32, ownerValue);
      byte[] permBytes = {(byte) perms, (byte) (perms >> 8), (byte) (perms >> 16), (byte) (perms >> 24)};
      hasher.update(4, permBytes);
      hasher.update(fileId.length, fileId);
      try {
        ((MessageDigest) md).update(permBytes, 0, 0);
      } catch (Exception e) {
        e.printStackTrace();
      }
      byte[] keyHash = ((MessageDigest) md).digest();
      hasher.reset();
      // The key was just allocated with 16 bytes, so the 50 extra hash rounds always run here.
      if (see.encryptionKey.length == 16) {
        for (int n = 0; n < 50; n++) {
          keyHash = ((MessageDigest) md).digest(keyHash);
          hasher.reset();
        }
      }
      byte[] encKey = see.encryptionKey;
      System.arraycopy(keyHash, 0, encKey, 0, encKey.length);
      byte[] encKey2 = see.encryptionKey;
      int keyLength = encKey2.length;
      byte[] padding = StandardSecurityHandler.PADDING;
      byte[] userValue = see.userValue;
      // For a 16-byte key, the user value is the hash of the padding and the file id in bytes
      // 0-15, with bytes 16-31 zeroed, then 20 cipher passes over the first 16 bytes with the key
      // XORed by the pass number.
      if (keyLength == 16) {
        hasher.update(32, padding);
        int idLength = fileId.length;
        try {
          ((MessageDigest) md).update(fileId, 0, idLength);
        } catch (Exception e) {
          e.printStackTrace();
        }
        byte[] userHash = ((MessageDigest) md).digest();
        hasher.reset();
        System.arraycopy(userHash, 0, userValue, 0, 16);
        for (int n = 16; n < 32; n++) {
          userValue[n] = 0;
        }
        for (int n = 0; n < 20; n++) {
          for (int k = 0; k < see.encryptionKey.length; k++) {
            userHash[k] = (byte) (see.encryptionKey[k] & 0xff ^ n);
          }
          see.initCipher(userHash, see.encryptionKey.length);
          see.process(16, userValue, userValue);
        }
      } else {
        see.initCipher(encKey2, encKey2.length);
        see.process(32, padding, userValue);
      }
    }
    // The sequencer collects page slots only for visible sheets, in sheet order.
    PageSequencer linker = new PageSequencer(ctx, this);
    linker.writer = writer;

    for (int sheetNum = 0; sheetNum < pageStates.length; sheetNum++) {
      Worksheet shw = ctx.sheetList.getSheet(sheetNum);
      if (shw.isVisibleState()) {
        linker.addSheet(shw, options1);
      }
    }
    ReferenceWalker images = ChartHelper.create(ctx);
    try {
    Pair2 params = new Pair2();
    params.second = ctx.settings.colorMap;
    TextFitCalculator calc = new TextFitCalculator(ctx, true);
    params.first = calc;
    int dstyles = 1;
    int sheet = -1;
    int rownum = -1;
    PageFrame last = null;
    int ceil = 0;
    // ceil is 0, so at most options1.maxCount pages are written.
    for (int i = ceil; (i < linker.pages.size()) && (i + ceil < options1.maxCount);
         i++) {
      SheetSlot s = (SheetSlot) linker.pages.get(i);
      // Writer state is reset whenever the sheet changes, or when the same sheet moves to a
      // different known row.
      if (s.sheetIndex != sheet && sheet != -1) {
        writer.reset();
      }
      if (s.sheetIndex == sheet && rownum != -1 &&
              s.row != -1 && s.row != rownum) {
        writer.reset();
      }
      // Every 200 pages, a collection is forced only if total memory has grown by more than 100 MB
      // since the last recorded value.
      if (i % 200 == 0 && i != 0) {
        long total = Runtime.getRuntime().totalMemory();
        if (total - lastMemoryUsed > 100 * 1000000) {
          lastMemoryUsed = total;
          System.gc();
          System.runFinalization();
        }
      }
      Worksheet ss = ctx.sheetList.getSheet(s.sheetIndex);
      // On a new sheet, a non-default sheet style resets the style counter to its index; each
      // frame then takes the next number.
      if (s.sheetIndex != sheet) {
        TextFormat xf = ss.getDefaultCellStyle();
        if (!xf.isDefault()) {
          dstyles = xf.styleIndex;
        }
      }
      calc.textSize = ((PercentData) pageLayouts.get(s.sheetIndex)).getPercent();
      last = new PageFrame(ss, s, dstyles++, linker.pages.size(), linker.pages,
              options1, this, i, images, params);
      last.objectRefs = objectRefs;
      last.fieldSet = fieldSet;
      last.fieldDefinitions = fieldDefinitions;
      last.refNames = refNames;
      last.refAliases = refAliases;
      writer.visitText(last);
      sheet = s.sheetIndex;
      rownum = s.row;
      // write the buffered page content to the stream
      ContentBuffer pageBuffer = buffer;
      RandomAccessStream target = stream;
      pageBuffer.flush();
      if (target == null) {
        throw new IOException("stream");
      }
      target.write(pageBuffer.data, 0, pageBuffer.count);
      long offset = buffer.offset;
      buffer.offset = buffer.size() + offset;
      buffer.position = 0;
      buffer.count = 0;
    }
    // With no pages, flagR decides between error code 6 and a single blank default page.
    if (linker.pages.size() == 0) {
      if (!options1.flagR) {
        throw new ErrorCodeException("There is nothing to output/print.", 6);
      } else {
        last = createDefaultFrame();
        writer.visitText(last);
      }
    }
    // Resolves field links: each destination name has the form page_x_y, for example
    // "3_72.0_500.5" for page 3 at (72, 500.5). Pending links named with the old alias are
    // renamed, and a destination is added if the name has none yet.
    if (writer instanceof ContentStreamWriter && fieldDefinitions != null &&
            fieldDefinitions.size() > 0) {
      PdfDocument wr = ((ContentStreamWriter) writer).writerState;
      for (Object o : fieldDefinitions.keySet()) {
        Cell2 ref = (Cell2) fieldDefinitions.get(o);
        String z = (String) refNames.get(ref);
        if (z != null && z.length() > 0) {
          String[] parts = StringUtil.split('_', z);
          int pageNumber = androidx.activity.e0.parseInt(parts[0]);
          float x = Float.parseFloat(parts[1]);
          float y = Float.parseFloat(parts[2]);
          PdfName pdfName = (PdfName) refAliases.get(o);
          ArrayList links = ((ContentStreamWriter) writer).writerState.nameTree.pendingLinks;
          for (NamedRef link : (ArrayList<NamedRef>) links) {
            if (StringUtil.isSame(link.name, pdfName.value)) {
              link.name = (String) refNames.get(ref);
            }
          }
          pdfName.value = (String) refNames.get(ref);
          HashMap map = wr.nameTree.destinations;
          if (map.get(pdfName.value) == null) {
            DestinationObject d = new DestinationObject(pageNumber, new Point3(x, y),
                    wr.context);
            map.put(pdfName.value, d);
          }
        }
      }
    }
    dest = documentInfo.openAction;
    String f = null;
    if (dest != null && !StringUtil.isEmpty(f)) {
      if (dest.slot != -1) {
        PdfDocument wr = ((ContentStreamWriter) writer).writerState;
        DestinationObject d =
                new DestinationObject(dest.slot, dest.matrix, wr.context);
        if (!StringUtil.isEmpty(f)) {
          NullObject na = new NullObject(wr.context);
          wr.catalog.objects.add(na);
          NameDirectory nde = wr.catalog.nameDirectory;
          if (nde.names == null) {
            nde.names = new NameTree(nde.root);
          }
          NameTree tree = nde.names;
          if (StringUtil.isEmpty(f)) {
            throw new IllegalArgumentException("Name is null or empty");
          }
          tree.keys.add(f);
        } else {
          wr.catalog.objects.add(d);
        }
      }
    }
    // visitEnd writes the closing objects into the buffer, which is then flushed to the stream
    // like a page and marked finished.
    writer.visitEnd();
    ContentBuffer endBuffer = buffer;
    RandomAccessStream target = stream;
    endBuffer.flush();
    if (target == null) {
      throw new IOException("stream");
    }
    target.write(endBuffer.data, 0, endBuffer.count);
    buffer.finished = true;
    buffer = null;
    writer = null;
    } finally {
      images.release();
    }
  }

  //saves the anchor types of the sheet's drawing shapes and pins them
  public final void savePageState(Worksheet sheet) {
    DrawingList drawingList = sheet.dataTable;

    if (drawingList == null) {
      return;
    }

    int[] values = new int[drawingList.size()];
    savedPageValues.put(sheet.sheetIndex, values);

    for (int i = 0; i < drawingList.size(); i++) {
      DrawingShape2 shape = drawingList.getAt(i);
      values[i] = shape.getAnchorType();

      shape.setAnchorType(2);
    }
  }

  /**
   * Visible sheets are fully prepared by initPage; hidden sheets only refresh their rows and have
   * them snapshotted, leaving their pageFonts entry null.
   */
  public final void initPages() {
    for (int i = 0; i < pageStates.length; i++) {
      Worksheet sheetContext = context.sheetList.getSheet(i);

      if (sheetContext.isVisibleState()) {
        initPage(i, sheetContext);


      } else {
        RowSet rowSet = sheetContext.worksheetContext.rowSet;

        rowSet.refresh(16);

        //update page
        pageStates[i] = rowSet.rows;
      }
    }
  }

  /**
   * State is saved once per run of consecutive frames from the same sheet, unless that sheet's
   * originals are already saved. The recorded snapshots are then reinstated, except on sheets
   * without a strategy, which keep their current model.
   */
  /** Puts the pages' row snapshots back before they are drawn (restorePages). */
  public final void beginRender() {
    // Delegates directly to restorePages.
    restorePages();
  }

  /**
   * First saves anchor types for each frame's sheet that has nothing saved yet, checked once per
   * run of frames from the same sheet, so stored originals are never overwritten. It then puts
   * every sheet's row snapshot back and, where a strategy exists, its page row model and defaults,
   * and resets hyperlink stores.
   */
  public final void restorePages() {
    if (frames != null && frames.size() > 0) {
      int currSheet = -1;
      for (PageFrame frame : (ArrayList<PageFrame>) frames) {
        Worksheet sheet = frame.sheet;

        if (sheet != null) {
          int sheetIndex = sheet.sheetIndex;
          if (sheetIndex != currSheet && savedPageValues.get(sheetIndex) == null) {
            savePageState(sheet);
            currSheet = sheetIndex;
          }
        }
      }
    }
    for (int i = 0; i < pageStates.length; i++) {
      Worksheet sheet = context.sheetList.getSheet(i);
      Worksheet2 ctx = sheet.worksheetContext;
      RowSet rowSet = ctx.rowSet;

      rowSet.rows = pageStates[i];

      RowLayout strategy = pageFonts[i];

      if (strategy != null) {
        rowSet.strategy = strategy;
        ctx.rowModel = pageHandlers[i];
        ctx.defaults = pageFilters[i];
      }
      ShapeList2 links = sheet.hyperlinks;
      if (links != null && links.size() > 0) {
        links.resetStore();
      }
    }
  }

  /**
   * Undoes paging: each sheet gets a fresh TrackSource for its rows, and sheets that were prepared
   * rebuild their strategy, cell links and row model. Saved anchor types are then written back and
   * each saved entry is cleared to null, so a later restorePages saves again.
   */
  public final void restoreAllPages() {
    //set up again as before
    for (int i = 0; i < pageStates.length; i++) {
      Worksheet sheet = context.sheetList.getSheet(i);

      Worksheet2 c = sheet.worksheetContext;
      RowSet rowSet = c.rowSet;

      //update page
      rowSet.rows = new TrackSource(rowSet.workbook, rowSet);

      if (pageFonts[i] != null) {
        rowSet.initStrategy();
        c.initCellLinks();
        c.initRowModel();
      }
    }

    //restore values of every sheet and clear saved
    for (Worksheet sheet : (Iterable<Worksheet>) context.sheetList) {
      int sheetIndex = sheet.sheetIndex;
      int[] values = (int[]) savedPageValues.get(sheetIndex);

      if (values != null) {
        for (int i = 0; i < values.length; i++) {
          DrawingShape2 shape = sheet.getCellTable().getAt(i);
          shape.setAnchorType(values[i]);
        }
      }
      savedPageValues.put(sheetIndex, null);
    }
  }

  /**
   * Starts objectRefs afresh, then resolves every row hyperlink and every drawing-shape hyperlink
   * of visible sheets whose type is 1, all without forcing hyperlink insertion.
   */
  public final void buildDestinations() {
    HashMap map = new HashMap();
    HashMap map2 = map;
    Workbook ctx = context;
    for (NameDefinition nr : (Iterable<NameDefinition>) ctx.sheetList.names) {
      map2.put(nr.header.text, nr);
    }
    objectRefs = new HashMap();
    for (int i = 0; i < ctx.sheetList.size(); i++) {
      Worksheet sheet = ctx.sheetList.getSheet(i);
      if (sheet.sheetType == 1 && sheet.isVisibleState()) {
        for (int j = 0; j < sheet.rows.size(); j++) {
          Hyperlink li = sheet.rows.getLinkAt(j);
          resolveDestination(li, sheet, false);
        }
        DrawingList dtab = sheet.dataTable;
        if (dtab != null) {
          Iterator iterator = sheet.getCellTable().iterator();
          while (iterator.hasNext()) {
            Hyperlink li = ((DrawingShape2) iterator.next()).getObjectPackage();
            if (li != null) {
              resolveDestination(li, null, false);
            }
          }
        }
      }
    }
  }

  /**
   * Builds a blank page used when no page would otherwise be written: A4 by default, or the first
   * sheet's page size if there is a sheet.
   */
  public final PageFrame createDefaultFrame() {
    // A4 size in inches
    double s = 8.267716535433072;
    double d = 11.692913385826772;
    Workbook ctx = context;
    if (ctx != null && ctx.sheetList.size() > 0) {
      TextFormat fd = ctx.sheetList.getSheet(0).getDefaultCellStyle();
      double[] w0 = new double[] {s};
      double[] h0 = new double[] {d};
      ViewFinder.getPageSize(fd, w0, h0);
      s = w0[0];
      d = h0[0];
    }

    PageFrame f = new PageFrame();
    f.emptyPage = true;
    f.width = s;
    f.height = d;

    // The media box is in points, 72 per inch, so A4 gives about 595.3 by 841.9.
    f.mediaBox[0] = s * 72;
    f.mediaBox[1] = d * 72;
    return f;
  }

}
