// Stand-in for the Play services ads video stream reader: f holds its section readers by id.
package com.google.android.gms.internal.ads;

import android.util.SparseArray;

public final class ia_2 {
    public final SparseArray f = new SparseArray();
}
