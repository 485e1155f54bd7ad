// Stand-in for Firebase Crashlytics: the breadcrumb handler while none is set; it keeps nothing,
// the proxy keeps them for the handler to come.
package jb;

public final class c_2 implements b_2 {
    @Override
    public void a(a_2 breadcrumb) {
        android.util.Log.d("FirebaseCrashlytics", "Breadcrumb waiting: " + breadcrumb.a);
    }
}
