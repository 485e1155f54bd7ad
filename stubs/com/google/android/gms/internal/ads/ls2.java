package com.google.android.gms.internal.ads;

/** The ads video player's protected-content manager: the kind of protection a format needs (j),
 * the session for it (m), release (b), playback state (o) and its flags (o0). */
public interface ls2 {
    int j(f1_2 format);
    ms2 m(f1_2 format);
    void b();
    void o(boolean playing);
    int o0();
}
