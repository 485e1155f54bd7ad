package app.layout;

import app.util.ListUtil;

/**
 * The constructor argument is ignored. accept adds the visitor to the items.
 */
public final class ValueReference extends ItemList5 implements Visitor {

	public ValueReference(int ignored) {
	}

	@Override
	public final void accept(MediaController visitor) {
		ListUtil.add(visitor, items);
	}
}
