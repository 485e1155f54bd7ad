/*
 * Holds two public boolean flags, both false until set by callers.
 */
package app.layout;

public final class Flags {

	// 布尔标记1
	public boolean first;

	public boolean second;
}
