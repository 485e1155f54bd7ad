/*
 * ItemList keeps one inherited items list whose elements, depending on how the list is used, are
 * ItemEntry, Chart, Hyperlink or SelectionTracker objects; each accessor casts to the type it
 * expects. The kind and owner given at construction decide how removal and owner lookup behave:
 * kind 1 treats items as hyperlinks tied to cells of a Worksheet owner, while the ordering methods
 * treat the owner as a ConstraintContainer. parseHyperlink decodes a binary record into a cell
 * range, an address and optional display text, then hands them to addHyperlink. filterByKind,
 * reorderRuns and sortByLevel feed collectOrdered, which builds an ordered view of ItemEntry
 * items. The static predicates sort integer chart type codes into groups and test pairs of codes
 * for compatibility.
 */
package app.layout;

import app.layout.ByteEncoder;
import app.text.StringUtil;
import app.bytes.LittleEndian;
import app.util.ListUtil;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Callers must put into items only the element type that their later accessors cast to, since
 * nothing here checks it on insertion.
 */
public final class ItemList extends ItemList5 implements ItemSource {

    /**
     * Selects the branch in getOwnerPart and removeAt; only 0 and 1 are tested there, and every
     * other value takes the default path.
     */
    public final int kind;
    /**
     * Untyped, so each method casts it as it needs: Worksheet in getOwnerPart, ConstraintContainer
     * in getItem and collectOrdered.
     */
    public final Object owner;

    /**
     * True as soon as one entry's node is a leaf or a container, false for an empty list; every
     * element must be an ItemEntry or the cast fails.
     */
    public static boolean anyFlagged(ArrayList arr) {
        for (int i = 0; i < arr.size(); i++) {
            ItemEntry entry = (ItemEntry) arr.get(i);
            if (entry.node.isLeaf() || entry.node.isContainer()) {
                return true;
            }
        }
        return false;
    }

    public ItemList(int kind, Object owner) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * The element at i must be a SelectionTracker, or the cast throws ClassCastException.
     */
    public final SelectionTracker getEntryAt(int i) {
        return (SelectionTracker) items.get(i);
    }

    /**
     * Kind 0 casts without a type check, so any owner that is not a Worksheet throws there; other
     * kinds return null instead of throwing.
     */
    public final Worksheet getOwnerPart() {
        switch (this.kind) {
            case 0:
                return (Worksheet) this.owner;
            default:
                if (this.owner instanceof Worksheet) {
                    return (Worksheet) this.owner;
                }
                return null;
        }
    }

    public final void addAnnotation(Chart chart) {
        ListUtil.add(chart, items);
    }

    public final void addLink(Hyperlink hyperlink) {
        ArrayList list = this.items;
        ListUtil.add(hyperlink, list);
        list.size();
    }

    public final void addItemEntry(ItemEntry entry) {
        ListUtil.add(entry, items);
    }

    /**
     * Only the upper bound is checked: an index at or past size() gives null, but a negative index
     * still reaches items.get and throws.
     */
    public final ItemEntry getItemOrNull(int index) {
        int size = size();
        if (index < size) {
            return (ItemEntry) items.get(index);
        }
        return null;
    }

    /**
     * Each call builds a new ItemEntry for the owner's paragraphLayout with the given index and
     * appends it, so repeated calls with one index add duplicate entries.
     */
    @Override
    public final SessionApi getItem(int index) {
        ItemEntry entry = new ItemEntry((ConstraintContainer) this.owner, ((ConstraintContainer) this.owner).paragraphLayout, index);
        ListUtil.add(entry, items);
        return entry;
    }

    public final Chart getAnnotationAt(int index) {
        return (Chart) items.get(index);
    }

    public final Hyperlink getLinkAt(int index) {
        return (Hyperlink) items.get(index);
    }

    /**
     * Linear scan that returns the first entry whose index field equals id, or null when none
     * matches.
     */
    public final ItemEntry findById(int id) {
        for (ItemEntry entry : (ArrayList<ItemEntry>) items) {
            if (entry.index == id) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Returns on the first match: any entry of type 2 counts, but an entry of type 1 counts only
     * when its node can edit text; a null list gives false.
     */
    public final boolean hasDirtyItem() {
        ArrayList items = this.items;
        if (items != null) {
            for (ItemEntry entry : (ArrayList<ItemEntry>) items) {
                if (entry.type == 2) {
                    return true;
                }
                if (entry.type == 1 && entry.node.canEditText()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Counts the entries whose hidden flag is false; an empty list gives 0.
     */
    public final int countVisible() {
        int n = 0;
        for (ItemEntry itemEntry : (ArrayList<ItemEntry>) items) {
            if (!itemEntry.hidden) {
                n = n + 1;
            }
        }
        return n;
    }

    /**
     * For kind 1 the hyperlink is taken out of the list before its cells are visited, but its cell
     * range is read from the removed object, so the order does not lose the range.
     */
    @Override
    public final void removeAt(int index) {
        switch (kind) {
            case 1:
                ArrayList items = this.items;
                Hyperlink hyperlink = (Hyperlink) items.get(index);
                items.remove(index);
                // Without a Worksheet owner only the list entry goes; with one, every row in the
                // link's inclusive range is fetched and each cell from minColumn to maxColumn has
                // its hyperlink set to null.
                Worksheet worksheet = getOwnerPart();
                if (worksheet != null) {
                    CellRange2 cellRange2 = hyperlink.cell;
                    RowSet rowSet = worksheet.sheetData.rowSet;
                    for (int rowIndex = cellRange2.minRow; rowIndex <= cellRange2.maxRow; rowIndex++) {
                        Row row = rowSet.getRowInternal(rowIndex, true, false, false);
                        if (row != null) {
                            for (int columnIndex = cellRange2.minColumn; columnIndex <= cellRange2.maxColumn; columnIndex++) {
                                Cell2 cell2 = row.createCell(columnIndex);
                                if (cell2 != null) {
                                    cell2.setHyperlink(null);
                                }
                            }
                        }
                    }
                }
                return;
            default:
                super.removeAt(index);
                return;
        }
    }

    /**
     * Records shorter than 32 bytes are ignored without adding a link, because the fixed header
     * read below spans offsets 0 to 31.
     */
    public final void parseHyperlink(byte[] bytes) {
        if (bytes.length < 32) {
            return;
        }
        // Rows come from two unsigned 16-bit little-endian values at offsets 0 and 2; columns come
        // only from the single bytes at 4 and 6.
        int row1 = LittleEndian.readUnsignedShort(0, bytes) & 0xffff;
        int row2 = 0xffff & LittleEndian.readUnsignedShort(2, bytes);
        int col1 = bytes[4] & 0xff;
        int col2 = bytes[6] & 0xff;
        // col2 ends up as the smaller column, col1 as the larger one
        if (col2 >= col1) {
            int swap = col1;
            col1 = col2;
            col2 = swap;
        }

        // pos is the read cursor into the variable part after the 32-byte header; every optional
        // block below starts where the previous one ended.
        int pos = 32;
        // The four flag bytes at 28 to 31 are copied so later tests read streamIn[0] and
        // streamIn[1] rather than the record.
        byte[] streamIn = new byte[4];
        System.arraycopy(bytes, 28, streamIn, 0, 4);
        String displayStr = null;
        // Display text: a 4-byte count n at 32, then n*2-2 bytes decoded from 36, and the cursor
        // skips two more bytes. With n = 5, eight bytes at 36 to 43 are decoded and pos becomes
        // 46. The long arithmetic keeps a huge n from overflowing before boundedCount clamps it.
        if ((bytes[28] & 0xff & 0x10) != 0) {
            int strlen = readIntAt(32, bytes);
            int byteCount = boundedCount(36, bytes, (strlen * 2L) - 2);
            String decodedString = byteCount > 0 ? ByteEncoder.getInstance().decodeString(36, bytes, byteCount) : "";
            displayStr = decodedString;
            pos = 36 + byteCount + 2;
        }

        // When this bit is set, a 4-byte length is read at pos and the cursor moves past that
        // block through the sum helper, whose result becomes the new pos.
        if ((streamIn[0] & 0xff & 0x80) != 0) {
            int frameLength = readIntAt(pos, bytes);
            pos = android.support.v4.media.a_2.sum(frameLength, 4, frameLength, pos);
        }
        String url;
        // Bit 1 of the first flag byte selects the structured address path; bit 1 of the second
        // flag byte marks is_uri, which changes how many bytes the generic read below takes.
        if ((streamIn[0] & 0xff & 1) != 0) {
            boolean is_uri = false;
            if ((streamIn[1] & 0xff & 1) != 0) {
                is_uri = true;
            }
            boolean return_early = false;
            if(!is_uri){
                // The local-path branch runs only when the two bytes at pos are both 0x03; the
                // range check keeps pos and pos+1 inside the array before they are read.
                if (pos >= 0 && pos <= bytes.length - 2 && bytes[pos] == 0x03 && bytes[pos+1] == 0x03) {
                    pos+=16;

                    // A one-element array serves as a mutable cursor for the steps that follow.
                    int cursor[] = {pos};

                    // stepUp and localPathLen come through readShortAt and readIntAt, so a
                    // truncated record gives 0 for each rather than an exception.
                    short stepUp = readShortAt(cursor[0], bytes);
                    cursor[0] += 2;

                    int localPathLen = readIntAt(cursor[0], bytes);
                    cursor[0] += 4;

                    String pathString = null;
                    int pathCount = boundedCount(cursor[0], bytes, localPathLen - 1L);
                    if (pathCount > 0) {
                        pathString = ByteEncoder.getFallback().decodeString(cursor[0], bytes, pathCount);
                    }

                    // Each step-up count adds one "..\" prefix; for example, stepUp 2 and path
                    // a.xls give ..\..\a.xls.
                    if (stepUp > 0) {
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < stepUp; i++) {
                            sb.append("..\\");
                        }
                        pathString = ListUtil.asString(sb)+pathString;
                    }
                    url = pathString;
                    // The cursor moves past all localPathLen bytes, including the final byte that
                    // the decode left out, and then past 24 more bytes to the next length field.
                    cursor[0] += localPathLen ;

                    cursor[0] += 24;
                    int lengthPos = readIntAt(cursor[0], bytes);
                    // A nonzero lengthPos means a second form of the path follows: its byte count
                    // sits four bytes later, its text starts ten bytes after the length field, and
                    // that text replaces url.
                    if(lengthPos != 0){
                        int lengthUni = readIntAt(cursor[0] + 4, bytes);
                        int uniCount = boundedCount(cursor[0] + 10, bytes, lengthUni);
                        url = uniCount > 0 ? ByteEncoder.getInstance().decodeString(cursor[0]+10, bytes, uniCount) : "";
                    }
                    // The cursor moves past the whole block that lengthPos sizes, counted from
                    // after its own four length bytes.
                    pos = lengthPos + 4 + cursor[0];
                    cursor[0] = pos;

                    // return_early skips only the generic length-prefixed read below; the location
                    // test on bit 8 still runs afterwards.
                    return_early = true;
                }else{
                    // Without the 0x03 0x03 marker, 16 bytes are skipped and the generic read
                    // supplies the address.
                    url = "";
                    pos+=16;
                }
            }else{
                url = "";
            }
            if(!return_early) {

                // The generic read takes a 4-byte length L and decodes L-2 bytes, or 2L-2 when
                // is_uri is set; for example, L = 10 gives 8 bytes, or 18 bytes for is_uri.
                int length = readIntAt(pos, bytes);
                pos = pos + 4;

                long requested = (long) length - 2;
                if (is_uri) {
                    requested += length;
                }
                int byteCount = boundedCount(pos, bytes, requested);
                String str = byteCount > 0 ? ByteEncoder.getInstance().decodeString(pos, bytes, byteCount) : "";
                // The decoded text is cut at its first NUL character, so any padding after it
                // never reaches the address.
                int indexOf = str.indexOf(0);
                if (indexOf != -1) {
                    str = str.substring(0, indexOf + 0);
                }
                // The cursor moves on by the clamped byte count plus two, matching the layout the
                // display-text read assumes.
                pos = pos + byteCount + 2;
                url = str;
            }

            // Bit 8 adds a location: a 4-byte count m at pos, then (m-1)*2 bytes from pos+4. url
            // is rebuilt from itself, "#" and that text through a helper, and only when the
            // productPlus bound check fits within the record.
            if ((streamIn[0] & 0xff & 8) != 0) {
                int locationLen = readIntAt(pos, bytes);
                if (androidx.fragment.app.y0_2.productPlus(locationLen, 2, 4, pos) <= bytes.length) {
                    ByteEncoder newInstance = ByteEncoder.getInstance();
                    int locationCount = boundedCount(pos + 4, bytes, (locationLen - 1L) * 2);
                    url = com.google.android.gms.internal.ads.ll.concat(url, "#", locationCount > 0 ? newInstance.decodeString(pos + 4, bytes, locationCount) : "");
                }
            }
        } else if (pos < bytes.length) {
            int length = readIntAt(pos, bytes);
            int pos2 = pos + 4;
            int count = boundedCount(pos2, bytes, (length * 2L) - 2);
            url = count > 0 ? ByteEncoder.getInstance().decodeString(pos2, bytes, count) : "";
        } else {
            url = "";
        }

        // The range starts at row1 and at col2, the smaller column, with inclusive counts: rows 3
        // to 5 and columns 1 to 4 give 3 rows and 4 columns. Display text replaces the default
        // text only when it is non-empty.
        int index = addHyperlink(row1, col2, (row2 - row1) + 1, (col1 - col2) + 1, url);
        if (displayStr != null && !"".equals(displayStr)) {
            getLinkAt(index).text = displayStr;
        }
    }

    /**
     * Out-of-range offsets give 0 instead of throwing; for a 32-byte record, offset 29 gives 0
     * because four bytes would run past the end.
     */
    private static int readIntAt(int offset, byte[] bytes) {
        if (offset < 0 || offset > bytes.length - 4) {
            return 0;
        }
        return LittleEndian.readInt(offset, bytes);
    }

    /**
     * Same guard as readIntAt for two-byte reads: an offset less than two bytes from the end gives
     * 0.
     */
    private static short readShortAt(int offset, byte[] bytes) {
        if (offset < 0 || offset > bytes.length - 2) {
            return 0;
        }
        return LittleEndian.readShort(offset, bytes);
    }

    /**
     * Returns 0 for a non-positive count or an offset outside the array; otherwise it clamps the
     * count to the remaining bytes. With 40 bytes, offset 36 and count 8, it returns 4. The result
     * always fits in an int, since it never exceeds the array length.
     */
    private static int boundedCount(int offset, byte[] bytes, long count) {
        if (count <= 0 || offset < 0 || offset >= bytes.length) {
            return 0;
        }
        return (int) Math.min(count, (long) bytes.length - offset);
    }

    /**
     * The last row and column are inclusive: firstRow 3 with rowCount 3 gives lastRow 5.
     * checkRange runs before the address is examined.
     */
    public final int addHyperlink(int firstRow, int firstColumn, int rowCount, int columnCount, String address) {
        int lastRow = (firstRow + rowCount) - 1;
        int lastColumn = (firstColumn + columnCount) - 1;
        StringUtil.checkRange(firstRow, firstColumn, lastRow, lastColumn);
        ArrayList list = this.items;
        if (address != null) {
            String lowerCase = address.toLowerCase();
            if (!lowerCase.startsWith("http:") && !lowerCase.startsWith("www.") && !lowerCase.startsWith("https:") && !lowerCase.startsWith("mailto:")) {
                StringUtil.checkRange(firstRow, firstColumn, lastRow, lastColumn);
                CellRange2 cellRange = new CellRange2();
                cellRange.minRow = firstRow;
                cellRange.minColumn = firstColumn;
                cellRange.maxRow = lastRow;
                cellRange.maxColumn = lastColumn;
                Hyperlink hyperlink = new Hyperlink(this, cellRange);
                hyperlink.address = address;
                hyperlink.text = address;
                if (address.length() > 2) {
                    address.charAt(1);
                }
                ListUtil.add(hyperlink, list);
                // Returns the new link's position in items, which parseHyperlink passes to
                // getLinkAt to set the display text.
                return list.size() - 1;
            }
        }
        CellRange2 webRange = new CellRange2();
        webRange.minRow = firstRow;
        webRange.minColumn = firstColumn;
        webRange.maxRow = lastRow;
        webRange.maxColumn = lastColumn;
        Hyperlink webLink = new Hyperlink(this, webRange);
        webLink.address = address;
        webLink.text = address;
        ListUtil.add(webLink, list);
        return list.size() - 1;
    }

    /**
     * Keeps list order and selects entries whose type equals wantedType and whose node's expanded
     * flag equals flag; every item must be an ItemEntry, or the cast in getItemOrNull fails.
     */
    public final ArrayList filterByKind(int wantedType, boolean flag) {
        ArrayList result = new ArrayList();
        for (int i = 0; i < size(); i++) {
            ItemEntry entry = getItemOrNull(i);
            if (entry.type == wantedType && entry.node.expanded == flag) {
                ListUtil.add(entry, result);
            }
        }
        return result;
    }

    /**
     * Works in place and leaves lists of fewer than two entries unchanged. An entry moves back
     * only when the entry before it has a larger getKind().
     */
    public final void sortByLevel(ArrayList arr) {
        if (arr.size() < 2) {
            return;
        }
        for (int i = 1; i < arr.size(); i++) {
            int prevIndex = i - 1;
            ItemEntry previous = (ItemEntry) arr.get(prevIndex);
            ItemEntry current = (ItemEntry) arr.get(i);
            // When the previous entry is index 0, the current entry is simply moved to the front.
            // Otherwise a backward scan from the previous entry skips larger kinds and places the
            // entry just after the first equal kind; for kinds [1,3,3,1] this gives [1,1,3,3].
            if ((previous.node.getKind() == current.node.getKind() ? 0 : previous.node.getKind() > current.node.getKind() ? 1 : -1) > 0) {
                if (prevIndex != 0) {
                    int k = prevIndex;
                    while (k >= 0) {
                        ItemEntry other = (ItemEntry) arr.get(k);
                        int order;
                        if (other.node.getKind() == current.node.getKind()) {
                            order = 0;
                        } else if (other.node.getKind() > current.node.getKind()) {
                            order = 1;
                        } else {
                            order = -1;
                        }
                        // On meeting a smaller kind, the entry is inserted at that smaller entry's
                        // position; if the scan runs past index 0 without meeting an equal or
                        // smaller kind, the entry stays where it was.
                        if (order == 0) {
                            prevIndex++;
                            arr.remove(prevIndex);
                            k++;
                        } else {
                            if (order >= 0) {
                                k--;
                                continue;
                            }
                            prevIndex++;
                            arr.remove(prevIndex);
                        }
                        arr.add(k, current);
                        break;
                    }
                    continue;
                }
                prevIndex++;
                arr.remove(prevIndex);
                arr.add(0, current);
            }
        }
    }

    /**
     * An empty input comes back as the same list object; any other input produces a new list, and
     * the argument is left unmodified.
     */
    public static ArrayList reorderRuns(ArrayList arr, boolean flaggedOnly) {
        ArrayList allRuns = new ArrayList();
        if (arr.size() > 0) {
            // A run continues while each node's subtype equals the subtype of the node that opened
            // the run; currentNode changes only when a new run starts.
            ShapeNode3 currentNode = ((ItemEntry) arr.get(0)).node;

            ArrayList currentRun = new ArrayList();
            ListUtil.add(arr.get(0), currentRun);
            ListUtil.add(currentRun, allRuns);
            for (int i = 1; i < arr.size(); i++) {
                ShapeNode3 snk = ((ItemEntry) arr.get(i)).node;
                if (snk.subtype == currentNode.subtype) {
                    // The entry joins the run returned by fromEnd(allRuns, 1), the run list this
                    // loop appends to.
                    ArrayList lastRun = (ArrayList) androidx.fragment.app.a_2.fromEnd(allRuns, 1);
                    ListUtil.add(arr.get(i), lastRun);
                } else {
                    ArrayList newRun = new ArrayList();
                    ListUtil.add(arr.get(i), newRun);
                    ListUtil.add(newRun, allRuns);
                    currentNode = snk;
                }
            }

            // Each run is reversed when flaggedOnly is false, or when the run holds a leaf or
            // container node; for subtypes a, a, b this turns entries e0, e1, e2 into e1, e0, e2.
            arr = new ArrayList();
            for (int i = 0; i < allRuns.size(); i++) {
                ArrayList run = (ArrayList) allRuns.get(i);
                boolean anyFlagged = anyFlagged(run);
                if (!flaggedOnly || (flaggedOnly && anyFlagged)) {
                    Collections.reverse(run);
                }
                arr.addAll(run);
            }
        } else {
            return arr;
        }
        return arr;
    }

    /**
     * Only ItemEntry items of types 1 and 2 reach the result; items of other types are dropped.
     * The four lists split those two types by their nodes' expanded flag.
     */
    public final ArrayList collectOrdered(boolean reverseFlagged, boolean hiddenMode, boolean visibleMode) {
        ArrayList hidden = this.filterByKind(1, false);
        ArrayList visible = this.filterByKind(1, true);
        ArrayList hidden2 = this.filterByKind(2, false);
        ArrayList visible2 = this.filterByKind(2, true);
        ConstraintContainer container = (ConstraintContainer) this.owner;
        // The owner's horizontal and vertical anchor flip flags, together with whether its first
        // shape node is expanded, steer the reversals and the final order.
        boolean leftSelected = container.horizontalAnchor.flipped;
        boolean rightSelected = container.verticalAnchor.flipped;
        ArrayList anonymousShapes = container.shapeNodes.toList();
        boolean firstExpanded = anonymousShapes.size() > 0 && ((ShapeNode3) anonymousShapes.get(0)).expanded;
        boolean hiddenFlagged = anyFlagged(hidden);
        boolean visibleFlagged = anyFlagged(visible);

        // In hiddenMode, the runs of type-1 entries are reversed only when none is flagged and the
        // horizontal anchor is not flipped. Outside that mode, only the flagged runs are reversed,
        // and only when reverseFlagged is set. The matching type-2 list is reversed whenever its
        // type-1 list is reordered.
        if (hiddenMode) {
            if (!hiddenFlagged && !leftSelected) {
                hidden = reorderRuns(hidden, false);
                Collections.reverse(hidden2);
            }
        } else if (hiddenFlagged && reverseFlagged) {
            hidden = reorderRuns(hidden, true);
            Collections.reverse(hidden2);
        }
        // Same rules for the expanded lists, using visibleMode and the vertical anchor flag.
        if (visibleMode) {
            if (!visibleFlagged && !rightSelected) {
                visible = reorderRuns(visible, false);
                Collections.reverse(visible2);
            }
        } else if (visibleFlagged && reverseFlagged) {
            visible = reorderRuns(visible, true);
            Collections.reverse(visible2);
        }
        ArrayList result = new ArrayList();
        // Only the type-1 entries pass through sortByLevel; the type-2 lists are appended
        // afterwards, keeping their order. An expanded first shape node puts the expanded lists
        // first.
        if (!firstExpanded) {
            result.addAll(hidden);
            result.addAll(visible);
            this.sortByLevel(result);
            result.addAll(hidden2);
            result.addAll(visible2);
        } else {
            result.addAll(visible);
            result.addAll(hidden);
            this.sortByLevel(result);
            result.addAll(visible2);
            result.addAll(hidden2);
        }
        return result;
    }

    /**
     * True for 3, 4, 5, 13, 43, 45, 48, 9 to 11, 17 to 34, 50 to 56 and 69 to 72; every other code
     * gives false.
     */
    public static boolean isThreeDType(int type) {
        if (type != 3 && type != 4 && type != 5 && type != 13 && type != 43 && type != 45 && type != 48) {
            switch (type) {
                case 9:
                case 10:
                case 11:
                case 17:
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                case 26:
                case 27:
                case 28:
                case 29:
                case 30:
                case 31:
                case 32:
                case 33:
                case 34:
                case 50:
                case 51:
                case 52:
                case 53:
                case 54:
                case 55:
                case 56:
                case 69:
                case 70:
                case 71:
                case 72:
                    break;
                default:
                    return false;
            }
        }
        return true;
    }

    /**
     * Equal codes always match, even outside any group. Otherwise both codes must fall in the same
     * group among 0-5, 6-11, 12-13, 14-20, 21-27, 28-34, 35-36, 37-43, 44-49, 50-56, 57-59, 60-64,
     * 65-68 and 69-72, so 73 and 74 do not match.
     */
    public static boolean sameCategory(int type, int otherType) {
        if (type == otherType) {
            return true;
        }
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                return otherType == 0 || otherType == 1 || otherType == 2 || otherType == 3 || otherType == 4 || otherType == 5;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                switch (otherType) {
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                        return true;
                    default:
                        return false;
                }
            case 12:
            case 13:
                return otherType == 12 || otherType == 13;
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
                switch (otherType) {
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                    case 18:
                    case 19:
                    case 20:
                        return true;
                    default:
                        return false;
                }
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
                switch (otherType) {
                    case 21:
                    case 22:
                    case 23:
                    case 24:
                    case 25:
                    case 26:
                    case 27:
                        return true;
                    default:
                        return false;
                }
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
                switch (otherType) {
                    case 28:
                    case 29:
                    case 30:
                    case 31:
                    case 32:
                    case 33:
                    case 34:
                        return true;
                    default:
                        return false;
                }
            case 35:
            case 36:
                return otherType == 35 || otherType == 36;
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
                switch (otherType) {
                    case 37:
                    case 38:
                    case 39:
                    case 40:
                    case 41:
                    case 42:
                    case 43:
                        return true;
                    default:
                        return false;
                }
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
                switch (otherType) {
                    case 44:
                    case 45:
                    case 46:
                    case 47:
                    case 48:
                    case 49:
                        return true;
                    default:
                        return false;
                }
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
                switch (otherType) {
                    case 50:
                    case 51:
                    case 52:
                    case 53:
                    case 54:
                    case 55:
                    case 56:
                        return true;
                    default:
                        return false;
                }
            case 57:
            case 58:
            case 59:
                switch (otherType) {
                    case 57:
                    case 58:
                    case 59:
                        return true;
                    default:
                        return false;
                }
            case 60:
            case 61:
            case 62:
            case 63:
            case 64:
                switch (otherType) {
                    case 60:
                    case 61:
                    case 62:
                    case 63:
                    case 64:
                        return true;
                    default:
                        return false;
                }
            case 65:
            case 66:
            case 67:
            case 68:
                switch (otherType) {
                    case 65:
                    case 66:
                    case 67:
                    case 68:
                        return true;
                    default:
                        return false;
                }
            case 69:
            case 70:
            case 71:
            case 72:
                switch (otherType) {
                    case 69:
                    case 70:
                    case 71:
                    case 72:
                        return true;
                    default:
                        return false;
                }
            default:
                return false;
        }
    }


    /**
     * True for 44 to 49, 76 and 77.
     */
    public static boolean isRadarType(int type) {
        if (type != 76 && type != 77) {
            switch (type) {
                case 44:
                case 45:
                case 46:
                case 47:
                case 48:
                case 49:
                    break;
                default:
                    return false;
            }
        }
        return true;
    }


    /**
     * Identical codes return true before the 3-D test, so areCompatible(3, 3) is true while
     * areCompatible(3, 0) throws. For other pairs, 0 to 2 match each other and the set 14-16,
     * 37-42, 60-64, and that set matches itself. Codes 6 to 8 match only each other.
     */
    public static boolean areCompatible(int type, int otherType) {
        if (type == otherType) {
            return true;
        }
        if (isThreeDType(type) || isThreeDType(otherType)) {
            throw new IllegalArgumentException("You could not combin 2-D and 3-D chart types");
        }
        if (type == 0 || type == 1 || type == 2) {
            if (otherType == 0 || otherType == 1 || otherType == 2) {
                return true;
            }
            switch (otherType) {
                case 14:
                case 15:
                case 16:
                case 37:
                case 38:
                case 39:
                case 40:
                case 41:
                case 42:
                case 60:
                case 61:
                case 62:
                case 63:
                case 64:
                    return true;
            }
        } else if (type == 6 || type == 7 || type == 8) {
            return otherType == 6 || otherType == 7 || otherType == 8;
        }
        // For a code in the set that finds no match, control falls into default and ends in false.
        // Of the remaining codes, 44, 46 and 49 match each other, 35 and 36 match each other, 57
        // and 58 match each other, and 59 matches only itself, which the first test has already
        // handled.
        switch (type) {
            case 14:
            case 15:
            case 16:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 60:
            case 61:
            case 62:
            case 63:
            case 64:
                if (otherType == 0 || otherType == 1 || otherType == 2) {
                    return true;
                }
                switch (otherType) {
                    case 14:
                    case 15:
                    case 16:
                    case 37:
                    case 38:
                    case 39:
                    case 40:
                    case 41:
                    case 42:
                    case 60:
                    case 61:
                    case 62:
                    case 63:
                    case 64:
                        return true;
                }
                // no match: falls through to the checks below, which all end in false
            default:
                switch (type) {
                    case 44:
                    case 46:
                    case 49:
                        if (otherType == 44 || otherType == 46 || otherType == 49) {
                            return true;
                        }
                        return false;
                    default:
                        switch (type) {
                            case 35:
                            case 36:
                                return otherType == 35 || otherType == 36;
                            default:
                                switch (type) {
                                    case 57:
                                    case 58:
                                        return otherType == 57 || otherType == 58;
                                    case 59:
                                        return otherType == 59;
                                }
                        }
                        return false;
                }
        }
    }


    /**
     * True for 6 to 11, 14 to 20, 73 to 75 and 78.
     */
    public static boolean isScatterType(int type) {
        if (type != 78) {
            switch (type) {
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                    break;
                default:
                    switch (type) {

                        case 14:
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                        case 20:
                            return true;
                        default:
                            switch (type) {
                                case 73:
                                case 74:
                                case 75:
                                    break;
                                default:
                                    return false;
                            }
                    }
            }
        }
        return true;
    }

    /**
     * False only for 35, 36 and 44 to 49; any other code, including negative or unknown ones,
     * gives true.
     */
    public static boolean isSimpleType(int type) {
        if (type != 35 && type != 36) {
            switch (type) {
                case 44:
                case 45:
                case 46:
                case 47:
                case 48:
                case 49:
                    break;
                default:
                    return true;
            }
        }
        return false;
    }

    public static boolean isColumnType(int type) {
        return type == 0 || type == 1 || type == 2 || type == 3 || type == 4 || type == 5;
    }

    public static boolean isBubbleType(int type) {
        return type == 35 || type == 36;
    }

    public static boolean isStockType(int type) {
        switch (type) {
            case 69:
            case 70:
            case 71:
            case 72:
                return true;
            default:
                return false;
        }
    }

    /**
     * True for 3, 17, 27, 34, 43, 56 and 69 to 72.
     */
    public static boolean isDepthType(int type) {
        if (type != 3 && type != 17 && type != 27 && type != 34 && type != 43 && type != 56) {
            switch (type) {
                case 69:
                case 70:
                case 71:
                case 72:
                    break;
                default:
                    return false;
            }
        }
        return true;
    }

    public static boolean isSurfaceType(int type) {
        switch (type) {
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns true for exactly the fourteen listed codes and false for any other.
     */
    public static boolean isMarkerType(int type) {
        switch (type) {
            case 1:
            case 4:
            case 7:
            case 10:
            case 15:
            case 19:
            case 22:
            case 25:
            case 29:
            case 32:
            case 38:
            case 41:
            case 51:
            case 54:
                return true;
            default:
                return false;
        }
    }




    public static boolean isHighLowType(int type) {
        switch (type) {
            case 57:
            case 58:
            case 59:
                return true;
            default:
                return false;
        }
    }

    public static boolean isRingType(int type) {
        switch (type) {
            case 60:
            case 61:
            case 62:
            case 63:
            case 64:
                return true;
            default:
                return false;
        }
    }

    public static boolean isDoughnutType(int type) {
        switch (type) {
            case 65:
            case 66:
            case 67:
            case 68:
                return true;
            default:
                return false;
        }
    }

    public static boolean isPieType(int type) {
        return type == 12 || type == 13;
    }

    /**
     * Joins the isPieType codes 12 and 13 with the isRingType codes 60 to 64.
     */
    public static boolean isPieLike(int type) {
        switch (type) {
            case 12:
            case 13:
            case 60:
            case 61:
            case 62:
            case 63:
            case 64:
                return true;
            default:
                return false;
        }
    }


    /**
     * Covers exactly the ranged cases of isThreeDType (9 to 11, 17 to 34 and 50 to 56), without
     * its seven single codes or 69 to 72.
     */
    public static boolean isCategoryType(int type) {
        switch (type) {
            case 9:
            case 10:
            case 11:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
                return true;
            default:
                return false;
        }
    }

    /** The line chart groups (plain and stock) that can carry up-down bars. */
    public static boolean isUpDownType(int type) {
        // Covers isSurfaceType's codes except 43, plus every isDoughnutType code.
        return (type >= 37 && type <= 42) || (type >= 65 && type <= 68);
    }

    /** isThreeDType and isStockType under the names the ODF chart writer calls. */
    public static boolean is3D(int type) {
        return isThreeDType(type);
    }

    public static boolean isStock(int type) {
        return isStockType(type);
    }

    /** getEntryAt, as the slicer caches read their sheet and table selections. */
    public final SelectionTracker getEntry(int i) {
        return getEntryAt(i);
    }
}
