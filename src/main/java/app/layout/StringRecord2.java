/*
 * Serialises a string as a record. The constructor encodes the text and records whether the
 * encoded byte count equals the character count. writeTo emits a 7-byte header followed by the
 * bytes, and spreads long text over follow-up records with 5-byte headers.
 */
package app.layout;

import app.bytes.LittleEndian;
import app.io.ByteSink;
import app.text.ViewFinder;

public final class StringRecord2
  extends BaseLink
{
  public boolean lengthMatches = true;
  public int length = 0;

  public StringRecord2(String str)
  {
    recordType = (short)519;
    data = ViewFinder.encode(str);
    length = str.length();
    byte[] arr = data;
    if (arr != null) {
      // True when the encoded array is as long as the string; a false value becomes a 1 in byte 6
      // of the header and in byte 4 of each follow-up header.
      lengthMatches = (arr.length == str.length());
    }
  }
  
  @Override
  public final void writeTo(ByteSink out)
  {
    // With no encoded text, a 7-byte header with size field 3 is written. The field data stays
    // null, so later calls write the same header.
    if (data == null)
    {
      byte[] header = new byte[7];
      header[0] = ((byte)7);
      header[1] = ((byte)2);
      header[2] = ((byte)3);
      out.write(header);
      return;
    }
    // The size field counts the 2-byte character length and the flag byte after the type and size
    // prefix, plus the text. Header bytes 0 and 1 hold 519 little-endian, matching recordType.
    int totalLength = data.length + 3;
    byte[] data = new byte[7];
    data[0] = ((byte)7);
    data[1] = ((byte)2);
    System.arraycopy(LittleEndian.intToBytes(length), 0, data, 4, 2);
    boolean matches = lengthMatches;
    if (!matches) {
      data[6] = ((byte)1);
    }
    int offset = 0;
    // E.g. 100 bytes of text give size 103 and a single record.
    if (totalLength < 8224)
    {
      System.arraycopy(LittleEndian.intToBytes(this.data.length + 3), 0, data, 2, 2);
      out.write(data);
      out.write(this.data);
      return;
    }
    // data that does not fit into one record is written in follow-up records
    int chunkLimit = matches ? 8221 : 8220;
    int writeSize = chunkLimit + 3;
    System.arraycopy(LittleEndian.intToBytes(writeSize), 0, data, 2, 2);
    out.write(data);
    out.writeRange(0, this.data, chunkLimit);
    offset = chunkLimit;
    chunkLimit = matches ? 8223 : 8222;
    byte[] continuationData = new byte[5];
    continuationData[0] = ((byte)60);
    if (!matches) {
      continuationData[4] = ((byte)1);
    }
    while (offset < this.data.length)
    {
      int remaining = this.data.length - offset;
      int actualWriteSize = remaining < chunkLimit ? remaining : chunkLimit;
      System.arraycopy(LittleEndian.intToBytes(actualWriteSize + 1), 0, continuationData, 2, 2);
      out.write(continuationData);
      out.writeRange(offset, this.data, actualWriteSize);
      offset += actualWriteSize;
    }
  }
}
