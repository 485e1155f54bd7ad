/*
 * Keeps three untyped slots whose meaning depends on the constructor used and on which interface
 * method is called. The roles are an entry list searched by id, an MD5 digest paired with a cipher
 * state for signature checks, three providers combined into a result holder, and an output that
 * receives an object and then buffers. Every method casts the slots to the types it expects, so it
 * works only on an instance built for that role; otherwise it throws ClassCastException. In the
 * output role, c must run before b, because c stores the clock and creates the writer that b uses.
 */
package app.layout;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.callback.Listener;
import app.provider.Provider;
import app.result.ResultHolder;
import app.session.Session;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.internal.ads.b41;
import com.google.android.gms.internal.ads.f1_2;
import com.google.android.gms.internal.ads.gz0;
import com.google.android.gms.internal.ads.h41;
import com.google.android.gms.internal.ads.j41;
import com.google.android.gms.internal.ads.j91;
import com.google.android.gms.internal.ads.n40;
import com.google.android.gms.internal.ads.on1;
import com.google.android.gms.internal.ads.rm0;
import com.google.android.gms.internal.ads.w1_2;
import com.google.android.gms.internal.ads.ya1;
import com.google.android.gms.internal.ads.zi;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class MultiRoleHolder
        implements Listener,
        com.google.android.gms.internal.ads.ba_2,
        com.google.android.gms.internal.ads.ro0,
        NativeAd.c_2,
        on1 {
    public Object entries;
    public Object writer;
    public Object digest;
    /**
     * Mode 2 puts a cipher state in entries and an MD5 digest in digest for checkSignature. Any
     * other value just makes entries an empty list for findEntryById.
     */
    public MultiRoleHolder(int i) {
        if (i != 2) {
            this.entries = new ArrayList();
        } else {
            this.entries = zi.newRc4Cipher();
            try {
                this.digest = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public MultiRoleHolder(String str) {
        com.google.android.gms.internal.ads.a0_2 builder = new com.google.android.gms.internal.ads.a0_2();
        builder.n(str);
        // Stores the object built from the string; c passes it to the writer, and b compares its r
        // field with the clock's offset.
        this.entries = new com.google.android.gms.internal.ads.f1_2(builder);
    }

    public MultiRoleHolder(Object s1, Object s2, Object s3) {
        this.entries = s1;
        this.writer = s2;
        this.digest = s3;
    }

    /**
     * Unlike the three-argument form, the second argument goes to digest and the third to writer.
     */
    public MultiRoleHolder(Object s1, Object s2, Object s3, int i) {
        this.entries = s1;
        this.digest = s2;
        this.writer = s3;
    }

    public final byte[] digestBytes(byte[] array) {
        ((MessageDigest) this.digest).update(array);
        return ((MessageDigest) this.digest).digest();
    }

    /**
     * Entries becomes an empty list, digest holds the worksheet and writer a new map.
     */
    public MultiRoleHolder(Worksheet2 s1) {
        this.entries = null;
        this.writer = null;
        this.entries = new ArrayList();
        this.digest = s1;
        this.writer = new HashMap();
    }

    @Override
    public final void a(com.google.android.gms.internal.ads.t10 item) {
        ((gz0) this.entries).B4(item, (String) this.digest, (String) this.writer);
    }

    @Override
    public final void b(b41 buffer) {
        zi.u4((j91) this.digest);
        int i = ya1.a;
        j91 clock = (j91) this.digest;
        long unset = -9223372036854775807L;
        long timestamp;
        synchronized (clock) {
            // Reads a timestamp under the clock's lock: its c field plus b when c is not the unset
            // value, otherwise the result of d().
            long base = clock.c;
            if (base != -9223372036854775807L) {
                timestamp = base + clock.b;
            } else {
                timestamp = clock.d();
            }
        }
        long offset = ((j91) this.digest).e();
        // Writes nothing unless both the timestamp and the offset are set. When the offset differs
        // from the stored r, a rebuilt object with q equal to the offset replaces entries and is
        // given to the writer before the data.
        if (timestamp != unset && offset != unset) {
            if (offset != ((f1_2) this.entries).r) {
                com.google.android.gms.internal.ads.a0_2 builder = new com.google.android.gms.internal.ads.a0_2((f1_2) this.entries);
                builder.q = offset;
                com.google.android.gms.internal.ads.f1_2 format = new com.google.android.gms.internal.ads.f1_2(builder);
                this.entries = format;
                ((w1_2) this.writer).e(format);
            }
            // The size passed on is the buffer's c minus b; for example c 120 and b 20 give 100.
            i = buffer.c - buffer.b;
            ((w1_2) this.writer).f(i, buffer);
            ((w1_2) this.writer).c(timestamp, 1, i, 0, null);
        }
    }

    @Override
    public final void c(j91 clock, com.google.android.gms.internal.ads.c1_2 output, com.google.android.gms.internal.ads.ma_2 idGenerator) {
        // Keeps the clock for b, calls a and b on the generator before reading its d field, then
        // creates the writer and hands it the stored object.
        this.digest = clock;
        idGenerator.a();
        idGenerator.b();
        w1_2 z = output.z(idGenerator.d, 5);
        this.writer = z;
        z.e((f1_2) this.entries);
    }

    public final Entry findEntryById(int i) {
        // Linear scan in list order, so with duplicate ids the first match wins; returns null when
        // none matches.
        int index = 0;
        while (index < ((ArrayList) this.entries).size()) {
            TimelineItem entry = (TimelineItem) ((ArrayList) this.entries).get(index);
            if (entry.id == i) {
                return entry;
            }
            index = index + 1;
        }
        return null;
    }

    @Override
    public final Object get() {
        // Unboxing the third value throws NullPointerException if its provider yields null.
        Context context = (Context) ((Provider) this.entries).get();
        String str = (String) ((Provider) this.digest).get();
        int intValue = (Integer) ((Provider) this.writer).get();
        return new ResultHolder(intValue, context, str);
    }

    @Override
    public final Object i(Object obj) {
        j41 client = (j41) this.entries;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        Session session = (Session) this.writer;
        String str = (String) this.digest;
        // Checks the client before building the task, which then runs on the client's executor w;
        // the return value is always null.
        Objects.requireNonNull(client);
        h41 task = new h41(database, session, str);
        client.w.execute(task);
        return null;
    }

    @Override
    public final void i_4(Object obj) {
        ((rm0) obj).e((n40) this.entries, (String) this.digest, (String) this.writer);
    }

    // Appends the index as four little-endian bytes to the 5-byte prefix and checks the digest
    public final boolean checkSignature(int i) {
        byte[] bytes = new byte[9];
        System.arraycopy((byte[]) this.writer, 0, bytes, 0, 5);
        // Masking keeps the index unsigned, so -1 becomes bytes ff ff ff ff and 258 becomes 02 01
        // 00 00. The writer slot must hold at least five bytes.
        long value = i & 4294967295L;
        bytes[5] = (byte) ((int) ((value >> 0) & 255));
        bytes[6] = (byte) ((int) ((value >> 8) & 255));
        bytes[7] = (byte) ((int) ((value >> 16) & 255));
        bytes[8] = (byte) ((int) ((value >> 24) & 255));
        byte[] hash = digestBytes(bytes);
        // The 16-byte MD5 result is passed with length 16, and the check passes only when the
        // cipher call returns 1.
        return zi.keyRc4Cipher((CipherState) this.entries, hash, 16) == 1;
    }

}
