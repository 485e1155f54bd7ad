/*
 * Serializes one SheetLayout into the inherited buffer as a fixed sequence of records, each writer
 * appending in call order. A type-1075 record opens the output, and records of types 1078 and 1076
 * close it. Between them, the dirty flag picks one of two bodies. Non-empty cells are written
 * inside a block opened by BinaryRecord4(6) and ended by a type-36 record.
 */
package app.layout;

public final class SheetWriter extends PayloadWriter {
	public final SheetLayout sheet;

	@Override
	public final void prepare() {

		SheetLayout sheet = this.sheet;

		byte[] head = new byte[8];
		buffer.write(head, 0, BinaryRecord.encodeType(head, 0, 1075) + 1);

		new PacketHeader2(sheet).writeTo(buffer);

		new DataBlob(sheet.getCache()).writeTo(buffer);
		if (sheet.dirty) {
			new BinaryRecord4(6).writeTo(buffer);
			
			new BinaryRecord2(sheet).writeTo(buffer);

			byte[] tail = new byte[8];
			buffer.write(tail, 0, BinaryRecord.encodeType(tail, 0, 2078) + 1);

			byte[] close = new byte[8];
			buffer.write(close, 0, BinaryRecord.encodeType(close, 0, 36) + 1);

		} else {
			new EncodedBlob(sheet).writeTo(buffer);

			new BinaryPayload(sheet.getRows()).writeTo(buffer);

			byte[] tail = new byte[8];
			buffer.write(tail, 0, BinaryRecord.encodeType(tail, 0, 1101) + 1);
		}

		 if (sheet.cells != null && sheet.cells.size() > 0) {
			new BinaryRecord4(6).writeTo(buffer);
			 
			int size = sheet.cells.size();
			 // Each element must be a BinaryRecord, or the cast throws.
			 for (int i = 0; i < size; i++)
			 ((BinaryRecord) sheet.cells.get(i)).writeTo(buffer);
			
			byte[] close = new byte[8];
			buffer.write(close, 0, BinaryRecord.encodeType(close, 0, 36) + 1);
		 }

		byte[] foot = new byte[8];
		buffer.write(foot, 0, BinaryRecord.encodeType(foot, 0, 1078) + 1);

		byte[] end = new byte[8];
		buffer.write(end, 0, BinaryRecord.encodeType(end, 0, 1076) + 1);
	}

	public SheetWriter(SheetLayout obj) {
		sheet = obj;
	}
}
