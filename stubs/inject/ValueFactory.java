// Stand-in for the dependency injection factory of the Play services code: get() makes the value.
package inject;

public interface ValueFactory {
    Object get();
}
