/*
 * Writes a workbook as an HTML page in one of three forms: a placeholder page when there are no
 * sheets, a frameset page that links per-sheet files and a tab strip, or a single-sheet page with
 * inline or separate styles. The constructor counts the visible sheets and finds the active
 * sheet's list position. writePage picks the layout from workbook.multiSheet and the settings,
 * then calls the helpers that emit the file-list links, document properties, tab-strip script,
 * workbook XML and frameset. Link targets come from the workbook's files map when it has an entry,
 * and are otherwise built from folderPath. Styles added to the slot table while the body is
 * written go into a trailing style block.
 */
package app.layout;

import app.text.StringUtil;
import app.text.TextEscaper;
import app.layout.Encoding;
import app.lookup.EnumMaps;
import app.util.ListUtil;
import app.format.FormatLocale;
import app.io.SeekableStream;
import app.style.StyleWriter;
import app.util.DateHelper;
import app.formula.FunctionNameTable;

/**
 * State is computed once by the constructor and read by every write method, so changes to the
 * sheet list after construction are not reflected in sheetCount, activeIndex or singleSheet.
 */
public final class HtmlWorkbookWriter {
    /**
     * The model wrapped by the workbook (book.book). Its sheetList supplies the active sheet
     * index, the sheet count used for selectedOnly, and the defined names.
     */
    public final Workbook model;
    /**
     * The workbook being written. It supplies the sheet list, the files map, folderPath and the
     * style settings that the writer methods read.
     */
    public Workbook3 workbook;
    /**
     * The 0-based position in workbook.sheets of the sheet whose sheetIndex equals the model's
     * active sheet index. It stays 0 when no sheet matches, and feeds frSheet, ActiveSheet and the
     * tab strip's starting tab.
     */
    public int activeIndex = 0;
    /**
     * Counts visible sheets only, not all sheets. The tab-strip script receives it as c_lTabs.
     */
    public int sheetCount = 0;
    /**
     * Set only when the workbook has exactly one sheet; otherwise it stays null.
     */
    public Worksheet singleSheet = null;
    /**
     * Writer for the lone sheet, created only in the one-sheet case. With zero sheets or two or
     * more it stays null.
     */
    public SheetWriter2 singleSheetWriter = null;
    /**
     * True when workbook.sheets is empty; writePage then emits only the placeholder page.
     */
    public boolean noSheets = false;

    public HtmlWorkbookWriter(Workbook3 book, String sheetName, DefaultStyleSettings settings) {
        this.workbook = null;
        this.workbook = book;
        this.model = book.book;
        // This local shadows the sheetCount field. The local holds the total of all sheets, while
        // the field, counted in the loop below, holds only visible ones.
        int sheetCount = this.workbook.sheets.size();
        // Only an exactly-one-sheet workbook gets a dedicated SheetWriter2; with two or more
        // sheets neither singleSheet nor singleSheetWriter is set.
        if (sheetCount == 1) {
            this.singleSheet = (Worksheet) this.workbook.sheets.get(0);
            this.singleSheetWriter = new SheetWriter2(this.workbook, -1, sheetName, settings);
        } else if (sheetCount == 0) {
            this.noSheets = true;
        }
        // The active index is matched against each sheet's sheetIndex, not its list position, and
        // if several sheets match, the last one wins. Example: sheets with sheetIndex 0, 2, 5 and
        // an active index of 5 give activeIndex 2.
        int active = this.model.sheetList.activeSheetIndex;
        for (int i = 0; i < sheetCount; i++) {
            Worksheet sheet = (Worksheet) this.workbook.sheets.get(i);
            if (sheet.isVisibleState()) {
                this.sheetCount++;
            }
            if (sheet.sheetIndex == active) {
                this.activeIndex = i;
            }
        }
    }

    /**
     * Writes a minimal complete page, with the document properties block in its head and a fixed
     * message in the body, then closes the writer. writePage calls it when noSheets is set.
     */
    public final void writeNoSheetsPage(HtmlWriter out) {
        out.write("<!doctype html public \"-//w3c//dtd xhtml 1.0 transitional//en\" \"http://www.w3.org/tr/xhtml1/dtd/xhtml1-transitional.dtd\">");
        out.newLine();
        out.beginHtml(false);
        out.newLine();
        out.writeLine("<head>");
        out.beginHead(false);
        this.workbook.getClass();
        writeDocumentProperties(out);
        out.writeLine("</head>");
        out.writeLine("<body link='blue' vlink='purple'>");
        out.writeLine("no sheets for display");
        out.writeLine("</body>");
        out.writeLine("</html>");
        out.newLine();
        out.close();
    }

    /**
     * Writes the whole page. When writer is null it opens its own HtmlWriter, on workbook.stream
     * if there is one or else on a file path, and the finally block closes that writer unless the
     * workbook is kept open. A supplied writer is first passed to Workbook3.preparePage with the
     * link parts. Any throwable raised inside is rethrown unchanged through sneakyThrow.
     */
    public final void writePage(HtmlWriter writer, String cssPrefix, String auxFileName, String linkPrefix,
                                String linkSuffix, DefaultStyleSettings settings) {
        try {
            Workbook3 workbook3 = this.workbook;
            HtmlWriter out;
            if (writer == null) {
                workbook3.styleSettings.getClass();
                Encoding encoding = CharsetDefaults.getDefaultEncoding();
                SeekableStream stream = workbook3.stream;
                if (stream != null) {
                    out = new HtmlWriter(stream, encoding);
                } else {
                    // No separator is inserted between the parts. Example: outputDir "out/",
                    // baseName "book" and extension ".htm" give "out/book.htm", so outputDir needs
                    // its own trailing separator if it names a directory.
                    String path = workbook3.outputDir + workbook3.baseName + workbook3.extension;
                    out = new HtmlWriter(path, encoding);
                }
            } else {
                workbook3.getClass();
                Workbook3.preparePage(writer, cssPrefix, auxFileName, linkPrefix, linkSuffix);
                out = writer;
            }
            try {
                // With no sheets only the placeholder page is written; the finally block below
                // still runs for an owned writer.
                if (this.noSheets) {
                    writeNoSheetsPage(out);
                    return;
                }
                boolean multiSheet = workbook3.multiSheet;
                Workbook book = workbook3.book;
                // sheetWriter is set only when the workbook has exactly one sheet; the paths below
                // that use it are the single-sheet ones.
                SheetWriter2 sheetWriter = this.singleSheetWriter;
                // In this layout the sheet body goes to out with no doctype or head of its own.
                // The css page is opened from the same writer and link parts and receives the
                // separator rule, the sheet's rules and the workbook styles.
                if (!multiSheet && settings.alpha == 1) {
                    // Single sheet page with its styles in a separate stylesheet file
                    sheetWriter.writeSheet(out, cssPrefix, settings);
                    // The buffer is passed to openPage and handed back to workbook.buffers once
                    // the css text has been written.
                    PageBuffer buffer = new PageBuffer(0);
                    HtmlWriter css = this.workbook.openPage(writer, cssPrefix, "stylesheet.css", linkPrefix, linkSuffix, buffer);
                    // The table rule fixes the displayed decimal separator as a dot and the
                    // thousands separator as a comma, the same rule the inline style block below
                    // writes.
                    css.writeLine("table");
                    css.writeLine(" {mso-displayed-decimal-separator:\"\\.\";");
                    css.writeLine(" mso-displayed-thousand-separator:\"\\,\";}");
                    sheetWriter.writeStyleRules(css);
                    css.newLine();
                    new StyleWriter(workbook3).writeStyles(css);
                    workbook3.buffers.release(buffer);
                    return;
                }
                // selectedOnly is true only when the model holds exactly one sheet and that sheet
                // is selected; beginHtml receives it.
                boolean selectedOnly = 1 == this.model.sheetList.getSheetCount()
                        && this.model.sheetList.getSheet(0).isSelected();
                out.write("<!doctype html public \"-//w3c//dtd xhtml 1.0 transitional//en\" \"http://www.w3.org/tr/xhtml1/dtd/xhtml1-transitional.dtd\">");
                out.newLine();
                out.beginHtml(selectedOnly);
                out.newLine();
                out.writeLine("<head>");
                // beginHead is told whether this is the framed variant of the page.
                out.beginHead(workbook3.multiSheet);
                writeFileListLinks(out);
                workbook3.getClass();
                // Document properties are requested for every single-sheet page, and for framed
                // pages only when smallCaps is set. writeDocumentProperties itself also returns
                // early unless styleSettings.underline is set.
                if (settings.smallCaps || !workbook3.multiSheet) {
                    writeDocumentProperties(out);
                }
                boolean framed = workbook3.multiSheet;
                boolean smallCaps = settings.smallCaps;
                // Framed pages get the tab-strip script only with smallCaps set. Single-sheet
                // pages instead get an inline style block with the separator rule, the sheet's
                // rules and the workbook styles.
                if (framed) {
                    if (smallCaps) {
                        writeTabStripScript(out);
                    }
                } else {
                    out.writeLine("<style>");
                    out.writeLine("<!--");
                    // A non-empty styleSettings.tableId narrows the separator rule to that table,
                    // so tableId "t1" gives "table#t1"; otherwise the rule applies to every table.
                    out.write(!StringUtil.isEmpty(workbook3.styleSettings.tableId)
                            ? "table#" + workbook3.styleSettings.tableId : "table");
                    out.writeLine(" {mso-displayed-decimal-separator:\"\\.\";");
                    out.writeLine(" mso-displayed-thousand-separator:\"\\,\";}");
                    sheetWriter.writeStyleRules(out);
                    out.newLine();
                    new StyleWriter(workbook3).writeStyles(out);
                    out.writeLine("-->");
                    out.writeLine("</style>");
                }
                // The slot count is read before the workbook XML and the body are written, so
                // style slots added during them can be found afterwards.
                int firstSlot = book.sheetList.sheetOrder.getSlotCount();
                // Uses the same condition as the document properties: framed pages get the
                // workbook XML only when smallCaps is set.
                if (smallCaps || !workbook3.multiSheet) {
                    writeExcelWorkbookXml(out);
                }
                out.writeLine("</head>");
                // Framed pages get a frameset in place of a body; otherwise the single sheet's
                // body is written here.
                if (workbook3.multiSheet) {
                    writeFrameset(out);
                } else {
                    sheetWriter.writeSheet(out, cssPrefix, settings);
                }
                // Example: 12 slots before and 14 after means slots 12 and 13 are written, each
                // with its own index, in a second style block after the body and before the
                // closing html tag.
                int lastSlot = book.sheetList.sheetOrder.getSlotCount();
                // Styles registered while the body was written
                if (lastSlot != firstSlot) {
                    out.writeLine("<style>");
                    out.writeLine("<!--");
                    StyleWriter styleWriter = new StyleWriter(workbook3);
                    SlotTable order = book.sheetList.sheetOrder;
                    // The loop advances firstSlot itself, so once the loop ends firstSlot equals
                    // lastSlot.
                    for (; firstSlot < lastSlot; firstSlot++) {
                        styleWriter.writeStyle(out, order.getSlot(firstSlot), firstSlot);
                    }
                    out.writeLine("-->");
                    out.writeLine("</style>");
                }
                out.writeLine("</html>");
                out.newLine();
                out.flush();
            } finally {
                // Only a writer this method opened is closed, and only when the workbook is not
                // flagged to stay open; a caller-supplied writer is left open here.
                if (!workbook3.isKeepOpen() && writer == null) {
                    out.close();
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally. The leading throw lets the compiler treat this
            // path as ending the method, and checked exceptions leave without being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Writes three head links: the file list, the edit-time data and the OLE object data. Only the
     * file-list link is looked up in the files map; the other two are built from folderPath.
     * Example: folderPath "book_files" with no map entry gives href "book_files/filelist.xml".
     */
    public final void writeFileListLinks(HtmlWriter out) {
        Workbook3 book = this.workbook;
        String relativePath = (String) book.files.get("filelist.xml");
        String filesDir = book.folderPath;
        out.writeLine(relativePath != null ?
                androidx.activity.d0_2.concat("<link rel=\"File-List\" href=\"", relativePath, "\">") :
                androidx.activity.d0_2.concat("<link rel=\"File-List\" href=\"", filesDir, "/filelist.xml\">"));
        out.writeLine("<link rel=\"Edit-Time-Data\" href=\"" + filesDir + "/editdata.mso\">");
        androidx.fragment.app.a_2.writeJoinedLine("<link rel=\"OLE-Object-Data\" href=\"", filesDir, "/oledata.mso\">", out);
    }

    /**
     * Writes the document properties as a conditional-comment XML block, and only when
     * styleSettings.underline is set. A text property is escaped and written only when non-empty,
     * a count only when positive, and a date only when set, so an unset property leaves no
     * element.
     */
    public final void writeDocumentProperties(HtmlWriter out) {
        Workbook3 workbook3 = this.workbook;
        if (!workbook3.styleSettings.underline) {
            return;
        }
        out.writeLine("<!--[if gte mso 9]><xml>");
        out.writeLine(" <o:DocumentProperties>");
        DocumentProperties props = workbook3.book.sheetList.getPrintSettings();
        String title = ListUtil.toText(props.getProperty("Title"));
        if (title.length() > 0) {
            out.writeLine("  <o:Title>" + TextEscaper.escapeHtml(title) + "</o:Title>");
        }
        String subject = ListUtil.toText(props.getProperty("Subject"));
        if (subject.length() > 0) {
            out.writeLine("  <o:Subject>" + TextEscaper.escapeHtml(subject) + "</o:Subject>");
        }
        String author = ListUtil.toText(props.getProperty("Author"));
        if (author.length() > 0) {
            out.writeLine("  <o:Author>" + TextEscaper.escapeHtml(author) + "</o:Author>");
        }
        String keywords = ListUtil.toText(props.getProperty("Keywords"));
        if (keywords.length() > 0) {
            out.writeLine("  <o:Keywords>" + TextEscaper.escapeHtml(keywords) + "</o:Keywords>");
        }
        // Revision is compared as text, so only the exact string "0" is skipped; "00" would still
        // be written.
        String revision = props.getRevision();
        if (!"0".equals(revision)) {
            androidx.fragment.app.a_2.writeJoinedLine("  <o:Revision>", TextEscaper.escapeHtml(revision), "</o:Revision>", out);
        }
        // The value is cast to Double, so the property must hold a Double. Another type fails with
        // ClassCastException, and a null value fails on unboxing.
        double editingTime = ((Double) props.getProperty("TotalEditingTime").value).doubleValue();
        if (editingTime > 0.0d) {
            EnumMaps enumMaps = FontUtil.enumMaps;
            out.writeLine("  <o:TotalTime>" + FunctionNameTable.formatTime(editingTime) + "</o:TotalTime>");
        }
        // LastPrinted is tested with DateHelper.isSet against CalendarSystem.zero. The created and
        // saved times below use compareTo against the same zero.
        CalendarSystem lastPrinted = props.getProperty("LastPrinted").asDate();
        CalendarSystem dh = CalendarSystem.zero;
        if (DateHelper.isSet(lastPrinted, dh)) {
            // T and Z are escaped in the pattern so they appear as literal characters around the
            // time fields.
            androidx.fragment.app.a_2.writeJoinedLine("  <o:LastPrinted>", lastPrinted.format(FormatLocale.DEFAULT_US, "yyyy-MM-dd\\THH:mm:ss\\Z"),
                    "</o:LastPrinted>", out);
        }
        CalendarSystem create = props.getProperty("CreateTime").asDate();
        boolean hasCreateTime = false;
        // compareTo must be strictly positive, so a date equal to the zero reference counts as
        // unset.
        if (create.compareTo(dh) > 0) {
            hasCreateTime = true;
        }
        if (hasCreateTime) {
            androidx.fragment.app.a_2.writeJoinedLine("  <o:Created>", create.format(FormatLocale.DEFAULT_US, "yyyy-MM-dd\\THH:mm:ss\\Z"), "</o:Created>",
                    out);
        }
        CalendarSystem lastSavedTime = props.getProperty("LastSavedTime").asDate();
        boolean hasLastSavedTime = false;
        if (lastSavedTime.compareTo(dh) > 0) {
            hasLastSavedTime = true;
        }
        if (hasLastSavedTime) {
            androidx.fragment.app.a_2.writeJoinedLine("  <o:LastSaved>", lastSavedTime.format(FormatLocale.DEFAULT_US, "yyyy-MM-dd\\THH:mm:ss\\Z"),
                    "</o:LastSaved>", out);
        }
        // Counts are formatted with FontUtil.formatInt, and zero and negative values are both
        // treated as absent.
        int pages = props.getProperty("Pages").asInt();
        if (pages > 0) {
            out.writeLine("  <o:Pages>" + FontUtil.formatInt(pages) + "</o:Pages>");
        }
        int words = props.getProperty("Words").asInt();
        if (words > 0) {
            out.writeLine("  <o:Words>" + FontUtil.formatInt(words) + "</o:Words>");
        }
        int characters = props.getProperty("Characters").asInt();
        if (characters > 0) {
            out.writeLine("  <o:Characters>" + FontUtil.formatInt(characters) + "</o:Characters>");
        }
        String category = ListUtil.toText(props.getProperty("Category"));
        if (category.length() > 0) {
            androidx.fragment.app.a_2.writeJoinedLine("  <o:Category>", TextEscaper.escapeHtml(category), "</o:Category>", out);
        }
        String manager = ListUtil.toText(props.getProperty("Manager"));
        if (manager.length() > 0) {
            out.writeLine("  <o:Manager>" + TextEscaper.escapeHtml(manager) + "</o:Manager>");
        }
        String company = ListUtil.toText(props.getProperty("Company"));
        if (company.length() > 0) {
            out.writeLine("  <o:Company>" + TextEscaper.escapeHtml(company) + "</o:Company>");
        }
        int bytes = props.getProperty("Bytes").asInt();
        if (bytes > 0) {
            out.writeLine("  <o:Bytes>" + FontUtil.formatInt(bytes) + "</o:Bytes>");
        }
        int lines = props.getProperty("Lines").asInt();
        if (lines > 0) {
            out.writeLine("  <o:Lines>" + FontUtil.formatInt(lines) + "</o:Lines>");
        }
        int paras = props.getProperty("Paragraphs").asInt();
        if (paras > 0) {
            out.writeLine("  <o:Paragraphs>" + FontUtil.formatInt(paras) + "</o:Paragraphs>");
        }
        int wsChars = props.getProperty("CharactersWithSpaces").asInt();
        if (wsChars > 0) {
            out.writeLine("  <o:CharactersWithSpaces>" + FontUtil.formatInt(wsChars) + "</o:CharactersWithSpaces>");
        }
        out.writeLine("</o:DocumentProperties>");
        out.writeLine("</xml><![endif]-->");
    }

    /**
     * Between the supportTabStrip conditional markers, writes one shLink link per visible sheet,
     * an empty shLink link, and a script that rebuilds the page as a frameset with a scrollable
     * sheet-tab strip. The tab count, sheet names and starting tab come from sheetCount, the
     * visible sheets' names and activeIndex, so all three must describe the same set of sheets.
     */
    public final void writeTabStripScript(HtmlWriter out) {
        Workbook3 workbook3 = this.workbook;
        workbook3.styleSettings.getClass();
        out.writeLine("<![if !supportTabStrip]>");
        // A link for each visible sheet, numbered by its 1-based position in workbook.sheets as the
        // sheet files are. Each link is looked up in the files map first, and otherwise built from
        // folderPath.
        int activeTab = 0;
        for (int i = 1; i <= this.workbook.sheets.size(); i++) {
            if (!((Worksheet) this.workbook.sheets.get(i - 1)).isVisibleState()) {
                continue;
            }
            // i is 1-based and activeIndex is 0-based, so i <= activeIndex counts the visible
            // sheets before the active one. Example: sheets A, hidden B, C, D with activeIndex 3
            // (D) count A and C, so activeTab is 2, which is D's place among the visible sheets.
            if (i <= this.activeIndex) {
                activeTab++;
            }
            // File numbers follow the position in workbook.sheets with hidden sheets included, so
            // a hidden second sheet makes the links jump from sheet 1 to sheet 3. The link order
            // still matches the order of c_rgszSh.
            String relativePath = (String) workbook3.files.get("sheet" + TextEscaper.formatNumber(i) + ".htm");
            String concat = relativePath != null ?
                    androidx.activity.d0_2.concat("<link id=\"shLink\" href=\"", relativePath, "\">") :
                    "<link id=\"shLink\" href=\"" + workbook3.folderPath + "/sheet" + TextEscaper.formatNumber(i) + ".htm\">";
            out.writeLine(concat);
        }
        out.newLine();
        // The script reads these links by position through document.all.item("shLink"), and the
        // empty one follows all sheet links.
        out.writeLine("<link id=\"shLink\">");
        out.newLine();
        out.writeLine("<script language=\"JavaScript\">");
        out.writeLine("<!--");
        // c_lTabs is the visible-sheet count, which equals the number of sheet links and of
        // c_rgszSh entries.
        out.writeLine(" var c_lTabs=" + FontUtil.formatInt(this.sheetCount) + ";");
        out.newLine();
        out.writeLine(" var c_rgszSh=new Array(c_lTabs);");
        // Hidden sheets are skipped, so c_rgszSh gets a name for every visible sheet. Its slots
        // are indexed by position among the visible sheets.
        int tab = 0;
        for (int i2 = 0; i2 < this.workbook.sheets.size(); i2++) {
            Worksheet sheet = (Worksheet) this.workbook.sheets.get(i2);
            if (!sheet.isVisibleState()) {
                continue;
            }
            // Names pass through escapeScript before being placed inside the double-quoted script
            // string.
            out.writeLine(" c_rgszSh[" + FontUtil.formatInt(tab++) + "]=\"" + TextEscaper.escapeScript(sheet.name) + "\";");
        }
        out.newLine();
        out.newLine();
        out.newLine();
        // c_rgszClr is a palette of eight system colour names that the tab-strip code refers to
        // only by index; for example, index 2 colours borders and index 0 the active tab's face.
        out.writeLine(" var c_rgszClr=new Array(8);");
        out.writeLine(" c_rgszClr[0]=\"window\";");
        out.writeLine(" c_rgszClr[1]=\"buttonface\";");
        out.writeLine(" c_rgszClr[2]=\"windowframe\";");
        androidx.fragment.app.o_2.writeLines(out, " c_rgszClr[3]=\"windowtext\";", " c_rgszClr[4]=\"threedlightshadow\";", " c_rgszClr[5]=\"threedhighlight\";", " c_rgszClr[6]=\"threeddarkshadow\";");
        out.writeLine(" c_rgszClr[7]=\"threedshadow\";");
        out.newLine();
        // g_iShCur holds the highlighted tab index and starts undefined; g_rglTabX holds tab edge
        // positions that fnInit fills in.
        out.writeLine(" var g_iShCur;");
        out.writeLine(" var g_rglTabX=new Array(c_lTabs);");
        out.newLine();
        // fnGetIEVer parses the major version number that follows the marker in the user agent and
        // returns 0 for other browsers or platforms. The frameset is built only when the result is
        // at least 4.
        out.writeLine("function fnGetIEVer()");
        androidx.fragment.app.o_2.writeLines(out, "{", " var ua=window.navigator.userAgent", " var msie=ua.indexOf(\"MSIE\")", " if (msie>0 && window.navigator.platform==\"Win32\")");
        out.writeLine("  return parseInt(ua.substring(msie+5,ua.indexOf(\".\", msie)));");
        out.writeLine(" else");
        out.writeLine("  return 0;");
        out.writeLine("}");
        out.newLine();
        // fnBuildFrameset replaces the document with two rows. frSheet shows the active sheet, and
        // an 18-pixel bottom row splits into frScroll, 54 pixels wide, for the scroll buttons and
        // frTabs for the tabs; it then builds the tab strip.
        out.writeLine("function fnBuildFrameset()");
        out.writeLine("{");
        out.writeLine(" var szHTML=\"<frameset rows=\\\"*,18\\\" border=0 width=0 frameborder=no framespacing=0>\"+");
        // activeTab is the active sheet's place among the visible sheets, the 0-based index into
        // the shLink collection.
        out.writeLine("  \"<frame src=\\\"\"+document.all.item(\"shLink\")[" + activeTab + "].href+\"\\\" name=\\\"frSheet\\\" noresize>\"+");
        out.writeLine("  \"<frameset cols=\\\"54,*\\\" border=0 width=0 frameborder=no framespacing=0>\"+");
        out.writeLine("  \"<frame src=\\\"\\\" name=\\\"frScroll\\\" marginwidth=0 marginheight=0 scrolling=no>\"+");
        out.writeLine("  \"<frame src=\\\"\\\" name=\\\"frTabs\\\" marginwidth=0 marginheight=0 scrolling=no>\"+");
        out.writeLine("  \"</frameset></frameset><plaintext>\";");
        out.newLine();
        out.writeLine(" with (document) {");
        out.writeLine("  open(\"text/html\",\"replace\");");
        out.writeLine("  write(szHTML);");
        out.writeLine("  close();");
        out.writeLine(" }");
        out.newLine();
        out.writeLine(" fnBuildTabStrip();");
        out.writeLine("}");
        out.newLine();
        // fnBuildTabStrip writes four scroll buttons into frScroll, each calling the parent with a
        // direction (0 left, 1 right) and a control index 0 to 3 for hover colouring. It then
        // builds the tab table in frTabs.
        out.writeLine("function fnBuildTabStrip()");
        out.writeLine("{");
        androidx.fragment.app.o_2.writeLines(out, " var szHTML=", "  \"<html><head><style>.clScroll {font:8pt Courier New;color:\"+c_rgszClr[6]+\";cursor:default;line-height:10pt;}\"+", "  \".clScroll2 {font:10pt Arial;color:\"+c_rgszClr[6]+\";cursor:default;line-height:11pt;}</style></head>\"+", "  \"<body onclick=\\\"event.returnValue=false;\\\" ondragstart=\\\"event.returnValue=false;\\\" onselectstart=\\\"event.returnValue=false;\\\" bgcolor=\"+c_rgszClr[4]+\" topmargin=0 leftmargin=0><table cellpadding=0 cellspacing=0 width=100%>\"+");
        androidx.fragment.app.o_2.writeLines(out, "  \"<tr><td colspan=6 height=1 bgcolor=\"+c_rgszClr[2]+\"></td></tr>\"+", "  \"<tr><td style=\\\"font:1pt\\\">&nbsp;<td>\"+", "  \"<td valign=top id=tdScroll class=\\\"clScroll\\\" onclick=\\\"parent.fnFastScrollTabs(0);\\\" onmouseover=\\\"parent.fnMouseOverScroll(0);\\\" onmouseout=\\\"parent.fnMouseOutScroll(0);\\\"><a>&#171;</a></td>\"+", "  \"<td valign=top id=tdScroll class=\\\"clScroll2\\\" onclick=\\\"parent.fnScrollTabs(0);\\\" ondblclick=\\\"parent.fnScrollTabs(0);\\\" onmouseover=\\\"parent.fnMouseOverScroll(1);\\\" onmouseout=\\\"parent.fnMouseOutScroll(1);\\\"><a>&lt</a></td>\"+");
        out.writeLine("  \"<td valign=top id=tdScroll class=\\\"clScroll2\\\" onclick=\\\"parent.fnScrollTabs(1);\\\" ondblclick=\\\"parent.fnScrollTabs(1);\\\" onmouseover=\\\"parent.fnMouseOverScroll(2);\\\" onmouseout=\\\"parent.fnMouseOutScroll(2);\\\"><a>&gt</a></td>\"+");
        out.writeLine("  \"<td valign=top id=tdScroll class=\\\"clScroll\\\" onclick=\\\"parent.fnFastScrollTabs(1);\\\" onmouseover=\\\"parent.fnMouseOverScroll(3);\\\" onmouseout=\\\"parent.fnMouseOutScroll(3);\\\"><a>&#187;</a></td>\"+");
        out.writeLine("  \"<td style=\\\"font:1pt\\\">&nbsp;<td></tr></table></body></html>\";");
        out.newLine();
        out.writeLine(" with (frames['frScroll'].document) {");
        out.writeLine("  open(\"text/html\",\"replace\");");
        out.writeLine("  write(szHTML);");
        out.writeLine("  close();");
        out.writeLine(" }");
        out.newLine();
        androidx.fragment.app.o_2.writeLines(out, " szHTML =", "  \"<html><head>\"+", "  \"<style>A:link,A:visited,A:active {text-decoration:none;\"+\"color:\"+c_rgszClr[3]+\";}\"+", "  \".clTab {cursor:hand;background:\"+c_rgszClr[1]+\";font:9pt Arial;padding-left:3px;padding-right:3px;text-align:center;}\"+");
        out.writeLine("  \".clBorder {background:\"+c_rgszClr[2]+\";font:1pt;}\"+");
        out.writeLine("  \"</style></head><body onload=\\\"parent.fnInit();\\\" onselectstart=\\\"event.returnValue=false;\\\" ondragstart=\\\"event.returnValue=false;\\\" bgcolor=\"+c_rgszClr[4]+");
        out.writeLine("  \" topmargin=0 leftmargin=0><table id=tbTabs cellpadding=0 cellspacing=0>\";");
        out.newLine();
        // The table has two columns per tab, plus two more: a 1-pixel border column precedes each
        // label column. Example: 3 tabs give iCellCount 8, and fnTabToCol maps tabs 0, 1, 2 to
        // columns 1, 3, 5.
        out.writeLine(" var iCellCount=(c_lTabs+1)*2;");
        out.newLine();
        out.writeLine(" var i;");
        out.writeLine(" for (i=0;i<iCellCount;i+=2)");
        out.writeLine("  szHTML+=\"<col width=1><col>\";");
        out.newLine();
        out.writeLine(" var iRow;");
        // Row 0 is a full border line, and row 1 holds the tab labels, whose links target frSheet.
        // Rows 2 to 4 draw the lower tab edges, and row 5 is one spanning cell.
        out.writeLine(" for (iRow=0;iRow<6;iRow++) {");
        out.newLine();
        out.writeLine("  szHTML+=\"<tr>\";");
        out.newLine();
        out.writeLine("  if (iRow==5)");
        out.writeLine("   szHTML+=\"<td colspan=\"+iCellCount+\"></td>\";");
        androidx.fragment.app.o_2.writeLines(out, "  else {", "   if (iRow==0) {", "    for(i=0;i<iCellCount;i++)", "     szHTML+=\"<td height=1 class=\\\"clBorder\\\"></td>\";");
        androidx.fragment.app.o_2.writeLines(out, "   } else if (iRow==1) {", "    for(i=0;i<c_lTabs;i++) {", "     szHTML+=\"<td height=1 nowrap class=\\\"clBorder\\\">&nbsp;</td>\";", "     szHTML+=");
        androidx.fragment.app.o_2.writeLines(out, "      \"<td id=tdTab height=1 nowrap class=\\\"clTab\\\" onmouseover=\\\"parent.fnMouseOverTab(\"+i+\");\\\" onmouseout=\\\"parent.fnMouseOutTab(\"+i+\");\\\">\"+", "      \"<a href=\\\"\"+document.all.item(\"shLink\")[i].href+\"\\\" target=\\\"frSheet\\\" id=aTab>&nbsp;\"+c_rgszSh[i]+\"&nbsp;</a></td>\";", "    }", "    szHTML+=\"<td id=tdTab height=1 nowrap class=\\\"clBorder\\\"><a id=aTab>&nbsp;</a></td><td width=100%></td>\";");
        androidx.fragment.app.o_2.writeLines(out, "   } else if (iRow==2) {", "    for (i=0;i<c_lTabs;i++)", "     szHTML+=\"<td height=1></td><td height=1 class=\\\"clBorder\\\"></td>\";", "    szHTML+=\"<td height=1></td><td height=1></td>\";");
        androidx.fragment.app.o_2.writeLines(out, "   } else if (iRow==3) {", "    for (i=0;i<iCellCount;i++)", "     szHTML+=\"<td height=1></td>\";", "   } else if (iRow==4) {");
        androidx.fragment.app.o_2.writeLines(out, "    for (i=0;i<c_lTabs;i++)", "     szHTML+=\"<td height=1 width=1></td><td height=1></td>\";", "    szHTML+=\"<td height=1 width=1></td><td></td>\";", "   }");
        out.writeLine("  }");
        out.writeLine("  szHTML+=\"</tr>\";");
        out.writeLine(" }");
        out.newLine();
        out.writeLine(" szHTML+=\"</table></body></html>\";");
        androidx.fragment.app.o_2.writeLines(out, " with (frames['frTabs'].document) {", "  open(\"text/html\",\"replace\");", "  charset=document.charset;", "  write(szHTML);");
        out.writeLine("  close();");
        out.writeLine(" }");
        out.writeLine("}");
        out.newLine();
        // fnInit runs from the tab frame's onload. It sets g_rglTabX[0] to 0 and stores the right
        // edge of each tab i's label cell, minus 6 pixels, in g_rglTabX[i+1]; the scroll functions
        // use these values as scroll positions.
        out.writeLine("function fnInit()");
        androidx.fragment.app.o_2.writeLines(out, "{", " g_rglTabX[0]=0;", " var i;", " for (i=1;i<=c_lTabs;i++)");
        out.writeLine("  with (frames['frTabs'].document.all.tbTabs.rows[1].cells[fnTabToCol(i-1)])");
        out.writeLine("   g_rglTabX[i]=offsetLeft+offsetWidth-6;");
        out.writeLine("}");
        out.newLine();
        out.writeLine("function fnTabToCol(iTab)");
        out.writeLine("{");
        out.writeLine(" return 2*iTab+1;");
        out.writeLine("}");
        out.newLine();
        // fnNextTab returns the tab to scroll to, or -1. Scrolling left, it finds the first edge
        // at or past scrollLeft and steps one back; scrolling right, it moves only when the last
        // edge lies beyond the visible width.
        out.writeLine("function fnNextTab(fDir)");
        out.writeLine("{");
        out.writeLine(" var iNextTab=-1;");
        out.writeLine(" var i;");
        out.newLine();
        out.writeLine(" with (frames['frTabs'].document.body) {");
        androidx.fragment.app.o_2.writeLines(out, "  if (fDir==0) {", "   if (scrollLeft>0) {", "    for (i=0;i<c_lTabs&&g_rglTabX[i]<scrollLeft;i++);", "    if (i<c_lTabs)");
        androidx.fragment.app.o_2.writeLines(out, "     iNextTab=i-1;", "   }", "  } else {", "   if (g_rglTabX[c_lTabs]+6>offsetWidth+scrollLeft) {");
        androidx.fragment.app.o_2.writeLines(out, "    for (i=0;i<c_lTabs&&g_rglTabX[i]<=scrollLeft;i++);", "    if (i<c_lTabs)", "     iNextTab=i;", "   }");
        out.writeLine("  }");
        out.writeLine(" }");
        out.writeLine(" return iNextTab;");
        out.writeLine("}");
        out.newLine();
        out.writeLine("function fnScrollTabs(fDir)");
        out.writeLine("{");
        out.writeLine(" var iNextTab=fnNextTab(fDir);");
        out.newLine();
        out.writeLine(" if (iNextTab>=0) {");
        androidx.fragment.app.o_2.writeLines(out, "  frames['frTabs'].scroll(g_rglTabX[iNextTab],0);", "  return true;", " } else", "  return false;");
        out.writeLine("}");
        out.newLine();
        // With more than 16 tabs, fast scrolling jumps straight to the first or last edge.
        // Otherwise it repeats fnScrollTabs every 5 ms until no further tab is found.
        out.writeLine("function fnFastScrollTabs(fDir)");
        out.writeLine("{");
        out.writeLine(" if (c_lTabs>16)");
        out.writeLine("  frames['frTabs'].scroll(g_rglTabX[fDir?c_lTabs-1:0],0);");
        out.writeLine(" else");
        out.writeLine("  if (fnScrollTabs(fDir)>0) window.setTimeout(\"fnFastScrollTabs(\"+fDir+\");\",5);");
        out.writeLine("}");
        out.newLine();
        // fnSetTabProps repaints the five outline rows of one tab column as active or inactive and
        // sets the link cursor. A negative or undefined tab index fails the iTab>=0 test and is
        // ignored.
        out.writeLine("function fnSetTabProps(iTab,fActive)");
        out.writeLine("{");
        out.writeLine(" var iCol=fnTabToCol(iTab);");
        out.writeLine(" var i;");
        out.newLine();
        androidx.fragment.app.o_2.writeLines(out, " if (iTab>=0) {", "  with (frames['frTabs'].document.all) {", "   with (tbTabs) {", "    for (i=0;i<=4;i++) {");
        androidx.fragment.app.o_2.writeLines(out, "     with (rows[i]) {", "      if (i==0)", "       cells[iCol].style.background=c_rgszClr[fActive?0:2];", "      else if (i>0 && i<4) {");
        androidx.fragment.app.o_2.writeLines(out, "       if (fActive) {", "        cells[iCol-1].style.background=c_rgszClr[2];", "        cells[iCol].style.background=c_rgszClr[0];", "        cells[iCol+1].style.background=c_rgszClr[2];");
        androidx.fragment.app.o_2.writeLines(out, "       } else {", "        if (i==1) {", "         cells[iCol-1].style.background=c_rgszClr[2];", "         cells[iCol].style.background=c_rgszClr[1];");
        androidx.fragment.app.o_2.writeLines(out, "         cells[iCol+1].style.background=c_rgszClr[2];", "        } else {", "         cells[iCol-1].style.background=c_rgszClr[4];", "         cells[iCol].style.background=c_rgszClr[(i==2)?2:4];");
        androidx.fragment.app.o_2.writeLines(out, "         cells[iCol+1].style.background=c_rgszClr[4];", "        }", "       }", "      } else");
        androidx.fragment.app.o_2.writeLines(out, "       cells[iCol].style.background=c_rgszClr[fActive?2:4];", "     }", "    }", "   }");
        androidx.fragment.app.o_2.writeLines(out, "   with (aTab[iTab].style) {", "    cursor=(fActive?\"default\":\"hand\");", "    color=c_rgszClr[3];", "   }");
        out.writeLine("  }");
        out.writeLine(" }");
        out.writeLine("}");
        out.newLine();
        out.writeLine("function fnMouseOverScroll(iCtl)");
        androidx.fragment.app.o_2.writeLines(out, "{", " frames['frScroll'].document.all.tdScroll[iCtl].style.color=c_rgszClr[7];", "}", "");
        out.writeLine("function fnMouseOutScroll(iCtl)");
        out.writeLine("{");
        out.writeLine(" frames['frScroll'].document.all.tdScroll[iCtl].style.color=c_rgszClr[6];");
        out.writeLine("}");
        out.newLine();
        // Hover highlighting skips the current tab so the active tab keeps its colours.
        androidx.fragment.app.o_2.writeLines(out, "function fnMouseOverTab(iTab)", "{", " if (iTab!=g_iShCur) {", "  var iCol=fnTabToCol(iTab);");
        androidx.fragment.app.o_2.writeLines(out, "  with (frames['frTabs'].document.all) {", "   tdTab[iTab].style.background=c_rgszClr[5];", "  }", " }");
        out.writeLine("}");
        out.newLine();
        out.writeLine("function fnMouseOutTab(iTab)");
        out.writeLine("{");
        out.writeLine(" if (iTab>=0) {");
        // The colour is reset only when the source and target elements show the pointer leaving
        // the tab, not when it moves between a cell and its own link.
        out.writeLine("  var elFrom=frames['frTabs'].event.srcElement;");
        out.writeLine("  var elTo=frames['frTabs'].event.toElement;");
        out.newLine();
        out.writeLine("  if ((!elTo) ||");
        out.writeLine("   (elFrom.tagName==elTo.tagName) ||");
        out.writeLine("   (elTo.tagName==\"A\" && elTo.parentElement!=elFrom) ||");
        out.writeLine("   (elFrom.tagName==\"A\" && elFrom.parentElement!=elTo)) {");
        out.newLine();
        out.writeLine("   if (iTab!=g_iShCur) {");
        out.writeLine("    with (frames['frTabs'].document.all) {");
        androidx.fragment.app.o_2.writeLines(out, "     tdTab[iTab].style.background=c_rgszClr[1];", "    }", "   }", "  }");
        out.writeLine(" }");
        out.writeLine("}");
        out.newLine();
        // fnSetActiveSheet is the only function that assigns g_iShCur; it repaints the old tab as
        // inactive and the new one as active.
        out.writeLine("function fnSetActiveSheet(iSh)");
        out.writeLine("{");
        androidx.fragment.app.o_2.writeLines(out, " if (iSh!=g_iShCur) {", "  fnSetTabProps(g_iShCur,false);", "  fnSetTabProps(iSh,true);", "  g_iShCur=iSh;");
        out.writeLine(" }");
        out.writeLine("}");
        out.newLine();
        // The frameset is built as soon as the script runs, and only for version 4 or later;
        // otherwise the page stays as written.
        out.writeLine(" window.g_iIEVer=fnGetIEVer();");
        out.writeLine(" if (window.g_iIEVer>=4)");
        out.writeLine("  fnBuildFrameset();");
        out.writeLine("//-->");
        out.newLine();
        out.writeLine("</script>");
        workbook3.styleSettings.getClass();
        out.writeLine("<![endif]>");
    }

    /**
     * Writes the workbook XML block only when styleSettings.caps is set. The block holds a
     * worksheet list, window settings, the active sheet and the defined names.
     */
    public final void writeExcelWorkbookXml(HtmlWriter out) {
        Workbook3 workbook3 = this.workbook;
        if (!workbook3.styleSettings.caps) {
            return;
        }
        out.writeLine("<!--[if gte mso 9]><xml>");
        out.writeLine(" <x:ExcelWorkbook>");
        out.writeLine("  <x:ExcelWorksheets>");
        // Framed output lists every entry of workbook.sheets, hidden ones included, each with its
        // source file numbered by 1-based position. A single-sheet page lists only its sheet and
        // lets the sheet writer add its header and style elements.
        if (workbook3.multiSheet) {
            int i = 0;
            while (i < this.workbook.sheets.size()) {
                Worksheet sheet = (Worksheet) this.workbook.sheets.get(i);
                // i2 is the 1-based file number and also becomes the next loop index.
                int i2 = i + 1;
                out.writeLine("   <x:ExcelWorksheet>");
                String str = "    <x:Name>" + escapeXmlText(sheet.name) + "</x:Name>";
                out.writeLine(str);
                String str2 = "sheet" + TextEscaper.formatNumber(i2) + ".htm";
                String relativePath = (String) this.workbook.files.get(str2);
                String filesDir = this.workbook.folderPath;
                out.writeLine(relativePath != null ?
                        androidx.activity.d0_2.concat("    <x:WorksheetSource HRef=\"", relativePath, "\"/>") :
                        new StringBuilder().append("    <x:WorksheetSource HRef=\"").append(filesDir).append("/sheet").append(TextEscaper.formatNumber(i2)).append(".htm\"/>").toString())
                ;
                out.writeLine("   </x:ExcelWorksheet>");
                i = i2;
            }
        } else {
            out.writeLine("   <x:ExcelWorksheet>");
            String str3 = "    <x:Name>" + escapeXmlText(this.singleSheet.name) + "</x:Name>";
            out.writeLine(str3);
            SheetWriter2 sheetWriter = this.singleSheetWriter;
            sheetWriter.writeSheetHeader(out);
            sheetWriter.writeSheetStyle(out);
            out.writeLine("   </x:ExcelWorksheet>");
        }
        out.writeLine("  </x:ExcelWorksheets>");
        boolean multiSheet = workbook3.multiSheet;
        DefaultStyleSettings settings = workbook3.styleSettings;
        if (!multiSheet) {
            if (!settings.wrapText || workbook3.sheets.size() == 1) {
                settings.getClass();
            }
        } else {
            // Only framed output links the external stylesheet.css, looked up in the files map
            // with a folderPath fallback.
            String cssPath = (String) workbook3.files.get("stylesheet.css");
            String filesDir2 = workbook3.folderPath;
            out.writeLine(cssPath != null ?
                    androidx.activity.d0_2.concat("  <x:Stylesheet HRef=\"", cssPath, "\"/>") :
                    androidx.activity.d0_2.concat("  <x:Stylesheet HRef=\"", filesDir2, "/stylesheet.css\"/>"))
            ;
        }
        Workbook2 workbook2 = workbook3.book.sheetList;
        // The window values are copied from the settings fields as they stand, each formatted with
        // FontUtil.formatInt.
        out.writeLine("  <x:WindowHeight>" + FontUtil.formatInt(workbook2.settings.settings.maxPixels) + "</x:WindowHeight>");
        Workbook settings2 = workbook2.settings;
        out.writeLine("  <x:WindowWidth>" + FontUtil.formatInt(settings2.settings.maxTextWidth) + "</x:WindowWidth>");
        out.writeLine("  <x:WindowTopX>" + FontUtil.formatInt(settings2.settings.minHeight) + "</x:WindowTopX>");
        out.writeLine("  <x:WindowTopY>" + FontUtil.formatInt(settings2.settings.dpi) + "</x:WindowTopY>");
        out.writeLine("  <x:RefModeR1C1/>");
        out.writeLine("  <x:TabRatio>" + FontUtil.formatInt(settings2.settings.maxIterations) + "</x:TabRatio>");
        // ActiveSheet is the 0-based list position the constructor computed, not the model's
        // sheetIndex.
        out.writeLine("  <x:ActiveSheet>" + FontUtil.formatInt(this.activeIndex) + "</x:ActiveSheet>");
        // Each hide element is written when its flag is false, so a true flag leaves that bar or
        // the tabs shown.
        if (!settings2.settings.hasBorders) {
            out.writeLine("  <x:HideHorizontalScrollBar/>");
        }
        if (!settings2.settings.wrapText) {
            out.writeLine("  <x:HideVerticalScrollBar/>");
        }
        if (!settings2.settings.showFormulas) {
            out.writeLine("  <x:HideWorkbookTabs/>");
        }
        out.writeLine(" </x:ExcelWorkbook>");
        Workbook model = this.model;
        // Names of type 1 are never written. Print_Area and Print_Titles go to the else branch,
        // and every other name needs a formula longer than one character.
        for (NameDefinition def : (Iterable<NameDefinition>) model.sheetList.definedNameTable) {
            if (def.getType() == 1) {
                continue;
            }
            StreamHeader name = def.header;
            if (StringUtil.compare(name.text.toLowerCase(), "print_area", true) != 0
                    && StringUtil.compare(name.text.toLowerCase(), "print_titles", true) != 0) {
                String formula = def.getFormula();
                if (formula != null) {
                    // The first character of the formula is dropped, so a formula of one character
                    // or less leaves nothing and is skipped. Example: "=A1" becomes "A1".
                    if (formula.length() <= 1) {
                        continue;
                    }
                    String formula2 = formula.substring(1);
                    // Any reference error in the text, or an empty array constant, collapses the
                    // whole formula to the single token #REF!.
                    if (formula2.indexOf("#REF!") != -1 || formula2.equals("{}")) {
                        formula2 = "#REF!";
                    }
                    int sheetPosition = -1;
                    // A non-zero offset scopes the name to a sheet: offset - 1 is compared with
                    // each sheet's sheetIndex to find its list position. Example: offset 3 matches
                    // the sheet whose sheetIndex is 2, while offset 0 skips the search.
                    if (name.offset != 0) {
                        for (int i4 = 0; i4 < workbook3.sheets.size(); i4++) {
                            Worksheet sheet2 = (Worksheet) workbook3.sheets.get(i4);
                            if (name.offset - 1 == sheet2.sheetIndex) {
                                sheetPosition = i4;
                                break;
                            }
                        }
                        // Without sheet indices only names scoped to the active sheet are written
                        if (!settings.wrapText && model.sheetList.activeSheetIndex != name.offset - 1) {
                            continue;
                        }
                    }
                    out.writeLine(" <x:ExcelName>");
                    out.writeLine("  <x:Name>" + escapeXmlText(name.text) + "</x:Name>");
                    if (def.isHidden()) {
                        out.writeLine("  <x:Hidden/>");
                    }
                    // SheetIndex is written only when the search found a sheet and wrapText is
                    // set; a scoped name whose sheet is not found is written without it.
                    if (sheetPosition != -1 && settings.wrapText) {
                        out.writeLine("  <x:SheetIndex>" + sheetPosition + "</x:SheetIndex>");
                    }
                    out.writeLine("  <x:Formula>" + escapeXmlText(formula2) + "</x:Formula>");
                    out.writeLine(" </x:ExcelName>");
                }
            } else {
                // Print names write their raw offset as SheetIndex rather than a list position.
                // Their formula is written whole, with no character dropped and no reference-error
                // replacement.
                String nameText = name.text;
                int sheetOffset = name.offset;
                String labels = def.getFormula();
                // The text "null", the empty string and null all count as having no formula.
                if (!"null".equals(labels) && !"".equals(labels) && labels != null) {
                    out.writeLine(" <x:ExcelName>");
                    String str4 = "  <x:Name>" + escapeXmlText(nameText) + "</x:Name>";
                    out.writeLine(str4);
                    if (settings.wrapText) {
                        String str5 = "  <x:SheetIndex>" + sheetOffset + "</x:SheetIndex>";
                        out.writeLine(str5);
                    }
                    String str6 = "  <x:Formula>" + escapeXmlText(labels) + "</x:Formula>";
                    out.writeLine(str6);
                    out.writeLine(" </x:ExcelName>");
                }
            }
        }
        out.writeLine("</xml><![endif]-->");
    }

    /**
     * Writes the frameset used in framed output in place of a body. It holds a sheet frame showing
     * the active sheet's file above a 39-pixel tab-strip frame, plus a noframes fallback message.
     */
    public final void writeFrameset(HtmlWriter out) {
        out.writeLine("    <frameset rows=\"*,39\" border=\"0\" width=\"0\" frameborder=\"no\" framespacing=\"0\">");
        // The file is numbered activeIndex + 1, so activeIndex 0 opens sheet1.htm. Without a
        // files-map entry the path is folderPath, "/" and the file name.
        String sheetPage = "sheet" + TextEscaper.formatNumber(this.activeIndex + 1) + ".htm";
        String sheetPath = (String) this.workbook.files.get(sheetPage);
        out.writeLine(sheetPath != null ?
                androidx.activity.d0_2.concat("     <frame src=\"", sheetPath, "\" name=\"frSheet\">") :
                new StringBuilder().append("     <frame src=\"").append(this.workbook.folderPath).append("/").append(sheetPage).append("\" name=\"frSheet\">").toString());
        // The tab-strip source is taken only from the files map, with no folderPath fallback.
        String tabStripPage = (String) this.workbook.files.get("tabstrip.htm");
        out.writeLine("     <frame src=\"" + tabStripPage + "\" name=\"frTabs\" marginwidth=\"0\" marginheight=\"0\">");
        out.writeLine("     <noframes>");
        androidx.fragment.app.o_2.writeLines(out, "      <body>", "       <p>This page uses frames, but your browser doesn't support them.</p>", "      </body>", "     </noframes>");
        out.writeLine("    </frameset>");
    }

    // Encodes the markup characters of element text
    private static String escapeXmlText(String text) {
        // A null input returns null.
        if (text == null) {
            return null;
        }
        // The ampersand is replaced first so the entities added for < and > are not escaped again.
        // For example, "a<b&c" becomes "a&lt;b&amp;c".
        String result = StringUtil.replace(text, "&", "&amp;");
        result = StringUtil.replace(result, "<", "&lt;");
        return StringUtil.replace(result, ">", "&gt;");
    }

    // Rethrows any throwable, checked or not, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
