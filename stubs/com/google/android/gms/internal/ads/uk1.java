// Stand-in for a Play services ads source of the result of a task (u).
package com.google.android.gms.internal.ads;

public interface uk1 {
    cm0 u(tk1 task);
}
