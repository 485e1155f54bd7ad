/*
 * Builds outgoing records: each constructor sets the inherited opcode and, for most inputs, a
 * little-endian data array that encodes one settings object. The int constructor sets only an
 * opcode, chosen by kind. Both FlagSet2 constructors go through writeHeader; the two-argument form
 * passes useDefault, so its first four bytes are -1 whatever the level.
 */
package app.layout;

import app.bytes.LittleEndian;

public final class ValueEncoder extends PacketBuffer
{
    /**
     * kind 3 selects opcode 0x172 and every other kind 0x1cf; no data array is set here.
     */
    public ValueEncoder( int kind )
    {
        if ( kind == 3 )
        {
            this.opcode = 0x172;
        }
        else
        {
            this.opcode = 0x1cf;
        }
    }

    public ValueEncoder( FlagSet2 att ) {
        writeHeader(att , false);
    }

    public ValueEncoder(FlagSet2 att , int mode ) {
        writeHeader(att , true);
    }

    /**
     * Layout: bytes 0-3 hold a level marker, byte 4 getLevel(), byte 5 style bits and bytes 6-7
     * the alignment. Only for locked attributes is the array 24 bytes long, with indent and
     * spacing bytes at 8, 12, 16 and 20.
     */
    public final void writeHeader( FlagSet2 att , boolean useDefault )
    {
        this.opcode = 0xf7;
        this.data = new byte[att.isLocked() ? 24 : 8];

        if ( useDefault )
        {
            System.arraycopy( LittleEndian.intToBytes( -1 ) , 0 , this.data , 0 , 4 );
        }
        else
        {
            // Levels 255 and 254 map to -1 and -2 across all four bytes. Any other level writes
            // only the first byte of shortToBytes(level), leaving bytes 1-3 zero.
            if ( ( att.level & 0xff ) == 255 )
            {
                System.arraycopy( LittleEndian.intToBytes( -1 ) , 0 , this.data , 0 , 4 );
            }
            else if ( ( att.level & 0xff ) == 254 )
            {
                System.arraycopy( LittleEndian.intToBytes( -2 ) , 0 , this.data , 0 , 4 );
            }
            else
            {
                System.arraycopy( LittleEndian.shortToBytes( att.level ) , 0 , this.data , 0 , 1 );
            }
        }

        this.data[4] = att.getLevel();

        // Bits 0-5 come from bold, italic, underline, strike, flag 0x4000 and the extra flag; bit
        // 6 is locked, and bit 7 is bit 2 of extraFlags.
        byte fbf			= 0;

        if ( att.isBold() )
        {
            fbf |= 1;
        }

        if ( att.isItalic() )
        {
            fbf |= 2;
        }

        if ( att.isUnderline() )
        {
            fbf |= 4;
        }

        if ( att.isStrike() )
        {
            fbf |= 8;
        }

        if ( ( att.flags & 0xffff & 0x4000 ) != 0 )
        {
            fbf |= 0x10;
        }

        if ( att.isExtraFlag() )
        {
            fbf |= 0x20;
        }

        if ( att.isLocked() )
        {
            fbf |= 0x40;
        }

        if ( ( att.extraFlags & 0xffff & 0x2 ) != 0 )
        {
            fbf |= 0x80;
        }

        this.data[5]		=	fbf;

        // Low nibble from getAlignment, higher bits from the alignment field: getAlignment 2 and
        // alignment 1 give 2 + 16 = 18, written as two bytes.
        int ali				=	att.getAlignment() & 0xff & 15;
        ali					+=	( att.alignment & 0xff ) << 4;
        System.arraycopy(LittleEndian.intToBytes( ali ) , 0 , this.data , 6 , 2);

        if ( att.isLocked() )
        {
            this.data[8] = att.leftIndent;
            this.data[12] = att.rightIndent;
            this.data[16] = att.firstIndent;
            this.data[20] = att.spacing;
        }
    }

    public ValueEncoder( TextFormat fr ) {
        this.opcode = 0x1dc;
        // Six 8-byte doubles fill the 48 bytes in order: x and y minimum, x and y maximum, x and y
        // step.
        this.data = new byte[48];
        System.arraycopy( LittleEndian.doubleToBytes(fr.xMin) , 0 , this.data , 0 , 8 );
        System.arraycopy( LittleEndian.doubleToBytes(fr.yMin) , 0 , this.data , 8 , 8 );
        System.arraycopy( LittleEndian.doubleToBytes(fr.xMax) , 0 , this.data , 16 , 8 );
        System.arraycopy( LittleEndian.doubleToBytes(fr.yMax) , 0 , this.data , 24 , 8 );
        System.arraycopy( LittleEndian.doubleToBytes(fr.xStep) , 0 , this.data , 32 , 8 );
        System.arraycopy( LittleEndian.doubleToBytes(fr.yStep) , 0 , this.data , 40 , 8 );
    }

    public ValueEncoder( LayoutSettings opt ) {
        this.opcode = 0x1a7;
        this.data = new byte[48];
        // The first 16 bytes come from the callback's bytes. Three ints follow at 16, 20 and 24,
        // then a packed flag word at 28 and a range at 32.
        System.arraycopy( opt.callback.getBytes() , 0 , this.data , 0 , 16 );
        System.arraycopy( LittleEndian.intToBytes( opt.levelCount ) , 0 , this.data , 16 , 4 );
        System.arraycopy( LittleEndian.intToBytes( opt.getSizeForLevel() ) , 0 , this.data , 20 , 4 );
        System.arraycopy( LittleEndian.intToBytes( opt.threshold ) , 0 , this.data , 24 , 4 );

        // Bits 0-10 come from flagBits bit 8 and the option and segment-helper switches. The next
        // statement moves other flagBits bits to higher positions; for example, flagBits 0x201
        // adds 2048 (bit 11) and 524288 (bit 19).
        int params  = 0
                | ( ((opt.flagBits&8)!=0) ?         1:0 )
                | ( ( opt.isPrimaryFlag() ?       2:0 ) )
                | ( ( opt.isSecondaryFlag() ?     4:0 ) )
                | ( ( opt.isTertiaryFlag() ?      8:0 ) )
                | ( ( opt.isHidden() ?           16:0 ) )
                | ( ( opt.isLocked() ?           32:0 ) )
                | ( ( opt.getSegmentHelper().enabledA ?     64:0 ) )
                | ( ( opt.getSegmentHelper().enabledB ?   128:0 ) )
                | ( ( opt.getSegmentHelper().enabledC ?   256:0 ) )
                | ( ( opt.getSegmentHelper().enabledD ?   512:0 ) )
                | ( ( opt.getSegmentHelper().enabledE ?  1024:0 ) );

        params	|=	( ( opt.flagBits&0x200)!=0 ? 2048   : 0 )
                |	( ( opt.flagBits&0x400)!=0 ? 4096   : 0 )
                |	( ( opt.flagBits&0x80)!=0 ? 8192   : 0 )
                |	( ( opt.flagBits&0x20)!=0 ? 16384  : 0 )
                |	( ( opt.flagBits&0x1000)!=0 ? 131072 : 0 )
                |	( ( opt.flagBits&0x800)!=0 ? 262144 : 0 )
                |	( ( opt.flagBits&1)!=0 ? 524288 : 0 )
                |	( ( opt.flagBits&2)!=0 ? 2097152 : 0 );

        // Type size 1 sets bit 22 and 2 sets bit 23; other sizes set neither. sizeIndex below
        // works the same way with bits 26 and 27.
        switch(opt.getTypeSize())
        {
            case 1:
                params |= 4194304;
                break;

            case 2:
                params |= 8388608;
                break;
        }

        params	|=	( (opt.flagBits&256)!=0) ? 33554432 : 0;

        switch(opt.sizeIndex )
        {
            case 1:
                params |= 67108864;
                break;

            case 2:
                params |= 134217728;
                break;
        }

        params	|=	( opt.enabled ? 536870912 : 0 );
        System.arraycopy( LittleEndian.intToBytes( params ) , 0 , this.data , 28 , 4 );

        // Builds a one-cell range whose row bounds both come from pageCount and whose column
        // bounds both come from position, and writes it into the data from byte 32.
        com.google.android.gms.internal.measurement.y0_2.writeCellRange(32, CellRange2.of( opt.pageCount , opt.position , opt.pageCount , opt.position ), this.data);

    }

    public ValueEncoder( ExternalNameRef a ) {
        this.opcode = 0x249;

        // Copies the header bytes into a new array; a null header gives an empty record body.
        if ( a.header.data != null )
        {
            this.data = new byte[a.header.data.length];
            System.arraycopy( a.header.data , 0 , this.data , 0 , this.data.length );
        }
        else
        {
            this.data = new byte[0];
        }
    }

    public ValueEncoder( EncodedRecord key ) {
        this.opcode = 0x42a;
        // Bytes 0-3 stay zero, byte 4 holds four flags in bits 0-3, and bytes 5-8 hold the column
        // number.
        this.data = new byte[9];

        if ( key.flagged )
        {
            this.data[4] |= 0x1;
        }

        if ( key.readOnly )
        {
            this.data[4] |= 0x2;
        }

        if ( key.locked )
        {
            this.data[4] |= 0x4;
        }

        if ( key.hidden )
        {
            this.data[4] |= 0x8;
        }

        System.arraycopy( LittleEndian.intToBytes( key.colNo ) , 0 , this.data , 5 , 4 );
    }
}
