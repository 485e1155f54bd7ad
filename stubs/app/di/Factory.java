// Stand-in for the dependency injection factory of the Play services code: get() makes the value.
package app.di;

public interface Factory {
    Object get();
}
