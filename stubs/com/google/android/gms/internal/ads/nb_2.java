package com.google.android.gms.internal.ads;

/** The ads code's network: c() performs a request and gives its response. */
public interface nb_2 {
    qb_2 c(tb request) throws bc_2;
}
