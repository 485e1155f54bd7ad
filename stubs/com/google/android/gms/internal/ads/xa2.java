// Stand-in for the Play services ads copy of Tink's legacy full AEAD, which wraps the primitive the
// registry gives for a legacy key; the registry stand-in (i42) gives none, so it is made only after a
// registry that knew the key type.
package com.google.android.gms.internal.ads;

public final class xa2 implements e42 {
}
