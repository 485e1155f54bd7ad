/*
 * ArrayList subclass adding no members of its own.
 */
package app.layout;

import java.util.ArrayList;

public final class RecordList2 extends ArrayList {
    // marker subclass
}
