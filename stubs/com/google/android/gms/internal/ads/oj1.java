// Stand-in for a Play services ads resolver that runs a task and gives its result (c).
package com.google.android.gms.internal.ads;

public interface oj1 {
    cm0 c(tk1 task);
}
