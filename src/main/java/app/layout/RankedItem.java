/*
 * Wraps a Cell so that cells sort by their getWidth value, which the code calls the level, and
 * then by indexInSheet.
 */
package app.layout;

public final class RankedItem implements Comparable {
    public final Cell item;

    public RankedItem(Cell ruleLayout) {
        this.item = ruleLayout;
    }

    public final int getLevel() {
        return item.getWidth();
    }

    @Override
    public int compareTo(Object comparedObj) {
        if (comparedObj != null) {
            RankedItem comparedItem = (RankedItem) comparedObj;
            int levelCompare = this.getLevel();
            int levelComparedCompare = comparedItem.getLevel();
            if (levelCompare == levelComparedCompare &&
                    this.item.indexInSheet() == comparedItem.item.indexInSheet()) {
                return 0;
            } else if (this.getLevel() > comparedItem.getLevel()) {
                return 1;
            } else if (this.getLevel() < comparedItem.getLevel()) {
                return -1;
            } else {
                return this.item.indexInSheet() > comparedItem.item.indexInSheet() ? 1 : -1;
            }
        } else {
            return -1;
        }
    }
}
