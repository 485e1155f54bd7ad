/*
 * Serializes the workbook's shape list into the inherited buffer as a flat sequence of
 * PacketBuffer packets, wrapped between packets 429 and 430. For each shape, prepare writes an
 * identifier block, then records chosen by the shape's runtime type (text style, page setup or
 * chart), then an optional path and fill section, and last packet 202. Each list is written as a
 * 4-byte count packet, one record per element and a trailing packet, so output order follows the
 * shape list and each list's iteration order.
 */
package app.layout;

import app.text.StringUtil;
import app.state.BaseState;
import app.util.ListUtil;

public final class ShapeTreeWriter extends PayloadWriter {
    public Workbook root = null;

    public ShapeTreeWriter(WorkbookPart owner) {
        // Takes the workbook from the owning part; prepare reads nodes only through this field.
        root = owner.book;
    }

    @Override
    public final void prepare() {
        ItemList5<ShapeNode2> nodes = root.getHelper();
        PacketBuffer.writeSmallPacket(429, buffer);

        for (ShapeNode2 shape : nodes) {
            new IdentifierBlock(shape).writeTo(buffer);
            // Assigned only when the shape has a path or a fill.
            int payloadSize;

            // A shape matching none of these types still gets its identifier block, the path and
            // fill section and packet 202.
            if (shape instanceof TextStyle) {
                TextStyle text = (TextStyle) shape;
                new BinaryRecord4(text).writeTo(buffer);
                // The count, the entries and packet 264 appear only for a non-empty list, but
                // packet 262 is written for every text style.
                if (text.fields != null && text.fields.size() > 0) {
                    PacketBuffer.writeTaggedBytes(263, text.fields.size(), 4, buffer);
                    for (FieldEntry entry : text.fields) {
                        // Empty entries become packet 20, Integer values a 4-byte packet 26, and
                        // anything else a string packet 24; for example a value of 7 gives tag 26
                        // with 7.
                        if (entry.empty) {
                            PacketBuffer.writeSmallPacket(20, buffer);
                        } else if (entry.value instanceof Integer) {
                            PacketBuffer.writeTaggedBytes(26, ((Integer) entry.value), 4, buffer);
                        } else {
                            PacketBuffer.writeStringMessage(24, ListUtil.stringOf(entry.value), buffer);
                        }
                    }
                    PacketBuffer.writeSmallPacket(264, buffer);
                }
                PacketBuffer.writeSmallPacket(262, buffer);
            } else if (shape instanceof PageSetup) {
                PageSetup pageSetup = (PageSetup) shape;
                if (!StringUtil.isBlank(pageSetup.title2)) {
                    new BinaryPayload(pageSetup).writeTo(buffer);
                }

                PacketBuffer.writeSmallPacket(204, buffer);
                RenderOptions2 options = pageSetup.properties;
                if (options != null) {
                    new DataBlob(options).writeTo(buffer);
                    PacketBuffer.writeSmallPacket(206, buffer);
                }

                if (pageSetup.style != null) {

                    // Unlike text fields and chart points, the count is written even when it is
                    // zero, and each element must be a LazyValue for the cast loop to run.
                    PacketBuffer.writeTaggedBytes(265, pageSetup.style.size(), 4, buffer);
                    for (LazyValue value : (Iterable<LazyValue>) pageSetup.style) {

                        new CellValueRecord(value).writeTo(buffer);
                        PacketBuffer.writeSmallPacket(268, buffer);
                    }
                    PacketBuffer.writeSmallPacket(266, buffer);
                }
            } else if (shape instanceof ChartNode) {
                ChartNode chart = (ChartNode) shape;
                new PacketHeader2(chart).writeTo(buffer);
                // Points get a count, one record each and packet 541 only when non-empty; packet
                // 539 follows for every chart.
                if (chart.points != null && chart.points.size() > 0) {
                    PacketBuffer.writeTaggedBytes(540, chart.points.size(), 4, buffer);
                    for (Size2 entry : chart.points) {
                        new DataPointRecord(entry).writeTo(buffer);
                    }
                    PacketBuffer.writeSmallPacket(541, buffer);
                }

                PacketBuffer.writeSmallPacket(539, buffer);
            }


            if (shape.path != null || shape.fill != null) {
                // A fill gives 3843 even when a path is also present; a path alone gives 3586.
                payloadSize = shape.fill != null ? 3843 : 3586;
                PacketBuffer.writeTaggedBytes(35, payloadSize, 4, buffer);
                if (shape.path != null) {
                    new EncodedBlob(shape.path).writeTo(buffer);
                    PacketBuffer.writeSmallPacket(1069, buffer);
                }

                if (shape.fill != null) {
                    new RecordPacket(shape.fill).writeTo(buffer);
                    BaseState fill = shape.fill.value;
                    if (fill != null) {
                        // Kind 3 writes a second record, kind 0 a hand-built packet; any other
                        // kind writes only the closing 2110.
                        if (fill.getKind() == 3) {
                            new RecordPacket((TextTag) fill).writeTo(buffer);
                        } else if (fill.getKind() == 0) {
                            String ref = ((PathShape4) fill).text;
                            // Two bytes per character, so "AB" gives 4 and a null text gives 0.
                            int length = ref == null ? 0 : 2 * ref.length();
                            // For "AB" the array is 20 bytes and the second header value is 12.
                            byte[] payload = new byte[length + 8 + 8];
                            int offset = 0;
                            offset = PacketBuffer.writeVarInt(payload, offset, 2111);
                            offset = PacketBuffer.writeVarInt(payload, offset, length + 8);
                            // These 4 bytes are left as the zeros of the new array.
                            offset += 4;
                            offset = com.google.android.gms.internal.measurement.y0_2.writeWideString(offset, ref, payload);
                            // Only the bytes up to the final offset are written, not the whole
                            // array.
                            buffer.write(payload, 0, offset);
                            PacketBuffer.writeSmallPacket(2112, buffer);
                        }
                    }
                    PacketBuffer.writeSmallPacket(2110, buffer);
                }
                PacketBuffer.writeSmallPacket(36, buffer);
            }
            PacketBuffer.writeSmallPacket(202, buffer);
        }
        PacketBuffer.writeSmallPacket(430, buffer);
    }

}
