// Stand-in for a call of the Firebase measurement script engine: the command name v and its
// arguments w.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;

public final class r_2 implements o_2 {
    public final String v;
    public final ArrayList<o_2> w;

    public r_2(String name, ArrayList<o_2> arguments) {
        this.v = name;
        this.w = arguments;
    }
}
