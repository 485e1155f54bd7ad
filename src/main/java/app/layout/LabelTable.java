package app.layout;

import java.util.ArrayList;

/** Texts given by number from 1 (0 names none), as pivot fields name their captions. */
public final class LabelTable {
    public final ArrayList<String> texts = new ArrayList<>();

    /** The text numbered index; "" for 0 or a number past the end. */
    public String lookup(int index) {
        return index < 1 || index > this.texts.size() ? "" : this.texts.get(index - 1);
    }
}
