// Stand-in for Firebase Crashlytics: a transform of a report to its bytes; apply is the step.
package e7;

public interface e_2 {
    Object apply(Object value);
}
