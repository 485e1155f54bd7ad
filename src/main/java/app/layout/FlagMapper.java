/*
 * Maps layout option numbers to single-bit masks for a record of type 10, and on construction sets
 * the right edge of its FrameState to 32767. An option with no entry gets a mask of 0, so it sets
 * no bit.
 */
package app.layout;

public final class FlagMapper extends FlagBitmapper {
   @Override
   public final int getOptionMask(int option) {
      int bit = 0;
      // The nested tests pick the bit: 3 keeps bit 0 (mask 1), 4 takes bit 1, 5 bit 4, 8 bit 3, 14
      // bit 2, and 15 bit 16 (mask 65536).
      if (option != 3) {
         if (option != 4) {
            if (option != 5) {
               if (option != 8) {
                  if (option != 14) {
                     if (option != 15) {
                        // Options 43 to 45 take bits 5 to 7 and 46 to 52 take bits 9 to 15, so bit
                        // 8 is never used; for example 46 gives 1 << 9 = 512.
                        switch(option) {
                           case 43:
                              bit = 5;
                              break;
                           case 44:
                              bit = 6;
                              break;
                           case 45:
                              bit = 7;
                              break;
                           case 46:
                              bit = 9;
                              break;
                           case 47:
                              bit = 10;
                              break;
                           case 48:
                              bit = 11;
                              break;
                           case 49:
                              bit = 12;
                              break;
                           case 50:
                              bit = 13;
                              break;
                           case 51:
                              bit = 14;
                              break;
                           case 52:
                              bit = 15;
                              break;
                           default:
                              return 0;
                        }
                     } else {
                        bit = 16;
                     }
                  } else {
                     bit = 2;
                  }
               } else {
                  bit = 3;
               }
            } else {
               bit = 4;
            }
         } else {
            bit = 1;
         }
      }

      return 1 << bit;
   }

   public FlagMapper(DrawingShape2 record) {
      super(record);
      ((FrameState)this.formatInfo).right = 32767;
   }

   @Override
   public final int getRecordType() {
      return 10;
   }
}
