/*
 * Holds an int kind plus two untyped slots, first and second, whose meaning depends on which
 * constructor filled them; each method casts the slots to the types its own role needs.
 * acquireFileLock opens generatefid.lock in the app's files directory and blocks on an exclusive
 * lock. It stores the channel in first and the lock in second, and release2 later releases that
 * lock and closes that channel, so the two calls must be paired. The workbook constructor makes
 * second a list of CellFormat2, which replaceOrAdd and getEntry edit and read. The remaining
 * methods forward the slots to interface calls, and j branches on kind.
 */
package app.billing;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.internal.ads.gz0;
import com.google.android.gms.internal.ads.ib0;
import com.google.android.gms.internal.ads.lf_2;
import com.google.android.gms.internal.ads.lp;
import com.google.android.gms.internal.ads.ny0;
import com.google.android.gms.internal.ads.pa0;
import com.google.android.gms.internal.ads.pn1;
import com.google.android.gms.internal.ads.q02;
import com.google.android.gms.internal.ads.q20;
import com.google.android.gms.internal.ads.ro0;
import com.google.android.gms.internal.ads.ta0;
import com.google.android.gms.internal.ads.u22;
import com.google.android.gms.internal.ads.v12;
import com.google.android.gms.internal.ads.y91;
import com.google.android.gms.internal.measurement.i0_2;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.util.ListUtil;
import app.events.KeyValueSink;
import app.layout.CellFormat2;
import app.layout.Workbook2;
import app.text.StringUtil;

public final class CrossProcessLock implements q02, ro0, u22, pn1, i0_2 {
    /**
     * Picks the branch taken in j: 4 comes from the Map constructor, and any other value takes the
     * default branch.
     */
    public final int kind;
    /**
     * Untyped slot read through casts; a method used on an instance built for another role throws
     * ClassCastException.
     */
    public final Object first;
    public final Object second;

    @Override
    public final v12 a_6() {
        ta0 factory = (ta0) this.first;
        q02 inner = (q02) this.second;
        // getClass() makes a null first fail here with NullPointerException, before inner is asked
        // for its request.
        factory.getClass();
        v12 request = inner.a_6();
        lf_2 listener = new lf_2(2, factory);
        String key = factory.K;
        int index = factory.L;
        return new pa0(factory.x, request, key, index, factory, listener);
    }

    /**
     * With add true the format is appended even if its name already exists. Otherwise only the
     * first entry with an equal name is replaced, and nothing changes when no name matches: for
     * [A, B] and a format named B, index 1 is overwritten.
     */
    public final void replaceOrAdd(CellFormat2 format, boolean add) {
        List list = (ArrayList) this.second;
        if (add) {
            ListUtil.add(format, (ArrayList) this.second);
            return;
        }
        int i2 = 0;
        while (i2 < ((ArrayList) list).size()) {
            if (StringUtil.equal(getEntry(i2).name, format.name)) {
                ((ArrayList) list).set(i2, format);
                return;
            } else {
                i2++;
            }
        }
    }

    @Override
    public final void a() {
        ((y91) this.first).a.Q0((lp) this.second);
    }

    /**
     * Writes first as the key and second as the value, so both slots must hold Strings.
     */
    @Override
    public final void i_4(Object obj) {
        KeyValueSink sink = (KeyValueSink) obj;
        sink.put((String) this.first, (String) this.second);
    }

    @Override
    public final void j(Object obj) {
        // Kind 4 passes the fixed name and the map from the Map constructor; every other kind sets
        // the flag on obj, then hands first to second.
        switch (this.kind) {
            case 4:
                ((ib0) obj).O((String) this.first, (Map) this.second);
                return;
            default:
                ((ny0) obj).I = true;
                ((gz0) this.second).y.b((String) this.first);
                return;
        }
    }

    @Override
    public final void z(Throwable error) {
    }

    /**
     * Stores value under the key held in second, then returns first so calls can be chained.
     */
    @Override
    public final q20 b(com.google.android.gms.internal.measurement.o_2 value) {
        ((q20) this.first).e((String) this.second, value);
        return (q20) this.first;
    }

    /**
     * Arguments come in the order (second, kind, first), unlike the overload below; swapping the
     * overloads silently fills the wrong slots.
     */
    public CrossProcessLock(Object second, int kind, Object first) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public CrossProcessLock(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public CrossProcessLock(Map map) {
        // Kind 4 routes j to the O call carrying this name and the map.
        this.kind = 4;
        this.first = "sendMessageToNativeJs";
        this.second = map;
    }

    public CrossProcessLock(Workbook2 workbook) {
        this.kind = 1;
        // Starts with an empty list; getEntry and replaceOrAdd work only on instances built here.
        this.second = new ArrayList<>();
        this.first = workbook;
    }

    public static CrossProcessLock acquireFileLock(Context context) {
        FileChannel channel = null;
        FileLock lock = null;
        try {
            File file = new File(context.getFilesDir(), "generatefid.lock");
            channel = new RandomAccessFile(file, "rw").getChannel();
            // Blocks until no other process holds the lock; an overlapping lock already held in
            // this JVM throws OverlappingFileLockException instead.
            lock = channel.lock();
            // Kind 8 with channel in first and lock in second is the layout release2 expects.
            return new CrossProcessLock(channel, lock, 8);
        } catch (IOException | Error | OverlappingFileLockException e) {
            // On failure, whatever was opened is released and null is returned, so callers must
            // handle null.
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e);
            if (lock != null) {
                try {
                    lock.release();
                } catch (IOException ignored) {}
            }
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException ignored) {}
            }
        }
        return null;
    }

    /**
     * Throws IndexOutOfBoundsException when index is outside the list.
     */
    public final CellFormat2 getEntry(int index) {
        return (CellFormat2) ((ArrayList) this.second).get(index);
    }

    public final void release2() {
        FileLock fileLock = (FileLock) this.second;
        FileChannel fileChannel = (FileChannel) this.first;
        try {
            // The lock is released before its channel is closed; an IOException is only logged.
            fileLock.release();
            fileChannel.close();
        } catch (IOException e) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
        }
    }
}
