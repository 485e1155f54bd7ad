package app.layout;

/**
 * Gives the kind and the settings of each item by index.
 */
public interface ItemSource2 {
    public abstract int getItemKind(int index);

    public abstract SettingsSink getItem(int index);

    /** getItemKind under the name a node list gives it: appends an item for the index, returns its position. */
    default int getNodeType(int index) {
        return getItemKind(index);
    }
}
