/*
 * Wraps one object in data and decides, by the constructor used and the kind stored with it, how
 * that object is treated. Each method casts data to the single type it needs, so a holder answers
 * only the methods that match what it was built with; any other call fails with
 * ClassCastException. The TextValue list methods keep each added ref's index field equal to its
 * list position. The x and b pair pause and later resume two scheduled futures, and b has an
 * effect only after x has run. The rest hand data to a target or delegate: trim paths, posting a
 * response, writing a file list, routing a log line, and mixing the int fields of a state object
 * in place.
 */
package app.holder;

import android.graphics.Path;
import android.os.Handler;

import com.google.android.gms.internal.ads.ae2;
import com.google.android.gms.internal.ads.ce2;
import com.google.android.gms.internal.ads.cm0;
import com.google.android.gms.internal.ads.ew0;
import com.google.android.gms.internal.ads.gp0;
import com.google.android.gms.internal.ads.ib_2;
import com.google.android.gms.internal.ads.jc0;
import com.google.android.gms.internal.ads.jf_2;
import com.google.android.gms.internal.ads.kk1;
import com.google.android.gms.internal.ads.lb_2;
import com.google.android.gms.internal.ads.mf_2;
import com.google.android.gms.internal.ads.oj1;
import com.google.android.gms.internal.ads.p81;
import com.google.android.gms.internal.ads.pn2;
import com.google.android.gms.internal.ads.qv;
import com.google.android.gms.internal.ads.ro0;
import com.google.android.gms.internal.ads.ro2;
import com.google.android.gms.internal.ads.tb;
import com.google.android.gms.internal.ads.tk1;
import com.google.android.gms.internal.ads.tn0;
import com.google.android.gms.internal.ads.uk1;
import com.google.android.gms.internal.ads.uw;
import com.google.android.gms.internal.ads.vv0;
import com.google.android.gms.internal.ads.x40;
import com.google.android.gms.internal.ads.yb_2;
import com.google.android.gms.internal.ads.z70;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.NoSuchPaddingException;

import app.layout.ByteEncoder;
import app.layout.HtmlWriter;
import app.layout.LayoutSource2;
import app.layout.TextValue;
import app.layout.SheetIndex;
import app.layout.Workbook3;

import app.io.PathNames;
import app.io.StreamSource;

import app.client.EntryListener;
import app.client.ParsedEntry;
import app.common.Countable;
import app.dialogs.FileNameDialogCallback;
import app.layout.DocumentContext;
import app.events.CallbackHub;
import app.events.CallbackRegistry;
import app.events.EventCallback;
import app.files.FileOps;
import app.text.FontTypes;
import com.airbnb.lottie.utils.Utils;
import app.inject.InstanceSource;
import app.util.ListUtil;
import app.modules.ModuleHolder;
import app.services.Service;
import app.text.StringUtil;
import app.tables.BuiltInTableStyles;

import app.logging.Format;
import app.logging.LogChannel;
import app.logging.LogChannels;
import app.logging.LoggingService;

import org.json.JSONObject;

/**
 * One final type stands behind many interfaces, and nothing checks that data fits the interface
 * being called. Build a holder with the constructor whose data type matches the methods that will
 * be used on it.
 */
public final class DataHolder implements LayoutSource2, jf_2, ro0, jc0, InstanceSource, uk1, kk1, ae2, vv0,
        CallbackRegistry, Countable {

    // Selects what data holds and how i_4 dispatches it
    public final int kind;
    /**
     * Set once by a constructor and never reassigned. Many methods still change the object it
     * points to, for example by adding to the list or writing the state fields.
     */
    public final Object data;

    /**
     * Kind 3 gets a ConcurrentHashMap; kind 2 and every other kind get an empty ArrayList. So the
     * list methods work on any holder built this way except kind 3.
     */
    public DataHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 2:
                this.data = new ArrayList();
                return;
            case 3:
                this.data = new ConcurrentHashMap();
                new AtomicInteger(0);
                return;
            default:
                this.data = new ArrayList();
                return;
        }
    }

    /**
     * Nothing checks that kind fits the type of data; a mismatch only shows up when a method casts
     * data.
     */
    public DataHolder(int kind, Object data) {
        this.kind = kind;
        this.data = data;
    }

    /**
     * Fixes kind at 5 and wraps the handler in an lb_2, which is the form deliverResponse casts
     * data to.
     */
    public DataHolder(Handler handler) {
        this.kind = 5;
        this.data = new lb_2(handler);
    }

    /**
     * Does the same as the (int, Object) constructor; only the argument order differs.
     */
    public DataHolder(Object data, int kind) {
        this.kind = kind;
        this.data = data;
    }

    // Applies the trim segments to the path, last one first
    public final void applyTrimPaths(Path path) {
        // Data must be a List whose elements are TrimSegment or null; null elements and hidden
        // segments are skipped.
        List segments = (List) this.data;
        int size = segments.size();
        // Pre-decrementing size walks the indexes from size minus 1 down to 0, so the last segment
        // is applied first and an empty list does nothing.
        while (--size >= 0) {
            TrimSegment segment = (TrimSegment) segments.get(size);
            if (segment != null && !segment.hidden) {
                // Start and end are divided by 100 and offset by 360 before the Lottie helper is
                // called; for example, start 25, end 75 and offset 90 become 0.25, 0.75 and 0.25.
                Utils.applyTrimPathIfNeeded(path, segment.start.floatValue() / 100.0F, segment.end.floatValue() / 100.0F,
                        segment.offset.floatValue() / 360.0F);
            }
        }
    }

    public final void deliverResponse(tb request, yb_2 loadListener, ib_2 onError) {
        // D is written while holding the monitor of request.z, so code that synchronizes on the
        // same object sees the change consistently.
        synchronized (request.z) {
            request.D = true;
        }

        // The "post-response" marker is recorded on the request before the callback is queued, so
        // it comes first even if the callback runs at once on another thread.
        request.m("post-response");
        FileNameDialogCallback callback = new FileNameDialogCallback(request, loadListener, onError);
        ((lb_2) this.data).v.post(callback);
    }

    @Override
    public final TextValue insert(TextValue ref) {
        // Finds an existing ref by text only; the list is not changed and nothing is inserted.
        String name = ref.text;
        ArrayList refs = (ArrayList) this.data;
        TextValue found;
        // The search runs from the end, so when several refs share the text the most recently
        // added one is returned; no match returns null.
        for (int i = refs.size() - 1; i > -1; i--) {
            if (StringUtil.equal(((TextValue) refs.get(i)).text, name)) {
                found = (TextValue) refs.get(i);
                return found;
            }
        }
        found = null;
        return found;
    }

    @Override
    public final void b() {
        // Undoes what x did. It acts only while C is true, and C is true only after x has run.
        tn0 timers = ((ew0) this.data).g;
        synchronized (timers) {
            if (timers.C) {
                // The A > 0 test comes first, so D is not touched when x stored -1. A value such
                // as 2000 reschedules through m0(2000) only if D was cancelled.
                if (timers.A > 0L && timers.D.isCancelled()) {
                    timers.m0(timers.A);
                }

                if (timers.B > 0L && timers.E.isCancelled()) {
                    timers.q0(timers.B);
                }

                // Clearing C keeps a second b call from rescheduling again until x runs once more.
                timers.C = false;
            }
        }
    }

    @Override
    public final Object get() {
        // Data must be a ModuleHolder; its instance goes through FontTypes.requireNonNull before
        // it is returned.
        Service service = ((ModuleHolder) this.data).instance;
        FontTypes.requireNonNull(service);
        return service;
    }

    @Override
    public final void i_4(Object target) {
        // The kind chosen at construction must match the runtime type of data and of target. For
        // example, kind 13 needs a ParsedEntry in data and an EntryListener target.
        switch (this.kind) {
            case 8:
                ((gp0) target).O((String) this.data);
                return;
            case 9:
                ((qv) target).G((x40) this.data);
                return;
            case 13:
                ((EntryListener) target).onEntry((ParsedEntry) this.data);
                return;
            default:
                // Every kind other than 8, 9 and 13 lands here, so data must be an ro2 and target
                // a uw; only the f field of the ro2 is passed on.
                uw listener = (uw) target;
                int ignored = pn2.U;
                listener.k0(((ro2) this.data).f);
                return;
        }
    }

    @Override
    public final cm0 u(tk1 task) {
        // Data must be an oj1; the task is passed straight to its c method and the result returned
        // unchanged.
        oj1 resolver = (oj1) this.data;
        return resolver.c(task);
    }

    public final void writeFileList(HtmlWriter writer, String first, String second, String third, String fourth) {
        // Runs in one of two modes. With a null writer it creates and owns filelist.xml under the
        // workbook's folder. With a given writer it first writes the four strings through
        // Workbook3.writeEntries and then appends the list to that caller's stream.
        Workbook3 wb = (Workbook3) this.data;
        StreamSource source;
        if (writer == null) {
            String listPath = androidx.fragment.app.a_2.appendAndGet(new StringBuilder(), wb.folderName, "/filelist.xml");
            StringBuilder builder = new StringBuilder();
            DocumentContext document = wb.document;
            StringBuilder prefix = builder.append(document.directory);
            // The full path is the document directory plus its separator plus the relative
            // listPath, while fileNames later keeps only the relative form.
            String fullPath = androidx.fragment.app.y0_2.appendFrom(listPath, document.separator, prefix);
            // Creates the parent folder before opening the stream, so opening does not depend on
            // the folder already existing.
            FileOps.ensureExists(PathNames.parentOf(fullPath));
            source = BuiltInTableStyles.open(fullPath);
            ByteEncoder encoding = ByteEncoder.defaultEncoding();
            HtmlWriter created = new HtmlWriter(source, encoding);
            // Records the relative path under the key "filelist.xml" so other parts of the
            // workbook can look it up; an earlier entry under that key is replaced.
            wb.fileNames.put("filelist.xml", listPath);
            writer = created;
        } else {
            // The four strings are used only in this branch; with a null writer they are ignored.
            Workbook3.writeEntries(writer, first, second, third, fourth);
            // A null source marks that the caller owns the stream, so the finally block leaves it
            // open.
            source = null;
        }

        ArrayList lines = new ArrayList();
        // Every line is gathered first so that the first one can go to begin and the rest to
        // writeLine.
        ListUtil.add("<xml xmlns:o=\"urn:schemas-microsoft-com:office:office\">", lines);
        if (wb.mainFile != null) {
            // The main file is referenced one folder up through "../" and is left out when
            // mainFile is null.
            ListUtil.add(" <o:MainFile HRef=\"../" + wb.mainFile + "\"/>", lines);
        }

        ListUtil.add(" <o:File HRef=\"editdata.mso\"/>", lines);
        ListUtil.add(" <o:File HRef=\"stylesheet.css\"/>", lines);
        ListUtil.add(" <o:File HRef=\"tabstrip.htm\"/>", lines);

        int sheet = 0;
        while (sheet < wb.sheets.size()) {
            // Incrementing before use numbers the sheets from 1. Two sheets give entries for
            // SheetIndex.format(1) and SheetIndex.format(2), and no sheets give no entries.
            sheet++;
            String sheetFile = "sheet" + SheetIndex.format(sheet) + ".htm";
            ListUtil.add(" <o:File HRef=\"" + sheetFile + "\"/>", lines);
        }

        // The list names itself last, after every sheet page.
        ListUtil.add(" <o:File HRef=\"filelist.xml\"/>", lines);
        ListUtil.add("</xml>", lines);
        try {
            // The list always holds at least the opening tag, so get(0) is safe; begin takes that
            // line and the loop starts at 1.
            writer.begin((String) lines.get(0));

            for (int i = 1; i < lines.size(); i++) {
                writer.writeLine((String) lines.get(i));
            }

            writer.end();
        } finally {
            // Runs even when a write throws, so a stream opened in this method is always closed. A
            // stream passed in by the caller is never closed here.
            if (source != null) {
                source.close();
            }
        }
    }

    @Override
    public final void x() {
        // Pauses the two futures D and E and stores what b needs to resume them, all under the
        // timers monitor.
        tn0 timers = ((ew0) this.data).g;
        synchronized (timers) {
            // Acting only while C is false means a second x before b does not overwrite the values
            // already saved.
            if (!timers.C) {
                Future future = timers.D;
                if (future != null && !future.isCancelled()) {
                    // cancel(false) stops a pending run but does not interrupt a run already in
                    // progress.
                    timers.D.cancel(false);
                    // A is set to y minus x.b(); for example, y of 5000 and x.b() of 3000 store
                    // 2000, which b later passes to m0.
                    timers.A = timers.y - timers.x.b();
                } else {
                    // -1 is below the A > 0 test in b, so a missing or already cancelled future is
                    // not rescheduled.
                    timers.A = -1L;
                }

                Future secondFuture = timers.E;
                if (secondFuture != null && !secondFuture.isCancelled()) {
                    timers.E.cancel(false);
                    // The same as for D, using z and B for the second future E.
                    timers.B = timers.z - timers.x.b();
                } else {
                    timers.B = -1L;
                }

                timers.C = true;
            }
        }
    }

    // Picks the channel for the level and flags, then logs with up to three arguments
    public final void log(int level, String message, List args, boolean forced, boolean report) {
        // A level of 0 throws a NullPointerException before the table is read; any other level is
        // looked up at level minus 1, so it must lie within the table.
        int[] ordinals = Format.ordinals;
        if (level == 0) {
            throw null;
        }
        int group = ordinals[level - 1];
        LogChannel channel;
        // Group 1 picks debug, 4 picks verbose, and any other value outside 1 to 4 picks info.
        // Groups 2 and 3 choose among three error or warn channels.
        switch (group) {
            case 1:
                channel = ((LoggingService) this.data).k().debug;
                break;
            case 2: {
                LogChannels channels = ((LoggingService) this.data).k();
                // Forced is checked before report, so forced true picks the forced channel
                // whatever report says. Forced false with report false picks the unreported
                // channel, for example warnUnreported in group 3.
                if (forced) {
                    channel = channels.errorForced;
                    break;
                }
                if (!report) {
                    channel = channels.errorUnreported;
                    break;
                }
                channel = channels.error;
                break;
            }
            case 3: {
                LogChannels channels = ((LoggingService) this.data).k();
                if (forced) {
                    channel = channels.warnForced;
                    break;
                }
                if (!report) {
                    channel = channels.warnUnreported;
                    break;
                }
                channel = channels.warn;
                break;
            }
            default: {
                LoggingService host = (LoggingService) this.data;
                switch (group) {
                    case 4:
                        channel = host.k().verbose;
                        break;
                    default:
                        channel = host.k().info;
                        break;
                }
                break;
            }
        }
        // Only one, two or three arguments are passed on. An empty list or more than three
        // arguments logs the message alone and drops the arguments.
        int size = args.size();
        if (size != 1) {
            if (size != 2) {
                if (size != 3) {
                    channel.log(message);
                    return;
                }
                channel.log(message, args.get(0), args.get(1), args.get(2));
                return;
            }
            channel.log(args.get(0), args.get(1), message);
            return;
        }
        channel.log(message, args.get(0));
    }

    public final int getMediaType() {
        // optInt returns -1 when media_type is missing or not a number, and that case maps to 3
        // like any other unknown value.
        int mediaType = ((JSONObject) this.data).optInt("media_type", -1);
        // 0 maps to 2, 1 maps to 1, and everything else, -1 included, maps to 3.
        if (mediaType != 0) {
            if (mediaType != 1) {
                return 3;
            }
            return 1;
        }
        return 2;
    }

    @Override
    public final TextValue getByName(String name) {
        // Always appends a new ref, even if one with the same text exists; insert is the lookup
        // that avoids duplicates.
        TextValue ref = new TextValue(name, 1);
        ArrayList refs = (ArrayList) this.data;
        // The index is set to the size before the add, so it equals the ref's position; in a list
        // of 4 the new ref gets index 4.
        ref.index = refs.size();
        ListUtil.add(ref, refs);
        return ref;
    }

    @Override
    public final int count() {
        // Counts null padding left by addFirst as entries too.
        return ((ArrayList) this.data).size();
    }

    @Override
    public final TextValue get(int index) {
        // Position-based; an index outside 0 to count minus 1 throws IndexOutOfBoundsException
        // from ArrayList.
        return (TextValue) ((ArrayList) this.data).get(index);
    }

    // Updates the state in place; the byte arrays are not read
    @Override
    public final void d(byte[] input, byte[] output) {
        // Every intermediate is a local int computed from fields read earlier. Many fields are
        // read near the top and written much later, so moving a write above a read of the same
        // field changes the results.
        mf_2 state = (mf_2) this.data;
        int upperW = state.W;
        // E is replaced by the XOR of g2, W and its own old value. The old W is captured in upperW
        // here because W is overwritten near the end.
        int t1 = state.g2 ^ upperW ^ state.E;
        state.E = t1;
        int t2 = state.U;
        int t3 = t1 & t2;
        int t4 = ~t2;
        int t5 = state.S0;
        int l1 = state.l1;
        int t6 = t5 & l1;
        int t7 = state.E1;
        int t8 = (t6 & t7 ^ state.Y0) & ~state.j ^ state.m1;
        int l0 = state.l0;
        // A, like O, s1, c0, Y and several later fields, is XORed with its own old value, so each
        // call builds on the previous state.
        int t9 = upperW ^ (t8 | l0) ^ state.A;
        state.A = t9;
        int e = state.e;
        int t10 = t9 & e;
        int t11 = t9 ^ e;
        int t12 = state.I;
        int t13 = t12 | t11;
        int t14 = e | t9;
        int t15 = ~e & t9;
        int t16 = e | t15;
        int t17 = ~t9 & e;
        int t18 = t12 | t17;
        int t19 = ~t17 & e;
        int t20 = t12 | t19;
        int t21 = state.Q1 ^ t6 ^ state.S1 ^ state.c1;
        int t22 = state.L0;
        int t23 = state.l ^ ~t22 & t6;
        // The chained assignment writes m and keeps the same value in t24, which many later steps
        // read instead of the field.
        int t24 = state.m = ~t23 & t7 ^ state.b2 ^ state.T0 ^ state.m0 ^ state.m;
        int t25 = t21 ^ (t23 ^ state.V1 | l0) ^ state.O;
        state.O = t25;
        int t26 = state.F1;
        int t27 = t26 & t25;
        int t28 = ~t25;
        int t29 = t26 & t28;
        int t30 = state.v0 ^ state.X1 ^ state.B;
        int g1 = state.g;
        int t31 = state.S;
        int t32 = (g1 | t31) ^ t31;
        int t33 = state.K0 ^ t32 ^ state.W1;
        int t34 = state.K;
        int t35 = t33 & ~t34 ^ t30 ^ state.x;
        int k1 = state.k1;
        int t36 = state.F;
        int t37 = t35 & k1 ^ t36;
        int j0 = state.j0;
        int t38 = t35 & j0;
        int h = state.h;
        int t39 = ~h;
        int t40 = state.Z0;
        int p = state.p;
        int t41 = p | t40 ^ (j0 ^ t38) & t39;
        int t42 = t35 & t40;
        int i2 = state.i2;
        int f1 = state.f1;
        int t43 = f1 ^ t35 & f1 ^ h;
        int t44 = ~t40 & t35;
        int u0 = state.u0;
        int t45 = u0 ^ t44 ^ h ^ state.J1;
        int t46 = ~j0 & t35 ^ i2;
        int t47 = ~t36 & t35 ^ t40;
        int t48 = (~u0 & t35 ^ state.C) & h ^ k1 ^ state.H1;
        int t49 = state.N;
        int t50 = i2 ^ t42 ^ (u0 ^ t38) & t39 ^ state.D0;
        int t51 = ~t49;
        int t52 = t50 & t51 ^ t45 ^ state.s1;
        state.s1 = t52;
        int e0 = state.e0;
        int t53 = ~t52;
        int t54 = e0 & t53;
        int t55 = t48 | t49;
        int e1 = state.e1;
        int t56 = e1 & t53;
        int t57 = e0 & t56;
        int s = state.s;
        int t58 = s & t53;
        int t59 = ~e1;
        int q1 = state.q1;
        int t60 = t52 & t59;
        // With t52 = 0b1100 and e1 = 0b1010, t60 = t52 & ~e1 = 0b0100, so q1 becomes its old value
        // XOR 0b0100.
        int t61 = state.q1 = t60 ^ q1;
        int t62 = e1 ^ e0 & t60;
        int u = state.u;
        int t63 = t52 & u;
        int t64 = t52 ^ e1;
        int t65 = t64 ^ e0;
        int t66 = e0 & t64;
        int t67 = e0 & t52;
        int t68 = e1 | t52;
        int t69 = state.w0 = ~(t68 & t59) & e0 ^ t64;
        int t70 = t52 & s;
        int t71 = ~t64 & e0;
        int t72 = t52 & e1;
        int t73 = ~t72;
        int t74 = e0 & t73;
        int t75 = e1 & t73;
        int t76 = e0 & t72;
        int t77 = state.z = t52 ^ t76;
        int t78 = i2 ^ t35;
        int t79 = t78 | h;
        int t80 = (t47 ^ (f1 ^ t44) & t39 ^ (~f1 & t35 ^ t40 ^ t79 | p)) & t51 ^ (t37 ^ t79 ^ (t46 ^ t78 & t39 | p))
                ^ state.c0;
        state.c0 = t80;
        int t81 = t43 ^ t41;
        int t82 = t80 & t4;
        int t83 = state.L1 ^ (t46 ^ t44 & t39) ^ t55 ^ state.Y;
        state.Y = t83;
        int t84 = t16 ^ (t83 | t9);
        int t85 = t12 & ~t84;
        int t86 = t80 | t1;
        int t87 = ~t12;
        int t88 = ~t83;
        int t89 = t15 & t88;
        int t90 = t10 ^ t89;
        int t91 = t83 | t14;
        int t92 = t12 & (t19 ^ t91);
        int t93 = e & t88;
        int t94 = e ^ t93 ^ t13;
        int t95 = t11 ^ t93;
        int t96 = t95 ^ t20;
        int t97 = t14 ^ (t83 | t11);
        int t98 = t83 | t19;
        int t99 = t11 ^ t98;
        int t100 = t83 | t15;
        int t101 = t11 ^ t100;
        int t102 = (t9 ^ t89) & t12;
        int t103 = t10 ^ t16 & t88;
        int t104 = t9 ^ t98;
        int t105 = t9 ^ t100;
        int t106 = t12 & t105;
        int t107 = t12 | t105;
        int t108 = t15 ^ t91;
        int t109 = t89 ^ t18;
        int t110 = t17 ^ (t16 ^ t11 & t88) & t87;
        int t111 = t17 & t88;
        int t112 = t81 ^ (t49 | state.O1 ^ t42 & t39) ^ state.G;
        state.G = t112;
        int q = state.q;
        int t113 = t112 & t28;
        int t114 = t26 & t113;
        int t115 = q & t112;
        int t116 = t113 ^ t27;
        int t117 = state.T1;
        int t118 = t117 & t116;
        int t119 = ~t116 & t117;
        int t120 = ~t112;
        int t121 = q & t120;
        int t122 = state.i;
        int t123 = t121 & t122;
        int t124 = t112 | t25;
        int t125 = t124 ^ t29;
        int t126 = t117 & t125;
        int t127 = ~t125 & t117;
        int t128 = ~t124;
        int t129 = t117 & t128;
        int t130 = t26 & t124;
        int t131 = t124 ^ t26;
        int t132 = t124 & t28;
        int t133 = t25 ^ t26 & t128;
        int t134 = t132 ^ t26;
        int t135 = ~t117;
        int t136 = ~t134 & t117;
        int n = state.n;
        int t137 = t134 & t117;
        int t138 = t132 ^ t114;
        int t139 = n ^ t138;
        int t140 = t26 & (t25 & t112);
        int t141 = ~(t112 ^ t121) & t122;
        int t142 = t112 ^ t25;
        int t143 = t26 & ~t142;
        int t144 = t142 ^ t29 ^ t117;
        int t145 = t142 ^ t27;
        int t146 = (t124 ^ t143) & t117;
        int t147 = t25 & t120;
        int t148 = t117 & ~(t26 & t120);
        int t149 = t122 & t120;
        int i0 = state.i0;
        // i0 and F0 are used here while still old, before they are reassigned further down.
        int t150 = state.a0 & ~(~t32 & i0) ^ (t32 & i0 ^ state.F0) ^ state.U0 ^ state.d;
        state.d = t150;
        int t151 = state.R1;
        int t152 = ~t150;
        int t153 = t151 & t152 ^ state.J;
        int t154 = state.Y1;
        int t155 = state.M1;
        int t = state.t;
        int t156 = (t ^ t155 & t152) & t154;
        int t157 = state.X;
        int t158 = t157 & t150;
        int t159 = ~t153 & t154;
        int t160 = ~t5;
        int t161 = t157 & (t7 & t150);
        // i0 is overwritten only after its old value was used to compute d above.
        int t162 = state.i0 = t161 & t160;
        int t163 = state.G1 | t150;
        int t164 = state.t1 ^ t163;
        int t165 = state.r | t150;
        int t166 = state.D1 ^ t165;
        int t167 = state.E0 & t152;
        int t168 = ~(state.q0 ^ t167) & t154;
        int t169 = t7 & t152;
        int t170 = t157 & t169;
        int t171 = t157 & (t150 | t169);
        int t172 = ~t7 & t150;
        int t173 = state.P;
        int t174 = t173 & (t150 ^ t5 & (t172 ^ t170));
        int t175 = ~t172;
        int t176 = t157 & t175;
        int t177 = t175 & t150;
        int t178 = t172 ^ t176;
        int t179 = ~t177 & t157;
        int t180 = (~t178 & t5 ^ t178) & t173;
        int n0 = state.n0;
        int t181 = t75 ^ t54;
        int t182 = t64 ^ t67;
        int t183 = t64 ^ t66;
        int t184 = t64 ^ t57;
        int t185 = t72 ^ t74;
        int f0 = state.f0;
        int t186 = t7 | t150;
        int t187 = ~t186 & t157 ^ t7;
        // g is replaced after its old value fed t32 near the top, so reordering would use the new
        // g too early.
        state.g = t187;
        int t188 = ~(t178 ^ t172 & t160 ^ ~(n0 ^ t172) & t173) & f0;
        int t189 = t177 ^ t158;
        int t190 = ~(t7 ^ t187 & t160) & t173;
        int t191 = state.h0 & t152 ^ state.P1;
        int t192 = t7 ^ t150;
        int t193 = state.p2 = t189 ^ t5 ^ ~(~t192 & t157 & t5 ^ t150) & t173;
        int t194 = ~((t187 ^ t192 & t160) & t173 ^ t162) & f0;
        int t195 = (state.o2 = (t189 | t5) ^ (state.m2 = t192 ^ t179)) ^ t174;
        // G1 and F0 get new values only after both were read in their old form; K then takes the
        // result mixed with the old K.
        int t196 = (state.G1 = t193 ^ (~(t7 ^ t158 ^ (t186 | t5)) & t173 ^ (state.F0 = t192 ^ t176)) & f0) ^ t34;
        state.K = t196;
        int t197 = state.C1;
        int t198 = (t61 ^ (t196 | t62)) & t197;
        int t199 = state.R0 = t184 ^ (t196 | t76);
        int t200 = ~(t77 ^ (t196 | t65)) & t197;
        int t201 = ~t196;
        int t202 = t69 ^ t182 & t201;
        int t203 = ~(t61 ^ (t196 | t68)) & t197;
        int t204 = t52 | s ^ state.x1 & t201;
        int t205 = t196 | s;
        int t206 = t52 & (u ^ t205);
        int t207 = t197 & (t185 ^ (t196 | t181));
        int t208 = t75 | t196;
        int t209 = state.j1 & t201;
        int t211 = s ^ t209;
        int t212 = t65 ^ (t196 | t183);
        int t213 = u ^ (state.p1 | t196);
        state.p1 = t213;
        int t214 = t24 & ~(t213 ^ t70);
        int t215 = state.K1;
        int t216 = state.Z1;
        int t217 = (t169 ^ t161) & t160;
        int t218 = t68 ^ t57;
        int t219 = t68 ^ t71;
        int t220 = t56 ^ t67;
        int t221 = t52 ^ t66;
        int t222 = t216 ^ (t196 | t215);
        int t223 = t222 ^ t63;
        int t224 = ~(t218 ^ t196) & t197;
        int t225 = e ^ t205;
        state.T0 = t225;
        int u1 = state.u1;
        int t226 = t225 ^ t204 ^ t24 & ~(t222 ^ t58);
        int t227 = t211 ^ (t52 | t215 ^ t209) ^ t214;
        int t228 = s ^ t205;
        int t229 = (state.s = t213 ^ (t228 | t52)) ^ t24 & (e ^ t225 & t53);
        int t230 = state.x1 = t226 & u1 ^ t229;
        int t231 = ~(t67 & t196) & t197;
        // b0, x0 and l0 take the XOR of a fresh value with their previous contents; x1, l and s
        // are replaced outright.
        int t232 = state.b0 = t230 ^ state.b0;
        int t233 = state.l0 = (t226 | u1) ^ t229 ^ l0;
        int x0 = state.x0;
        int t234 = t24 & ~(t228 ^ t206) ^ t223;
        state.x0 = (u1 | t227) ^ t234 ^ x0;
        int t235 = state.l = t227 & u1 ^ t234 ^ t157;
        int t236 = t182 ^ t196 & t73 ^ t198;
        int t237 = ~(t219 ^ t220 & t201) & t197;
        int t238 = t192 ^ t171 ^ t217 ^ t190 ^ t194 ^ state.b1;
        state.b1 = t238;
        int t239 = state.t0 ^ t238;
        int c1 = state.c;
        int t240 = ~c1;
        int t241 = e0 ^ (t196 | t182) ^ t207;
        int k = state.k;
        int t242 = t212 ^ ~(t221 & t201) & t197;
        int t243 = ~t238;
        int t244 = k & t243;
        int t245 = t9 & (t238 ^ t244);
        int t246 = t12 ^ t238;
        int t247 = k & t238;
        int t248 = t9 & t243;
        int t249 = t12 | t238;
        int t250 = t9 & (t239 & t240 ^ t249);
        int t251 = t249 ^ k;
        int t252 = k & t249;
        int t253 = c1 | t238 ^ t252;
        int t254 = ~t249 & k;
        int t255 = t243 & t249;
        int t256 = t255 ^ t244;
        int t257 = t9 & (t256 ^ state.R);
        int t258 = t238 & t12;
        int t259 = t258 ^ state.c2;
        int t260 = t258 ^ t252;
        state.j1 = t260;
        int t261 = t258 ^ state.s0;
        int t262 = t261 & t240;
        int t263 = t26 & ~(t9 & (t260 ^ t262) ^ ~(~t246 & k ^ t249) & c1)
                ^ ((state.J0 = (state.Q1 = t258 ^ t247) ^ (c1 | t256)) ^ t248) ^ t49;
        state.N = t263;
        int t264 = t258 ^ k;
        int t265 = t26 & ~(t258 ^ t262 ^ t9 & (t258 ^ k & t258 ^ t264 & t240)) ^ (t251 ^ t253 ^ t9 & ~(t264 ^ t262))
                ^ t7;
        state.E1 = t265;
        state.T = t26 & ~(t259 & t240 ^ t255 ^ t9 & ~(c1 | t261)) ^ (t264 ^ t249 & t240 ^ t250) ^ state.T;
        int t266 = t238 & t87 & k;
        int t267 = state.H = t266 ^ t246 ^ (c1 | t260) ^ t245 ^ t26 & (t254 & t240 ^ (t12 ^ t266) ^ t257) ^ state.H;
        int t268 = t192 ^ t157 ^ t5 ^ t180 ^ t188 ^ state.o;
        state.o = t268;
        int d1 = state.d1;
        int t269 = ~t268;
        int t270 = e0 ^ d1 & t269;
        int t271 = state.B0;
        int t272 = t166 ^ t154 & ~((t150 | t271) ^ state.A1);
        int z1 = state.z1;
        int t273 = ~z1;
        int t274 = t150 & ~t271;
        int t275 = t191 ^ t154 & ~(state.e2 & t152);
        int a2 = state.a2;
        int t276 = t154 & ~(t155 ^ t150 & ~a2);
        int j2 = state.j2;
        int t277 = t111 ^ t84 & t87;
        int t278 = t89 ^ t103 & t87;
        int t279 = t108 ^ t106;
        int t280 = t108 ^ t97 & t87;
        int t281 = t99 ^ t107;
        int t282 = t83 ^ t104 & t87;
        int t283 = t104 ^ t85;
        int t284 = t83 ^ t90 & t87;
        int t285 = t1 & t4;
        int t286 = j2 & t152 ^ t159 | z1;
        int t287 = t150 | state.g1;
        int t288 = state.N0;
        int t289 = t287 ^ t288 ^ state.I1 ^ t272 & t273 ^ state.Q;
        state.Q = t289;
        int t290 = ~t289;
        // h is rewritten here although its old value fed many steps above, including t39, which is
        // its complement.
        int t291 = (u1 | t277 ^ t96 & t290) ^ (t95 ^ t92 ^ (t289 | t110)) ^ h;
        state.h = t291;
        int t292 = state.w1 = t291 | t263;
        int t293 = ~t263;
        // W, v0, H1, L1, n0 and I1 are all derived from the new h and N, so they depend on both
        // being computed first.
        state.W = t292 & t293;
        state.v0 = t291 & t293;
        state.H1 = ~(state.L1 = t291 & t263) & t263;
        state.n0 = ~t291 & t263;
        int t294 = state.I1 = t291 ^ t263;
        // v uses compound XOR assignment, folding the new mix into the old value in one step.
        int t295 = state.v ^= t283 ^ t280 & t290 ^ (u1 | t101 ^ (t289 | t101));
        int t296 = t279 ^ (t289 | t102) ^ (t278 ^ (t289 | t109)) & ~u1 ^ f0;
        state.f2 = t296;
        int t297 = t296 & t235;
        int t298 = ~(t235 ^ t296) & t265;
        int t299 = t281 ^ t284 & t290 ^ (u1 | t282 ^ t94 & t290) ^ state.V;
        state.V = t299;
        state.r0 = (state.m1 = t299 & t293) ^ t263;
        state.a1 = t263 & t299;
        // M takes the XOR of values computed in this call with its own old value.
        int t300 = (t150 | state.d2) ^ a2 ^ t156 ^ t286 ^ state.M;
        state.M = t300;
        int t301 = ~t300;
        int t302 = t1 & t301;
        int t303 = t80 | t302;
        int t304 = t1 & t300;
        int t305 = t80 & (t300 ^ t285);
        int t306 = t300 ^ t197 ^ t268;
        int t307 = e0 ^ t300;
        int t308 = t197 & ~t307;
        int t309 = t307 ^ t197;
        int t310 = t197 & t301;
        int t311 = t268 & t300;
        int t312 = t2 | t300;
        int t313 = t1 & ~t312;
        int t314 = e0 & t301;
        int t315 = t197 & t314;
        int t316 = t268 | t315;
        int t317 = t197 & ~t314;
        int t318 = t1 | t268 & (t314 ^ t315);
        int t319 = t314 | t300;
        int t320 = t268 & (t319 ^ t197);
        int t321 = t2 ^ t300;
        int t322 = t300 ^ t1 & t321;
        int t323 = t80 & ~t322;
        int t324 = t80 | t322;
        int t325 = ~t80;
        int t326 = t1 & ~t321 & t325;
        state.f1 = t300 ^ t1 & (t2 & t300) ^ t326;
        int t327 = t147 ^ t114;
        int t328 = t131 & t135;
        int t329 = t312 ^ t304;
        int t330 = t300 ^ t310;
        int t331 = t2 & t301;
        int t332 = t300 | t331;
        int t333 = t1 & t332;
        int t334 = t332 ^ t285;
        int t335 = t308 ^ t319;
        int t336 = t1 & ~t331;
        int t337 = t331 ^ t3;
        state.a0 = t321 ^ t336 ^ t337 & t325;
        int t338 = (t331 ^ t313) & t325;
        int t339 = t312 ^ t336 | t80;
        int t340 = t300 & t4;
        int t341 = t337 ^ t80;
        int t342 = ~t340 & t300;
        int t343 = t342 ^ t3;
        int t344 = t343 ^ t86;
        int t345 = t343 ^ t303;
        int t346 = t324 ^ t342;
        int t347 = t342 ^ t304;
        state.Z1 = t323 ^ t347;
        state.J = t80 | t347;
        int t348 = t340 ^ t333 ^ t326;
        int t349 = t1 & t340 & t325 ^ t313;
        int t350 = t340 ^ t336;
        state.B1 = t350 ^ t305;
        state.r = t334 ^ t80 & ~(t300 ^ t302);
        int t351 = e0 & t300;
        int t352 = (state.V0 ^ t351) & t269;
        int t353 = ~t1;
        int t354 = t300 | e0;
        int t355 = t354 ^ t310 | t268;
        int w1 = state.w;
        int t356 = t300 & ~e0;
        int t357 = t197 & ~t356;
        int t358 = t354 ^ t357;
        int t359 = (t351 ^ t317) & t353 ^ t358 | w1;
        int t360 = t358 ^ t320 ^ t318;
        int t361 = (t268 & ~t357 ^ t330) & t353 ^ (t309 ^ t357 & t269) ^ ~w1 & (t197 & t351 ^ (t354 | t1)) ^ state.D;
        state.D = t361;
        int t362 = t197 & t356;
        int t363 = t362 ^ e0;
        int t364 = state.i1 = (t270 ^ (t1 | t362) | w1) ^ (t306 ^ (t268 & ~t363 ^ e0 | t1)) ^ t5;
        int d0 = state.d0;
        int t365 = t164 ^ t168;
        int t366 = t140 ^ t148;
        int t367 = t147 ^ t143 ^ t146;
        int t368 = t138 ^ t125 & t135;
        int t369 = t133 ^ t118;
        int t370 = t130 ^ t129;
        int t371 = t116 ^ t127;
        // d0 is updated from its old value, and the result feeds g1 on the next line.
        int t372 = state.d0 = ((t363 ^ t311) & t353 ^ (t330 ^ t355) | w1) ^ t360 ^ d0;
        int t373 = t327 ^ t328;
        int t374 = t199 ^ t231;
        int t375 = t327 ^ t126;
        int t376 = t142 ^ t143 ^ t136;
        state.g1 = t233 | t299 & ~t372;
        int t377 = t359 ^ (e0 ^ t310 ^ t316 ^ (t335 ^ t352) & t353) ^ state.Z;
        state.Z = t377;
        int t378 = t267 | t377;
        int t379 = t275 ^ (z1 | t150 & ~t288 ^ t276) ^ state.y;
        state.y = t379;
        // L0 is read at the top through t22 and rewritten only here, near the end.
        int t380 = state.L0 = t144 ^ t379 & (t116 ^ t119) ^ (c1 | ~(t145 ^ t118) & t379 ^ t366) ^ t22;
        int t381 = ~t138 & t379 ^ (t327 ^ t137) ^ (~t376 & t379 ^ t376) & t240 ^ p;
        state.p = t381;
        state.h1 = t381 & t293;
        state.Z0 = t294 ^ t381;
        int t382 = t379 & t141;
        state.t = (c1 | t367 & t379 ^ t368) ^ (t371 ^ ~t375 & t379) ^ t;
        int t383 = t373 ^ ~t370 & t379 ^ (t379 & t139 ^ t369) & t240 ^ state.L;
        state.L = t383;
        state.n = t361 ^ t383;
        int t384 = t295 | t383;
        state.V1 = t384;
        state.U1 = ~t295 & t383;
        state.P0 = t232 & (state.c1 = t361 & t383);
        state.M0 = t384;
        state.N1 = ~(state.A0 = ~t361 & t383) & t383;
        state.C0 = t232 & t383;
        state.v1 = t384;
        state.B = t361 | t383;
        state.b = (state.m0 = t361 & ~t383) | t383;
        int t385 = t365 ^ (z1 | t274 ^ t150 & ~state.H0 & t154) ^ t31;
        state.S = t385;
        int t386 = t181 ^ t208 ^ t203;
        int t387 = t374 ^ ~t237 & t385 ^ t150;
        state.n1 = t387;
        int t388 = t387 | t235;
        int t389 = t296 & ~t388;
        int t390 = ~t265;
        int t391 = (t388 ^ t296) & t265;
        int t392 = t296 ^ ~(t296 & t388) & t265;
        int t393 = ~t235;
        int t394 = t388 & t393;
        int t395 = t296 & ~t394;
        int t396 = (t387 ^ t395) & t265;
        int t397 = t296 & t387;
        int t398 = ~t387;
        int t399 = t235 & t398;
        int t400 = t296 & t398;
        int t401 = t387 & t265;
        int t402 = t387 & t235;
        int t403 = ~(t394 ^ t389) & t265;
        int t404 = ~t402 & t235;
        state.y0 = t296 ^ (t404 ^ t389 | t265) ^ t364 & ~(t388 ^ t397 ^ ~t404 & t265);
        int t405 = t402 ^ t296;
        state.B0 = t364 & ~(t400 ^ t391) ^ t392;
        int t406 = t397 & t265;
        state.d2 = t364 & (t405 & t265 ^ t235) ^ t406;
        int t407 = t387 & t393;
        state.X = t364 & (~(t235 ^ t400) & t265 ^ t407) ^ (t402 ^ t395 ^ t298);
        int t408 = t296 & t407 ^ t402;
        state.h2 = t405 ^ t388 & t390 ^ t364 & ~(t265 | t408);
        int t409 = t387 ^ t235;
        state.h0 = t364 & ~t406 ^ (t409 ^ t297 ^ ~(t296 & t402) & t265);
        state.N0 = t296 & t409 ^ t402 ^ t396 ^ t364;
        state.M1 = t364 & ~(t408 ^ t401) ^ (t399 ^ t296 & ~t409 ^ t403);
        int t410 = t236 ^ t386 & t385 ^ state.f;
        state.f = t410;
        int t411 = t150 ^ t171;
        int t412 = t158 & t160;
        int t413 = t329 ^ t338;
        int t414 = t218 ^ t224;
        int t415 = t202 ^ t200;
        int t416 = ~t267;
        // The fields from k1 to g2 are derived from just f, Z and H (t410, t377, t267), so they
        // can only be computed after those three are final.
        state.k1 = t267 | t410;
        int t417 = t410 ^ t377;
        int t418 = t267 | t417;
        state.Q0 = t417 ^ t418;
        state.d1 = t417 ^ t267;
        int t419 = t410 & t416;
        state.W0 = t417 ^ t419;
        int t420 = t377 & ~t410;
        state.X1 = t420 & t416 ^ t420;
        int t421 = ~t377;
        int t422 = t410 & t421;
        state.E0 = t422 & t416;
        int t423 = t410 & t377;
        state.e2 = t423;
        int t424 = ~t423 & t377;
        int t425 = t267 | t424;
        state.P1 = t423 ^ t425;
        state.a2 = t424 ^ t425;
        state.g0 = t410 ^ t425;
        state.X0 = t423 ^ t267;
        state.l2 = t423 & t416;
        int t426 = t410 | t377;
        int t427 = t426 & t416;
        state.C = t424 ^ t427;
        state.A1 = (t267 | t426) ^ t426;
        state.u0 = t423 ^ t427;
        state.n2 = t426 ^ t378;
        int t428 = t426 & t421 | t267;
        state.t1 = t377 ^ t428;
        state.c2 = t422 ^ t428;
        state.V0 = t426 ^ t418;
        state.z0 = t426 ^ t419;
        state.g2 = t420 ^ t419;
        // x and l1 are replaced last among these because their old values fed t35 and t6 at the
        // top of the method.
        state.x = t242 ^ t385 & t414 ^ t35;
        int t429 = t385 & ~t241 ^ t415 ^ l1;
        state.l1 = t429;
        state.K0 = ~(state.D0 = t429 & t390) & t429;
        state.b2 = t429 & t265;
        state.H0 = (state.S1 = ~t429 & t265) | t429;
        state.s0 = t265 | t429;
        state.J1 = t380 & t429;
        // The last section depends on the new a (t430), which is the XOR of mixed values with the
        // old a.
        int t430 = t195 ^ f0 & (t173 & ~(t170 ^ t150 & t160) ^ (t411 ^ t412)) ^ state.a;
        state.a = t430;
        state.t0 = t341 ^ (t430 | t413);
        state.o0 = t345 ^ (t430 | t349);
        int t431 = ~t430;
        int k0 = state.k0;
        state.r1 = (t344 ^ t348 & t431) & k0 ^ (t350 ^ t338 ^ (t334 ^ t339 | t430)) ^ state.r1;
        int t432 = t430 & t120;
        int t433 = q & (t112 | t432) ^ t430;
        state.R = t433;
        state.Y0 = t379 & (t433 ^ t123);
        int t434 = state.j2 = q & t432;
        int t435 = t122 & ~t432;
        state.R1 = t432 ^ t434;
        state.o1 = ~(t82 ^ t346 & t431) & k0;
        int t436 = t430 | t112;
        int t437 = q & ~t436;
        state.y1 = t437;
        state.O0 = k0 & ~(t437 ^ t149 ^ t382);
        state.O1 = t122 & ~(t436 ^ t115);
        state.i2 = t122 & ~(t436 ^ q);
        int t438 = t112 & t431;
        state.I0 = (state.p0 = t112 & ~t438) ^ t115;
        state.S0 = q & t438;
        int t439 = t438 ^ q;
        int t440 = ~t122 & t439;
        state.q0 = t379 & ~t440;
        state.W1 = t439 ^ t435;
        state.k2 = t379 & (t437 ^ t440);
        state.f0 = q & t430 ^ t430;
        // U0 is written inside the final expression; every field written in this call keeps its
        // value until the next call.
        state.D1 = ((state.U0 = t430 ^ t112) ^ q) & t122 ^ t433;
    }

    @Override
    public final void remove(TextValue ref) {
        int index = ref.index;
        // Only indexes of 0 or more are removed, so a ref marked -1 is ignored. Since index is an
        // int, the positional remove overload is used. Later entries shift down one place, but
        // their stored index fields are left unchanged.
        if (index > -1) {
            ((ArrayList) this.data).remove(index);
        }
    }

    /**
     * Removes by position; an index outside the list throws IndexOutOfBoundsException.
     */
    @Override
    public final void removeAt(int index) {
        ((ArrayList) this.data).remove(index);
    }

    @Override
    public final int size() {
        return ((ArrayList) this.data).size();
    }

    @Override
    public final long length() {
        // The same count as size, widened to long.
        return ((ArrayList) this.data).size();
    }

    /**
     * Data must be a CallbackHub.Dispatcher; the callback is handed to it unchanged.
     */
    @Override
    public final void register(EventCallback callback) {
        ((CallbackHub.Dispatcher) this.data).register(callback);
    }

    @Override
    public final boolean isLocked() {
        // Constant false; nothing in this class sets a lock.
        return false;
    }

    @Override
    public final void addLast(TextValue ref) {
        // Only this add path increments refCount; getByName and addFirst leave it unchanged.
        ref.refCount++;
        ArrayList refs = (ArrayList) this.data;
        // As in getByName, the index is the size before the add, so it matches the ref's position.
        ref.index = refs.size();
        ListUtil.add(ref, refs);
    }

    // Stores the ref at its index, padding the list with nulls when the index lies past the end
    @Override
    public final void addFirst(TextValue ref) {
        int index = ref.index;
        ArrayList refs = (ArrayList) this.data;
        // When the index equals the size, the ref is simply appended.
        if (index != refs.size()) {
            // An index inside the list replaces the entry at that index. A negative index also
            // takes this path and throws IndexOutOfBoundsException from set.
            if (ref.index <= refs.size()) {
                refs.set(ref.index, ref);
                return;
            }
            // With a size of 2 and an index of 5, three nulls are added, so the append below
            // places the ref at position 5.
            for (int i = ref.index - refs.size(); i > 0; i--) {
                ListUtil.add(null, refs);
            }
        }
        ListUtil.add(ref, refs);
    }

    @Override
    public final Object s(String name) throws NoSuchAlgorithmException, NoSuchPaddingException {
        // The name is passed to c of the ce2 held in data, with null as the second argument; the
        // two checked exceptions declared here propagate to the caller.
        return ((ce2) this.data).c(name, null);
    }

    @Override
    public final void v(String description, int errorCode, String failingUrl, boolean loaded) {
        z70 listener = (z70) this.data;
        // Success calls c on the listener and builds no message.
        if (loaded) {
            listener.c();
            return;
        }
        // On failure, the message combines the error code, description and failing URL, and 1 is
        // passed as the second argument.
        listener.b(new p81("Image Web View failed to load. Error code: " + errorCode + ", Description: " + description
                + ", Failing URL: " + failingUrl, 1));
    }
    /** The string table's getIndex, getTimestamp and isEmpty: the list's count, length and lock. */
    @Override
    public final int getIndex() {
        return count();
    }

    @Override
    public final long getTimestamp() {
        return length();
    }

    @Override
    public final boolean isEmpty() {
        // Always false, because isLocked is constant, even when the list has no entries.
        return isLocked();
    }

    /** Trims the path by the trim segments held (applyTrimPaths), as a shape's content calls it. */
    public final void transformPath(Path path) {
        applyTrimPaths(path);
    }
}
