/*
 * Immutable link record holding an id, a type and a target. Each is checked as non-null before it
 * is assigned, and external is always false here. The constructor takes its arguments in the order
 * id, type, target, which is not the field order.
 */
package app.pdf.render;

import app.util.ListUtil;

public final class Relationship {
    public final String id;
    public final String target;
    public final String type;
    public final boolean external;

    public Relationship(String id, String type, String target) {
        ListUtil.checkNotNull(id, "id");
        ListUtil.checkNotNull(type, "type");
        ListUtil.checkNotNull(target, "target");
        this.id = id;
        this.target = target;
        this.type = type;
        this.external = false;
    }
}
