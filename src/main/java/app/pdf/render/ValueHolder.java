/*
 * Wraps a single payload whose type depends on the constructor, with kind as a tag. Each method
 * casts payload to the type it needs, so calling one on the wrong kind throws ClassCastException.
 * The output methods write through an OutputTarget, getStyleIndex looks up a column store, get
 * returns the performance SessionManager, and onOverlayEvent forwards overlay codes to an event
 * sink.
 */
package app.pdf.render;

import android.text.TextUtils;

import com.google.android.gms.internal.ads.ko;
import com.google.android.gms.internal.ads.sv1;
import com.google.android.gms.internal.ads.wo;
import com.google.firebase.perf.session.SessionManager;

import java.util.HashMap;
import java.util.Objects;

import app.adsconfig.FlagRegistry;
import app.chart3.CommonUtils;
import app.text.FontTypes;
import app.inject.ValueProvider;
import app.io.ByteArrayBuffer;
import app.io.OutputTarget;
import app.io.SeekableStream;
import app.layout.ColumnInfo3;
import app.layout.SparseDoubleIndex;
import app.layout.StyleLookup;
import app.layout.Worksheet2;
import app.overlay.OverlayEventSink;
import app.perf.SessionModule;
import app.util.ListUtil;

public final class ValueHolder implements StyleLookup, ValueProvider {
    public final int kind;
    public Object payload;

    public ValueHolder(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    public ValueHolder(ByteArrayBuffer imageData) {
        kind = 0;
        payload = new OutputTarget(imageData);
    }

    public ValueHolder(Worksheet2 ws) {
        kind = 1;
        payload = ws.columnStore;
    }

    /**
     * Only kind 5 has its own text: the payload string in angle brackets, so "abc" becomes
     * "<abc>".
     */
    @Override
    public final String toString() {
        switch (kind) {
        case 5:
            return "<" + (String) payload + ">";
        }
        return super.toString();
    }

    /**
     * A column with its own entry returns that entry's explicit style, or -1 if it has none. An
     * absent column uses the head entry's style only when the head starts at or before it, so
     * column 5 falls back to a head at 3 but not to one at 7.
     */
    @Override
    public final int getStyleIndex(int column) {
        int index =
            ((SparseDoubleIndex) payload).indexOf(column);
        if (index > -1) {
            ColumnInfo3 col =
                ((SparseDoubleIndex) payload).entryAt(index);
            if (col.hasExplicitStyle()) return
                col.styleIndex;
            return -1;
        } else {
            if (((SparseDoubleIndex) payload).head == null ||
                ((SparseDoubleIndex) payload).head.firstColumn > column)
                return -1;
            if (((SparseDoubleIndex) payload).head.hasExplicitStyle())
                return ((SparseDoubleIndex) payload).head.styleIndex;
            return -1;
        }
    }

    @Override
    public final Object get() {
        // The payload must be non-null, but the result ignores it and is the SessionManager
        // singleton.
        Objects.requireNonNull((SessionModule) payload);
        SessionManager sessionManager = SessionManager.getInstance();
        FontTypes.requireNonNull(sessionManager);
        return sessionManager;
    }

    public final SeekableStream getStream() {
        return (
            (OutputTarget)payload).stream;
    }

    public ValueHolder(int length, byte[] data) {
        kind = 6;
        payload = CommonUtils.slice(length, data, 8);
    }

    /**
     * Passes the value through ListUtil.reverseBytes before writeInt; the unsigned mask and the
     * int cast leave the bits unchanged.
     */
    public final void writeByte(int b) {
        ((OutputTarget)payload).writeInt((int)(ListUtil.reverseBytes(b) &
                                        0xFFFFFFFFL));
    }

    /**
     * A non-empty id is stored only while the flag is false. Three codes send a named event; one
     * clears the sink's id, data and showing state without sending anything; three report failure
     * with the code as the error text; and all other codes are dropped.
     */
    public final void onOverlayEvent(sv1 event) {
        OverlayEventSink sink = (OverlayEventSink)payload;
        if (!TextUtils.isEmpty(event.b())) {
            ko flag = wo.Qa;
            if (!((Boolean)FlagRegistry.instance.flags.get(flag)).booleanValue())
                sink.currentId = event.b();
        }
        String name;
        switch (event.a()) {
        case 8152:
            name = "onLMDOverlayOpened";
            break;
        case 8153:
            name = "onLMDOverlayClicked";
            break;
        case 8155:
            name = "onLMDOverlayClose";
            break;
        case 8157: {
                sink.currentId = null;
                sink.currentData = null;
                sink.showing = false;
                return;
            }
        case 8160:
        case 8161:
        case 8162: {
                HashMap hashMap = new HashMap();
                hashMap.put("error", String.valueOf(event.a()));
                sink.sendEventWithParams("onLMDOverlayFailedToOpen", hashMap);
                return;
            }
        default: {
                return;
            }
        }
        sink.sendEvent(name);
    }

    /**
     * The parameter order is offset, data, count, unlike the stream's data, offset, count.
     */
    public final void writeBytes(int offset, byte[] data, int count) {
        (((OutputTarget)payload).stream).write(data, offset, count);
    }

    public final void writeUInt32(long value) {
        ((OutputTarget)payload).writeInt((int)(ListUtil.reverseBytes((int) value) &
                                        0xFFFFFFFFL));
    }

    // Swaps the two bytes of the short before writing it
    public final void writeShortSwapped(int i1) {
        OutputTarget output = (OutputTarget) payload;
        int value = (short)i1 & 0xFFFF;
        // For example, 0x1234 is written as 0x3412.
        output.writeShort((short)( (((value & 0xFF00)) >> 8 | (value & 0xff) << 8) & 0xFFFF));
    }

    // Write an unsigned 2-byte short value
    public final void writeUInt16(int value) {
        ((OutputTarget)payload).writeShort((short)
            (ListUtil.reverseShortBytes(value) & 0xffff));
    }
}
