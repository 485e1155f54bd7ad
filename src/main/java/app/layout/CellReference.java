/*
 * A formula token standing for a defined name or an external name, resolved by evaluating the
 * name's stored formula data. The resolved value is kept in definition.decoder, which is shared by
 * every token that uses the same definition, so one resolution serves them all. Most cursor
 * operations call advance(), which returns that shared value (resolving it first if needed), and
 * then delegate to it. The optional cache holds this token's own slice() result in its parent
 * field; matchRange, reset and flush clear or mark it. Bits 2 and 4 of definition.flags cut
 * resolution short in several methods.
 */
package app.layout;

public final class CellReference extends BaseValue {
    /**
     * Either an ExternalNameRef or a NameDefinition, depending on the constructor used; sameAs and
     * snapshot compare and return it by identity.
     */
    public Object target;
    public int sheetIndex;
    /**
     * Encodes the kind of name: 0 for a plain token, index + 1 (so >= 1) for an external name, and
     * -index - 1 (so <= -1) for a workbook name; for example, name index 2 is stored as -3.
     */
    public int refIndex;
    /**
     * Per-token cache whose parent field holds the last slice() result; it is null until setStrict
     * or setSettings supplies one.
     */
    public ComponentBuilder cache;
    /**
     * Shared with the name itself; its decoder field is the resolved value cached across all
     * references to the name.
     */
    public StreamHeader definition;

    /**
     * With flag bit 4 set, or with no resolved value yet, the range always matches. Otherwise the
     * cached value decides, and on a match the cached slice is dropped and the builder
     * re-evaluated, so later slice calls see fresh data.
     */
    @Override
    public final boolean matchRange(int from, int to, ReferenceWalker walker, boolean strict) {
        if ((this.definition.flags & 255 & 4) != 0) {
            if (this.cache != null) {
                this.cache.parent = null;
            }

            return true;
        } else if (this.definition.decoder == null) {
            return true;
        } else if (this.definition.decoder.matchRange(from, to, walker, strict)) {
            if (this.cache != null) {
                this.cache.parent = null;
                this.cache.evaluateAll(walker);
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void appendTo(StringBuilder builder, FormulaDecompiler decompiler) {
        if (decompiler != null) {
            if (this.refIndex == 0) {
                // A leading six-character "_xlfn." prefix is stripped from the text before it is
                // written.
                builder.append(this.definition.text.startsWith("_xlfn.") ? this.definition.text.substring(6) : this.definition.text);
            } else if (this.refIndex > 0) {
                // The external index selects a record-table entry; the low 16 bits of that entry's
                // book index select the palette record whose type is passed to formatOperand.
                int externIndex = this.refIndex - 1;
                String text = this.definition.text;
                Workbook2 workbook = decompiler.workbook;
                builder.append(decompiler.formatOperand(text, externIndex, workbook.colorPalette.getRecord(workbook.recordTable.getRecord(externIndex).bookIndex & '\uffff').type));
            } else {
                // For a workbook name, the name list is scanned linearly for the identical target
                // object; its position, or -1 if the target is absent, is passed along with the
                // index recovered from refIndex.
                int nameIndex = -this.refIndex - 1;
                int notFound = -1;
                int index = 0;

                while (true) {
                    int position;
                    if (index >= ((NameDefinition) this.target).workbook.names.size()) {
                        position = notFound;
                        builder.append(decompiler.formatReference(nameIndex, position));
                        break;
                    }

                    if ((NameDefinition) this.target == ((NameDefinition) this.target).workbook.names.getName(index)) {
                        position = index;
                        builder.append(decompiler.formatReference(nameIndex, position));
                        break;
                    }

                    ++index;
                }
            }

        } else {
            builder.append(this.definition.text);
        }
    }

    /**
     * Flag bit 4 short-circuits to index 0; otherwise the cached value answers, or the name is
     * resolved first.
     */
    @Override
    public final int findIndex(ReferenceWalker walker, boolean strict) {
        if ((this.definition.flags & 255 & 4) != 0) {
            return 0;
        } else {
            return this.definition.decoder != null ? this.definition.decoder.findIndex(walker, strict) : this.resolveTarget(walker).findIndex(walker, strict);
        }
    }

    /**
     * Returns 0 when flag bit 2 is set and 2 when bit 4 is set, and otherwise defers to the cached
     * value. Failing that, it either records an error as the cached value or evaluates the
     * definition.
     */
    @Override
    public final int advanceBy(int limit, ReferenceWalker walker) {
        byte flags = this.definition.flags;
        if ((flags & 255 & 2) != 0) {
            return 0;
        } else if ((flags & 255 & 4) != 0) {
            return 2;
        } else if (this.definition.decoder != null) {
            return this.definition.decoder.advanceBy(limit, walker);
        } else if (this.definition.isSkippableIn(walker.context.workbook)) {
            // An external name whose owner has a nonzero type becomes a REF error; every other
            // skippable name becomes a NAME error. Either way the error is cached so later calls
            // stop here.
            ErrorValue error = this.refIndex > 0 && ((ExternalNameRef) this.target).owner.type != 0 ? ErrorValue.REF : ErrorValue.NAME;
            this.definition.decoder = error;
            return 0;
        } else {
            ReferenceWalker nested = prepareWalker(walker);
            Evaluator evaluator = new Evaluator(nested, this.definition.data);
            // The name is pushed on the context before evaluation and popped on both exits below,
            // so the context stack stays balanced.
            nested.context.pushName(this.definition);
            TextCursor result = evaluator.evaluate();
            // A result that is a name token (hit count 7) for this same target means the name
            // refers to itself; it is cached as a NAME error rather than advanced, which prevents
            // endless recursion.
            if (result.countHits() == 7 && ((CellReference) result).target == this.target) {
                this.definition.decoder = ErrorValue.NAME;
                nested.context.popName();
                return 0;
            } else {
                int advanced = result.advanceBy(limit, nested);
                nested.context.popName();
                return advanced;
            }
        }
    }

    /**
     * A value cached in this token's slice cache is returned without resolving anything. If
     * advance yields this token itself, the token is its own result.
     */
    @Override
    public final TextCursor slice(ReferenceWalker walker) {
        TextCursor cached = this.cache != null ? (TextCursor) this.cache.parent : null;
        if (cached != null) {
            return cached;
        }

        TextCursor result = this.advance(walker);
        if (result != this) {
            TextCursor indirect = this.resolveIndirect(walker, result);
            if ((this.definition.flags & 255 & 2) != 0) {
                result = ErrorValue.NAME;
            } else if (indirect.isReady()) {
                walker.context.pushName(this.definition);
                indirect = indirect.advance(walker);
                walker.context.popName();
                // During recalculation, the shared value's cache is cleared after slicing, so the
                // next token that uses the name slices again instead of reusing stale data.
                if (walker.context.recalculating) {
                    result = indirect.slice(walker);
                    this.definition.decoder.getSettings().clear();
                } else {
                    result = indirect.slice(walker);
                }
            } else {
                result = indirect.slice(walker);
            }
        }

        // The result, including an error or this token itself, is stored for the next call.
        if (this.cache != null) {
            this.cache.parent = result;
        }

        return result;
    }

    /**
     * Resolves the name and normally caches the result in definition.decoder. External names are
     * decoded against their book; skippable workbook names become NAME errors; all others are
     * evaluated on a prepared walker.
     */
    public final TextCursor resolveTarget(ReferenceWalker walker) {
        TextCursor resolved = this.definition.decoder;
        if (resolved != null) {
            return resolved;
        } else {
            if (this.refIndex > 0) {
                int bookRef = walker.context.workbook.recordTable.getRecord(this.refIndex - 1).bookIndex;
                resolved = ExternalNameRef.decode(this.definition.data, walker, bookRef & '\uffff');
                // A wrapped reference (hit count 8) is stamped with the full book index, including
                // its high bits.
                if (resolved.countHits() == 8) {
                    ((PtgWrapper) resolved).bounds.getCellRef().bookIndex = bookRef;
                } else {
                    walker.context.workbook.colorPalette.getRecord(bookRef & '\uffff').getClass();
                }
            } else if (this.definition.isSkippable(walker)) {
                resolved = ErrorValue.NAME;
            } else {
                walker = prepareWalker(walker);
                resolved = (new Evaluator(walker, this.definition.data)).evaluate();
            }

            // Unless flag bit 4 is set, the value is probed with advanceBy(32). State 0 caches the
            // value after any further resolution, state 1 caches it as is, and any other state
            // locks the definition without caching, so the next call resolves again.
            if ((this.definition.flags & 255 & 4) == 0) {
                resolved = this.resolveIndirect(walker, resolved);
                int state = resolved.advanceBy(32, walker);
                if (state == 0) {
                    if ((this.definition.flags & 255 & 2) != 0) {
                        resolved = ErrorValue.NAME;
                        this.definition.decoder = resolved;
                    } else if (resolved.isReady()) {
                        // In deferred mode the value is advanced one step. If that changes it, the
                        // changed value is returned but not cached; only a value that stays the
                        // same is cached.
                        if (walker.context.deferResolve) {
                            walker.context.pushName(this.definition);
                            ReferenceWalker nested = prepareWalker(walker);
                            TextCursor advanced = resolved.advance(nested);
                            nested.context.popName();
                            if (advanced != resolved) {
                                resolved = advanced;
                            } else {
                                this.definition.decoder = resolved;
                            }
                        } else {
                            walker.context.pushName(this.definition);
                            ReferenceWalker nested = prepareWalker(walker);
                            resolved = nested.resolve(resolved);
                            resolved = this.resolveIndirect(nested, resolved);
                            nested.context.popName();
                            this.definition.decoder = resolved;
                        }
                    } else {
                        this.definition.decoder = resolved;
                    }
                } else if (state == 1) {
                    this.definition.decoder = resolved;
                } else {
                    this.definition.setLocked(true);
                }
            }

            // Every result except a wrapped reference is closed before it is returned.
            if (resolved.countHits() != 8) {
                resolved.close();
            }

            return resolved;
        }
    }

    /**
     * Resolves on first use. On later uses, the cached value's own slice cache is cleared when it
     * holds a result and either a recalculation is running or the value's index is not 3.
     */
    @Override
    public final TextCursor advance(ReferenceWalker walker) {
        TextCursor decoder = this.definition.decoder;
        if (decoder == null) {
            decoder = this.resolveTarget(walker);
        } else if (decoder == ErrorValue.REF && this.refIndex > 0) {
            walker.context.workbook.colorPalette.getRecord(walker.context.workbook.recordTable.getRecord(this.refIndex - 1).bookIndex & '\uffff').getClass();
        } else if (decoder.getSettings() != null && (TextCursor) decoder.getSettings().parent != null && (walker.context.recalculating || decoder.findIndex(walker, false) != 3)) {
            decoder.getSettings().clear();
        }

        return decoder;
    }

    /**
     * Rewrites a workbook name's area onto the current sheet when the name has a positive offset
     * and its area uses sheet 65534 on both ends in a book whose palette record has type 5. The
     * row is offset - 1, used as both ends, so offset 5 gives row 4. The new wrapper takes this
     * token's sheetIndex.
     */
    public final TextCursor resolveIndirect(ReferenceWalker walker, TextCursor cursor) {
        if (cursor.countHits() == 8 && this.refIndex <= 0 && this.definition.offset > 0) {
            FormulaReference bounds = ((PtgWrapper) cursor).bounds;
            RefRange cellRef = bounds.getCellRef();
            if (cellRef != null && (cellRef.firstSheet & '\uffff') == 65534 && (cellRef.lastSheet & '\uffff') == 65534 && walker.context.workbook.colorPalette.getRecord(cellRef.bookIndex & '\uffff').type == 5) {
                int sheet = this.sheetIndex;
                int row = this.definition.offset - 1;
                FormulaReference area = bounds.withSheet(walker.lookupCell(walker.context.currentSheet, row, row));
                cursor = new PtgWrapper(sheet, area);
            }
        }

        return cursor;
    }

    public CellReference() {
        this.refIndex = 0;
    }

    public CellReference(int sheetIndex, ExternalNameRef externalName, int index) {
        this.refIndex = 0;
        this.sheetIndex = sheetIndex;
        this.target = externalName;
        this.definition = externalName.header;
        this.refIndex = index + 1;
    }

    public CellReference(int sheetIndex, NameDefinition name, int index) {
        this.refIndex = 0;
        this.sheetIndex = sheetIndex;
        this.target = name;
        this.definition = name.definition;
        if (index > -1) {
            this.refIndex = -index - 1;
        }

    }

    /**
     * Marks dest as inverted. If its range is a single cell or inverted, the range is replaced by
     * one built from src's row and column and those plus 2; for example, row 3, column 1 gives (3,
     * 1, 5, 3). dest's position is then set from src.
     */
    public static void copyRangeInto(ReferenceWalker src, ReferenceWalker dest) {
        if (!dest.inverted || dest.range.isSingleCell()) {
            dest.inverted = true;
            if (dest.range.isSingleCell() || dest.range.isInverted()) {
                int row = src.row;
                short col = src.column;
                dest.range = CellRange2.of(row, col, row + 2, col + 2);
            }
        }

        dest.positionSet = true;
        dest.row = src.row;
        dest.column = src.column;
    }

    /**
     * A walker that already has a position and an inverted multi-cell range is reused. Any other
     * walker is copied and adjusted, so nested evaluation does not change the caller's walker.
     */
    public static ReferenceWalker prepareWalker(ReferenceWalker walker) {
        ReferenceWalker prepared;
        if (walker.positionSet && walker.inverted && !walker.range.isSingleCell()) {
            prepared = walker;
        } else {
            prepared = new ReferenceWalker(walker);
            copyRangeInto(walker, prepared);
        }

        return prepared;
    }

    @Override
    public final boolean isEmpty() {
        return true;
    }

    @Override
    public final boolean isBoundary(ReferenceWalker walker) {
        return this.advance(walker).isBoundary(walker);
    }

    @Override
    public final boolean isValid(ReferenceWalker walker) {
        return this.advance(walker).isValid(walker);
    }

    @Override
    public final TextCursor withMapping(int[] mapping, ReferenceWalker walker, boolean strict) {
        return this.advance(walker).withMapping(mapping, walker, strict);
    }

    @Override
    public final boolean matchesOption(ReferenceWalker walker, boolean strict) {
        TextCursor decoder = this.definition.decoder;
        if (decoder != null) {
            return decoder.matchesOption(walker, strict);
        }

        return this.resolveTarget(walker).matchesOption(walker, strict);
    }

    @Override
    public final boolean hasNext(ReferenceWalker walker) {
        return this.advance(walker).hasNext(walker);
    }

    @Override
    public final Context2 scan(ReferenceWalker walker, boolean strict) {
        walker = prepareWalker(walker);
        return this.advance(walker).scan(walker, strict);
    }

    @Override
    public final boolean isDone() {
        return false;
    }

    @Override
    public final void reset() {
        if (this.cache != null) {
            this.cache.markAll();
        }

    }

    @Override
    public final Object snapshot() {
        return this.target;
    }

    @Override
    public final boolean sameAs(TextCursor other) {
        if (other.countHits() != 7) {
            return false;
        } else {
            CellReference reference = (CellReference) other;
            return this.target == reference.target;
        }
    }

    @Override
    public final int lengthOf(ReferenceWalker walker) {
        return this.definition.decoder != null ? this.definition.decoder.lengthOf(walker) : this.resolveTarget(walker).lengthOf(walker);
    }

    /**
     * Both external names and indexed workbook names give code 57; only refIndex 0 gives 35.
     */
    @Override
    public final byte getTypeCode() {
        return (byte) (this.refIndex != 0 ? 57 : 35);
    }

    @Override
    public final int countHits() {
        return 7;
    }

    @Override
    public final void flush() {
        if (this.cache != null) {
            this.cache.clear();
        }

    }

    /**
     * Returns null when resolution yields this token itself.
     */
    @Override
    public final Object readValue(ReferenceWalker walker) {
        TextCursor resolved = this.advance(walker);
        return resolved == this ? null : resolved.readValue(walker);
    }

    @Override
    public final ComponentBuilder getSettings() {
        return this.cache;
    }

    /**
     * The target and the shared definition are kept by reference, so the copy shares the resolved
     * value; only the slice cache gets a copy of its own.
     */
    @Override
    public final TextCursor copy() {
        CellReference copy = new CellReference();
        copy.sheetIndex = this.sheetIndex;
        copy.refIndex = this.refIndex;
        copy.target = this.target;
        copy.definition = this.definition;
        if (this.cache != null) {
            copy.cache = this.cache.copy();
        }

        return copy;
    }

    /**
     * Creates the slice cache on the first call; later calls keep the existing one whatever the
     * argument.
     */
    @Override
    public final void setStrict(boolean strict) {
        if (this.cache == null) {
            this.cache = new ComponentBuilder();
        }

    }

    @Override
    public final TextCursor splitAt(ReferenceWalker walker, int[] positions) {
        return this.advance(walker).splitAt(walker, positions);
    }

    @Override
    public final TextCursor joinWith(ReferenceWalker walker, int[] positions) {
        return this.advance(walker).joinWith(walker, positions);
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final boolean contains(ReferenceWalker walker) {
        return this.resolveTarget(walker).contains(walker);
    }

    @Override
    public final void close() {
        this.sheetIndex = 96;
    }

    @Override
    public final int rank() {
        return this.sheetIndex;
    }

    @Override
    public final void setSettings(ComponentBuilder settings) {
        this.cache = settings;
    }
}
