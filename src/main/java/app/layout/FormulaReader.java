package app.layout;

import app.text.StringUtil;
import app.bytes.LittleEndian;
import app.geometry.PathFactory;
import app.text.ViewFinder;

public abstract class FormulaReader {

    public byte[] data;
    public int pos;
    public int end;
    /**
     * Moves independently of pos, so a helper that reads extra data must consume exactly the bytes
     * its token owns, or every later string and id is read from the wrong place.
     */
    public int valuePos;
    /** Set by readers of records whose formulas may hold tokens this reader does not know. */
    public boolean lenient;
    /**
     * When set, tokens 35/67/99 and 57/89/121 also own extra data, which advanceToken must step
     * over.
     */
    public boolean isShared;

    public abstract String readValue(boolean flag);

    public abstract void reset();

    public abstract FormulaReference pushOperand(FormulaToken2 token);

    public abstract FormulaReference pushArray(FormulaToken2 token);

    public abstract FormulaReference popResult();

    public abstract FormulaReference.AreaReference getInitialValue(FormulaToken2 token);

    public abstract FormulaReference.AreaReference getStackPointer(FormulaToken2 token);

    public abstract FormulaReference copyReference();

    public abstract void setArrayFlag(boolean flag);

    public abstract int resolveIndex(int i);

    public abstract int size();

    public abstract ErrorValue.RefError getValueType();

    public abstract BaseValue getReference();

    public abstract long getNumeric();

    public abstract int getDepth();

    public abstract FormulaReference.AreaReference getResultType();

    public abstract int getArgCount();

    public abstract int getTokenSize();

    public abstract void writeBytes(int offset, byte[] target, int length);

    public final byte peekType() {
        // Reads the current token byte without advancing; call hasRemaining first.
        return this.data[this.pos];
    }

    public final boolean hasRemaining() {
        return this.pos < this.end;
    }

    public final void appendRef(StringBuilder sb, FormulaDecompiler decompiler) {
        // Steps over the five-byte token. The sheet id, a name-kind byte and the name string are
        // read from the extra data.
        this.pos += 5;
        int sheetId = LittleEndian.readUnsignedShort(this.valuePos, this.data) & 0xffff;
        this.valuePos += 2;
        // 65535 marks a name with no sheet scope, so no sheet prefix is written. An id with no
        // matching sheet is also written without a prefix.
        if (sheetId != 65535) {
            Worksheet worksheet = decompiler.workbook.findSheetByIndex(sheetId);
            if (worksheet != null) {
                sb.append(decompiler.getCachedRef(worksheet.sheetIndex));
            }
        }
        // A nonzero byte selects a predefined name stored one above its code, so a byte of 3
        // appends nameOf(2). Zero appends nothing before the string.
        if (this.data[this.valuePos] != 0) {
            sb.append(NameDefinition.nameOf((byte) ((this.data[this.valuePos] & 0xFF) - 1)));
        }
        this.valuePos++;
        sb.append(readString());
    }

    public final void appendReference(StringBuilder sb, FormulaDecompiler decompiler) {
        // Marker 1 means a local name: skip the marker and two bytes, then appendRef reads the
        // rest. pos grows by 2 here and 5 there, matching the 7 of the external branch.
        if (this.data[this.valuePos] == 1) {
            this.valuePos += 3;
            this.pos += 2;
            appendRef(sb, decompiler);
            return;
        }
        this.pos += 7;
        // External form: a sheet string parsed by ExternalLink.parseName, one skipped byte, and a
        // second string, followed by the same name-kind byte and name string as appendRef.
        String sheetName = ExternalLink.parseName(readString());
        this.valuePos++;
        String bookName = readString();
        decompiler.appendExternalRef(sheetName, bookName, sb);
        if (this.data[this.valuePos] != (byte) 0) {
            sb.append(NameDefinition.nameOf((byte) ((this.data[this.valuePos] & 0xFF) - 1)));
        }
        this.valuePos++;
        sb.append(readString());
    }

    /**
     * Advances only valuePos, past the three fields appendSheetName reads. The first is marker 1
     * plus one byte, or a string. Each of the other two is 0 plus a two-byte id, 1 plus a string,
     * or a lone other marker byte.
     */
    public final void skipRefTriple() {
        if (this.data[this.valuePos] == 1) {
            this.valuePos += 2;
        } else {
            skipString();
        }
        if (this.data[this.valuePos] == (byte) 0) {
            this.valuePos += 3;
        } else {
            this.valuePos++;
            if (this.data[this.valuePos - 1] == (byte) 1) {
                skipString();
            }
        }
        if (this.data[this.valuePos] == (byte) 0) {
            this.valuePos += 3;
        } else {
            this.valuePos++;
            if (this.data[this.valuePos - 1] == (byte) 1) {
                skipString();
            }
        }
    }

    public final CellReference readNameToken(Workbook workbook) {
        CellReference cellReference;
        // Layout: type byte, a two-byte external index at pos+1, and the name index that
        // resolveIndex reads at pos+3. Seven bytes in all.
        int externalIndex = LittleEndian.readUnsignedShort(this.pos + 1, this.data) & 0xFFFF;
        Workbook2 book = workbook.sheetList;
        int i = book.externalNameIndex.indexOf(externalIndex);
        ItemList5 externalRefList = book.colorPalette;
        ExternalLink externalLink = null;
        // Uses the link only if the index maps into colorPalette and that entry is non-empty. A
        // null list, a missing index (-1), an out-of-range index or an empty link falls back to
        // the workbook's own definedNameTable.
        if (!(externalRefList == null || i < 0 || i >= externalRefList.size())) {
            ExternalLink tmpRef = book.colorPalette.get(i);
            if (!tmpRef.isEmpty()) {
                externalLink = tmpRef;
            }
        }
        if (externalLink == null) {
            int nameIndex = resolveIndex(this.pos + 3);
            // Masking the token byte with 96 keeps only bits 5 and 6, so a byte of 0x43 gives
            // 0x40.
            cellReference = new CellReference(this.data[this.pos] & 255 & 96, book.definedNameTable.get(nameIndex), externalIndex);
        } else {
            cellReference = new CellReference(this.data[this.pos] & 255 & 96, (ExternalNameRef) externalLink.names.get(resolveIndex(this.pos + 3)), externalIndex);
        }
        this.pos += 7;
        return cellReference;
    }

    public final CellReference readRefToken(Workbook workbook) {
        // Five-byte token with the name index at pos+1. -1 stands in the external-index slot
        // because the name is always taken from definedNameTable.
        CellReference cellReference = new CellReference(this.data[this.pos] & 255 & 96, workbook.sheetList.definedNameTable.get(resolveIndex(this.pos + 1)), -1);
        this.pos += 5;
        return cellReference;
    }

    public final void appendSheetName(StringBuilder sb, FormulaDecompiler decompiler) {
        String sheetName;
        String bookName;
        // First field: marker 1 plus one byte yields an empty sheet name; otherwise a string is
        // parsed by ExternalLink.parseName.
        if (this.data[this.valuePos] == 1) {
            this.valuePos += 2;
            sheetName = "";
        } else {
            sheetName = ExternalLink.parseName(readString());
        }
        // Second field: 0 plus a two-byte sheet index names a local sheet, or "" if none matches,
        // and 1 plus a string gives the name directly. Any other marker consumes one byte and
        // writes functionName(23) instead of a reference.
        if (this.data[this.valuePos] == (byte) 0) {
            this.valuePos++;
            Worksheet worksheet = decompiler.workbook.findSheetByIndex(LittleEndian.readUnsignedShort(this.valuePos, this.data) & 0xFFFF);
            bookName = worksheet != null ? worksheet.name : "";
            this.valuePos += 2;
        } else if (this.data[this.valuePos] == (byte) 1) {
            this.valuePos++;
            bookName = readString();
        } else {
            if (this.data[this.valuePos] == (byte) 0) {
                this.valuePos += 3;
                sb.append(decompiler.functionName((byte) 23));
                return;
            }
            this.valuePos++;
            if (this.data[this.valuePos - 1] == (byte) 1) {
                skipString();
            }
            sb.append(decompiler.functionName((byte) 23));
            return;
        }
        String prevName;
        String postName;
        int workbookId;
        // Third field extends the second into a range. A matching sheet index or a string is
        // combined with it through PathFactory and ":", and an empty second part takes the string
        // alone. Marker 3 writes functionName(23), and any other marker keeps the second part
        // unchanged.
        if (this.data[this.valuePos] == (byte) 0) {
            this.valuePos++;
            workbookId = LittleEndian.readUnsignedShort(this.valuePos, this.data) & 0xFFFF;
            Worksheet worksheet = decompiler.workbook.findSheetByIndex(workbookId);
            if (worksheet != null) {
                bookName = PathFactory.newBuilder(bookName, ":").append(worksheet.name).toString();
            }
            prevName = sheetName;
            postName = bookName;
            this.valuePos += 2;
            decompiler.appendExternalRef(prevName, postName, sb);
        } else if (this.data[this.valuePos] == (byte) 1) {
            this.valuePos++;
            if (StringUtil.isEmptyString(bookName)) {
                bookName = readString();
            } else {
                bookName = PathFactory.newBuilder(bookName, ":").append(readString()).toString();
            }
            decompiler.appendExternalRef(sheetName, bookName, sb);
        } else if (this.data[this.valuePos] == (byte) 3) {
            this.valuePos++;
            sb.append(decompiler.functionName((byte) 23));
        } else {
            this.valuePos++;
            prevName = sheetName;
            postName = bookName;
            decompiler.appendExternalRef(prevName, postName, sb);
        }
    }

    public final void skipReference() {
        // Consumes what appendReference reads without building text. The 6 bytes for marker 1
        // equal its 3 plus appendRef's sheet id and name-kind byte, and both forms end with the
        // name string.
        this.pos += 7;
        if (this.data[this.valuePos] == 1) {
            this.valuePos += 6;
        } else {
            skipString();
            this.valuePos++;
            skipString();
            this.valuePos++;
        }
        skipString();
    }

    public final void skipFormulaRef() {
        if (this.data[this.pos + 1] == 4) {
            // A second byte of 4 means a two-byte count follows, and pos skips 6 bytes plus 2 per
            // entry; a count of 3 advances pos by 12 + 6 = 18. Otherwise the token is 4 bytes.
            this.pos = ((LittleEndian.readUnsignedShort(this.pos + 2, this.data) & 0xFFFF) << 1) + (6 + this.pos);
        } else {
            this.pos += 4;
        }
    }

    public final void skipString() {
        // Layout: a two-byte character count, then a flag byte where nonzero means two bytes per
        // character, then the characters. Five wide characters take 2 + 1 + 10 = 13 bytes.
        int length = LittleEndian.readUnsignedShort(this.valuePos, this.data) & 0xFFFF;
        this.valuePos += 2;
        if (this.data[this.valuePos] != (byte) 0) {
            length <<= 1;
        }
        this.valuePos = ((length + 1) + this.valuePos);
    }

    public final String readOptionalString() {
        // Consumes the token only if it is type 23; otherwise returns null and leaves pos
        // unchanged.
        if (this.data[this.pos] != (byte) 23) {
            return null;
        }
        this.pos = this.pos + 1;
        return readValue(false);
    }

    public final String readString() {
        String str;
        try {
            // Same layout as skipString. Any failure while decoding, such as reading past the
            // array, is reported as ErrorCodeException code 5, with valuePos possibly already
            // advanced.
            int length = LittleEndian.readUnsignedShort(this.valuePos, this.data) & 0xFFFF;
            this.valuePos += 2;
            if (this.data[this.valuePos] == (byte) 0) {
                str = ViewFinder.readChars(this.valuePos + 1, this.data, length);
            } else {
                // two bytes per character
                length <<= 1;
                ByteEncoder byteEncoder = ByteEncoder.getInstance();
                str = byteEncoder.decode(this.valuePos + 1, this.data, length);
            }
            this.valuePos = ((length + 1) + this.valuePos);
            return str;
        } catch (Exception e) {
            throw new ErrorCodeException("Invalid formula[string value in additional part]", 5);
        }
    }

    public final void skipBytes(int i) {
        this.pos = i + this.pos;
    }

    // Skips the token at the current position; false for an unknown token type.
    public boolean advanceToken() {
        byte tokenType = this.data[this.pos];
        switch (tokenType) {
            // Single-byte tokens. The cases are grouped by size, and tokens that differ only in
            // the 32 and 64 bits (those readNameToken keeps with & 96), such as 35, 67 and 99,
            // share one layout.
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22: {
                this.pos++;
                return true;
            }
            case 23: {
                // Token 23 also clears the array flag through setArrayFlag(false).
                this.pos++;
                setArrayFlag(false);
                return true;
            }
            case 25: {
                skipFormulaRef();
                return true;
            }
            case 28:
            case 29: {
                this.pos += 2;
                return true;
            }
            case 30:
            case 33:
            case 41:
            case 46:
            case 47:
            case 65:
            case 73:
            case 78:
            case 79:
            case 97:
            case 105:
            case 110:
            case 111: {
                this.pos += 3;
                return true;
            }
            case 31: {
                this.pos += 9;
                return true;
            }
            case 34:
            case 66:
            case 98: {
                this.pos += 4;
                return true;
            }
            case 35:
            case 67:
            case 99: {
                this.pos += 5;
                // Shared formulas keep extra data for these tokens as well: three bytes, then a
                // string.
                if (this.isShared) {
                    this.valuePos += 3;
                    skipString();
                }
                return true;
            }
            case 38:
            case 70:
            case 102: {
                this.pos += 7;
                int oldAuxPos = this.valuePos;
                // Skips 4 bytes plus 16 per entry counted by the int at valuePos, so a count of 2
                // moves 36 bytes. If fewer than 20 bytes remain from valuePos, valuePos stays put.
                if (oldAuxPos + 20 <= this.data.length) {
                    this.valuePos = (LittleEndian.readInt(oldAuxPos, this.data) << 4) + 4 + this.valuePos;
                }
                return true;
            }
            case 39:
            case 40:
            case 71:
            case 72:
            case 103:
            case 104: {
                this.pos += 7;
                return true;
            }
            case 57:
            case 89:
            case 121: {
                if (this.isShared) {
                    // skipReference also advances pos by 7, so this branch moves pos as much as
                    // the unshared one.
                    skipReference();
                    return true;
                }
                this.pos += 7;
                return true;
            }
            default: {
                // pos is left unchanged, so a caller looping on advanceToken must stop on false.
                return false;
            }
        }
    }

    /** Points the reader at the tokens from start (size -1: a length-prefixed formula). */
    public abstract void reset(int start, byte[] data, int size);

    public final void load(int start, byte[] data, int size) {
        // Delegates to the subclass's reset; call it before any token is read.
        reset(start, data, size);
    }
}
