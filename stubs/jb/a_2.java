// Stand-in for Firebase Crashlytics: one breadcrumb, a is its text.
package jb;

public final class a_2 {
    public final String a;

    public a_2(String message) {
        this.a = message;
    }
}
