/*
 * Serializes one document block into the inherited buffer. The order is: a start tag, a record
 * with the sheet name and paint parameters, a print-headings and zoom record, the default cell
 * style framed by its own tags, optional protection and header records, the title, subject and
 * keywords, and a closing tag. Every record goes into the same ByteArrayBuffer in this fixed
 * order. Each optional record is written only when its source value is non-null.
 */
package app.layout;

import app.bytes.LittleEndian;
import app.helpers.SnackbarHelper;
import app.io.ByteArrayBuffer;

public final class SessionWriter extends PayloadWriter
{
  /**
   * Holds the sheet, header text and document properties that prepare reads.
   */
  public final ChartSheetPart context;

  public SessionWriter(WorkbookPart part, ChartSheetPart context)
  {
    Workbook workbook = part.book;
    this.context = context;
  }

  @Override
  public final void prepare()
  {
    ChartSheetPart context = this.context;
    Worksheet sheet = context.sheet;
    ByteArrayBuffer blockBuffer = this.buffer;
    {
      // Beginn des Dokument-Blocks
      int blockType = 129;
      byte[] b = new byte[8];
      int l = PacketBuffer.writeVarInt(b, 0, blockType);
      blockBuffer.write(b, 0, l + 1);
    }

    {
      PacketBuffer wr = new PacketHeader2(6);
      String paperSize = sheet.sheetNameRaw;
      // With a sheet name the buffer size comes from textRecordSize; with a null name it is a
      // fixed 14 bytes.
      int size = paperSize != null ? androidx.appcompat.widget.a_2.textRecordSize(paperSize, 2, 14) : 14;
      byte[] data = new byte[size];
      wr.data = data;
      PacketBuffer.writePaintParams(data, 2, sheet.fontData, 64, sheet.workbook.printAreas);
      com.google.android.gms.internal.measurement.y0_2.writeWideString(10, paperSize, data);
      wr.writeTo(blockBuffer);
    }

    {
        int n = 139;
        byte[] buffer = new byte[8];
        int length = PacketBuffer.writeVarInt(buffer, 0, n) + 1;
        blockBuffer.write(buffer, 0, length);
	    PacketBuffer writer = new BinaryRecord4(0);
	    byte[] data = new byte[10];
		boolean zoomFlag = sheet.isPrintHeadings();
		// Byte 0 holds the print-headings flag as 1 or 0, and bytes 2 to 5 hold the zoom scale as
		// little-endian bytes; the remaining bytes stay zero.
		data[0] = zoomFlag ? (byte) 1 : 0;
		System.arraycopy(LittleEndian.intToBytes(sheet.getZoomScale()), 0, data, 2, 4);
	    writer.data = data;
	    writer.writeTo(this.buffer);
    }

    {
      // Standard-Zellformat
      byte[] startTag = new byte[8];
      // The default style group sits between tags 142 and 480. Between them are written: marker
      // 140, the internal formats, the format number, and the cell style record.
      SnackbarHelper.TagWriter.writeTag(startTag, 0, 142, 1, blockBuffer, startTag, 0);

      ByteArrayBuffer blockBuffer1 = this.buffer;
      {
        int writeFlag = 140;
        byte[] b = new byte[8];
        int totalLength = PacketBuffer.writeVarInt(b, 0, writeFlag) + 1;
        blockBuffer1.write(b, 0, totalLength);
      }
      TextFormat fmt = sheet.getDefaultCellStyle();
      // interne Formate
      new ValueEncoder(sheet.getDefaultCellStyle()).writeTo(blockBuffer1);

      // Zellformatnummer für das Standard-Zellformat
      new PageSetupRecord(sheet.getDefaultCellStyle()).writeTo(blockBuffer1);

      // Zellformat
      RecordHeader cellStyleRecord = new RecordHeader(4, 0);
      cellStyleRecord.encodeEntries(fmt);
      cellStyleRecord.writeTo(blockBuffer1);

      // Standard-Zellformat Ende
      byte[] endTag = new byte[8];
      SnackbarHelper.TagWriter.writeTag(endTag, 0, 480, 1, blockBuffer1, endTag, 0);
    }

    {
      // Dokumentschutz
      if (context.sheet.protectionSettings != null) {
        new BinaryRecord4(context.sheet.getProtection()).writeTo(blockBuffer);
      }
    }

    {
      // Kopf+Fuss-Zeile
      String text = context.header.text;
      // The header record is skipped when the header text is null.
      if (text != null) {
        RecordPacket writer = new RecordPacket(text, 3);
        writer.writeTo(blockBuffer);
      }
    }
    {
      // Dokumenteigenschaften
      //   Titel
      String text = context.title;
      // Each property record (title, subject, keywords) is written only when its text is non-null,
      // always in this order.
      if (text != null) {
        TitleRecord writer = new TitleRecord(text);
        writer.writeTo(this.buffer);
      }
      //   Thema
      text = context.subject;
      if (text != null) {
        TitleRecord writer = new TitleRecord(text, 5); // subject
        writer.writeTo(this.buffer);
      }
      //   Schlüsselwörter
      text = context.keywords;
      if (text != null) {
        BinaryRecord3 writer = new BinaryRecord3(text);
        writer.writeTo(this.buffer);
      }
    }

	// Ende des Dokument-Blocks
    {
      byte[] endTag = new byte[8];
      SnackbarHelper.TagWriter.writeTag(endTag, 0, 130, 1, blockBuffer, endTag, 0);
    }
  }
}
