/*
 * Packs equal-length int arrays into a record of type 181, two bytes per value, and spills
 * whatever exceeds 8224 bytes into ContinueRecord chunks. setIntArrays picks one of three layouts:
 * everything in the main record; whole arrays per record when their byte size divides 8224; or
 * full 8224-byte records with one array split across each boundary. writeTo then emits the main
 * record and each continuation in list order.
 */
package app.layout;

import app.bytes.LittleEndian;
import app.util.ListUtil;
import java.util.ArrayList;
import java.util.Iterator;
import app.geometry.PathFactory;
import app.io.ByteSink;

public final class ChunkedIntArrayRecord extends BaseLink {
	/**
	 * Null when everything fits in the main record.
	 */
	public ArrayList continuations;

	/**
	 * Stores the first two bytes of LittleEndian.intToBytes for each value, stepping 2 each time;
	 * zeros are skipped and rely on the buffer's zero fill, e.g. {5, 0, 7} at index 4 fills only
	 * bytes 4-5 and 8-9.
	 */
	public static void writeShorts(int index, byte[] arr, int[] vals) {
		for (int i = 0; i < vals.length; ++i) {
			int truncated = vals[i];
			if (truncated != 0) {
				System.arraycopy(LittleEndian.intToBytes(truncated), 0, arr, index, 2);
			}
			index += 2;
		}
	}

	public final void setIntArrays(ArrayList ints) {
		byte[] firstChunk = null;
		this.continuations = null;
		// Null or empty input still yields an 8-byte zero-filled body and no continuations.
		if (ints == null || ints.size() == 0) {
			this.data = new byte[this.length = (short) 8];
		} else {
			// Sizes come from the first array only; e.g. 3 ints give 6 bytes, 1370 arrays per
			// record and 4 spare bytes.
			int intArrayLength = ((int[]) ints.get(0)).length;
			int bytesPerArray = intArrayLength * 2;
			int arraysPerRecord = 8224 / bytesPerArray;
			int bytesPerCombinedArray = 8224 % bytesPerArray;
			if (arraysPerRecord >= ints.size()) {
				this.data = new byte[this.length = (short) (intArrayLength * 2 * ints.size())];
				int byteIndex = 0;
				Iterator iter = ints.iterator();
				while (iter.hasNext()) {
					int[] currentArray = (int[]) iter.next();
					byte[] buf = this.data;
					writeShorts(byteIndex, buf, currentArray);
					byteIndex += bytesPerArray;
				}
			} else if (bytesPerCombinedArray == 0) {
				this.continuations = new ArrayList();
				int chunkByteIndex = 0;

				for (int i = 0; i < ints.size(); ++i) {
					int chunkArrayIndex = i % arraysPerRecord;
					if (i == 0) {
						this.length = (short) (intArrayLength * 2 * arraysPerRecord);
						firstChunk = new byte[this.length];
						this.data = firstChunk;
					} else if (chunkArrayIndex == 0) {
						BaseLink record = new ContinueRecord();
						// E.g. 2500 arrays of 4 ints give 1028 in the main record, 1028 in one
						// continuation and 444 in the last.
						int arraysLeftToWrite = ints.size() - i;
						if (arraysLeftToWrite > arraysPerRecord) {
							arraysLeftToWrite = arraysPerRecord;
						}

						firstChunk = new byte[intArrayLength * 2 * arraysLeftToWrite];
						record.setData(firstChunk);
						ListUtil.append(record, this.continuations);
						chunkByteIndex = 0;
					}

					writeShorts(chunkByteIndex, firstChunk, (int[]) ints.get(i));
					chunkByteIndex += bytesPerArray;
				}
			} else {
				// Counts whole arrays in the current record; reaching arraysPerRecord splits the
				// next array.
				int seventyTwoCharBoundaryCount = 0;
				this.continuations = new ArrayList();
				int byteIndex = 0;

				for (int iii = 0; iii < ints.size(); ++iii) {
					if (iii == 0) {
						this.length = 8224;
						firstChunk = new byte[8224];
						this.data = firstChunk;
						writeShorts(byteIndex, firstChunk, (int[]) ints.get(iii));
						byteIndex += bytesPerArray;
					} else if (seventyTwoCharBoundaryCount == arraysPerRecord) {
						// this array is split: its head fills the current record, its tail opens the next one
						int[] ia = (int[]) ints.get(iii);
						int tempSkip;

						for (tempSkip = 0; tempSkip < bytesPerCombinedArray / 2; ++tempSkip) {
							byteIndex = PathFactory.writeValue(ia[tempSkip], 0, firstChunk, byteIndex, 2, byteIndex, 2);
						}

						BaseLink record = new ContinueRecord();
						// With 6-byte arrays, 2 values end the full record and the 2-byte tail
						// leaves 8222 bytes: 1370 whole arrays plus 2 spare.
						int splitTailBytes = bytesPerArray - bytesPerCombinedArray;
						int spaceAfterTail = 8224 - splitTailBytes;
						arraysPerRecord = spaceAfterTail / bytesPerArray;
						bytesPerCombinedArray = spaceAfterTail % bytesPerArray;
						int arraysLeftToWrite = ints.size() - iii - 1;

						// 8224 bytes while more arrays remain than fit, else exactly the tail plus
						// the rest.
						firstChunk = new byte[arraysLeftToWrite > arraysPerRecord ? 8224 : splitTailBytes + arraysLeftToWrite * bytesPerArray];
						record.setData(firstChunk);
						ListUtil.append(record, this.continuations);
						byteIndex = 0;

						for (; tempSkip < ia.length; ++tempSkip) {
							byteIndex = PathFactory.writeValue(ia[tempSkip], 0, firstChunk, byteIndex, 2, byteIndex, 2);
						}

						// The increment below makes this 0, since spaceAfterTail already excludes
						// the tail.
						seventyTwoCharBoundaryCount = -1;
					} else {
						writeShorts(byteIndex, firstChunk, (int[]) ints.get(iii));
						byteIndex += bytesPerArray;
					}

					++seventyTwoCharBoundaryCount;
				}
			}
		}
	}

	@Override
	public final void writeTo(ByteSink inserter) {
		super.writeTo(inserter);
		ArrayList cont = this.continuations;
		if (cont != null) {
			Iterator iter = cont.iterator();

			while (iter.hasNext()) {
				ContinueRecord r = (ContinueRecord) iter.next();
				r.writeTo(inserter);
			}

		}
	}

	public ChunkedIntArrayRecord() {
		this.recordType = (short) 181;  // 0xb5
	}
}
