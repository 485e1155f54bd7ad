/*
 * Builds the little-endian bodies of small chart formatting records and serializes lists of style
 * operations. Constructors pick the record type and, for some kinds, a default body. applyCell,
 * applyLocked, applyBorder and fillProperties then patch single bytes of a body of at least 31
 * bytes, such as the 32-byte one built for index 5. fillProperties calls copyFrom, which runs
 * applyCell and applyLocked, before it sets its own flags. dataSize sizes each operation code the
 * same way writeData advances for it, and the methods at the end only forward to these under other
 * names.
 */
package app.layout;

import app.chart2.AxisRenderer;
import app.bytes.LittleEndian;

public final class StyleRecord3 extends BaseLink
{
	/**
	 * Maps flag 0, 1 and 2 to a first byte of 3, 2 and 1; any other flag leaves both bytes 0.
	 */
	public StyleRecord3(int flag)
	{
		recordType = (short) 0x33;
		length = (short) 2;
		byte[] data = new byte[length];
		switch (flag)
		{
			case 0:
				data[0] = (byte) 3;
				break;
			case 1:
				data[0] = (byte) 2;
				break;
			case 2:
				data[0] = (byte) 1;
				break;
		}
		this.data = data;
	}
	public static int dataSize(OpApplier records)
	{
		int i=0;
		int k=0;
		// Colour codes take 20 bytes, 14 takes 5, 15 takes 6, and a gradient (6) takes 52 plus 22
		// per stop, so 3 stops give 118. Unknown codes add nothing, which matches writeData not
		// advancing for them.
		for(k=0;k<records.size();k++)
		{
			switch (records.getOp(k).code)
			{
				case 4:
				case 5:
				case 7:
				case 8:
				case 9:
				case 10:
				case 11:
					i+=20;
					break;
				case 13:
					i+=20;
					break;
				case 14:
					i+=5;
					break;
				case 15:
					i+=6;
					break;
				case 6:
					i+=(short)(52+(22*((GradientState)records.getOp(k).value).stops.size()));
					break;
				default:
					break;
			}
		}
		return i;
	}
	public static int writeData(OpApplier records,  byte[] dest, int start)
	{
		byte[] data = dest;
		int pos=start;
		for(int c=0;c<records.size();c++)
		{
			PropertyEntry rec = records.getOp(c);
			// Every operation starts with its code byte; for a code that no case handles, pos does
			// not move, so the next operation's code overwrites it.
			data[pos]=(byte)rec.code;
			switch (records.getOp(c).code)
			{
				case 4:
				case 5:
				case 7:
				case 8:
				case 9:
				case 10:
				case 11:
				case 13:
				{
					// Colour entries are 20 bytes: the length at 2, the colour kind at 4, the
					// alpha at 6 and the colour at 8. Bytes that a kind does not set keep whatever
					// dest already held.
					data[pos+2]=(byte)20;
					Colour fromUser=(Colour)rec.value;
					switch (fromUser.getType())
					{
						case 0:
							data[pos+4]=(byte)0;
							break;
						case 1:
							data[pos+4]=(byte)0;
							break;
						case 2:
							data[pos+4]=(byte)2;
							int colour=fromUser.getRgbValue();
							// Kind 2 stores red, green and blue as separate bytes at 8-10 with
							// 0xFF after them, while kinds 3 and 4 store the whole value as a
							// little-endian int.
							data[pos+8] = (byte) ((colour >> 16) & 0xFF);
							data[pos+9] = (byte) ((colour >> 8) & 0xFF);
							data[pos+10] = (byte) ((colour) & 0xFF);
							data[pos+11] = (byte) 0xFF;
							break;
						case 3:
							data[pos+4]=(byte)1;
							byte[] temp=LittleEndian.intToBytes(fromUser.getRgbValue());
							System.arraycopy(temp,0,data,pos+8,4);
							break;
						case 4:
							data[pos+4]=(byte)3;
							// Alpha is multiplied by 32767 and then truncated, so 1.0 gives 32767
							// and 0.5 gives 16383.
							temp=LittleEndian.shortToBytes((short) ((int) (fromUser.getAlpha() * 32767.0)));
							System.arraycopy(temp,0,data,pos+6,2);
							temp=LittleEndian.intToBytes(fromUser.getRgbValue());
							System.arraycopy(temp,0,data,pos+8,4);
							break;
						default:
							break;
					}
					pos+=20;
					break;
				}
				case 14:
					data[pos+2]=(byte)5;
					data[pos+4]=(byte)((Byte)rec.value);
					pos+=5;
					break;
				case 15:
				{
					data[pos+2]=(byte)6;
					byte[] temp=LittleEndian.shortToBytes((Short)rec.value);
					System.arraycopy(temp,0,data,pos+2+2,2);
					pos+=6;
					break;
				}
				case 6:
				{
					GradientState fromUser=(GradientState)rec.value;
					// The gradient layout is 4 header bytes, a 4-byte kind slot, an 8-byte angle,
					// a 32-byte rectangle of four doubles and a 4-byte stop count, 52 bytes in
					// all, then 22 bytes per stop; this is the size dataSize adds.
					data[pos]=(byte)6;
					byte[] temp= LittleEndian.intToBytes(52+(22*fromUser.stops.size()));
					System.arraycopy(temp,0,data,pos+2,2);
					pos+=4;
					// Type 2 writes kind 1 with a path rectangle and leaves the angle bytes as
					// they were. Other types write kind 0 with the angle and, only when a fill
					// rectangle exists, its four edges.
					if (fromUser.getType() != 2)
					{
						int type=0x00;
						data[pos]=(byte)type;
						pos+=4;
						temp= LittleEndian.doubleToBytes(fromUser.getAngle());
						System.arraycopy(temp,0,data,pos,8);
						pos+=8;
						if(fromUser.getFillRect()!=null)
						{
							// Edges are divided by 100000, so 50000 is stored as 0.5.
							temp= LittleEndian.doubleToBytes(fromUser.getFillRect().left / 100000.0);
							System.arraycopy(temp,0,data,pos+0,8);
							temp= LittleEndian.doubleToBytes(fromUser.getFillRect().top / 100000.0);
							System.arraycopy(temp,0,data,pos+8,8);
							temp= LittleEndian.doubleToBytes(fromUser.getFillRect().right / 100000.0);
							System.arraycopy(temp,0,data,pos+16,8);
							temp= LittleEndian.doubleToBytes(fromUser.getFillRect().bottom / 100000.0);
							System.arraycopy(temp,0,data,pos+24,8);
						}
					}
					else
					{
						int type=0x01;
						data[pos]=(byte)type;
						pos+=12;
						temp= LittleEndian.doubleToBytes(fromUser.getPathRect().left / 100000.0);
						System.arraycopy(temp,0,data,pos+0,8);
						temp= LittleEndian.doubleToBytes(fromUser.getPathRect().top / 100000.0);
						System.arraycopy(temp,0,data,pos+8,8);
						temp= LittleEndian.doubleToBytes(fromUser.getPathRect().right / 100000.0);
						System.arraycopy(temp,0,data,pos+16,8);
						temp= LittleEndian.doubleToBytes(fromUser.getPathRect().bottom / 100000.0);
						System.arraycopy(temp,0,data,pos+24,8);
					}
					// Both branches stand 12 bytes past the kind byte here, so this step skips the
					// rectangle the same way whether or not it was written.
					pos+=32;
					temp= LittleEndian.intToBytes(fromUser.stops.size());
					System.arraycopy(temp,0,data,pos,4);
					pos+=4;
					for(int d=0;d<fromUser.stops.size();d++)
					{
						TimerState trec=fromUser.stops.get(d);
						int rgb=trec.data.getRgbValue();
						// For kind 2 the red and blue bytes are swapped before writing, so
						// 0x112233 is stored as 0x332211. Stop kinds outside 0-4 leave the kind
						// byte unchanged.
						switch (trec.data.getType())
						{
							case 0:
								data[pos]=0x00;
								break;
							case 1:
								data[pos]=0x00;
								break;
							case 2:
							{
								int red=(rgb&0xff0000)>>16;
								int green=((rgb&0x00ff00)>>8)<<8;
								int blue=((rgb&0x0000ff)<<16);
								rgb=red+blue+green;
								data[pos]=0x02;
								break;
							}
							case 3:
								data[pos]=0x01;
								break;
							case 4:
								data[pos]=0x03;
								break;
						}
						temp= LittleEndian.intToBytes(rgb);
						System.arraycopy(temp,0,data,pos+2,4);
						// Each stop is 22 bytes: the kind at 0, the colour int at 2, the position
						// at 6 as seconds / 100 (50 gives 0.5), then the alpha as a double.
						double secs=trec.getSeconds()/100.0;
						temp= LittleEndian.doubleToBytes(secs);
						System.arraycopy(temp,0,data,pos+6,8);
						pos+=14;
						temp= LittleEndian.doubleToBytes(trec.data.getAlpha());
						System.arraycopy(temp,0,data,pos,8);
						pos+=8;
					}
					break;
				}
				default:
					break;
			}
		}
		return pos;
	}

	public StyleRecord3(int index, int variant)
	{
		switch (index)
		{
			case 3:
				recordType = (short) 0x895;
				break;
			case 4:
				recordType = (short) 0x857;
				break;
			case 5:
			{
				recordType = (short) 0x1025;
				byte[] data = new byte[32];
				data[0] = 2;
				data[1] = 2;
				data[2] = 1;
				data[8] = (byte)0xd6;
				data[9] = (byte)0xff;
				data[10] = (byte)0xff;
				data[11] = (byte)0xff;
				data[12] = (byte)0xba;
				data[13] = (byte)0xff;
				data[14] = (byte)0xff;
				data[15] = (byte)0xff;
				data[24] = (byte)0xB1;
				data[26] = 0x4d;
				data[28] = 0x50;
				data[29] = 0x1A;
				this.data = data;
				this.length = (short) data.length;
				break;
			}
			case 6:
			{
				recordType = (short) 0x101F;
				byte[] data = new byte[42];
				data[40] = 0x1F;
				data[41] = 0x01;
				this.data = data;
				this.length = (short) data.length;
				break;
			}
			case 7:
				recordType = (short) 0x87D;
				break;
			default:
				recordType = (short) 0x853;
				break;
		}
	}

	public StyleRecord3(int index, FormulaToken3 ft)
	{
		// Any index other than 8 builds a 6-byte body. Types for which TypeRules.usesDefaults
		// holds get a fixed 100 and size code 1. Others store the low two bytes of ratio and a
		// size-mode code, and byte 4 gets 1, replaced by 3 when extended and OR-ed with 4 when
		// decorated, so both flags together give 7.
		if (index != 8)
		{
			recordType = (short) 0x101B;
			length = (short) 6;
			data = new byte[6];
			if (TypeRules.usesDefaults(ft.type))
			{
				data[0] = 100;
				data[2] = 1;
			}
			else
			{
				System.arraycopy(LittleEndian.intToBytes(ft.ratio),0,data,0,2);
				switch (ft.sizeMode)
				{
					case 0:
						data[2] = 1;
						break;
					case 1:
						data[2] = 2;
						break;
				}
				data[4] = 1;
				if (ft.extended)
					data[4] = (byte) 3;
				if (ft.decorated)
					data[4] |= 4;
			}
		}
		else
		{
			recordType = (short) 0x1061;
			length = (short) 22;
			data = new byte[22];
			// Index 8 builds a 22-byte body. Where the value goes depends on valueMode: mode 0
			// stores it as a two-byte integer at 4, mode 1 as a double at 12, mode 2 as a two-byte
			// integer at 6, and mode 3 stores no value; byte 1 marks mode 4.
			switch (ft.type)
			{
				case 46:
					data[0] = 1;
					break;
				case 49:
					data[0] = 2;
					break;
			}
			data[1] = (byte) (ft.valueMode == 4 ? 1 : 0);
			switch (ft.valueMode)
			{
				case 0:
					data[2] = 0;
					System.arraycopy(LittleEndian.intToBytes((int) ft.value),0,data,4,2);
					break;
				case 1:
					data[2] = 1;
					System.arraycopy(LittleEndian.doubleToBytes(ft.value),0,data,12,8);
					break;
				case 2:
					data[2] = 2;
					System.arraycopy(LittleEndian.intToBytes((int) ft.value),0,data,6,2);
					break;
				case 3:
					data[2] = 3;
					break;
			}
			System.arraycopy(LittleEndian.intToBytes(ft.lowerIndex),0,data,8,2);
			System.arraycopy(LittleEndian.intToBytes(ft.upperIndex),0,data,10,2);
		}
	}
	
	public final void initHeader(int column, int row, int colExtent, int rowExtent) 
	{
		// Replaces any previous body with 12 bytes; only column is stored, as its low two bytes at
		// offset 4.
		length = (short) 12;
		data = new byte[length];
		
		data[0] = 0x53;
		data[1] = 0x08;

		System.arraycopy(LittleEndian.intToBytes(column),0,data,4,2);
		System.arraycopy(LittleEndian.intToBytes(0),0,data,6,2);
		System.arraycopy(LittleEndian.intToBytes(0),0,data,8,2);
		System.arraycopy(LittleEndian.intToBytes(0),0,data,10,2);
	}

	public final void applyCell(BaseStyle renderer)
	{
		if (renderer!=null)
		{
			// An automatic colour is passed on as null, and the body changes only when
			// AxisRenderer.isNullOrFlagged returns false for the colour.
			Color2 textColour = renderer.color.isAutomatic() ? null : renderer.color.resolveColor(renderer.owner.getWorkbook());
			if (!AxisRenderer.isNullOrFlagged(textColour))
			{
				int m_fontindex = renderer.getColorIndex(new boolean[]{false});
				if (m_fontindex >= 0)
				{
					// A negative index or either of these two values leaves the body untouched.
					// Otherwise bit 0 of byte 24 is cleared, and the colour and the low two bytes
					// of the index are written.
					if (m_fontindex != 0x7fff && m_fontindex != 0x7ff7)
					{
						this.data[24] = (byte) (this.data[24] & ~0x01);
						// Packs the text colour as blue<<16 | green<<8 | red, so its bytes read red, green, blue;
						// 0x112233 gives 0x332211.
						System.arraycopy(LittleEndian.intToBytes((((textColour.blue & 0xFF) * 65536) + ((textColour.getGreen() & 0xFF) * 0x0100) + (textColour.getRed() & 0xFF))),0,data,4,4);
						System.arraycopy(LittleEndian.intToBytes(m_fontindex),0,data,26,2);
					}
				}
			}
		}
	}
	
	public final void applyLocked(int depth)
	{
		// Depth 1 clears bit 7 of byte 24 and sets byte 2 to 2, which makes fillProperties report
		// 0x010D instead of 0x020D. Depth 2 only clears the bit, and other depths change nothing.
		switch (depth)
		{
			case 1:
			{
				data[24] = (byte) (data[24] & 0x7F);
				data[2] = (byte)2;
				break;
			}
			case 2:
			{
				data[24] = (byte) (data[24] & 0x7F);
				break;
			}
			default:
				break;
		}
	}

	public final void applyBorder(ShapeType flag)
	{
		// Indent widths 0-9 map to codes 3, 4, 2, 1 and then 5 through 10, OR-ed into the bits
		// already in byte 28. fillProperties assigns byte 28 outright, so a placement applied
		// before it is lost.
		switch (flag.getIndentWidth())
		{
			case  0:
				data[28] = (byte) (data[28] | 0x03);
				break;
			case  1:
				data[28] = (byte) (data[28] | 0x04);
				break;
			case  2:
				data[28] = (byte) (data[28] | 0x02);
				break;
			case  3:
				data[28] = (byte) (data[28] | 0x01);
				break;
			case  4:
				data[28] = (byte) (data[28] | 0x05);
				break;
			case  5:
				data[28] = (byte) (data[28] | 0x06);
				break;
			case  6:
				data[28] = (byte) (data[28] | 0x07);
				break;
			case  7:
				data[28] = (byte) (data[28] | 0x08);
				break;
			case  8:
				data[28] = (byte) (data[28] | 0x09);
				break;
			case  9:
				data[28] = (byte) (data[28] | 0x0a);
				break;
			default:
				break;
		}
	}
	
	public final int[] fillProperties( FontSizer cdv )
	{
		// Byte 24 is reset to 0x91 first, so flags from earlier calls are dropped before copyFrom
		// and the caption rules below adjust it.
		data[24] = (byte) 0x91;
		if (cdv.margins!=null)
		{
			System.arraycopy(LittleEndian.intToBytes(cdv.margins.left),0,data,8,4);
			System.arraycopy(LittleEndian.intToBytes(cdv.margins.top),0,data,12,4);
			System.arraycopy(LittleEndian.intToBytes(cdv.margins.right),0,data,16,4);
			System.arraycopy(LittleEndian.intToBytes(cdv.margins.bottom),0,data,20,4);
		}
		else
		{
			System.arraycopy(LittleEndian.intToBytes(cdv.left),0,data,8,4);
			System.arraycopy(LittleEndian.intToBytes(cdv.top),0,data,12,4);
			System.arraycopy(LittleEndian.intToBytes(cdv.width),0,data,16,4);
			System.arraycopy(LittleEndian.intToBytes(cdv.height),0,data,20,4);
		}

		// Fill and line styles with no listed case leave bytes 0 and 1 as they were.
		switch (cdv.fillStyle)
		{
			case 1:
			{
				data[0] = (byte) 2;
				break;
			}
			case 3:
			{
				data[0] = (byte) 7;
				break;
			}
			case 6:
			{
				data[0] = (byte) 4;
				break;
			}
			case  7:
			{
				data[0] = (byte) 1;
				break;
			}
			case 8:
			{
				data[0] = (byte) 3;
				break;
			}
		}

		switch (cdv.lineStyle)
		{
			case 0:
			{
				data[1] = (byte)3;
				break;
			}
			case 1:
			{
				data[1] = (byte)2;
				break;
			}
			case 3:
			{
				data[1] = (byte)7;
				break;
			}
			case 6:
			{
				data[1] = (byte)4;
				break;
			}
			case 9:
			{
				data[1] = (byte)1;
				break;
			}
		}
		// Runs applyCell and applyLocked, which may clear bits 0 and 7 of byte 24 and set byte 2,
		// before the caption flags are applied.
		copyFrom(cdv);
		// Only one caption rule applies: a non-empty caption clears 0x10, otherwise a null caption
		// sets 0x40, otherwise a marked one sets 0x10.
		if(cdv.getCaption()!=null && !"".equals(cdv.getCaption()))
			data[24] = (byte) (data[24] & 0xEF);
		else if (cdv.nullCaption)
			data[24] = (byte) (data[24] | 0x40);
		else if (cdv.marked)
			data[24] = (byte) (data[24] | 0x10);

		if (cdv.mirrored!=false)
		{
			data[30] =  (byte)255;
		}
		else
		{
			// A negative rotation is stored as 90 minus its value, so -30 becomes 120.
			if (cdv.rotation>=0)
			{
				data[30] = (byte) cdv.rotation;
			}
			else
			{
				data[30] = (byte) (90-cdv.rotation);
			}
		}

		data[28] = (byte) 0x30;
		// A hidden or unmeasurable item turns 0x30 into 0x3A.
		if(!cdv.isVisible()||!cdv.canMeasure)
		{
			data[28] = (byte) (data[28] | 0x0A);
		}
		data[29] = (byte)0x10;
		switch(cdv.alignment)
		{
			case 1:
				data[29] = (byte)0x50;
				break;
			case 2:
				data[29] = (byte)0x90;
				break;
		}

		// The summary holds, in order, a code chosen by byte 2, the rotation byte, the fill byte,
		// the line byte and the high nibble of byte 29. Bytes are read unsigned, so mirrored text
		// reports 255, and alignment 2 (0x90) reports 9.
		int[] requiredRecords = new int[5];
		if (data[2] == 1)
		{
			requiredRecords[0] = 0x020D;	
		}
		else
		{
			requiredRecords[0] = 0x010D;		
		}
		requiredRecords[1] = 0xFF & (int)data[30];
		requiredRecords[2] = 0xFF & (int)data[0];
		requiredRecords[3] = 0xFF & (int)data[1];
		requiredRecords[4] = (byte)(((data[29] & 0xff) & 0xF0)>>4) & 0xff;
		return requiredRecords;
	}

	public final void copyFrom( WidgetState cdv)
	{
		// Applies the cached font colour and then the depth flags to the current body, which must
		// already be allocated.
		applyCell(cdv.getCachedBounds());
		applyLocked(cdv.getDepth());

		byte byte2 = data[2];
		byte byte30 = data[30];
		byte byte0 = data[0];
		byte byte1 = data[1];
		byte byte29 = data[29];
	}

    // The names the chart series writer calls these by.

    /** initHeader: the object-end record's kind (the other fields stay 0). */
    public final void setFields(int kind, int context, int first, int second) {
        initHeader(kind, context, first, second);
    }

    /** applyBorder: the label's placement. */
    public final void applyColor(ShapeType label) {
        applyBorder(label);
    }

    /** applyCell: the text colour of the font. */
    public final void setStyle(BaseStyle font) {
        applyCell(font);
    }

    /** fillProperties: a title's text record, returning its style summary. */
    public final int[] copyLabelFrom(FontSizer title) {
        return fillProperties(title);
    }

    /** copyFrom: the text frame of a legend entry. */
    public final void setFrame(WidgetState frame) {
        copyFrom(frame);
    }

    /** applyCell: the text colour of a data label's own font. */
    public final void applyFont(ShapeType label) {
        applyCell(label.cachedBounds);
    }
}
