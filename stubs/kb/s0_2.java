// Stand-in for Firebase Crashlytics: the report sender.
package kb;

public final class s0_2 {
}
