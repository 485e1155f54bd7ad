// Stand-in for a family of commands of the Firebase measurement script engine: a lists the
// commands it runs; a() runs one in a scope. The command set is not known here, so the families
// list none and a command they are given is refused.
package com.google.android.gms.internal.measurement;

import com.google.android.gms.internal.ads.q20;
import java.util.ArrayList;
import java.util.List;

public abstract class w_2 {
    public final ArrayList a = new ArrayList();

    public o_2 a(String name, q20 scope, List<o_2> arguments) {
        throw new IllegalArgumentException("Command not supported: " + name);
    }
}
