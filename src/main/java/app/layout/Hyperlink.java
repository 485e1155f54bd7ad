/*
 * Holds one hyperlink on a cell range: its target address, display text, location and tip. The
 * display text is read from and written to the top-left cell of the range. setText also gives that
 * cell the workbook's hyperlink style, and that style is found, or created and registered, on
 * first use. linkType sorts the address into kinds, and copyFrom copies the fields and, in copier
 * mode 2, adds a defined name that the target workbook lacks.
 */
package app.layout;

import app.text.StringUtil;
import app.billing.CrossProcessLock;
import app.regex.RegexPattern;
import java.util.ArrayList;

public final class Hyperlink
{
    public ItemList sheet;
    public CellRange2 cell;
    public String address;
    public String text;
    public String location;

    public Hyperlink() {
        super();
    }

    public Hyperlink(final ItemList sheet, final CellRange2 cell) {
        super();
        this.sheet = sheet;
        this.cell = cell;
    }

    public void setAddress(String target) {
        final String normalized = target.toLowerCase();
        if (!normalized.startsWith("http:") && !normalized.startsWith("www.")
                && !normalized.startsWith("https:") && !normalized.startsWith("mailto:")) {
            if (target.length() > 2) {
                target.charAt(1);
            }
        }
        this.address = normalized.startsWith("www.") ? ("http://" + target) : target;
    }

    public String getLocation() {
        return this.location;
    }

    /**
     * The cached text is refreshed only when the top-left cell exists and its value type is 4,
     * with a leading apostrophe when the cell's format is text. Otherwise the last stored text is
     * returned.
     */
    public String getText() {
        final Worksheet sheet = this.sheet == null ? null : this.sheet.getOwnerPart();
        if (sheet != null) {
            final Cell2 cell = sheet.cells.getCell(this.cell.minRow, this.cell.minColumn);
            if (cell != null) {
                if (cell.value.type == 4) {
                    this.text = cell.getValueText();
                    if (cell.getFormat() != null && cell.getFormat().isText()) {
                        this.text = "'" + this.text;
                    }
                }
            }
        }
        return this.text;
    }

    public void setText(final String text) {
        this.text = text;
        final Worksheet sheet = this.sheet == null ? null : this.sheet.getOwnerPart();
        if (sheet != null) {
            // The cell is created if it is missing. Its value is overwritten only for types 0 and
            // 4, but the link style is applied in every case.
            final Cell2 cell = sheet.cells.getOrCreateCell(this.cell.minRow, this.cell.minColumn, true);
            if (cell.value.type == 0 || cell.value.type == 4) {
                cell.setValueText(text);
            }
            insertHyperlink(cell);
        }
    }

    /**
     * The link style is copied into the cell's current format, not swapped in, and the format's
     * position is set to the link style's index in sheetOrder.
     */
    public static void insertHyperlink(final Cell2 cell) {
        final Workbook2 workbook = cell.sheet.worksheet.workbook;
        final CellFormat2 sourceStyle = cell.getFormat();
        final CellFormat2 linkStyle = getOrCreateHyperlinkStyle(workbook);
        sourceStyle.position = workbook.sheetOrder.indexOf(linkStyle);
        final SheetCopier copier = new SheetCopier();
        sourceStyle.getStyle().copyFrom(linkStyle.getStyle(), copier);
        cell.setFormat(sourceStyle);
    }

    /**
     * The style is looked up in order: first a style-manager entry of type 8, then "Hyperlink"
     * from getOrCreate. A new style is built only when both lookups give null.
     */
    private static CellFormat2 getOrCreateHyperlinkStyle(final Workbook2 workbook) {
        CrossProcessLock manager = workbook.styleManager;
        CellFormat2 linkStyle = null;
        for (int i = 0; i < ((ArrayList) manager.second).size(); ++i) {
            if (manager.getEntry(i).type == 8) {
                linkStyle = manager.getEntry(i);
                break;
            }
        }
        if (linkStyle == null) {
            linkStyle = ((Workbook2) manager.first).sheetOrder.getOrCreate("Hyperlink");
        }
        if (linkStyle == null) {
            final TextStyle3 normalFont = workbook.getDefaultStyle().getFont();
            linkStyle = new CellFormat2(workbook);
            final Workbook2 owner = linkStyle.workbook;
            if (owner == null || owner.getDefaultStyleSheet() != linkStyle) {
                if (!linkStyle.workbook.sheetOrder.supportsHyperlinks()) {
                    throw new ErrorCodeException("Invalid operation for LightCells mode",10);
                }
                linkStyle.name = "Hyperlink";
                linkStyle.position = 0;
                linkStyle.setLocked(false);
                final Graph styleSheet = (Graph)linkStyle.workbook.sheetOrder;
                linkStyle.setLocked(false);
                // Replace a style with the same name, else fill the lowest free slot
                final String styleName = linkStyle.name;
                final ArrayList styles = styleSheet.styles;
                // The scan runs from the last index down and stops at the first name match.
                // freeSlot ends at the lowest null index it passed, or stays -1 when it passed
                // none.
                int index = styles.size() - 1;
                int freeSlot = -1;
                while (true) {
                    if (index <= -1) {
                        styleSheet.insertAt(freeSlot, linkStyle);
                        break;
                    }
                    if (styles.get(index) == null) {
                        freeSlot = index;
                    } else if (StringUtil.namesEqual(((CellFormat2) styles.get(index)).name, styleName)) {
                        styles.set(index, linkStyle);
                        break;
                    }
                    index--;
                }
                // Registering with the style manager lets the first search loop find this style by
                // its type 8 next time.
                linkStyle.workbook.styleManager.replaceOrAdd(linkStyle, true);
            }
            linkStyle.type = 8;
            final TextStyle3 linkFont = linkStyle.getStyle();
            final String fontName = normalFont.getName();
            // The font name, font and colour come from the default style; bold and italic are
            // cleared, and the style is set to blue with underline style 1.
            linkFont.setFont(normalFont.getFont(), fontName, true);
            linkStyle.getStyle().setFontColor(normalFont.getFontColor());
            linkStyle.getStyle().setBold(false);
            linkStyle.getStyle().setItalic(false);
            linkStyle.getStyle().setColor(Color2.blue());
            linkStyle.getStyle().setUnderlineStyle(1);
        }
        return linkStyle;
    }

    /**
     * Returns -1 for an empty address, 0 for a URL-like scheme, 1 for a file path and 2 for a
     * reference inside the workbook. The drive-letter test runs before the general scheme pattern,
     * so "c:\x" gives 1, not 0.
     */
    public int linkType(final Workbook2 workbook) {
        if (StringUtil.isEmpty(this.address)) {
            return -1;
        }
        final String lower = this.address.toLowerCase();
        if (lower.startsWith("http:") || lower.startsWith("www.") || lower.startsWith("https:") || lower.startsWith("mailto:") || lower.startsWith("my-scheme:")) {
            return 0;
        }
        if ((lower.length() > 1 && lower.charAt(1) == ':') || lower.startsWith("\\\\")) {
            return 1;
        }
        final RegexPattern pattern = new RegexPattern("^\\w+:",
                66);
        if (pattern.match(lower).success) {
            return 0;
        }
        final int exIndx = AddressUtil.findSheetSeparator(this.address);
        if (exIndx != -1) {
            final String checkStr = this.address.substring(0, 0 + exIndx);
            if (checkStr.indexOf(92) == -1 && checkStr.indexOf(47) == -1 && checkStr.indexOf("file:///") == -1) {
                return 2;
            }
            final String addressName = StringUtil.addPrefix('\'', checkStr);
            if (workbook.getSheetByName(addressName) != null) {
                return 2;
            }
        }
        else {
            String addressName;
            // The addPrefix result is stored back into address, so calling linkType on an address
            // without a separator changes the field.
            this.address = addressName = StringUtil.addPrefix('\'', this.address);
            if (workbook.definedNameTable.find(-1, addressName, true) != -1) {
                return 2;
            }
        }
        return 1;
    }

    /**
     * Address, location and text are always copied; sheet and cell keep their own values. In base
     * mode or the same context nothing more is done.
     */
    public void copyFrom(final Hyperlink src, final SheetCopier copier) {
        this.address = src.address;
        this.location = src.location;
        this.text = src.text;
        if (copier.isBaseMode() || copier.isSameContext()) {
            return;
        }
        // A name that the source workbook defines for the address but the target lacks is added at
        // the index that indexFor reports.
        if (copier.mode == 2) {
            if (src.sheet.getOwnerPart().workbook.definedNameTable.lookup(src.address) != null) {
                if (this.sheet.getOwnerPart().workbook.definedNameTable.lookup(src.address) == null) {
                    final NameRegistry mgr = this.sheet.getOwnerPart().workbook.definedNameTable;
                    final String addressName = src.address;
                    final int[] indexOut = {-1};
                    final int index = mgr.indexFor(addressName, indexOut);
                    mgr.addAt(index, indexOut[0]);
                }
            }
        }
    }

    /** The tip shown over the link. */
    public String path;

    /** The text the cell shows (getText), as the binary sheet writer reads it. */
    public String getTitle() {
        return getText();
    }
}
