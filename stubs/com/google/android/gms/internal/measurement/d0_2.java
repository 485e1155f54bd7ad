// Stand-in for a family of commands of the Firebase measurement script engine (see w_2).
package com.google.android.gms.internal.measurement;

public final class d0_2 extends w_2 {
}
