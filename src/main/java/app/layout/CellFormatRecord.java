/*
 * Builds the 12-byte payload of a type 0x1007 record from a cell's properties. The constructor
 * seeds default bytes, and fillFromCell then overwrites the colour bytes, palette index, data
 * type, width category and flag byte in a fixed order, with the flag byte written last. The colour
 * is resolved through the palette bridge, first by exact match and then by nearest RGB.
 */
package app.layout;

import app.drawing.ColorUtil;
import app.spreadsheet.palette.WebViewBridge;

/**
 * Fixed-size 12-byte record (type 0x1007) holding a cell's colour,
 * palette index, data type, width category and flags.
 */
public final class CellFormatRecord extends BaseLink {

    public CellProperties cellProperties;

    /** Looks up palette indices for colours. */
    public final WebViewBridge palette;

    public CellFormatRecord(WebViewBridge c) {
        this.palette = c ;
        this.recordType = (short) 0x1007 ;
        this.length = 12         ;
        this.data = new byte[12];
        // Bytes 6 and 7 start as the pair written for width category -1, and bytes 8 and 10 start
        // with the values the no-colour branch restores.
        this.data[6] = (byte)0xFF ;
        this.data[7] = (byte)0xFF ;
        this.data[8] = (byte)9;
        this.data[10] = (byte)77;
    }

    public final void fillFromCell(CellProperties c, boolean finalFlag) {
        this.cellProperties = c ;
        // Colour bytes are filled only when buildStyle gives a colour that ColorUtil does not
        // report as null or flagged; otherwise they are zeroed.
        if(!ColorUtil.isNullOrFlagged(this.cellProperties.buildStyle())) {
            final Color2 defaultColor = this.cellProperties.buildStyle() ;
            int result =
                 palette.findPaletteIndex(defaultColor) ;
            if(result != -1) {
                       this.data[0] = this.cellProperties.buildStyle().getRed()  ;
                       this.data[1] = this.cellProperties.buildStyle().getGreen() ;
                       this.data[2] = (byte)(this.cellProperties.buildStyle().argb & 0XFF) ;
                       this.data[10] = (byte) result;
                       // Keeps only the low three bits, so a seeded 9 becomes 1; finalFlag then
                       // replaces the byte with 4.
                       this.data[8] = (byte)(this.data[8] & (byte)7);
                       if(finalFlag) {
                          this.data[8] = (byte)(4);
                       }
            }else{
            // no exact palette entry: fall back to the nearest RGB match
            result = palette.findNearestIndexRgb(
                                   defaultColor.getRed()   & 0xFF,
                                   defaultColor.getGreen() & 0xFF,
                                   (byte)(defaultColor.argb & 0XFF) & 0XFF);
            // If this lookup also returns -1, bytes 0 to 2, 8 and 10 keep what the constructor or
            // an earlier call left.
            if(result != -1) {
                       this.data[0] = this.cellProperties.buildStyle().getRed()  ;
                       this.data[1] = this.cellProperties.buildStyle().getGreen() ;
                       this.data[2] = (byte)(this.cellProperties.buildStyle().argb & 0XFF) ;
                       this.data[10] = (byte) result;
                       this.data[8] = (byte)(this.data[8] & (byte)7);
                       if(finalFlag) {
                          this.data[8] = (byte)(4);
                       }
            }
          }
        }else{
             this.data[0] = (byte) 0;
             this.data[1] = (byte) 0;
             this.data[2] = (byte) 0;
             this.data[10] = (byte)77;
             this.data[8] = (byte)9;
        }
        // The data type may be replaced by 5 below, and any nonzero type with finalFlag set forces
        // the flag byte to 4.
        this.data[4] = (byte) this.cellProperties.getDataType();
        if(! this.cellProperties.isNotCell()) {
            this.data[4] = 5;
            if(finalFlag) {
                this.data[8] = (byte)(4);
            }
        }
        if(this.data[4] != 0x00) {
            if(finalFlag) {
                this.data[8] = (byte)(4);
            }
        }
        if(this.cellProperties.getWidthCategory() == -1) {
            this.data[6] = (byte)(0XFF);
            this.data[7] = (byte)(0XFF);
        }else {
            this.data[6] = (byte) this.cellProperties.getWidthCategory();
            this.data[7] = (byte)(0);
        }
        // Bit 0 is set after every assignment of 4, so a final default cell ends with 4 | 1 = 5.
        if(this.cellProperties.isDefault()) {
            this.data[8] = (byte) (this.data[8] | 1);
        }else {
            this.data[8] = (byte) (this.data[8] & 0XFE);
        }
    }

    /** The line being written, as the series writer sets it before reading its colour, pattern and weight. */
    public CellProperties line;

    /** fillFromCell, as the chart series writer names it. */
    public final void fromStyle(CellProperties c, boolean finalFlag) {
        fillFromCell(c, finalFlag);
    }
}
