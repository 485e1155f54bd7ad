package app.layout;

import app.bytes.LittleEndian;

public final class ReferenceToken
  extends ReferenceNode
{
  public ReferenceToken(int paramInt, byte[] paramArrayOfByte)
  {
    super(paramInt, paramArrayOfByte, 14);
  }
  
  @Override
  public final boolean isEmpty()
  {
    // Always true for this token type.
    return true;
  }
  
  @Override
  public final boolean matchRange(int start, int end, ReferenceWalker walker, boolean paramBoolean)
  {
    // Each forwarding method turns strict mode off before resolving; slice is the one that does
    // not.
    setStrict(false);
    return resolveNode(walker).matchRange(start, end, walker, paramBoolean);
  }
  
  @Override
  public final boolean isBoundary(ReferenceWalker walker)
  {
    setStrict(false);
    return resolveNode(walker).isBoundary(walker);
  }
  
  @Override
  public final boolean isValid(ReferenceWalker walker)
  {
    setStrict(false);
    return resolveNode(walker).isValid(walker);
  }
  
  @Override
  public final int findIndex(ReferenceWalker walker, boolean paramBoolean)
  {
    setStrict(false);
    return resolveNode(walker).findIndex(walker, paramBoolean);
  }
  
  @Override
  public final TextCursor withMapping(int[] indices, ReferenceWalker walker, boolean paramBoolean)
  {
    setStrict(false);
    return resolveNode(walker).withMapping(indices, walker, paramBoolean);
  }
  
  @Override
  public final TextCursor slice(ReferenceWalker walker)
  {
    return resolveNode(walker).slice(walker);
  }
  
  @Override
  public final boolean hasNext(ReferenceWalker walker)
  {
    setStrict(false);
    return resolveNode(walker).hasNext(walker);
  }
  
  @Override
  public final Context2 scan(ReferenceWalker walker, boolean paramBoolean)
  {
    setStrict(false);
    return resolveNode(walker).scan(walker, paramBoolean);
  }
  
  @Override
  public final TextCursor splitAt(ReferenceWalker walker, int[] indices)
  {
    setStrict(false);
    return resolveNode(walker).splitAt(walker, indices);
  }
  
  @Override
  public final TextCursor joinWith(ReferenceWalker walker, int[] indices)
  {
    setStrict(false);
    return resolveNode(walker).joinWith(walker, indices);
  }
  
  public final int computeSize()
  {
    // Bits 2 and 3 of byte offset+5 choose the size: 4 gives 64, 8 gives 96, and 0 or 12 give 32.
    // E.g. the byte 0x14 masks to 4 and yields 64.
    int i = bytes[(offset + 5)] & 0xFF;
    i &= 0xC;
    if (i != 4)
    {
      if (i != 8) {
        return 32;
      }
      return 96;
    }
    return 64;
  }
  
  @Override
  public final void appendTo(StringBuilder builder, FormulaDecompiler decompiler)
  {
    if (decompiler == null)
    {
      builder.append("[TABLE-NEED-CONTEXT-TO-BUILD-STRING-EXPRESSION]");
      return;
    }
    Workbook2 workbook = decompiler.workbook;
    RecordTable table = workbook.recordTable;
    // The unsigned short at offset+2 indexes the record table; the sheet it maps to must be below
    // the workbook's sheet count for the tokens to be written out as text.
    int i = table.getRecordValue(LittleEndian.readUnsignedShort(offset + 2, bytes) & 0xFFFF, workbook.firstSheetIndex);
    if ((i >= 0) && (i < workbook.getSheetCount()))
    {
      decompiler.parseTokens(bytes, offset, length + offset, builder);
      return;
    }
    builder.append("#REF!");
  }
  
  public final TextCursor resolveNode(ReferenceWalker walker)
  {
    ComponentBuilder localObject = cache;
    if (localObject != null)
    {
      // The first call fills the empty cache slot; later calls return the stored area even when
      // the walker differs.
      if ((TextCursor)localObject.parent == null) {
        localObject.parent = buildReference(walker);
      }
      return (TextCursor)cache.parent;
    }
    return buildReference(walker);
  }
  
  public final TextCursor buildReference(ReferenceWalker walker)
  {
    int offset = this.offset;
    byte[] bytes = this.bytes;
    // A set bit 4 or 5 in byte offset+5 makes the token an error reference.
    if ((bytes[(offset + 5)] & 0xFF & 0x30) != 0) {
      return ErrorValue.REF;
    }
    int index = LittleEndian.readUnsignedShort(offset + 2, bytes) & 0xFFFF;
    RecordTable table = walker.evaluation.workbook.recordTable;
    if (index >= table.size()) {
      return ErrorValue.REF;
    }
    RefRange refRange = table.getRecord(index);
    // The reference resolves only when it links into the same workbook and covers exactly one
    // sheet; a link to another book or a span of sheets gives REF.
    if (!walker.evaluation.workbook.colorPalette.getExternalLink(refRange.bookIndex & 0xFFFF).isInternal()) {
      return ErrorValue.REF;
    }
    int sheet = refRange.firstSheet;
    if (sheet != refRange.lastSheet) {
      return ErrorValue.REF;
    }
    // The int at offset+6 is the id looked up among that sheet's entries.
    DefinedName namedRange = walker.evaluation.workbook.getSheet(sheet & 0xFFFF).getHyperlinks().findById(LittleEndian.readInt(offset + 6, bytes));
    if (namedRange == null) {
      return ErrorValue.REF;
    }
    int flagsOffset = offset + 4;
    // The low two bits of byte offset+4 pick the columns: 0 takes startRow to endRow; 1 takes the
    // single column startRow plus the short at offset+10; 2 or 3 also read the short at offset+12
    // as the last one. E.g. startRow 3 with indices 1 and 2 gives columns 4 to 5. Each index must
    // be below records.count().
    int columnRefs = bytes[flagsOffset] & 0xFF & 0x3;
    boolean relative = true;
    int endCol;
    int startCol;
    if (columnRefs > 0)
    {
      int relRefIdx = LittleEndian.readUnsignedShort(offset + 10, bytes) & 0xFFFF;
      if (relRefIdx >= namedRange.records.count()) {
        return ErrorValue.REF;
      }
      endCol = namedRange.startRow + relRefIdx;
      if (columnRefs > 1)
      {
        int lastRefIdx = LittleEndian.readUnsignedShort(offset + 12, bytes) & 0xFFFF;
        if (lastRefIdx >= namedRange.records.count()) {
          return ErrorValue.REF;
        }
        int lastCol = namedRange.startRow + lastRefIdx;
        startCol = endCol;
        endCol = lastCol;
      }
      else
      {
        startCol = endCol;
      }
    }
    else
    {
      startCol = namedRange.startRow;
      endCol = namedRange.endRow;
    }
    // bits 2-6 of the flag byte select which rows of the table are referenced
    int specifier = (bytes[flagsOffset] & 0xFF) >> 2 & 0x1F;
    int bottom;
    int top;
    // Rows by specifier: 1 gives startCol to endCol; 2 needs isGlobal and gives the single row
    // startCol; 6 drops the last row when isHidden; 8 needs isHidden and gives the single row
    // endCol; 12 skips the first row when isGlobal; 16 gives the walker's row.
    if (specifier != 1)
    {
      if (specifier != 2)
      {
        if (specifier != 6)
        {
          if (specifier == 8)
          {
            if (!namedRange.isHidden()) {
              return ErrorValue.REF;
            }
            bottom = namedRange.endCol;
            top = bottom;
            relative = false;
          }
          else if (specifier == 12)
          {
            // E.g. startCol 5, endCol 9 and isGlobal give rows 6 to 9.
            top = namedRange.startCol;
            bottom = namedRange.endCol;
            if (namedRange.isGlobal()) {
              top++;
            }
            relative = false;
          }
          else if (specifier == 16)
          {
            top = walker.row;
            // Only this branch leaves relative true, so the column flags are marked relative only
            // for the walker row case.
            bottom = top;
          }
          else
          {
            // Any other specifier skips the first row when isGlobal and the walker type is not 11,
            // and drops the last row when isHidden.
            top = namedRange.startCol;
            bottom = namedRange.endCol;
            if (namedRange.isGlobal())
            {
              if (walker.type != 11) {
                relative = false;
              }
              if (!relative) {
                top++;
              }
            }
            if (namedRange.isHidden()) {
              bottom--;
            }
            relative = false;
          }
        }
        else
        {
          top = namedRange.startCol;
          bottom = namedRange.endCol;
          if (namedRange.isHidden()) {
            bottom--;
          }
          relative = false;
        }
      }
      else
      {
        if (!namedRange.isGlobal()) {
          return ErrorValue.REF;
        }
        bottom = namedRange.startCol;
        top = bottom;
        relative = false;
      }
    }
    else
    {
      top = namedRange.startCol;
      bottom = namedRange.endCol;
      relative = false;
    }
    // Only the columns get the relative flag; rows go in as they are, and the wrapper carries the
    // area together with the size from computeSize.
    FormulaReference.SheetAreaReference area = FormulaReference.createSheetArea(refRange, top, FormulaReference.applyRelativeFlags(startCol, relative, false), bottom, FormulaReference.applyRelativeFlags(endCol, relative, false));
    return new PtgWrapper(computeSize(), area);
  }
}
