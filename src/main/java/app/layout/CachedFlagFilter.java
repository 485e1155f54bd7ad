/*
 * Decides once, while the filter is built, whether the workbook sheet at the walker's depth holds
 * a qualifying data-validation entry. The answer is cached per sheet in a byte array on the
 * walker's CellFlags, two bits per sheet, so later filters for the same sheet read it instead of
 * scanning again. A true argument skips the lookup. accepts prepares a shape on demand and tests
 * one of its flag bits. isSkipped combines a marked first byte with the cached result.
 */
package app.layout;

public final class CachedFlagFilter extends BaseFilter {
    public final boolean cachedResult;

    public CachedFlagFilter(final ReferenceWalker context, final BreakPolicy visitor, boolean hasDataValidation) {
        super(context, visitor);

        if (!hasDataValidation) {
            Worksheet sht = context.sheet;

            if (sht != null && sht.hasActiveObjects()) {
                CellFlags flgs = context.context;
                int targetIdx = context.depth;

                // Two bits per sheet: "evaluated" and the cached result
                int ii = targetIdx >> 2;
                // Sheet n uses byte n/4, with its evaluated bit at bitMask and its result bit one
                // place lower; for example, sheet 5 gives byte 1, bitMask 0x20 and result bit
                // 0x10.
                byte bitMask = (byte)(128 >> ((targetIdx % 4) << 1));
                byte workb = 0;

                if (flgs.flags == null) {
                    int ext = flgs.workbook.getSheetCount();
                    // The array is created lazily with one byte per four sheets, rounded up, so
                    // five sheets need 2 bytes; workb stays 0, so this sheet is evaluated below.
                    flgs.flags = new byte[ext + 3 >> 2];
                } else {
                    workb = flgs.flags[ii];

                    if ((workb & bitMask) != 0) {
                        // The & 255 undoes sign extension: bitMask 0x80 is -128 as a byte and
                        // becomes 64 after the mask, while -128 >> 1 would set every high bit.
                        if ((workb & ((bitMask & 255) >> 1)) != 0) {
                            hasDataValidation = true;
                        } else {
                            hasDataValidation = false;
                        }

                        cachedResult = hasDataValidation;
                        return;
                    }
                }

                byte marked = (byte)(workb | bitMask);
                // The sheet evaluated here is the workbook's sheet at the walker's depth, not the
                // context.sheet tested above.
                Worksheet hasDV = flgs.workbook.getSheet(targetIdx);

                if (hasDV.hasActiveObjects()) {
                    CellRecord ba = hasDV.getDataValidations();
                    boolean b = false;

                    if (ba.entries.size() != 0) {
                        // An entry qualifies when its type is 5, or when its type is 2 and its
                        // TileRule ruleId is 0 or 1; the first qualifying entry ends the loop.
                        for (Criteria entry : (Iterable<Criteria>) ba.entries) {
                            if (entry.type != 5) {
                                if (entry.type != 2) {
                                    continue;
                                }

                                int code = ((TileRule) entry.criteria).ruleId;

                                if (code != 0 && code != 1) {
                                    continue;
                                }
                            }

                            b = true;
                            break;
                        }

                        // With no direct hit, the visitor scan decides; an empty entry list leaves
                        // the result false without scanning.
                        if (!b) {
                            EntryScanner scanner = new EntryScanner();
                            ba.accept(scanner);
                            b = scanner.found;
                        }
                    }

                    if (b) {
                        flgs.flags[ii] = (byte)(marked | (byte)((bitMask & 255) >> 1));
                    } else {
                        flgs.flags[ii] = marked;
                    }

                    cachedResult = b;
                    return;
                }

                // A sheet without active objects is marked evaluated with a clear result bit, and
                // cachedResult becomes false below.
                flgs.flags[ii] = marked;
            }
        }

        cachedResult = hasDataValidation;
    }

    @Override
    public final boolean accepts(final BaseShape rec) {
        if (!rec.isPrepared()) {
            rec.prepare(context);
        }

        // Masking with 255 and then 64 amounts to testing bit 0x40 of the prepared flags.
        return (rec.flags & 255 & 64) != 0;
    }

    @Override
    public final boolean isSkipped(final StreamCursor rec) {
        return CellAttributes.isMarkedByte(rec.readByte(0)) &&
               cachedResult;
    }
}
