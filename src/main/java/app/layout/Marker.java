/*
 * Declares no members; implementing it adds no behavior to a type.
 */
package app.layout;

public interface Marker {
}
