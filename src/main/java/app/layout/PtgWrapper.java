/*
 * Wraps a cell or area reference as a formula operand and resolves it against the workbook through
 * a ReferenceWalker. Value-style calls such as getEntry, getSpan, getRange and matchesOption go
 * through slice or a node already resolved and cached. Range evaluation goes through scan, which
 * builds a window for each sheet in resolveCellAt and reads it with renderCached. renderCached
 * shares a ring queue of earlier range readers on the walker's context, and reuses, reorders or
 * evicts entries keyed by workbook index, sheet index and box. The cache field holds the last
 * resolved node in parent and the last range result in context. matchRange clears these when the
 * reference moves, and flush calls clear on the holder.
 */
package app.layout;

/**
 * The answers from isEmpty, getTypeCode, countHits, lengthOf and isActive are fixed and do not
 * depend on the reference.
 */
public final class PtgWrapper extends BaseValue {
  /**
   * The wrapped reference, which matchRange replaces with a shifted copy. Lookups read its row,
   * the low 14 bits of columnField as the start column, and its sheet.
   */
  public FormulaReference bounds;
  /**
   * slice and matchesOption compare this with 96 to choose between resolving the reference's own
   * top-left cell and resolving at the walker's position. close sets it to that value.
   */
  public int kind;
  /**
   * Holder created on first need: parent keeps the node resolved for one position, and context
   * keeps the result of the last range scan.
   */
  public ComponentBuilder cache;


  public PtgWrapper(int kind, FormulaReference ref) {
    bounds = ref;
    this.kind = kind;
  }

  @Override
  public final TextCursor copy() {
    // The copy gets a copied reference and the same kind but no cache, so it resolves from
    // scratch.
    return new PtgWrapper(kind, bounds.copy());
  }

  @Override
  public final byte getTypeCode() {
    return -1;
  }

  @Override
  public final int advanceBy(int amount, ReferenceWalker walker) {
    // The tests run in order. A reference with no sheet returns 1 before the resolved-sheet check,
    // so only references whose sheet resolves can reach the 0 result.
    if (bounds.isExternal()) return 2;
    if (bounds.getSheet() == null) return 1;
    if (bounds.getValidExternalSheet(walker) == null) return 2;
    if (amount == 96 || bounds.isArea()) return 0;
    return 1;
  }

  @Override
  public final void setSettings(ComponentBuilder cache) {
    this.cache = cache;
  }

  @Override
  public final ComponentBuilder getSettings() {
    return cache;
  }

  @Override
  public final NumberValue getEntry(int flags, ReferenceWalker walker) {
    // Resolves through slice, which may reuse the cached node. When nothing resolves, the 4 bit of
    // the low byte of flags asks for a zero number instead of null; for example, flags 0x104 gives
    // 0.0 because the byte cast keeps 0x04.
    TextCursor node = slice(walker);
    if (node == null) {
      if ((((byte) flags & 4) != 0)) return new NumberValue(0.0);
      return null;
    }
    return node.getEntry(flags, walker);
  }

  @Override
  public final boolean hasNext(ReferenceWalker walker) {
    // Only the area flag decides; the walker is not consulted.
    return bounds.isArea();
  }

  @Override
  public final void setStrict(boolean strict) {
    // Only makes sure the holder exists; nothing else is stored.
    if (cache == null) cache = new ComponentBuilder();
  }

  @Override
  public final BooleanLiteral getSpan(ReferenceWalker walker) {
    TextCursor node = slice(walker);
    // A reference that does not resolve gives the false literal instead of null.
    if (node == null) return BooleanLiteral.falseValue;
    return node.getSpan(walker);
  }

  @Override
  public final Range getRange(ReferenceWalker walker) {
    TextCursor node = slice(walker);
    // A reference that does not resolve gives a Range built from the empty string.
    if (node == null) return new Range("");
    return node.getRange(walker);
  }

  @Override
  public final int findIndex(ReferenceWalker walker, boolean strict) {
    // Maps the reference shape to 0..3, and a nonzero value is used only when strict is set or the
    // reference is an area. For example, a single cell without a fixed column end gives 2 when
    // strict and 0 otherwise, and a single cell with a fixed column end always gives 0.
    if (bounds.isSingleCell()) {
      if (bounds.isFixedColumnEnd()) return 0;
      return strict || bounds.isArea() ? 2 : 0;
    }

    if (bounds.isFixedColumnEnd()) return strict || bounds.isArea() ? 1 : 0;
    return strict || bounds.isArea() ? 3 : 0;
  }

  @Override
  public final Context2 scan(ReferenceWalker walker, boolean singleBand) {
    // Fast path: when singleBand is off and the holder has an earlier range result, that result is
    // reused instead of reading the sheet again.
    if (!singleBand && cache != null && cache.context != null) {
      Context2 g = ((TextCursorExtended)cache.context).getResult(walker);
      if (g != null) {
        // Even on reuse, a tracking walker of type 1 still records the region, so tracking sees
        // this evaluation. The region is written only for the walker's own depth or for a sheet of
        // the current workbook.
        if (!g.isEmpty() && walker.context.tracking && walker.type == 1) {
          RefRange sheet = bounds.getValidExternalSheet(walker);
          if (sheet == null) {
            walker.table.cellTable.frame.writeRegion(((BaseShape)walker.value).id, walker.depth, bounds.row, bounds.columnField & 16383, bounds.getRowIndex(), bounds.getColumnIndex2());
          } else if ((sheet.bookIndex & 65535) == walker.context.currentSheet) {
            walker.table.cellTable.frame.writeRegion(((BaseShape)walker.value).id, sheet.firstSheet & 65535, bounds.row, bounds.columnField & 16383, bounds.getRowIndex(), bounds.getColumnIndex2());
          }
        }

        // A result that is not ready is copied for this walker. A ready one is reused with its
        // dirty flag reset, and the result is applied to the walker either way.
        if (!g.isReady()) g = g.copyWith(walker);
        else g.setDirty(false);
        g.apply(walker);
        return g;
      }
    }

    RefRange sheet = bounds.getValidExternalSheet(walker);
    // A blocked sheet range stores REF in both slots of the holder, so later value calls and scans
    // return the error without repeating the lookup.
    if (isBlocked(sheet, walker)) {
      if (cache == null) cache = new ComponentBuilder();
      cache.parent = ErrorValue.REF;
      FixedTypeNode node = new FixedTypeNode(ErrorValue.REF);
      cache.context = node;
      return node;
    }

    // singleBand callers get an iterator over the rectangle. The reference is rebound only when
    // getValidExternalSheet returned a different object than the stored sheet.
    if (singleBand) {
      FormulaReference ref = bounds;
      if (sheet != bounds.getSheet()) ref = bounds.withSheet(sheet);
      return new RectTileIterator(ref);
    }

    if (bounds.isSingleCell()) {
      // Single-cell path: a tracking walker of type 1 records the read, on the walker's depth when
      // there is no sheet or on the target sheet when it belongs to the current workbook.
      if (walker.context.tracking && walker.type == 1) {
        if (sheet == null) {
          walker.context.trackAccess(walker.depth, bounds.row, bounds.columnField & 16383, walker);
        } else if ((sheet.bookIndex & 65535) == walker.context.currentSheet) {
          walker.context.trackAccess(sheet.firstSheet & 65535, bounds.row, bounds.columnField & 16383, walker);
        }
      }


      // While tracing with bits still set, bit 1 and bit 2 are cleared according to the
      // single-cell and fixed-column-end flags.
      if (walker.tracing && walker.state != 0) {
        if (bounds.isSingleCell()) walker.state &= ~1;
        if (bounds.isFixedColumnEnd()) walker.state &= ~2;
      }

      TextCursor node;
      // A node already stored in parent is scanned instead of reading the cell again.
      if (cache != null && (node = (TextCursor)cache.parent) != null) {
        return node.scan(walker, singleBand);
      }

      // A null sheet or the walker's own cursor reads the walker's sheet data. Other workbooks go
      // through c_2.cachedExternalValue, and other sheets of the current workbook are fetched by index.
      if (sheet == null || sheet == walker.cursor) {
        node = android.support.v4.media.c_2.cellValue(walker.sheet.data, bounds.row, bounds.columnField & 16383, true, walker);
      } else if ((sheet.bookIndex & 65535) != walker.context.currentSheet) {
        node = android.support.v4.media.c_2.cachedExternalValue(walker, sheet.bookIndex & 65535, sheet.firstSheet & 65535, bounds.row, bounds.columnField & 16383);
      } else {
        Worksheet sh = walker.context.workbook.getSheet(sheet.firstSheet & 65535);
        node = android.support.v4.media.c_2.cellValue(sh.data, bounds.row, bounds.columnField & 16383, true, walker);
      }
      
      // The freshly read node is kept in parent for later calls and returned wrapped with code 8.
      if (cache == null) cache = new ComponentBuilder();
      cache.parent = node;
      return new FixedTypeNode(8, node);
    } 

    // Area path: the whole rectangle is registered as a region before any of it is read.
    if (walker.context.tracking && walker.type == 1 && (sheet == null || (sheet.bookIndex & 65535) == walker.context.currentSheet)) walker.table.cellTable.frame.writeRegion(((BaseShape)walker.value).id, sheet == null ? walker.depth : sheet.firstSheet & 65535, bounds.row, bounds.columnField & 16383, bounds.getRowIndex(), bounds.getColumnIndex2());
    // The state is saved because updateState and the tracing branches of resolveCellAt change its
    // bits. It is restored only when tracing, which is the only case in which those changes
    // happen.
    int oldState = walker.state;
    if (walker.tracing) walker.updateState();
    // With no sheet, the walker's cursor supplies the workbook and sheet indexes.
    if (sheet == null) sheet = walker.cursor;
    Context2 node;
    if (sheet.firstSheet == sheet.lastSheet) {
      node = resolveCellAt(walker, sheet.bookIndex & 65535, sheet.firstSheet & 65535);
    } else {
      // A multi-sheet range resolves one window per sheet. For example, firstSheet 2 and lastSheet
      // 4 give width 3, with cells for sheets 2, 3 and 4 joined in a GridSpan sized by the
      // reference's height and width.
      int width = (sheet.lastSheet & 65535) - (sheet.firstSheet & 65535) + 1;
      Context2[] cells = new Context2[width];
      for (int i = 0; i < width; ++i) {
        cells[i] = resolveCellAt(walker, sheet.bookIndex & 65535, (sheet.firstSheet & 65535) + i);
      }
      node = new GridSpan(cells, bounds.getHeight(), bounds.getWidth());
    }

    if (walker.tracing) {
      // The new node is merged into an existing holder only while tracing.
      if (cache != null) cache.merge(walker, node);
      walker.setState(oldState);
    }
    return node;
  }

  /**
   * Builds the window for one sheet from the reference's bounds and hands it to renderCached; the
   * third parameter is passed on as renderCached's sheetIndex. While tracing, relative edges are
   * widened by the walker's range measured from its current row or column, and the matching state
   * bit is cleared where an edge is fixed.
   */
  public final Context2 resolveCellAt(ReferenceWalker walker, int sheetIndex, int col) {
    CellRange2 wrapped = bounds.getBounds();
    Context2 g;
    if (bounds.getHeight() == 1) {
      if (walker.tracing) {
        if (bounds.isSingleCell()) walker.state &= ~1;
        if (!bounds.isSingleRowFlag()) {
          // For example, walker.range.minColumn 4 with walker.column 6 moves minColumn two columns
          // to the left.
          wrapped.minColumn += walker.range.minColumn - walker.column;
          if (bounds.isFixedRowEnd()) walker.state &= ~2;
          else wrapped.maxColumn += walker.range.maxColumn - walker.column;
        } else if (!bounds.isFixedRowEnd()) {
          walker.state &= ~2;
          wrapped.maxColumn += walker.range.maxColumn - walker.column;
        }
      }

      g = renderCached(walker, sheetIndex, col, wrapped);
    } else if (bounds.getWidth() == 1) {
      if (walker.tracing) {
        if (bounds.isFixedColumnEnd()) walker.state &= ~2;
        if (!bounds.isSingleRowStart()) {
          // For example, bounds.row 5, walker.range.minRow 10 and walker.row 12 give minRow 3.
          // maxRow is widened the same way from getRowIndex and walker.range.maxRow.
          wrapped.minRow = bounds.row + walker.range.minRow - walker.row;
          if (bounds.isFixedRowStart()) walker.state &= ~1;
          else wrapped.maxRow = bounds.getRowIndex() + walker.range.maxRow - walker.row;
        } else if (!bounds.isFixedRowStart()) {
          walker.state &= ~1;
          wrapped.maxRow = bounds.getRowIndex() + walker.range.maxRow - walker.row;
        }
      }

      g = renderCached(walker, sheetIndex, col, wrapped);
    } else {
      // General rectangle: both the row rule of the single-column case and the column rule of the
      // single-row case apply.
      if (walker.tracing) {
        if (!bounds.isSingleRowStart()) {
          wrapped.minRow = bounds.row + walker.range.minRow - walker.row;
          if (bounds.isFixedRowStart()) walker.state &= ~1;
          else wrapped.maxRow = bounds.getRowIndex() + walker.range.maxRow - walker.row;
        } else if (!bounds.isFixedRowStart()) {
          walker.state &= ~1;
          wrapped.maxRow = bounds.getRowIndex() + walker.range.maxRow - walker.row;
        }

        if (!bounds.isSingleRowFlag()) {
          wrapped.minColumn += walker.range.minColumn - walker.column;
          if (bounds.isFixedRowEnd()) walker.state &= ~2;
          else wrapped.maxColumn += walker.range.maxColumn - walker.column;
        } else if (!bounds.isFixedRowEnd()) {
          walker.state &= ~2;
          wrapped.maxColumn += walker.range.maxColumn - walker.column;
        }
      }

      g = renderCached(walker, sheetIndex, col, wrapped);
    }

    return g;
  }

  /**
   * First looks for an earlier reader of the same workbook and sheet in the context's ring queue,
   * then builds a new one. Entries are LineLayout3 objects matched on indent and offset against
   * the two indexes and compared by relationTo codes. A hit is moved to the newest position, and a
   * hit that sets found evicts the entries its box relates to by code 4. New readers are enqueued
   * unless the context is read-only.
   */
  public final Context2 renderCached(ReferenceWalker walker, int workbookIndex, int sheetIndex, CellRange2 range) {
    // Tracing counts here only while some state bits are still set.
    boolean tracing = walker.tracing && walker.state != 0;

    // In read-only mode the queue may stay null; every use of buf below sits behind a readOnly
    // check.
    if (!walker.context.readOnly && walker.context.ringCache == null) walker.context.ringCache = new ObjectRingQueue();
    ObjectRingQueue buf = walker.context.ringCache;

    if (!walker.context.readOnly) {
      // Counts the live entries. The empty ring is stored as head == slots.length with tail 0,
      // which gives 0. With 8 slots, head 6 and tail 2 it gives 4 (slots 6, 7, 0 and 1), and a
      // full ring with head == tail gives slots.length.
      int used = buf.tail > buf.head ? buf.tail - buf.head : buf.slots.length - (buf.head - buf.tail);
      if (used > 0) {
        Object[] slots = buf.slots;
        // true when the live entries don't wrap around the end of the array
        boolean linear = buf.head == slots.length || buf.tail > buf.head;
        boolean found = false;
        LineLayout3 best = null;
        // walk from the newest entry back to the oldest
        for (int k = buf.tail - 1; linear ? k >= buf.head : (k >= 0 || slots.length + k >= buf.head); k--) {
          Object o = k < 0 ? slots[slots.length + k] : slots[k];
          if (o == null) continue;
          LineLayout3 candidate = (LineLayout3)o;
          // Only entries for the same workbook and sheet indexes can match.
          if (candidate.indent != workbookIndex || candidate.offset != sheetIndex) continue;
          CellRange2 l3 = candidate.box;
          int r = l3.relationTo(range);
          // On this first test, code 3 is never taken as best; it only sets found while tracing.
          if (r == 3) {
            if (tracing) found = true;
            continue;
          }
          // Codes 1 and 4 qualify. The first one becomes best, and later ones are compared against
          // it.
          if (r != 1 && r != 4) continue;
          if (best == null) {
            best = candidate;
            continue;
          }

          // The tie is settled by the relation between the two boxes and by whether each phase is
          // nonzero. A code-4 candidate with phase 0 is skipped, and replacing best through code
          // 4, or a code-3 pair whose best has a nonzero phase, sets found.
          r = l3.relationTo(best.box);
          LineLayout3.LayoutState state = candidate.state;
          if (r == 4) {
            if (state.phase == 0) continue;
            best = candidate;
            found = true;
          } else if (r == 3) {
            if (best.state.phase != 0) found = true;
            else if (state.phase != 0) best = candidate;
          } else if (state.phase != 0) best = candidate;
        }

        // found forces eviction. The chosen entry is removed, along with each same-sheet entry
        // whose box gets code 4 from the chosen box (or from the requested range when none was
        // chosen). The ring is then compacted and the chosen entry is re-added as the newest.
        if (found) {
          int count = buf.tail > buf.head ? buf.tail - buf.head : slots.length - (buf.head - buf.tail);
          CellRange2 l2 = range;
          if (best != null) l2 = best.box;
          // drop the chosen entry and every entry it covers
          for (int k = count - 1; k > -1; k--) {
            // Walks the logical positions head to head+count-1 modulo the array length, so a
            // wrapped ring is covered too.
            int index = (buf.head + k) % slots.length;
            Object o = slots[index];
            if (o == best) slots[index] = null;
            else if (o != null) {
              LineLayout3 candidate = (LineLayout3)o;
              if (candidate.indent == workbookIndex && candidate.offset == sheetIndex && l2.relationTo(candidate.box) == 4) slots[index] = null;
            }
          }

          // close the gaps left by removed entries
          if (buf.tail > buf.head) {
            // Unwrapped ring: the survivors slide down to start at head. If none survive, the ring
            // is reset to the empty form, head == slots.length and tail 0.
            int z = buf.head;
            for (int k = buf.head; k < buf.tail; ++k) {
              Object o = slots[k];
              if (o != null) {
                if (z < k) slots[z] = o;
                ++z;
              }
            }

            if (z != buf.head) buf.tail = z;
            else {
              buf.head = slots.length;
              buf.tail = 0;
            }
          } else {
            // Wrapped ring: survivors of the upper segment are packed against the array end, and
            // survivors of the lower segment against index 0.
            int z = slots.length - 1;
            for (int k = slots.length - 1; k >= buf.head; --k) {
              Object o = slots[k];
              if (o != null) {
                if (z > k) slots[z] = o;
                --z;
              }
            }
            buf.head = z + 1;

            int n = 0;
            for (int k = 0; k < buf.tail; ++k) {
              Object o = slots[k];
              if (o != null) {
                if (n < k) slots[n] = o;
                ++n;
              }
            }
            buf.tail = n;

            // If the upper segment emptied, head becomes 0 and the ring is unwrapped. If no entry
            // is then left at all, the empty form is restored.
            if (buf.head != n) {
              if (buf.head == slots.length) buf.head = 0;
              if (buf.head == n) {
                buf.head = slots.length;
                buf.tail = 0;
              }
            }
          }

          if (best != null) {
            // Re-enqueuing the removed chosen entry makes it the newest.
            buf.enqueue(best);
            return best.buildLine(bounds, walker);
          }
        }

        if (best != null) {
          // move the hit to the most recently used position
          Object last = null;
          // The newest slot is tail-1, or the last array slot when tail is 0 and the ring is not
          // empty.
          if (buf.tail > 0) last = slots[buf.tail - 1];
          else if (buf.head < slots.length) last = slots[slots.length - 1];
          if (best != last) {
            // Full ring (head == tail): the hit is rotated to sit just before head, and tail is
            // set back equal to head so the ring stays full.
            if (buf.head == buf.tail) {
              for (int k = 0; k < slots.length; ++k) {
                if (slots[k] != best) continue;
                // A hit sitting at head only needs head to advance, which turns it into the newest
                // entry of the full ring.
                if (k == buf.head) {
                  if (++buf.head == slots.length) buf.head = 0;
                } else if (k < buf.head) {
                  if (k < buf.head - 1) {
                    System.arraycopy(slots, k + 1, slots, k, buf.head - 1 - k);
                    slots[buf.head - 1] = best;
                  }
                  break;
                } else {
                  System.arraycopy(slots, buf.head, slots, buf.head + 1, k - buf.head);
                  slots[buf.head] = best;
                  ++buf.head;
                }

                buf.tail = buf.head;
                break;
              }
            } else if (buf.head < buf.tail) {
              // Unwrapped ring: the later entries shift down one slot and the hit goes to tail-1.
              for (int k = buf.head; k < buf.tail; ++k) {
                if (slots[k] == best) {
                  System.arraycopy(slots, k + 1, slots, k, buf.tail - 1 - k);
                  slots[buf.tail - 1] = best;
                  break;
                }
              }
            } else {
              // Wrapped ring: a hit in the lower segment moves to tail-1. A hit in the upper
              // segment is appended at tail, then the entries from head shift up by one and head
              // advances to close the gap.
              search: {
                for (int k = 0; k < buf.tail; ++k) {
                  if (slots[k] == best) {
                    System.arraycopy(slots, k + 1, slots, k, buf.tail - 1 - k);
                    slots[buf.tail - 1] = best;
                    break search;
                  }
                }

                int k = buf.head;
                if (slots[k] == best) {
                  slots[buf.tail++] = best;
                  if (++buf.head == slots.length) buf.head = 0;
                } else {
                  do {
                    if (++k >= slots.length) break search;
                  } while (slots[k] != best);
                  slots[buf.tail++] = best;
                  System.arraycopy(slots, buf.head, slots, buf.head + 1, k - buf.head);
                  ++buf.head;
                }
              }
            }
          }
          
          // A plain hit returns a line built by the cached entry for this reference.
          return best.buildLine(bounds, walker);
        }
      }
    }

    // Miss: a reader is built for range h by shape (single column, single row or rectangle). Each
    // reads from the current workbook's sheet or from the external link's records.
    CellRange2 h = range;
    AbstractLayout lookup;
    if (h.columnCount() == 1) {
      AbstractLayout source;
      if (workbookIndex == walker.context.currentSheet) {
        Worksheet sheet = walker.context.workbook.getSheet(sheetIndex);
        source = new ColumnView(walker, sheet, h.minColumn, h.minRow, h.maxRow);
      } else {
        ExternalLink link = walker.context.workbook.colorPalette.getLink(workbookIndex);
        // If the external link has no sheet names, the sheet index is past them, or the sheet has
        // no records, the result is an empty tile layout of the requested size.
        if (link.sheetNames == null || sheetIndex >= link.sheetNames.length) return new SingleTileLayout(EmptyNode.INSTANCE, 8, h.rowCount(), 1);
        SortedRecordList records = link.lookupRecords(sheetIndex);
        if (records == null) return new SingleTileLayout(EmptyNode.INSTANCE, 8, h.rowCount(), 1);
        source = new RangeIterator2(walker, records, h.minColumn, h.minRow, h.maxRow);
      }
      lookup = source;
    } else if (h.rowCount() == 1) {
      Worksheet sh = null;
      AbstractLayout result = null;
      if (workbookIndex == walker.context.currentSheet) sh = walker.context.workbook.getSheet(sheetIndex);
      else {
        ExternalLink link = walker.context.workbook.colorPalette.getLink(workbookIndex);
        if (link.sheetNames == null) return new SingleTileLayout(EmptyNode.INSTANCE, 8, 1, h.columnCount());
        if (sheetIndex >= link.sheetNames.length) return new SingleTileLayout(EmptyNode.INSTANCE, 8, 1, h.columnCount());

        SortedRecordList records = link.lookupRecords(sheetIndex);
        int k;
        if (records == null) k = -1;
        else k = android.support.v4.media.b_2.findKey(records, bounds.row, 0);
        if (k < 0) return new SingleTileLayout(EmptyNode.INSTANCE, 8, 1, h.columnCount());
        result = new RunIterator(walker, records.getRecord(k), h.minColumn, h.maxColumn, records.dirty);
      }

      if (sh != null) {
        // On the current workbook, a row with no cells also gives an empty row layout.
        StreamCursor cv = sh.data.store.index.getCells(h.minRow);
        if (cv == null || cv.count() < 1) return new SingleTileLayout(EmptyNode.INSTANCE, 8, 1, h.columnCount());
        result = new RangeCursor5(walker, sh, cv, h.minColumn, h.maxColumn);
      }
      lookup = result;      
    } else {
      AbstractLayout source;
      if (workbookIndex == walker.context.currentSheet) source = new TileCursor(walker, walker.context.workbook.getSheet(sheetIndex).data, h.minRow, h.minColumn, h.maxRow, h.maxColumn);
      else {
        ExternalLink link = walker.context.workbook.colorPalette.getLink(workbookIndex);
        if (link.sheetNames == null || sheetIndex >= link.sheetNames.length) return new SingleTileLayout(EmptyNode.INSTANCE, 8, h.rowCount(), h.columnCount());
        SortedRecordList records = link.lookupRecords(sheetIndex);
        if (records == null) return new SingleTileLayout(EmptyNode.INSTANCE, 8, h.rowCount(), h.columnCount());
        source = new RangeCursor(walker, records, h.minRow, h.minColumn, h.maxRow, h.maxColumn);
      }
      lookup = source;
    }

    // A read-only context never enqueues and gets the raw reader.
    if (walker.context.readOnly) return lookup;
    LineLayout3 holder = new LineLayout3(h, workbookIndex, sheetIndex, lookup);
    buf.enqueue(holder);
    // The raw reader is returned only when not tracing and the window equals the reference's own
    // bounds. Otherwise it is marked dirty and returned through the holder's buildLine.
    if (!tracing && bounds.getBounds().isSameAs(h)) return lookup;

    lookup.setDirty(true);
    return holder.buildLine(bounds, walker);
  }

  /**
   * Decides whether a sheet range yields REF. A null sheet is never blocked. For the current
   * workbook, the range is blocked when the larger sheet field, read as unsigned 16 bits, reaches
   * getRowLimit. For another workbook it is blocked by a type 6 walker, a link without sheet
   * names, an index past those names, or a missing record list.
   */
  public static boolean isBlocked(RefRange sheet, ReferenceWalker walker) {
    if (sheet == null) return false;
    if ((sheet.bookIndex & 65535) == walker.context.currentSheet) return (Math.max(sheet.firstSheet, sheet.lastSheet) & 65535) >= walker.context.workbook.getRowLimit();
    if (walker.type == 6) return true;
    ExternalLink link = walker.context.workbook.colorPalette.getLink(sheet.bookIndex & 65535);
    if (link.sheetNames == null) return true;
    if ((Math.max(sheet.firstSheet, sheet.lastSheet) & 65535) >= link.sheetNames.length) return true;
    int first = sheet.firstSheet & 65535;
    if (link.lookupRecords(first) == null) return true;
    // Each sheet of a multi-sheet range must have records. The first sheet was checked above, so
    // the loop stops just above it.
    for (int li = sheet.lastSheet & 65535; li > first; --li) {
      if (link.lookupRecords(li) == null) return true;
    }

    return false;
  }

  @Override
  public final TextCursor advance(ReferenceWalker walker) {
    // A blocked sheet turns the operand into REF; otherwise the operand stays as it is.
    if (isBlocked(bounds.getValidExternalSheet(walker), walker)) return ErrorValue.REF;
    return this;
  }

  @Override
  public final boolean isValid(ReferenceWalker walker) {
    // True only for a single-column reference.
    if (bounds.getWidth() != 1) return false;
    return true;
  }

  @Override
  public final boolean isBoundary(ReferenceWalker walker) {
    // True only for a single-row reference.
    if (bounds.getHeight() != 1) return false;
    return true;
  }

  @Override
  public final boolean isEmpty() {
    return true;
  }

  @Override
  public final int countHits() {
    return 8;
  }

  @Override
  public final TextCursor joinWith(ReferenceWalker walker, int[] c) {
    // Picks one column of a multi-column reference: c[0] is the offset from the first column on
    // entry and the width on exit. For example, columns 2..5 with c[0] 1 give column 3 and c[0] 4,
    // while c[0] 4 gives column 6 and NOT_AVAILABLE. A single-column reference returns itself with
    // c[0] set to 1.
    if (bounds.getWidth() == 1) {
      c[0] = 1;
      return this;
    }

    int col = bounds.columnField & 16383;
    col += c[0];
    c[0] = bounds.getWidth();
    if (col > bounds.getColumnIndex2()) return ErrorValue.NOT_AVAILABLE;
    return new PtgWrapper(kind, bounds.withBounds(bounds.row, col, bounds.getRowIndex(), col));
  }

  @Override
  public final TextCursor splitAt(ReferenceWalker walker, int[] r) {
    // Same scheme by row: r[0] is the row offset on entry and the height on exit, and the result
    // spans the picked row across the reference's full column range.
    if (bounds.getHeight() == 1) {
      r[0] = 1;
      return this;
    }
    
    int row = r[0];
    row += bounds.row;
    r[0] = bounds.getHeight();
    if (row > bounds.getRowIndex()) return ErrorValue.NOT_AVAILABLE;
    return new PtgWrapper(kind, bounds.withBounds(row, bounds.columnField & 16383, row, bounds.getColumnIndex2()));
  }

  @Override
  public final boolean matchesOption(ReferenceWalker walker, boolean single) {
    TextCursor child;
    if (single) return true;
    if (cache == null) cache = new ComponentBuilder();
    else if ((child = (TextCursor)cache.parent) != null) return child.matchesOption(walker, single);

    RefRange sheet = bounds.getValidExternalSheet(walker);
    // A multi-sheet range cannot name one cell and gives REF. Kind 96 resolves the reference's own
    // top-left cell, and any other kind resolves the walker's row and column. The child is stored
    // in parent so later calls skip the lookup.
    if (sheet != null && sheet.firstSheet != sheet.lastSheet) child = ErrorValue.REF;
    else if (kind == 96) child = resolveNode(walker, sheet, bounds.row, bounds.columnField & 16383, true, false);
    else child = resolveAt(walker, sheet, walker.row, walker.column, false, false);

    cache.parent = child;
    return child.matchesOption(walker, single);
  }

  @Override
  public final boolean matchRange(int col, int row, ReferenceWalker walker, boolean relocated) {
    // Moves the reference by the walker's row and column minus the col and row arguments. For
    // example, walker.row 7 with col 5, and walker.column equal to row, shifts rows by 2 only.
    // When the shift returns a different object, it is stored, parent is cleared and the cached
    // context is executed.
    boolean n = false;
    if (walker.row != col) {
      if (walker.column != row) {
        FormulaReference next = bounds.shiftBy(walker.row - col, walker.column - row);
        if (bounds != next) {
          n = true;
          bounds = next;
        }
      } else {
        FormulaReference next = bounds.offsetRows(walker.row - col);
        if (bounds != next) {
          n = true;
          bounds = next;
        }
      }
    } else if (walker.column != row) {
      FormulaReference next = bounds.offsetColumns(walker.column - row);
      if (bounds != next) {
        n = true;
        bounds = next;
      }
    }

    if (n) {
      if (cache != null) {
        cache.parent = null;
        TextCursorExtended m;
        if ((m = (TextCursorExtended)cache.context) != null) m.execute(walker);
      }
      return true;
    }

    // An unmoved reference reports a change only when not relocated and the walker moved in a
    // direction where the reference spans more than one cell, since resolveAt picks its cell from
    // that position.
    if (relocated) return false;
    if ((walker.row != col && bounds.getHeight() > 1) || (walker.column != row && bounds.getWidth() > 1)) {
      if (cache != null) cache.parent = null;
      return true;
    }
    return false;
  }

  /**
   * Resolves the one cell of this reference that lines up with row and col. On a multi-row
   * reference, row must lie inside it and is kept; on a single-row reference it is replaced by the
   * reference's row; columns follow the same rule. For example, rows 3..8 in one column with row
   * 10 give VALUE, and row 5 reads row 5 at the reference's column.
   */
  public final TextCursor resolveAt(ReferenceWalker walker, RefRange sheet, int row, int col, boolean value, boolean tracking) {
    CellValue4 pointer;

    if (!bounds.isSingleRow()) {
      if (!bounds.containsRow(row)) return ErrorValue.VALUE;
      if (!bounds.isSingleColumn()) {
        if (!bounds.containsColumn(col)) return ErrorValue.VALUE;
      } else {
        col = bounds.columnField & 16383;
      }
    } else if (!bounds.isSingleColumn()) {
      if (!bounds.containsColumn(col)) return ErrorValue.VALUE;
      row = bounds.row;
    } else {
      row = bounds.row;
      col = bounds.columnField & 16383;
    }

    if (sheet == null) {
      if (tracking && walker.context.tracking && walker.type == 1) walker.context.trackAccess(walker.depth, row, col, walker);
      // In read-only mode, a shape registered under this cell key wins over the store lookup. If
      // the key is the data table's row or column input cell (primaryKey, secondaryKey), tileIndex is stored as rangeStart or rangeEnd.
      if (walker.context.readOnly) {
        long id;
        Object shape = walker.context.shapes.get(id = Cell2.key(walker.table.workbook.sheetIndex, row, col));
        if (shape != null) {
          CacheHolder2 cache = walker.context.layoutCache;
          if (cache != null) {
            int tileIndex = walker.context.tileIndex;
            if (id == cache.primaryKey) cache.rangeStart = tileIndex;
            else if (id == cache.secondaryKey) cache.rangeEnd = tileIndex;
          }
          return (TextCursor)shape;
        }
      }

      // No entry in the store gives the empty node. An entry of any type other than 5 is converted
      // directly to a formula value.
      if ((pointer = walker.table.store.index.find(row, 4, new CellValue4(col))) == null) return EmptyNode.INSTANCE;
      else if (pointer.type != 5) return android.support.v4.media.c_2.toFormulaValue(pointer.type, pointer.value);
      BaseShape shape = (BaseShape)pointer.value;
      CalcOptions options;
      // Type 5 holds a shape. In precise mode, a non-value request on a splittable shape returns a
      // SheetReference. A value request refreshes the shape with a walker copy when it needs it,
      // and the shape's node is returned. Outside precise mode, a shape of kind 0 reads as the
      // default number.
      if ((options = walker.context.calcOptions).precise) {
        int sheetIndex = walker.sheet.sheetIndex;
        if (!value) {
          if (shape.isSplittable(sheetIndex, walker)) return new SheetReference(sheetIndex, shape);
        } else if (shape.needsRefresh(sheetIndex, walker)) shape.refresh(new ReferenceWalker(walker));
        return shape.asNode();
      } else if (shape.kind != 0) return android.support.v4.media.c_2.toFormulaValue(pointer.type, pointer.value); 
      return NumberValue.DEFAULT;
    } else if ((sheet.bookIndex & 65535) != walker.context.currentSheet && walker.context.workbook.colorPalette.getLink(sheet.bookIndex & 65535).type != 1) {
      return android.support.v4.media.c_2.cachedExternalValue(walker, sheet.bookIndex & 65535, sheet.firstSheet & 65535, row, col);
    }

    // A sheet index at or past getRowLimit gives REF before any sheet is fetched.
    if ((sheet.firstSheet & 65535) >= walker.context.workbook.getRowLimit()) return ErrorValue.REF;
    if (tracking && walker.context.tracking && walker.type == 1) walker.context.trackAccess(sheet.firstSheet & 65535, row, col, walker);
    return android.support.v4.media.c_2.cellValue((walker.context.workbook.getSheet(sheet.firstSheet & 65535)).data, row, col, value, walker);
  }

  /**
   * Reads one cell without the range rules of resolveAt. The col and row parameters are passed on
   * as the first and second coordinates, and callers in this class pass the reference's row first
   * and its column second.
   */
  public static TextCursor resolveNode(ReferenceWalker walker, RefRange sheet, int col, int row, boolean entity, boolean tracking) {
    if (sheet == null) {
      if (tracking && walker.context.tracking && walker.type == 1) walker.context.trackAccess(walker.depth, col, row, walker);
      // With no sheet, the walker's table is read directly.
      return android.support.v4.media.c_2.cellValue(walker.table, col, row, entity, walker);
    } else if ((sheet.bookIndex & 65535) != walker.context.currentSheet && walker.context.workbook.colorPalette.getLink(sheet.bookIndex & 65535).type != 1) {
      return android.support.v4.media.c_2.cachedExternalValue(walker, sheet.bookIndex & 65535, sheet.firstSheet & 65535, col, row);
    }
    if ((sheet.firstSheet & 65535) >= walker.context.workbook.getRowLimit()) return ErrorValue.REF;
    if (tracking && walker.context.tracking && walker.type == 1) walker.context.trackAccess(sheet.firstSheet & 65535, col, row, walker);
    return android.support.v4.media.c_2.cellValue(walker.context.workbook.getSheet(sheet.firstSheet & 65535).data, col, row, entity, walker);
  }

  @Override
  public final TextCursor withMapping(int[] translate, ReferenceWalker walker, boolean shifted) {
    // translate carries the row and column offsets in and the extents out. For example, rows 4..6
    // with translate[0] 1 read row 5 and return translate[0] 3. An offset past the last row
    // returns NOT_AVAILABLE with translate[1] set to the width, and area references return
    // themselves with both entries set to 1.
    FormulaReference _bounds = bounds;
    int row;
    if (_bounds.isArea()) {
      translate[0] = translate[1] = 1;
      return this;
    } else if (_bounds.isSingleRow()) {
      row = _bounds.row;
      translate[0] = 1;
    } else {
      row = _bounds.row + translate[0];
      translate[0] = bounds.getHeight();
      if (row > bounds.getRowIndex()) {
        translate[1] = bounds.getWidth();
        return ErrorValue.NOT_AVAILABLE;
      }
    }

    int column = _bounds.columnField & 16383;
    if (_bounds.isSingleColumn()) translate[1] = 1;
    else {
      column += translate[1];
      translate[1] = bounds.getWidth();
      if (column > bounds.getColumnIndex2()) return ErrorValue.NOT_AVAILABLE;
    }

    // When shifted is set, the caller gets a new wrapper anchored at the picked cell instead of a
    // value.
    if (shifted) {
      FormulaReference next = _bounds.withCorner(row, column);
      return new PtgWrapper(kind, next);
    } 
    
    // A tracking walker of type 1 records the access against the stored sheet and the reference's
    // top-left cell.
    if (walker.context.tracking && walker.type == 1) {
      RefRange sheet = _bounds.getSheet();
      if (sheet == null) walker.context.trackAccess(walker.depth, bounds.row, bounds.columnField & 16383, walker);
      else if ((sheet.bookIndex & 65535) == walker.context.currentSheet) walker.context.trackAccess(sheet.firstSheet & 65535, bounds.row, bounds.columnField & 16383, walker);
    }

    return resolveNode(walker, bounds.getValidExternalSheet(walker), row, column, true, true);
  }

  @Override
  public final void appendTo(StringBuilder text, FormulaDecompiler decompiler) {
    // A null second argument writes the plain reference text; otherwise the reference is written
    // in formula form using that argument.
    if (decompiler == null) bounds.appendRef(text);
    else bounds.appendFormula(text, decompiler);
  }

  @Override
  public final boolean isActive() {
    return false;
  }

  @Override
  public final TextCursor slice(ReferenceWalker walker) {
    TextCursor node;
    RefRange sheet;

    // The cached parent is returned when present, and a tracking walker of type 1 still records
    // the access. Otherwise the node is resolved: REF for a multi-sheet range, the top-left cell
    // for kind 96 or a type 6 walker, and the cell at the walker's position in every other case.
    if (cache == null) cache = new ComponentBuilder();
    else if ((node = (TextCursor)cache.parent) != null) {
      if (walker.context.tracking && walker.type == 1) {
        sheet = bounds.getValidExternalSheet(walker);
        if (sheet == null) {
          walker.context.trackAccess(walker.depth, bounds.row, bounds.columnField & 16383, walker);
        } else if ((sheet.bookIndex & 65535) == walker.context.currentSheet) {
          walker.context.trackAccess(sheet.firstSheet & 65535, bounds.row, bounds.columnField & 16383, walker);
        }
      }
      return node.slice(walker);
    }

    sheet = bounds.getValidExternalSheet(walker);
    if (sheet != null && sheet.firstSheet != sheet.lastSheet) node = ErrorValue.REF;
    else if (kind == 96 || walker.type == 6) {
      node = resolveNode(walker, sheet, bounds.row, bounds.columnField & 16383, false, true);
    } else node = resolveAt(walker, sheet, walker.row, walker.column, true, true);

    // The node is cached only when the context neither suppresses caching nor is read-only; in
    // those contexts each call resolves again.
    if (!walker.context.suppressCache && !walker.context.readOnly) cache.parent = node;
    return node;
  }

  @Override
  public final int lengthOf(ReferenceWalker walker) {
    return 32;
  }

  @Override
  public final int rank() {
    return kind;
  }

  @Override
  public final Object snapshot() {
    return bounds;
  }

  @Override
  public final void flush() {
    // Keeps the holder object and calls clear on it.
    if (cache != null) cache.clear();
  }

  @Override
  public final Object readValue(ReferenceWalker walker) {
    // Each call returns a new printer over the current reference and walker.
    return new FormulaRefPrinter(bounds, walker);
  }

  @Override
  public final void close() {
    // 0x60 is 96, so after close, slice and matchesOption resolve the reference's own top-left
    // cell.
    kind = 0x60;
  }
}
