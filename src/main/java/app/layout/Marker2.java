/*
 * Holds a public count starting at zero and an active flag that starts as true.
 */
package app.layout;

public final class Marker2 {

	public int count;

	public boolean active = true;

}
