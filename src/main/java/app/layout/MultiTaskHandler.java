/*
 * Adapts one object to many callback interfaces: the int mode chooses how the untyped target is
 * cast and which branch of the shared callbacks j and z runs. In both callbacks, mode 6 removes a
 * held handle from y50.l and mode 7 forwards values to c01 when a configured flag is on. In j,
 * mode 10 copies a result into a ResultHolder, and other modes run the scheduling path of
 * scheduleRefresh. The remaining methods read the target directly, as a drawing shape's
 * properties, a workbook whose tab page they write, or an Intent carrying picked images. Each
 * caller must therefore build the handler with the target its methods expect.
 */
package app.layout;

import android.app.Application;
import android.content.Intent;

import com.google.android.gms.internal.ads.ao;
import com.google.android.gms.internal.ads.bo;
import com.google.android.gms.internal.ads.bs1;
import com.google.android.gms.internal.ads.c01;
import com.google.android.gms.internal.ads.cl;
import com.google.android.gms.internal.ads.db1;
import com.google.android.gms.internal.ads.dp1;
import com.google.android.gms.internal.ads.e40;
import com.google.android.gms.internal.ads.gp1;
import com.google.android.gms.internal.ads.j11;
import com.google.android.gms.internal.ads.k11;
import com.google.android.gms.internal.ads.ko;
import com.google.android.gms.internal.ads.mg_2;
import com.google.android.gms.internal.ads.no;
import com.google.android.gms.internal.ads.pl1;
import com.google.android.gms.internal.ads.pn2;
import com.google.android.gms.internal.ads.q31;
import com.google.android.gms.internal.ads.ro2;
import com.google.android.gms.internal.ads.ss1;
import com.google.android.gms.internal.ads.ti_2;
import com.google.android.gms.internal.ads.tp1;
import com.google.android.gms.internal.ads.u22;
import com.google.android.gms.internal.ads.ul1;
import com.google.android.gms.internal.ads.uw;
import com.google.android.gms.internal.ads.v21;
import com.google.android.gms.internal.ads.vp1;
import com.google.android.gms.internal.ads.vv0;
import com.google.android.gms.internal.ads.wl;
import com.google.android.gms.internal.ads.wo;
import com.google.android.gms.internal.ads.y50;
import com.google.android.gms.internal.ads.yj0;

import app.chart3.CellAddressFormatter;
import app.io.PathNames;
import app.io.StreamSource;
import app.billing.AttributeStore;
import a0.BuiltInTableStyles;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;

public final class MultiTaskHandler implements ss1, u22, j11, cl, db1, vv0,
        k9.d1, va.c_2 {
    /**
     * Chooses the branch that j and z take; it is fixed at construction.
     */
    public final int mode;
    /**
     * Each method casts this to the type it expects, so a call on a handler built with another
     * target type fails with ClassCastException.
     */
    public Object target;

    /**
     * Copies f into latest and calls a() while holding the holder's lock, so code synchronizing on
     * the same holder sees both steps together.
     */
    private final void handleResult(Object value) {
        yj0 yj0Var = (yj0) value;
        synchronized (((ResultHolder) target)) {
            ((ResultHolder) target).latest = yj0Var.f;
            yj0Var.a();
        }
    }

    /**
     * With a non-null event, this resets the gp1 fields, queues a timed task, posts one task,
     * schedules a timeout, and then calls vp1.d with false. With null, it only calls vp1.d with
     * true. In both cases j is cleared first.
     */
    private final void scheduleRefresh(Object event) {
        vp1 vp1Var = (vp1) target;
        vp1Var.j.set(false);
        if (event != null) {
            vp1 vp1Var2 = (vp1) target;
            gp1 gp1Var = vp1Var2.i;
            gp1Var.d = gp1Var.a;
            gp1Var.c = 0L;
            vp1 vp1Var3 = (vp1) target;
            synchronized (vp1Var3) {
                a9.c_2 clock = vp1Var3.m;
                tp1 tp1Var = new tp1(event, clock);
                vp1Var3.h.add(tp1Var);
                ti_2 postTask = new ti_2(
                        3, vp1Var3);
                c8.m1.l.post(postTask);
                mg_2 timeoutTask = new mg_2(
                        4, vp1Var3);
                no noVar = wo.t;
                // The configured delay is clamped to the range -900000 to 10000 ms, so 30000
                // becomes 10000 and -1000000 becomes -900000.
                long j2 = Math.min(
                        Math.max(((Long) z7.u_2.d.c.a(noVar)).longValue(), -900000L),
                        10000L);
                // The timeout is the task's d plus the clamped delay, less the time already
                // elapsed on the same clock since its b. For example, d 500, delay 10000 and 2000
                // ms elapsed give 8500.
                long j3 = tp1Var.d + j2 - (clock.a() - tp1Var.b);
                vp1Var3.k.schedule(timeoutTask, j3, TimeUnit.MILLISECONDS);
            }
            vp1.d((vp1) target, false);
            return;
        }
        vp1.d((vp1) target, true);
    }

    @Override
    public final void b() {
        k9.i1_2 i1Var = (k9.i1_2) target;
        synchronized (i1Var.e) {
            i1Var.g = false;
        }
    }

    @Override
    public final wa.a_2 d(e40 e40Var) {
        return ((v21) ((k11) target).c.b()).E4(e40Var.C);
    }

    /**
     * Expects a DrawingShape2 target; getDisplayMode, getConfigString and getConfigInt all read
     * through this.
     */
    public final AttributeStore getConfig() {
        return ((DrawingShape2) target).model.getAttributes();
    }

    /**
     * Writes the tab page that links each sheet file into the frSheet frame. With a null htmlOut,
     * it opens its own stream at a path built from basePath and tabConfig, and stores the
     * unprefixed basePath/tabstrip.htm path under tabstrip.htm in fileNames. With a supplied
     * writer, it first writes sheet tabs through Workbook3.writeSheetTabs and then writes the same
     * page into that writer.
     */
    public final void writeTabStrip(HtmlWriter htmlOut, String firstSheet,
            String lastSheet, String firstId,
            String lastId) {
        StreamSource streamSource2 = null;
        if (htmlOut == null) {
            String str3 = androidx.fragment.app.a_2.appendAndGet(new StringBuilder(),
                    ((Workbook3) target).basePath, "/tabstrip.htm");
            StringBuilder prefix = new StringBuilder()
                    .append(((Workbook3) target).tabConfig.w);
            String str4 = androidx.fragment.app.y0_2.appendFrom(str3,
                    ((Workbook3) target).tabConfig.v, prefix);
            CellAddressFormatter.register(PathNames.resolve(str4));
            StreamSource streamSource3 = BuiltInTableStyles
                    .open(str4);
            streamSource2 = streamSource3;
            ((Workbook3) target).options.getClass();
            ByteEncoder fontMapper = ByteEncoder
                    .createDecoder();
            htmlOut = new HtmlWriter(
                    streamSource3, fontMapper);
            ((Workbook3) target).fileNames.put(
                    "tabstrip.htm", str3);
        } else {
            ((Workbook3) target)
                    .getClass();
            Workbook3
                    .writeSheetTabs(htmlOut, firstSheet, lastSheet,
                            firstId, lastId);
        }
        htmlOut.write("<html>");
        htmlOut.writeLine("<head>");
        htmlOut.writeLine(
                "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">");
        htmlOut.writeLine(
                "<meta name=\"ProgId\" content=\"Excel.Sheet\">");
        htmlOut.writeLine(
                "<meta name=\"Generator\" content=\"Microsoft Excel 11\">");
        // The link is written only when mainFile is set; the script below looks it up by id to
        // find its redirect target.
        if (((Workbook3) target).mainFile != null) {
            htmlOut.writeLine("<link id=\"Main-File\" rel=\"Main-File\" href=\"../"
                    + escapeHtml(String.valueOf(((Workbook3) target).mainFile))
                    + "\">");
        }
        // This script sends the browser to the Main-File page whenever this page is not loaded in
        // the frame named frTabs, so the tab strip opened on its own jumps to the main page.
        String[] strArr = {"",
                "<script language=\"JavaScript\">",
                "<!--", "if (window.name!=\"frTabs\")"};
        for (int i = 0; i < 4; i++) {
            htmlOut.writeLine(strArr[i]);
        }
        String[] strArr2 = {
                " window.location.replace(document.all.item(\"Main-File\").href);",
                "//-->", "</script>", "<style>"};
        for (int i2 = 0; i2 < 4; i2++) {
            htmlOut.writeLine(strArr2[i2]);
        }
        String[] strArr3 = {
                "<!--", "A {",
                "    text-decoration:none;",
                "    color:#000000;"};
        for (int i3 = 0; i3 < 4; i3++) {
            htmlOut.writeLine(strArr3[i3]);
        }
        String[] strArr4 = {"    font-size:9pt;",
                "}", "-->", "</style>"};
        for (int i4 = 0; i4 < 4; i4++) {
            htmlOut.writeLine(strArr4[i4]);
        }
        String[] strArr5 = {"</head>",
                "<body topmargin='0' leftmargin='0' bgcolor=\"#808080\">",
                "<table border='0' cellspacing='1'>",
                " <tr>"};
        for (int i5 = 0; i5 < 4; i5++) {
            htmlOut.writeLine(strArr5[i5]);
        }
        // Hidden sheets are skipped unless options.showAll is set, but file numbers still follow
        // sheet position. The third sheet links to sheet + format(3) + .htm even when the second
        // one is hidden.
        for (int i6 = 0; i6 < ((Workbook3) target).sheets.size(); i6++) {
            Worksheet workSheet = (Worksheet) ((Workbook3) target).sheets
                    .get(i6);
            if (workSheet.isVisibleState() ||
                    ((Workbook3) target).options.showAll) {
                String str5 = "sheet" + SheetIndex.format(i6 + 1)
                        + ".htm";
                String str6 = (String) ((Workbook3) target).fileNames
                        .get(str5);
                if (str6 != null) {
                    ((Workbook3) target).options.getClass();
                }
                // String.valueOf turns a null name into the text null, so escapeHtml never
                // receives null. Escaping keeps characters in the name from breaking the link
                // markup.
                htmlOut.writeLine(
                        " <td bgcolor=\"#FFFFFF\" nowrap><b><small><small>&nbsp;<a href=\""
                                + str5
                                + "\" target=\"frSheet\"><font face=\"Arial\" color=\"#000000\">"
                                + escapeHtml(String.valueOf(workSheet.name))
                                + "</font></a>&nbsp;</small></small></b></td>");
            }
        }
        htmlOut.newLine();
        htmlOut.writeLine(" </tr>");
        htmlOut.writeLine("</table>");
        htmlOut.writeLine("</body>");
        htmlOut.writeLine("</html>");
        htmlOut.newLine();
        // htmlOut is closed even when the caller supplied it. The stream is closed afterwards only
        // when this method opened it.
        htmlOut.close();
        ((Workbook3) target).tabConfig
                .getClass();
        if (streamSource2 != null) {
            streamSource2.close();
        }
    }

    /**
     * Passes the elapsed time as now minus the start time j in milliseconds, so a start 250 ms ago
     * gives 250.
     */
    @Override
    public final void h(int i, long j, String str) {
        ((bs1) target).e(i, System.currentTimeMillis() - j, null, null,
                str);
    }

    @Override
    public final void j(Object event) {
        // Mode 10 is handled only here; in z it reaches the default branch, so it is treated as a
        // vp1 target there.
        switch (this.mode) {
            case 6:
                y50.l.remove((wa.a_2) this.target);
                break;
            case 7:
                ul1 ul1Var = (ul1) event;
                c01 c01Var = (c01) this.target;
                ko koVar = wo.Q5;
                // Both values come from the same pl1 record, and the second write happens under
                // the lock on q31's h.
                if (((Boolean) z7.u_2.d.c.a(koVar)).booleanValue()) {
                    q31 q31Var = c01Var.e;
                    q31Var.f(((pl1) ul1Var.b.w).f);
                    q31 q31Var2 = c01Var.e;
                    long j = ((pl1) ul1Var.b.w).g;
                    synchronized (q31Var2.h) {
                        q31Var2.c = j;
                    }
                    break;
                }
                break;
            case 10:
                handleResult(event);
                break;
            default:
                scheduleRefresh(event);
                break;
        }
    }

    @Override
    public final void l(ao aoVar) {
        wl wlVar = (wl) this.target;
        aoVar.r();
        bo.J(aoVar.w, wlVar);
    }

    @Override
    public final int o() {
        // Passes shape types 136 to 175 through unchanged and maps every other value to 255. So
        // 140 gives 140, while 100 or 176 gives 255.
        switch (((DrawingShape2) target).model.header.shapeType) {
            case 136: return 136;
            case 137: return 137;
            case 138: return 138;
            case 139: return 139;
            case 140: return 140;
            case 141: return 141;
            case 142: return 142;
            case 143: return 143;
            case 144: return 144;
            case 145: return 145;
            case 146: return 146;
            case 147: return 147;
            case 148: return 148;
            case 149: return 149;
            case 150: return 150;
            case 151: return 151;
            case 152: return 152;
            case 153: return 153;
            case 154: return 154;
            case 155: return 155;
            case 156: return 156;
            case 157: return 157;
            case 158: return 158;
            case 159: return 159;
            case 160: return 160;
            case 161: return 161;
            case 162: return 162;
            case 163: return 163;
            case 164: return 164;
            case 165: return 165;
            case 166: return 166;
            case 167: return 167;
            case 168: return 168;
            case 169: return 169;
            case 170: return 170;
            case 171: return 171;
            case 172: return 172;
            case 173: return 173;
            case 174: return 174;
            case 175: return 175;
            default: return 255;
        }
    }

    @Override
    public final void z(Throwable th) {
        // Failure counterpart of j: mode 6 removes the handle the same way, mode 7 reads a number
        // from the error message, and the default branch works on the vp1 target.
        switch (this.mode) {
            case 6:
                y50.l.remove((wa.a_2) this.target);
                break;
            case 7:
                c01 c01Var = (c01) this.target;
                ko koVar = wo.Q5;
                if (((Boolean) z7.u_2.d.c.a(koVar)).booleanValue()) {
                    // A message that does not fully match c01.h is ignored. If group 1 is not a
                    // decimal int, Integer.parseInt throws NumberFormatException.
                    Matcher matcher = c01.h.matcher(th.getMessage());
                    if (matcher.matches()) {
                        String group = matcher.group(1);
                        c01Var.e.f(Integer.parseInt(group));
                        break;
                    }
                }
                break;
            default:
                ((vp1) this.target).j.set(false);
                if ((th instanceof dp1) && ((dp1) th).v == 0) {
                    throw null;
                }
                vp1.d((vp1) this.target, true);
        }
    }

    /**
     * The target passed here must have the type that this mode's branches, and any direct reader
     * methods used, cast it to.
     */
    public MultiTaskHandler(int i2, Object obj) {
        this.mode = i2;
        this.target = obj;
    }

    @Override
    public final Object a_7() {
        // Builds a new k9.w_2 around the provider's Application on every call.
        Application application = (Application) ((k9.f1_2) target).a_7();
        return new k9.w_2(application);
    }

    @Override
    public final void a() {
        // Takes and releases the holder's lock with nothing inside, so it returns only once no
        // other thread is in a block synchronized on that holder, such as handleResult.
        ResultHolder resultHolder = (ResultHolder) this.target;
        synchronized (resultHolder) {
        }
    }

    /**
     * Same elapsed-time rule as h: now minus j in milliseconds.
     */
    @Override
    public final void c(int i, long j) {
        ((bs1) target).d(i, System.currentTimeMillis() - j);
    }

    public final int getDisplayMode() {
        // Reads key 194 with default 1 from a DrawingShape2 target. This is the key getAlignment
        // reads from a BaseRecord target.
        int o = getConfig().getInt(194, 1);
        if (o == 0) {
            return 0;
        }
        if (o == 1) {
            return 1;
        }
        if (o != 2) {
            // Values 0 to 5 come back unchanged; any other value, such as 7 or -1, becomes 6.
            return o != 3 ? o != 4 ? o != 5 ? 6 : 5 : 4 : 3;
        }
        return 2;
    }

    @Override
    public final void i_4(Object event) {
        uw uwVar = (uw) event;
        int i = pn2.U;
        uwVar.V(((ro2) this.target).e);
    }

    public final String getConfigString() {
        // 49349 equals 0xC000 | 197, the key getFontName reads. Here an empty string is returned
        // as is rather than turned into null.
        return getConfig().getString(49349);
    }

    public final int getConfigInt() {
        // The float at key 195, default 36, is truncated toward zero, so 12.7 becomes 12.
        return (int) getConfig().getFloat(195, 36.0f);
    }

    public final ArrayList getSelectedImages() {
        // The list is read only after a confirmed success. A failed pick, a null target or a
        // missing list each give a new empty list, so callers never receive null.
        if (!hasPickedImages()) {
            return new ArrayList();
        }
        ArrayList parcelableArrayListExtra = (this.target != null ? (Intent) this.target
                : null) == null
                ? null
                : ((Intent) this.target)
                        .getParcelableArrayListExtra("selectedImageResult");
        return parcelableArrayListExtra == null ? new ArrayList()
                : parcelableArrayListExtra;
    }

    public final boolean hasPickedImages() {
        // True only for an Intent carrying pickImagesSuccess set to true. A null target gives
        // false without touching the extras.
        return (this.target != null ? (Intent) this.target
                : null) != null
                && ((Intent) this.target).hasExtra("pickImagesSuccess")
                && ((Intent) this.target).getBooleanExtra("pickImagesSuccess",
                        false);
    }

    public MultiTaskHandler(int i2) {
        this.mode = i2;
        // Mode 3 starts with an empty ArrayList target; every other mode starts with null.
        if (i2 != 3) {
            this.target = null;
        } else {
            this.target = new ArrayList();
        }
    }

    public MultiTaskHandler(wa.a_2 a_2Var) {
        // Mode 6 is the branch in j and z that casts the target back to wa.a_2 and removes it from
        // y50.l.
        this.mode = 6;
        this.target = a_2Var;
    }

    // Escapes text so it can be placed in generated HTML content or attributes.
    private static String escapeHtml(String text) {
        // Sized to the input length and grown by each replacement, so a<b&c becomes a&lt;b&amp;c.
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            switch (ch) {
                case '&':
                    out.append("&amp;");
                    break;
                case '<':
                    out.append("&lt;");
                    break;
                case '>':
                    out.append("&gt;");
                    break;
                case '"':
                    out.append("&quot;");
                    break;
                case '\'':
                    out.append("&#39;");
                    break;
                default:
                    out.append(ch);
            }
        }
        return out.toString();
    }

    /** With mode 0, target is a WordArt shape: its property table (its text settings, 192 to 255). */
    public final app.billing.AttributeStore getProperties() {
        return ((BaseRecord) this.target).shapeData.getProperties();
    }

    /** The WordArt text's alignment (0 stretched, 1 centred, 2 left, 3 right, 4 letter or 5 word justified). */
    public final int getAlignment() {
        return getProperties().getInt(194, 1);
    }

    /** The WordArt text's size in points (36 unless set). */
    public final int getFontSize() {
        return (int) getProperties().getFloat(195, 36F);
    }

    /** The WordArt text's font, or null when it names none. */
    public final String getFontName() {
        String name = getProperties().getString(0xC000 | 197);
        // An empty stored name is treated the same as an absent one.
        return name == null || name.length() == 0 ? null : name;
    }
}
