// Stand-in for the Play services ads copy of Tink's Aead primitive, named only as the primitive
// class the registry is asked for.
package com.google.android.gms.internal.ads;

public interface e42 {
}
