package com.google.android.gms.internal.ads;

/** A listener the ads code tells about an ad's lifecycle: an error code (n), a failure with its
 * response (m), a request (l), a format (k) and an id (E). */
public interface gp2 {
    void E(int id);
    void k(f1_2 format);
    void l(fd0 request);
    void m(fp2 error, qu2 response);
    void n(int errorCode);
}
