/*
 * Keeps a 64-entry colour palette as an IndexedMap and answers exact, nearest and containment
 * lookups on it, and also serves as a record-handler registry, a two-list builder, a remote-client
 * callback, an ad web-view load callback and a JSON event dispatcher. Every role stores its data
 * in the two untyped fields buffer and state, and the constructor used decides what they hold.
 * Each method casts those fields to the types its constructor stored, so a method called on an
 * instance built for another role fails with a ClassCastException. Palette values are packed with
 * red in bits 0-7, green in bits 8-15 and blue in bits 16-23.
 */
package app.spreadsheet.palette;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import app.layout.Color2;
import client.ClientLog;
import client.EncodeException;
import collect.IndexedMap;
import adconfig.AdSettings;
import core.Services;
import extension.ExtensionRecord;
import logging.ErrorLog;
import util.BorderApplier;

import com.google.android.gms.internal.ads.a40;
import com.google.android.gms.internal.ads.a80;
import com.google.android.gms.internal.ads.b41;
import com.google.android.gms.internal.ads.ba_2;
import com.google.android.gms.internal.ads.bm2;
import com.google.android.gms.internal.ads.ca_2;
import com.google.android.gms.internal.ads.fp2;
import com.google.android.gms.internal.ads.gp2;
import com.google.android.gms.internal.ads.h31;
import com.google.android.gms.internal.ads.ha_2;
import com.google.android.gms.internal.ads.i30;
import com.google.android.gms.internal.ads.ia_2;
import com.google.android.gms.internal.ads.ib0;
import com.google.android.gms.internal.ads.ix1;
import com.google.android.gms.internal.ads.j91;
import com.google.android.gms.internal.ads.jc0;
import com.google.android.gms.internal.ads.ma_2;
import com.google.android.gms.internal.ads.mi_2;
import com.google.android.gms.internal.ads.oi_2;
import com.google.android.gms.internal.ads.q02;
import com.google.android.gms.internal.ads.qa0;
import com.google.android.gms.internal.ads.qu2;
import com.google.android.gms.internal.ads.ta0;
import com.google.android.gms.internal.ads.u22;
import com.google.android.gms.internal.ads.v12;
import com.google.android.gms.internal.ads.vv0;
import com.google.android.gms.internal.ads.wo;
import com.google.android.gms.internal.ads.zl2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pdf.content.AnchorRecord;
import pdf.content.ArrayRecord;
import pdf.content.Axis;
import pdf.content.BaseLayout;
import pdf.content.BlankRecord;
import pdf.content.Block;
import pdf.content.BookRecord;
import pdf.content.BoolRecord;
import pdf.content.Callback;
import pdf.content.CellRecord;
import pdf.content.CodeRecord;
import pdf.content.ColumnRecord;
import pdf.content.CompressViewListener;
import pdf.content.DataRecord;
import pdf.content.DefaultViewListener;
import pdf.content.DefaultsRecord;
import pdf.content.DimensionRecord;
import pdf.content.ElementRecord;
import pdf.content.EndRecord;
import pdf.content.EntryRecord;
import pdf.content.FileOptionsFragment;
import pdf.content.FilterRecord;
import pdf.content.FlagOp;
import pdf.content.FontRef;
import pdf.content.FontRunBase;
import pdf.content.FontRunOp2;
import pdf.content.FormatRecord;
import pdf.content.FrameRecord;
import pdf.content.Geometry;
import pdf.content.GlyphRunBase;
import pdf.content.GlyphRunOp;
import pdf.content.GridRecord;
import pdf.content.GroupRecord;
import pdf.content.HeaderRecord;
import pdf.content.HeightRecord;
import pdf.content.ImageRecord2;
import pdf.content.IndexRecord;
import pdf.content.InfoRecord;
import pdf.content.IntOp;
import pdf.content.IntOperand;
import pdf.content.IntPairOp;
import pdf.content.IntervalRecord;
import pdf.content.ItemList;
import pdf.content.ItemRecord;
import pdf.content.JoinRecord;
import pdf.content.JumpRecord;
import pdf.content.KeyRecord;
import pdf.content.KindRecord;
import pdf.content.LabelRecord;
import pdf.content.LineRecord;
import pdf.content.LinkRecord;
import pdf.content.MarginRecord;
import pdf.content.MarkerRecord;
import pdf.content.NameRecord;
import pdf.content.NoteRecord;
import pdf.content.NullOp;
import pdf.content.ObjectRef;
import pdf.content.OptionRecord;
import pdf.content.PageSource;
import pdf.content.PaneRecord;
import pdf.content.PropertyRecord;
import pdf.content.QueryRecord;
import pdf.content.RefRunBase;
import pdf.content.RefRunOp;
import pdf.content.ResourceOp;
import pdf.content.Series;
import pdf.content.SkipOp;
import pdf.content.SkipOp2;
import pdf.content.SpecialTrack;
import pdf.content.SwitchOp;
import pdf.content.TextDecoder;
import pdf.content.TextRecord;
import pdf.content.TextRenderMode;
import pdf.content.TextRun;
import pdf.content.ThrowingOp;
import pdf.content.ZeroOp;

public class WebViewBridge implements ba_2, q02, jc0, u22, vv0 {
    /**
     * Holds the palette, the handler map, the first list, the callback, the h31 scratch reader,
     * the inner q02 source or the ib0 event target, depending on the constructor.
     */
    public Object buffer;
    /**
     * Holds the default handler, the second list, the a40 client, the a80 callback, the ia_2
     * reader, the byte array or the action string, depending on the constructor.
     */
    public Object state;

    /**
     * Builder form for addFirst, addSecond and build; a zero size gives the immutable
     * Collections.emptyList(), so adding to that side throws UnsupportedOperationException.
     */
    public WebViewBridge(int width, int height) {
        this.buffer = width == 0 ? Collections.emptyList() : new ArrayList<>(width);
        this.state = height == 0 ? Collections.emptyList() : new ArrayList<>(height);
    }

    // Registers every record handler; one reporting id -1 becomes the default handler.
    public WebViewBridge() {
        // Starts as a ZeroOp and stays so unless register meets a handler with id -1; a later -1
        // handler replaces an earlier one.
        this.state = new ZeroOp();
        // Must be a map before the first register call, since register casts buffer to Map;
        // handlers sharing an id leave only the last one registered.
        this.buffer = new HashMap<>();
        register(new ThrowingOp());
        register(new TextDecoder());
        register(new GridRecord());
        register(new IntOp());
        register(new IndexRecord());
        register(new DefaultViewListener());
        register(new BlankRecord());
        register(new LabelRecord());
        register(new MarginRecord());
        register(new TextRun());
        register(new TextRecord());
        register(new NullOp());
        register(new IntervalRecord());
        register(new EndRecord());
        register(new Block());
        register(new Geometry());
        register(new pdf.content.Context2());
        register(new FormatRecord());
        register(new GroupRecord());
        register(new ImageRecord2(1));
        register(new Callback());
        register(new InfoRecord());
        register(new GlyphRunOp(0));
        register(new BoolRecord(1));
        register(new Axis());
        register(new CompressViewListener(0));
        register(new BoolRecord(0));
        register(new NoteRecord(0));
        register(new PaneRecord());
        register(new QueryRecord());
        register(new PageSource());
        register(new ImageRecord2(0));
        register(new NameRecord());
        register(new FontRef());
        register(new IntOperand());
        register(new LineRecord());
        register(new EntryRecord());
        register(new GlyphRunBase(1, 0));
        register(new RefRunBase());
        register(new NoteRecord(1));
        register(new PropertyRecord(1));
        register(new Series());
        register(new RefRunOp());
        register(new CodeRecord());
        register(new SwitchOp());
        register(new ResourceOp());
        register(new ItemList());
        register(new KeyRecord());
        register(new ElementRecord());
        register(new OptionRecord());
        register(new AnchorRecord());
        register(new FlagOp());
        register(new GlyphRunBase(0, 0));
        register(new DataRecord());
        register(new BookRecord());
        register(new SpecialTrack());
        register(new DefaultsRecord());
        register(new KindRecord());
        register(new GlyphRunOp(1));
        register(new PropertyRecord(0));
        register(new LinkRecord());
        register(new CompressViewListener(1));
        register(new ObjectRef());
        register(new ArrayRecord());
        register(new PropertyRecord(2));
        register(new HeightRecord());
        register(new TextRenderMode());
        register(new ColumnRecord());
        register(new ItemRecord());
        register(new JumpRecord());
        register(new TextRenderMode(5));
        register(new FilterRecord());
        register(new HeaderRecord());
        register(new SkipOp());
        register(new JoinRecord());
        register(new BaseLayout());
        register(new CellRecord());
        register(new FileOptionsFragment());
        register(new FrameRecord());
        register(new DimensionRecord());
        register(new SkipOp2());
        register(new FontRunOp2());
        register(new MarkerRecord());
        register(new ExtensionRecord());
    }

    // Mode 2 fills the 64-entry colour palette; mode 10 leaves both fields unset; any other mode creates two empty maps.
    public WebViewBridge(int mode) {
        if (mode != 2) {
            if (mode != 3) {
                if (mode != 10) {
                    this.buffer = new HashMap<>();
                    this.state = new HashMap<>();
                    return;
                }
                return;
            }
            this.buffer = new HashMap<>();
            this.state = new HashMap<>();
            return;
        }
        // Keys run 0 to 63; the colour lookups below read every key in that range and need an
        // Integer at each.
        IndexedMap palette = new IndexedMap<>();
        // The numeric colour values use the packing colorAt reverses: red = 255 unpacks to (255,
        // 0, 0), blue = 16711680 to (0, 0, 255).
        Integer black = 0;
        palette.put(black, black);
        Integer white = 16777215;
        palette.put(1, white);
        Integer red = 255;
        palette.put(2, red);
        Integer green = 65280;
        palette.put(3, green);
        Integer blue = 16711680;
        palette.put(4, blue);
        Integer yellow = 65535;
        palette.put(5, yellow);
        Integer magenta = 16711935;
        palette.put(6, magenta);
        Integer cyan = 16776960;
        palette.put(7, cyan);
        // Entries 8 to 15 repeat entries 0 to 7, so each base colour is stored twice.
        palette.put(8, black);
        palette.put(9, white);
        palette.put(10, red);
        palette.put(11, green);
        palette.put(12, blue);
        palette.put(13, yellow);
        palette.put(14, magenta);
        palette.put(15, cyan);
        Integer darkRed = 128;
        palette.put(16, darkRed);
        // The key argument of this call is the result of the inner call, so the innermost
        // putAndGetNext runs first and its result feeds the next layer.
        Integer darkBlueKey = BorderApplier.putAndGetNext(32768, palette, 17, 18);
        Integer darkBlue = 8388608;
        palette.put(darkBlueKey, darkBlue);
        Integer purpleKey = BorderApplier.putAndGetNext(32896, palette, 19, 20);
        Integer purple = 8388736;
        palette.put(purpleKey, purple);
        Integer teal = 8421376;
        palette.put(21, teal);
        Integer plumKey = BorderApplier.putAndGetNext(16751001, palette,
                BorderApplier.putAndGetNext(8421504, palette, BorderApplier.putAndGetNext(12632256, palette, 22, 23), 24), 25);
        Integer plum = 6697881;
        palette.put(plumKey, plum);
        Integer lightTurquoiseKey = BorderApplier.putAndGetNext(13434879, palette, 26, 27);
        Integer lightTurquoise = 16777164;
        palette.put(lightTurquoiseKey, lightTurquoise);
        palette.put(BorderApplier.putAndGetNext(13395456, palette,
                BorderApplier.putAndGetNext(8421631, palette, BorderApplier.putAndGetNext(6684774, palette, 28, 29), 30), 31),
                16764108);
        palette.put(32, darkBlue);
        palette.put(33, magenta);
        palette.put(34, yellow);
        palette.put(35, cyan);
        palette.put(36, purple);
        palette.put(37, darkRed);
        palette.put(38, teal);
        palette.put(39, blue);
        palette.put(40, 16763904);
        palette.put(41, lightTurquoise);
        // Evaluation begins with the innermost call (13434828 with 42 and 43); each outer layer
        // takes the previous result as its key and the next literal from 44 to 60 as its last
        // argument, and the outermost result is the key for 13209.
        palette.put(BorderApplier.putAndGetNext(13107, palette,
                BorderApplier.putAndGetNext(13056, palette,
                BorderApplier.putAndGetNext(6723891, palette,
                BorderApplier.putAndGetNext(6697728, palette,
                BorderApplier.putAndGetNext(9868950, palette,
                BorderApplier.putAndGetNext(10053222, palette,
                BorderApplier.putAndGetNext(26367, palette,
                BorderApplier.putAndGetNext(39423, palette,
                BorderApplier.putAndGetNext(52479, palette,
                BorderApplier.putAndGetNext(52377, palette,
                BorderApplier.putAndGetNext(13421619, palette,
                BorderApplier.putAndGetNext(16737843, palette,
                BorderApplier.putAndGetNext(10079487, palette,
                BorderApplier.putAndGetNext(16751052, palette,
                BorderApplier.putAndGetNext(13408767, palette,
                BorderApplier.putAndGetNext(16764057, palette,
                BorderApplier.putAndGetNext(10092543, palette,
                BorderApplier.putAndGetNext(13434828, palette, 42, 43), 44), 45), 46), 47), 48), 49),
                50), 51), 52), 53), 54), 55), 56), 57), 58), 59), 60), 13209);
        palette.put(61, plum);
        palette.put(BorderApplier.putAndGetNext(10040115, palette, 62, 63), 3355443);
        // Mode 2 sets only buffer; state stays null.
        this.buffer = palette;
    }

    /**
     * Generic pairing used by a_6 (buffer a q02, state a byte array), i_4, dispatchError and
     * dispatchSizeChanged.
     */
    public WebViewBridge(Object first, Object second) {
        this.buffer = first;
        this.state = second;
    }

    /**
     * The client and callback consumed by j and z.
     */
    public WebViewBridge(a40 client, i30 callback) {
        this.state = client;
        this.buffer = callback;
    }

    /**
     * One 4-byte h31 is created here and reused by b for every entry.
     */
    public WebViewBridge(ia_2 reader) {
        this.state = reader;
        this.buffer = new h31(4, new byte[4]);
    }

    @Override
    public final void b(b41 data) {

        // data.v() is called twice; the body runs only when the first call returns 0 and the
        // second has bit 0x80 set.
        if (data.v() == 0 && (data.v() & 0x80) != 0) {
            data.k(6);
            // Integer division rounds down, so a difference of 10 gives 2 passes.
            int entry = (data.c - data.b) / 4;
            for (int i = 0; i < entry; i++) {
                // Each pass hands the shared h31 array to data.f with length 4 and calls g(0)
                // before reading, so one scratch array serves every entry.
                data.f(0, ((h31) this.buffer).a, 4);
                ((h31) this.buffer).g(0);
                int c = ((h31) this.buffer).c(16);
                ((h31) this.buffer).i(3);
                // When c is 0 the next 13 are passed over with i(13); otherwise those 13 are read
                // as c2.
                if (c == 0) {
                    ((h31) this.buffer).i(13);
                } else {
                    int c2 = ((h31) this.buffer).c(13);
                    // An entry is added only when reader.f has none for c2, so a repeated c2 keeps
                    // the first ca_2.
                    if (((ia_2) this.state).f.get(c2) == null) {
                        ia_2 reader = (ia_2) this.state;
                        reader.f.put(c2, new ca_2(new ha_2(reader, c2)));
                    }
                }
            }
            ((ia_2) this.state).f.remove(0);
        }
    }

    // Looks for an exact palette match, custom entries 63..8 first, then the base entries 0..7.
    public final int findColorIndex(Color2 color) {
        // Packs the colour as the palette stores it; blue goes through a byte cast and back to
        // 0..255. Because 63..8 is searched first, red, stored at 2 and 10, is never reported as
        // 2.
        int packed = (color.getRed() & 0xFF) + ((color.getGreen() & 0xFF) << 8) + (((byte) (color.blue & 0xFF) & 0xFF) << 16);
        int i;
        for (i = 63; i >= 8; i--) {
            if (packed == ((Integer) ((IndexedMap) buffer).get(Integer.valueOf(i))).intValue()) {
                return i;
            }
        }
        for (i = 0; i < 8; i++) {
            if (packed == ((Integer) ((IndexedMap) buffer).get(Integer.valueOf(i))).intValue()) {
                return i;
            }
        }
        return -1;
    }

    public final Color2 colorAt(int paramInt) {
        // An index at or beyond the palette size yields an empty Color2 rather than a lookup.
        if (paramInt >= ((IndexedMap) buffer).size)
            return new Color2();
        paramInt = ((Integer) ((IndexedMap) buffer).get(paramInt)).intValue();
        // Unpacking reverses the packing: 16711680 gives (0, 0, 255).
        return Color2.fromRgb(paramInt & 0xFF, (paramInt & 0xFF00) >> 8, (paramInt & 0xFF0000) >> 16);
    }

    @Override
    public final void j(Object paramObject) {
        String paramString = (String) paramObject;
        try {
            // Parcel layout for code 1: the string, then the i30 callback; z sends code 2 through
            // the same client.
            mi_2 client = (a40) state;
            Parcel parcel = client.b0();
            parcel.writeString(paramString);
            oi_2.c(parcel, (i30) buffer);
            client.l0(parcel, 1);
            return;
        } catch (RemoteException remoteException) {
            // A RemoteException is logged and not rethrown, so the caller cannot tell the call
            // failed.
            ClientLog.log("Service can't call client", remoteException);
            return;
        }
    }

    public final boolean containsColor(Color2 code) {
        // Scans keys 0 to size-1 in order and stops at the first match.
        int i = (code.getRed() & 0xFF) + ((code.getGreen() & 0xFF) << 8) + (((byte) (code.blue & 0xFF) & 0xFF) << 16);
        for (int b = 0; b < ((IndexedMap) buffer).size; b++) {
            if (((Integer) ((IndexedMap) buffer).get(Integer.valueOf(b))).intValue() == i)
                return true;
        }
        return false;
    }

    // Reserved indices yield an empty colour, except 80 which has a fixed value.
    public final Color2 resolveColor(int index) {
        if (index == 64 || index == 65 || index == 67 || index == 32767
                || index == 77 || index == 78 || index == 79 || index == 81) {
            return new Color2();
        }
        if (index == 80)
            return Color2.fromRgb(255, 255, 225);
        if (index > ((IndexedMap) buffer).size)
            return new Color2();
        // Same unpacking as colorAt: 255 gives (255, 0, 0).
        index = ((Integer) ((IndexedMap) buffer).get(index)).intValue();
        return Color2.fromRgb(index & 0xFF, (index & 0xFF00) >> 8, (index & 0xFF0000) >> 16);
    }

    @Override
    public final void v(String description, int errorCode, String failingUrl, boolean success) {
        // On success the callback gets a(null); on failure it gets b with an exception carrying
        // the error code, description and failing URL.
        a80 callback = (a80) this.state;
        if (success) {
            // The end time is stored in the bundle under "rendering-webview-load-html-end" only
            // when the AdSettings value for wo.b2 is true.
            if (((Boolean) AdSettings.instance.flags.get(wo.b2)).booleanValue()) {
                Bundle bundle = (Bundle) this.buffer;
                androidx.activity.d0_2.putCurrentTime(Services.instance.clock, bundle, "rendering-webview-load-html-end");
            }
            callback.a(null);
            return;
        }
        callback.b(new Exception("Ad Web View failed to load. Error code: " + errorCode + ", Description: " + description + ", Failing URL: " + failingUrl));
    }

    @Override
    public final void z(Throwable error) {
        try {
            mi_2 client = (a40) this.state;
            // The throwable is converted with EncodeException.fromThrowable before it goes into
            // the parcel.
            EncodeException encoded = EncodeException.fromThrowable(error);
            Parcel parcel = client.b0();
            oi_2.c(parcel, encoded);
            client.l0(parcel, 2);
            return;
        } catch (RemoteException remoteException) {
            ClientLog.log("Service can't call client", remoteException);
            return;
        }
    }

    @Override
    public final v12 a_6() {
        int marker = ta0.R;
        // Requires the two-object constructor with a q02 in buffer and a byte array in state; qa0
        // receives an ix1 over those bytes, their count and the inner source.
        v12 source = ((q02) buffer).a_6();
        byte[] bytes = (byte[]) state;
        ix1 input = new ix1(bytes);
        return new qa0(input, bytes.length, source);
    }

    @Override
    public final void c(j91 source, com.google.android.gms.internal.ads.c1_2 output, ma_2 generator) {}

    // Nearest palette entry by squared distance, custom entries 8..63 before the base entries 0..7.
    public final int findNearestIndex(int red, int green, int blue) {
        // Ties keep the earlier index because only a strictly smaller distance replaces it, so (0,
        // 0, 0) returns 8, not 0, and a base entry wins only when strictly closer than every
        // custom entry.
        int i = -1;
        int j = Integer.MAX_VALUE;
        for (int b = 8; b <= 63; b++) {
            int k = ((Integer) ((IndexedMap) buffer).get(b)).intValue();
            int m = red - (0xFF & k);
            // n compares blue with bits 16-23 and i1 compares green with bits 8-15.
            int n = blue - ((0xFF0000 & k) >> 16);
            int i1 = green - ((k & 0xFF00) >> 8);
            k = m * m + n * n + i1 * i1;
            if (j > k) {
                i = b;
                j = k;
            }
        }
        for (int b1 = 0; b1 < 8; b1++) {
            int k = ((Integer) ((IndexedMap) buffer).get(b1)).intValue();
            int m = red - (0xFF & k);
            int n = blue - ((0xFF0000 & k) >> 16);
            int i1 = green - ((k & 0xFF00) >> 8);
            k = m * m + n * n + i1 * i1;
            if (j > k) {
                i = b1;
                j = k;
            }
        }
        return i;
    }

    public final void register(RecordHandler handler) {
        // Id -1 marks the default handler kept in state; any other id is boxed as the map key in
        // buffer.
        int id = handler.getId();
        if (id != -1) {
            ((Map) this.buffer).put(new Integer(id), handler);
        } else {
            this.state = handler;
        }
    }

    @Override
    public final void i_4(Object obj) {
        ((gp2) obj).m((fp2) this.buffer, (qu2) this.state);
    }

    // Returns the palette entry with its low and high bytes exchanged.
    public final int getSwappedColor(int index) {
        int value = ((Integer) ((IndexedMap) buffer).get(index)).intValue();
        // Swaps bits 0-7 with bits 16-23 and keeps the rest through the 0xff00ff00 mask: 0x123456
        // becomes 0x563412, and 16711680 becomes 255.
        return (int) (value & 0xff00ff00L) | (value & 0xFF) << 16 | (0xFF0000 & value) >> 16;
    }

    /**
     * Takes a packed colour, splits it into red, green and blue, and searches as findNearestIndex
     * does, with the same tie rule.
     */
    public final int findNearestIndexOf(int codegrey) {
        int logicred = codegrey & 0xFF;
        int logicgreen = (codegrey & 0xFF00) >> 8;
        int logicblue = (codegrey & 0xFF0000) >> 16;
        int m = -1;
        int i = Integer.MAX_VALUE;
        // '?' is char 63 and '\b' below is char 8, so the ranges match findNearestIndex: 8 to 63,
        // then 0 to 7.
        for (int i1 = 8; i1 <= '?'; i1++) {
            int j = ((Integer) ((IndexedMap) buffer).get(Integer.valueOf(i1))).intValue();
            int k = logicred - (j & 0xFF);
            int n = logicblue - ((j & 0xFF0000) >> 16);
            j = logicgreen - ((j & 0xFF00) >> 8);
            k = k * k + n * n + j * j;
            if (i > k) {
                m = i1;
                i = k;
            }
        }
        for (int i2 = 0; i2 < '\b'; i2++) {
            int j = ((Integer) ((IndexedMap) buffer).get(Integer.valueOf(i2))).intValue();
            int k = logicred - (j & 0xFF);
            int n = logicblue - ((j & 0xFF0000) >> 16);
            j = logicgreen - ((j & 0xFF00) >> 8);
            k = k * k + n * n + j * j;
            if (i > k) {
                m = i2;
                i = k;
            }
        }
        return m;
    }

    /**
     * Appends to the list in state, which must come from the (int, int) constructor.
     */
    public final void addSecond(zl2 item) {
        ((List) this.state).add(item);
    }

    public final void addFirst(zl2 item) {
        ((List) this.buffer).add(item);
    }

    /**
     * Passes both lists to bm2 as they are, first buffer, then state.
     */
    public final bm2 build() {
        return new bm2((List) this.buffer, (List) this.state);
    }

    /**
     * state holds the action name and buffer the ib0 target; with a null target the event is built
     * but not sent, and a JSONException is logged.
     */
    public final void dispatchError(String message) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject = jSONObject.put("message", message);

            jSONObject.put("action", (String) state);

            ib0 ibb = (ib0) buffer;
            if (ibb != null)
                ibb.h("onError", jSONObject);
        } catch (JSONException e) {
            ErrorLog.error("Error occurred while dispatching error event.", e);
        }
    }

    /**
     * Unlike dispatchError, calls h on buffer without checking it for null.
     */
    public final void dispatchSizeChanged(int x, int y, int width, int height) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject = jSONObject.put("x", x);
            jSONObject = jSONObject.put("y", y);
            jSONObject = jSONObject.put("width", width);
            jSONObject = jSONObject.put("height", height);
            ((ib0) this.buffer).h("onSizeChanged", jSONObject);
        } catch (JSONException exception) {
            ErrorLog.error("Error occurred while dispatching size change.", exception);
        }
    }

    public final int findPaletteIndex(Color2 color) {
        // Alias of findColorIndex with the same search order and -1 result.
        return findColorIndex(color);
    }

    public final int findNearestIndexRgb(int red, int green, int blue) {
        return findNearestIndex(red, green, blue);
    }

    public final boolean contains(Color2 color) {
        return containsColor(color);
    }

    /** The palette index of a colour (findColorIndex), -1 when the palette lacks it. */
    public final int indexOf(Color2 color) {
        return findColorIndex(color);
    }

    /**
     * Puts a colour into the palette: it takes the place of the custom entry (8 to 63) nearest to
     * it, whose index is returned.
     */
    public final int addColor(int red, int green, int blue) {
        // A base index 0 to 7 is moved to its copy 8 higher, so entries 0 to 7 are never
        // overwritten; if entry 8 was replaced earlier, a colour nearest black gives 0 and then 8.
        int index = findNearestIndex(red, green, blue);
        if (index < 8) {
            index += 8;
        }
        ((IndexedMap) buffer).put(index, (red & 0xFF) + ((green & 0xFF) << 8) + ((blue & 0xFF) << 16));
        return index;
    }
}
