package app.layout;

import java.util.ArrayList;

/**
 * The effects of a chart element or shape (shadow, glow, soft edges, reflection), in the order they
 * are applied; kind tells which element they belong to, owner is that element.
 */
public final class Listener {
    public final Object document;
    public final Object owner;
    public final int kind;
    public final ArrayList<Object> effects = new ArrayList<>();

    public Listener(Object document, Object owner, int kind) {
        this.document = document;
        this.owner = owner;
        this.kind = kind;
    }

    /** Takes the other list's effects in place of its own. */
    public final void copyFrom(Listener other, SheetCopier copier) {
        this.effects.clear();
        this.effects.addAll(other.effects);
    }

    /** Adds the other list's effects that this list does not have yet. */
    public final void mergeFrom(Listener other, SheetCopier copier) {
        for (Object effect : other.effects) {
            if (!this.effects.contains(effect)) {
                this.effects.add(effect);
            }
        }
    }
}
