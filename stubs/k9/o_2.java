// Stand-in for Google's User Messaging Platform (UMP consent): presents a loaded form. No form can
// be loaded here, so the failure callback gets the error.
package k9;

public final class o_2 {
    public void b(o4.f0_2 onLoaded, j3.b_2 onFailed) {
        onFailed.m(new h1("No available form can be built.", 3).a());
    }
}
