/*
 * Holds one value whose form depends on kind. Kind 1, which the constructor sets, carries a String
 * that getString returns. Kind 0 carries bytes that getDecodedString decodes through the sheet
 * list's codec of the Workbook found two parents above the owner.
 */
package app.layout;

public final class LazyValue {
    public final ShapeNode2 owner;
    public Object value;
    public String stringValue;
    public int kind;
    public int index;
    public boolean dirty;
    public boolean cached;

    public final String getDecodedString() {
        // Only kind 0 with a non-null value is decoded; any other kind, or a missing value, yields
        // null.
        if (this.kind != 0 || this.value == null) {
            return null;
        }
        Workbook workbook = (Workbook) this.owner.parent.parent;
        String decoded = workbook.sheetList.getCodec().decode(-1, 0, 0, true, false, (byte[]) this.value);
        if (decoded != null) {
            // The decoder's result is returned without its first character.
            return decoded.substring(1);
        }
        return null;
    }

    public LazyValue(ShapeNode2 owner) {
        this.owner = owner;
        this.dirty = false;
        this.kind = 1;
        this.index = 0;
    }

    public final String getString() {
        if (this.kind == 1) {
            Object value = this.value;
            if (value instanceof String) {
                return (String) value;
            }
        }
        return null;
    }

    /** The parameter's value as text (getString), as the connection writer reads it. */
    public final String getStringValue() {
        return getString();
    }
}
