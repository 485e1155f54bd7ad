/*
 * Keeps three untyped fields whose meaning depends on which constructor ran, and uses them as a
 * sorted name list, a value factory or a result callback. Each method casts the fields to what its
 * matching constructor stored. Calling a method on an instance built another way fails at a cast
 * or on a null field.
 */
package app.layout;

import android.content.Context;
import android.os.RemoteException;

import callbacks.ResultCallback;
import com.google.android.gms.internal.ads.b10;
import com.google.android.gms.internal.ads.ds2;
import com.google.android.gms.internal.ads.fz;
import com.google.android.gms.internal.ads.l00;
import com.google.android.gms.internal.ads.xh0;
import com.google.android.gms.internal.ads.zf0;
import com.google.android.gms.internal.ads.zi;
import defaults.DefaultValues;
import inject.ValueBinding;
import inject.ValueFactory;
import logging.ErrorLog;
import provision.ValueSource;
import results.ResultInfo;
import runtime.TimedContextFactory;
import timing.FirstTimeSourceFactory;
import timing.SecondTimeSourceFactory;
import timing.TimeSource;

import java.util.ArrayList;
import java.util.List;

public final class SortedEntryHolder implements ValueFactory, ResultCallback {
    public Object secondaryKeys;
    public Object primaryKeys;
    public Object names;

    /**
     * Type 3 makes empty lists for addSorted. Type 6 leaves every field null. Any other value
     * fills the fields with a zi cipher, a DefaultValues result and a 16-byte array.
     */
    public SortedEntryHolder(int type) {
        switch (type) {
            case 3: {
                this.names = new ArrayList<>();
                this.secondaryKeys = new ArrayList<>();
                this.primaryKeys = new ArrayList<>();
                break;
            }
            case 6: {
                // no fields are set for this type
                break;
            }
            default: {
                this.secondaryKeys = zi.newRc4Cipher();
                this.primaryKeys = DefaultValues.create();
                this.names = new byte[16];
                break;
            }
        }
    }

    /**
     * The two array slots end up holding the new ds2 and xh0, which stay reachable through
     * secondaryKeys and primaryKeys too.
     */
    public SortedEntryHolder(zf0[] source) {
        ds2 firstEntry = new ds2();
        xh0 secondEntry = new xh0();
        this.names = new zf0[2];
        System.arraycopy(source, 0, (zf0[]) this.names, 0, 0);
        this.secondaryKeys = firstEntry;
        this.primaryKeys = secondEntry;
        ((zf0[]) this.names)[0] = firstEntry;
        ((zf0[]) this.names)[1] = secondEntry;
    }

    public SortedEntryHolder(b10 primary, l00 target, fz secondary) {
        this.names = target;
        this.secondaryKeys = secondary;
        this.primaryKeys = primary;
    }

    public SortedEntryHolder(ValueBinding contextSource) {
        FirstTimeSourceFactory firstFactory = FirstTimeSourceFactory.Holder.INSTANCE;
        SecondTimeSourceFactory secondFactory = SecondTimeSourceFactory.Holder.INSTANCE;
        this.names = contextSource;
        this.secondaryKeys = firstFactory;
        this.primaryKeys = secondFactory;
    }

    @Override
    public final void onResult(ResultInfo info) {
        // A RemoteException from the l00 target is logged and not rethrown, so the caller never
        // sees it.
        try {
            ((l00) this.names).s(info.payload());
        } catch (RemoteException e) {
            ErrorLog.e("", e);
        }
    }

    // Inserts the name before the first entry with a greater (primary, secondary) key pair,
    // keeping the lists in ascending order.
    public final void addSorted(double d, double d2, String name) {
        // Example: with pairs (1,5) and (2,3), inserting (2,1) stops at index 1 because 2 equals 2
        // and 1 is less than 3. An equal pair goes after existing equal ones.
        int i = 0;
        while (i < ((List) this.names).size()) {
            double dValue = ((Double) ((List) this.primaryKeys).get(i)).doubleValue();
            double dValue2 = ((Double) ((List) this.secondaryKeys).get(i)).doubleValue();
            if (d < dValue || (dValue == d && d2 < dValue2)) {
                break;
            }
            i++;
        }
        ((List) this.names).add(i, name);
        ((List) this.primaryKeys).add(i, d);
        ((List) this.secondaryKeys).add(i, d2);
    }

    @Override
    public final Object get() {
        // Each call reads all three sources again and returns a new TimedContextFactory.
        Context context = (Context) ((ValueSource) this.names).get();
        TimeSource firstTime = (TimeSource) ((ValueSource) this.secondaryKeys).get();
        TimeSource secondTime = (TimeSource) ((ValueSource) this.primaryKeys).get();
        return new TimedContextFactory(context, firstTime, secondTime);
    }
}
