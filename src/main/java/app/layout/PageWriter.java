/*
 * Writes the entries of a LayoutSource2 as a record of type 252, split into blocks of at most 8224
 * payload bytes. It then writes a CodecHeader record (first byte 8) holding one 8-byte marker per
 * sampled entry, which gives the entry's stream position and its offset within its block.
 * setSource must run before writeTo, because it supplies the source, the entry count, the total
 * and the sampling interval. writeEntry shares the data buffer and offset with writeTo.
 * flushBuffer stamps the block length and writes the block, and its callers reset offset and the
 * first byte for the next block.
 */
package app.layout;

import app.bytes.LittleEndian;
import app.io.ByteSink;
import app.text.TextPattern;
import app.util.ListUtil;
import java.util.ArrayList;

public final class PageWriter extends BaseLink {
   /**
    * Only 4 bytes are written, the first four of its little-endian form.
    */
   public long lastUpdate = 0L;
   public int entryCount = 0;
   public ArrayList entries = new ArrayList();
   public int offset;
   public Marker4 currentEntry;
   public long sampleInterval;
   public LayoutSource2 source;
   public final TextPattern nonAsciiPattern;

   public PageWriter() {
      // Matches any run of characters outside 0x00 to 0x7F. One match makes writeEntry store the
      // whole text two bytes per character.
      this.nonAsciiPattern = new TextPattern("[^\\x00-\\x7f]+");
      this.recordType = 252;
      this.category = 8;
   }

   @Override
   public final void writeTo(ByteSink sink) {
      // The buffer is 8228 bytes: a 4-byte block header plus 8224 payload bytes. Bytes 0 and 1
      // hold the type, which is -4 (252 as a signed byte) here and 60 in later blocks. Bytes 2 and
      // 3 hold the length that flushBuffer fills in.
      this.data = new byte[8228];
      this.data[0] = -4;
      this.offset = 4;
      // The record opens with the source's total and the entry count, so the first entry starts at
      // offset 12.
      System.arraycopy(LittleEndian.longToBytes(this.lastUpdate), 0, this.data, this.offset, 4);
      System.arraycopy(LittleEndian.intToBytes(this.entryCount), 0, this.data, this.offset + 4, 4);
      this.offset += 8;

      for (int index = 0; index < this.entryCount; index++) {
         TextValue ref = this.source.get(index);
         // sampleInterval is masked to 32 bits before the modulo. If it is still 0 because
         // setSource was not called, the modulo throws ArithmeticException at the first entry.
         // Index 0 and every multiple of the interval keep the marker that writeEntry has just
         // made.
         boolean sampled = (long)index % (this.sampleInterval & 4294967295L) == 0L;
         this.writeEntry(ref, sampled, sink);
         if (sampled) {
            ArrayList list = this.entries;
            ListUtil.append(this.currentEntry, list);
         }
      }

      // Writes whatever the last block holds, then drops the buffer and the source.
      this.flushBuffer(sink);
      this.data = null;
      this.source = null;
      BaseLink header = new CodecHeader();
      ArrayList markers = this.entries;
      // Each marker takes 8 bytes after a 2-byte header, so 100 markers need 802 bytes and fit in
      // one block.
      int size = markers.size() * 8 + 2;
      if (size <= 8224) {
         header.data = new byte[size];
         header.data[0] = 8;
         int position = 2;

         for (int i = 0; i < markers.size(); i++) {
            Marker4 marker = (Marker4)markers.get(i);
            System.arraycopy(LittleEndian.longToBytes(marker.timestamp), 0, header.data, position, 4);
            position = androidx.datastore.preferences.protobuf.i_2.copyBytes(position, 4, LittleEndian.intToBytes(marker.count), 0, header.data, 2, position, 8);
         }

         sink.writeShort(header.recordType);
         sink.writeSize(size);
         byte[] bytes = header.data;
         sink.write(bytes.length, bytes);
      } else {
         int position = 0;

         // Longer marker lists start a new block every 1027 markers. With 1500 markers, the last
         // block is (1500 - 1027) * 8 + 2 = 3786 bytes.
         for (int i = 0; i < markers.size(); i++) {
            if (i == 0) {
               header.data = new byte[8216];
               header.data[0] = 8;
               position = 2;
            } else if (i % 1027 == 0) {
               // The current block is full: write it out and start the next one.
               sink.writeShort(header.recordType);
               sink.writeSize(header.data.length);
               byte[] bytes = header.data;
               sink.write(bytes.length, bytes);
               // The final block is sized to the markers left, and any block before it gets 8216
               // bytes.
               int remaining = (markers.size() - i) * 8 + 2;
               if (remaining <= 8224) {
                  header.data = new byte[remaining];
               } else {
                  header.data = new byte[8216];
               }

               header.data[0] = 8;
               position = 2;
            }

            Marker4 marker = (Marker4)markers.get(i);
            System.arraycopy(LittleEndian.longToBytes(marker.timestamp), 0, header.data, position, 4);
            position = androidx.datastore.preferences.protobuf.i_2.copyBytes(position, 4, LittleEndian.intToBytes(marker.count), 0, header.data, 2, position, 8);
         }

         // Skips writing a block that holds only its 2-byte header.
         if (position != 2) {
            sink.writeShort(header.recordType);
            sink.writeSize(header.data.length);
            byte[] bytes = header.data;
            sink.write(bytes.length, bytes);
         }
      }

      // After this, entries is null and the counters are zero, so the object keeps nothing from
      // the write.
      this.entries.clear();
      this.entries = null;
      this.entryCount = 0;
      this.offset = 0;
      this.lastUpdate = 0L;
   }

   /**
    * Writes one entry at offset: a 2-byte character count, an options byte, then when present a
    * 2-byte run count and a 4-byte extension length, then the text, the runs and the extension.
    * Each part continues into new blocks when the current one fills. Options bit 1 marks two-byte
    * text, 4 an extension and 8 runs.
    */
   public final void writeEntry(TextValue ref, boolean sampled, ByteSink sink) {
      int compressed = 1;
      byte[] textBytes;
      byte options;
      int headerSize;
      byte[] extension;
      byte[] runs;
      int charCount;
      if (ref == null) {
         // A null entry is written as one fixed compressed byte, with character count 1 and no
         // options.
         textBytes = new byte[]{114};
         options = 0;
         headerSize = 3;
         extension = null;
         runs = null;
         charCount = 1;
      } else {
         String text = ref.text;
         // Text is cut to 32767 characters so that the count fits its 2-byte field.
         if (text.length() > 32767) {
            text = text.substring(0, 32767);
         }

         charCount = text.length();
         if (ref.isSpecialized()) {
            RichText richText = (RichText)ref;
            // The extension is built once and cached on the RichText. With null settings nothing
            // is cached and the entry gets no extension.
            if (richText.extension == null) {
               EncodingSettings settings = richText.settings;
               if (settings == null) {
                  extension = null;
               } else {
                  richText.text.getClass();
                  byte[] built;
                  if (settings.runs.count() == 0) {
                     built = null;
                  } else {
                     // The size is 14 header bytes plus 6 per run, with the run texts added by the
                     // helper.
                     int length = settings.runs.count() * 6 + 14;
                     StringBuilder builder = new StringBuilder();

                     for (int i = 0; i < settings.runs.count(); i++) {
                        builder.append(settings.runs.get(i).text);
                        length = androidx.appcompat.widget.a_2.textRecordSize(settings.runs.get(i).text, 2, length);
                     }

                     built = new byte[length];
                     // Layout: byte 0 is 1, bytes 2-3 the size minus 4, 4-5 settings.count, 6 the
                     // flags, 8-9 the run count, and 10-13 the joined text length twice. Then come
                     // the joined text as two-byte characters and 6 bytes per run.
                     built[0] = 1;
                     System.arraycopy(LittleEndian.intToBytes(length - 4), 0, built, 2, 2);
                     System.arraycopy(LittleEndian.intToBytes(settings.count), 0, built, 4, 2);
                     built[6] = settings.flags;
                     System.arraycopy(LittleEndian.intToBytes(settings.runs.count()), 0, built, 8, 2);
                     System.arraycopy(LittleEndian.intToBytes(builder.length()), 0, built, 10, 2);
                     System.arraycopy(LittleEndian.intToBytes(builder.length()), 0, built, 12, 2);
                     System.arraycopy(ByteEncoder.wide().encode(ListUtil.toText(builder)), 0, built, 14, builder.length() * 2);
                     int position = builder.length() * 2 + 14;
                     int charOffset = 0;

                     for (int i = 0; i < settings.runs.count(); i++) {
                        RichRun run = settings.runs.get(i);
                        System.arraycopy(LittleEndian.intToBytes(charOffset), 0, built, position, 2);
                        System.arraycopy(LittleEndian.intToBytes(run.start), 0, built, position + 2, 2);
                        // Each run stores where its text starts in the joined text, its start and
                        // its inclusive end. Runs "ab" (start 0, length 2) and "cde" (start 5,
                        // length 3) give (0, 0, 1) and (2, 5, 7).
                        System.arraycopy(LittleEndian.intToBytes(run.length + run.start - 1), 0, built, position + 4, 2);
                        charOffset += run.text.length();
                        position += 6;
                     }
                  }

                  richText.extension = built;
                  extension = richText.extension;
               }
            } else {
               extension = richText.extension;
            }

            if (extension != null) {
               options = 4;
               // headerSize is the 3 base bytes plus 4 for the extension length; runs add 2 more
               // for their count.
               headerSize = 7;
            } else {
               headerSize = 3;
               options = 0;
            }

            if (ref.isLinear()) {
               options |= 8;
               headerSize += 2;
               runs = richText.encodedSpans;
            } else {
               runs = null;
            }
         } else {
            if (ref.isLinear()) {
               runs = ((StyleRuns)ref).encodedSpans;
               options = 8;
               headerSize = 5;
            } else {
               runs = null;
               headerSize = 3;
               options = 0;
            }

            extension = null;
         }

         if (this.nonAsciiPattern.find(text).found) {
            textBytes = ByteEncoder.wide().encode(text);
            options |= 1;
            compressed = 0;
         } else {
            textBytes = ByteEncoder.compressed().encode(text);
            compressed = 1;
         }
      }

      // Moving to a new block first keeps an entry's fixed fields together. Because the test uses
      // >=, at least one byte stays free after them.
      if (this.offset + headerSize >= this.data.length) {
         this.flushBuffer(sink);
         this.data[0] = 60;
         this.offset = 4;
      }

      if (sampled) {
         this.currentEntry = new Marker4();
         // The marker stores the bytes already in the sink plus offset, along with the offset
         // inside the block.
         this.currentEntry.timestamp = sink.position() + this.offset;
         this.currentEntry.count = this.offset;
      }

      if (extension != null) {
         // With an extension, the whole entry is totalled (text plus 3, runs plus 2, extension
         // plus 4), and a new block is started when the entry does not fit in what is left.
         int required = textBytes.length + 3;
         if (runs != null) {
            required += runs.length + 2;
         }

         required += extension.length + 4;
         if (this.offset + required > this.data.length) {
            this.flushBuffer(sink);
            this.data[0] = 60;
            this.offset = 4;
         }
      }

      System.arraycopy(LittleEndian.intToBytes(charCount), 0, this.data, this.offset, 2);
      this.offset += 2;
      this.data[this.offset++] = options;
      if (runs != null) {
         // The run count is the byte length divided by 4, since each run takes 4 bytes.
         System.arraycopy(LittleEndian.intToBytes(runs.length / 4), 0, this.data, this.offset, 2);
         this.offset += 2;
      }

      if (extension != null) {
         System.arraycopy(LittleEndian.intToBytes(extension.length), 0, this.data, this.offset, 4);
         this.offset += 4;
      }

      if (textBytes.length + this.offset > this.data.length) {
         int chunk = this.data.length - this.offset;
         // Compressed text may break at any byte. Each later block holds one flag byte and up to
         // 8223 text bytes, so a full block ends at offset 8228.
         if (compressed != 0) {
            System.arraycopy(textBytes, 0, this.data, this.offset, chunk);
            this.offset += chunk;
            this.flushBuffer(sink);
            this.data[0] = 60;
            this.offset = 4;
            int remaining = textBytes.length - chunk;

            // Each continuation block repeats the encoding flag before the text.
            while (remaining + 1 > 8224) {
               this.data[4] = 0;
               System.arraycopy(textBytes, chunk, this.data, 5, 8223);
               remaining -= 8223;
               chunk += 8223;
               this.offset = 8228;
               this.flushBuffer(sink);
            }

            this.data[4] = 0;
            System.arraycopy(textBytes, chunk, this.data, 5, remaining);
            this.offset = remaining + 5;
         } else {
            // Two-byte characters must not be split across blocks.
            if (chunk % 2 == 1) {
               chunk--;
            }

            // Example: 10000 bytes of two-byte text at offset 100. 8128 bytes fill this block, and
            // the other 1872 follow the flag byte in one more block, leaving offset at 1877.
            System.arraycopy(textBytes, 0, this.data, this.offset, chunk);
            this.offset += chunk;
            this.flushBuffer(sink);
            this.data[0] = 60;
            this.offset = 4;
            int remaining = textBytes.length - chunk;

            while (remaining + 2 > 8224) {
               this.data[4] = 1;
               System.arraycopy(textBytes, chunk, this.data, 5, 8222);
               remaining -= 8222;
               chunk += 8222;
               this.offset = 8227;
               this.flushBuffer(sink);
            }

            this.data[4] = 1;
            System.arraycopy(textBytes, chunk, this.data, 5, remaining);
            this.offset = remaining + 5;
         }
      } else {
         System.arraycopy(textBytes, 0, this.data, this.offset, textBytes.length);
         this.offset += textBytes.length;
      }

      if (runs != null) {
         if (runs.length + this.offset > this.data.length) {
            // Runs are 4 bytes each and are only split on a run boundary.
            int chunk = (this.data.length - this.offset) / 4 * 4;
            // When not even one whole run fits, chunk is 0 and all runs move to the next block.
            if (chunk != 0) {
               System.arraycopy(runs, 0, this.data, this.offset, chunk);
               this.offset += chunk;
               this.flushBuffer(sink);
               this.data[0] = 60;
               // The rest of the runs goes into one block, with no flag byte.
               System.arraycopy(runs, chunk, this.data, 4, runs.length - chunk);
               this.offset = runs.length - chunk + 4;
            } else {
               this.flushBuffer(sink);
               this.data[0] = 60;
               System.arraycopy(runs, 0, this.data, 4, runs.length);
               this.offset = runs.length + 4;
            }
         } else {
            System.arraycopy(runs, 0, this.data, this.offset, runs.length);
            this.offset += runs.length;
         }
      }

      if (extension != null) {
         // The extension may split at any byte and its continuation blocks have no flag byte, so
         // each full one carries 8224 extension bytes.
         if (extension.length + this.offset > this.data.length) {
            int chunk = this.data.length - this.offset;
            System.arraycopy(extension, 0, this.data, this.offset, chunk);
            this.offset += chunk;
            this.flushBuffer(sink);
            this.data[0] = 60;
            this.offset = 4;
            int remaining = extension.length - chunk;

            while (remaining > 8224) {
               System.arraycopy(extension, chunk, this.data, 4, 8224);
               remaining -= 8224;
               chunk += 8224;
               this.offset = 8228;
               this.flushBuffer(sink);
            }

            System.arraycopy(extension, chunk, this.data, 4, remaining);
            this.offset = remaining + 4;
         } else {
            System.arraycopy(extension, 0, this.data, this.offset, extension.length);
            this.offset += extension.length;
         }
      }
   }

   public final void setSource(LayoutSource2 source) {
      this.source = source;
      this.entryCount = source.count();
      this.lastUpdate = source.total();
      // One entry is sampled in every entryCount / 128 + 1, and never more often than every 8th
      // entry. For example, 500 entries give 4, which is raised to 8, so there are 63 markers;
      // 5000 entries give 40 and 125 markers.
      this.sampleInterval = Math.max((long)(this.entryCount / 128 + 1), 8L);
   }

   public final void flushBuffer(ByteSink sink) {
      // Bytes 2-3 get the payload length (offset minus the 4 header bytes), and the first offset
      // bytes go to the sink. offset is left for the caller to reset.
      System.arraycopy(LittleEndian.intToBytes(this.offset - 4), 0, this.data, 2, 2);
      byte[] bytes = this.data;
      sink.write(this.offset, bytes);
   }
}
