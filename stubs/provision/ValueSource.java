// Stand-in for the dependency injection provider of the Play services code: get() gives its value.
package provision;

public interface ValueSource {
    Object get();
}
