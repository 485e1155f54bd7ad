package app.layout;

import java.util.ArrayList;

/**
 * One entry of the workbook's link table: the workbook itself (type 1), another book (type 0,
 * with its target path and sheet names), add-in functions (type 2) or a DDE/OLE source (types 3
 * and 4, named "application\u0003topic"). It keeps the names used from the source and, for a book,
 * the cached cells of each of its sheets.
 */
public final class ExternalLink {
    public int type;
    public String target;
    public String relationship;
    public String name;
    public String[] parts;
    public String[] sheetNames;
    public ArrayList names = new ArrayList();
    public ArrayList records;

    public ExternalLink() {
    }

    public ExternalLink(int type) {
        this.type = type;
    }

    public boolean isInternal() {
        return this.type == 1;
    }

    /** The link stands for the workbook itself (its own sheets). */
    public boolean isSelfRef() {
        return isInternal();
    }

    public boolean isSelfLink() {
        return isInternal();
    }

    public boolean isExternal() {
        return isExternalBook();
    }

    /** A placeholder left for a link that was removed: an external book with no target, named "\0". */
    public boolean isDeleted() {
        return this.type == 0 && this.target == null && "\u0000".equals(this.name);
    }

    /** A link that stands for nothing any more (a deleted one), as the reference checks name it. */
    public boolean isEmpty() {
        return isDeleted();
    }

    public boolean isUnused() {
        return isEmpty();
    }

    /**
     * A book path as a record stores it encoded: a leading 1 marks the coded form, in which 1 and
     * a drive letter start a volume ('@' a network share), 2 the same volume's root, 3 a folder
     * step and 4 a step up; 5 and a length byte start a long volume name, 6-8 the program's folders.
     */
    public static String parseName(String coded) {
        if (coded == null || coded.isEmpty() || coded.charAt(0) != 1) {
            return coded;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i < coded.length(); i++) {
            char c = coded.charAt(i);
            switch (c) {
                case 1:
                    if (i + 1 < coded.length()) {
                        char drive = coded.charAt(++i);
                        sb.append(drive == '@' ? "\\\\" : drive + ":\\");
                    }
                    break;
                case 2:
                case 3:
                    sb.append('\\');
                    break;
                case 4:
                    sb.append("..\\");
                    break;
                case 5:
                    i++;
                    break;
                case 6:
                case 7:
                case 8:
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }

    public String getName() {
        return this.name;
    }

    /** A DDE or OLE link's server and topic. */
    public String[] getSheetPair() {
        return this.parts;
    }

    /** The path a formula shows for the linked book. */
    public String resolvePath(Workbook workbook) {
        return this.target;
    }

    public boolean isExternalBook() {
        return this.type == 0;
    }

    public boolean isAddinRef() {
        return this.type == 2;
    }

    /** A link whose names are functions (an add-in): a name in a formula may be one of them. */
    public boolean isDefinedName() {
        return isAddinRef();
    }

    /** A link to another book, whose defined names a formula may call. */
    public boolean isExternalName() {
        return isExternalBook();
    }

    /**
     * The position of the link's name with that text (any case) in the scope of the sheet (a
     * sheet-scoped name keeps the sheet + 1 as its header's offset; 65534 is the whole book), or -1.
     */
    public int findName(int sheet, String name) {
        for (int i = 0; i < this.names.size(); i++) {
            StreamHeader header = ((ExternalNameRef) this.names.get(i)).header;
            boolean inScope = sheet == 65534 || header.offset == 0 || header.offset == sheet + 1;
            if (inScope && name.equalsIgnoreCase(header.text)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A book's path as the links keep it: with backslashes, the separator the formulas' paths use
     * (a bare file name stays as it is).
     */
    public static String normalizePath(int kind, String path, boolean bare) {
        return path == null || bare ? path : path.replace('/', '\\');
    }

    /** normalizePath for a book named in a reference token. */
    public static String normalizeName(int kind, String path, boolean bare) {
        return normalizePath(kind, path, false);
    }

    /** A book's name as a formula shows it between brackets: an apostrophe is written twice. */
    public static String quoteName(String name) {
        return name.replace("'", "''");
    }

    /** The application and the topic a DDE/OLE link names. */
    public String[] getPathParts() {
        if (this.parts != null) {
            return this.parts;
        }
        String named = this.name == null ? "" : this.name;
        int split = named.indexOf('\u0003');
        return split < 0 ? new String[]{named, ""} : new String[]{named.substring(0, split), named.substring(split + 1)};
    }

    public String[] getParts() {
        return getPathParts();
    }

    /** The name two links are matched by when their names differ (one may be a full path). */
    public String getKey() {
        return this.name;
    }

    /** The file name of the linked book, without its folder. */
    public String getFileName() {
        String path = this.target == null ? "" : this.target;
        int cut = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        return path.substring(cut + 1);
    }

    public String getTarget() {
        return this.target;
    }

    public boolean hasSheetNames() {
        return this.sheetNames != null && this.sheetNames.length > 0;
    }

    /** Appends a sheet name; its index is then the new length minus one. */
    public void addSheetName(String sheetName) {
        String[] old = this.sheetNames;
        int count = old == null ? 0 : old.length;
        String[] grown = new String[count + 1];
        if (old != null) {
            System.arraycopy(old, 0, grown, 0, count);
        }
        grown[count] = sheetName;
        this.sheetNames = grown;
    }

    /** The cached cells of one sheet of the source book, or null when none are kept. */
    public SortedRecordList lookupRecords(int sheet) {
        if (this.records == null || sheet < 0 || sheet >= this.records.size()) {
            return null;
        }
        return (SortedRecordList) this.records.get(sheet);
    }

    /** The linked book's names were read, so formulas can name them. */
    public boolean isLoaded() {
        return this.names != null && !this.names.isEmpty();
    }

    public boolean isValid() {
        return isLoaded();
    }

    /** A removed link's placeholder is left out of a written package. */
    public boolean isHidden() {
        return isDeleted();
    }

    /** A link to another workbook as a copy into this one names it: its path and its sheets. */
    public ExternalLink(Workbook source) {
        this.type = 0;
        this.target = source.filePath;
        this.name = source.filePath;
        for (int i = 0; i < source.sheetList.size(); i++) {
            addSheetName(source.sheetList.getSheet(i).name);
        }
    }

    /** The position of a name of the same text and scope as the given one, or -1 (the source index is not kept by the link). */
    public int findName(ExternalNameRef ref, int sourceIndex) {
        int offset = ref.header.offset;
        // A workbook-level name (offset 0) looks in sheet -1, where only workbook-level names are in scope.
        return findName(offset - 1, ref.header.text);
    }

    /** The link's display text, and the path as its record keeps it (buildSource), carried over by a sheet copy. */
    public String label;
    public String source;

    /** The path a link record keeps for a book: with backslashes, as normalizePath gives it. */
    public static String buildSource(int kind, String path, boolean bare) {
        return normalizePath(kind, path, bare);
    }

    /** A link made for a workbook itself (ExternalLink(Workbook)): its target is the book's own file. */
    public boolean refersToSelf() {
        return this.type == 0 && this.target != null && this.target.equals(this.name) && this.label == null && this.source == null && hasSheetNames();
    }

    /** findName(ref, hint), as the sheet copy looks a name up. */
    public int indexOfRef(ExternalNameRef ref, int hint) {
        return findName(ref, hint);
    }

    /** The application and topic of a DDE/OLE link (getPathParts). */
    public String[] splitPath() {
        return getPathParts();
    }

    /** Puts the link's target path in target[0] and the path its record keeps in source[0]. */
    public void getTarget(String[] target, String[] source) {
        target[0] = this.target;
        source[0] = this.source;
    }
}
