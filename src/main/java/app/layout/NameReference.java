/*
 * Maps column names of one table, taken from the workbook's children at styleIndex, to positions
 * in the columns list and back to display text. indexOfColumn strips a "table[...]" prefix and
 * single quotes, uppercases, then indexOfRow finds the first binding whose text matches and
 * returns the position of the columns entry whose cache refers to that binding, appending one when
 * none does. getName and appendName go the other way, reading the binding through the first cache
 * entry of a columns entry, with defaultName shown for a null value.
 */
package app.layout;

import app.text.StringUtil;
import android.support.v4.media.b_2;
import java.util.ArrayList;
import java.util.Objects;
import app.geometry.ArcHelper;
import app.util.ListUtil;

public final class NameReference {
    public String defaultName;
    public final EncodedRecord workbook;
    /**
     * Entries whose cache values, masked to the low 16 bits, index the table's bindings; an
     * entry's position here is the column number indexOfColumn returns and getName accepts.
     */
    public ValueList columns;
    /**
     * Picks the table among workbook.children and is stored in each ViewBounds that indexOfRow
     * appends.
     */
    public int styleIndex;
    /**
     * The same object as sharedStrings, which the constructor points at it.
     */
    public FlagSet2 flagSet;
    public String text;
    public byte[] data;
    public int columnIndex;

    public NameReference(EncodedRecord widgetWorker) {
        this.defaultName = "(blank)";
        this.columnIndex = -1;
        this.workbook = widgetWorker;
        this.flagSet = new FlagSet2();
        // Both fields hold one FlagSet2, so changes through either are seen by the other.
        this.sharedStrings = this.flagSet;
        this.columns = new ValueList(1);
        StyleFlags2 ownerFlag = new StyleFlags2();
        ListUtil.add(ownerFlag, this.flagSet.tabStops);
        ownerFlag.bits = this.styleIndex | 1024;
        ownerFlag.setFlags(1);
        // The constructor fails with a NullPointerException when the workbook settings reached
        // through the font are null, and with a ClassCastException when that workbook is not a
        // Workbook2.
        Objects.requireNonNull(((Workbook2) widgetWorker.font.workbook).settings);
        this.defaultName = "(blank)";
    }

    public int indexOfColumn(String absoluteName) {
        String name;
        // Uppercasing here and in indexOfRow makes the match case-insensitive. Example: "Sales['Q
        // 1']" becomes "SALES['Q 1']", then "'Q 1'", then "Q 1".
        String up = absoluteName.toUpperCase();
        if (ArcHelper.charFromEnd(up, 1) == ']') {
            int i = up.lastIndexOf('[');
            if (i != -1) {
                // Keep only the column part of "table[column]"
                name = up.substring(i + 1, up.length() - 1);
                if (name.charAt(0) == '\'') {
                    name = name.substring(1, name.length() - 1);
                }
                return indexOfRow(name);
            }
        }
        if (up.charAt(0) == '\'') {
            name = up.substring(1, up.length() - 1);
        } else {
            name = up;
        }
        return indexOfRow(name);
    }

    private int indexOfRow(String rowName) {
        int i;
        ValueList t = this.columns;
        // A null table makes every lookup return -1.
        Column n = (Column) this.workbook.children.get(this.styleIndex);
        if (n != null) {
            ArrayList<Binding> children = n.bindings;
            for (i = 0; i < children.size(); i++) {
                Binding child = children.get(i);
                // The first binding whose text matches wins; a null value is matched by
                // defaultName.
                if ((child.value == null ? this.defaultName : ListUtil.asString(child.value))
                        .toUpperCase().equals(rowName)) {
                    int column = -1;
                    for (int index = 0; index < t.size(); index++) {
                        ViewBounds item = t.getItem(index);
                        for (int k = 0; k < item.getCache().size(); k++) {
                            if ((item.getCache().get(k).second & 65535) == i) {
                                column = index;
                                break;
                            }
                        }
                        if (column != -1) {
                            break;
                        }
                    }
                    // Unknown column: register it at the end
                    if (column == -1) {
                        // The new entry goes at the end, so its index is the size before adding;
                        // for example two existing entries give 2.
                        column = t.size();
                        ListUtil.add(new ViewBounds(this.styleIndex, i), t.items);
                    }
                    return column;
                }
            }
        }
        return -1;
    }

    /**
     * Uses the binding of the first cache entry of the column. Style 1 adds the table name: table
     * T and column C give "T[C]". Each part is single-quoted when StringUtil.requiresQuotes
     * says so.
     */
    public String getName(int column, int style) {
        Column table = (Column) this.workbook.children.get(this.styleIndex);
        // The first cache entry's low 16 bits select the binding whose value names the column.
        Object value = ((Binding) table.bindings.get(this.columns.getItem(column).getCache().get(0).second & 65535)).value;
        String result = value == null ? this.defaultName : ListUtil.asString(value);
        if (StringUtil.requiresQuotes(result)) {
            result = "'" + result + "'";
        }
        if (style == 1) {
            String tableName = table.name;
            if (StringUtil.requiresQuotes(tableName)) {
                tableName = "'" + tableName + "'";
            }
            result = tableName + "[" + result + "]";
        }
        return result;
    }

    /**
     * Appends the name without the table part, single-quoted when b_2.nameNeedsQuotes(binding) is true.
     */
    public void appendName(StringBuilder out, int offset) {
        Column bindings = (Column) this.workbook.children.get(this.styleIndex);
        Object obj = ((Binding) bindings.bindings.get(this.columns.getItem(offset).getCache().get(0).second & 65535)).value;
        String binding = obj == null ? this.defaultName : ListUtil.asString(obj);
        // Uses b_2.nameNeedsQuotes here, not the StringUtil.requiresQuotes test that getName uses.
        if (b_2.nameNeedsQuotes(binding)) {
            out.append('\'');
            out.append(binding);
            out.append('\'');
            return;
        }
        out.append(binding);
    }

    /** The name a pivot formula's name token shows: getName under the name the formula decoder calls. */
    public String resolve(int column, int style) {
        return getName(column, style);
    }

    /** The rule saying which items a calculated item's formula applies to (flagSet), as the .xls cache writer reads it. */
    public final FlagSet2 sharedStrings;
}
