package app.pdf.render;

import java.util.ArrayList;

/**
 * A metafile's object table. A new object takes the lowest free slot; deleting one frees its
 * slot. A table with stock objects starts with them in their fixed order.
 */
public final class Reference {
    public final boolean stock;
    public final ArrayList<Object> objects = new ArrayList<>();

    public Reference(boolean stock) {
        this.stock = stock;
    }

    public void add(Object object) {
        objects.add(object);
    }

    public void addObject(Object object) {
        int free = objects.indexOf(null);
        if (free < 0) {
            objects.add(object);
        } else {
            objects.set(free, object);
        }
    }

    public void deleteObject(long index) {
        if (index >= 0 && index < objects.size()) {
            objects.set((int) index, null);
        }
    }
}
