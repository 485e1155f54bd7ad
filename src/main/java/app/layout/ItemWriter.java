/*
 * ItemWriter keeps two untyped slots, state and owner, and each method reads them differently
 * depending on which constructor or caller filled them. dispatch reads state as export settings
 * and owner as a workbook, then picks a renderer from the settings' scale code. The static create
 * maps the same scale codes to exporter objects and returns an ItemWriter for codes 13, 20, 21 and
 * 22. encodeHeader and encode read state as an EncodedRecord and write byte records into a
 * ByteSink, sizing each variable-length buffer in one pass and filling it in a second. build and
 * getColor resolve a Colour state against the workbook, and reset clears both slots.
 */
package app.layout;

import app.bytes.LittleEndian;
import app.chart.ChartUtils;
import app.chart3.CommonUtils;
import app.util.ListUtil;
import app.format.ModeExporter;
import app.io.ByteArrayBuffer;
import app.io.SeekableStream;
import app.options.ValueState;
import app.io.ByteSink;
import app.text.ViewFinder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Each method casts state and owner to the types it expects, so an instance must only be used
 * through methods that match how it was built; a mismatched call fails with ClassCastException.
 */
public final class ItemWriter implements HyperlinkCallback {
  /**
   * Holds export settings, a Colour, an EncodedRecord, ValueState.NOT_GIVEN or null, depending on
   * the constructor.
   */
  public Object state;
  /**
   * Holds a Workbook, an ExternalLinkBuilder, a HashMap or null, depending on the constructor.
   */
  public Object owner;

  @Override
  public final void dispatch(SeekableStream stream) {
    BaseSettings settings = (BaseSettings) state;
    WorkbookRenderer workbook;
    switch (settings.scale) {
      case 20:
        // Settings that are not a DefaultStyleRow are replaced by a fresh DefaultStyleRow, so in
        // that case its default styleSet is used rather than anything taken from the caller.
        DefaultStyleRow styleRow =
            (settings instanceof DefaultStyleRow)
                ? (DefaultStyleRow) (settings)
                : new DefaultStyleRow();
        workbook = new WorkbookRenderer((Workbook) owner, styleRow.styleSet);
        workbook.render(stream);
        break;
      case 13:
        PdfDocumentWriter pdf = new PdfDocumentWriter((Workbook) owner);
        // A ParserState is built from the settings when they are not one already, so writeDocument
        // always receives a ParserState.
        ParserState parserState =
            (settings instanceof ParserState) ? (ParserState) (settings) : new ParserState(settings);
        try {
          // The stream has to be set before writeDocument, because the writer writes through
          // pdf.stream rather than taking the stream as an argument.
          pdf.stream = stream;
          pdf.writeDocument(parserState);
          // When the stream still reports pending data after writing, it is repositioned with
          // seek(0, 0L) before the writer lets go of its frames.
          if (pdf.stream.hasPending()) {
            pdf.stream.seek(0, 0L);
          }
          pdf.frames = null;
        } catch (ErrorCodeException e) {
          throw e;
        } catch (Exception e2) {
          throw new ErrorCodeException(e2.getMessage(), 4);
        } finally {
          pdf.restoreAllPages();
        }
        break;
      case 21:
        // The fallback FieldInfo is built from the scale, which is 21 on this path.
        FieldInfo fieldInfo =
            (settings instanceof FieldInfo)
                ? (FieldInfo) (settings)
                : new FieldInfo(settings.scale);
        workbook = new WorkbookRenderer((Workbook) owner, fieldInfo.styleSet);
        workbook.render(stream);
        break;
      case 22:
        AnnotationInfo annotationInfo;
        // For code 22 the settings are used directly when they are already an AnnotationInfo. A
        // FieldInfo is copied over and shares its styleSet object, so setting imageType to 22 also
        // changes the caller's styleSet. Any other settings get a default AnnotationInfo.
        if (settings instanceof AnnotationInfo) {
          annotationInfo = (AnnotationInfo) settings;
        } else {
          annotationInfo = new AnnotationInfo();
          if (settings instanceof FieldInfo) {
            FieldInfo source = (FieldInfo) settings;
            annotationInfo.copyFrom(source);
            (annotationInfo.styleSet = source.styleSet).imageType = 22;
          }
        }
        Workbook2 sheetList = ((Workbook) owner).sheetList;
        // A sheetIndex of -1 selects the workbook's active sheet; any other value is passed to
        // getSheet as a direct index.
        Worksheet worksheet =
            sheetList.getSheet(
                annotationInfo.sheetIndex == -1
                    ? sheetList.activeSheetIndex
                    : annotationInfo.sheetIndex);
        StackMapWriter annotationRenderer = new StackMapWriter(worksheet, annotationInfo.styleSet);
        // When the renderer counts no items, nothing is written and the stream is left untouched.
        if (annotationRenderer.count > 0) {
          annotationRenderer.write(stream);
        }
        break;
    }
  }

  /**
   * Needs state to be a Colour, as set by the ItemWriter(Workbook) constructor; it returns the
   * same result as getColor.
   */
  public final Color2 build() {
    return ((Colour) state).resolveColor((Workbook) owner);
  }

  @Override
  public final void reset() {
    this.owner = null;
    this.state = null;
  }

  /**
   * Reads state as an EncodedRecord and owner as an ExternalLinkBuilder. The first pass sizes the
   * buffer from the parent's kind, and the second pass fills it. For example, kind 4 with one link
   * of size 8, one range of 3 values and no names gives 10 + 8 + (3*2 + 4) = 28, so the buffer is
   * 40 bytes. The fill then reaches 22 + 8 + 10 = 40.
   */
  public final void encodeHeader(ByteSink byteSink) {
    WorkSheet workSheet;
    byte[] empty;
    // The kind is read here for sizing and again below for filling, and both reads must agree, or
    // the writes will not match the buffer length.
    byte groupKind = ((EncodedRecord) this.state).parent.getKind();
    if (groupKind == 1) {
      workSheet = ((ExternalLinkBuilder) this.owner).links[0];
      // Kind 1 needs the 12 header bytes plus the size of the first link.
      empty = new byte[12 + workSheet.size()];
    } else if (groupKind == 4) {
      ExtendedInfo extendedInfo = (ExtendedInfo) ((EncodedRecord) this.state).parent;
      // The 10 covers the fixed block at offsets 12 to 21 that is written below: 4 marker bytes
      // and three 2-byte counts.
      int size = 10;
      for (int i2 = 0; i2 < ((ExternalLinkBuilder) this.owner).links.length; i2++) {
        size += ((ExternalLinkBuilder) this.owner).links[i2].size();
      }
      for (int i3 = 0; i3 < extendedInfo.ranges.length; i3++) {
        int[] values = (int[]) extendedInfo.ranges[i3].values;
        // Each range costs 2 marker bytes, a 2-byte length and 2 bytes per value; a range with
        // null values costs 4 bytes.
        size += (values == null ? 0 : values.length * 2) + 4;
      }
      if (extendedInfo.names != null) {
        for (int i4 = 0; i4 < extendedInfo.names.length; i4++) {
          // Each name group adds a 6-byte header, and each name in it adds its encoded length plus
          // 6.
          size += 6;
          for (int i6 = 0; i6 < extendedInfo.names[i4].length; i6++) {
            size += ViewFinder.encodedLength(extendedInfo.names[i4][i6]) + 6;
          }
        }
      }
      empty = new byte[size + 12];
    } else {
      empty = new byte[12];
    }
    byte kind = ((EncodedRecord) this.state).parent.getKind();
    int i7 = ((EncodedRecord) this.state).rowNo;
    // Bytes 0 to 11 are fixed marker bytes at 0–3 and 6–9, with the row number as a 2-byte short
    // at 4 and the kind as a 2-byte short at 10; the row number is narrowed to short first.
    empty[0] = -43;
    empty[1] = 0;
    empty[2] = 2;
    empty[3] = 0;
    System.arraycopy(LittleEndian.shortToBytes((short) i7), 0, empty, 4, 2);
    empty[6] = -29;
    empty[7] = 0;
    empty[8] = 2;
    empty[9] = 0;
    System.arraycopy(LittleEndian.shortToBytes((short) kind), 0, empty, 10, 2);
    if (kind == 1) {
      workSheet = ((ExternalLinkBuilder) this.owner).links[0];
      // For kind 1, the first link writes itself straight after the 12-byte header.
      workSheet.writeTo(12, empty);
    } else if (kind == 4) {
      ExtendedInfo extendedInfo2 = (ExtendedInfo) ((EncodedRecord) this.state).parent;
      short length = extendedInfo2.names == null ? 0 : (short) extendedInfo2.names.length;
      // The name-group count has bit 15 (32768) set when the record is marked, so 3 groups on a
      // marked record give 0x8003.
      short s = extendedInfo2.marked ? (short) (length | 32768) : length;
      empty[12] = -48;
      empty[13] = 0;
      empty[14] = 6;
      empty[15] = 0;
      // The range count goes at 16 and the first range's value count at 18, which reads ranges[0],
      // so kind 4 needs at least one range.
      System.arraycopy(LittleEndian.shortToBytes((short) extendedInfo2.ranges.length), 0, empty, 16, 2);
      System.arraycopy(LittleEndian.shortToBytes((short) (extendedInfo2.ranges[0].values == null ? 0 : ((int[]) extendedInfo2.ranges[0].values).length)), 0, empty, 18, 2);
      System.arraycopy(LittleEndian.shortToBytes(s), 0, empty, 20, 2);
      int addLinkData = 22;
      for (int i8 = 0; i8 < ((ExternalLinkBuilder) this.owner).links.length; i8++) {
        // writeTo returns the number of bytes it wrote, and that return value moves the write
        // offset forward past each link in turn.
        addLinkData += ((ExternalLinkBuilder) this.owner).links[i8].writeTo(addLinkData, empty);
      }
      for (int i9 = 0; i9 < extendedInfo2.ranges.length; i9++) {
        int i10 = addLinkData + 1;
        empty[addLinkData] = -46;
        addLinkData = i10 + 1;
        empty[i10] = 0;
        int[] iArr = (int[]) extendedInfo2.ranges[i9].values;
        if (iArr == null) {
          int i11 = addLinkData + 1;
          empty[addLinkData] = 0;
          addLinkData = i11 + 1;
          empty[i11] = 0;
        } else {
          int length2 = iArr.length;
          // The length field holds bytes, not values, so 3 values are written as 6, followed by
          // each value narrowed to a 2-byte short.
          System.arraycopy(LittleEndian.shortToBytes((short) (length2 * 2)), 0, empty, addLinkData, 2);
          int i12 = addLinkData + 2;
          for (int i13 = 0; i13 < length2; i13++) {
            System.arraycopy(LittleEndian.shortToBytes((short) ((int[]) extendedInfo2.ranges[i9].values)[i13]), 0, empty, i12, 2);
            i12 += 2;
          }
          addLinkData = i12;
        }
      }
      if (extendedInfo2.names != null) {
        // Each group writes 4 marker bytes and its name count at offset +4, then skips past those
        // 6 bytes; Column.writeString returns the bytes each name used, and that return value
        // moves the offset forward.
        int i14 = addLinkData;
        for (int i15 = 0; i15 < extendedInfo2.names.length; i15++) {
          int length3 = extendedInfo2.names[i15].length;
          int i16 = i14 + 1;
          empty[i14] = -47;
          int i17 = i16 + 1;
          empty[i16] = 0;
          int i18 = i17 + 1;
          empty[i17] = 2;
          empty[i18] = 0;
          System.arraycopy(LittleEndian.shortToBytes((short) length3), 0, empty, i18 + 1, 2);
          i14 += 6;
          for (int i19 = 0; i19 < length3; i19++) {
            int writeString = Column.writeString(i14, extendedInfo2.names[i15][i19], empty);
            i14 += writeString;
          }
        }
      }
    } else {
      // For any kind other than 1 or 4, only the 12-byte header is written, followed by the
      // context payload when there is one; the method then returns without the block or span
      // output below.
      byteSink.writeBytes(empty);
      byte[] bArr = ((SingleByteOption) ((ExternalLinkBuilder) this.owner).context.parent).payload;
      if (bArr != null) {
        byteSink.writeBytes(bArr);
        return;
      }
      return;
    }
    byteSink.writeBytes(empty);
    // Kinds 1 and 4 then write the listener's blocks in order. When the listener is empty, three
    // spans with codes 0, 52 and 255 are written in their place.
    BlockList blockList = ((EncodedRecord) this.state).listener;
    if (blockList.size() > 0) {
      for (int i20 = 0; i20 < blockList.size(); i20++) {
        TextUtilChecks.writeNode(byteSink, blockList.getBlock(i20));
      }
      return;
    }
    EncodedRecord encodedRecord = (EncodedRecord) this.state;
    TextUtilChecks.writeSpan(byteSink, 3, 0, null, encodedRecord, null);
    TextUtilChecks.writeSpan(byteSink, 3, 52, null, encodedRecord, null);
    TextUtilChecks.writeSpan(byteSink, 3, 255, null, encodedRecord, null);
  }

  /**
   * When extraBytes is set, those bytes are written as they are and nothing else follows, not even
   * the closing byte. Otherwise the order is: Packet and PacketHeader, each name reference, each
   * child column, the metadata rows, and finally the byte 10.
   */
  public final void encode(ByteArrayBuffer byteArrayBuffer) {
    ByteSink byteSink = new ByteSink(3, byteArrayBuffer);
    byte[] bArr = ((EncodedRecord) this.state).extraBytes;
    if (bArr != null) {
      byteSink.writeBytes(bArr);
      return;
    }
    new Packet((EncodedRecord) this.state).writeTo(byteSink);
    new PacketHeader((EncodedRecord) this.state).writeTo(byteSink);
    ItemList5 itemList5 = ((EncodedRecord) this.state).worksheet;
    if (itemList5 != null) {
      Iterator it = itemList5.iterator();
      while (it.hasNext()) {
        NameReference nameReference = (NameReference) it.next();
        // Each name reference writes its own record, then each column bound with its cache
        // entries, then its shared strings and labels, and closes with a formula-end record for
        // its column index.
        new RecordBuilder(nameReference).writeTo(byteSink);
        if (nameReference.columns != null) {
          for (int i2 = 0; i2 < nameReference.columns.size(); i2++) {
            ViewBounds blockData3 = nameReference.columns.getItem(i2);
            new EncodedRecord2(blockData3).writeTo(byteSink);
            for (int i3 = 0; i3 < blockData3.getCache().size(); i3++) {
              new BiffRecord(blockData3.getCache().getEntry(i3)).writeTo(byteSink);
            }
          }
        }
        ExceptionEmitter exceptionEmitter = new ExceptionEmitter(nameReference.sharedStrings);
        exceptionEmitter.write(byteSink);
        if (nameReference.sharedStrings.labels != null) {
          for (int i4 = 0; i4 < nameReference.sharedStrings.labels.size(); i4++) {
            StyleFlags2 labelRecord = (StyleFlags2) nameReference.sharedStrings.labels.get(i4);
            MessageTemplate blankRecord = new MessageTemplate(labelRecord);
            blankRecord.writeTo(byteSink);
            // One 6-byte buffer is reused for every label index, and only bytes 4 and 5 change
            // between writes; those hold the first two bytes of intToBytes for the index.
            byte[] bArr2 = new byte[6];
            bArr2[0] = -11;
            bArr2[2] = 2;
            for (int i5 = 0; i5 < labelRecord.indices.size(); i5++) {
              System.arraycopy(LittleEndian.intToBytes(((Integer) labelRecord.indices.get(i5)).intValue()), 0, bArr2, 4, 2);
              byteSink.writeBytes(bArr2);
            }
          }
        }
        StringRecord stringRecord = StringRecord.formulaEnd(nameReference.columnIndex);
        stringRecord.writeTo(byteSink);
      }
    }
    if (((EncodedRecord) this.state).children != null) {
      for (int i6 = 0; i6 < ((EncodedRecord) this.state).children.size(); i6++) {
        Column column = (Column) ((EncodedRecord) this.state).children.get(i6);
        // Every child column writes its lookup and header records first. Block columns then write
        // their bounds, while other columns write encoded cell values.
        LookupWriter sharedFormulaRecord = new LookupWriter(column);
        sharedFormulaRecord.write(byteSink);
        new CodecHeader(column.header).writeTo(byteSink);
        if (column.isBlock()) {
          new RecordBuilder(column).writeTo(byteSink);
          Iterator it2 = ((ArrayList<ViewBounds>) column.bounds).iterator();
          while (it2.hasNext()) {
            new EncodedRecord2((ViewBounds) it2.next()).writeTo(byteSink);
          }
        } else {
          if (column.hasOptions()) {
            ChartOptions chart = column.options;
            // A column with options but no series list is skipped completely, trailer included.
            if (chart == null || chart.seriesList == null) {
              continue;
            }
            // Encoded size: 4 for empty, 6 for short/boolean/simple text, 12 for numbers
            int i7 = 0;
            // Values of any type not listed below add 0 bytes. For example, a series of Double,
            // Boolean and null is sized 12 + 6 + 4 = 22.
            Iterator<?> it3 = chart.seriesList.iterator();
            while (it3.hasNext()) {
              Object next = it3.next();
              if (next != null && ((Binding) next).value != null) {
                if ((((Binding) next).value instanceof String)) {
                  boolean[] booleans = new boolean[1];
                  booleans[0] = false;
                  String string = (String) ((Binding) next).value;
                  // isSimple reports simplicity through its return value and sets booleans[0] as a
                  // second flag. Only a simple string whose flag stays false costs a flat 6; any
                  // other string costs 6 plus its encoded length.
                  boolean simple = IndexCodec.isSimple(string, booleans);
                  boolean text = booleans[0];
                  if (!simple || text) {
                    i7 = i7 + 6 + ViewFinder.encodedLength(string);
                  } else {
                    i7 += 6;
                  }
                } else if ((((Binding) next).value instanceof Double)) {
                  i7 += 12;
                } else if ((((Binding) next).value instanceof Integer) || (((Binding) next).value instanceof Long) || (((Binding) next).value instanceof CalendarSystem)) {
                  i7 += 12;
                } else if ((((Binding) next).value instanceof Short) || (((Binding) next).value instanceof Boolean)) {
                  i7 += 6;
                }
              } else {
                i7 += 4;
              }
            }
            // The buffer is exactly the computed sum, so these sizing rules must match what
            // Column.fillBytes writes for each value.
            byte[] bArr3 = new byte[i7];
            Column.fillBytes(bArr3, chart.seriesList);
            byteSink.writeBytes(bArr3);
            PacketWriter3 chartRecord = new PacketWriter3(chart);
            chartRecord.writeTo(byteSink);
            ArrayList<Binding> arrayList = new ArrayList<>();
            // An index of 0 leads with min, max and scale factor. Any other index leads with the
            // two axes and the scale factor narrowed through int to short, so 2.7 becomes 2. The
            // column's cells follow in both cases.
            if (chart.index == 0) {
              Binding binding3 = new Binding();
              binding3.value = chart.minValue;
              ListUtil.addItem(binding3, arrayList);
              Binding binding = new Binding();
              binding.value = chart.maxValue;
              ListUtil.addItem(binding, arrayList);
              Binding binding2 = new Binding();
              binding2.value = chart.scaleFactor;
              ListUtil.addItem(binding2, arrayList);
              if (column.cells != null) {
                arrayList.addAll(column.cells);
              }
            } else {
              Binding binding4 = new Binding();
              binding4.value = chart.primaryAxis;
              ListUtil.addItem(binding4, arrayList);
              Binding binding5 = new Binding();
              binding5.value = chart.secondaryAxis;
              ListUtil.addItem(binding5, arrayList);
              Binding binding6 = new Binding();
              binding6.value = (short) ((int) chart.scaleFactor);
              ListUtil.addItem(binding6, arrayList);
              if (column.cells != null) {
                arrayList.addAll(column.cells);
              }
            }
            // The second list is sized with the same per-type rules used for the series above.
            int i8 = 0;
            for (Object obj : arrayList) {
              if (obj != null && ((Binding) obj).value != null) {
                if ((((Binding) obj).value instanceof String)) {
                  boolean[] booleans2 = new boolean[1];
                  booleans2[0] = false;
                  String string2 = (String) ((Binding) obj).value;
                  boolean simple2 = IndexCodec.isSimple(string2, booleans2);
                  boolean z = booleans2[0];
                  if (!simple2 || z) {
                    i8 = i8 + 6 + ViewFinder.encodedLength(string2);
                  } else {
                    i8 += 6;
                  }
                } else if ((((Binding) obj).value instanceof Double)) {
                  i8 += 12;
                } else if ((((Binding) obj).value instanceof Integer) || (((Binding) obj).value instanceof Long) || (((Binding) obj).value instanceof CalendarSystem)) {
                  i8 += 12;
                } else if ((((Binding) obj).value instanceof Short) || (((Binding) obj).value instanceof Boolean)) {
                  i8 += 6;
                }
              } else {
                i8 += 4;
              }
            }
            byte[] bArr4 = new byte[i8];
            Column.fillBytes(bArr4, arrayList);
            byteSink.writeBytes(bArr4);
          } else {
            // A column with no options and no cells is skipped, trailer included.
            if (column.cells == null) {
              continue;
            }
            int i9 = 0;
            for (Object obj2 : column.cells) {
              if (obj2 != null && ((Binding) obj2).value != null) {
                if ((((Binding) obj2).value instanceof String)) {
                  boolean[] booleans3 = new boolean[1];
                  booleans3[0] = false;
                  String string3 = (String) ((Binding) obj2).value;
                  boolean simple3 = IndexCodec.isSimple(string3, booleans3);
                  boolean z2 = booleans3[0];
                  if (!simple3 || z2) {
                    i9 = i9 + 6 + ViewFinder.encodedLength(string3);
                  } else {
                    i9 += 6;
                  }
                } else if ((((Binding) obj2).value instanceof Double)) {
                  i9 += 12;
                } else if ((((Binding) obj2).value instanceof Integer) || (((Binding) obj2).value instanceof Long) || (((Binding) obj2).value instanceof CalendarSystem)) {
                  i9 += 12;
                } else if ((((Binding) obj2).value instanceof Short) || (((Binding) obj2).value instanceof Boolean)) {
                  i9 += 6;
                }
              } else {
                i9 += 4;
              }
            }
            byte[] bArr5 = new byte[i9];
            Column.fillBytes(bArr5, column.cells);
            byteSink.writeBytes(bArr5);
          }
          // The trailer follows the cell data only when it is non-empty, and only for columns that
          // were not skipped.
          if (column.trailer != null && column.trailer.length > 0) {
            byteSink.writeBytes(column.trailer);
          }
        }
      }
    }
    ColumnState metadataRecord = ((EncodedRecord) this.state).getPart();
    // Flagged columns go into a per-row index block, and the rest are encoded as values. Index
    // entries are 2 bytes wide when 256 or more columns are flagged, or when any child without
    // options has 256 or more cells; otherwise they are 1 byte wide.
    if (metadataRecord != null && metadataRecord.rows != null) {
      boolean z3 = false;
      int i10 = 0;
      for (int i11 = 0; i11 < metadataRecord.indexFlags.length; i11++) {
        if (metadataRecord.indexFlags[i11]) {
          i10++;
        }
      }
      if (i10 >= 256) {
        z3 = true;
      }
      if (!z3) {
        boolean z4 = false;
        for (int i12 = 0; i12 < metadataRecord.record.children.size(); i12++) {
          Column column2 = (Column) metadataRecord.record.children.get(i12);
          if (column2.cells != null && column2.cells.size() >= 256 && column2.options == null) {
            z4 = true;
          }
        }
        z3 = z4;
      }
      // With 3 flagged columns the narrow block is 7 bytes, with the count 3 at byte 2. The wide
      // block is 10 bytes, with the byte count 6 stored at offset 2.
      byte[] bArr6 = z3 ? new byte[(i10 * 2) + 4] : new byte[i10 + 4];
      bArr6[0] = -56;
      if (z3) {
        System.arraycopy(LittleEndian.intToBytes(i10 * 2), 0, bArr6, 2, 2);
      } else {
        bArr6[2] = (byte) i10;
      }
      byte[] bArr7 = null;
      for (int i13 = 0; i13 < metadataRecord.rows.size(); i13++) {
        Object[] objArr = (Object[]) metadataRecord.rows.get(i13);
        int i14 = 0;
        int i15 = 0;
        // indexFlags must be at least as long as every row. The index slot moves forward only for
        // non-null flagged values.
        for (int i16 = 0; i16 < objArr.length; i16++) {
          if (metadataRecord.indexFlags[i16]) {
            if (objArr[i16] != null) {
              if (z3) {
                if ((objArr[i16] instanceof Double)) {
                  System.arraycopy(LittleEndian.intToBytes((int) ((Double) objArr[i16]).doubleValue()), 0, bArr6, (i15 * 2) + 4, 2);
                } else {
                  System.arraycopy(LittleEndian.intToBytes(((Integer) objArr[i16]).intValue()), 0, bArr6, (i15 * 2) + 4, 2);
                }
              } else {
                bArr6[i15 + 4] = (byte) CommonUtils.toInt(objArr[i16]);
              }
              i15++;
            }
          } else if (objArr[i16] == null) {
            i14 += 4;
          } else {
            switch (ChartUtils.getTypeCode(objArr[i16].getClass())) {
              case 3:
                i14 += 6;
                break;
              case 9:
              case 14:
              case 16:
                i14 += 12;
                break;
              case 18:
                i14 = i14 + 6 + ViewFinder.encodedLength((String) objArr[i16]);
                break;
            }
          }
        }
        byteSink.writeBytes(bArr6);
        // The value buffer is kept across rows and replaced only when it is too small. writeRange
        // emits just the first i14 bytes, so bytes left over from a longer earlier row are never
        // written.
        if (bArr7 == null || bArr7.length < i14) {
          bArr7 = new byte[i14];
        }
        int i17 = 0;
        for (int i18 = 0; i18 < objArr.length; i18++) {
          if (!metadataRecord.indexFlags[i18]) {
            if (objArr[i18] == null) {
              Column.writeNullAt(i17, bArr7);
              i17 += 4;
            } else {
              switch (ChartUtils.getTypeCode(objArr[i18].getClass())) {
                case 3:
                  Column.writeBoolean(i17, (Boolean) objArr[i18], bArr7);
                  i17 += 6;
                  break;
                case 9:
                  // Code 9 values are cast to Integer and written as a widened double in a 12-byte
                  // slot.
                  Column.writeDouble(bArr7, i17, ((Integer) objArr[i18]).intValue());
                  i17 += 12;
                  break;
                case 14:
                  Column.writeDouble(bArr7, i17, ((Double) objArr[i18]).doubleValue());
                  i17 += 12;
                  break;
                case 16:
                  Column.writeColorSet(i17, (CalendarSystem) objArr[i18], bArr7);
                  i17 += 12;
                  break;
                case 18:
                  i17 += Column.writeString(i17, (String) objArr[i18], bArr7);
                  break;
              }
            }
          }
        }
        byteSink.writeRange(i14, bArr7);
      }
    }
    // Marks the end of the encoded record; the extraBytes path returns before reaching this.
    byteSink.writeByte(10);
  }

  /**
   * Only an argument of 4 creates a HashMap owner and a NOT_GIVEN state; any other value leaves
   * both fields null.
   */
  public ItemWriter(int i2) {
    if (i2 != 4) {
      this.state = null;
      this.owner = null;
      return;
    }
    this.owner = new HashMap<>();
    this.state = ValueState.NOT_GIVEN;
  }

  /**
   * Builds the Colour state that build and getColor resolve against this workbook.
   */
  public ItemWriter(Workbook workbook) {
    this.owner = workbook;
    this.state = new Colour(false);
  }

  /**
   * The general form; create uses it for scales 13, 20, 21 and 22, so dispatch receives the export
   * settings as state.
   */
  public ItemWriter(Workbook workbook, Object obj) {
    this.owner = workbook;
    this.state = obj;
  }

  public ItemWriter(ExternalLinkBuilder externalLinkBuilder) {
    this.owner = externalLinkBuilder;
    // state and owner.context end up as the same object.
    this.state = externalLinkBuilder.context;
  }

  /**
   * Chooses an exporter from the settings' scale. i2 is passed on only for scales 6 to 10, and
   * unlisted scales such as 2–5, 18 and 19 fall through to DefaultExporter. Scale 16 also passes
   * whether the workbook has chart sheets, and scale 17 passes a mode of 3.
   */
  public static HyperlinkCallback create(Workbook workbook, int i2, BaseSettings baseExportInfo) {
    switch (baseExportInfo.scale) {
      case 1:
        return new androidx.appcompat.widget.l_2(workbook, baseExportInfo);
      case 13:
        return new ItemWriter(workbook, baseExportInfo);
      case 2:
      case 3:
      case 4:
      case 5:
      case 18:
      case 19:
      default:
        return new DefaultExporter(workbook, baseExportInfo);
      case 6:
      case 7:
      case 8:
      case 9:
      case 10:
        return new MultiFormatExporter(workbook, i2, baseExportInfo);
      case 11:
        return new androidx.appcompat.widget.l_2(workbook, baseExportInfo);
      case 12:
        return new SimpleExporter(workbook, baseExportInfo);
      case 14:
        return new OdsExporter(workbook, baseExportInfo);
      case 15:
        return new BasicExporter(workbook, baseExportInfo);
      case 16:
        return new EncryptedPackageWriter(workbook, workbook.hasChartSheets(), baseExportInfo);
      case 17:
        return new ModeExporter(workbook, 3, baseExportInfo);
      case 20:
      case 21:
      case 22:
        return new ItemWriter(workbook, baseExportInfo);
      case 30:
        return new ResultWriter2(workbook);
    }
  }

  /** A gradient stop's colour (the Colour state made by TimerState.createEntry), resolved in the workbook. */
  public final Color2 getColor() {
    return ((Colour) this.state).resolveColor((Workbook) this.owner);
  }
}
