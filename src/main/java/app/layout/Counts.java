/*
 * Three integer counters, each starting at zero.
 */
package app.layout;

public final class Counts {

	public int first = 0;

	public int second = 0;
	public int third = 0;
}
