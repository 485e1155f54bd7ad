/*
 * Writes a record body held in data, splitting it into continuation parts when it is too large for
 * one record. It also provides static helpers that size and write an optional fixed block followed
 * by a list of style operations encoded by StyleRecord3. recordSize and writeRecord must agree
 * byte for byte, so a caller can allocate dest from the first and fill it with the second.
 */
package app.layout;

import app.bytes.LittleEndian;
import java.util.HashMap;

import app.io.ByteSink;
import app.text.ViewFinder;

public class SstRecord extends BaseLink
{
	public SstRecord() 
	{
		recordType = (short) 0x872;
	}
	
	public static int recordSize(ParagraphPropertiesWriter ft, OpApplier records) 
	{
		int i=0;
		if (ft != null)
		{
			i+=ft.length;
		}
		if (records != null) 
		{
			// 8 bytes: six header bytes that writeRecord skips and leaves as they are in dest,
			// plus the two-byte operation count.
			i+=8;
			i+=StyleRecord3.dataSize(records);
		}
		return i;
	}
	
	public static int writeRecord(ParagraphPropertiesWriter ft, OpApplier records, byte[] dest, int start)
	{	int pos=start;
		if (ft != null) 
		{
			System.arraycopy(ft.data, 0, dest, pos, ft.length);
			pos+=ft.length;
		}
		if (records != null)
		{
			pos+=6;
			// Only the low two bytes of the count are copied, so a count above 65535 wraps.
			byte[] temp =LittleEndian.intToBytes(records.size());
			System.arraycopy(temp, 0, dest, pos, 2);
			pos+=2;
			pos=StyleRecord3.writeData(records, dest, pos);
		}
		return pos;
	}

	@Override
	public void writeTo(ByteSink os) 
	{
		// A body whose count is at most 8224 goes out as one record, with count as its length.
		if(count > 8224) 
		{
			// data does not fit into one record: the rest goes into continuation parts
			byte[] firstHeader = new byte[4];
			System.arraycopy(LittleEndian.shortToBytes(recordType), 0, firstHeader, 0, 2);
			System.arraycopy(LittleEndian.shortToBytes((short) (8224)), 0, firstHeader, 2, 2);
			os.write(firstHeader);
			
			os.writeRange(0, this.data, (8224));
			int start = 8224;

			// Each continuation uses a 16-byte header: a 4-byte record header with length 8224,
			// then 12 more bytes in which only bytes 4-5 repeat the type, so 12 header bytes plus
			// 8212 data bytes fill the 8224. With 20000 bytes, the first record takes 8224, one
			// continuation takes 8212, and the last part carries 3564 with a length of 3576.
			byte[] header = new byte[16];	
			header[0] = (byte) 0x75;
			header[1] = (byte) 0x08;
			header[4] = (byte) 0x75;
			header[5] = (byte) 0x08;
			
			while (( data.length - start ) > 8212) 
			{				
				System.arraycopy(LittleEndian.shortToBytes((short)8224), 0, header, 2, 2);
				os.write(header);

				int availableData = 8212;
				os.writeRange(start, data, availableData);
				start += availableData;
			}
			
			// write out final part of record
			int availableData = data.length - start;
			System.arraycopy(LittleEndian.intToBytes(10 + 2 + availableData), 0, header, 2, 2);
			os.write(header);
			os.writeRange(start, data, availableData);
		}
		else 
		{
			// data fits into a single record
			byte[] temp = new byte[4];
			System.arraycopy(LittleEndian.shortToBytes(recordType), 0, temp, 0, 2);
			System.arraycopy(LittleEndian.intToBytes(count), 0, temp, 2, 2);
			os.write(temp);
			os.write(data);
		}
	}
	
	public final int writeString( String data, int position ) 
	{
		// Writes a two-byte character count, then a flag byte that is 0 when the encoded form has
		// one byte per character and 1 otherwise, then the encoded bytes, and returns the position
		// after them; "abc" encoded to 3 bytes uses 6 bytes in all.
		System.arraycopy(LittleEndian.intToBytes(data.length()),0,this.data, position, 2);
		position += 2;
		byte[] temp = ViewFinder.encode(data);
		this.data[position++] = (byte) ((temp.length == data.length()) ? 0 : 1);
		System.arraycopy(temp, 0, this.data, position, temp.length);
		return position + temp.length;
	}

	public HashMap strings; 
	/**
	 * Number of bytes of data that make up the body; writeTo writes it as the single-record length
	 * and tests it against the splitting threshold.
	 */
	public int count = 0;
	public DefinedName extInfo = null; 


}
