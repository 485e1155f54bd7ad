// Stand-in for the dependency injection binding of the Play services code's context: get() gives it.
package inject;

public interface ValueBinding extends provision.ValueSource {
}
