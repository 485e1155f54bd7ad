package app.layout;

import java.util.Comparator;

/**
 * Orders the parts of a chart collection by the position they were given: series by their sort
 * index (key 1) or their creation order, chart shapes by their order.
 */
public final class ItemComparator implements Comparator<Object> {
    public final int key;

    public ItemComparator(int key) {
        this.key = key;
    }

    @Override
    public int compare(Object a, Object b) {
        return Integer.compare(position(a), position(b));
    }

    private int position(Object item) {
        if (item instanceof Element) {
            Element element = (Element) item;
            return key == 1 ? element.sortIndex : element.creationIndex;
        }
        return ((Child) item).getOrder();
    }
}
