/*
 * Builds a 16-byte record of type 4106 from a cell fill. applyFormat writes the foreground and
 * background colours, their palette indexes, the fill kind and the pattern into fixed byte slots,
 * and sets dirty when some part of the fill cannot be stored exactly.
 */
package app.layout;

import app.color.ColorUtils;
import app.spreadsheet.palette.WebViewBridge;
import com.google.android.gms.internal.measurement.oa_2;

public final class PatternBrush extends BaseLink {
  public final WebViewBridge palette;
  public Drawable2 cellFormat;
  /**
   * applyFormat only ever sets this to true and never clears it.
   */
  public boolean dirty = false;

  public PatternBrush(WebViewBridge palette) {
    this.palette = palette;

    // Bytes 0 to 2 and 12 hold the foreground colour and its index, bytes 4 to 6 and 14 the
    // background, byte 8 the pattern and byte 10 the flags. The defaults here match the no-colour
    // branches of applyFormat.
    recordType = (short) 4106;
    length = (short) 0x10;
    data = new byte[16];
    data[0] = (byte) 0xFF;
    data[1] = (byte) 0xFF;
    data[2] = (byte) 0xFF;
    data[8] = (byte) 0x1;
    data[10] = (byte) 0x1;
    data[12] = (byte) 78;
    data[14] = (byte) 77;
  }

  public void applyFormat(Drawable2 format) {
    this.cellFormat = format;
    boolean none = format.getKind() == 1;
    Color2 fnColor = this.cellFormat.getTransform();
    Color2 bgColor = this.cellFormat.getOffsetTransform();
    double percentage = oa_2.roundHalfEven((100 - this.cellFormat.getOpacity()) / 100.0, 2);
    // A missing foreground with a real background is drawn as white, so the background still shows
    // against a foreground.
    if (ColorUtils.nullOrFlagged(fnColor) && !ColorUtils.nullOrFlagged(bgColor)) {
      fnColor = Color2.white();
    }
    // This flags fractional transparency. An opacity of 30 gives 0.7 and sets dirty, while an
    // opacity of 100 gives 0 and leaves it unchanged.
    if (percentage > 0 && percentage < 1) {
      dirty = true;
    }

    if (none || ColorUtils.nullOrFlagged(fnColor)) {
      data[0] = (byte) 0xFF;
      data[1] = (byte) 0xFF;
      data[2] = (byte) 0xFF;
      data[12] = (byte) 78;
    } else {
      // An exact palette match is tried first and then the nearest RGB entry, and both of those
      // paths clear bit 0 of byte 10. Without either, the foreground falls back to the defaults.
      // Indexes below 9 also mark the record dirty.
      int index = palette.findPaletteIndex(fnColor);
      if (index != -1) {
        data[0] = fnColor.getRed();
        data[1] = fnColor.getGreen();
        data[2] = (byte) (fnColor.blue & 0xFF);
        data[12] = (byte) index;
        data[10] &= 0xFE;
        if (index < 9) {
          dirty = true;
        }
      } else {
        dirty = true;
        index = palette.findNearestIndexRgb(fnColor.getRed() & 0xFF, fnColor.getGreen() & 0xFF, (byte) (fnColor.blue & 0xFF) & 0xFF);
        if (index != -1) {
          data[0] = fnColor.getRed();
          data[1] = fnColor.getGreen();
          data[2] = (byte) (fnColor.blue & 0xFF);
          data[12] = (byte) index;
          data[10] &= 0xFE;
        } else {
          data[0] = (byte) 0xFF;
          data[1] = (byte) 0xFF;
          data[2] = (byte) 0xFF;
          data[12] = (byte) 78;
        }
      }
    }

    if (none || ColorUtils.nullOrFlagged(bgColor)) {
      data[4] = 0;
      data[5] = 0;
      data[6] = 0;
      data[14] = (byte) 77;
    } else {
      // The background has no nearest-colour fallback: when the colour is not in the palette, it
      // is written as zero RGB with index 77 and the record is marked dirty.
      int index = palette.findPaletteIndex(bgColor);
      if (index != -1) {
        data[4] = bgColor.getRed();
        data[5] = bgColor.getGreen();
        data[6] = (byte) (bgColor.blue & 0xFF);
        data[14] = (byte) index;
        data[10] &= 0xFE;
      } else {
        dirty = true;
        data[4] = 0;
        data[5] = 0;
        data[6] = 0;
        data[14] = (byte) 77;
      }
    }

    // This switch runs after the colour steps, so its writes to byte 10 replace the bit they
    // cleared. Kind 0 forces byte 10 to 1, and kind 2 sets bit 0 of byte 8.
    switch (this.cellFormat.getKind()) {
      case 0 -> {
        data[10] = 0x1;
      }
      case 1 -> {
        data[8] = 0;
        data[10] = 0;
      }
      case 2 -> {
        data[8] |= 0x1;
        data[10] = 0;
      }
    }

    if (this.cellFormat.getPrimaryState() != null && this.cellFormat.getCurrent().getType() == 5) {
      if (this.cellFormat.getPrimaryState() != null && this.cellFormat.getCurrent().getType() == 5) {
        // Only a current entry of type 5 maps its pattern number to byte 8, and this overrides the
        // kind switch. A pattern number with no case leaves byte 8 unchanged.
        switch (this.cellFormat.getCurrent().getPattern()) {
          case 2, 3 -> {
            data[8] = 0x12;
          }
          case 4, 30, 40 -> {
            data[8] = 0x11;
          }
          case 5, 6, 31 -> {
            data[8] = 0x10;
          }
          case 7 -> {
            data[8] = 0x2;
          }
          case 8, 9, 10, 11, 12 -> {
            data[8] = 0x3;
          }
          case 13 -> {
            data[8] = 0x4;
          }
          case 14, 26, 32, 33, 34, 39, 41, 48 -> {
            data[8] = 0xD;
          }
          case 15, 27, 36, 38 -> {
            data[8] = 0xE;
          }
          case 16, 18 -> {
            data[8] = 0x7;
          }
          case 17, 19 -> {
            data[8] = 0x8;
          }
          case 20, 22, 28 -> {
            data[8] = 0xC;
          }
          case 21, 23, 29 -> {
            data[8] = 0xB;
          }
          case 24 -> {
            data[8] = 0x6;
          }
          case 25 -> {
            data[8] = 0x5;
          }
          case 35, 44, 45 -> {
            data[8] = 0xF;
          }
          case 37, 43, 46, 47, 49 -> {
            data[8] = 0x9;
          }
          case 42 -> {
            data[8] = 0xA;
          }
          default -> {
          }
        }
      }
    }

    // Bit 1 of byte 10 is set last, so none of the writes above can erase it.
    if (this.cellFormat.modified) {
      data[10] |= 0x2;
    }

  }
}
