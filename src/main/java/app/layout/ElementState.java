/*
 * Holds an element's name, children, borders, effects and graphics state stack, filled from
 * another state by copyFrom.
 */
package app.layout;

import java.util.ArrayList;
import app.pdf.render.GraphicsStateStack;

public final class ElementState {
	public final Object owner;
	public ElementState(Object e) {
		owner = e;
	}

	public String name;
	public ArrayList children;
	public BorderSet borders;
	public Style effects;
	public GraphicsStateStack layout;

	/**
	 * A non-null name is copied and ends the copy, leaving the other fields as they were.
	 * Otherwise each part the other state has gets a new object: borders field by field, effects
	 * and layout through their copyFrom, children as a new list of the same elements.
	 */
	public void copyFrom(ElementState other) {
		if ((name = other.name) != null) return;
		if (other.layout != null) {
			layout = new GraphicsStateStack();
			layout.copyFrom(other.layout);
		}
		if (other.borders != null) {
			borders = new BorderSet();
			BorderSet source = other.borders;
			(borders).top = source.top;
			(borders).right = source.right;
			(borders).bottom = source.bottom;
			(borders).left = source.left;
			(borders).color = source.color;
			(borders).style = source.style;
		}
		if (other.effects != null) {
			(effects = new Style()).copyFrom(other.effects);
		}
		if (other.children != null) {
			(children = new ArrayList()).addAll(other.children);
		}
	}
}
