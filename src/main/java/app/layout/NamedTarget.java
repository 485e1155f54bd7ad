/*
 * Holds a name paired with a CellFormat2 target, both publicly mutable.
 */
package app.layout;

public final class NamedTarget {

	public String name;

	public CellFormat2 target;
}
