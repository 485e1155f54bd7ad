// Stand-in for Firebase Crashlytics: the native crash component; it has nothing to report here.
package hb;

public interface a_2 {
}
