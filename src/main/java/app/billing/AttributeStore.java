/*
 * Keeps a table of typed drawing properties and serialises it, and also serves as a small holder
 * for several unrelated objects, depending on which constructor built it. In the table role,
 * values is a HashMap from Integer id to AttributeEntry. The getters read it with fallbacks and
 * conversions, and put4 and setFlag change it. computeSize works out the body length, and writeTo
 * calls it before laying out the record. In the int-constructor role, values maps names to handler
 * groups for resolve. The other constructors store pairs of objects for the interface methods.
 * Nothing checks classId, so a method only works on an instance whose slots hold the types it
 * casts to.
 */
package app.billing;

import app.bytes.LittleEndian;
import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.dk0;
import com.google.android.gms.internal.ads.ek0;
import com.google.android.gms.internal.ads.f01;
import com.google.android.gms.internal.ads.fa2;
import com.google.android.gms.internal.ads.fd0;
import com.google.android.gms.internal.ads.fk0;
import com.google.android.gms.internal.ads.fz;
import com.google.android.gms.internal.ads.gb1;
import com.google.android.gms.internal.ads.gp2;
import com.google.android.gms.internal.ads.l62;
import com.google.android.gms.internal.ads.ll;
import com.google.android.gms.internal.ads.o00;
import com.google.android.gms.internal.ads.q02;
import com.google.android.gms.internal.ads.q20;
import com.google.android.gms.internal.ads.u22;
import com.google.android.gms.internal.ads.v12;
import com.google.android.gms.internal.ads.vv0;
import com.google.android.gms.internal.ads.w22;
import com.google.android.gms.internal.ads.y70;
import com.google.android.gms.internal.ads.z62;
import com.google.android.gms.internal.measurement.a0_2;
import com.google.android.gms.internal.measurement.d0_2;
import com.google.android.gms.internal.measurement.f0_2;
import com.google.android.gms.internal.measurement.j0_2;
import com.google.android.gms.internal.measurement.k0_2;
import com.google.android.gms.internal.measurement.n0_2;
import com.google.android.gms.internal.measurement.p0_2;
import com.google.android.gms.internal.measurement.p4_2;
import com.google.android.gms.internal.measurement.z_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.bytes.ByteCopy;
import app.callback.ErrorListener;
import app.concurrent.PendingResult;
import app.di.Factory;
import app.chart2.AxisRenderer;
import app.inject.Provider;
import app.io.ByteArrays;
import app.layout.ZOrderComparator;
import app.layout.ByteEncoder;
import app.layout.HyperlinkMoniker;
import app.layout.Color2;
import app.layout.Hyperlink;
import app.layout.BaseLink;
import app.layout.EffectHolder;
import app.layout.ChunkBuffer;
import app.layout.DrawingShape2;
import app.layout.AttributeEntry;
import app.layout.CellRange2;
import app.logging.Logger;

import app.pdf.render.AdError;


import app.remote.Pivot;
import app.runner.DispatchRunnable;
import app.storage.Storage;
import app.storage.StorageConfig;
import app.worker.WorkerRunnable;

public final class AttributeStore implements Factory, ErrorListener, u22, q02, vv0 {
    /**
     * Set by each constructor, but toString is the only shown method that reads it: id 3 there
     * returns the cached name.
     */
    public final int classId;
    /**
     * Its meaning depends on the constructor: a property map, a name-to-handler map, an ArrayList,
     * a Context, a callback or a cached String.
     */
    public Object values;
    public Object source;

    /**
     * For any id except 9, this builds a String-keyed handler map with a k0_2 instance as the
     * default, then registers seven handler groups in order. A name registered by a later group
     * replaces the earlier mapping. Id 9 gives an empty ArrayList and a null source.
     */
    public AttributeStore(int classId) {
        this.classId = classId;
        if (classId != 9) {
            this.values = new HashMap<>();
            this.source = new k0_2();
            this.registerAll(new com.google.android.gms.internal.measurement.u_2());
            this.registerAll(new z_2());
            this.registerAll(new a0_2());
            this.registerAll(new d0_2());
            this.registerAll(new f0_2());
            this.registerAll(new j0_2());
            this.registerAll(new n0_2());
            return;
        }
        this.values = new ArrayList<>();
        this.source = null;
    }

    /**
     * Keeps the application context rather than the passed one, plus a fresh z62 that a_6 later
     * reads from source.
     */
    public AttributeStore(Context context) {
        this.classId = 6;
        z62 builder = new z62();
        this.values = context.getApplicationContext();
        this.source = builder;
    }

    /**
     * The bridge receives this instance, so it can reach back into the store.
     */
    public AttributeStore(Context context, Listener listener, EventSink sink) {
        this.classId = 0;
        this.values = context;
        this.source = new ListenerBridge(this, listener, sink);
    }

    public AttributeStore(o00 target, fz callback) {
        this.classId = 4;
        this.values = target;
        this.source = callback;
    }

    public AttributeStore(fk0 loader, gb1 callback) {
        this.classId = 5;
        this.values = callback;
        this.source = loader;
    }

    /**
     * Starts an empty property table. source is what getColor uses for palette lookups and where
     * computeSize writes a hyperlink location, when it is a ChunkBuffer or EffectHolder.
     */
    public AttributeStore(Object source) {
        this.classId = 1;
        this.source = source;
        this.values = new HashMap<>();
    }

    public AttributeStore(Object values, int classId, Object source) {
        this.classId = classId;
        this.values = values;
        this.source = source;
    }

    /**
     * The name is fetched once and cached for toString. On RemoteException it is logged and null
     * is cached, so toString then returns null.
     */
    public AttributeStore(Pivot source) {
        this.classId = 3;
        this.source = source;
        String pivot;
        try {
            pivot = source.getName();
        }
        catch (RemoteException e) {
            Logger.e("", e);
            pivot = null;
        }
        this.values = pivot;
    }

    /**
     * Reads the stored int as 16.16 fixed point: the high half is the signed whole part and the
     * low half is the fraction. For example, 0x00018000 gives 1 + 0.5 = 1.5, and 0xFFFF8000 gives
     * -1 + 0.5 = -0.5. The entry must still hold an Integer; after getColor has cached a colour
     * under this key, the cast fails.
     */
    public final float getFloat(int key, float fallback) {
        AttributeEntry entry = this.find(key);
        if (entry == null) {
            return fallback;
        }
        int packed = (Integer) entry.value;
        return (packed & 0xFFFF) / 65536.0f + (packed >> 16);
    }

    /**
     * Lays out an 8-byte header, then one 6-byte slot per property (2-byte id plus 4 value bytes),
     * then the variable-length data for text and byte properties. It returns the body size plus
     * the header.
     */
    public final int writeTo(DrawingShape2 shape, byte[] target, int offset, boolean bigEndian) {
        // record header: property count as instance, version 3, then the record type
        int headerEnd = ByteCopy.copyAndAdvance(((HashMap) this.values).size() << 4 | 3, 0, target, offset, 2, offset, 2);
        // The flag only chooses between these two fixed byte pairs; every other field goes through
        // the same helpers either way.
        if (bigEndian) {
            target[headerEnd] = 34;
            target[offset + 3] = -15;
        } else {
            target[headerEnd] = 11;
            target[offset + 3] = -16;
        }
        // Must run before the slot loop. computeSize turns type 3 hyperlink entries into type 4
        // byte arrays in place, and the switch below has no case for type 3.
        int length = this.computeSize();
        // The returned position is where the first slot begins.
        int codeId = androidx.datastore.preferences.protobuf.i_2.copyBytes(offset, 4, LittleEndian.intToBytes(length), 0, target, 4, offset, 8);
        ArrayList<AttributeEntry> sorted = new ArrayList<>();
        Iterator<Object> it = ((HashMap) this.values).values().iterator();
        while (it.hasNext()) {
            LittleEndian.collect((AttributeEntry) it.next(), sorted);
        }
        // Slots follow the comparator's order rather than HashMap iteration order.
        Collections.sort(sorted, new ZOrderComparator());
        // Variable data begins right after the last slot. With 3 entries, slots start at codeId
        // and data at codeId + 18.
        int dataStart = codeId + sorted.size() * 6;
        for (AttributeEntry entry : sorted) {
            System.arraycopy(LittleEndian.intToBytes(entry.id), 0, target, codeId, 2);
            switch (entry.type) {
                case 0: {
                    int value;
                    // Property 4 holds a 16.16 angle. With exactly one flag set, 30.0 becomes
                    // -30.0 and then 330.0, and it is stored as toFixed16(330.0).
                    if ((entry.id & 0xFFFF) == 4) {
                        int packed = (Integer) entry.value;
                        double angle = (packed & 0xFFFF) / 65536.0f + (packed >> 16);
                        // the angle is mirrored when exactly one of the two flags is set
                        if (shape != null && (shape.isFixedSize() ^ shape.isLinked())) {
                            angle = -angle;
                            if (angle < 0.0) {
                                angle += 360.0;
                            }
                        }
                        value = AttributeStore.toFixed16((float) angle);
                    } else {
                        value = ((Number) entry.value).intValue();
                    }
                    LittleEndian.writeInt(target, codeId + 2, value);
                    break;
                }
                case 1: {
                    Color2 color = (Color2) entry.value;
                    // A null or flagged colour writes only marker bytes. The other value bytes in
                    // the slot keep whatever target already held.
                    if (AxisRenderer.isNullOrFlagged(color)) {
                        if (entry.id == 448) {
                            target[codeId + 2] = 0x40;
                        }
                        target[codeId + 5] = 8;
                        break;
                    }
                    // Red, green and the low argb byte go in the same order that getInt packs
                    // them, red lowest.
                    target[codeId + 2] = color.getRed();
                    target[codeId + 3] = color.getGreen();
                    target[codeId + 4] = (byte) (color.argb & 0xFF);
                    break;
                }
                case 2: {
                    // The slot records the encoded length plus 2, and dataStart skips those 2
                    // bytes too. They are not written here, so they keep target's existing
                    // contents.
                    byte[] bytes = ByteEncoder.getInstance().encode((String) entry.value);
                    System.arraycopy(LittleEndian.intToBytes(bytes.length + 2), 0, target, codeId + 2, 4);
                    System.arraycopy(bytes, 0, target, dataStart, bytes.length);
                    dataStart += bytes.length + 2;
                    break;
                }
                case 4: {
                    byte[] raw = (byte[]) entry.value;
                    System.arraycopy(LittleEndian.intToBytes(raw.length), 0, target, codeId + 2, 4);
                    System.arraycopy(raw, 0, target, dataStart, raw.length);
                    dataStart += raw.length;
                    break;
                }
                case 5: {
                    byte[] raw = (byte[]) entry.value;
                    // Only property 49477 with exactly 6 bytes gets the single-byte form. Every
                    // other type 5 entry records its length minus 6, yet the whole array is always
                    // copied into the data area.
                    if ((entry.id & 0xFFFF) == 49477 && raw.length == 6) {
                        target[codeId + 2] = 6;
                    } else {
                        System.arraycopy(LittleEndian.intToBytes(raw.length - 6), 0, target, codeId + 2, 4);
                    }
                    System.arraycopy(raw, 0, target, dataStart, raw.length);
                    dataStart += raw.length;
                    break;
                }
            }
            codeId += 6;
        }
        // This is correct only while computeSize counts the same data bytes the loop wrote.
        return length + 8;
    }

    // converts to 16.16 fixed point
    public static int toFixed16(float value) {
        // The casts truncate toward zero, and negative values still round-trip through getFloat.
        // For -1.5, whole is -1 and frac is -32768, giving -98304 (0xFFFE8000), which getFloat
        // reads as -2 + 0.5. For 2.25 the result is (2 << 16) + 16384 = 147456.
        int whole = (int) value;
        int frac = (int) ((value - (float) whole) * 65536.0f);
        return (whole << 16) + frac;
    }

    /**
     * A zero value is never special. Otherwise only the low 14 bits of the id are compared, so
     * 0x4145 matches just as 325 does. Exactly six ids qualify: 325, 326, 337, 341, 342 and 343.
     */
    public static boolean isSpecialProperty(int id, int value) {
        if (value == 0) {
            return false;
        }
        int property = id & 0xFFFF & 0x3FFF;
        if (property != 325 && property != 326 && property != 337) {
            switch (property) {
                case 341:
                case 342:
                case 343:
                    break;
                default:
                    return false;
            }
        }
        return true;
    }

    /**
     * An int code is decoded by its top byte. Codes 0, 2 and 4 are RGB with red in the low byte,
     * so 0x00336699 gives red 0x99, green 0x66 and blue 0x33. Codes 1 and 8 are palette indexes.
     * Any other top byte returns the fallback uncached.
     */
    public final Color2 getColor(int key, Color2 fallback) {
        AttributeEntry entry = this.find(key);
        if (entry == null) {
            return fallback;
        }
        if (entry.type == 1) {
            return (Color2) entry.value;
        }
        int code = (Integer) entry.value;
        Color2 color = null;
        switch ((code >> 24) & 0xFF) {
            case 0: {
                color = Color2.fromRgb(code & 0xFF, code >> 8 & 0xFF, code >> 16 & 0xFF);
                break;
            }
            case 1:
            case 8: {
                // palette index, resolved through the owning document
                Object context = this.source;
                // Requires source to be a ChunkBuffer or EffectHolder; the lookup uses only the
                // low 24 bits of the code.
                color = (context instanceof ChunkBuffer ? ((ChunkBuffer) context).owner.document.book
                        : context instanceof EffectHolder ? ((EffectHolder) context).owner.document.book : null)
                        .getPalette().lookup(code & 0xFFFFFF);
                if (AxisRenderer.isNullOrFlagged(color)) {
                    return fallback;
                }
                break;
            }
            case 2:
            case 4: {
                color = Color2.fromRgb(code & 0xFF, code >> 8 & 0xFF, code >> 16 & 0xFF);
                break;
            }
            default: {
                return fallback;
            }
        }
        // The resolved colour replaces the int code in the entry, so later reads see type 1.
        // getInt then returns the colour as an RGB code with red in the low byte, and getFloat or getFlag on this key would
        // fail the Integer cast. Fallbacks are never cached.
        entry.value = color;
        entry.type = 1;
        return color;
    }

    /**
     * A missing key gives "", but an entry of any type other than 2 or 4 gives null, so callers
     * must handle both.
     */
    public final String getString(int key) {
        AttributeEntry entry = this.find(key);
        if (entry == null) {
            return "";
        }
        switch (entry.type) {
            case 2: {
                return (String) entry.value;
            }
            case 4: {
                byte[] raw = (byte[]) entry.value;
                // Decoding stops two bytes short of the array's end.
                return ByteEncoder.getInstance().decode(0, raw, raw.length - 2);
            }
        }
        return null;
    }

    /**
     * The first key is tried first. If it is present but not type 4, the result is null and the
     * second key is not tried.
     */
    public final byte[] getIdentifierBytes() {
        AttributeEntry entry = this.find(49542);
        if (entry == null && (entry = this.find(33158)) == null) {
            return null;
        }
        if (entry.type == 4) {
            return (byte[]) entry.value;
        }
        return null;
    }

    /**
     * Only type 4 counts: a type 5 entry holds bytes too, but it returns null here.
     */
    public final byte[] getBytes(int key) {
        AttributeEntry entry = this.find(key);
        if (entry == null) {
            return null;
        }
        if (entry.type == 4) {
            return (byte[]) entry.value;
        }
        return null;
    }

    /**
     * A cached Color2 is repacked as red | green << 8 | low argb byte << 16, with the top byte
     * zero. A colour first stored as a palette code (top byte 1 or 8) therefore comes back as a
     * plain RGB code.
     */
    public final int getInt(int key, int fallback) {
        AttributeEntry entry = this.find(key);
        if (entry == null) {
            return fallback;
        }
        Object value = entry.value;
        if (value instanceof Color2) {
            Color2 color = (Color2) value;
            return (color.getRed() & 0xFF) | (color.getGreen() & 0xFF) << 8 | (color.argb & 0xFF) << 16;
        }
        return (Integer) value;
    }

    /**
     * Same conversion as toFixed16, stored with type 0.
     */
    public final void putFloat(int key, float value) {
        int whole = (int) value;
        int frac = (int) ((value - (float) whole) * 65536.0f);
        this.put4(key, 0, (whole << 16) + frac);
    }

    /**
     * Each flag uses two bits: bit bitPos + 16 says the flag is defined, and bit bitPos holds its
     * value, so only bitPos 0 to 15 works. For bitPos 1, 0x00020002 reads true, 0x00020000 reads
     * false, and 0x00000002 returns the fallback.
     */
    public final boolean getFlag(int key, int bitPos, boolean fallback) {
        AttributeEntry entry = this.find(key);
        if (entry == null) {
            return fallback;
        }
        long packed = (long)((Integer)entry.value) & 0xFFFFFFFFL;
        long shift = (long)(1 << bitPos);
        // the upper 16 bits tell whether the flag is set at all
        if ((packed >> 16 & shift) == 0L) {
            return fallback;
        }
        return (packed & shift) != 0L;
    }

    /**
     * A missing key is first created as type 0 with value 0. Setting true turns on both the
     * defined bit and the value bit. Setting false turns on the defined bit and clears the value
     * bit. For bitPos 3 from 0, true stores 0x00080008 and false stores 0x00080000.
     */
    public final void setFlag(int key, int bitPos, boolean value) {
        long shift = 1 << bitPos;
        AttributeEntry entry = this.find(key);
        if (entry == null) {
            entry = new AttributeEntry(key, 0, 0);
            ((HashMap)this.values).put(key, entry);
        }
        long packed = ((Number) entry.value).longValue();
        long mask = shift << 16 & 0xFFFFFFFFL;
        long sum = mask & 0xFFFFFFFFL;
        sum += shift & 0xFFFFFFFFL;
        packed = value ? packed & ~sum | sum : packed & ~sum | mask;
        entry.value = (int)(packed & 0xFFFFFFFFL);
    }

    /** Stores an integer property (the callers' names for put4 with an int). */
    public final void putInt(int key, int type, int value) {
        this.put4(key, type, value);
    }

    /**
     * setInt and set are the same store as putInt.
     */
    public final void setInt(int key, int type, int value) {
        this.put4(key, type, value);
    }

    public final void set(int key, int type, int value) {
        this.put4(key, type, value);
    }

    /**
     * Alias of getInt, including the colour repacking.
     */
    public final int get(int key, int fallback) {
        return this.getInt(key, fallback);
    }

    /**
     * The int key is boxed, so lookups only match Integer keys. It returns null when the id is
     * absent.
     */
    public final AttributeEntry find(int id) {
        return (AttributeEntry) ((HashMap) this.values).get(id);
    }

    public final void remove(int id) {
        ((HashMap) this.values).remove(Integer.valueOf(id));
    }

    /**
     * A null value removes the property. An existing entry is changed in place, so entries already
     * obtained through find or getValue see the new type and value. The type is not checked
     * against the value.
     */
    public final void put4(int id, int type, Object value) {
        if (value == null) {
            this.remove(id);
            return;
        }
        AttributeEntry entry = this.find(id);
        if (entry != null) {
            entry.type = type;
            entry.value = value;
            return;
        }
        ((HashMap)this.values).put(id, new AttributeEntry(id, type, value));
    }

    /**
     * Each property costs 6 bytes. Extra data is counted only for ids with bit 0x8000 set.
     */
    public final int computeSize() {
        int size = ((HashMap) this.values).size() * 6;
        Iterator iterator = ((HashMap) this.values).values().iterator();
        Hyperlink hyperlink = null;
        while (iterator.hasNext()) {
            AttributeEntry entry = (AttributeEntry) iterator.next();
            // only complex properties carry extra data
            if ((entry.id & 0xFFFF & 0x8000) != 0) {
                switch (entry.type) {
                    case 2: {
                        size = ll.countedTextRecordSize((String) entry.value, 2, 2, size);
                        break;
                    }
                    case 3: {
                        // The conversion is permanent: the entry becomes type 4 with the moniker's
                        // bytes after its first 8. Later reads, writeTo and copyFrom see bytes,
                        // not a Hyperlink. When several hyperlinks exist, only the last one
                        // iterated is kept for the location step below.
                        hyperlink = (Hyperlink) entry.value;
                        BaseLink moniker = new HyperlinkMoniker(hyperlink.cell, "", hyperlink.address, hyperlink);
                        int innerLen = moniker.length - 8;
                        byte[] innerData = new byte[innerLen];
                        System.arraycopy(moniker.data, 8, innerData, 0, innerLen);
                        entry.value = innerData;
                        entry.type = 4;
                        size += innerLen;
                        break;
                    }
                    case 4:
                    case 5: {
                        size += ((byte[]) entry.value).length;
                        break;
                    }
                }
            }
        }
        // With a ChunkBuffer source and a non-empty location, the location is stored as a type 2
        // property 50061 in the buffer's getXmpIfd() table, not in this one.
        if (this.source instanceof ChunkBuffer && hyperlink != null) {
            String location = hyperlink.location;
            if (location != null && !"".equals(location)) {
                ((ChunkBuffer) this.source).getXmpIfd().put4(50061, 2, hyperlink.location);
            }
        }
        return size;
    }

    /**
     * Replaces this table with a new map, so entries obtained earlier from this store stay
     * detached. Type 4 arrays go through ByteArrays.copy. Hyperlinks get a new object with the
     * cell range copied through CellRange2.copy and the strings shared. All other values,
     * including colours and type 5 arrays, are shared with the other store.
     */
    public final void copyFrom(AttributeStore other) {
        this.values = new HashMap();
        Iterator<?> it = ((HashMap)other.values).values().iterator();
        while (it.hasNext()) {
            AttributeEntry entry = (AttributeEntry) it.next();
            Object value = entry.value;
            switch (entry.type) {
                case 4: {
                    value = ByteArrays.copy((byte[]) value);
                    break;
                }
                case 3: {
                    Hyperlink hyperlink = new Hyperlink();
                    Hyperlink copy = (Hyperlink) value;
                    hyperlink.cell = CellRange2.copy(copy.cell);
                    hyperlink.address = copy.address;
                    hyperlink.location = copy.location;
                    hyperlink.text = copy.text;
                    value = hyperlink;
                }
            }
            AttributeEntry copied = new AttributeEntry(entry.id, entry.type, value);
            ((HashMap)this.values).put(copied.id, copied);
        }
    }

    /**
     * Each name in the group's list, taken by toString, maps to the whole group; putting the same
     * name again replaces the earlier group.
     */
    public final void registerAll(com.google.android.gms.internal.measurement.w_2 runnable) {
        ArrayList list = runnable.a;
        int size = list.size();
        int index = 0;
        while (index < size) {
            Object item = list.get(index);
            String key = ((p0_2)item).toString();
            Map map = (Map)this.values;
            map.put(key, runnable);
            ++index;
        }
    }

    /**
     * p4_2.e runs on the connection first. Only r_2 calls are dispatched, by their name v with
     * arguments w; any other value comes back unchanged. This needs the handler map and the k0_2
     * default from the int constructor.
     */
    public final com.google.android.gms.internal.measurement.o_2 resolve(q20 connection, com.google.android.gms.internal.measurement.o_2 callable) {
        p4_2.e(connection);
        if (callable instanceof com.google.android.gms.internal.measurement.r_2) {
            com.google.android.gms.internal.measurement.r_2 call = (com.google.android.gms.internal.measurement.r_2) callable;
            ArrayList<com.google.android.gms.internal.measurement.o_2> arguments = call.w;
            Map handlers = (Map) this.values;
            String name = call.v;
            // fall back to the default handler for unregistered names
            return (handlers.containsKey(name)
                    ? (com.google.android.gms.internal.measurement.w_2) ((Map) this.values).get(name)
                    : (k0_2) this.source).a(name, connection, arguments);
        }
        return callable;
    }

    @Override
    public final String toString() {
        // Only id 3 returns the name cached by the Pivot constructor, which may be null; every
        // other id uses Object.toString.
        switch (this.classId) {
            default: {
                return super.toString();
            }
            case 3: 
        }
        return (String)this.values;
    }

    @Override
    public final void onFailure(AdError adError) {
        // Needs values to be the o00 from the classId 4 constructor. A RemoteException is logged
        // and not rethrown.
        try {
            ((o00) this.values).s(adError.buildInfo());
            return;
        }
        catch (RemoteException remoteException) {
            Logger.e("", remoteException);
            return;
        }
    }

    @Override
    public final void i_4(Object object) {
        fd0 request = (fd0) this.source;
        ((gp2) object).l(request);
        int ignored = request.a;
    }

    /**
     * Needs the classId 5 constructor: values holds the callback and source holds the loader,
     * whose executor runs every step. Each item wraps the chain so far with I5 and an f01 for
     * Throwable, then with M5 and an ek0 for that item, and Q5 attaches the final l_2. A null or
     * empty list dispatches a single DispatchRunnable on the executor instead.
     */
    @Override
    public final void j(Object object) {
        List list = ((dk0) object).a;
        u22 callback = (u22) this.values;
        fk0 loader = (fk0) this.source;
        if (list != null && !list.isEmpty()) {
            // chain the pending results one after another
            PendingResult chain = w22.J5(null);
            for (PendingResult next : (List<PendingResult>) list) {
                chain = w22.M5(w22.I5(chain, Throwable.class, new f01(1, callback), loader.a), new ek0(loader, callback, next), loader.a);
            }
            w22.Q5(chain, new androidx.appcompat.widget.l_2(loader, callback), loader.a);
            return;
        }
        loader.a.execute(new DispatchRunnable(5, callback));
    }

    @Override
    public final void z(Throwable throwable) {
        ((u22)this.values).z(throwable);
        y70.e.execute(new WorkerRunnable(5, (fk0)this.source));
    }

    @Override
    public final v12 a_6() {
        fa2 result = ((z62) (q02) this.source).a_6();
        Context context = (Context)this.values;
        return new l62(context, result);
    }

    /**
     * Both slots must be Providers, which only the three-argument constructor can set up; each
     * call builds a new Storage.
     */
    public final Object get() {
        Context context = (Context) ((Provider) this.values).get();
        Object config = ((Provider) this.source).get();
        return new Storage(context, (StorageConfig) config);
    }

    /** put4, as a diagram copy stores its cached bytes and the controls a property's text (type 2). */
    public final void put(int id, int type, Object value) {
        put4(id, type, value);
    }

    /** The property table's body size (computeSize), as the header/footer picture writer sizes a shape by it. */
    public final int getSize() {
        // computeSize runs with its side effects: hyperlinks become bytes, and a location may be
        // written to the ChunkBuffer.
        return computeSize();
    }

    /** writeTo, under the name the header/footer picture writer calls it by. */
    public final int write(DrawingShape2 shape, byte[] target, int offset, boolean bigEndian) {
        return writeTo(shape, target, offset, bigEndian);
    }

    /** The property's entry, or null when the shape does not set it. */
    public final AttributeEntry getValue(int id) {
        return find(id);
    }

    /** Sets a property holding bytes (put4), as the drawing writer stores vertices, segments and pictures. */
    public final void putBytes(int id, int type, byte[] value) {
        // A null array removes the property, as put4 does.
        put4(id, type, value);
    }

    /** Sets a colour property (put4; type 1 keeps the colour itself, as getColor reads it). */
    public final void putColor(int id, int type, Color2 value) {
        // A null colour removes the property instead of storing it.
        put4(id, type, value);
    }

    /** Takes a property out of the table (remove). */
    public final void removeProperty(int id) {
        remove(id);
    }
}
