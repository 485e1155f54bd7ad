/*
 * Rewrites a formula's token bytes so they stay valid when a SheetCopier copies the formula from a
 * source workbook context to a target one. The static rewriteCode first converts between settings
 * modes 0 and 1 when the two workbooks differ. It then wraps the converted bytes in an instance
 * and walks the tokens with the target's CodeIterator. A first pass counts the room that widened
 * name tokens will need and marks pool tokens; a second pass rewrites reference, name and pool
 * indices in place. The instance holds the working array, the padding count and the extra bytes
 * that remapPoolIndex appends; the array is grown before the second pass and extended with those
 * bytes afterwards.
 */
package app.layout;

import app.util.ListUtil;
import app.bytes.LittleEndian;
import java.util.ArrayList;
import java.util.HashMap;

public final class CodeRewriter2
{
    /**
     * Supplies the source and target workbooks and all index mappings; its enabled flag is cleared
     * when a reference cannot be mapped, and rewriteCode then returns null.
     */
    public final SheetCopier context;
    /**
     * Working token bytes, edited in place; replaced by a longer copy when padding or extra data
     * is added, so the result must be read from this field after rewriting, not from the array
     * given to the constructor.
     */
    public byte[] code;
    /**
     * Set by the first pass when an opcode-24 token is followed by a 25 byte; the same-target
     * branch walks the code a second time only when this is true.
     */
    public boolean needsRewrite;
    public CodeIterator codeIter = null;
    /**
     * Bytes to add to the end of code: two for each name token that the second pass will widen
     * into a longer token.
     */
    public int padding = 0;
    /**
     * Start offset given to rewriteCode; -1 means the code begins with its own length header, so
     * the walk runs without an end position and header lengths are updated when the code grows.
     */
    public int offset;
    /**
     * Bytes built by remapPoolIndex for references that lead out of the target; appended after the
     * code once every token is rewritten, and null while none are needed.
     */
    public BitWriter extraData = null;

    /**
     * Returns a new array holding the rewritten formula, or null when data is null, the mode pair
     * has no conversion, or a reference could not be mapped. startOffset -1 means data starts with
     * a length header (four bytes in mode 1, two in mode 0) and may carry extra data after the
     * formula; any other value is where tokens start, running to the end of the array. baseRow and
     * baseColumn are used only by the mode 0 to mode 1 conversion.
     */
    public static byte[] rewriteCode(byte[] data, int startOffset, int baseRow, int baseColumn, SheetCopier context)
    {
        byte[] defaultBuffer;

        if (data == null)
            return null;

        if (context != null && (!context.isBaseMode() || context.sourceContext != null)) {
            Workbook2 sourceSheet = context.sourceContext.sheetList;
            Workbook2 targetSheet = context.targetContext.sheetList;

            int srcVer = sourceSheet.settings.currentMode;
            int dstVer = targetSheet.settings.currentMode;

            // Equal modes need no conversion; the copy keeps the in-place edits below away from
            // the caller's array.
            if (srcVer == dstVer) {
                defaultBuffer = new byte[data.length];
                System.arraycopy(data, 0, defaultBuffer, 0, data.length);
            } else if (srcVer != 0) {
                if (srcVer == 1 && dstVer == 0) {
                    // The converter's output collects converted extra data and readPos points at
                    // the extra data in the source; both start empty so that only bytes after the
                    // formula are treated as extra.
                    CodeRewriter converter = new CodeRewriter(sourceSheet);
                    converter.output = null;
                    converter.readPos = 0;
                    converter.largeOffset = false;
                    int originalLength = data.length;
                    converter.extraLength = 0;
                    int dataLen;
                    boolean hasHeader;
                    BitWriter buffer;
                    if (startOffset == -1) {
                        // length-prefixed formula, optionally followed by extra data
                        originalLength = LittleEndian.readInt(0, data) + 4;
                        if (originalLength < data.length) {
                            converter.extraLength = LittleEndian.readInt(originalLength, data);
                            converter.readPos = originalLength + 4;
                        }
                        buffer = new BitWriter(originalLength);
                        // Tokens start after the four-byte header, which is rebuilt below with two
                        // bytes.
                        dataLen = 4;
                        hasHeader = true;
                    } else {
                        buffer = new BitWriter(data.length);
                        dataLen = startOffset;
                        hasHeader = false;
                    }

                    // Extra data that would start at or past the end of the array is treated as
                    // absent.
                    if (converter.readPos >= data.length)
                        converter.extraLength = 0;

                    // rewriteRange fills regions with int arrays: entries 0 and 1 bound a span,
                    // entry 2 locates its length field in buffer, and entry 3 is subtracted; a
                    // span from 10 to 30 with entry 3 of 4 gets 16 written.
                    ArrayList<int[]> regions = new ArrayList<>();
                    converter.rewriteRange(data, dataLen, originalLength, buffer, regions);
                    if (regions.size() != 0) {
                        for (int i = 0; i < regions.size(); i++) {
                            int[] pos = regions.get(i);
                            int value = pos[1] - pos[0] - pos[3];
                            int mappedValue = value;

                            buffer.writeAt(pos[2], LittleEndian.intToBytes(mappedValue));
                        }
                    }

                    int size = buffer.size;
                    // A result above 0xFFFF bytes cannot be described by the two-byte header, so a
                    // fixed four-byte array is used instead, with or without a header.
                    if (size > '\uffff') {
                        defaultBuffer = new byte[] {2, 0, 28, 42};
                    } else if (hasHeader) {
                        // Layout: two-byte formula length, the formula, then the converted extra
                        // data when there was any, with no length field in front of it.
                        defaultBuffer = new byte[(converter.extraLength != 0 ? converter.output.size : 0) + size + 2];
                        System.arraycopy(LittleEndian.intToBytes(size), 0, defaultBuffer, 0, 2);
                        buffer.copyTo(2, defaultBuffer);
                        if (converter.extraLength != 0)
                            converter.output.copyTo(buffer.size + 2, defaultBuffer);
                    } else {
                        defaultBuffer = new byte[size];
                        buffer.copyTo(0, defaultBuffer);
                    }
                } else {
                    defaultBuffer = null;
                }
            } else if (dstVer == 1) {
                int length = data.length;
                BitWriter extraBuffer;
                BitWriter mainBuffer;
                boolean hasHeader;
                int start;
                if (startOffset == -1) {
                    // A stored 12 puts the formula at bytes 2 to 13, so length is 14 and any bytes
                    // from 14 on become extra data of data.length - 14 bytes.
                    int formulaLength = LittleEndian.readUnsignedShort(0, data) & 0xFFFF;
                    length = formulaLength + 2;
                    mainBuffer = new BitWriter(formulaLength * 2);
                    extraBuffer = length != data.length ? new BitWriter(data.length - length) : null;
                    hasHeader = true;
                    start = 2;
                } else {
                    mainBuffer = new BitWriter(length * 2);
                    start = startOffset;
                    extraBuffer = null;
                    hasHeader = false;
                }

                ListUtil.convertFormula(data, start, length, length, mainBuffer, extraBuffer, baseRow, baseColumn);
                if (hasHeader) {
                    int size = mainBuffer.size;
                    // Layout: four-byte formula length, the formula, four-byte extra length, then
                    // the extra bytes; room for both length fields is reserved even when there is
                    // no extra data.
                    defaultBuffer = new byte[size + 4 + 4 + (extraBuffer == null ? 0 : extraBuffer.size)];
                    System.arraycopy(LittleEndian.intToBytes(size), 0, defaultBuffer, 0, 4);
                    mainBuffer.copyTo(4, defaultBuffer);
                    int extraPos = mainBuffer.size + 4;
                    if (extraBuffer != null) {
                        System.arraycopy(LittleEndian.intToBytes(extraBuffer.size), 0, defaultBuffer, extraPos, 4);
                        extraBuffer.copyTo(extraPos + 4, defaultBuffer);
                    }
                } else {
                    defaultBuffer = new byte[mainBuffer.size];
                    mainBuffer.copyTo(0, defaultBuffer);
                }
            } else {
                defaultBuffer = null;
            }
        } else {
            // Without a context, or in base mode with no source context, the data comes back as a
            // plain copy with no conversion or index remapping.
            defaultBuffer = new byte[data.length];
            System.arraycopy(data, 0, defaultBuffer, 0, data.length);
            return defaultBuffer;
        }

        // In base mode the converted bytes are returned without any index remapping; a null from
        // an unsupported mode pair is passed on.
        if (defaultBuffer == null || context.isBaseMode())
            return defaultBuffer;

        // The buffer is always a fresh copy or conversion, so the rewriter may edit it in place.
        CodeRewriter2 rewriter = new CodeRewriter2(defaultBuffer, startOffset, context);
        byte[] code = rewriter.code;
        // A length-prefixed formula is walked without an end position; otherwise the walk stops at
        // the last byte.
        int endPos = rewriter.offset == -1 ? -1 : code.length - 1;
        CodeIterator iter = rewriter.codeIter;

        iter.init(0, code, endPos);

        // first pass: find table references and names that need extra room
        while (iter.hasNext()) {
            // Opcode 24 tokens span 6 bytes, or 14 when the next byte is 25; name tokens 35, 67
            // and 99 span 5 bytes; every other token is stepped by the iterator itself, and a
            // false advance() ends the scan.
            int skip = 14;
            byte opcode = iter.readOpcode();

            if (opcode != 24) {
                if (opcode != 35 && opcode != 67 && opcode != 99) {
                    if (!iter.advance())
                        break;
                    continue;
                }
                if (!context.isSameTarget()) {
                    // The stored name index is 1-based (a stored 3 gives 2); a name with no direct
                    // mapping but with a remap pair will be widened, so two bytes of room are
                    // counted for it.
                    int val = (LittleEndian.readUnsignedShort(iter.pos + 1, rewriter.code) & 0xFFFF) - 1;
                    if (context.mapName(val) < 0 && context.getRemapPair(val) != null)
                        rewriter.padding += 2;
                }
                skip = 5;
            } else if (rewriter.code[iter.pos + 1] == 25) {
                rewriter.needsRewrite = true;
            } else {
                skip = 6;
            }
            iter.skip(skip);
        }

        // If the context is disabled here, nothing is rewritten and null is returned at the end.
        if (context.enabled) {
            // Same target: name tokens are left unchanged and only the opcode-24/25 pool tokens
            // found by the first pass are remapped.
            if (context.isSameTarget()) {
                if (rewriter.needsRewrite) {
                    iter.init(0, rewriter.code, rewriter.offset == -1 ? -1 : rewriter.code.length - 1);

                    while (iter.hasNext()) {
                        if (iter.readOpcode() == 24) {
                            byte[] current = rewriter.code;
                            int opPos = iter.pos;
                            if (current[opPos + 1] == 25) {
                                rewriter.remapPoolIndex(current, opPos, context);
                                iter.skip(14);
                                continue;
                            }
                            iter.skip(6);
                            continue;
                        }
                        if (!iter.advance())
                            break;
                    }
                }
            } else {
                Workbook targetContext = context.targetContext;
                // Padding goes at the end as zeros; each widened name token shifts the rest of the
                // code right by two and uses up two of them. A length header grows to match, four
                // bytes in strict mode and two otherwise, so a header of 20 with two widened names
                // becomes 24.
                if (rewriter.padding > 0) {
                    byte[] newCode = new byte[rewriter.code.length + rewriter.padding];
                    System.arraycopy(rewriter.code, 0, newCode, 0, rewriter.code.length);
                    if (rewriter.offset == -1) {
                        if (targetContext.isStrictMode())
                            System.arraycopy(LittleEndian.intToBytes(LittleEndian.readInt(0, rewriter.code) + rewriter.padding), 0, newCode, 0, 4);
                        else
                            System.arraycopy(LittleEndian.intToBytes(LittleEndian.readShort(0, rewriter.code) + rewriter.padding), 0, newCode, 0, 2);
                    }
                    rewriter.code = newCode;
                }

                // Open spans whose stored lengths must grow when a name token inside them is
                // widened; each int[4] holds span start, span end, offset of its two-byte length
                // field, and the growth so far.
                ArrayList<int[]> shiftedRegions = new ArrayList<>();
                iter.init(0, rewriter.code, rewriter.offset == -1 ? -1 : rewriter.code.length - 1);

                while (iter.hasNext()) {
                    int opPos = iter.pos;
                    byte[] current = rewriter.code;
                    byte op = current[opPos];

                    if (op == 24) {
                        if (current[opPos + 1] == 25) {
                            // A token whose byte +5 already carries flag 0x10 or 0x20, which
                            // remapPoolIndex sets, is not remapped again; a context disabled by
                            // the remap ends the rewrite with null.
                            if ((current[opPos + 5] & 0xFF & 0x30) == 0) {
                                rewriter.remapPoolIndex(current, opPos, context);
                                if (!context.enabled)
                                    return null;
                            }
                            iter.skip(14);
                            continue;
                        }
                    } else if (op != 25) {
                        Workbook sourceBook = context.sourceContext;
                        if (op == 35 || op == 67 || op == 99) {
                            int writeOffset = opPos + 1;
                            // The name index is stored 1-based at +1, and a direct mapping is
                            // written back 1-based, so a mapped 4 is stored as 5.
                            int secondSheetIdx = (LittleEndian.readUnsignedShort(writeOffset, current) & 0xFFFF) - 1;
                            int refLocation = context.mapName(secondSheetIdx);

                            if (refLocation >= 0) {
                                refLocation++;
                                System.arraycopy(LittleEndian.intToBytes(refLocation), 0, rewriter.code, writeOffset, 2);
                            } else {
                                // With neither a direct mapping nor a remap pair, the name is
                                // looked up in the target's name table by its text, scoped to the
                                // target sheet's index or -1 without one, added if absent, and
                                // recorded in context.parser under the source index.
                                int[] pair = context.getRemapPair(secondSheetIdx);
                                if (pair == null) {
                                    NameDefinition nameDef = sourceBook.sheetList.definedNameTable.getDefinition(secondSheetIdx);
                                    NameRegistry nameRegistry = context.targetContext.sheetList.definedNameTable;
                                    String name = nameDef.header.text;
                                    Worksheet sheet = context.targetRef;
                                    int nameIndexInTargetLink = nameRegistry.findName(sheet == null ? -1 : sheet.index, name, true);
                                    if (nameIndexInTargetLink == -1) {
                                        NameRegistry targetNames = context.targetContext.sheetList.definedNameTable;
                                        int sheetIndex = sheet == null ? -1 : sheet.index;
                                        nameIndexInTargetLink = targetNames.addName(nameDef.header.text, sheetIndex);
                                    }
                                    if (context.parser == null)
                                        context.parser = new HashMap<>();

                                    context.parser.put(secondSheetIdx, nameIndexInTargetLink);
                                    System.arraycopy(LittleEndian.intToBytes(nameIndexInTargetLink + 1), 0, rewriter.code, writeOffset, 2);
                                } else {
                                    byte[] buffer = rewriter.code;

                                    // Before widening, spans are updated for the two-byte growth:
                                    // a span that ended at or before this token gets its final
                                    // length written and is dropped, a span containing the token
                                    // grows by two, and spans starting after it are left alone.
                                    if (shiftedRegions.size() != 0) {
                                        for (int i = 0; i < shiftedRegions.size(); i++) {
                                            int[] region = shiftedRegions.get(i);
                                            int start = region[0];
                                            if (opPos < start)
                                                continue;

                                            int end = region[1];
                                            if (opPos >= end) {
                                                int regionShift = region[3];
                                                if (regionShift != 0) {
                                                    System.arraycopy(LittleEndian.intToBytes(end - start + regionShift), 0, buffer, region[2], 2);
                                                }

                                                shiftedRegions.remove(i--);
                                                continue;
                                            }

                                            region[3] += 2;
                                        }
                                    }

                                    // widen the name token into an external name token
                                    int tailOffset = opPos + 3;
                                    // Moves everything from +1 onward right by two, dropping the
                                    // last two bytes, which are the room reserved as padding.
                                    // Adding 22 turns opcode 35, 67 or 99 into 57, 89 or 121; the
                                    // token then holds pair[0] at +1 and the 1-based pair[1] at
                                    // +3, followed by the two bytes that trailed the old index.
                                    System.arraycopy(rewriter.code, writeOffset, rewriter.code, tailOffset, rewriter.code.length - tailOffset);
                                    byte[] localBuf = rewriter.code;
                                    localBuf[opPos] = (byte)((localBuf[opPos] & 0xFF) + 22);
                                    System.arraycopy(LittleEndian.intToBytes(pair[0]), 0, rewriter.code, writeOffset, 2);
                                    System.arraycopy(LittleEndian.intToBytes(pair[1] + 1), 0, rewriter.code, tailOffset, 2);
                                }
                            }
                        } else {
                            switch (op) {
                                // These tokens hold a reference index at +1 and a 1-based name
                                // index at +3; within the same context nothing is changed.
                                case 57:
                                case 89:
                                case 121: {
                                    Workbook2 sourceSheet = sourceBook.sheetList;
                                    Workbook2 targetSheet = context.targetContext.sheetList;
                                    int namePos = opPos + 3;
                                    int nameIndex = (LittleEndian.readUnsignedShort(namePos, current) & 0xFFFF) - 1;
                                    int writeOffset = opPos + 1;
                                    int refIndex = LittleEndian.readUnsignedShort(writeOffset, current) & 0xFFFF;
                                    RefRange ref = sourceSheet.refTable.getRef(refIndex);
                                    if (context.isSameContext())
                                        break;

                                    // When the reference's book index equals the source's
                                    // firstSheetIndex, a locally mapped name ends the case: in
                                    // mode 3 the reference goes through mapCell, and for a book
                                    // index of 65534 it is pointed at the target's own
                                    // firstSheetIndex entry.
                                    if (sourceSheet.refTable.getBookIndex(refIndex) == sourceSheet.firstSheetIndex) {
                                        if (context.mode == 3) {
                                            int mappedName = context.mapName(nameIndex);
                                            if (mappedName >= 0) {
                                                mappedName++;
                                                System.arraycopy(LittleEndian.intToBytes(mappedName), 0, current, namePos, 2);
                                                System.arraycopy(LittleEndian.intToBytes(context.mapCell(refIndex)), 0, current, writeOffset, 2);
                                                break;
                                            }
                                        } else if ((ref.bookIndex & 0xFFFF) == 65534) {
                                            int mappedName = context.mapName(nameIndex);
                                            if (mappedName >= 0) {
                                                mappedName++;
                                                System.arraycopy(LittleEndian.intToBytes(mappedName), 0, current, namePos, 2);
                                                System.arraycopy(LittleEndian.intToBytes(targetSheet.refTable.indexOfBook(targetSheet.firstSheetIndex)), 0, current, writeOffset, 2);
                                                break;
                                            }
                                        }
                                    }

                                    // Otherwise the reference index, read as a signed short, is
                                    // mapped; -1 disables the context, so the loop returns null
                                    // after this token, though the name field is still written
                                    // first.
                                    int newRefIndex = context.mapCell(LittleEndian.readShort(writeOffset, current));
                                    if (newRefIndex == -1) {
                                        context.enabled = false;
                                    } else {
                                        System.arraycopy(LittleEndian.intToBytes(newRefIndex), 0, current, writeOffset, 2);
                                    }

                                    // The name index comes from the remap table for the
                                    // reference's book when it has an entry. Otherwise, for a
                                    // reference whose book index is the source's firstSheetIndex
                                    // and which has a cached value, the source name is copied into
                                    // an external link of the target, the new position is
                                    // registered with addRemap, and the table is read again to
                                    // pick it up.
                                    RefRange sourceRef = sourceBook.sheetList.refTable.getRef(refIndex);
                                    HashMap[] nameMaps = context.remapTables;
                                    HashMap nameMap;
                                    Object mapped;
                                    if (nameMaps != null && (nameMap = nameMaps[sourceRef.bookIndex & 0xFFFF]) != null
                                            && (mapped = nameMap.get(nameIndex)) != null) {
                                        nameIndex = (Integer) mapped;
                                    } else {
                                        if ((sourceRef.bookIndex & 0xFFFF) == sourceBook.sheetList.firstSheetIndex && context.valueCache.get(refIndex) != null) {
                                            // copy the referenced name into an external link of the target
                                            ExternalLink link = new ExternalLink(sourceBook);
                                            // The link for the source book is looked up in the
                                            // target's colorPalette and added when absent, so an
                                            // existing entry is reused.
                                            int linkIndex = context.targetContext.sheetList.colorPalette.indexOfMatch(link);
                                            if (linkIndex == -1) {
                                                context.targetContext.sheetList.colorPalette.addEntry(link);
                                            } else {
                                                link = context.targetContext.sheetList.colorPalette.getRecord(linkIndex);
                                            }
                                            int bookIndex = sourceRef.bookIndex & 0xFFFF;
                                            NameRegistry sourceNames = sourceBook.sheetList.definedNameTable;
                                            if (sourceNames.count() > 0) {
                                                if (link.names == null) {
                                                    link.names = new ArrayList<>();
                                                }
                                                ArrayList linkNames = link.names;
                                                NameDefinition nameDef = sourceNames.getDefinition(nameIndex);
                                                ExternalNameRef externalName = new ExternalNameRef(link);
                                                StreamHeader record = nameDef.header;
                                                String name = record.text;
                                                StreamHeader copy = externalName.header;
                                                copy.text = name;
                                                copy.flags = record.flags;
                                                // The copy carries the source name's text and flags;
                                                // when findName returns -1 the name is added, its
                                                // formula parsed from the source definition unless
                                                // isSkippable says otherwise, and its index taken as
                                                // the last list position.
                                                int externalIndex = link.findName(externalName, nameIndex);
                                                if (externalIndex == -1) {
                                                    Workbook2 book = sourceBook.sheetList;
                                                    StreamHeader sourceRecord = nameDef.header;
                                                    if (!sourceRecord.isSkippable(book)) {
                                                        FormulaParser parser = new FormulaParser(sourceBook.sheetList);
                                                        CodeIterator engine = sourceBook.createEngine();
                                                        engine.init(0, sourceRecord.data, -1);
                                                        externalName.parse(engine, parser);
                                                    }
                                                    ListUtil.addRegion(externalName, linkNames);
                                                    externalIndex = linkNames.size() - 1;
                                                }
                                                context.addRemap(bookIndex, nameIndex, externalIndex);
                                            }
                                        }
                                        HashMap[] updatedMaps = context.remapTables;
                                        if (updatedMaps != null) {
                                            HashMap updatedMap = updatedMaps[sourceRef.bookIndex & 0xFFFF];
                                            if (updatedMap != null) {
                                                Object updated = updatedMap.get(nameIndex);
                                                if (updated != null) {
                                                    nameIndex = (Integer) updated;
                                                }
                                            }
                                        }
                                    }
                                    // Written 1-based, so an index of 6 is stored as 7; with no
                                    // remap entry the source index is written back as it was.
                                    System.arraycopy(LittleEndian.intToBytes(nameIndex + 1), 0, current, namePos, 2);
                                    break;
                                }
                                // These six opcodes carry only a reference index at +1, read as a
                                // signed short; an unmapped one disables the context.
                                case 58:
                                case 59:
                                case 90:
                                case 91:
                                case 122:
                                case 123: {
                                    int writeOffset = opPos + 1;
                                    int refLocation = context.mapCell(LittleEndian.readShort(writeOffset, current));
                                    if (refLocation == -1) {
                                        context.enabled = false;
                                        break;
                                    }
                                    System.arraycopy(LittleEndian.intToBytes(refLocation), 0, current, writeOffset, 2);
                                    break;
                                }
                                // These six opcodes get the context's default index at +1 whatever
                                // their current value.
                                case 60:
                                case 61:
                                case 92:
                                case 93:
                                case 124:
                                case 125: {
                                    byte[] buf = LittleEndian.intToBytes(context.getDefaultIndex());
                                    int writeOffset = opPos + 1;
                                    System.arraycopy(buf, 0, current, writeOffset, 2);
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                    } else if (rewriter.padding > 0) {
                        // Opcode-25 tokens with sub-type 4, 2 or 8 open spans whose length fields
                        // must follow later widening; with no padding nothing grows, so no span is
                        // recorded.
                        byte b2 = current[opPos + 1];
                        if (b2 == 4) {
                            // Sub-type 4: a count at +2 and two-byte offsets from +6; tableEnd is
                            // the value at +4 plus four. Entry i spans tableStart to tableStart
                            // plus its offset, with its length field (count - i) * 2 bytes before
                            // opPos + tableEnd, so with count 3 the fields sit 6, 4 and 2 bytes
                            // before that point.
                            int tableStart = opPos + 4;
                            int tableEnd = (LittleEndian.readUnsignedShort(tableStart, current) & 0xFFFF) + 4;
                            int count = LittleEndian.readUnsignedShort(opPos + 2, rewriter.code) & 0xFFFF;

                            for (int i = 0; i < count; ++i) {
                                int[] localReg = new int[4];
                                localReg[0] = tableStart;
                                localReg[1] = (LittleEndian.readUnsignedShort(i * 2 + (opPos + 6), rewriter.code) & 0xFFFF) + tableStart;
                                localReg[2] = opPos + tableEnd - (count - i) * 2;
                                ListUtil.addRegion(localReg, shiftedRegions);
                            }
                        } else if (b2 == 2 || b2 == 8) {
                            // Sub-types 2 and 8: one span from opPos covering the count stored at
                            // +2, whose length field is that same count.
                            int count = LittleEndian.readUnsignedShort(opPos + 2, current) & 0xFFFF;
                            int[] localReg = new int[4];
                            localReg[0] = opPos;
                            localReg[1] = count + opPos;
                            localReg[2] = opPos + 2;
                            ListUtil.addRegion(localReg, shiftedRegions);
                        }
                    }

                    // A disabled context or an advance() that returns false ends the whole rewrite
                    // with null.
                    if (!context.enabled || !iter.advance())
                        return null;
                }

                // Spans still open when the walk ends get their grown lengths written now; a span
                // from 10 to 30 that held two widened tokens gets 24.
                if (rewriter.padding > 0 && shiftedRegions.size() != 0)
                {
                    for (int i = 0; i < shiftedRegions.size(); i++) {
                        int[] r2 = shiftedRegions.get(i);
                        int localDelta = r2[3];
                        if (localDelta != 0) {
                            int writeStartPosition = r2[1] - r2[0];
                            writeStartPosition += localDelta;
                            System.arraycopy(LittleEndian.intToBytes(writeStartPosition), 0, rewriter.code, r2[2], 2);
                        }
                    }
                }
                // Extra bytes from remapPoolIndex are appended after the code; in strict mode with
                // a length header, the four-byte extra-data length just after the formula is
                // raised by the same amount, so with a formula length of 20 that field is at
                // offset 24.
                if (rewriter.extraData != null && rewriter.extraData.size > 0)
                {
                    code = rewriter.code;
                    byte[] codeCopy = new byte[code.length + rewriter.extraData.size];
                    System.arraycopy(code, 0, codeCopy, 0, code.length);
                    System.arraycopy(rewriter.extraData.buffer, 0, codeCopy, rewriter.code.length, rewriter.extraData.size);
                    rewriter.code = codeCopy;
                    if (targetContext.isStrictMode() && rewriter.offset == -1)
                    {
                        int exprStartOldLocation = LittleEndian.readInt(0, rewriter.code);
                        exprStartOldLocation += 4;
                        System.arraycopy(LittleEndian.intToBytes(LittleEndian.readInt(exprStartOldLocation, rewriter.code) + rewriter.extraData.size), 0, rewriter.code, exprStartOldLocation, 4);
                    }
                }
            }

            return rewriter.code;
        }

        // Reached when the context was disabled before the second phase.
        return null;
    }

    /**
     * Rewrites one opcode-24/25 pool token at pos in place: the two-byte reference index at +2 and
     * the index at +6. When the reference leads out of the target and the source sheet has a link
     * with that id, the link's name and group names are appended to extraData and flag 0x20 is set
     * in byte +5; with no such link flag 0x10 is set instead.
     */
    public final void remapPoolIndex(byte[] code, int pos, SheetCopier context)
    {
        Workbook2 sourceSheet = context.sourceContext.sheetList;
        Workbook2 targetSheet = context.targetContext.sheetList;
        int idxA = pos + 2;
        short srcIdx = LittleEndian.readShort(idxA, code);
        // An unmapped reference falls back to the default index; the field is written only when
        // the value changes.
        int xfIndex = context.mapCell(srcIdx);
        if (xfIndex < 0)
            xfIndex = context.getDefaultIndex();

        if (xfIndex != srcIdx)
            System.arraycopy(LittleEndian.intToBytes(xfIndex), 0, code, idxA, 2);

        int idxB = pos + 6;
        // The index at +6 is looked up in nameCache first, kept as is within the same context, and
        // otherwise resolved through the link lookup below.
        int srcXfIdx = LittleEndian.readInt(idxB, code);
        HashMap nameCache = context.nameCache;
        Object val;
        int targetIndex;
        if (nameCache != null && (val = nameCache.get(srcXfIdx)) != null)
            targetIndex = (Integer)val;
        else if (context.isSameContext())
            targetIndex = srcXfIdx;
        else
            targetIndex = -1;

        if (targetIndex != -1) {
            if (targetIndex != srcXfIdx)
                System.arraycopy(LittleEndian.intToBytes(targetIndex), 0, code, idxB, 2);
            return;
        }

        if (context.isSameContext())
            return;

        RefRange srcRef = sourceSheet.refTable.getRef(srcIdx);
        RefRange tgtRef = targetSheet.refTable.getRef(xfIndex);
        // A link lookup happens only when the source reference's book index is the source's
        // firstSheetIndex, that index names an existing source sheet, and the mapped target
        // reference's book index is not the target's firstSheetIndex.
        if ((srcRef.bookIndex & 0xFFFF) == sourceSheet.firstSheetIndex) {
            int sheetIndex = srcRef.bookIndex;
            if ((sheetIndex & 0xFFFF) >= 0 && (sheetIndex & 0xFFFF) < sourceSheet.sheetCount() && (tgtRef.bookIndex & 0xFFFF) != targetSheet.firstSheetIndex) {
                DefinedName link = sourceSheet.getSheet(srcRef.bookIndex & 0xFFFF).getHyperlinks().findById(srcXfIdx);

                // With no link of that id, flag 0x10 marks the token, and the bit test on 0x30 in
                // rewriteCode then leaves it alone when the code is rewritten again.
                if (link == null) {
                    code[pos + 5] = (byte)(code[pos + 5] & 0xFF | 0x10);
                    return;
                }

                // the reference points outside the target: append its names as extra data
                code[pos + 5] = (byte)(code[pos + 5] & 0xFF | 0x20);
                // Byte +4 packs a level in its low two bits and delStart in the upper six, so
                // options 9 give level 1 and delStart 2; the entries at +10 and +12 choose the
                // group names written for levels 1 and 2.
                byte options = code[pos + 4];
                int level = options & 0xFF & 3;
                int delStart = (options & 0xFF) >> 2;
                int firstIndex = LittleEndian.readUnsignedShort(pos + 10, code) & 0xFFFF;
                int secondIndex = LittleEndian.readUnsignedShort(pos + 12, code) & 0xFFFF;
                if (extraData == null)
                    extraData = new BitWriter(16);

                // Record layout: a byte that is 1 when level is non-zero, delStart, a zero byte,
                // then the link name as a two-byte length and two bytes per character.
                extraData.writeByte((byte)(level != 0 ? 1 : 0));
                extraData.writeByte((byte)delStart);
                extraData.writeByte((byte)0);
                extraData.writeBytes(0, LittleEndian.intToBytes(link.getName().length()), 2);
                extraData.writeBytes(0, ByteEncoder.getInstance().encode(link.getName()), link.getName().length() << 1);
                // Level 1 adds a block with the group name of firstIndex; level 2 or more also
                // adds the group name of secondIndex, each as a two-byte length plus two bytes per
                // character.
                if (level > 0) {
                    extraData.writeZeros(2);
                    extraData.writeByte((byte)level);
                    extraData.writeByte((byte)(level > 1 ? 0 : 1));
                    extraData.writeByte((byte)2);
                    extraData.writeZeros(1);
                    String textDelEnd = link.records.getEntry(firstIndex).groupName;
                    extraData.writeBytes(0, LittleEndian.intToBytes(textDelEnd.length()), 2);
                    extraData.writeBytes(0, ByteEncoder.getInstance().encode(textDelEnd), textDelEnd.length() << 1);
                    if (level > 1) {
                        extraData.writeByte((byte)0);
                        extraData.writeByte((byte)2);
                        extraData.writeZeros(1);
                        String textDelStart = link.records.getEntry(secondIndex).groupName;
                        extraData.writeBytes(0, LittleEndian.intToBytes(textDelStart.length()), 2);
                        extraData.writeBytes(0, ByteEncoder.getInstance().encode(textDelStart), textDelStart.length() << 1);
                    }
                }
            }
        }
    }

    /**
     * Requires a context with a target context, whose engine becomes the walker; pos is kept as
     * offset, where -1 marks a length-prefixed formula.
     */
    public CodeRewriter2(byte[] code, int pos, SheetCopier context)
    {
        this.code = code;
        offset = pos;
        this.context = context;
        needsRewrite = false;
        codeIter = context.targetContext.createEngine();
    }
}
