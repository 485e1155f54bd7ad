/*
 * DrawingShape2 built with 3, passing the parent list twice.
 */
package app.layout;

public class CompactDate extends DrawingShape2 {

	public CompactDate(DrawingList parent) {
		super(parent, 3, parent);
	}
}
