/*
 * Keeps a list of name and target entries whose element type depends on kind, and upserts entries
 * by name, returning the entry's index.
 */
package app.layout;

import app.text.StringUtil;
import java.util.ArrayList;
import app.util.ListUtil;

public final class StringListIndex extends ItemList5 {
    public final int kind;
    /** The entries as a path figure's segments. */
    public final ArrayList segments = items;

    public StringListIndex(int kind) {
        this.kind = kind;
    }

    public final StyleBuilder getEntry(int index) {
        return (StyleBuilder) items.get(index);
    }

    /**
     * Kind 1 matches NameEntry names with StringUtil.areEqual; any other kind matches NamePair
     * keys where StringUtil.compare(..., true) is 0. A match gets the new target in place;
     * otherwise a new entry is appended and its index, now the last one, is returned.
     */
    public final int upsertEntry(String name, String target) {
        ArrayList list = this.items;
        int i = 0;
        switch (kind) {
            case 1: {
                for (; i < size(); i++) {
                    if (StringUtil.areEqual(((NameEntry) list.get(i)).name, name)) {
                        ((NameEntry) list.get(i)).target = target;
                        return i;
                    }
                }
                NameEntry entry = new NameEntry();
                entry.name = name;
                entry.target = target;
                ListUtil.append(entry, list);
                return list.size() - 1;
            }
            default: {
                for (; i < size(); i++) {
                    NamePair pair = (NamePair) list.get(i);
                    if (StringUtil.compare(pair.key, name, true) == 0) {
                        pair.value = target;
                        return i;
                    }
                }
                ListUtil.append(new NamePair(name, target), list);
                return size() - 1;
            }
        }
    }
}
