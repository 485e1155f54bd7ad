package app.layout;

import app.bytes.LittleEndian;
import java.util.ArrayList;

import app.io.ByteSink;

public final class DeltaTimeRecord extends BaseLink {
   public ArrayList offsets;
   public long baseTime;

   @Override
   public final void writeTo(ByteSink sink) {
      // The base time is read from the sink at write time. The first offset is stored relative to
      // it.
      this.baseTime = sink.currentTime();
      int count = this.offsets.size();
      int index = 0;
      if (count > 0) {
         this.length = (short)(this.offsets.size() * 2);
         sink.writeShort(this.recordType);
         sink.writeShort(this.length);
         int total = this.offsets.size();

         for(; index < total; ++index) {
            long offset = (Long)this.offsets.get(index);
            if (index == 0) {
               // First entry is stored as its distance back from the base time
               sink.writeInt(LittleEndian.intToBytes((int)((this.baseTime & 4294967295L) - (offset & 4294967295L) & 4294967295L)));
            } else if (index > 1) {
               // Each later entry is the difference from the previous offset, both taken as
               // unsigned 32-bit values.
               sink.writeVarInt((int)((offset & 4294967295L) - ((Long)this.offsets.get(index - 1) & 4294967295L)));
            }
         }
      } else {
         // An empty list writes the type, four zero bytes and one zero byte.
         sink.writeShort(this.recordType);
         sink.writeZeros(4);
         sink.writeByte(0);
      }
   }

   public DeltaTimeRecord() {
      this.recordType = (short)215;
   }
}
