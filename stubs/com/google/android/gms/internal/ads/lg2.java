// Stand-in for the Play services ads copy of protobuf's ProtobufList: a repeated field's list, which
// may be frozen (e: whether it can still change) and copied into a changeable list of a capacity (S).
package com.google.android.gms.internal.ads;

import java.util.List;

public interface lg2 extends List {
    boolean e();

    lg2 S(int capacity);
}
