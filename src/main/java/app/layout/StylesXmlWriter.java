/*
 * Combines several small callback interfaces with two larger jobs, and picks which one runs by the
 * kind field fixed in the constructor. The meaning of target and source depends on which
 * constructor was used. Built from an OpenDocumentSheet, the object writes the styles.xml entry of
 * an OpenDocument spreadsheet archive through writeStylesXml, which first replaces target with the
 * XmlWriter that every later write step shares. Built from a Cell, target is a list of CellRef
 * entries kept sorted by ascending index, and binary-search helpers find, create or insert entries
 * in it. The other constructors only fill target and source for the callback methods, which switch
 * on kind.
 */
package app.layout;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;

import adinternal.AdServices;

import adutil.AdLog;
import adutil.AdUtil;
import adutil.AdUtilDelegate;

import analytics.TriggerManager;
import analytics.TriggerUri;

import app.layout.Bounds;

import archive.ArchiveWriter;

import callbacks.ResultCallback;

import com.google.android.gms.internal.ads.gz0;
import com.google.android.gms.internal.ads.ls0;
import com.google.android.gms.internal.ads.ny0;
import com.google.android.gms.internal.ads.u22;
import com.google.android.gms.internal.ads.uz1;
import com.google.android.gms.internal.ads.ys0;

import forms.Form;
import forms.FormReadyListener;

import app.formula.FunctionNameTable;

import app.text.ViewFinder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import prompts.FormPresenter;

import app.text.StringUtil;

import styles.AutomaticStyleWriter;

import util.BytecodeUtils;

/**
 * One class stands in for many roles; each method reads target and source as the types its kind
 * implies, so a call that does not match the kind fails on a cast.
 */
public final class StylesXmlWriter implements
        ResultCallback,
        com.google.android.gms.internal.ads.c80,
        com.google.android.gms.internal.ads.ro0,
        com.google.android.gms.internal.ads.lr,
        u22,
        FormReadyListener {

    /**
     * Selects the branch taken in j, i_4, z and writeAutomaticStyles; the Cell constructor sets 0
     * and the OpenDocumentSheet constructor sets 1, while callers of the generic constructors
     * choose any other value.
     */
    public final int kind;

    /**
     * Not final because writeStylesXml swaps in the XmlWriter after construction; for kind 0 it
     * holds the sorted CellRef list, and for the callbacks it holds the first payload cast in each
     * method.
     */
    public Object target;
    /**
     * Second payload: the OpenDocumentSheet for kind 1, the owning Cell for kind 0, or the object
     * the callbacks hand work to.
     */
    public final Object source;

    /**
     * Arguments in the order kind, target, source; the two constructors further down take the same
     * three values in other orders.
     */
    public StylesXmlWriter(int kind, Object target, Object source) {
        this.kind = kind;
        this.target = target;
        this.source = source;
    }

    /**
     * Only kind 6 takes the first branch; every other kind sets the argument's H flag before
     * passing target, as a String, to a member of source, so a wrong kind shows up as a
     * ClassCastException.
     */
    @Override
    public final void j(Object o) {
        switch (this.kind) {
            case 6:
                ((com.google.android.gms.internal.ads.ib0) o).H0(
                        (String) this.target,
                        (com.google.android.gms.internal.ads.bv) this.source);
                break;
            default:
                ((ny0) o).H = true;
                ((gz0) this.source).y.b((String) this.target);
                break;
        }
    }

    /**
     * Success path paired with z: kind 4 passes target and source as two Strings to the argument,
     * and every other kind treats source as a TriggerManager and target as the TriggerUri that
     * just finished.
     */
    @Override
    public final void i_4(Object o) {
        int i = this.kind;
        Object t = this.source;
        switch (i) {

            case 4:
                ((com.google.android.gms.internal.ads.gp0)o).g(
                        (String) target,
                        (String) t);
                break;
            default:
                TriggerManager t2 = (TriggerManager) t;
                // The thread check comes first, so registering is cleared and the next
                // registration starts only after that check has run.
                t2.checkWorkerThread();
                // The flag is cleared before registerNext is called, so the queue is no longer
                // marked busy when the next trigger is taken up.
                t2.registering = false;
                t2.registerNext();
                // Logged last, after the next registration has already been started.
                t2.getLog().verbose.log("registerTriggerAsync ran. uri", ((TriggerUri) target).uri);
                break;
        }
    }

    /**
     * Walks the keys in ls0.K in order, using its y member as the count, and looks each one up in
     * the map that target's p() returns; the first key with a non-null value sends a click with
     * source as the ViewGroup, and the method then returns, so at most one click is sent; a null
     * map or no match does nothing.
     */
    @Override
    public final void r() {
        uz1 uz = ls0.K;
        Map map = ((ys0) this.target).p();
        if (map != null) {
            final int n = uz.y;
            for (int i = 0; i < n; i++) {
                Object o = map.get((String) uz.get(i));
                if (o != null) {
                    ((ys0) target).onClick(
                            (ViewGroup) source);
                    return;
                }
            }
        }
    }

    @Override
    public final boolean s(String str) {
        AdUtilDelegate delegate = AdUtil.delegate;
        AdUtil util = AdServices.instance.util;
        // Opens str with target as the Context and source as a String; the method returns true on
        // every path that does not throw.
        AdUtil.openLink((Context) target, (String) source, str);
        return true;
    }

    @Override
    public final JSONObject a_6() {
        // Passes through whatever target's c() returns, null included.
        return ((ys0) this.target).c();
    }

    /**
     * Failure counterpart of i_4: kinds 6 and 7 ignore the throwable, and any other kind releases
     * the TriggerManager in source exactly as the success path does, but logs at error level with
     * the throwable.
     */
    @Override
    public final void z(Throwable e) {
        switch (this.kind) {
            case 6:
            case 7:
                break;
            default:
                TriggerManager t0 = (TriggerManager) this.source;
                t0.checkWorkerThread();
                // Same order as in i_4: the busy flag is cleared before registerNext, so one
                // failed registration does not hold up the rest.
                t0.registering = false;
                t0.registerNext();
                t0.getLog().error.log("registerTriggerAsync failed with throwable", e);
                break;
        }
    }

    /**
     * Same fields as the first constructor, but the arguments come in the order target, kind,
     * source.
     */
    public StylesXmlWriter(Object o, int a1, Object o1) {
        this.kind = a1;
        this.target = o;
        this.source = o1;
    }

    /**
     * Swaps the payloads: the first argument goes to source and the second to target, with kind
     * last.
     */
    public StylesXmlWriter(Object o, Object o1, int i) {
        this.kind = i;
        this.target = o1;
        this.source = o;
    }

    @Override
    public final JSONObject b() {
        // Passes through target's h() result unchanged.
        JSONObject jSONObject = ((ys0) target).h();
        return jSONObject;
    }

    /**
     * Rejection handler: logs the failure, hands a cy carrying the message to target's b, and only
     * then calls f on source, so the failure is reported before f runs.
     */
    @Override
    public final void a() {
        AdLog.logError("callJs > getEngine: Promise rejected");
        com.google.android.gms.internal.ads.cy cyVar = new com.google.android.gms.internal.ads.cy("Unable to obtain a JavascriptEngine.");
        ((com.google.android.gms.internal.ads.a80) target).b(cyVar);
        ((com.google.android.gms.internal.ads.ux) source).f();
    }

    @Override
    public final void attach(FormPresenter o) {
        // Target must be the Activity and source the Form.DismissListener to pass on; the
        // presenter comes from the caller.
        o.show(
                (Activity) this.target,
                (Form.DismissListener) this.source);
    }

    @Override
    public final void d(MotionEvent event) {
        ((ys0) target).onTouch(null, event);
    }

    /**
     * Constructor for writing styles: kind 1 sends writeAutomaticStyles down its styles branch,
     * and target stays null until writeStylesXml opens the XML entry.
     */
    public StylesXmlWriter(OpenDocumentSheet openDocumentSheet) {
        super();
        this.kind = 1;
        this.source = openDocumentSheet;
    }

    /**
     * Writes the whole styles.xml entry in schema order: the root element with its namespace
     * declarations, the font faces, office:styles, office:automatic-styles and then
     * office:master-styles. ODF expects these sections in this order. The object must have been
     * built from an OpenDocumentSheet, because source is cast to one and kind 1 is needed for
     * writeAutomaticStyles. The writer is closed at the end, so each instance writes the entry
     * once.
     */
    public final void writeStylesXml(ArchiveWriter zipFile, ArrayList manifestRecords) {

        // From here on target is the open XmlWriter; writeAutomaticStyles and writeProperties
        // write through this same field.
        target = OdsExporter.openXmlEntry("styles.xml", zipFile);

        // Adds the manifest record with the text/xml media type to the caller's list; the caller
        // writes the manifest from that list, so this record is how the manifest lists styles.xml.
        BytecodeUtils.addEntry(new ManifestEntry("text/xml", "styles.xml"),
                manifestRecords);

        ((XmlWriter) target).startDocument();
        ((XmlWriter) target).startElement(null, "office:document-styles");

        ((XmlWriter) target).attribute(
                "xmlns",
                "office",
                "urn:oasis:names:tc:opendocument:xmlns:office:1.0");

        ((XmlWriter) target).attribute(
                "xmlns",
                "style",
                "urn:oasis:names:tc:opendocument:xmlns:style:1.0");

        ((XmlWriter) target).attribute(
                "xmlns",
                "text",
                "urn:oasis:names:tc:opendocument:xmlns:text:1.0");

        ((XmlWriter) target).attribute(
                "xmlns",
                "table",
                "urn:oasis:names:tc:opendocument:xmlns:table:1.0");

        ((XmlWriter) target).attribute(
                "xmlns",
                "draw",
                "urn:oasis:names:tc:opendocument:xmlns:drawing:1.0");

        ((XmlWriter) target).attribute(
                "xmlns",
                "fo",
                "urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0");

        ((XmlWriter) target).attribute(
                "xmlns",
                "xlink",
                "http://www.w3.org/1999/xlink");

        ((XmlWriter) target).attribute(
                "xmlns",
                "dc",
                "http://purl.org/dc/elements/1.1/");

        ((XmlWriter) target).attribute(
                "xmlns",
                "meta",
                "urn:oasis:names:tc:opendocument:xmlns:meta:1.0");

        ((XmlWriter) target).attribute(
                "xmlns",
                "number",
                "urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0");

        ((XmlWriter) target).attribute(
                "xmlns",
                "svg",
                "urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0");

        ((XmlWriter) target).attribute(
                "xmlns",
                "chart",
                "urn:oasis:names:tc:opendocument:xmlns:chart:1.0");

        ((XmlWriter) target).attribute(
                "xmlns",
                "dr3d",
                "urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0");

        ((XmlWriter) target).attribute(
                "xmlns",
                "math",
                "http://www.w3.org/1998/Math/MathML");

        ((XmlWriter) target).attribute(
                "xmlns",
                "form",
                "urn:oasis:names:tc:opendocument:xmlns:form:1.0");

        ((XmlWriter) target).attribute(
                "xmlns",
                "script",
                "urn:oasis:names:tc:opendocument:xmlns:script:1.0");

        ((XmlWriter) target).attribute(
                "xmlns",
                "ooo",
                "http://openoffice.org/2004/office");

        ((XmlWriter) target).attribute(
                "xmlns",
                "ooow",
                "http://openoffice.org/2004/writer");

        ((XmlWriter) target).attribute(
                "xmlns",
                "oooc",
                "http://openoffice.org/2004/calc");

        // The sheet comes from source; its supportsFormulas flag, version, font list, styles and
        // pages drive the rest of the output.
        final OpenDocumentSheet openDocumentSheet = (OpenDocumentSheet) source;
        // The "of" namespace is declared only for documents that support formulas; every other
        // prefix is declared each time.
        if (openDocumentSheet.supportsFormulas) {
            ((XmlWriter) target).attribute(
                    "xmlns",
                    "of",
                    "urn:oasis:names:tc:opendocument:xmlns:of:1.2");
        }

        ((XmlWriter) target).attribute(
                "xmlns",
                "dom",
                "http://www.w3.org/2001/xml-events");

        ((XmlWriter) target).attribute(
                "office",
                "version",
                openDocumentSheet.version);

        ((XmlWriter) target).startElement(null, "office:font-face-decls");

        // namedRanges is read as a list of FontFace; each face's name is written both as the style
        // name and as the svg font-family.
        for (FontFace f : (ArrayList<FontFace>) openDocumentSheet.namedRanges) {

            ((XmlWriter) target).startElement(null, "style:font-face ");

            ((XmlWriter) target).attribute(
                    "style",
                    "name",
                    f.name);

            ((XmlWriter) target).attribute(
                    "svg",
                    "font-family",
                    f.name);

            if (!OdsUtil.isEmpty(null)) {
                ((XmlWriter) target).attribute(
                        "style",
                        "font-family-generic",
                        null);
            }

            if (!OdsUtil.isEmpty(null)) {
                ((XmlWriter) target).attribute(
                        "style",
                        "font-pitch",
                        null);
            }

            ((XmlWriter) target).endElement();
        }

        ((XmlWriter) target).endElement();

        // With kind 1 this takes the default branch and writes the complete office:styles element
        // through target, before the automatic styles begin.
        writeAutomaticStyles();

        // The page-layout writer gets the same XmlWriter, so its output goes into the same stream
        // as everything above.
        final MasterPageWriter s = new MasterPageWriter(openDocumentSheet);
        // Kept in a local so the office:automatic-styles element opened on the next line can be
        // closed after the text styles.
        final XmlWriter automaticWriter = (XmlWriter) target;
        s.writer = automaticWriter;
        automaticWriter.startElement(null, "office:automatic-styles");

        // One page layout per worksheet.
        for (int i = 0; i < s.document.workbook.sheets.size(); i++) {
            // Each worksheet's layout is named "pm" plus its sheetIndex plus one, so sheetIndex 0
            // gives "pm1"; the master pages below build the same name to refer back to it, so the
            // two formulas must stay in step.
            final Worksheet worksheet = s.document.workbook.sheets.get(i);
            final PageSetup pageSetup = worksheet.getPageSetup();
            ((XmlWriter) s.writer).startElement(null, "style:page-layout");
            ((XmlWriter) s.writer).attribute("style", "name", "pm" + (worksheet.sheetIndex + 1));
            ((XmlWriter) s.writer).startElement(null, "style:page-layout-properties");
            // A landscape setup writes landscape, and every other one portrait.
            if (pageSetup.landscape) {
                ((XmlWriter) s.writer).attribute("style", "print-orientation", "landscape");
            } else {
                ((XmlWriter) s.writer).attribute("style", "print-orientation", "portrait");
            }
            // One-element arrays act as output parameters: getPageSize fills index 0 of each with
            // the page width and height.
            final double[] width = {0.0};
            final double[] height = {0.0};
            ViewFinder.getPageSize(pageSetup, width, height);
            final double pageWidth = width[0];
            final double pageHeight = height[0];
            // Sizes are rounded to four decimals with half-even rounding before formatting, so
            // 8.26771 becomes 8.2677 and is written as "8.2677in".
            final double roundedWidth = com.google.android.gms.internal.measurement.oa_2.roundHalfEven(pageWidth, 4);
            final float unitScale = OdsUtil.unitScale;
            ((XmlWriter) s.writer).attribute("fo", "page-width", FunctionNameTable.formatNumber(roundedWidth) + "in");
            ((XmlWriter) s.writer).attribute("fo", "page-height",
                    FunctionNameTable.formatNumber(com.google.android.gms.internal.measurement.oa_2.roundHalfEven(pageHeight, 4)) + "in");
            // A fixed percentage scale writes scale-to; otherwise the fit-to page counts go into
            // scale-to-X and scale-to-Y.
            if (pageSetup.useScale) {
                ((XmlWriter) s.writer).attribute("style", "scale-to", OdsUtil.format(pageSetup.scalePercent) + "%");
            } else {
                ((XmlWriter) s.writer).attribute("style", "scale-to-X", OdsUtil.format(pageSetup.fitToWidth));
                ((XmlWriter) s.writer).attribute("style", "scale-to-Y", OdsUtil.format(pageSetup.fitToHeight));
            }
            // Page order 1 writes "ltr" and 0 writes "ttb"; any other value writes no
            // print-page-order attribute.
            final int pageOrder = pageSetup.pageOrder;
            if (pageOrder == 1) {
                ((XmlWriter) s.writer).attribute("style", "print-page-order", "ltr");
            } else if (pageOrder == 0) {
                ((XmlWriter) s.writer).attribute("style", "print-page-order", "ttb");
            }
            ((XmlWriter) s.writer).attribute("fo", "margin-left",
                    FunctionNameTable.formatNumber(com.google.android.gms.internal.measurement.oa_2.roundHalfEven(pageSetup.marginLeft, 4)) + "in");
            ((XmlWriter) s.writer).attribute("fo", "margin-right",
                    FunctionNameTable.formatNumber(com.google.android.gms.internal.measurement.oa_2.roundHalfEven(pageSetup.marginRight, 4)) + "in");
            ((XmlWriter) s.writer).attribute("fo", "margin-top",
                    FunctionNameTable.formatNumber(com.google.android.gms.internal.measurement.oa_2.roundHalfEven(pageSetup.marginTop, 4)) + "in");
            ((XmlWriter) s.writer).attribute("fo", "margin-bottom",
                    FunctionNameTable.formatNumber(com.google.android.gms.internal.measurement.oa_2.roundHalfEven(pageSetup.marginBottom, 4)) + "in");
            // Continuous numbering writes "continue"; otherwise the explicit first page number is
            // written.
            if (pageSetup.isContinuousNumbering()) {
                ((XmlWriter) s.writer).attribute("style", "first-page-number", "continue");
            } else {
                ((XmlWriter) s.writer).attribute("style", "first-page-number", OdsUtil.format(pageSetup.firstPageNumber));
            }
            // The two centering flags map to "both", "horizontal" or "vertical"; when neither is
            // set, no table-centering attribute is written.
            if (pageSetup.centerHorizontally) {
                if (pageSetup.centerVertically) {
                    ((XmlWriter) s.writer).attribute("style", "table-centering", "both");
                } else {
                    ((XmlWriter) s.writer).attribute("style", "table-centering", "horizontal");
                }
            } else if (pageSetup.centerVertically) {
                ((XmlWriter) s.writer).attribute("style", "table-centering", "vertical");
            }
            // The print list always starts with zero-values and adds tokens in a fixed order;
            // printHeadings and printGridlines on, drawings off and commentDisplay 1 give
            // "zero-values headers grid".
            final StringBuilder builder = new StringBuilder("zero-values");
            if (pageSetup.printHeadings) {
                builder.append(" headers");
            }
            if (pageSetup.printGridlines) {
                builder.append(" grid");
            }
            if (pageSetup.printDrawings) {
                builder.append(" charts drawings objects");
            }
            // Every commentDisplay value other than 1 adds annotations to the print list.
            if (pageSetup.commentDisplay != 1) {
                builder.append(" annotations");
            }
            ((XmlWriter) s.writer).attribute("style", "print", BytecodeUtils.asString(builder));
            ((XmlWriter) s.writer).endElement();
            ((XmlWriter) s.writer).startElement(null, "style:header-style");
            // True selects header properties, false footer properties; both go into the same page
            // layout.
            s.writeHeaderFooterProperties(pageSetup, true);
            ((XmlWriter) s.writer).endElement();
            ((XmlWriter) s.writer).startElement(null, "style:footer-style");
            s.writeHeaderFooterProperties(pageSetup, false);
            ((XmlWriter) s.writer).endElement();
            ((XmlWriter) s.writer).endElement();
        }

        // Text styles are named T1, T2, ... in list order.
        if (s.document.textStyles.size() > 0) {
            // The counter is incremented before the name is written, so list position 0 becomes
            // "T1", and a null entry still uses up its name, which keeps each Tn tied to list
            // position n-1.
            int i = 0;
            while (i < s.document.textStyles.size()) {
                final TextStyle3 textStyle = (TextStyle3) s.document.textStyles.get(i);
                i++;
                ((XmlWriter) s.writer).startElement(null, "style:style");
                ((XmlWriter) s.writer).attribute("style", "name", "T" + i);
                ((XmlWriter) s.writer).attribute("style", "family", "text");
                // Declared without values because each branch below sets all nine.
                boolean bold;
                boolean italic;
                boolean strikeout;
                boolean subscript;
                boolean superscript;
                double fontSize;
                int underline;
                Colour color;
                String fontName;
                if (textStyle != null) {
                    // resolve is called before any getter, so the values read below are the
                    // resolved ones.
                    textStyle.resolve();
                    color = textStyle.getColor();
                    bold = textStyle.isBold();
                    italic = textStyle.isItalic();
                    strikeout = textStyle.isStrikeout();
                    subscript = textStyle.isSubscript();
                    superscript = textStyle.isSuperscript();
                    fontName = textStyle.getFontName();
                    fontSize = textStyle.getFontSize();
                    underline = textStyle.getUnderline();
                } else {
                    // A null entry gets neutral values, so only an empty text-properties element
                    // is written for it.
                    color = null;
                    underline = 0;
                    fontName = null;
                    bold = false;
                    italic = false;
                    strikeout = false;
                    subscript = false;
                    superscript = false;
                    fontSize = 0.0;
                }
                ((XmlWriter) s.writer).startElement(null, "style:text-properties ");
                // The same font name also goes into the Asian variant.
                if (!OdsUtil.isEmpty(fontName)) {
                    ((XmlWriter) s.writer).attribute("style", "font-name", fontName);
                    ((XmlWriter) s.writer).attribute("style", "font-name-asian", fontName);
                }
                // Bold and italic each set the Western, Asian and complex-script attributes
                // together.
                if (bold) {
                    ((XmlWriter) s.writer).attribute("fo", "font-weight", "bold");
                    ((XmlWriter) s.writer).attribute("style", "font-weight-asian", "bold");
                    ((XmlWriter) s.writer).attribute("style", "font-weight-complex", "bold");
                }
                if (italic) {
                    ((XmlWriter) s.writer).attribute("fo", "font-style", "italic");
                    ((XmlWriter) s.writer).attribute("style", "font-style-asian", "italic");
                    ((XmlWriter) s.writer).attribute("style", "font-style-complex", "italic");
                }
                if (strikeout) {
                    ((XmlWriter) s.writer).attribute("style", "text-line-through-style", "solid");
                }
                // A font size of 0.0 means "not set", so no font-size is written; 11.0 is written
                // as "11pt" after formatting.
                if (fontSize != 0.0) {
                    ((XmlWriter) s.writer).attribute("fo", "font-size", FunctionNameTable.formatNumber(fontSize) + "pt");
                }
                // A null colour and a colour that reports isNone both leave fo:color out.
                if (color != null && !color.isNone()) {
                    final String colorValue = OdsUtil.toColorString(color);
                    ((XmlWriter) s.writer).attribute("fo", "color", colorValue);
                }
                // Underline codes 2 and 4 write a double line, 1 and 3 a single line, and every
                // other code writes no underline.
                if (underline != 2 && underline != 4) {
                    if (underline == 1 || underline == 3) {
                        ((XmlWriter) s.writer).attribute("style", "text-underline-style", "solid");
                        ((XmlWriter) s.writer).attribute("style", "text-underline-type", "single");
                    }
                } else {
                    ((XmlWriter) s.writer).attribute("style", "text-underline-style", "solid");
                    ((XmlWriter) s.writer).attribute("style", "text-underline-type", "double");
                }
                // Superscript raises the text by 33% of the font height and shrinks it to 58%;
                // subscript below uses the same size with the offset negated.
                if (superscript) {
                    ((XmlWriter) s.writer).attribute("style", "text-position", "33% 58%");
                }
                if (subscript) {
                    ((XmlWriter) s.writer).attribute("style", "text-position", "-33% 58%");
                }
                ((XmlWriter) s.writer).endElement();
                ((XmlWriter) s.writer).endElement();
            }
        }
        // Closes office:automatic-styles through the reference saved when it was opened.
        automaticWriter.endElement();

        // A fresh writer for the master pages, again sharing target's XmlWriter.
        MasterPageWriter s2 = new MasterPageWriter(openDocumentSheet);
        final XmlWriter masterWriter = (XmlWriter) target;
        s2.writer = masterWriter;
        masterWriter.startElement(null, "office:master-styles");
        // Each master page is named from page.name: "Sheet1" gives the name "PageStyle_5f_Sheet1"
        // and the display name "PageStyle_Sheet1", and the layout reference "pm" plus sheetIndex
        // plus one matches the layouts written above.
        for (int i = 0; i < s2.document.masterPages.size(); i++) {
            final MasterPage page = (MasterPage) s2.document.masterPages.get(i);
            ((XmlWriter) s2.writer).startElement(null, "style:master-page");
            ((XmlWriter) s2.writer).attribute("style", "name", "PageStyle_5f_" + page.name);
            ((XmlWriter) s2.writer).attribute("style", "display-name", "PageStyle_" + page.name);
            ((XmlWriter) s2.writer).attribute("style", "page-layout-name", "pm" + (page.sheet.sheetIndex + 1));
            // A non-null header array must have three entries (left, center, right); header-left
            // repeats the regions from leftHeader only when separateLeftPages is set and is
            // otherwise hidden.
            if (page.header != null) {
                ((XmlWriter) s2.writer).startElement(null, "style:header");
                s2.writeRegion("style:region-left", page.header[0]);
                s2.writeRegion("style:region-center", page.header[1]);
                s2.writeRegion("style:region-right", page.header[2]);
                ((XmlWriter) s2.writer).endElement();
                ((XmlWriter) s2.writer).startElement(null, "style:header-left");
                // The header-left element opened just above is closed after this if/else, for both
                // outcomes.
                if (page.separateLeftPages) {
                    s2.writeRegion("style:region-left", page.leftHeader[0]);
                    s2.writeRegion("style:region-center", page.leftHeader[1]);
                    s2.writeRegion("style:region-right", page.leftHeader[2]);
                } else {
                    ((XmlWriter) s2.writer).attribute("style", "display", "false");
                }
            } else {
                ((XmlWriter) s2.writer).startElement(null, "style:header");
                ((XmlWriter) s2.writer).attribute("style", "display", "false");
                ((XmlWriter) s2.writer).endElement();
                ((XmlWriter) s2.writer).startElement(null, "style:header-left");
                ((XmlWriter) s2.writer).attribute("style", "display", "false");
            }
            ((XmlWriter) s2.writer).endElement();
            // Footers follow the same pattern as headers: three regions when present, with
            // footer-left filled from leftFooter only for separate left pages; a null footer
            // writes both elements hidden.
            if (page.footer != null) {
                ((XmlWriter) s2.writer).startElement(null, "style:footer");
                s2.writeRegion("style:region-left", page.footer[0]);
                s2.writeRegion("style:region-center", page.footer[1]);
                s2.writeRegion("style:region-right", page.footer[2]);
                ((XmlWriter) s2.writer).endElement();
                ((XmlWriter) s2.writer).startElement(null, "style:footer-left");
                if (page.separateLeftPages) {
                    s2.writeRegion("style:region-left", page.leftFooter[0]);
                    s2.writeRegion("style:region-center", page.leftFooter[1]);
                    s2.writeRegion("style:region-right", page.leftFooter[2]);
                } else {
                    ((XmlWriter) s2.writer).attribute("style", "display", "false");
                }
            } else {
                ((XmlWriter) s2.writer).startElement(null, "style:footer");
                ((XmlWriter) s2.writer).attribute("style", "display", "false");
                ((XmlWriter) s2.writer).endElement();
                ((XmlWriter) s2.writer).startElement(null, "style:footer-left");
                ((XmlWriter) s2.writer).attribute("style", "display", "false");
            }
            ((XmlWriter) s2.writer).endElement();
            ((XmlWriter) s2.writer).endElement();
        }
        // Closes office:master-styles; the root element and the document are closed next, and then
        // the writer itself.
        masterWriter.endElement();

        ((XmlWriter) target).endElement();

        ((XmlWriter) target).endDocument();
        ((XmlWriter) target).close();
    }

    /**
     * Kind 0 constructor: target starts as an empty list that the methods below keep sorted by
     * ascending CellRef.index, with no two entries sharing an index.
     */
    public StylesXmlWriter(Cell sheet) {
        super();
        this.kind = 0;
        this.source = sheet;
        this.target = new ArrayList<>();
    }

    /**
     * n is a position in the list, not a CellRef index; the two match only while the indexes from
     * 0 up to n are all present.
     */
    public final CellRef getEntryAt(final int n) {
        return (CellRef) ((ArrayList) target).get(n);
    }

    /**
     * Number of entries stored so far, which can be smaller than the largest index plus one.
     */
    public final int entryCount() {
        return ((ArrayList) target).size();
    }

    /** The series' data points under the names the labels read them by (entryCount, getEntryAt). */
    public final int size() {
        return entryCount();
    }

    /**
     * Same count as entryCount.
     */
    public final int size3() {
        return entryCount();
    }

    /**
     * Position-based like getEntryAt, and with no creation.
     */
    public final CellRef get(final int n) {
        return getEntryAt(n);
    }

    /**
     * Like getEntry, except that a newly created entry has the owning Cell's defaultLabel applied
     * to its style; entries that already existed keep their style as it is.
     */
    public final CellRef getOrCreateEntry(final int n) {
        final boolean[] a = {false};
        final CellRef entryWithValue = findOrInsertEntry(n, a);
        // The flag array is set to true by findOrInsertEntry only when it had to create the entry.
        if (a[0]) {
            final Cell sheet = (Cell) this.source;
            if (sheet.defaultLabel != null) {
                entryWithValue.getStyle().apply(sheet.defaultLabel, null);
            }
        }
        return entryWithValue;
    }

    /**
     * Finds or creates the entry for index n; the creation flag is thrown away, so no default
     * label is applied.
     */
    public final CellRef getEntry(final int n) {
        return findOrInsertEntry(n, new boolean[]{false});
    }

    // Binary search for the entry with the given index within [n2, n3] of the sorted list.
    public final CellRef searchEntry(final int n, final int n2, final int n3) {
        // Requires 0 <= n2 <= n3 < size, which fails on an empty list; the method never inserts
        // and returns null when no entry has index n.
        CellRef cellRef3;
        CellRef cellRef2;
        CellRef cellRef4;
        final int n7;
        // The width of the range picks the case: one element, two elements, or a wider range that
        // is bisected.
        switch (n3 - n2) {
            case 0: {
                final CellRef cellRef1 = (CellRef) ((ArrayList) target).get(n2);
                if (n == cellRef1.index) {
                    return cellRef1;
                }
                return null;
            }
            case 1: {
                cellRef3 = (CellRef) ((ArrayList) target).get(n2);
                cellRef2 = (CellRef) ((ArrayList) target).get(n3);
                if (n == cellRef3.index) {
                    return cellRef3;
                }
                if (n == cellRef2.index) {
                    return cellRef2;
                }
                return null;
            }
            default: {
                cellRef3 = (CellRef) ((ArrayList) target).get(n2);
                cellRef2 = (CellRef) ((ArrayList) target).get(n3);
                // The list is sorted, so an index past the range's last entry cannot be inside it.
                if (n > cellRef2.index) {
                    return null;
                }
                if (n == cellRef2.index) {
                    return cellRef2;
                }
                // Only a value strictly between the two end entries needs the midpoint probe; the
                // endpoints have already been compared.
                if (n > cellRef3.index && n < cellRef2.index) {
                    // Midpoint by integer division, so n2 = 0 and n3 = 9 probe position 4.
                    n7 = (n3 + n2) / 2;
                    cellRef4 = (CellRef) ((ArrayList) target).get(n7);
                    if (n > cellRef4.index) {
                        // When the midpoint sits just before n3, nothing lies between them and n3
                        // was already checked, so the index is absent.
                        if (n3 - n7 == 1) {
                            return null;
                        }
                        else {
                            // Both ends of the new range skip positions already compared (the
                            // midpoint and n3), which keeps n7 + 1 <= n3 - 1.
                            return searchEntry(n, n7 + 1, n3 - 1);
                        }
                    }
                    else if (n == cellRef4.index) {
                        return cellRef4;
                    }
                    else if (n7 - n2 == 1) {
                        return null;
                    }
                    else {
                        // n was already found to be above the entry at n2, so the range shrinks
                        // from both sides to [n2 + 1, n7 - 1].
                        return searchEntry(n, n2 + 1, n7 - 1);
                    }
                }
                else {
                    // n is at or below the first entry here, so it either matches that entry or is
                    // absent.
                    if (n == cellRef3.index) {
                        return cellRef3;
                    }
                    return null;
                }
            }
        }
    }

    // Finds the entry with the given index within [n2, n3], inserting a new one in order when missing;
    // array[0] is left true only when an entry was created.
    public final CellRef insertEntry(final int n, final int n2, final int n3, final boolean[] array) {
        // Holds an entry that is smaller than the range's first index; it is inserted at n2 after
        // the switch.
        CellRef cellRef;
        // Set to true at the start and cleared only on the branches that return an existing entry.
        array[0] = true;
        switch (n3 - n2) {
            case 0: {
                final CellRef cellRef3 = (CellRef) ((ArrayList) target).get(n2);
                // Greater than the single entry: the new entry goes right after it, appended when
                // n3 is the last position and inserted at n3 + 1 otherwise.
                if (n > cellRef3.index) {
                    final CellRef created = new CellRef((Cell) source, n);
                    if (n3 == ((ArrayList) target).size() - 1) {
                        BytecodeUtils.addEntry(created, (ArrayList) target);
                    }
                    else {
                        ((ArrayList) target).add(n3 + 1, created);
                    }
                    return created;
                }
                if (n == cellRef3.index) {
                    array[0] = false;
                    return cellRef3;
                }
                // Smaller than the single entry: it goes at position n2, just before it.
                cellRef = new CellRef((Cell) source, n);
                break;
            }
            case 1: {
                final CellRef cellRef4 = (CellRef) ((ArrayList) target).get(n2);
                final CellRef cellRef5 = (CellRef) ((ArrayList) target).get(n3);
                if (n > cellRef5.index) {
                    final CellRef created = new CellRef((Cell) source, n);
                    if (n3 == ((ArrayList) target).size() - 1) {
                        BytecodeUtils.addEntry(created, (ArrayList) target);
                    }
                    else {
                        ((ArrayList) target).add(n3 + 1, created);
                    }
                    return created;
                }
                if (n == cellRef5.index) {
                    array[0] = false;
                    return cellRef5;
                }
                // Strictly between two adjacent entries: inserting at n3 places it between them.
                if (n > cellRef4.index && n < cellRef5.index) {
                    final CellRef created = new CellRef((Cell) source, n);
                    ((ArrayList) target).add(n3, created);
                    return created;
                }
                if (n == cellRef4.index) {
                    array[0] = false;
                    return cellRef4;
                }
                // Smaller than both entries: it goes at n2 through the shared insert after the
                // switch.
                cellRef = new CellRef((Cell) source, n);
                break;
            }
            default: {
                final CellRef cellRef4 = (CellRef) ((ArrayList) target).get(n2);
                final CellRef cellRef5 = (CellRef) ((ArrayList) target).get(n3);
                // Beyond the range's last entry: same append-or-insert-after rule as the
                // one-element case.
                if (n > cellRef5.index) {
                    final CellRef created = new CellRef((Cell) source, n);
                    if (n3 == ((ArrayList) target).size() - 1) {
                        BytecodeUtils.addEntry(created, (ArrayList) target);
                    }
                    else {
                        ((ArrayList) target).add(n3 + 1, created);
                    }
                    return created;
                }
                if (n == cellRef5.index) {
                    array[0] = false;
                    return cellRef5;
                }
                if (n > cellRef4.index && n < cellRef5.index) {
                    // Midpoint probe, as in searchEntry, with the same ranges, but a miss inserts
                    // instead of returning null.
                    final int n5 = (n3 + n2) / 2;
                    final CellRef cellRef6 = (CellRef) ((ArrayList) target).get(n5);
                    if (n > cellRef6.index) {
                        // No position lies between the midpoint and n3, so the new entry goes at
                        // n3; for indexes [2, 5, 9] and n = 7, the midpoint 1 holds 5, 3 - 1 is 1,
                        // and 7 is inserted at position 2, giving [2, 5, 7, 9].
                        if (n3 - n5 == 1) {
                            final CellRef created = new CellRef((Cell) source, n);
                            ((ArrayList) target).add(n3, created);
                            return created;
                        }
                        return insertEntry(n, n5 + 1, n3 - 1, array);
                    }
                    if (n == cellRef6.index) {
                        array[0] = false;
                        return cellRef6;
                    }
                    // The midpoint sits right after n2, and n lies between their indexes, so the
                    // new entry takes position n5 and the midpoint entry shifts right.
                    if (n5 - n2 == 1) {
                        final CellRef created = new CellRef((Cell) source, n);
                        ((ArrayList) target).add(n5, created);
                        return created;
                    }
                    // The recursion skips n2 and the midpoint, both already compared, and the flag
                    // array is passed along so the caller sees the result.
                    return insertEntry(n, n2 + 1, n5 - 1, array);
                }
                if (n == cellRef4.index) {
                    array[0] = false;
                    return cellRef4;
                }
                cellRef = new CellRef((Cell) source, n);
                break;
            }
        }
        ((ArrayList) target).add(n2, cellRef);
        return cellRef;
    }

    /**
     * Entry point for index lookups with creation: array[0] ends true when a new CellRef was
     * inserted and false when an existing one was returned.
     */
    public final CellRef findOrInsertEntry(final int n, final boolean[] array) {
        array[0] = true;
        // An empty list cannot be searched, because the binary helpers read positions n2 and n3,
        // so the first entry is simply appended.
        if (((ArrayList) target).size() == 0) {
            final CellRef cellRef = new CellRef((Cell) source, n);
            BytecodeUtils.addEntry(cellRef, (ArrayList) target);
            return cellRef;
        }
        // Fast path: the entry often sits at its own index.
        if (((ArrayList) target).size() > n) {
            // If position n holds index n, the indexes up to n are dense and the search is
            // skipped.
            final CellRef cellRef = (CellRef) ((ArrayList) target).get(n);
            if (n == cellRef.index) {
                array[0] = false;
                return cellRef;
            }
        }
        // Otherwise the binary insert runs over the whole list, from 0 to the last position.
        return insertEntry(n, 0, ((ArrayList) target).size() - 1, array);
    }

    /**
     * Linear insert used when a ready-made CellRef is supplied: it goes before the first entry
     * with a larger index, replaces an entry with the same index, or is appended when every index
     * is smaller.
     */
    public final void insertSorted(final CellRef cellRef) {
        for (int i = 0; i < ((ArrayList) target).size(); ++i) {
            final CellRef cellRef2 = (CellRef) ((ArrayList) target).get(i);
            if (cellRef2.index > cellRef.index) {
                ((ArrayList) target).add(i, cellRef);
                return;
            }
            if (cellRef2.index == cellRef.index) {
                ((ArrayList) target).set(i, cellRef);
                return;
            }
        }
        BytecodeUtils.addEntry(cellRef, (ArrayList) target);
    }

    public final void writeProperties(FormatPart p, String prefix) {
        // Each property is a [name, value] pair written under the prefix the caller picks for the
        // element just opened.
        for (int i = 0; i < p.properties.size(); i++) {
            String[] s = p.properties.get(i);
            ((XmlWriter) this.target).attribute(prefix, s[0], s[1]);
        }
    }

    /**
     * Kind 0 trims the CellRef list to the number of visible rows; every other kind writes the
     * office:styles element (number styles, fill styles and fill images) through target, which
     * must already be the XmlWriter.
     */
    public final void writeAutomaticStyles() {
        switch (this.kind) {
            case 0: {
                final int visibleRows = this.countVisibleRows();
                // Entries past position visibleRows are dropped (size minus visibleRows of them),
                // so 10 entries with 7 visible keep positions 0 to 6; a shorter list is left as it
                // is.
                if (visibleRows < ((ArrayList) this.target).size()) {
                    ArrayList b = (ArrayList) this.target;
                    BytecodeUtils.removeRange(b, visibleRows, b.size() - visibleRows);
                }
                break;
            }
            default: {
                ((XmlWriter) this.target).startElement(null,"office:styles");
                final OpenDocumentSheet openDocumentSheet = (OpenDocumentSheet) this.source;
                for (NumberStyle r : (Iterable<NumberStyle>) openDocumentSheet.formatters) {

                    String elementName = null;

                    // Format types map to ODF number-style elements; types 5 and 7 both become
                    // text styles.
                    switch (r.type) {

                        case 1:
                            elementName = "number:number-style";
                            break;
                        case 0:
                            elementName = "number:currency-style";
                            break;
                        case 6:
                            elementName = "number:percentage-style";
                            break;
                        case 2:
                            elementName = "number:date-style";
                            break;
                        case 3:
                            elementName = "number:time-style";
                            break;
                        case 4:
                            elementName = "number:boolean-style";
                            break;
                        case 5:
                        case 7:
                            elementName = "number:text-style";
                            break;
                    }

                    ((XmlWriter) this.target).startElement(null, elementName);
                    ((XmlWriter) this.target).attribute("style", "name", r.name);

                    // Attribute names are stored as "prefix:name" and split on the colon, so
                    // "number:language" is written with the prefix number and the local name
                    // language.
                    for (int i = 0; i < r.attributes.size(); i++) {

                        String[] s = r.attributes.get(i);
                        String[] ss = StringUtil.splitOn(':', s[0]);
                        ((XmlWriter) this.target).attribute(ss[0], ss[1], s[1]);
                    }

                    for (int i = 0; i < r.elements.size(); i++) {
                        FormatPart p = (FormatPart) r.elements.get(i);

                        // Each format part opens one element and the shared endElement after the
                        // switch closes it; text and currency-symbol parts carry their text as
                        // content only when it is non-empty, am-pm and text-content stay empty,
                        // and the rest write their properties under the prefix of the element's
                        // namespace, except text-properties, which uses fo.
                        switch (p.kind) {
                            case 0:
                                ((XmlWriter) this.target).startElement(null, "number:text");

                                if (!OdsUtil.isEmpty(p.text)) {
                                    ((XmlWriter) this.target).characters(p.text);
                                }
                                break;
                            case 1:
                                ((XmlWriter) this.target).startElement(null, "number:text-content");
                                break;
                            case 2:
                                ((XmlWriter) this.target).startElement(null, "style:text-properties");
                                writeProperties(p, "fo");
                                break;
                            case 3:
                                ((XmlWriter) this.target).startElement(null, "number:currency-symbol");

                                if (!OdsUtil.isEmpty(p.text)) {
                                    ((XmlWriter) this.target).characters(p.text);
                                }
                                break;
                            case 4:
                                ((XmlWriter) this.target).startElement(null, "number:number");
                                writeProperties(p, "number");
                                break;
                            case 5:
                                ((XmlWriter) this.target).startElement(null, "style:map");
                                writeProperties(p, "style");
                                break;
                            case 6:
                                ((XmlWriter) this.target).startElement(null, "number:year");
                                writeProperties(p, "number");
                                break;
                            case 7:
                                ((XmlWriter) this.target).startElement(null, "number:month");
                                writeProperties(p, "number");
                                break;
                            case 8:
                                ((XmlWriter) this.target).startElement(null, "number:day");
                                writeProperties(p, "number");
                                break;
                            case 9:
                                ((XmlWriter) this.target).startElement(null, "number:hours");
                                writeProperties(p, "number");
                                break;
                            case 10:
                                ((XmlWriter) this.target).startElement(null, "number:minutes");
                                writeProperties(p, "number");
                                break;
                            case 11:
                                ((XmlWriter) this.target).startElement(null, "number:seconds");
                                writeProperties(p, "number");
                                break;
                            case 12:
                                ((XmlWriter) this.target).startElement(null, "number:am-pm");
                                break;
                            case 13:
                                ((XmlWriter) this.target).startElement(null, "number:fraction");
                                writeProperties(p, "number");
                                break;
                            case 14:
                                ((XmlWriter) this.target).startElement(null, "number:scientific-number");
                                writeProperties(p, "number");
                                break;
                            case 15:
                                ((XmlWriter) this.target).startElement(null, "number:day-of-week");
                                writeProperties(p, "number");
                                break;
                            default:
                                // Unknown parts are skipped without opening or closing an element.
                                continue;
                        }
                        ((XmlWriter) this.target).endElement();
                    }

                    ((XmlWriter) this.target).endElement();
                }

                // The style writer for draw styles writes a style only for drawing objects whose
                // shape has a fill; objects without a fill get none.
                final AutomaticStyleWriter s = new AutomaticStyleWriter(openDocumentSheet, (XmlWriter) this.target, 2);
                final Iterator<ChartRef> iterator2 = ((ArrayList<ChartRef>) openDocumentSheet.drawObjects).iterator();
                while (iterator2.hasNext()) {
                    final ChartRef chartRef = iterator2.next();
                    if (chartRef.shape.fill != null) {
                        s.writeStyle(chartRef);
                    }
                }
                final ArrayList sheets = openDocumentSheet.workbook.sheets;
                // Sheets with no cell table, or an empty one, add no fill images, and null records
                // in a table are skipped.
                if (sheets != null && sheets.size() > 0) {
                    for (final Worksheet worksheet : (Iterable<Worksheet>) openDocumentSheet.workbook.sheets) {
                        if (worksheet.getCellTable() != null && worksheet.getCellTable().size() > 0) {
                            for (BaseRecord baseRecord : (Iterable<BaseRecord>) worksheet.getCellTable()) {
                                if (baseRecord == null) {
                                    continue;
                                }
                                String image = null;

                                int imageType = 0;

                                ((XmlWriter) this.target).startElement(null, "draw:fill-image");
                                final int sheetIndex = baseRecord.container.sheetContext.sheetIndex;
                                // Fill images are named "D" plus indexInParent plus sheetIndex
                                // plus one, so the record at index 0 on the sheet with index 2 is
                                // named "D3".
                                final int indexInParent = baseRecord.indexInParent() + sheetIndex + 1;
                                ((XmlWriter) this.target).attribute("draw", "name", "D" + indexInParent);

                                EffectHolder effectHolder = baseRecord.getFill();

                                // Only image fills (type 4) whose image has data get an href; a
                                // missing label is set to "Pictures/<number>.jpg" and stored back
                                // with type 2, so a later pass finds a label and writes the same
                                // path.
                                if (effectHolder.getFillType() == 4) {
                                    ImageState o2 = effectHolder.getImage();
                                    if (o2.getData() != null) {
                                        image = o2.label;

                                        imageType = o2.maxSize;

                                        if (image == null || "".equals(image)) {
                                            final StringBuilder sb = new StringBuilder();
                                            sb.append("Pictures/");
                                            sb.append(indexInParent);
                                            sb.append(".jpg");
                                            image = (o2.label = sb.toString());
                                            imageType = (o2.maxSize = 2);
                                        }
                                    }
                                }
                                // Type 2 alone writes xlink:href; other image types and non-image
                                // fills write the element with only the show and actuate
                                // attributes.
                                if (imageType == 2) {
                                    ((XmlWriter) this.target).attribute("xlink", "href", image);
                                }
                                ((XmlWriter) this.target).attribute("xlink", "show", "embed");
                                ((XmlWriter) this.target).attribute("xlink", "actuate", "onLoad");
                                ((XmlWriter) this.target).endElement();
                            }
                        }
                    }
                }
                ((XmlWriter) this.target).endElement();
                break;
            }
        }
    }

    /**
     * Returns 0 when the Cell has no condition; otherwise it counts the collected rows, minus the
     * invisible ones while filtering is on, plus one when the styleOptions token type is 46 or 49.
     */
    public final int countVisibleRows() {
        int n = 0;
        final Cell sheet = (Cell) this.source;
        final HintInstructions hintInstructions = sheet.condition;
        if (hintInstructions != null) {
            final boolean[] array = {false};
            final String filterText = sheet.glyphs.getWorkbook().settings.filterText;
            // The second flag passed to collect is true only for a non-null, non-empty filterText.
            ArrayList array2 = hintInstructions.collect(true, filterText != null && !"".equals(filterText), array, false);
            int n2 = array2.size();
            // Invisible rows are subtracted only while filtering is active; 5 collected with 2
            // hidden give 3, and a type 46 token then makes it 4.
            if (sheet.glyphs.getWorkbook().settings.isFiltering()) {
                for (int i = 0; i < array2.size(); ++i) {
                    if (!((TextRun2) array2.get(i)).visible) {
                        --n2;
                    }
                }
            }
            n = n2;
            final FormulaToken3 r = sheet.styleOptions;
            if (r != null) {
                final int d = r.type;
                if (d == 46 || d == 49) {
                    n++;
                }
            }
        }
        return n;
    }

    /** The number of the series' points, one bit each in the custom split record. */
    public final int getBits() {
        return countVisibleRows();
    }

    /** The point of that index, made when missing (getOrCreateEntry). */
    public final CellRef find(final int n) {
        return getOrCreateEntry(n);
    }

    /**
     * Another name for entryCount.
     */
    public final int count() {
        return entryCount();
    }

    /**
     * Position-based like getEntryAt; no entry is created.
     */
    public final CellRef entryAt(final int n) {
        return getEntryAt(n);
    }
}
