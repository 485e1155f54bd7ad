// Stand-in for the Play services measurement's shared list holder its flag readers touch before
// reading a flag: items is the empty list, as no measurement data is ever gathered.
package app.support;

import java.util.Collections;
import java.util.List;

public final class SharedLists {
    public static final List items = Collections.emptyList();

    private SharedLists() {
    }
}
