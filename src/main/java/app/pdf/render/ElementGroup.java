/*
 * A content operation that holds children and, when visited, calls only visitGroup with itself.
 */
package app.pdf.render;

import java.util.ArrayList;

public final class ElementGroup extends ContentOperation {

	public final ArrayList children = new ArrayList<>();

	@Override
	public final void accept(ElementVisitor visitor) {
		// Children are not visited here; the visitor decides whether to walk them.
		visitor.visitGroup(this);
	}
}
