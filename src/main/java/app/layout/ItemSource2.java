package app.layout;

/**
 * Gives the kind and the settings of each item by index.
 */
public interface ItemSource2 {
    public abstract int getItemKind(int index);

    public abstract SettingsSink getItem(int index);
}
