package app.layout;

import app.chart3.CellAddressFormatter;
import app.text.StringUtil;
import app.codec.ByteTextCodec;
import app.util.ListUtil;
import app.geometry.ArcHelper;
import app.io.PathNames;
import app.util3.CaseInsensitiveHashMap;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Static helpers plus the nested node classes; the packed-long layout described at packCellAddress
 * is shared by the reference and area nodes below.
 */
public final class FormulaPtgs {

    /**
     * Resolves a bare name against what ctx.type says the formula belongs to: type 8 asks the
     * EncodedRecord in ctx.value for an index, type 9 asks the NameReference in ctx.value for a
     * column, and any other type searches ctx.settings.properties. A hit becomes a
     * PivotTableRefPtg carrying the found index, or a TableRef.ColumnRef; a miss in either pivot
     * case reports an error and returns null, and a miss in the last case returns null with no
     * error so the caller can fall back to a defined name.
     */
    public static TextNode resolveName(ParseContext ctx, String name) {
        int kind = ctx.type;

        if (kind != 8) {
            if (kind != 9) {
                // The name is upper-cased before the lookup, so an entry is only found under an
                // upper-case key; an entry whose position is -1 counts as absent.
                DefinedName dn = (DefinedName) ctx.settings.properties.get(name.toUpperCase());
                if (dn != null && dn.position != -1) return new TableRef.ColumnRef(dn);
                return null;
            }
            NameReference e = (NameReference) ctx.value;
            int i = e.indexOfColumn(name);
            if (i >= 0) return new PivotTableRefPtg(i);
            ctx.errorWrapString("Pivot table can only refer to items in the same field as calcualted item");
            return null;

        }

        EncodedRecord enc = (EncodedRecord) ctx.value;
        int id = enc.lookupIndex(name);
        if (id >= 0) return new PivotTableRefPtg(id);
        ctx.errorWrapString("References, names and arrays are not supported in the PivotTable formulas.");
        return null;
    }

    /**
     * Converts a parsed FormulaReference into a node: an external reference goes through
     * makeRef3dPtg with an ExternIndexToken built from its extern index, an area becomes an
     * AreaPtg and a single cell a RefPtg.
     */
    public static TextNode readPtg(final FormulaReference ref) {

        if (ref.isExternal()) {
            int extIndex = ref.getExternIndex();
            return makeRef3dPtg(new FormulaToken.ExternIndexToken((short) extIndex), ref);
        }
        if (ref.isArea()) {
            // The row goes into the low 32 bits and the 16-bit column field above it; because the
            // field is masked to 16 bits first, its 0x8000 and 0x4000 bits land on 0x800000000000
            // and 0x400000000000, the row- and column-relative bits that writeCellPart and
            // writeRowPart test. Example: row 4 with column field 0xC002 packs to 0xC00200000004.
            long pos = (long) ref.row | ((long) ref.columnField & 0xffff) << 32;
            long end = (long) ref.getRowIndex() | ((long) ref.getColumnField() & 0x0000_ffff) << 32;
            return new AreaPtg(pos, end);
        } else {
            long pos = (long) ref.row | ((long) ref.columnField & 0xffff) << 32;
            return new RefPtg(pos);
        }
    }

    /**
     * Chooses the node for a name, given the book or sheet token that qualified it, or null when
     * it was unqualified. An unqualified name is first offered to resolveName, so a table column
     * or pivot item wins over a defined name of the same spelling; only when that fails is a plain
     * NamePtg made. Every other case that does not resolve locally becomes a DefinedNamePtg that
     * keeps the token.
     */
    public static TextNode makeNamePtg(FormulaToken token, String name, ParseContext ctx) {
        if (token == null) {
            TextNode node = resolveName(ctx, name);
            if (node != null) return node;
            return new NamePtg(name);
        }
        if (token instanceof FormulaToken.ExternIndexToken) {
            int bookIndex = ctx.settings.recordTable.getRecord(token.getIndex()).bookIndex;
            Workbook2 wb = ctx.settings;
            // Only an ExternIndexToken gets this check: its record's book, masked to 16 bits, must
            // be the first book (firstSheetIndex) or a link that reports isSelfRef before a local
            // table column or pivot item may take precedence.
            if ((bookIndex & 0xffff) == wb.firstSheetIndex || wb.colorPalette.getRecord(bookIndex & 0xffff).isSelfRef()) {
                TextNode node = resolveName(ctx, name);
                if (node != null) return node;
            }
        }
        return new DefinedNamePtg(token, name);
    }

    /**
     * Turns a book index plus one or two sheet names into a token naming a record in
     * wb.recordTable. With create set it may append sheet names to the link and add records;
     * without it, it only looks them up and, when no record exists yet, returns a deferred token
     * (ExternalNameToken or ExternalAreaToken) carrying text and the names. A null result means
     * the names could not be resolved. Names are compared with StringUtil.namesEqual, and a range
     * whose two names compare equal is treated as a single sheet.
     */
    public static FormulaToken resolveSheetRange(ParseContext ctx, String text, int bookIndex, String firstSheet,
                                                 String lastSheet, boolean create) {
        // No sheet name means a reference to the book as a whole, which has its own record
        // returned by findBookRecord.
        if (StringUtil.isEmpty(firstSheet)) {
            short record = (short) ctx.settings.recordTable.findBookRecord(bookIndex);
            return new FormulaToken.ExternIndexToken(record);
        }
        ExternalLink link = ctx.settings.colorPalette.getRecord(bookIndex);
        boolean singleSheet = StringUtil.isEmpty(lastSheet);
        Workbook2 wb = ctx.settings;
        // Range branch: lastSheet is present and names a different sheet than firstSheet.
        if (!singleSheet && !StringUtil.namesEqual(firstSheet, lastSheet)) {
            // Type 1 is the type resolveExternalBook gives the first entry of a newly created link
            // list; for such a link both ends are resolved through ctx.lookupName instead of the
            // link's own sheetNames.
            if (link.type == 1) {
                FormulaToken first = ctx.lookupName(firstSheet);
                // Each end must already resolve to an ExternIndexToken whose record lies in the
                // first book or a self-reference link and covers exactly one sheet, i.e. its first
                // and last sheet are equal; any other record makes the whole range null.
                if (first instanceof FormulaToken.ExternIndexToken) {
                    RecordTable table = wb.recordTable;
                    RefRange range = table.getRecord(first.getIndex());
                    int book = range.bookIndex & 0xffff;
                    if (book != wb.firstSheetIndex && !wb.colorPalette.getRecord(book).isSelfRef()) {
                        return null;
                    }
                    int firstIndex = range.firstSheet & 0xffff;
                    if ((range.lastSheet & 0xffff) != firstIndex) {
                        return null;
                    }
                    FormulaToken last = ctx.lookupName(lastSheet);
                    if (last instanceof FormulaToken.ExternIndexToken) {
                        RefRange lastRange = table.getRecord(last.getIndex());
                        int lastBook = lastRange.bookIndex & 0xffff;
                        if (lastBook != wb.firstSheetIndex && !wb.colorPalette.getRecord(lastBook).isSelfRef()) {
                            return null;
                        }
                        int lastIndex = lastRange.firstSheet & 0xffff;
                        if ((lastRange.lastSheet & 0xffff) != lastIndex) {
                            return null;
                        }
                        // Both ends are single sheets, so the combined record spans
                        // firstIndex..lastIndex of the book given by bookIndex. With create it
                        // comes from findRecord; without it, a record that lookupRecord cannot
                        // find is carried as an ExternalAreaToken holding the two indexes and the
                        // text.
                        if (create) {
                            short record = (short) table.findRecord(bookIndex, firstIndex, lastIndex, true);
                            return new FormulaToken.ExternIndexToken(record);
                        }
                        int found = wb.recordTable.lookupRecord(bookIndex, firstIndex, lastIndex);
                        if (found < 0) {
                            return new FormulaToken.ExternalAreaToken(bookIndex, firstIndex, lastIndex, text);
                        }
                        return new FormulaToken.ExternIndexToken((short) found);
                    }
                    // The first end resolved but the second is not an ExternIndexToken: while
                    // serializing, the range is kept as an ExternalNameToken on the first book;
                    // otherwise it cannot be resolved.
                    if (ctx.serializing) {
                        return new FormulaToken.ExternalNameToken(wb.firstSheetIndex, text, firstSheet, lastSheet);
                    }
                    return null;
                }
                if (ctx.serializing) {
                    return new FormulaToken.ExternalNameToken(wb.firstSheetIndex, text, firstSheet, lastSheet);
                }
                return null;
            }
            // Other link types: one pass over sheetNames finds both names. The two indexes keep
            // the roles the names were written in, not their positions, so if lastSheet is met
            // first the record runs from the later index back to the earlier one. Example:
            // sheetNames [A, B, C] with firstSheet C and lastSheet A records lastIndex 0 at A,
            // then at C builds a record for 2..0.
            int firstIndex = -1;
            int lastIndex = -1;
            String[] names = link.sheetNames;
            if (names != null && names.length > 0) {
                for (int sheet = 0; sheet < link.sheetNames.length; sheet++) {
                    String sheetName = link.sheetNames[sheet];
                    // Until firstSheet has been seen, a match for lastSheet is only remembered;
                    // once firstSheet is known, the first match for lastSheet ends the search.
                    if (firstIndex < 0) {
                        if (StringUtil.namesEqual(sheetName, firstSheet)) {
                            if (lastIndex > -1) {
                                if (create) {
                                    short record = (short) wb.recordTable.findRecord(bookIndex, sheet, lastIndex, true);
                                    return new FormulaToken.ExternIndexToken(record);
                                }
                                int found = wb.recordTable.lookupRecord(bookIndex, sheet, lastIndex);
                                if (found < 0) {
                                    return new FormulaToken.ExternalAreaToken(bookIndex, sheet, lastIndex, text);
                                }
                                return new FormulaToken.ExternIndexToken((short) found);
                            }
                            firstIndex = sheet;
                        } else if (lastIndex < 0 && StringUtil.namesEqual(link.sheetNames[sheet], lastSheet)) {
                            lastIndex = sheet;
                        }
                    } else if (StringUtil.namesEqual(sheetName, lastSheet)) {
                        if (create) {
                            short record = (short) wb.recordTable.findRecord(bookIndex, firstIndex, sheet, true);
                            return new FormulaToken.ExternIndexToken(record);
                        }
                        int found = wb.recordTable.lookupRecord(bookIndex, firstIndex, sheet);
                        if (found < 0) {
                            return new FormulaToken.ExternalAreaToken(bookIndex, firstIndex, sheet, text);
                        }
                        return new FormulaToken.ExternIndexToken((short) found);
                    }
                }
            }
            // At least one of the two names is not on the link. With create and ctx.scope 3 the
            // reference becomes the shared #REF! token; with any other scope the missing names are
            // appended to sheetNames and a new record is added for them. Without create the names
            // travel on in an ExternalNameToken.
            if (create) {
                if (ctx.scope == 3) {
                    FormulaToken token;
                    // The #REF! record is made only once per pending flag: the first call creates
                    // it through findRefErrorRecord on the first book, clears ctx.refErrorPending
                    // and stores the token in ctx.cache under #REF!; later calls return the cached
                    // token.
                    if (ctx.refErrorPending) {
                        short record = (short) wb.recordTable.findRefErrorRecord(wb.firstSheetIndex, true);
                        token = new FormulaToken.ExternIndexToken(record);
                        ctx.refErrorPending = false;
                        ctx.cache.put("#REF!", token);
                    } else {
                        token = (FormulaToken) ctx.cache.get("#REF!");
                    }
                    return token;
                }
                // An appended name takes the last index of sheetNames, so adding firstSheet and
                // then lastSheet to a link with 3 names gives indexes 3 and 4.
                if (firstIndex < 0) {
                    link.addSheetName(firstSheet);
                    firstIndex = link.sheetNames.length - 1;
                }
                if (lastIndex < 0) {
                    link.addSheetName(lastSheet);
                    lastIndex = link.sheetNames.length - 1;
                }
                short record = (short) wb.recordTable.addRecord(bookIndex, firstIndex, lastIndex);
                return new FormulaToken.ExternIndexToken(record);
            }
            return new FormulaToken.ExternalNameToken(bookIndex, text, firstSheet, lastSheet);
        }
        // Single-sheet branch, reached when lastSheet is empty or equal to firstSheet. For a type
        // 1 link the sheet is looked up by name only; when serializing, an unknown sheet still
        // yields an ExternalNameToken on the first book instead of null.
        if (link.type == 1) {
            boolean serializing = ctx.serializing;
            FormulaToken token = ctx.lookupName(firstSheet);
            if (serializing) {
                if (token != null) {
                    return token;
                }
                return new FormulaToken.ExternalNameToken(wb.firstSheetIndex, text, firstSheet, lastSheet);
            }
            return token;
        }
        // Other links: the first sheet whose name matches gives a one-sheet record, from that
        // index to the same index.
        String[] names = link.sheetNames;
        if (names != null && names.length > 0) {
            for (int sheet = 0; sheet < link.sheetNames.length; sheet++) {
                if (StringUtil.namesEqual(link.sheetNames[sheet], firstSheet)) {
                    if (create) {
                        short record = (short) wb.recordTable.findRecord(bookIndex, sheet, sheet, true);
                        return new FormulaToken.ExternIndexToken(record);
                    }
                    // Without create a missing one-sheet record is carried as an
                    // ExternalNameToken, while the range branch above uses ExternalAreaToken.
                    int found = wb.recordTable.lookupRecord(bookIndex, sheet, sheet);
                    if (found < 0) {
                        return new FormulaToken.ExternalNameToken(bookIndex, text, firstSheet, lastSheet);
                    }
                    return new FormulaToken.ExternIndexToken((short) found);
                }
            }
        }
        // Unknown sheet with create: the name is appended to the link and a record covering only
        // that new index is added.
        if (create) {
            link.addSheetName(firstSheet);
            int sheet = link.sheetNames.length - 1;
            short record = (short) wb.recordTable.addRecord(bookIndex, sheet, sheet);
            return new FormulaToken.ExternIndexToken(record);
        }
        return new FormulaToken.ExternalNameToken(bookIndex, text, firstSheet, lastSheet);
    }

    /** resolveSheetRange under the name the reference tokens call it by. */
    public static FormulaToken createAreaRef(ParseContext ctx, String text, int bookIndex, String firstSheet,
                                             String lastSheet, boolean create) {
        return resolveSheetRange(ctx, text, bookIndex, firstSheet, lastSheet, create);
    }

    /** resolveExternalBook under the name the reference tokens call it by. */
    public static FormulaToken resolveExternalRef(ParseContext ctx, String text, String book, String firstSheet,
                                                  String lastSheet, boolean create) {
        return resolveExternalBook(ctx, text, book, firstSheet, lastSheet, create);
    }

    /**
     * Resolves a reference whose text has a book part (a path, a file name or a bracketed index)
     * to a link index and then to a record token. ctx.bookIndexes holds the keys for that; lookups
     * try the book text as given, then with '/' turned into '\', then with ctx.baseDirectory
     * stripped, then after ExternalLink.normalizePath. An unknown book is added as a new link when
     * create is set and ctx.scope is not 3; otherwise it becomes the #REF! token (create) or an
     * ExternalSheetNameToken that keeps text and names.
     */
    public static FormulaToken resolveExternalBook(ParseContext ctx, String text, String book, String firstSheet,
                                                   String lastSheet, boolean create) {
        String path = book;
        int scope = ctx.scope;
        Workbook2 wb = ctx.settings;
        // built once per context: book paths and "[n]" keys mapped to link indexes
        if (ctx.bookIndexes == null) {
            ctx.bookIndexes = new HashMap<>();
            // The file name of ctx.context.filePath and its full path both map to firstSheetIndex,
            // so a book part naming this workbook resolves to it rather than to a link.
            String filePath = ctx.context.filePath;
            ctx.baseDirectory = filePath;
            if (filePath != null) {
                String fileName = PathNames.getFileName(ctx.baseDirectory = filePath.replace('/', '\\'));
                // When the full path does not match the bare file name, the prefix in front of the
                // file name becomes baseDirectory, and an empty prefix becomes null. Example: a
                // full path of C:\books\Sales.xlsx with file name Sales.xlsx leaves C:\books\ as
                // the prefix.
                if (!StringUtil.matchesPath(ctx.baseDirectory, fileName)) {
                    ctx.bookIndexes.put(fileName, wb.firstSheetIndex);
                    ctx.bookIndexes.put(ctx.baseDirectory, wb.firstSheetIndex);
                    String fullPath = ctx.baseDirectory;
                    if ((ctx.baseDirectory = fullPath.substring(0, fullPath.length() - fileName.length())).length() == 0) {
                        ctx.baseDirectory = null;
                    }
                } else {
                    // filePath holds only a name: baseDirectory falls back to wb.directory with
                    // '/' turned into '\', the directory joined with the name is also mapped to
                    // this book, and an empty directory leaves baseDirectory null.
                    ctx.bookIndexes.put(fileName, wb.firstSheetIndex);
                    String directory = wb.directory;
                    ctx.baseDirectory = directory;
                    if (directory != null) {
                        if (directory.length() >= 1) {
                            if (ArcHelper.charFromEnd(ctx.baseDirectory = ctx.baseDirectory.replace('/', '\\'), 1) != '\\') {
                                ctx.baseDirectory = androidx.fragment.app.a_2.appendAndGet(new StringBuilder(), ctx.baseDirectory, "\\");
                            }
                            ctx.bookIndexes.put(androidx.fragment.app.a_2.appendAndGet(new StringBuilder(), ctx.baseDirectory, fileName),
                                    wb.firstSheetIndex);
                        } else {
                            ctx.baseDirectory = null;
                        }
                    }
                }
            } else {
                // Without a file path only wb.directory supplies baseDirectory, and no key for
                // this book's own name is added.
                String directory = wb.directory;
                ctx.baseDirectory = directory;
                if (directory != null) {
                    if (directory.length() >= 1) {
                        if (ArcHelper.charFromEnd(ctx.baseDirectory = ctx.baseDirectory.replace('/', '\\'), 1) != '\\') {
                            ctx.baseDirectory = androidx.fragment.app.a_2.appendAndGet(new StringBuilder(), ctx.baseDirectory, "\\");
                        }
                    } else {
                        ctx.baseDirectory = null;
                    }
                }
            }
            // With a link list present, each external-book link's target, with '/' turned into '\'
            // and baseDirectory stripped when it is a prefix, maps to the link's index. The loop
            // runs from the last link down, so when two links share a key the lower index is
            // stored last and wins.
            ValueList links = wb.colorPalette;
            if (links != null) {
                for (int i = links.size() - 1; i > -1; i--) {
                    ExternalLink link = links.getRecord(i);
                    if (link.isExternalBook()) {
                        String linkPath = link.getTarget();
                        if (!StringUtil.isEmpty(linkPath)) {
                            String key = linkPath.replace('/', '\\');
                            String directory = ctx.baseDirectory;
                            if (directory != null && key.startsWith(directory)) {
                                key = key.substring(ctx.baseDirectory.length());
                            }
                            ctx.bookIndexes.put(key, i);
                        }
                        // With scope 1 each external book also gets a bracketed key. It is [i]
                        // normally and [i+1] when formatId is 16 and i is below firstSheetIndex.
                        // Example: link 2 with firstSheetIndex 3 and formatId 16 maps [3] to index
                        // 2.
                        if (scope == 1) {
                            StringBuilder builder = new StringBuilder("[");
                            if (ctx.formatId == 16 && i < wb.firstSheetIndex) {
                                builder.append(i + 1);
                            } else {
                                builder.append(i);
                            }
                            ctx.bookIndexes.put(builder.append("]").toString(), i);
                        }
                    }
                }
            }
        }
        // Both prefixes are eight characters long, so substring(8) strips either one and keeps the
        // rest of the path unchanged.
        if (book.startsWith("file:///") || book.startsWith("file:\\\\\\")) {
            path = book.substring(8);
        }
        // Lookup stages, each leaving the labelled block on its first hit with index set.
        Object found = ctx.bookIndexes.get(path);
        int index;
        lookup:
        {
            if (found != null) {
                index = (Integer) found;
                break lookup;
            }
            String key = path.replace('/', '\\');
            found = ctx.bookIndexes.get(key);
            if (found != null) {
                index = (Integer) found;
                break lookup;
            }
            String directory = ctx.baseDirectory;
            if (directory != null && key.startsWith(directory)) {
                key = key.substring(ctx.baseDirectory.length());
                found = ctx.bookIndexes.get(key);
                if (found != null) {
                    index = (Integer) found;
                    break lookup;
                }
            }
            // missingPath marks a book part with no sheet name and no backslash, a bare name; it
            // is passed to normalizePath and, for a new link, sets the link's relationship.
            boolean missingPath = StringUtil.isEmpty(firstSheet) && key.indexOf('\\') == -1;
            String normalized = ExternalLink.normalizePath(0, key, missingPath);
            Object existing = ctx.bookIndexes.get(normalized);
            if (existing != null) {
                index = (Integer) existing;
            } else if (create && scope != 3) {
                ValueList links = wb.colorPalette;
                if (links == null) {
                    links = new ValueList(1);
                    wb.colorPalette = links;
                    ExternalLink self = new ExternalLink();
                    self.type = 1;
                    links.addEntry(self);
                }
                ExternalLink link = new ExternalLink();
                link.type = 0;
                if (missingPath) {
                    link.relationship = "http://schemas.microsoft.com/office/2006/relationships/xlExternalLinkPath/xlPathMissing";
                }
                link.target = normalized;
                index = links.size();
                links.addEntry(link);
                ctx.bookIndexes.put(key, index);
                ctx.bookIndexes.put(normalized, index);
            } else {
                // -2 marks a book that is neither known nor added.
                index = -2;
            }
        }
        // Unresolvable book: with create it becomes the shared #REF! token, made once per pending
        // flag exactly as in resolveSheetRange; without create the text and names are kept in an
        // ExternalSheetNameToken.
        if (index == -2) {
            if (create) {
                FormulaToken token;
                if (ctx.refErrorPending) {
                    short record = (short) wb.recordTable.findRefErrorRecord(wb.firstSheetIndex, true);
                    token = new FormulaToken.ExternIndexToken(record);
                    ctx.refErrorPending = false;
                    ctx.cache.put("#REF!", token);
                } else {
                    token = (FormulaToken) ctx.cache.get("#REF!");
                }
                return token;
            }
            return new FormulaToken.ExternalSheetNameToken(text, book, firstSheet, lastSheet);
        }
        // The book part named this workbook. With no sheet the book record is returned; a single
        // sheet gives null here; a range is first tried as one first:last name through
        // ctx.lookupName and otherwise goes to resolveSheetRange with this book's index.
        if (index == wb.firstSheetIndex) {
            if (StringUtil.isEmpty(firstSheet)) {
                short record = (short) wb.recordTable.findBookRecord(index);
                return new FormulaToken.ExternIndexToken(record);
            }
            if (StringUtil.isEmpty(lastSheet)) {
                return null;
            }
            FormulaToken token = ctx.lookupName(firstSheet + ":" + lastSheet);
            if (token != null) {
                return token;
            }
            index = wb.firstSheetIndex;
        } else if (StringUtil.isEmpty(firstSheet)) {
            short record = (short) wb.recordTable.findBookRecord(index);
            return new FormulaToken.ExternIndexToken(record);
        }
        return resolveSheetRange(ctx, text, index, firstSheet, lastSheet, create);
    }

    // A reference to a whole external book is replaced by one to a sheet named after the book.
    public static FormulaToken sheetOf(FormulaToken token, ParseContext ctx) {
        // The token is resolved in every case, so the caller gets the resolved form back even when
        // no redirect happens.
        FormulaToken resolved = token.resolve(ctx);
        // Skipped when ctx.type is 2. Otherwise a record whose first sheet is 65534 on a type-0
        // link is redirected to a sheet named after the link's target file: its file name up to
        // the first dot, or Sheet1 when that is 32 characters or longer. Example: a target file
        // Report.v2.xlsx gives the sheet name Report.
        if (ctx.type != 2) {
            Workbook2 wb = ctx.settings;
            RefRange range = wb.recordTable.getRecord(resolved.getIndex());
            if ((range.firstSheet & 0xffff) == 65_534) {
                ExternalLink link = wb.colorPalette.getRecord(range.bookIndex & 0xffff);
                if (link.type == 0) {
                    String name = PathNames.getFileName(link.getTarget());
                    int dot = name.indexOf('.');
                    if (dot != -1) {
                        name = name.substring(0, dot);
                    }
                    if (name.length() >= 32) {
                        name = "Sheet1";
                    }
                    // A sheet of that name already on the link is reused through findRecord;
                    // otherwise the name is appended and a one-sheet record is added for its new
                    // index.
                    String[] names = link.sheetNames;
                    if (names != null && names.length > 0) {
                        for (int i = 0; i < link.sheetNames.length; i++) {
                            if (StringUtil.namesEqual(link.sheetNames[i], name)) {
                                short record = (short) wb.recordTable.findRecord(range.bookIndex & 0xffff, i, i, true);
                                return new FormulaToken.ExternIndexToken(record);
                            }
                        }
                    }
                    link.addSheetName(name);
                    int sheet = link.sheetNames.length - 1;
                    short record = (short) wb.recordTable.addRecord(range.bookIndex & 0xffff, sheet, sheet);
                    resolved = new FormulaToken.ExternIndexToken(record);
                }
            }
        }
        return resolved;
    }

    public static FormulaPtgs.ExternErrRefPtg newExternErrRef(FormulaToken.ExternIndexToken ext) {
        return new ExternErrRefPtg(ext);
    }

    // The token rewriter's names: a reference to a deleted sheet, a 3-D reference whose sheet is
    // given by the data after the tokens, and the book token of a name.
    public static TextNode deletedPtg(FormulaToken.ExternIndexToken ext) {
        return newExternErrRef(ext);
    }

    public static TextNode readPtgWithData(FormulaToken.RevisionExtraData extra, FormulaReference ref) {
        return makeRef3dPtg(extra, ref);
    }

    /** A name, qualified by a book or sheet token when there is one (makeNamePtg). */
    public static TextNode makeNameRef(FormulaToken externRef, String name, ParseContext ctx) {
        return makeNamePtg(externRef, name, ctx);
    }

    public static TextNode createNameRef(FormulaToken externRef, String name, ParseContext ctx) {
        return makeNameRef(externRef, name, ctx);
    }

    /**
     * Accepts only NamePtg and its subclasses; any other node throws ClassCastException. A plain
     * NamePtg or PlainNamePtg gives null, a DefinedNamePtg its externRef, and a QualifiedNamePtg a
     * new AddinToken.
     */
    public static FormulaToken tokenOf(TextNode nameNode) {
        return ((NamePtg) nameNode).getExternRef();
    }

    // Row in the low 32 bits, column above them, plus the relative flags.
    public static long packCellAddress(int row, int col, boolean rowRelative, boolean colRelative) {
        // The column must fit in 14 bits, since the relative flags occupy bits 46 and 47 of the
        // same high half and readers mask the column with 0x3fff. Example: row 4, column 2, both
        // relative gives 0x200000004 with 0x800000000000 and 0x400000000000 added, 0xC00200000004.
        long ref = (long) row | ((long) col & 0xffff_ffffL) << 32;
        if (rowRelative) ref |= 0x800000000000L;
        if (colRelative) ref |= 0x400000000000L;
        return ref;
    }

    // A whole row.
    public static long packRowColumn(int row, boolean rowRelative) {
        // Sets the whole-row bit 0x10000000000000, plus the row-relative bit 0x800000000000 when
        // rowRelative, and leaves the column bits zero. Example: row 4, relative, gives
        // 0x10800000000004.
        return row | (rowRelative ? 4644337115725824L : 4503599627370496L);
    }

    // A whole column.
    public static long packAreaConstant(int col, boolean colRelative) {
        // Shifts the column into the high half and sets the whole-column bit 0x20000000000000,
        // plus the column-relative bit 0x400000000000 when colRelative; the row bits stay zero.
        return colRelative ? ((long) col << 32) | 9077567998918656L : ((long) col << 32) | 9007199254740992L;
    }

    // Parses an R1C1 reference; bracketed numbers are offsets from the base cell.
    public static long parseCellReference(layout.ViewFinder context, char[] value, int pos, int end) {
        CellContext r = new CellContext(context);
        // OR-ing 0x20 lower-cases an ASCII letter, so R and C are accepted in either case.
        char c = (char) (value[pos] | 0x20);

        boolean col;
        switch (c) {
            case 'r':
                col = false;
                break;
            case 'c':
                col = true;
                break;
            default:
                return 13510798882111488L;
        }

        ++pos;
        // A lone R or C means the whole row or column of the base cell, marked relative.
        if (pos == end) {
            return col ? packAreaConstant(r.baseCol, true) : packRowColumn(r.baseRow, true);
        }

        char first = value[pos];
        boolean relative = false;
        boolean negative = false;
        // A bracket makes the number an offset from the base cell; an optional + or - may follow
        // it, and running out of input anywhere inside the bracket fails.
        if (first == '[') {
            if (++pos == end) return 13510798882111488L;
            relative = true;
            first = value[pos];
            if (first == '-') {
                negative = true;
                if (++pos == end) return 13510798882111488L;
                first = value[pos];
            } else if (first == '+') {
                if (++pos == end) return 13510798882111488L;
                first = value[pos];
            }
        }

        int scope = r.scope;
        boolean compact = r.compact;
        int maxCol = r.maxCol;

        int row;

        if ((first >= '0') && (first <= '9')) {
            row = first - '0';
            // In compact mode with a scope other than 2 the limits are 255 for a column and 65535
            // for a row, otherwise 16383 and 1048575; an absolute number may be one more, since it
            // is 1-based. Checking the limit after every digit also keeps row*10 far from int
            // overflow.
            int limit = compact && scope != 2 ? (col ? 255 : 65_535) : (col ? 16_383 : 1_048_575);
            if (!relative) ++limit;

            int next;
            while (true) {
                ++pos;
                // Input ended inside the number: an offset without its closing bracket fails,
                // while an absolute number becomes a 0-based whole row or column. Example: R5
                // gives whole row 4, and R0 or C0 fails.
                if (pos == end) {

                    if (relative) return 13510798882111488L;
                    --row;
                    if (row < 0) return 13510798882111488L;
                    return col ? packAreaConstant(row, false) : packRowColumn(row, false);

                }

                next = value[pos];
                if (next < '0' || next > '9') break;
                next -= '0';
                row = row * 10 + next;
                if (row > limit) return 13510798882111488L;
            }
            // An offset must be closed by ] directly after its digits.
            if (relative) {
                if (next == ']') {
                    ++pos;
                } else return 13510798882111488L;
            }

            // A column-only reference must end here. An offset is added to or subtracted from
            // baseCol and wrapped: a value below 0 gets maxCol+1 added, one above maxCol gets it
            // subtracted. Example: baseCol 1 and C[-3] with maxCol 16383 gives -2, wrapped to
            // 16382.
            if (col) {
                if (pos != end) return 13510798882111488L;
                int index;
                if (relative) {
                    if (negative) index = r.baseCol - row;
                    else index = r.baseCol + row;

                    if (index < 0) index = index + 1 + maxCol;
                    else if (index > maxCol) index = index - 1 - maxCol;
                } else {
                    if (row == 0) return 13510798882111488L;
                    index = row - 1;
                }
                return packAreaConstant(index, relative);
            }

            // Row offsets wrap the same way around maxRow. Example: baseRow 2 and R[-5] with
            // maxRow 1048575 gives -3, wrapped to 1048573.
            if (relative) {
                if (negative) row = r.baseRow - row;
                else row = r.baseRow + row;

                int maxRow = r.maxRow;
                if (row < 0) row = row + 1 + maxRow;
                else if (row > maxRow) row = row - 1 - maxRow;

            } else {
                --row;
                if (row < 0) return 13510798882111488L;
            }
        } else {
            // No number after R, as in RC: the row is the base row, marked relative; a C followed
            // by anything but a digit or bracket fails here.
            if (col) return 13510798882111488L;
            row = r.baseRow;
            relative = true;
        }

        // Only a row part was given, so the result is a whole row.
        if (pos == end) return packRowColumn(row, relative);

        // After the row part only a C may follow.
        c = (char) (value[pos] | 0x20);
        if (c != 'c') return 13510798882111488L;

        ++pos;
        // A C with nothing after it means the base column, marked column-relative.
        if (pos == end) return packCellAddress(row, r.baseCol, relative, true);

        boolean colRelative = false;
        boolean colNegative = false;
        first = value[pos];

        if (first == '[') {
            if (++pos == end) return 13510798882111488L;
            first = value[pos];
            if (first == '-') {
                colNegative = true;
                if (++pos == end) return 13510798882111488L;
                first = value[pos];
            } else if (first == '+') {
                if (++pos == end) return 13510798882111488L;
                first = value[pos];
            }

            // An empty bracket, with or without a sign, also means the base column and must be the
            // last character.
            if (first == ']') {
                if (pos + 1 != end) return 13510798882111488L;
                return packCellAddress(row, r.baseCol, relative, true);
            }

            colRelative = true;
        }

        if (first < '0' || first > '9') return 13510798882111488L;

        // Column limits as above: 255 or 16383, one more for a 1-based absolute number.
        int limit = compact && scope != 2 ? 255 : 16_383;
        if (!colRelative) ++limit;

        int counter = first - '0';

        // Digits accumulate until the input ends. A closing bracket is accepted only for an offset
        // and only as the last character, where the offset is applied to baseCol and wrapped like
        // the column-only case; any other character fails.
        while (++pos != end) {
            int next = value[pos];
            if (next >= '0' && next <= '9') {
                counter = counter * 10 + next - '0';
                if (counter > limit) return 13510798882111488L;
                continue;
            }
            if (colRelative && next == ']' && pos + 1 == end) {
                if (colNegative) counter = r.baseCol - counter;
                else counter = r.baseCol + counter;

                if (counter < 0) counter = counter + 1 + maxCol;
                else if (counter > maxCol) counter = counter - 1 - maxCol;

                return packCellAddress(row, counter, relative, true);
            }
            return 13510798882111488L;
        }
        // Reaching the end inside an offset means its closing bracket is missing.
        if (colRelative) return 13510798882111488L;

        // An absolute column turns 1-based into 0-based, so C0 fails. Example: baseRow 9 and
        // R[-2]C3 gives row 7, relative, and column 2, absolute.
        --counter;
        if (counter < 0) return 13510798882111488L;

        return packCellAddress(row, counter, relative, false);
    }

    // Parses an A1 reference; a '$' marks the following part as absolute.
    public static long parseAbsoluteCell(char[] value, int pos, int end, int maxRow, int maxCol) {

        boolean colRelative = true;
        if (value[pos] == '$') {
            colRelative = false;
            if (++pos >= end) return 13510798882111488L;
        }
        char c = (char) (value[pos] | 0x20);

        int column = 0;
        // Letters form a bijective base-26 number, A=1 to Z=26 and then AA=27. Example: AB gives
        // 1*26+2 = 28, which becomes column index 27.
        while (c >= 'a' && c <= 'z') {
            column = column * 26 + c - 'a' + 1;
            if (column > maxCol) return 13510798882111488L;

            // Input ends after the letters: a whole column, with the same bits packAreaConstant
            // would set for column-1.
            if (++pos >= end) {
                long packed = (long) (column - 1) << 32 | 0x20000000000000L;
                return colRelative ? packed | 0x400000000000L : packed;
            }
            c = (char) (value[pos] | 0x20);
        }

        boolean rowRelative;
        // No letters were read, so column drops to -1 and the reference is a whole row; $5 is then
        // an absolute whole row and 5 a relative one.
        if (--column < 0) {
            // without column letters a leading '$' belongs to the row
            rowRelative = colRelative;
            colRelative = false;
        } else if (value[pos] == '$') {
            if (++pos >= end) return 13510798882111488L;
            rowRelative = false;
        } else {
            rowRelative = true;
        }

        c = value[pos];

        int row = 0;
        // Each row digit is checked against maxRow, which also keeps the value far from int
        // overflow; any non-digit after the row digits ends the loop and fails.
        while (c >= '0' && c <= '9') {
            row = row * 10 + c - '0';
            if (row > maxRow) return 13510798882111488L;

            if (++pos < end) {
                c = value[pos];
                continue;
            }

            // Row 0 fails and the row becomes 0-based. Without letters the whole-row bit is set
            // and no column flag is kept; otherwise the column and its relative bit are added.
            // Example: $B3 gives row 2 and column 1, row relative and column absolute.
            if (row < 1) return 13510798882111488L;
            long packed = row - 1;
            if (column < 0) packed |= 0x10000000000000L;
            else {
                packed |= (long) column << 32;
                if (colRelative) packed |= 0x400000000000L;
            }
            return rowRelative ? packed | 0x800000000000L : packed;
        }
        return 13510798882111488L;
    }

    /**
     * Packs the reference as readPtg does and attaches the given sheet token: an
     * ExternSheetAreaPtg for an area, an ExternSheetRefPtg for a single cell.
     */
    public static TextNode makeRef3dPtg(FormulaToken ext, FormulaReference r) {
        if (r.isArea()) {
            long pos = (long) r.row | ((long) r.columnField & 0xffff) << 32;
            long end = (long) r.getRowIndex() | ((long) r.getColumnField() & 0x0000_ffff) << 32;
            return new ExternSheetAreaPtg(ext, pos, end);
        }

        long pos = (long) r.row | ((long) r.columnField & 0xffff) << 32;
        return new ExternSheetRefPtg(ext, pos);
    }

    /**
     * Returns the book or sheet token of a reference or name node, chosen by type code.
     * getTypeCode is final, so subclasses share their parent's code and reach their own
     * getExternRef overrides; nodes without an override, and any code other than the three tested,
     * give null.
     */
    public static FormulaToken extractExternRef(TextNode ptg) {
        if (ptg.getTypeCode() == -6) {
            RefPtg ref = (RefPtg) ptg;
            return ref.getExternRef();
        }
        if (ptg.getTypeCode() == -5) {
            AreaPtg ref = (AreaPtg) ptg;
            return ref.getExternRef();
        }
        if (ptg.getTypeCode() == -8) {
            NamePtg ref = (NamePtg) ptg;
            return ref.getExternRef();
        }
        return null;
    }

    /**
     * A cell, whole-row or whole-column reference on the formula's own sheet, held as one packed
     * long. encode and measure hand back an ExternSheetRefPtg instead when ctx.type is 2 or 3.
     */
    public static class RefPtg implements TextNode {
        /**
         * Layout as in packCellAddress; a whole row sets 0x10000000000000 and a whole column
         * 0x20000000000000.
         */
        public final long packed;

        public RefPtg(long packed) {
            this.packed = packed;
        }

        @Override
        public final boolean isOperand() {
            return true;
        }

        @Override
        public final boolean isOperator() {
            return false;
        }

        /**
         * Unpacks to a FormulaReference: a whole column spans rows 0..ctx.maxIndex, a whole row
         * spans columns 0..ctx.maxCol with 0x8000 added to both column fields when the row is
         * relative, and a cell keeps the whole high half, flag bits included, as its column.
         */
        public final FormulaReference toRefMw(ParseContext ctx) {
            long packed = this.packed;
            if ((packed & 0x20000000000000L) != 0) {
                int col = (int) (packed >> 32);
                return new FormulaReference.AreaReference(0, col, ctx.maxIndex, col);
            }

            int row = (int) (packed & 0xffff_ffffL);

            if ((packed & 0x10000000000000L) != 0) {
                int maxCol = (ctx.maxCol);
                if ((packed & 0x800000000000L) != 0)
                    return new FormulaReference.AreaReference(row, 0x8000, row, maxCol | 0x8000);
                return new FormulaReference.AreaReference(row, 0, row, maxCol);
            }

            int col = (int) (packed >> 32);
            return new FormulaReference(row, col);
        }

        /**
         * ExternSheetRefPtg overrides this to attach its sheet record; toTree goes through it.
         */
        public FormulaReference getRefMw(ParseContext ctx) {
            return toRefMw(ctx);
        }

        public FormulaToken getExternRef() {
            return null;
        }

        @Override
        public final TextNode normalize(char[] chars, ParseContext ctx) {
            return this;
        }

        @Override
        public final byte getTypeCode() {
            return -6;
        }

        // Whole row: the row is written twice, then the full column span.
        public final void writeExternRef(ParseContext ctx, GrowableBuffer buf) {

            // Writes the row through writeCellPart and copies those bytes to follow themselves,
            // then the first column, 0 with high byte 0x80 when the row is relative, and
            // ctx.maxCol as the last column with 0x8000 added in the same case. pos is recomputed
            // past the copy because arraycopy does not move buf.capacity. Compact mode writes
            // 2+2+2+2 bytes, the other mode 4+4+2+2.
            int pos = buf.capacity;
            long packed = this.packed;
            FormulaPtgs.writeCellPart(packed, ctx, buf);
            byte[] values = (byte[]) buf.values;
            System.arraycopy(values, pos, values, buf.capacity, buf.capacity - pos);
            pos = buf.capacity - pos + buf.capacity;
            values[pos++] = (byte) 0;
            int col = ctx.maxCol;
            buf.capacity = pos + 1;
            if ((packed & 0x800000000000L) != 0) {
                values[pos] = (byte) 0x80;
                col |= 0x8000;
            } else values[pos] = (byte) 0;

            ListUtil.writeShort(buf.capacity, (short) col, values);
            buf.capacity += 2;
        }

        // Whole column: the full row span, then the column written twice.
        public final void writeExternSheetPart(ParseContext ctx, GrowableBuffer buf) {
            // Writes the full row span first, row 0 then ctx.maxIndex, as 2-byte fields in compact
            // mode and 4-byte fields otherwise, then the column through writeRowPart and a copy of
            // it: 8 or 12 bytes, which with the opcode make the 9 or 13 that measure adds.
            byte[] value = (byte[]) buf.values;
            int pos = buf.capacity;
            value[pos++] = 0;
            value[pos++] = 0;
            buf.capacity = pos;

            int max = ctx.maxIndex;
            if (ctx.compact) {
                ListUtil.writeShort(pos, (short) max, value);
                pos += 2;
            } else {
                value[pos++] = 0;
                value[pos++] = 0;
                buf.capacity = pos;
                ListUtil.writeInt(value, pos, max);
                pos += 4;
            }
            buf.capacity = pos;

            FormulaPtgs.writeRowPart(packed, ctx, buf);
            byte[] rawData = (byte[]) buf.values;
            int pos2 = buf.capacity;
            // Duplicates the two column bytes just written; buf.capacity is then set past the copy
            // directly.
            System.arraycopy(rawData, pos, rawData, pos2, pos2 - pos);
            buf.capacity = pos2 - pos + pos2;
        }

        /**
         * ctx.type 3 and 2 route this node through an ExternSheetRefPtg, with the sheet token from
         * currentRowRef or resolveSelfLink(true), and return it so the caller keeps the qualified
         * node. Otherwise a whole row or column gets opcode 13 in relative mode and 5 otherwise,
         * and a cell gets 12 only when relative mode meets a relative part and 4 otherwise, each
         * OR'ed with ctx.valueType.
         */
        @Override
        public TextNode encode(char[] chars, ParseContext ctx, GrowableBuffer buf) {
            TextNode ptg;
            int kind = ctx.type;
            if (kind == 3) {
                ptg = new ExternSheetRefPtg(ctx.currentRowRef(), packed);
            } else if (kind == 2) {
                ptg = new ExternSheetRefPtg(ctx.resolveSelfLink(true), packed);
            } else {
                long packed = this.packed;
                if ((packed & 0x20000000000000L) != 0) {
                    ((byte[]) buf.values)[buf.capacity++] = (byte) ((ctx.relative ? 13 : 5) | ctx.valueType);
                    writeExternSheetPart(ctx, buf);
                    return this;
                }
                if ((packed & 0x10000000000000L) != 0) {
                    ((byte[]) buf.values)[buf.capacity++] = (byte) ((ctx.relative ? 13 : 5) | ctx.valueType);
                    writeExternRef(ctx, buf);
                    return this;
                }

                ((byte[]) buf.values)[buf.capacity++] = (byte) ((ctx.relative && (packed & 0xc00000000000L) != 0 ?
                        12 : 4) | ctx.valueType);
                FormulaPtgs.writeCellPart(packed, ctx, buf);
                FormulaPtgs.writeRowPart(packed, ctx, buf);
                return this;
            }
            ptg.encode(chars, ctx, buf);
            return ptg;
        }

        @Override
        public TextCursor toTree(char[] chars, ParseContext ctx) {
            return new PtgWrapper(ctx.valueType, getRefMw(ctx));
        }

        /**
         * Mirrors encode's branching so the node returned here is the one later encoded;
         * resolveSelfLink gets false here and true in encode. Sizes with the opcode: a cell takes
         * 5 bytes compact or 7 otherwise, a whole row or column 9 or 13.
         */
        @Override
        public TextNode measure(char[] chars, ParseContext ctx, GrowableBuffer buf) {
            TextNode ptg;
            int kind = ctx.type;
            if (kind == 3) {
                ptg = new ExternSheetRefPtg(ctx.currentRowRef(), packed);
            } else if (kind == 2) {
                ptg = new ExternSheetRefPtg(ctx.resolveSelfLink(false), packed);
            } else {
                if ((packed & 0x30000000000000L) != 0) {
                    buf.capacity += ctx.compact ? 9 : 13;
                } else buf.capacity += ctx.compact ? 5 : 7;

                return this;
            }
            ptg.measure(chars, ctx, buf);
            return ptg;
        }

        @Override
        public void appendTo(StringBuilder builder) {
            appendRef(packed, builder);
        }

        @Override
        public void appendFormula(char[] chars, ParseContext ctx, StringBuilder builder) {
            appendRef(packed, builder);
        }

        /**
         * Writes A1 text: the column letters, skipped for a whole row, and the 1-based row,
         * skipped for a whole column, each preceded by $ when its relative bit is clear. Masking
         * with 0x3fff keeps the flag bits out of the column. Example: row 4 and column 2 with both
         * relative bits give C5; with neither, $C$5.
         */
        public static void appendRef(long packed, StringBuilder builder) {

            if ((packed & 0x10000000000000L) == 0) {
                if ((packed & 0x400000000000L) == 0) builder.append('$');
                int col = (int) ((packed >> 32) & 0x3fff);
                CellAddressFormatter.appendLetters(col, builder);
            }
            if ((packed & 0x20000000000000L) == 0) {
                if ((packed & 0x800000000000L) == 0) builder.append('$');
                long row = packed & 0xffff_ffffL;
                builder.append(row + 1);
            }
        }

        @Override
        public final String toString() {
            StringBuilder builder = new StringBuilder();
            appendTo(builder);
            return ListUtil.toText(builder);
        }

        @Override
        public final int rank() {
            return 32;
        }

        /**
         * Operands take no children, so any child is reported as an error and rejected.
         */
        @Override
        public final boolean validateChild(TextNode child, ParseContext ctx) {
            ctx.errorWrapString("Simple operand should not have child.");
            return false;
        }
    }

    /**
     * A rectangle between two packed corners on the formula's own sheet; encode and measure hand
     * back an ExternSheetAreaPtg when ctx.type is 2 or 3.
     */
    public static class AreaPtg implements TextNode {
        /**
         * Corners in the packed layout; only packedFirst's whole-row or whole-column bit decides
         * the shape when unpacking and writing, and packedSecond supplies the far row or column.
         */
        public final long packedFirst;
        public final long packedSecond;

        public AreaPtg(long packedFirst, long packedSecond) {
            this.packedFirst = packedFirst;
            this.packedSecond = packedSecond;
        }

        @Override
        public final boolean isOperand() {
            return true;
        }

        @Override
        public final boolean isOperator() {
            return false;
        }

        /**
         * A whole-column area spans rows 0..ctx.maxIndex between the two columns; a whole-row area
         * spans columns 0..ctx.maxCol between the two rows, with 0x8000 in a column field when
         * that corner's row is relative; other areas unpack both corners as RefPtg.toRefMw does
         * for one cell.
         */
        public final FormulaReference toAreaMw(ParseContext ctx) {
            long pos = packedFirst;
            long end = packedSecond;
            if ((pos & 0x20000000000000L) != 0)
                return new FormulaReference.AreaReference(0, (int) (pos >> 32), ctx.maxIndex, (int) (end >> 32));

            int row = (int) (pos & 0xffff_ffffL);
            if ((pos & 0x10000000000000L) != 0) {
                int col;
                if ((pos & 0x8000_0000_0000L) != 0) col = 0x8000;
                else col = 0;

                int endRow = (int) (end & 0xffff_ffffL);
                int maxCol = (ctx.maxCol);
                int endCol = maxCol;
                if ((end & 0x8000_0000_0000L) != 0) endCol |= 0x8000;
                return new FormulaReference.AreaReference(row, col, endRow, endCol);
            }

            int col = (int) (pos >> 32);
            int endRow = (int) (end & 0xffff_ffffL);
            int endCol = (int) (end >> 32);
            return new FormulaReference.AreaReference(row, col, endRow, endCol);
        }

        public FormulaReference getAreaMw(ParseContext ctx) {
            return toAreaMw(ctx);
        }

        public FormulaToken getExternRef() {
            return null;
        }

        @Override
        public final TextNode normalize(char[] chars, ParseContext ctx) {
            return this;
        }

        @Override
        public final byte getTypeCode() {
            return -5;
        }

        @Override
        public TextNode encode(char[] chars, ParseContext ctx, GrowableBuffer buf) {
            TextNode ptg;
            int kind = ctx.type;
            // Same rerouting as RefPtg.encode, through ExternSheetAreaPtg.
            if (kind == 3) {
                ptg = new ExternSheetAreaPtg(ctx.currentRowRef(), packedFirst, packedSecond);
            } else if (kind == 2) {
                ptg = new ExternSheetAreaPtg(ctx.resolveSelfLink(true), packedFirst, packedSecond);
            } else {
                writeBody(ctx, buf);
                return this;
            }
            ptg.encode(chars, ctx, buf);
            return ptg;
        }

        /**
         * Writes the opcode, then both rows, then both columns: 9 bytes in compact mode and 13
         * otherwise for every shape, the sizes measure adds. The opcode is 13 or 5 by ctx.relative
         * alone, whatever the corners' relative bits.
         */
        public final void writeBody(ParseContext ctx, GrowableBuffer buf) {

            ((byte[]) buf.values)[buf.capacity++] = (byte) ((ctx.relative ? 13 : 5) | ctx.valueType);

            long pos = packedFirst;
            long end = packedSecond;

            boolean compact = ctx.compact;

            // Whole columns write fixed row bytes that do not depend on ctx.maxIndex, then fall
            // through to the two column writes at the end.
            if ((pos & 0x20000000000000L) != 0) {
                byte[] values = (byte[]) buf.values;
                if (compact) {
                    values[buf.capacity++] = 0;
                    values[buf.capacity++] = 0;
                    values[buf.capacity++] = (byte) 0xff;
                    values[buf.capacity++] = (byte) 0xff;
                } else {
                    values[buf.capacity++] = 0;
                    values[buf.capacity++] = 0;
                    values[buf.capacity++] = 0;
                    values[buf.capacity++] = 0;
                    values[buf.capacity++] = (byte) 0xff;
                    values[buf.capacity++] = (byte) 0xff;
                    values[buf.capacity++] = 15;
                    values[buf.capacity++] = 0;
                }
            } else {
                // buf.values is indexed directly here and below, so it must already hold the bytes
                // measure counted.
                FormulaPtgs.writeCellPart(pos, ctx, buf);
                FormulaPtgs.writeCellPart(end, ctx, buf);

                // Whole rows: both rows are written, then a fixed column span whose first high
                // byte carries 0x80 when the first corner's row is relative and whose last high
                // byte carries 0x80 when the second corner's row is, after which the method
                // returns before the column writes at the end.
                if ((pos & 0x10000000000000L) != 0) {
                    byte[] values = (byte[]) buf.values;
                    if ((pos & 0x8000_0000_0000L) != 0) {
                        values[buf.capacity++] = 0;
                        values[buf.capacity++] = (byte) 0x80;
                    } else {
                        values[buf.capacity++] = 0;
                        values[buf.capacity++] = 0;
                    }
                    values[buf.capacity++] = (byte) 0xff;
                    if ((end & 0x8000_0000_0000L) != 0) {
                        if (compact) values[buf.capacity++] = (byte) 0x80;
                        else values[buf.capacity++] = (byte) 0xbf;
                    } else if (compact) values[buf.capacity++] = 0;
                    else values[buf.capacity++] = 0x3f;
                    return;
                }
            }

            // Cells and whole columns end with both columns written through writeRowPart.
            FormulaPtgs.writeRowPart(pos, ctx, buf);
            FormulaPtgs.writeRowPart(end, ctx, buf);
        }

        @Override
        public final TextCursor toTree(char[] chars, ParseContext ctx) {
            return new PtgWrapper(ctx.valueType, getAreaMw(ctx));
        }

        @Override
        public TextNode measure(char[] chars, ParseContext ctx, GrowableBuffer buf) {
            TextNode ptg;
            int kind = ctx.type;
            if (kind == 3) {
                ptg = new ExternSheetAreaPtg(ctx.currentRowRef(), packedFirst, packedSecond);
            } else if (kind == 2) {
                ptg = new ExternSheetAreaPtg(ctx.resolveSelfLink(false), packedFirst, packedSecond);
            } else {
                // 2 + 7 or 2 + 11, the same 9 or 13 bytes writeBody writes for every shape.
                buf.capacity += 2 + (ctx.compact ? 7 : 11);
                return this;
            }
            ptg.measure(chars, ctx, buf);
            return ptg;
        }

        @Override
        public void appendTo(StringBuilder builder) {
            RefPtg.appendRef(packedFirst, builder);
            builder.append(':');
            RefPtg.appendRef(packedSecond, builder);
        }

        @Override
        public void appendFormula(char[] chars, ParseContext ctx, StringBuilder builder) {
            appendTo(builder);
        }

        @Override
        public final String toString() {
            StringBuilder builder = new StringBuilder();
            appendTo(builder);
            return ListUtil.toText(builder);
        }

        @Override
        public final int rank() {
            return 32;
        }

        @Override
        public final boolean validateChild(TextNode child, ParseContext ctx) {
            ctx.errorWrapString("Simple operand should not have child.");
            return false;
        }
    }

    /**
     * A RefPtg qualified by a sheet or book token. The token field is replaced in place as the
     * node is used: by its resolved form in getRefMw, by RevisionExtraData when serializing, and
     * by what sheetOf and writeTo return otherwise.
     */
    public static final class ExternSheetRefPtg extends RefPtg {
        public FormulaToken externRef;

        public ExternSheetRefPtg(FormulaToken externRef, long packed) {
            super(packed);
            this.externRef = externRef;
        }

        @Override
        public final FormulaReference getRefMw(ParseContext ctx) {
            FormulaReference ref = toRefMw(ctx);
            FormulaToken token = externRef = externRef.resolve(ctx);
            // Attaches the record-table entry that the resolved token indexes to the unpacked
            // reference.
            return ref.withSheet(ctx.settings.recordTable.getRecord(token.getIndex()));
        }

        @Override
        public final FormulaToken getExternRef() {
            return externRef;
        }

        @Override
        public final TextNode encode(char[] chars, ParseContext ctx, GrowableBuffer buf) {
            // Serializing mode writes the token's data through RevisionExtraData.writeTo, then
            // puts opcode 0x5b for a whole row or column or 0x5a for a cell at buf.capacity and
            // skips the two bytes after it. Otherwise a whole-book token is first redirected to a
            // sheet by sheetOf, and the opcode is ctx.valueType OR'ed with 0x1b or 0x1a, followed
            // by what externRef.writeTo writes; the row and column fields follow as in RefPtg.
            if (ctx.serializing) {
                FormulaToken.RevisionExtraData data = externRef.toArrayData(ctx);
                externRef = data;
                data.writeTo(ctx, buf);
            } else externRef = sheetOf(externRef, ctx);
            long packed = this.packed;

            if ((packed & 0x20000000000000L) != 0) {
                if (ctx.serializing) {
                    byte[] values = (byte[]) buf.values;
                    int pos = buf.capacity;
                    values[pos] = (byte) 0x5b;
                    buf.capacity = pos + 3;
                } else {
                    ((byte[]) buf.values)[buf.capacity++] = (byte) (ctx.valueType | 0x1b);
                    // writeTo's result replaces the token, so later calls work on the written
                    // form.
                    externRef = externRef.writeTo(ctx, buf);
                }
                writeExternSheetPart(ctx, buf);
                return this;
            }
            if ((packed & 0x10000000000000L) != 0) {
                if (ctx.serializing) {
                    byte[] values = (byte[]) buf.values;
                    int pos = buf.capacity;
                    values[pos] = (byte) 0x5b;
                    buf.capacity = pos + 3;
                } else {
                    ((byte[]) buf.values)[buf.capacity++] = (byte) (ctx.valueType | 0x1b);
                    externRef = externRef.writeTo(ctx, buf);
                }
                writeExternRef(ctx, buf);
                return this;
            }

            if (ctx.serializing) {
                byte[] values = (byte[]) buf.values;
                int pos = buf.capacity;
                values[pos] = (byte) 0x5a;
                buf.capacity = pos + 3;
            } else {
                ((byte[]) buf.values)[buf.capacity++] = (byte) (ctx.valueType | 0x1a);
                externRef = externRef.writeTo(ctx, buf);
            }
            FormulaPtgs.writeCellPart(packed, ctx, buf);
            FormulaPtgs.writeRowPart(packed, ctx, buf);
            return this;
        }

        @Override
        public final TextNode measure(char[] chars, ParseContext ctx, GrowableBuffer buf) {
            if (ctx.serializing) {
                FormulaToken.RevisionExtraData data = externRef.toArrayData(ctx);
                externRef = data;
                buf.size += data.length;
            }

            // Two bytes more than RefPtg.measure for each shape, 7 or 9 for a cell and 11 or 15
            // otherwise, matching the two bytes encode reserves after the opcode in serializing
            // mode; serializing also adds the token data's length to buf.size.
            long flags = packed & 0x30000000000000L;
            boolean compact = ctx.compact;
            if (flags != 0) {
                buf.capacity += compact ? 11 : 15;
            } else {
                buf.capacity += compact ? 7 : 9;
            }
            return this;
        }

        @Override
        public final void appendTo(StringBuilder builder) {
            builder.append("ExternSheet[");
            builder.append(externRef);
            builder.append("]!");
            super.appendTo(builder);
        }

        @Override
        public final void appendFormula(char[] chars, ParseContext ctx, StringBuilder builder) {
            // Writes the token's own text, then ! and the A1 form of the reference.
            externRef.tryAppendTo(ctx, builder);
            builder.append('!');
            super.appendFormula(chars, ctx, builder);
        }
    }

    /**
     * An AreaPtg qualified by a sheet or book token, with the same in-place token replacement as
     * ExternSheetRefPtg.
     */
    public static final class ExternSheetAreaPtg extends AreaPtg {
        public FormulaToken externRef;

        public ExternSheetAreaPtg(FormulaToken externRef, long packedFirst, long packedSecond) {
            super(packedFirst, packedSecond);
            this.externRef = externRef;
        }

        @Override
        public final FormulaReference getAreaMw(ParseContext rs) {
            FormulaReference ref = toAreaMw(rs);
            FormulaToken token = externRef = externRef.resolve(rs);
            return ref.withSheet(rs.workbook.recordTable.getRecord(token.getIndex()));
        }

        @Override
        public final FormulaToken getExternRef() {
            return externRef;
        }

        @Override
        public final TextNode encode(char[] chars, ParseContext ctx, GrowableBuffer buf) {
            // Serializing leaves capacity two bytes past the opcode position, where writeBody's
            // own opcode byte will land; the other path steps capacity back one byte so that
            // opcode byte falls on the last byte writeTo wrote.
            if (ctx.serializing) {
                byte[] values = (byte[]) buf.values;
                int pos = buf.capacity;
                values[pos] = (byte) 0x5b;
                buf.capacity = pos + 1 + 1;
                FormulaToken.RevisionExtraData data = externRef.toArrayData(ctx);
                externRef = data;
                data.writeTo(ctx, buf);
            } else {
                externRef = sheetOf(externRef, ctx);
                ((byte[]) buf.values)[buf.capacity++] = (byte) (ctx.valueType | 0x1b);
                externRef = externRef.writeTo(ctx, buf);
                buf.capacity--;
            }
            // writeBody starts with its own opcode byte; put back the byte it overwrites
            int pos = buf.capacity;
            byte preserved = ((byte[]) buf.values)[pos];
            writeBody(ctx, buf);
            ((byte[]) buf.values)[pos] = preserved;
            return this;
        }

        @Override
        public final TextNode measure(char[] chars, ParseContext ctx, GrowableBuffer buf) {
            if (ctx.serializing) {
                FormulaToken.RevisionExtraData data = externRef.toArrayData(ctx);
                externRef = data;
                buf.size += data.length;
            }
            // The same 11 or 15 for every shape, since writeBody's size does not depend on the
            // shape.
            buf.capacity += ctx.compact ? 11 : 15;
            return this;
        }

        @Override
        public final void appendTo(StringBuilder builder) {
            builder.append("ExternSheet[");
            builder.append(externRef);
            builder.append("]!");
            super.appendTo(builder);
        }

        @Override
        public final void appendFormula(char[] chars, ParseContext ctx, StringBuilder builder) {
            externRef.tryAppendTo(ctx, builder);
            builder.append('!');
            super.appendTo(builder);
        }
    }

    /**
     * Refers to an item by index inside a pivot field, as resolveName produces it. encode writes
     * bytes 24 and 0x1d followed by the 4-byte index, 6 bytes in all, the count measure adds;
     * toTree builds the same 6 bytes (29 equals 0x1d) and hands them to an ExpressionEvaluator2.
     */
    public static final class PivotTableRefPtg implements TextNode {
        public final int index;

        public PivotTableRefPtg(int index) {
            this.index = index;
        }

        @Override
        public final boolean isOperand() {
            return true;
        }

        @Override
        public final boolean isOperator() {
            return false;
        }

        @Override
        public final TextNode normalize(char[] chars, ParseContext ctx) {
            return this;
        }

        @Override
        public final byte getTypeCode() {
            return -9;
        }

        @Override
        public final TextNode encode(char[] chars, ParseContext ctx, GrowableBuffer buf) {
            byte[] values = (byte[]) buf.values;
            values[buf.capacity++] = (byte) 24;
            values[buf.capacity++] = (byte) 0x1d;
            ListUtil.writeInt(values, buf.capacity, index);
            buf.capacity += 4;
            return this;
        }

        @Override
        public final TextNode measure(char[] chars, ParseContext ctx, GrowableBuffer buf) {
            buf.capacity += 6;
            return this;
        }

        @Override
        public final TextCursor toTree(char[] chars, ParseContext ctx) {
            byte[] temp = new byte[2 + 4];
            temp[0] = 24;
            temp[1] = 29;
            ListUtil.writeInt(temp, 2, index);
            return new ExpressionEvaluator2(0, temp);
        }

        @Override
        public final void appendTo(StringBuilder builder) {
            builder.append("PivotTableRef[");
            builder.append(index);
            builder.append(']');
        }

        @Override
        public final void appendFormula(char[] chars, ParseContext ctx, StringBuilder builder) {
            appendTo(builder);
        }

        @Override
        public final int rank() {
            return 32;
        }

        @Override
        public final boolean validateChild(TextNode child, ParseContext ctx) {
            ctx.errorWrapString("Simple operand should not have child.");
            return false;
        }
    }

    /**
     * A name reference in the scope of the current sheet, or workbook scope when ctx.sheet is
     * null. value changes form as the node is used: the name as a String, then the 0-based table
     * index plus 1 as an Integer once looked up or added, or, in serializing mode, the encoded
     * name bytes.
     */
    public static class NamePtg implements TextNode {
        public Object value;

        public NamePtg(String value) {
            this.value = value;
        }

        public NamePtg(int nameIndex) {
            // Stores nameIndex+1, the 1-based Integer form that readers subtract 1 from.
            this.value = nameIndex + 1;
        }

        public NamePtg(FormulaPtgs.NamePtg other) {
            this.value = other.value;
        }

        @Override
        public final boolean isOperand() {
            return true;
        }

        @Override
        public final boolean isOperator() {
            return false;
        }

        public FormulaToken getExternRef() {
            return null;
        }

        @Override
        public final TextNode normalize(char[] chars, ParseContext ctx) {
            return this;
        }

        @Override
        public final byte getTypeCode() {
            return -8;
        }

        /**
         * Builds the sheet-qualified DefinedNamePtg used when ctx.type is 3. A String name is
         * looked up in the current scope and a found index cached in value. A found entry whose
         * header offset is above 0 belongs to sheet offset-1, and its token comes from ctx.cache
         * by that sheet's name when a cache exists, otherwise from a one-sheet record of the first
         * book. Any other name, found or not, gets the first book's book record.
         */
        public final DefinedNamePtg toExternNamePtg(ParseContext ctx) {
            Object value = this.value;
            int index;
            if (value instanceof String) {
                if (ctx.strictCheck) ctx.context.owner.nameTable.getClass();
                index = ctx.settings.definedNameTable.indexOfName
                        (ctx.sheet == null ? -1 : ctx.sheet.sheetIndex, (String) value, true);
                if (index > -1) this.value = index + 1;
            } else index = (Integer) value - 1;
            if (index > -1) {
                int scope = ctx.settings.definedNameTable.getEntry(index).header.offset;
                if (scope > 0) {
                    int sheet = scope - 1;
                    CaseInsensitiveHashMap cache = ctx.cache;
                    Workbook2 wb = ctx.settings;
                    FormulaToken ext;
                    if (cache != null)
                        ext = (FormulaToken) cache.get(wb.getSheet(sheet).name);
                    else ext = new FormulaToken.ExternIndexToken((short) wb.recordTable.findRecord(wb.firstSheetIndex, sheet, sheet, true));
                    return new DefinedNamePtg(ext, this);
                }
            }

            Workbook2 wb = ctx.settings;
            return new DefinedNamePtg(
                    new FormulaToken.ExternIndexToken((short) wb.recordTable.findBookRecord(wb.firstSheetIndex)),
                    this);
        }

        /**
         * ctx.type 3 swaps in the node from toExternNamePtg. Serializing turns a String value into
         * encodeName bytes once and caches them in value, writes opcode 0x43, skips its fields and
         * copies the bytes to buf.size, the second write position in the same array. Otherwise it
         * writes ctx.valueType|3 and the 4-byte 1-based index, adding an undefined name to
         * definedNameTable with flags 1 when scope is 1 and formatId is 7, 9 or 10.
         */
        @Override
        public TextNode encode(char[] chars, ParseContext ctx, GrowableBuffer buf) {
            if (ctx.type == 3) {
                DefinedNamePtg ptg = toExternNamePtg(ctx);
                ptg.encode(chars, ctx, buf);
                return ptg;
            }
            if (ctx.serializing) {
                Object current = this.value;
                byte[] temp;
                if (current instanceof String) {
                    temp = encodeName(ctx, ctx.sheet != null ? ctx.sheet.sheetIndex : -1, 0);
                    this.value = temp;
                } else temp = (byte[]) current;
                byte[] values = (byte[]) buf.values;
                int pos = buf.capacity;
                values[pos] = 0x43;
                buf.capacity = pos + 1 + 5;
                System.arraycopy(temp, 0, values, buf.size, temp.length);
                buf.size += temp.length;
                return this;
            }
            ((byte[]) buf.values)[buf.capacity++] = (byte) (3 | ctx.valueType);
            Object current = this.value;
            boolean compact = ctx.compact;
            Workbook2 wb = ctx.settings;
            if (current instanceof String) {
                String name = (String) current;
                if (ctx.strictCheck) ctx.context.owner.nameTable.getClass();
                NameRegistry nameTable = wb.definedNameTable;
                int index = nameTable.indexOfName(ctx.sheet != null ? ctx.sheet.sheetIndex : -1, name, true);
                if (index < 0) {
                    NameDefinition def = new NameDefinition(wb, name);
                    if (ctx.scope == 1 && (ctx.formatId == 7 || ctx.formatId == 9 || ctx.formatId == 10))
                        def.setFlags(1);
                    index = wb.definedNameTable.addName(def, true);
                } else if (!ctx.nameUsed && (wb.definedNameTable.getEntry(index)).header.isSkippable(compact))
                    ctx.nameUsed = true;
                int stored = index + 1;
                this.value = stored;
                int pos = buf.capacity;
                ListUtil.writeInt((byte[]) buf.values, pos, stored);
                buf.capacity = pos + 4;
            } else {
                int stored = (Integer) current;
                if (!ctx.nameUsed && wb.definedNameTable.getEntry(stored - 1).header.isSkippable(compact))
                    ctx.nameUsed = true;
                int pos = buf.capacity;
                ListUtil.writeInt((byte[]) buf.values, pos, stored);
                buf.capacity = pos + 4;
            }
            return this;
        }

        /**
         * Encodes the name for serializing. A name that NameDefinition.findIndex knows gets the
         * bytes toBytes returns for an empty string with index+1 placed at offset+2; any other
         * name gets toBytes of its text. The short at offset is 0xffff when sheetIndex is
         * negative, else that sheet's sheetId.
         */
        public final byte[] encodeName(ParseContext ctx, int sheetIndex, int offset) {
            String text = (String) this.value;
            if (ctx.strictCheck) ctx.context.owner.nameTable.getClass();
            int index = NameDefinition.findIndex(text);
            byte[] temp;
            if (index > -1) {
                temp = TextNode2.toBytes(offset + 3, 0, "");
                temp[2 + offset] = (byte) (index + 1);
            } else temp = TextNode2.toBytes(offset + 3, 0, text);
            ListUtil.writeShort(offset, (short) ((sheetIndex < 0) ?
                    0xffff : ctx.settings.getSheet(sheetIndex).sheetId), temp);
            return temp;
        }

        /**
         * Looks a String name up in the current scope, yielding the NAME error when absent and
         * caching the index otherwise; the entry is wrapped in a CellReference with -1 as its
         * token index.
         */
        @Override
        public TextCursor toTree(char[] chars, ParseContext ctx) {
            Object value = this.value;
            int index;
            if (value instanceof String) {
                if (ctx.strictCheck) ctx.context.owner.nameTable.getClass();
                Workbook2 wb = ctx.settings;
                index = wb.definedNameTable.indexOfName(ctx.sheet == null ? -1 : ctx.sheet.sheetIndex,
                        (String) value, true);
                if (index < 0) return ErrorValue.NAME;
                this.value = index + 1;
                return new CellReference(ctx.valueType, wb.definedNameTable.getEntry(index), -1);
            }

            Workbook2 wb = ctx.settings;
            NameRegistry arr = wb.definedNameTable;
            return new CellReference(ctx.valueType, arr.getEntry((Integer) value - 1), -1);
        }

        /**
         * Mirrors encode: ctx.type 3 delegates to the converted node, serializing counts 5 bytes
         * plus the name bytes on buf.size, and otherwise 5 bytes are counted. While ctx.nameUsed
         * is unset it also looks the name up, caches a found index and sets nameUsed for a
         * skippable entry, but it adds no missing name; encode does that.
         */
        @Override
        public TextNode measure(char[] chars, ParseContext ctx, GrowableBuffer buf) {
            if (ctx.type == 3) {
                DefinedNamePtg ptg = toExternNamePtg(ctx);
                ptg.measure(chars, ctx, buf);
                return ptg;
            }
            if (ctx.serializing) {
                Object current = this.value;
                byte[] temp;
                if (current instanceof String) {
                    temp = encodeName(ctx, ctx.sheet != null ? ctx.sheet.sheetIndex : -1, 0);
                    this.value = temp;
                } else temp = (byte[]) current;
                buf.capacity += 5;
                buf.size += temp.length;
                return this;
            }
            if (!ctx.nameUsed) {
                Object value = this.value;
                boolean compact = ctx.compact;
                Workbook2 wb;
                if (value instanceof String) {
                    int index;
                    if (ctx.strictCheck) ctx.context.owner.nameTable.getClass();
                    wb = ctx.settings;
                    NameRegistry nameTable = wb.definedNameTable;
                    index = nameTable.indexOfName(ctx.sheet == null ? -1 : ctx.sheet.sheetIndex,
                            (String) value, true);
                    if (index > -1) {
                        if ((wb.definedNameTable.getEntry(index)).header.isSkippable(compact))
                            ctx.nameUsed = true;
                        this.value = index + 1;
                    }
                } else if ((ctx.settings.definedNameTable.getEntry((Integer) value - 1)).header.isSkippable(compact))
                    ctx.nameUsed = true;

            }
            buf.capacity += 5;
            return this;
        }

        @Override
        public void appendTo(StringBuilder builder) {
            builder.append("Name[");
            builder.append(value);
            builder.append(']');
        }

        @Override
        public void appendFormula(char[] chars, ParseContext ctx, StringBuilder builder) {
            // Writes the raw String, or the defined name's text for a cached index.
            Object current = this.value;
            if (current instanceof String) {
                builder.append(current);
            } else {
                builder.append(ctx.settings.definedNameTable.getEntry((Integer) current - 1).header.text);
            }
        }

        @Override
        public final int rank() {
            return 32;
        }

        @Override
        public final boolean validateChild(TextNode child, ParseContext ctx) {
            ctx.errorWrapString("Simple operand should not have child.");
            return false;
        }
    }

    /**
     * A name stored with a sheetName. It is encoded through a DefinedNamePtg on a link that
     * reports isAddinRef and has an empty target, created as a new type-2 link when none exists;
     * toTree yields the NAME error.
     */
    public static final class QualifiedNamePtg extends NamePtg {
        public final String sheetName;

        public QualifiedNamePtg(String sheetName, String value) {
            super(value);
            this.sheetName = sheetName;
        }

        @Override
        public final FormulaToken getExternRef() {
            return new FormulaToken.AddinToken();
        }

        @Override
        public final TextNode encode(char[] chars, ParseContext ctx, GrowableBuffer buf) {
            if (ctx.serializing) {
                DefinedNamePtg ptg = new DefinedNamePtg(new FormulaToken.AddinToken(), this);
                ptg.encode(chars, ctx, buf);
                return ptg;
            }
            // If ctx.resolveNameInTables returns another node for this name, that node is encoded
            // in this one's place and returned.
            String name = (String) this.value;
            TextNode row = ctx.resolveNameInTables(name);
            if (row != null && row != this) {
                return row.encode(chars, ctx, buf);
            }
            Workbook2 wb = ctx.settings;
            ValueList palette = wb.colorPalette;
            int index;
            // Searches the links from the last down for one that reports isAddinRef and has an
            // empty target.
            for (index = palette.size() - 1; index > -1; --index) {
                ExternalLink link = palette.getRecord(index);
                if ((link.isAddinRef() || link.isExternalBook()) && link.isAddinRef() && StringUtil.isEmpty(link.target))
                    break;
            }

            ExternalLink nr;
            int record;
            int nameIndex;
            // No such link: a new type-2 link is appended with a record whose first and last sheet
            // are both 65534, and the name gets index 0. Otherwise the link's existing record is
            // used and the name takes the position after its current names.
            if (index < 0) {
                nr = new ExternalLink();
                int linkIndex = palette.size();
                palette.addEntry(nr);
                nr.type = 2;
                record = wb.recordTable.addRecord(linkIndex, 65_534, 65_534);
                nameIndex = 0;
            } else {
                nr = palette.getRecord(index);
                record = wb.recordTable.findRecord(index, 65_534, 65_534, true);
                nameIndex = nr.names.size();
            }
            // The external name is set from sheetName, not from value; the DefinedNamePtg stores
            // nameIndex+1 and is remembered in ctx.pendingNames under the name in value.
            ExternalNameRef name1 = new ExternalNameRef(nr);
            name1.setName(this.sheetName, !ctx.compact);
            ListUtil.addToList(name1, nr.names);
            DefinedNamePtg ptg = new DefinedNamePtg(new FormulaToken.ExternIndexToken((short) record), nameIndex);
            if (ctx.pendingNames == null) ctx.pendingNames = new HashMap<>(8);
            ctx.pendingNames.put(name, ptg);
            ptg.encode(chars, ctx, buf);
            return ptg;
        }

        @Override
        public final TextNode measure(char[] chars, ParseContext ctx, GrowableBuffer buf) {
            if (ctx.serializing) {
                DefinedNamePtg ptg = new DefinedNamePtg(new FormulaToken.AddinToken(), this);
                ptg.measure(chars, ctx, buf);
                return ptg;
            }
            // The same 7 bytes DefinedNamePtg.measure counts in this mode, since encode hands over
            // to a DefinedNamePtg.
            buf.capacity += 7;
            return this;
        }

        @Override
        public final TextCursor toTree(char[] chars, ParseContext ctx) {
            return ErrorValue.NAME;
        }

        @Override
        public final void appendTo(StringBuilder builder) {
            builder.append(value);
        }

    }

    /**
     * A NamePtg looked up only in workbook scope (sheet index -1). A definition made here gets
     * header.length 14, and toTree yields the NAME error.
     */
    public static final class PlainNamePtg extends NamePtg {

        public PlainNamePtg(String value) {
            super(value);
        }

        public PlainNamePtg(int nameIndex) {
            super(nameIndex);
        }

        @Override
        public final TextNode encode(char[] chars, ParseContext ctx, GrowableBuffer buf) {
            // Serializing mode uses NamePtg.encode unchanged.
            if (ctx.serializing) return super.encode(chars, ctx, buf);
            byte[] values = (byte[]) buf.values;
            int pos = buf.capacity;
            int next = pos + 1;
            buf.capacity = next;
            values[pos] = (byte) (ctx.valueType | 3);
            Object current = this.value;
            if (current instanceof String) {
                Workbook2 wb = ctx.settings;
                NameRegistry nameRegistry = wb.definedNameTable;
                int index = nameRegistry.indexOfName(-1, (String) current, true);
                if (index < 0) {
                    NameDefinition def = new NameDefinition(wb, (String) this.value);
                    def.header.length = 14;
                    index = wb.definedNameTable.addName(def, true);
                }
                int stored = index + 1;
                this.value = stored;
                int offset = buf.capacity;
                ListUtil.writeInt((byte[]) buf.values, offset, stored);
                buf.capacity = offset + 4;
            } else {
                ListUtil.writeInt(values, next, (Integer) current);
                buf.capacity = next + 4;
            }
            return this;
        }

        @Override
        public final TextCursor toTree(char[] chars, ParseContext ctx) {
            return ErrorValue.NAME;
        }

        @Override
        public final void appendTo(StringBuilder builder) {
            builder.append(value);
        }

    }

    /**
     * A name qualified by a book or sheet token. It resolves against definedNameTable when the
     * token's record points at the first book or a self-reference link, and against that link's
     * own names otherwise; value takes NamePtg's forms, with the index into whichever table
     * applies.
     */
    public static final class DefinedNamePtg extends NamePtg {
        public FormulaToken externRef;

        public DefinedNamePtg(FormulaToken externRef, String value) {
            super(value);
            this.externRef = externRef;
        }

        public DefinedNamePtg(FormulaToken.ExternIndexToken externRef, int nameIndex) {
            super(nameIndex);
            this.externRef = externRef;
        }

        public DefinedNamePtg(FormulaToken externRef, NamePtg other) {
            super(other);
            this.externRef = externRef;
        }

        @Override
        public final FormulaToken getExternRef() {
            return externRef;
        }

        @Override
        public final TextNode encode(char[] chars, ParseContext ctx, GrowableBuffer buf) {
            // Serializing caches serializeExternName's bytes in value, writes opcode 0x59, skips
            // its fields and copies the bytes to buf.size. Otherwise it writes ctx.valueType|0x19,
            // then the token through writeTo, keeping the returned token, then the 4-byte 1-based
            // index of the name, found or added in the table that the token's book selects.
            int nameIndex = 0;
            if (ctx.serializing) {
                Object current = this.value;
                byte[] result;
                if (current instanceof String) {
                    result = serializeExternName(ctx);
                    this.value = result;
                } else result = (byte[]) current;
                byte[] values = (byte[]) buf.values;
                int pos = buf.capacity;
                values[pos] = (byte) 0x59;
                buf.capacity = pos + 1 + 7;
                System.arraycopy(result, 0, values, buf.size, result.length);
                buf.size += result.length;
                return this;
            }
            ((byte[]) buf.values)[buf.capacity++] = (byte) (ctx.valueType | 0x19);
            FormulaToken ext = externRef = externRef.writeTo(ctx, buf);
            Object current = this.value;
            boolean compact = ctx.compact;
            Workbook2 wb = ctx.settings;
            if (current instanceof String) {
                RefRange range = wb.recordTable.getRecord(ext.getIndex());
                int externIndex = range.bookIndex & 0xffff;
                int i;
                if (externIndex != wb.firstSheetIndex &&
                        !(wb.colorPalette.getRecord(externIndex)).isSelfRef()) {
                    ExternalLink ref = wb.colorPalette.getRecord(range.bookIndex & 0xffff);
                    int type = ref.type;
                    // Names on a type 3 or 4 link, matched from the end with matchesPath, keep
                    // StdDocumentName last once the list has any entry: an empty list gets the
                    // name then that marker, and a new name goes before the marker when it is
                    // last. Example: [X, StdDocumentName] plus Y becomes [X, Y, StdDocumentName]
                    // at index 1, stored as 2.
                    if (type == 3 || type == 4) {

                        String name = (String) this.value;
                        ArrayList names = ref.names;
                        int found;
                        for (found = names.size() - 1; found > -1; --found)
                            if (StringUtil.matchesPath(((ExternalNameRef) names.get(found)).header.text, name))
                                break;
                        if (found < 0) {
                            if (names.size() == 0) {
                                ExternalNameRef name1 = new ExternalNameRef(ref);
                                name1.header.text = name;
                                ListUtil.addToList(name1, names);
                                ExternalNameRef name2 = new ExternalNameRef(ref);
                                name2.header.text = "StdDocumentName";
                                ListUtil.addToList(name2, names);

                            } else {
                                ExternalNameRef name1 = new ExternalNameRef(ref);
                                name1.header.text = name;
                                if ("StdDocumentName".equals(
                                        ((ExternalNameRef) androidx.fragment.app.a_2.fromEnd(names, 1)).header.text)) {
                                    nameIndex = names.size() - 1;
                                    names.add(nameIndex, name1);
                                } else {
                                    ListUtil.addToList(name1, names);
                                    nameIndex = names.size() - 1;
                                }
                            }
                        } else {
                            nameIndex = found;
                        }
                        i = nameIndex;
                    } else {
                        // Other external links look the name up under the record's first sheet; a
                        // new one gets offset sheet+1, or 0 for sheet 65534 because nameIndex is
                        // still 0 there, and its index is what addToList returns.
                        String name = (String) this.value;
                        i = ref.findName(range.firstSheet & 0xffff, name);
                        if (i < 0) {
                            ExternalNameRef name1 = new ExternalNameRef(wb.colorPalette.getRecord(range.bookIndex & 0xffff));
                            StreamHeader descriptor = name1.header;
                            descriptor.text = (String) this.value;
                            int sheet = range.firstSheet & 0xffff;
                            descriptor.offset = sheet != 65_534 ? sheet + 1 : nameIndex;
                            i = ListUtil.addToList(name1, wb.colorPalette.getRecord(range.bookIndex & 0xffff).names);
                        }
                    }
                } else {
                    // First book or self-reference link: the name is looked up in the scope of the
                    // record's first sheet and added when missing.
                    String name = (String) this.value;
                    if (ctx.strictCheck) ctx.context.owner.nameTable.getClass();
                    int sheet = range.firstSheet & 0xffff;
                    NameRegistry nameTable = wb.definedNameTable;
                    i = nameTable.indexOfName(sheet, name, true);
                    if (i < 0) {
                        i = nameTable.addName(new NameDefinition(wb, name), true);
                    } else if (!ctx.nameUsed && (nameTable.getEntry(i)).header.isSkippable(compact))
                        ctx.nameUsed = true;
                }
                int stored = i + 1;
                this.value = stored;
                int pos = buf.capacity;
                ListUtil.writeInt((byte[]) buf.values, pos, stored);
                buf.capacity = pos + 4;
            } else {
                // A cached index is written unchanged; the isSkippable check applies only to names
                // of the first book or a self-reference link.
                int n = (Integer) current;
                if (!ctx.nameUsed) {
                    int externIndex = (wb.recordTable.getRecord(externRef.getIndex())).bookIndex & 0xffff;
                    if (externIndex == wb.firstSheetIndex ||
                            (wb.colorPalette.getRecord(externIndex)).isSelfRef()) {
                        if ((wb.definedNameTable.getEntry(n - 1)).header.isSkippable(compact))
                            ctx.nameUsed = true;
                    }
                }
                int pos = buf.capacity;
                ListUtil.writeInt((byte[]) buf.values, pos, n);
                buf.capacity = pos + 4;
            }
            return this;
        }

        /**
         * When the token's value type is 1, encodeName runs with three leading bytes set to 1 and
         * 2 and the sheet short at 3, using the record's first sheet for an ExternIndexToken and
         * -1 for any other token. Otherwise the token becomes RevisionExtraData, a new buffer is
         * sized for its data plus the name bytes from toBytes, the data is written from position
         * 0, and the whole array is returned.
         */
        public final byte[] serializeExternName(ParseContext ctx) {
            String name = (String) this.value;
            if (ctx.strictCheck)
                ctx.context.owner.nameTable.getClass();
            if (externRef.getValueType(ctx) == 1) {
                FormulaToken ref = externRef;
                int sheetIndex = !(ref instanceof FormulaToken.ExternIndexToken) ? -1
                        : (ctx.settings.recordTable.getRecord(externRef.getIndex())).firstSheet & 0xffff;
                byte[] temp = encodeName(ctx, sheetIndex, 3);
                temp[0] = 1;
                temp[1] = 2;
                return temp;
            }
            FormulaToken.RevisionExtraData data = externRef.toValueData(ctx);
            externRef = data;
            GrowableBuffer buf = new GrowableBuffer(0);
            buf.size += data.length;
            buf.values = TextNode2.toBytes(buf.size + 1, 0, name);
            buf.size = 0;
            externRef.writeTo(ctx, buf);
            return (byte[]) buf.values;
        }

        @Override
        public final TextCursor toTree(char[] chars, ParseContext ctx) {
            // Resolves and caches the token. For another book a String name on a type 3 or 4 link
            // gives the REF error and on other links the NAME error when findName misses, while an
            // index picks link name index-1; for this book the name is looked up under the
            // record's first sheet. Hits become a CellReference carrying the token's record index.
            FormulaToken ext = externRef = externRef.resolve(ctx);
            RefRange ref = ctx.settings.recordTable.getRecord(ext.getIndex());
            int index = ref.bookIndex & 0xffff;
            int i;
            Workbook2 wb = ctx.settings;
            if (index != wb.firstSheetIndex &&
                    !(wb.colorPalette.getRecord(index)).isSelfRef()) {
                ExternalLink ref1 = wb.colorPalette.getRecord(ref.bookIndex & 0xffff);
                if ((this.value instanceof String)) {
                    if (ref1.type != 3 && ref1.type != 4) {
                        String name = (String) this.value;
                        i = ref1.findName(ref.firstSheet & 0xffff, name);
                        if (i < 0) {
                            return ErrorValue.NAME;
                        }
                        return new CellReference(ctx.valueType, (ExternalNameRef) ref1.names.get(i), externRef.getIndex());
                    }
                    return ErrorValue.REF;
                }

                i = (Integer) this.value;
                return new CellReference(ctx.valueType, (ExternalNameRef) ref1.names.get(i - 1), externRef.getIndex());
            }
            NameRegistry nameList = wb.definedNameTable;
            if ((this.value instanceof String)) {
                String name = (String) this.value;
                i = nameList.indexOfName(ref.firstSheet & 0xffff, name, true);
                if (i < 0) {
                    return ErrorValue.NAME;
                }
                return new CellReference(ctx.valueType, nameList.getEntry(i), externRef.getIndex());
            }

            return new CellReference(ctx.valueType, (nameList.getEntry((Integer) this.value - 1)), externRef.getIndex());
        }

        @Override
        public final TextNode measure(char[] chars, ParseContext ctx, GrowableBuffer buf) {
            // Serializing counts 7 bytes plus the name bytes on buf.size; otherwise 7. Before
            // that, while nameUsed is unset and the token is an ExternIndexToken on this book, the
            // name is looked up, a found index is cached and nameUsed is set for a skippable
            // entry.
            if (ctx.serializing) {
                Object current = this.value;
                byte[] result;
                if (current instanceof String) {
                    result = serializeExternName(ctx);
                    this.value = result;
                } else result = (byte[]) current;
                buf.capacity += 7;
                buf.size += result.length;
                return this;
            }
            if (!ctx.nameUsed) {
                FormulaToken ext = externRef;
                if ((ext instanceof FormulaToken.ExternIndexToken)) {
                    Workbook2 wb = ctx.settings;
                    RefRange range = wb.recordTable.getRecord(externRef.getIndex());
                    int externIndex = range.bookIndex;
                    if ((externIndex & 0xffff) == wb.firstSheetIndex ||
                            (wb.colorPalette.getRecord(externIndex & 0xffff)).isSelfRef()) {
                        Object current = this.value;
                        boolean compact = ctx.compact;
                        if ((current instanceof String)) {
                            String name = (String) current;
                            if (ctx.strictCheck) {
                                ctx.context.owner.nameTable.getClass();
                            }
                            NameRegistry nameRegistry = wb.definedNameTable;
                            int externSheet = range.firstSheet & 0xffff;
                            int index = nameRegistry.indexOfName(externSheet, name, true);
                            if (index > -1) {
                                if ((wb.definedNameTable.getEntry(index)).header.isSkippable(compact))
                                    ctx.nameUsed = true;
                                this.value = index + 1;
                            }

                        } else if ((wb.definedNameTable.getEntry((Integer) current - 1)).header.isSkippable(compact)) {
                            ctx.nameUsed = true;
                        }
                    }
                }
            }
            buf.capacity += 7;
            return this;
        }

        @Override
        public final void appendFormula(char[] chars, ParseContext ctx, StringBuilder builder) {
            // The token's text and ! come first only when tryAppendTo reports it wrote something.
            // A cached index is read from definedNameTable for the first book or a type-1 link,
            // and from the link's own names otherwise.
            if (externRef.tryAppendTo(ctx, builder))
                builder.append('!');
            if (value instanceof String) {
                builder.append(value);
                return;
            }
            FormulaToken ext = externRef = externRef.resolve(ctx);
            int index = ctx.settings.recordTable.getRecord(ext.getIndex()).bookIndex;
            Workbook2 wb = ctx.settings;
            if ((index & 0xffff) == wb.firstSheetIndex) {
                builder.append((wb.definedNameTable.getEntry((Integer) value - 1)).header.text);
                return;
            }
            ExternalLink ref1 = wb.colorPalette.getRecord(index & 0xffff);
            if (ref1.type == 1) {
                builder.append((wb.definedNameTable.getEntry((Integer) value - 1)).header.text);
                return;
            }

            builder.append(((ExternalNameRef) ref1.names.get((Integer) value - 1)).header.text);
        }

        @Override
        public final void appendTo(StringBuilder builder) {
            builder.append("ExternName[");
            builder.append(externRef);
            builder.append("]!");
            builder.append(value);
        }

    }

    /**
     * A #REF! reference on a book or sheet token; its packed value is the failure value the
     * parsers return. encode writes the opcode and token and then skips 4 or 6 field bytes without
     * writing them, toTree yields the REF error, and getRefMw reports an error and returns null.
     */
    public static final class ExternErrRefPtg extends RefPtg {
        public FormulaToken externRef;

        public ExternErrRefPtg(FormulaToken externRef) {
            super(13510798882111488L);
            this.externRef = externRef;
        }

        @Override
        public final FormulaReference getRefMw(ParseContext ctx) {
            ctx.errorWrap(new StringBuilder()
                    .append(ByteTextCodec.decode(new byte[]{-124, -77, -93, -14, -36, -7, -103, -28, 30, -124, -124, -106,
                            74, -11, -82, 3, -106, 66, 116, 23, 18, -28, -10, -75, -112, 82, -55, -72, 1, -77, 51, -14, -95,
                            69, 12, 39, -59, 2, -112, -14, -112, -110}))
                    .append("RefErr3d to range"));
            return null;
        }

        @Override
        public final TextNode encode(char[] chars, ParseContext ctx, GrowableBuffer buf) {
            if (ctx.serializing) {
                ((byte[]) buf.values)[buf.capacity++] = (byte) 0x5c;
                FormulaToken.RevisionExtraData data = externRef.toArrayData(ctx);
                externRef = data;
                data.writeTo(ctx, buf);
            } else {
                ((byte[]) buf.values)[buf.capacity++] = (byte) (ctx.valueType | 0x1c);
                externRef = externRef.writeTo(ctx, buf);
            }
            buf.capacity += ctx.compact ? 4 : 6;
            return this;
        }

        @Override
        public final TextNode measure(char[] chars, ParseContext ctx, GrowableBuffer buf) {
            // 7 or 9: the opcode, two token bytes and the 4 or 6 bytes encode skips; serializing
            // also adds the token data's length to buf.size.
            buf.capacity += ctx.compact ? 7 : 9;
            if (ctx.serializing) {
                FormulaToken.RevisionExtraData data = externRef.toArrayData(ctx);
                externRef = data;
                buf.size += data.length;
            }
            return this;
        }

        @Override
        public final TextCursor toTree(char[] chars, ParseContext ctx) {
            return ErrorValue.REF;
        }

        @Override
        public final void appendTo(StringBuilder builder) {
            builder.append("ExternErrRef[");
            builder.append(externRef);
            builder.append("]!#REF!");
        }

        @Override
        public final void appendFormula(char[] chars, ParseContext ctx, StringBuilder builder) {
            externRef.tryAppendTo(ctx, builder);
            builder.append("!#REF!");
        }
    }

    // Writes the column of a packed reference, as an offset from the base cell when relative.
    public static void writeRowPart(long pos, ParseContext ctx, GrowableBuffer buf) {
        // A relative column is written as its distance from ctx.column, wrapped into 0..maxCol.
        // Example: column 2 with ctx.column 5 and maxCol 16383 gives -3, written as 16381. Compact
        // mode writes that offset as one byte and the two flag bits as 0xc0 of the next; the other
        // mode puts the offset and flags into one short.
        if (ctx.relative && (pos & 0x400000000000L) != 0) {
            long high = pos >> 32;
            int column = (int) (high & 0x3fffL) - ctx.column;
            if (column < 0) column += 1 + ctx.maxCol;

            if (ctx.compact) {
                byte[] values = (byte[]) buf.values;
                values[buf.capacity++] = (byte) column;
                values[buf.capacity++] = (byte) ((pos >> 40) & 0xc0);
            } else {
                int offset = buf.capacity;
                ListUtil.writeShort(offset, (short) (column | high & 0xc000L), (byte[]) buf.values);
                buf.capacity = offset + 2;
            }

        } else {
            // Absolute column: ctx.type 3 writes only the 14 column bits, other types keep the two
            // flag bits above them.
            int offset = buf.capacity;
            if (ctx.type == 3)
                ListUtil.writeShort(offset, (short) ((pos >> 32) & 0x3fff), (byte[]) buf.values);
            else ListUtil.writeShort(offset, (short) ((pos >> 32) & 0xffff), (byte[]) buf.values);
            buf.capacity = offset + 2;
        }
    }

    // Writes the row of a packed reference, as an offset from the base cell when relative.
    public static void writeCellPart(long pos, ParseContext ctx, GrowableBuffer buf) {
        // A relative row becomes its distance from ctx.row, wrapped by ctx.maxIndex+1; for example
        // row 1 with ctx.row 4 and maxIndex 1048575 gives -3, written as 1048573. Compact mode
        // writes 2 bytes and the other mode 4, for relative and absolute rows alike, and no flag
        // bits are written here.
        boolean compact = ctx.compact;
        int offset = buf.capacity;
        // values is indexed directly, so buf.values must already be large enough for the bytes
        // measure counted; capacity is set once at the end.
        byte[] values = (byte[]) buf.values;
        if (ctx.relative && (pos & 0x800000000000L) != 0) {
            int row = (int) (pos & 0xffff_ffffL);
            row = row - ctx.row;
            if (row < 0) row += 1 + ctx.maxIndex;
            if (compact) {
                ListUtil.writeShort(offset, (short) row, values);
                offset += 2;
            } else {
                ListUtil.writeInt(values, offset, row);
                offset += 4;
            }
        } else {

            if (compact) {
                ListUtil.writeShort(offset, (short) (pos & 0xffff), values);
                offset += 2;
            } else {
                ListUtil.writeInt(values, offset, (int) (pos & 0xffff_ffffL));
                offset += 4;
            }
        }
        buf.capacity = offset;
    }
}
