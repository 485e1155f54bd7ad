/*
 * Builds an opcode 414 record from a text span token. It sizes one byte array from the token's
 * text via textRecordSize with 20 as the fixed part, then writes a 16-byte header followed by the
 * text as a wide string.
 */
package app.layout;

import app.bytes.LittleEndian;
import com.google.android.gms.internal.measurement.y0_2;

public final class SheetPropsRecord extends PacketBuffer {
    public SheetPropsRecord(TextSpanToken textSpanToken) {
        opcode = 414;

        byte[] byteArray = new byte[
                androidx.appcompat.widget.a_2.textRecordSize(
                        textSpanToken.text, 2, 20)];

        int tempOffset = 0;

        {
            int lowLimit = textSpanToken.start;
            boolean isResizeable = textSpanToken.done;
            boolean isMovable = textSpanToken.hidden;
            int highLimit = textSpanToken.end;

            // The header holds the constant 540 in four bytes and start in four, then the constant
            // 5, the flags, end and length in two bytes each, taking the first two bytes of each
            // intToBytes result. The text then begins at offset 16.
            System.arraycopy(LittleEndian.intToBytes(540),
                    0, byteArray, tempOffset, 4);
            tempOffset += 4;
            
            System.arraycopy(LittleEndian.intToBytes(lowLimit),
                    0, byteArray, tempOffset, 4);
            tempOffset += 4;

            System.arraycopy(LittleEndian.intToBytes(5),
                    0, byteArray, tempOffset, 2);
            tempOffset += 2;

            // done sets bit 1 and hidden sets bit 2, so both together give 3.
            int flags = 0;
            if (isResizeable) {
                flags |= 1;
            }
            if (isMovable) {
                flags |= 2;
            }

            System.arraycopy(LittleEndian.intToBytes(flags),
                    0, byteArray, tempOffset, 2);
            tempOffset += 2;

            System.arraycopy(LittleEndian.intToBytes(highLimit),
                    0, byteArray, tempOffset, 2);
            tempOffset += 2;

            System.arraycopy(LittleEndian.intToBytes(textSpanToken.length), 0,
                    byteArray, tempOffset, 2);
            tempOffset += 2;

            tempOffset = y0_2.writeWideString(tempOffset,
                    textSpanToken.text, byteArray);
        }
        this.data = byteArray;
    }
}
