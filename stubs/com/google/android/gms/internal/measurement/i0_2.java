// Stand-in for a step of the Firebase measurement script engine that binds a value into a scope.
package com.google.android.gms.internal.measurement;

public interface i0_2 {
    com.google.android.gms.internal.ads.q20 b(o_2 value);
}
