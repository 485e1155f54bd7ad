package app.layout;

import java.util.ArrayList;

/**
 * One field of a pivot cache: its name, its shared items (each a Binding holding one value) and
 * what kinds of values they hold, its grouping and its formula when it is calculated.
 */
public class Column {
    public final EncodedRecord owner;
    public String name;
    public String sourceName;
    public boolean hidden;
    /** 0x1 editable, 0x200 selectable. */
    public int flags = 1 | 0x200;
    /** The shared items, under the two names the callers use. */
    public ArrayList items;
    public ArrayList bindings;
    /** Items a refresh puts in place of the shared items, while it runs. */
    public Column overrides;
    /** The grouping of the field (its base field, ranges or discrete members). */
    public ChartOptions options;
    public ChartOptions annotation;
    public Object filter;
    /** The items in the order the source lists them. */
    public ArrayList order;
    public ArrayList values;
    public ArrayList cells;
    public byte[] data;
    public byte[] payload;
    public String text;
    public String minText;
    public String maxText;
    public Object link;
    public boolean marked;
    public boolean truncated;
    public boolean sorted;
    /** Bit 0 set when the items hold a blank. */
    public int blankFlags;
    /** Whether the field takes part in the table, and its item count as written (-1 unknown). */
    public boolean enabled = true;
    public int size = -1;
    private boolean hasText;
    private boolean hasNumber;
    private boolean hasDate;

    public Column(EncodedRecord owner) {
        this.owner = owner;
    }

    /** A field of the given name; a database field keeps the items of its source column. */
    public Column(EncodedRecord owner, String name, boolean database) {
        this(owner);
        this.name = name;
        this.sourceName = database ? name : null;
    }

    public final void setItems(ArrayList items) {
        this.items = items;
        this.bindings = items;
    }

    public final boolean isHidden() {
        return this.hidden;
    }

    public final boolean hasOptions() {
        return this.options != null;
    }

    public final boolean isBlank() {
        return this.name == null || this.name.isEmpty();
    }

    public final boolean isLinked() {
        return this.annotation != null && this.annotation.firstRow >= 0;
    }

    public final boolean containsBlank() {
        return (this.blankFlags & 1) != 0;
    }

    public final boolean hasText() {
        return this.hasText;
    }

    public final void setText(boolean hasText) {
        this.hasText = hasText;
    }

    public final boolean hasNumber() {
        return this.hasNumber;
    }

    public final void setNumber(boolean hasNumber) {
        this.hasNumber = hasNumber;
    }

    public final boolean hasDate() {
        return this.hasDate;
    }

    public final void setDate(boolean hasDate) {
        this.hasDate = hasDate;
    }

    /** The item references (pivot names) of a calculated field's formula, under both names the writers use. */
    public final ArrayList bounds = new ArrayList();
    public final ArrayList views = this.bounds;

    /** A calculated field: one with formula bytes to evaluate. */
    public final boolean isValid() {
        return this.data != null;
    }

    /** The field's position among its cache's fields. */
    public final int getIndex() {
        return this.owner.children.indexOf(this);
    }
}
